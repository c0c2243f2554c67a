// Stand-in for GPUImage's grayscale filter (see README): each pixel becomes its luminance.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    public int[] filter(int[] pixels, int width, int height) {
        float[] lum = luminance(pixels);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = grey(lum[i]);
        }
        return pixels;
    }
}
