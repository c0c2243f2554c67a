/*
 * Lets the user preview four GPUImage looks on a photo, then either keep one as the new original
 * or leave with nothing changed. Each filter button first checks the BitmapHelper singleton for a
 * cached copy of its look. On a miss it starts an AsyncTask whose background step decodes
 * Orignalimage.jpg from the cache directory and runs a chain of single-filter GPUImage passes, the
 * last of which leaves its output in the shared filteredBitmap field. onPostExecute then scales
 * that output to 1000 pixels on the long side, shows it, caches it and closes the progress dialog.
 * filterRunning blocks a second task while one runs, and saveState records whether the last button
 * pressed was a filter.
 */
package com.example.android_studio_app;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.android_studio_app.helper.BitmapHelper;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;

/**
 * Implements OnClickListener itself, so one onClick serves all five buttons and tells them apart
 * by view id.
 */
public class ApplyFilterToImage extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shows either the original or the current look. When a look is kept, its bitmap is read back
     * from this view's drawable, so the view must hold a BitmapDrawable at that point.
     */
    TouchImageView filterdImage;
    TextView SketchFilter,Threshhold,edgedetectionfilter, Smoothtoonfilter, Orignalimage;
    /**
     * Unselected and selected button backgrounds. onClick first resets all five buttons to
     * buttoncolor and then marks only the pressed one.
     */
    int buttoncolor = Color.parseColor("#162A53");
    int buttonselectedcolor = Color.parseColor("#203868");
    /**
     * Written by the last stage of every filter chain and read by the task's onPostExecute. It is
     * the only channel from the GPU stages back to the UI.
     */
    Bitmap filteredBitmap = null;
    /**
     * Empty until a button is pressed. It then holds "Saveof" for the original and "Saveon" for
     * any filter, and only "Saveon" lets the keep menu item write back.
     */
    String saveState = "";
    /**
     * Set true in a task's onPreExecute and false in its onPostExecute, both on the UI thread, so
     * onClick can refuse to start another task in between.
     */
    boolean filterRunning = false ;
    /**
     * The progress dialog built by startdialoge, kept in a field so dismissdialoge and onDestroy
     * can close it.
     */
    AlertDialog dialog;
    /**
     * Static, so it outlives this activity. It is set true only when the keep item stores a
     * filtered image.
     */
    public static  boolean appliedfilter ;
    OutputStream outputStream;
   /**
    * Path of the cached source image, rebuilt by each apply method before it decodes.
    */
   String originalImagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_filter_to_image);
        this.Orignalimage = findViewById(R.id.Orignalimage);
        this.Threshhold = findViewById(R.id.Threshhold);
        this.edgedetectionfilter = findViewById(R.id.edgedetectionfilter);
        this.SketchFilter = findViewById(R.id.SketchFilter);
        this.Smoothtoonfilter = findViewById(R.id.Smoothtoonfilter);
        this.filterdImage = findViewById(R.id.filterdImage);
        // Shows the original held in memory by BitmapHelper. The filter tasks do not use this
        // bitmap; they decode their input from the cache file.
        filterdImage.setImageBitmap(BitmapHelper.getInstance().getBitmapOrignalimage());
        this.Orignalimage.setOnClickListener(this);
        this.Threshhold.setOnClickListener(this);
        this.edgedetectionfilter.setOnClickListener(this);
        this.SketchFilter.setOnClickListener(this);
        this.Smoothtoonfilter.setOnClickListener(this);
        // Matches the initial image: the original button starts highlighted, even though saveState
        // stays empty until a button is pressed.
        Orignalimage.setBackgroundColor(buttonselectedcolor);
    }
    public void onClick(View v) {
        // Resets all five backgrounds so that only the button handled below ends up highlighted.
        Orignalimage.setBackgroundColor(buttoncolor);
        Threshhold.setBackgroundColor(buttoncolor);
        SketchFilter.setBackgroundColor(buttoncolor);
        Smoothtoonfilter.setBackgroundColor(buttoncolor);
        edgedetectionfilter.setBackgroundColor(buttoncolor);
        switch (v.getId()) {
            // Showing the original needs no task, and "Saveof" makes the keep item just close the
            // activity.
            case R.id.Orignalimage:
                saveState = "Saveof";
                Orignalimage.setBackgroundColor(buttonselectedcolor);
                filterdImage.setImageBitmap(BitmapHelper.getInstance().getBitmapOrignalimage());
                break;
            case R.id.Threshhold:
                saveState = "Saveon";
                Threshhold.setBackgroundColor(buttonselectedcolor);
                // A cached result from an earlier run is shown at once; only a cache miss costs a
                // GPU pass.
                if (BitmapHelper.getInstance().getBitmapThreshhold() != null) {
                    filterdImage.setImageBitmap(BitmapHelper.getInstance().getBitmapThreshhold());
                } else {
                    // filterRunning stops a second task from starting while one is running. The
                    // button is still highlighted even when no task starts.
                    if (!filterRunning) {
                        new BitmapThreshholdFilter(ApplyFilterToImage.this).execute();
                    }
                }
                break;
            case R.id.edgedetectionfilter:
                saveState = "Saveon";
                edgedetectionfilter.setBackgroundColor(buttonselectedcolor);
                if (BitmapHelper.getInstance().getBitmapedgedetectionfilter() != null) {
                    filterdImage.setImageBitmap(BitmapHelper.getInstance().getBitmapedgedetectionfilter());
                } else {
                    if (!filterRunning) {
                        // Unlike the other three, this task is an inner class and takes no
                        // activity argument.
                        new BitmapEdgeDetectionFilter().execute();
                    }
                }
                break;
            case R.id.SketchFilter:
                saveState = "Saveon";
                SketchFilter.setBackgroundColor(buttonselectedcolor);
                if (BitmapHelper.getInstance().getBitmapSketchFilter() != null) {
                    filterdImage.setImageBitmap(BitmapHelper.getInstance().getBitmapSketchFilter());
                } else {
                    if (!filterRunning) {
                        new BitmapSketchFilter(ApplyFilterToImage.this).execute();
                    }
                }
                break;
            case R.id.Smoothtoonfilter:
                saveState = "Saveon";
                Smoothtoonfilter.setBackgroundColor(buttonselectedcolor);
                if (BitmapHelper.getInstance().getBitmapSmoothtoonfilter() != null) {
                    filterdImage.setImageBitmap(BitmapHelper.getInstance().getBitmapSmoothtoonfilter());
                } else {
                    if (!filterRunning) {
                        new BitmapSmoothToonFilter(ApplyFilterToImage.this).execute();
                    }
                }
                break;
        }
    }
    /**
     * Final stage of the Sketch look. It runs the smooth toon shader over the sketch output, and
     * the listener's bitmap becomes filteredBitmap.
     */
    private void setSmoothToonFilter(Bitmap bitmap) {
        GPUImageSmoothToonFilter mFilter = new GPUImageSmoothToonFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(Bitmap item) {
                        filteredBitmap = item ;
                    }
                });
    }
    /**
     * First stage of the Sketch look. Its listener hands the sketched bitmap straight to
     * setSmoothToonFilter, so the visible result is sketch followed by smooth toon.
     */
    private void setSketchFilter(Bitmap bitmap) {
        GPUImageSketchFilter mFilter = new GPUImageSketchFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(final Bitmap item) {
                      setSmoothToonFilter(item);
                    }
                });
    }

    /**
     * Runs on the AsyncTask's background thread, called from doInBackground. The source is decoded
     * fresh from the cache file each time, so every look starts from the unfiltered picture and
     * never from an earlier result. The decoded bitmap is recycled once setSketchFilter returns.
     */
    public void applySketchFilter()
    {
        originalImagePath =getCacheDir().getPath() + "/Orignalimage.jpg";

        Bitmap bitmap = BitmapFactory.decodeFile(originalImagePath);
     setSketchFilter(bitmap);
        bitmap.recycle();
    }
    /**
     * Last Threshold stage: it turns the sketch output to grayscale and leaves the result in
     * filteredBitmap.
     */
    private void setThresholdGrayscaleStage(Bitmap bitmap) {
        GPUImageGrayscaleFilter mFilter = new GPUImageGrayscaleFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(Bitmap item) {
                        filteredBitmap = item;
                    }
                });
    }
    /**
     * First Threshold stage. The look behind the Threshold button is therefore sketch followed by
     * grayscale, and this chain uses no threshold shader.
     */
    private void setThresholdSketchStage(Bitmap bitmap) {
        GPUImageSketchFilter mFilter = new GPUImageSketchFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(final Bitmap item) {
                        setThresholdGrayscaleStage(item);
                        }
                });
    }
    /**
     * Same decode, run and recycle shape as applySketchFilter, here feeding the
     * sketch-then-grayscale chain.
     */
    public void applyThresholdFilter()
    {
        originalImagePath =getCacheDir().getPath() + "/Orignalimage.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(originalImagePath);
        setThresholdSketchStage(bitmap);
        bitmap.recycle();
    }
    /**
     * Last Smooth toon stage: threshold edge detection runs over the pixelated image, and the
     * result goes into filteredBitmap.
     */
    private void setSmoothToonEdgeStage(Bitmap bitmap) {
        GPUImageThresholdEdgeDetectionFilter mFilter = new GPUImageThresholdEdgeDetectionFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(Bitmap item) {
                        filteredBitmap = item ;
                    }
                });
    }
    /**
     * First Smooth toon stage: pixelation, then setSmoothToonEdgeStage. That look is therefore
     * pixelation plus threshold edges and uses no smooth toon shader.
     */
    private void setSmoothToonPixelationStage(Bitmap bitmap) {
        GPUImagePixelationFilter mFilter = new GPUImagePixelationFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(final Bitmap item) {
                        setSmoothToonEdgeStage(item);
                    }
                });
    }
    /**
     * Background-thread entry for the Smooth toon look. It decodes the cached source and starts
     * the pixelation stage.
     */
    public void applySmoothToonFilter()
    {
        originalImagePath =getCacheDir().getPath() + "/Orignalimage.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(originalImagePath);
        setSmoothToonPixelationStage(bitmap);
        bitmap.recycle();
    }
    /**
     * Second edge-detection stage, another grayscale pass, whose output is stored in
     * filteredBitmap.
     */
    private void setEdgeDetectionSecondStage(Bitmap bitmap) {
        GPUImageGrayscaleFilter mFilter = new GPUImageGrayscaleFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(Bitmap item) {
                        filteredBitmap = item ;

                    }
                });
    }
    /**
     * First edge-detection stage. Both stages of this chain use GPUImageGrayscaleFilter, so the
     * look shown is a grayscale image.
     */
    private void setEdgeDetectionFirstStage(Bitmap bitmap) {
        GPUImageGrayscaleFilter mFilter = new GPUImageGrayscaleFilter();
        GPUImage mGPUImage = new GPUImage(ApplyFilterToImage.this);
        mGPUImage.setFilter(mFilter);
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(mFilter);
        GPUImage.getBitmapForMultipleFilters(
                bitmap,
                filters,
                new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(final Bitmap item) {
                        setEdgeDetectionSecondStage(item);
                    }
                });
    }
    /**
     * Background-thread entry called by BitmapEdgeDetectionFilter, with the same decode, run and
     * recycle steps as the other looks.
     */
    public void applyEdgeDetectionFilter()
    {
        originalImagePath =getCacheDir().getPath() + "/Orignalimage.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(originalImagePath);
        setEdgeDetectionFirstStage(bitmap);
        bitmap.recycle();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.savefilterdimage, menu);
        return true;
    }
    /**
     * Handles three items. Discard and home drop the cached looks and close the activity, while
     * keep writes back only when saveState is "Saveon". It returns true for every item, so none
     * reaches the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();
        // Discard: clearing the four caches makes the next visit recompute every look.
        if (id == R.id.FilternotSelected) {
            BitmapHelper.getInstance().setBitmapSketchFilter(null);
            BitmapHelper.getInstance().setBitmapThreshhold(null);
            BitmapHelper.getInstance().setBitmapedgedetectionfilter(null);
            BitmapHelper.getInstance().setBitmapSmoothtoonfilter(null);
            finish();
        }else if (id == R.id.Filterselected) {

            // saveState is "Saveon" only when a filter button was pressed last. After the original
            // button, or with no press at all, there is nothing to write back and the activity
            // just closes.
            if(saveState.equals("Saveon")) {
                BitmapHelper.getInstance().setBitmapSketchFilter(null);
                BitmapHelper.getInstance().setBitmapThreshhold(null);
                BitmapHelper.getInstance().setBitmapedgedetectionfilter(null);
                BitmapHelper.getInstance().setBitmapSmoothtoonfilter(null);
                // Reads whatever the view shows at this moment. After a filter run this is the
                // scaled copy, not filteredBitmap itself.
                Bitmap resisedbitmap = ((BitmapDrawable)filterdImage.getDrawable()).getBitmap();
                // Replaces the in-memory original. The cache file Orignalimage.jpg is not
                // rewritten here, so later filter runs would still decode the old picture from it.
                BitmapHelper.getInstance().setBitmapOrignalimage(resisedbitmap);
                // Both static flags are set only on this path; appliedfilter here and
                // Imagesaveornot on ImageViewActivity record that a filtered image was kept.
                appliedfilter = true ;
                ImageViewActivity.Imagesaveornot = true ;
                finish();
            }else {
                finish();
            }
        }
        // Checked as a separate if rather than an else-if; the ids differ, so at most one branch
        // runs.
        if (id == android.R.id.home) {
            BitmapHelper.getInstance().setBitmapSketchFilter(null);
            BitmapHelper.getInstance().setBitmapThreshhold(null);
            BitmapHelper.getInstance().setBitmapedgedetectionfilter(null);
            BitmapHelper.getInstance().setBitmapSmoothtoonfilter(null);
            finish();
        }
         return true;
    }
    /**
     * Shows a custom progress dialog that cannot be cancelled, so back or an outside touch cannot
     * close it. The local builder shadows the field until create() stores the dialog in it.
     */
    public void startdialoge(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custome_dialoge, null);
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        this.dialog = dialog.create();
        this.dialog.show();
    }
    /**
     * Called only from onPostExecute after a result is shown. It relies on startdialoge having run
     * first, because the field is null before that.
     */
    public void dismissdialoge(){
        this.dialog.dismiss();
    }
    /**
     * System back clears the cached looks, as the discard and home items do, and then lets the
     * superclass finish the activity.
     */
    @Override
    public void onBackPressed() {
        BitmapHelper.getInstance().setBitmapSketchFilter(null);
        BitmapHelper.getInstance().setBitmapThreshhold(null);
        BitmapHelper.getInstance().setBitmapedgedetectionfilter(null);
        BitmapHelper.getInstance().setBitmapSmoothtoonfilter(null);
        super.onBackPressed();
}
    /**
     * Closing a dialog that is still showing when its activity is destroyed avoids a leaked-window
     * error, for example when the activity ends in the middle of a filter run.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Static, so it holds the activity only through a WeakReference. Each callback fetches the
     * activity again and does nothing if it has been collected or is finishing.
     */
    private static class BitmapSketchFilter extends AsyncTask<Void, Void, Bitmap> {
        private WeakReference<ApplyFilterToImage> activityWeakRefference;

        BitmapSketchFilter(ApplyFilterToImage activity) {
            this.activityWeakRefference = new WeakReference<>(activity);
        }

        protected void onPreExecute() {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            // If the activity is gone, filterRunning is never set and no dialog opens.
            if (activity != null && !activity.isFinishing()) {
                activity.filterRunning = true ;

                activity.startdialoge();
                super.onPreExecute();
            }
        }

        /**
         * Runs off the UI thread. The GPU chain writes into activity.filteredBitmap, so both
         * return paths give null and the return value is not used to show anything.
         */
        protected Bitmap doInBackground(Void... voids) {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            activity.applySketchFilter();
            return null;
        }

        /**
         * Back on the UI thread. It clears filterRunning so another button can start a task, then
         * shows, caches and dismisses the dialog only when the chain produced a bitmap.
         */
        protected void onPostExecute(Bitmap result) {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.filterRunning = false ;

                if (activity.filteredBitmap != null) {
                    // Scaled to 1000 pixels on the long side before display. The bitmap read back
                    // from the view on the next line is this scaled copy, and that copy is the one
                    // cached.
                    Bitmap resisedbitmap = activity.getResizedBitmap(activity.filteredBitmap, 1000);
                    activity.filterdImage.setImageBitmap(resisedbitmap);
                    Bitmap bitmap = ((BitmapDrawable) activity.filterdImage.getDrawable()).getBitmap();
                    BitmapHelper.getInstance().setBitmapSketchFilter(bitmap);
                    activity.dismissdialoge();
                }
                super.onPostExecute(result);
            }
        }
    }
    /**
     * Same pattern as BitmapSketchFilter, but it runs applyThresholdFilter and caches into the
     * Threshold slot.
     */
    private static class BitmapThreshholdFilter extends AsyncTask<Void, Void, Bitmap> {
        private WeakReference<ApplyFilterToImage> activityWeakRefference;

        BitmapThreshholdFilter(ApplyFilterToImage activity) {
            this.activityWeakRefference = new WeakReference<>(activity);
        }

        protected void onPreExecute() {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.filterRunning = true ;

                activity.startdialoge();
                super.onPreExecute();
            }
        }

        protected Bitmap doInBackground(Void... voids) {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            activity.applyThresholdFilter();
            return null;
        }

        protected void onPostExecute(Bitmap result) {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.filterRunning = false ;

                if (activity.filteredBitmap != null) {
                    Bitmap resisedbitmap = activity.getResizedBitmap(activity.filteredBitmap, 1000);
                    activity.filterdImage.setImageBitmap(resisedbitmap);
                    Bitmap bitmap = ((BitmapDrawable) activity.filterdImage.getDrawable()).getBitmap();
                    BitmapHelper.getInstance().setBitmapThreshhold(bitmap);
                    activity.dismissdialoge();
                }
                super.onPostExecute(result);
            }
        }
    }
    /**
     * Same pattern again, for the Smooth toon look and its cache slot.
     */
    private static class BitmapSmoothToonFilter extends AsyncTask<Void, Void, Bitmap> {
        private WeakReference<ApplyFilterToImage> activityWeakRefference;

        BitmapSmoothToonFilter(ApplyFilterToImage activity) {
            this.activityWeakRefference = new WeakReference<>(activity);
        }

        protected void onPreExecute() {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.filterRunning = true ;

                activity.startdialoge();
                super.onPreExecute();
            }
        }

        protected Bitmap doInBackground(Void... voids) {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            activity.applySmoothToonFilter();
            return null;
        }

        protected void onPostExecute(Bitmap result) {
            ApplyFilterToImage activity = this.activityWeakRefference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.filterRunning = false ;

                if (activity.filteredBitmap != null) {
                    Bitmap resisedbitmap = activity.getResizedBitmap(activity.filteredBitmap, 1000);
                    activity.filterdImage.setImageBitmap(resisedbitmap);
                    Bitmap bitmap = ((BitmapDrawable) activity.filterdImage.getDrawable()).getBitmap();
                    BitmapHelper.getInstance().setBitmapSmoothtoonfilter(bitmap);
                    activity.dismissdialoge();
                }
                super.onPostExecute(result);
            }
        }
    }
    /**
     * Non-static inner class: it reads and writes the activity's fields directly, with no weak
     * reference and no isFinishing checks before touching views.
     */
    private class BitmapEdgeDetectionFilter extends AsyncTask<Void, Void, Bitmap> {

        protected void onPreExecute() {
            filterRunning = true ;

            startdialoge();
            super.onPreExecute();
        }

        /**
         * Returns null; the result travels through filteredBitmap instead.
         */
        protected Bitmap doInBackground(Void... voids) {
            applyEdgeDetectionFilter();
            return null;
        }

        /**
         * Same display, cache and dismiss steps as the static tasks, with the result stored in the
         * edge-detection slot.
         */
        protected void onPostExecute(Bitmap result) {
            filterRunning = false ;

            if (filteredBitmap!= null) {
                Bitmap resisedbitmap = getResizedBitmap(filteredBitmap, 1000);
                filterdImage.setImageBitmap(resisedbitmap);
                Bitmap bitmap = ((BitmapDrawable) filterdImage.getDrawable()).getBitmap();
                BitmapHelper.getInstance().setBitmapedgedetectionfilter(bitmap);
                dismissdialoge();
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Scales so that the longer side becomes newSize while keeping the aspect ratio, and enlarges
     * smaller images too. With newSize 1000, 4000x3000 gives a ratio of 1.333, a width of 1000 and
     * a height of 750. 3000x4000 gives a ratio of 0.75, a height of 1000 and a width of 750.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = (float) width / (float) height;
        int newWidth, newHeight;

        // A ratio of exactly 1 falls to the else branch, which gives the same square size, for
        // example 1000x1000.
        if (aspectRatio > 1) {
            newWidth = newSize;
            // The int cast truncates. For example, 1920x1080 gives 1000/1.7778, which is 562.5,
            // and the height becomes 562.
            newHeight = (int) (newSize / aspectRatio);
        } else {
            newHeight = newSize;
            newWidth = (int) (newSize * aspectRatio);
        }

        // Passing true turns on bilinear filtering, which gives smoother results when shrinking or
        // enlarging.
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
