// Stand-in for GPUImage's pixelation filter (see README): square blocks, each of the colour of its
// first pixel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImagePixelationFilter extends GPUImageFilter {

    private final int pixel = 10;

    @Override
    public int[] filter(int[] pixels, int width, int height) {
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                result[y * width + x] = pixels[y / pixel * pixel * width + x / pixel * pixel];
            }
        }
        return result;
    }
}
