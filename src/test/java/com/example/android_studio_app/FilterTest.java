/*
 * Robolectric tests of the path from the full-screen viewer, through the filter screen and back. A
 * 300 by 200 scan is inserted into the media store, ImageViewActivity opens it, and the filter
 * screen is built from the intent started by the viewer's Filter item. The image, the per-filter
 * caches and the flags appliedfilter, Imagesaveornot and isSavenewimage are singleton or static
 * state, so openScan resets all of them before each test. The tests cover the hand-off of the
 * image, each filter's shown and cached result, Apply, Discard and back, and Save adding a scan
 * that PhotoUtil lists.
 */
package com.example.android_studio_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.example.android_studio_app.fragment.ImageScreen;
import com.example.android_studio_app.helper.BitmapHelper;
import com.example.android_studio_app.helper.OnPhotosLoadListener;
import com.example.android_studio_app.helper.PhotoUtil;
import com.example.android_studio_app.helper.PictureItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private final BitmapHelper helper = BitmapHelper.getInstance();
    private ActivityController<ImageViewActivity> viewer;
    private ApplyFilterToImage filters;

    @Before
    public void openScan() throws Exception {
        TestSupport.startProviders();
        // The singleton and the static flags outlive a test, so without these resets one test's
        // result would leak into the next.
        helper.setBitmapOrignalimage(null);
        clearCaches();
        ApplyFilterToImage.appliedfilter = false;
        ImageViewActivity.Imagesaveornot = false;
        ImageScreen.isSavenewimage = false;

        // The returned media-store Uri goes in the "fromm" extra as a string, which is where
        // ImageViewActivity reads its image from.
        Uri uri = TestSupport.insertImage("doc_scanner_1.jpg", "Pictures/");
        viewer = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent().putExtra("fromm", uri.toString())).setup();
    }

    private void clearCaches() {
        helper.setBitmapThreshhold(null);
        helper.setBitmapedgedetectionfilter(null);
        helper.setBitmapSketchFilter(null);
        helper.setBitmapSmoothtoonfilter(null);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Chooses Filter in the viewer and opens the filter screen that it starts. */
    private void openFilters() {
        // Filter writes the current original to Orignalimage.jpg in the cache dir and starts
        // ApplyFilterToImage. Robolectric only records that start, so the recorded intent is used
        // to build the screen here.
        shadowOf(viewer.get()).clickMenuItem(R.id.filter);
        Intent started = shadowOf(viewer.get()).getNextStartedActivity();
        assertEquals(ApplyFilterToImage.class.getName(), started.getComponent().getClassName());
        filters = Robolectric.buildActivity(ApplyFilterToImage.class, started).setup().get();
    }

    private Bitmap applyFilter(int button, Supplier<Bitmap> cache) throws InterruptedException {
        filters.findViewById(button).performClick();
        // The result arrives asynchronously, so the test polls until the filter's cache slot is
        // filled before reading the shown bitmap.
        TestSupport.waitUntil(() -> cache.get() != null);
        return shown(filters.filterdImage);
    }

    @Test
    public void viewerShowsTheScanAndFilterHandsItOn() {
        Bitmap shown = shown(viewer.get().imageView);
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // The viewer must store the very bitmap it shows as the original, not a copy.
        assertSame(shown, helper.getBitmapOrignalimage());

        openFilters();
        // The filter screen can read the cache file, and it first shows the same original object.
        Bitmap written = BitmapFactory.decodeFile(filters.getCacheDir() + "/Orignalimage.jpg");
        assertEquals(300, written.getWidth());
        assertSame(shown, shown(filters.filterdImage));
    }

    @Test
    public void eachFilterShowsAndCachesItsResult() throws InterruptedException {
        openFilters();
        Bitmap original = helper.getBitmapOrignalimage();
        int[] buttons = {R.id.Threshhold, R.id.edgedetectionfilter, R.id.SketchFilter, R.id.Smoothtoonfilter};
        List<Supplier<Bitmap>> caches = List.of(helper::getBitmapThreshhold, helper::getBitmapedgedetectionfilter,
                helper::getBitmapSketchFilter, helper::getBitmapSmoothtoonfilter);
        for (int i = 0; i < buttons.length; i++) {
            Bitmap result = applyFilter(buttons[i], caches.get(i));
            // The expected 666 is 200 × 1000 / 300 = 666.67 with the fraction dropped, which keeps
            // the scan's 3:2 shape at a width of 1000.
            assertEquals(1000, result.getWidth());
            assertEquals(666, result.getHeight());
            // The result must differ from a plain resize of the original to the same size, which
            // proves the filter changed the pixels.
            assertFalse(result.sameAs(Bitmap.createScaledBitmap(original, 1000, 666, true)));
            assertSame(caches.get(i).get(), result);

            // Original must show the unfiltered bitmap object itself.
            filters.findViewById(R.id.Orignalimage).performClick();
            assertSame(original, shown(filters.filterdImage));

            // A second click on the same filter must show the cached bitmap at once and open no
            // new dialog, so the result is reused rather than computed again.
            int dialogs = ShadowDialog.getShownDialogs().size();
            filters.findViewById(buttons[i]).performClick();
            assertSame(result, shown(filters.filterdImage));
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void applyKeepsTheFilteredImageOnlyAfterAFilter() throws InterruptedException {
        openFilters();
        Bitmap result = applyFilter(R.id.SketchFilter, helper::getBitmapSketchFilter);
        // Apply after a filter makes the result the new original, clears that filter's cache, and
        // raises both flags so the viewer refreshes and Save becomes active.
        shadowOf(filters).clickMenuItem(R.id.Filterselected);
        assertTrue(filters.isFinishing());
        assertSame(result, helper.getBitmapOrignalimage());
        assertNull(helper.getBitmapSketchFilter());
        assertTrue(ApplyFilterToImage.appliedfilter);
        assertTrue(ImageViewActivity.Imagesaveornot);

        // No viewer resume or save runs here to lower the flags, so they are reset by hand before
        // the second case.
        ApplyFilterToImage.appliedfilter = false;
        ImageViewActivity.Imagesaveornot = false;
        openFilters();
        applyFilter(R.id.Threshhold, helper::getBitmapThreshhold);
        // Going back to Original before Apply must keep the earlier result as the original and
        // leave both flags down.
        filters.findViewById(R.id.Orignalimage).performClick();
        shadowOf(filters).clickMenuItem(R.id.Filterselected);
        assertSame(result, helper.getBitmapOrignalimage());
        assertFalse(ApplyFilterToImage.appliedfilter);
        assertFalse(ImageViewActivity.Imagesaveornot);
    }

    @Test
    public void discardAndBackDropTheResults() throws InterruptedException {
        Bitmap original = helper.getBitmapOrignalimage();
        openFilters();
        applyFilter(R.id.Threshhold, helper::getBitmapThreshhold);
        // Discard, and back below, must each finish the screen and clear the cache of the filter
        // used, leaving the original and the flags untouched.
        shadowOf(filters).clickMenuItem(R.id.FilternotSelected);
        assertTrue(filters.isFinishing());
        assertNull(helper.getBitmapThreshhold());

        openFilters();
        applyFilter(R.id.edgedetectionfilter, helper::getBitmapedgedetectionfilter);
        filters.onBackPressed();
        assertTrue(filters.isFinishing());
        assertNull(helper.getBitmapedgedetectionfilter());

        assertSame(original, helper.getBitmapOrignalimage());
        assertFalse(ApplyFilterToImage.appliedfilter);
        assertFalse(ImageViewActivity.Imagesaveornot);
    }

    @Test
    public void appliedFilterShowsInTheViewerAndSaveAddsAScan() throws InterruptedException {
        // Save before any filter does nothing because Imagesaveornot is still false, so no toast
        // appears.
        shadowOf(viewer.get()).clickMenuItem(R.id.save);
        assertNull(ShadowToast.getTextOfLatestToast());

        openFilters();
        Bitmap result = applyFilter(R.id.Smoothtoonfilter, helper::getBitmapSmoothtoonfilter);
        shadowOf(filters).clickMenuItem(R.id.Filterselected);
        // Pausing and resuming the viewer runs its onResume, which shows the applied result and
        // lowers appliedfilter.
        viewer.pause().resume();
        assertSame(result, shown(viewer.get().imageView));
        assertFalse(ApplyFilterToImage.appliedfilter);

        // Save writes the shown bitmap to the media store and to the Images folder, raises
        // isSavenewimage and lowers Imagesaveornot; exactly one file must appear in the folder.
        shadowOf(viewer.get()).clickMenuItem(R.id.save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(ImageScreen.isSavenewimage);
        assertFalse(ImageViewActivity.Imagesaveornot);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Document scanner App/Images").listFiles();
        assertEquals(1, saved.length);

        List<String> listed = new ArrayList<>();
        new PhotoUtil(viewer.get(), new OnPhotosLoadListener() {
            @Override
            public void onPhotoDataLoadedCompleted(ArrayList<PictureItem> photoList) {
                for (PictureItem item : photoList) {
                    listed.add(item.getTitlename());
                }
            }
        }).getDocumentPhotos();
        // PhotoUtil calls back with the scans it finds in the media store; the expected 2 is the
        // scan inserted in openScan plus the one just saved.
        TestSupport.waitUntil(() -> listed.size() == 2);
        assertTrue(listed.contains(saved[0].getName()));
        // The folder copy must decode as an image, not merely exist.
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }
}
