// Stand-in for the GPUImage library (see README): its OpenGL ES rendering can't run here, so each
// filter does its work on the CPU from the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public GPUImage(Context context) {
    }

    /** Nothing is rendered on this instance: getBitmapForMultipleFilters takes its own filters. */
    public void setFilter(GPUImageFilter filter) {
    }

    /**
     * Runs each filter in turn on the bitmap, on the calling thread, and hands each result, a new
     * bitmap, to the listener.
     */
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters, ResponseListener<Bitmap> listener) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (GPUImageFilter filter : filters) {
            int[] result = filter.filter(pixels.clone(), width, height);
            listener.response(Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888));
        }
    }

    public interface ResponseListener<T> {
        void response(T item);
    }
}
