// Stand-in for GPUImage's base filter (see README): it keeps the pixels as they are, and holds the
// luminance and edge steps that the other filters share.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    /** Filters the ARGB pixels of a width x height image. */
    public int[] filter(int[] pixels, int width, int height) {
        return pixels;
    }

    /** Each pixel's luminance, from 0 to 1. */
    static float[] luminance(int[] pixels) {
        float[] lum = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            lum[i] = (0.2125f * (p >> 16 & 0xFF) + 0.7154f * (p >> 8 & 0xFF) + 0.0721f * (p & 0xFF)) / 255f;
        }
        return lum;
    }

    /** Each pixel's edge strength: the Sobel gradient of the luminance, from 0 up. */
    static float[] edges(float[] lum, int width, int height) {
        float[] strength = new float[lum.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int l = Math.max(x - 1, 0), r = Math.min(x + 1, width - 1);
                int t = Math.max(y - 1, 0) * width, b = Math.min(y + 1, height - 1) * width, m = y * width;
                float gx = lum[t + r] + 2 * lum[m + r] + lum[b + r] - lum[t + l] - 2 * lum[m + l] - lum[b + l];
                float gy = lum[b + l] + 2 * lum[b + x] + lum[b + r] - lum[t + l] - 2 * lum[t + x] - lum[t + r];
                strength[m + x] = (float) Math.sqrt(gx * gx + gy * gy);
            }
        }
        return strength;
    }

    /** An opaque grey pixel; the value is clamped to 0 to 1. */
    static int grey(float value) {
        int v = Math.round(Math.max(0f, Math.min(1f, value)) * 255);
        return 0xFF000000 | v << 16 | v << 8 | v;
    }
}
