// Stand-in for GPUImage's sketch filter (see README): the grey image's edge strength, inverted,
// so edges are dark lines on white.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilter {

    @Override
    public int[] filter(int[] pixels, int width, int height) {
        float[] strength = edges(luminance(pixels), width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = grey(1f - strength[i]);
        }
        return pixels;
    }
}
