/*
 * Robolectric tests of the Images tab. Four images are inserted into the media store, MainActivity
 * is started and switched to the tab, and the test waits until the grid has an adapter. Cells are
 * built by hand through that adapter. The tests check which scans the grid lists and in what
 * order, that resuming after a save reloads it, that tapping a cell opens the full-screen viewer,
 * that Remove asks and then deletes, and that Share sends the image.
 */
package com.example.android_studio_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.android_studio_app.fragment.ImageScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView grid;
    private Uri newest;

    @Before
    public void openImagesTab() throws Exception {
        TestSupport.startProviders();
        ImageScreen.isSavenewimage = false;
        TestSupport.insertImage("doc_scanner_1.jpg", "Pictures/");
        // holiday.jpg tests the name and doc_scanner_3.jpg under DCIM/ tests the folder; neither
        // may appear in the grid. newest is kept because it must be the first cell.
        TestSupport.insertImage("holiday.jpg", "Pictures/");
        newest = TestSupport.insertImage("doc_scanner_2.jpg", "Pictures/");
        TestSupport.insertImage("doc_scanner_3.jpg", "DCIM/");

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tabImages).performClick();
        // The grid is filled asynchronously, so the test polls until the RecyclerView exists and
        // has its adapter.
        TestSupport.waitUntil(() -> {
            View view = activity.findViewById(R.id.RecyclerViewAct);
            return view != null && ((RecyclerView) view).getAdapter() != null;
        });
        grid = activity.findViewById(R.id.RecyclerViewAct);
    }

    private View cell(int position) {
        // The grid is not laid out in the test, so each call creates and binds a fresh holder
        // directly through the adapter.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private void menu(int position, int item) {
        // btnimgDelete opens the cell's popup menu; the listener is then called with the chosen
        // item, as if the user had picked it.
        cell(position).findViewById(R.id.btnimgDelete).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper lets the dialog's click handling and the grid update finish
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridListsTheScansInPicturesNewestFirstInThreeColumns() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) cell(i).findViewById(R.id.btnimgtitle)).getText().toString());
        }
        // Newest first: doc_scanner_2 was inserted after doc_scanner_1.
        assertEquals(List.of("doc_scanner_2.jpg", "doc_scanner_1.jpg"), titles);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void resumingAfterASaveReloadsTheGrid() throws Exception {
        TestSupport.insertImage("doc_scanner_4.jpg", "Pictures/");
        // The new scan is inserted without the screen knowing; only the raised isSavenewimage
        // makes the resume reload to three items and lower the flag again.
        ImageScreen.isSavenewimage = true;
        controller.pause().resume();
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        assertFalse(ImageScreen.isSavenewimage);
    }

    @Test
    public void tappingTheImageOrItsTitleOpensItFullScreen() {
        // Both the image and its title must open ImageViewActivity with the cell's Uri string in
        // the "fromm" extra.
        for (int view : new int[]{R.id.btngalleryimg, R.id.btnimgtitle}) {
            cell(0).findViewById(view).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(newest.toString(), intent.getStringExtra("fromm"));
        }
    }

    @Test
    public void removeAsksThenYesDeletesTheScanAndNoKeepsIt() throws IOException {
        // Remove deletes the same-named file in the app's Images folder, so one is created here to
        // observe that.
        File file = new File(Environment.getExternalStorageDirectory(), "Document scanner App/Images/doc_scanner_2.jpg");
        file.getParentFile().mkdirs();
        file.createNewFile();

        menu(0, R.id.btnRemove);
        // No must keep both the file and the cell; Yes then removes both.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        menu(0, R.id.btnRemove);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // Remove also raises isSavenewimage, which makes the grid reload on the next resume.
        assertTrue(ImageScreen.isSavenewimage);
    }

    @Test
    public void shareSendsTheImage() {
        menu(0, R.id.Share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(newest, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
