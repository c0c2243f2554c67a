// Stand-in for GPUImage's threshold edge detection filter (see README): white where the edge
// strength passes the threshold, black elsewhere.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageThresholdEdgeDetectionFilter extends GPUImageFilter {

    private final float threshold = 0.5f;

    @Override
    public int[] filter(int[] pixels, int width, int height) {
        float[] strength = edges(luminance(pixels), width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = grey(strength[i] > threshold ? 1f : 0f);
        }
        return pixels;
    }
}
