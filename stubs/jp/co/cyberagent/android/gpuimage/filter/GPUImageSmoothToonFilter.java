// Stand-in for GPUImage's smooth toon filter (see README): the image blurred, its colours
// quantised to a few levels, and its strong edges drawn black.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSmoothToonFilter extends GPUImageFilter {

    private final int blurRadius = 2;
    private final float threshold = 0.2f;
    private final float quantizationLevels = 10f;

    @Override
    public int[] filter(int[] pixels, int width, int height) {
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int red = 0, green = 0, blue = 0, count = 0;
                // This is a box blur over a 5 x 5 window, clipped at the borders; GPUImage's
                // smooth toon filter blurs with a Gaussian instead.
                for (int j = Math.max(y - blurRadius, 0); j <= Math.min(y + blurRadius, height - 1); j++) {
                    for (int i = Math.max(x - blurRadius, 0); i <= Math.min(x + blurRadius, width - 1); i++) {
                        int p = pixels[j * width + i];
                        red += p >> 16 & 0xFF;
                        green += p >> 8 & 0xFF;
                        blue += p & 0xFF;
                        count++;
                    }
                }
                blurred[y * width + x] = 0xFF000000 | quantize(red / count) << 16 | quantize(green / count) << 8 | quantize(blue / count);
            }
        }
        float[] strength = edges(luminance(blurred), width, height);
        for (int i = 0; i < blurred.length; i++) {
            if (strength[i] > threshold) {
                blurred[i] = 0xFF000000;
            }
        }
        return blurred;
    }

    private int quantize(int channel) {
        return Math.round(Math.round(channel / 255f * quantizationLevels) / quantizationLevels * 255);
    }
}
