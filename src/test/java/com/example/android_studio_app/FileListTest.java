/*
 * Robolectric tests of the PDF and text list screens. Each test writes empty files into the
 * "Document scanner App" folders of the emulated external storage, starts a list activity, and
 * drives its rows through the ListView's adapter. They check which files each screen shows and
 * with which icon, and that a missing folder gives no rows. They also check that a row tap starts
 * a view intent with a readable content Uri, that Remove asks first and deletes only on Yes, and
 * that Share sends the file through a chooser.
 */
package com.example.android_studio_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.android_studio_app.Pdf_Files.PdfListViewAct;
import com.example.android_studio_app.Txt_Files.TxtListViewAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {

    private Activity activity;
    private ListView listView;

    @Before
    public void start() {
        TestSupport.startProviders();
    }

    private File newFile(String folder, String name) throws IOException {
        // Builds the path the same way the screens read it, so a file made here is found by their
        // folder scan.
        File file = new File(Environment.getExternalStorageDirectory(), "Document scanner App/" + folder + "/" + name);
        // mkdirs creates the folder on first use. The files stay empty, which is enough because
        // the screens look only at names.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private void open(Class<? extends Activity> screen) {
        // setup drives the activity through create, start and resume, so onCreate has already
        // scanned the folder and set the ListView.
        activity = Robolectric.buildActivity(screen).setup().get();
        // The ListView is the only child of the content frame, because FileListActivity sets it
        // directly as the content view.
        listView = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View row(int position) {
        // Passing null as the recycled view makes the adapter return a freshly bound row each
        // time.
        return listView.getAdapter().getView(position, null, listView);
    }

    /**
     * For every row, asserts that the icon of the expected kind is visible and the other is gone.
     * It collects the titles as a set because the folder listing order is not fixed.
     */
    private Set<String> shownNames(int iconShown, int iconGone) {
        Set<String> names = new HashSet<>();
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = row(i);
            assertEquals(View.VISIBLE, row.findViewById(iconShown).getVisibility());
            assertEquals(View.GONE, row.findViewById(iconGone).getVisibility());
            names.add(((TextView) row.findViewById(R.id.pdftitlename)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachListShowsTheFilesOfItsKindWithItsIcon() throws IOException {
        newFile("Pdf Files", "a.pdf");
        newFile("Pdf Files", "b.pdf");
        // A file with the wrong ending in each folder checks that a screen filters by suffix and
        // not by folder alone.
        newFile("Pdf Files", "notes.txt");
        newFile("Txt Files", "c.txt");
        newFile("Txt Files", "d.pdf");

        open(PdfListViewAct.class);
        assertEquals(Set.of("a.pdf", "b.pdf"), shownNames(R.id.Pdffilesicon, R.id.Tectfilesicon));
        open(TxtListViewAct.class);
        assertEquals(Set.of("c.txt"), shownNames(R.id.Tectfilesicon, R.id.Pdffilesicon));
    }

    @Test
    public void missingFolderGivesAnEmptyList() {
        open(PdfListViewAct.class);
        // No file is created first, so the screen's scan has nothing to list.
        assertEquals(0, listView.getAdapter().getCount());
    }

    @Test
    public void clickingARowOpensTheFileInAViewer() throws IOException {
        newFile("Pdf Files", "scan.pdf");
        open(PdfListViewAct.class);
        // The started intent is read back from the shadow activity; no viewer app is actually
        // launched.
        row(0).findViewById(R.id.mainLayout).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The data must be a content Uri ending in the file name and must carry the read grant, so
        // an outside viewer can open it.
        assertEquals("content", intent.getData().getScheme());
        assertTrue(intent.getData().getPath().endsWith("/scan.pdf"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private AlertDialog remove(int position) {
        // btnDelete opens the row's popup menu; the test then calls the popup's listener directly
        // with the Remove item, as if the user had chosen it.
        row(position).findViewById(R.id.btnDelete).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.btnRemove));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation must be showing before either button is pressed.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void removeAsksThenYesDeletesAndNoKeeps() throws IOException {
        File file = newFile("Txt Files", "old.txt");
        open(TxtListViewAct.class);

        // No is pressed first and must leave both the file and the row in place; the same row is
        // then removed for real.
        remove(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dialog finish its posted click handling before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertEquals(1, listView.getAdapter().getCount());

        remove(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, listView.getAdapter().getCount());
        // Yes deletes the file, empties the list and shows the "Deleted" toast.
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFile() throws IOException {
        newFile("Txt Files", "note.txt");
        open(TxtListViewAct.class);
        row(0).findViewById(R.id.btnDelete).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Share must start a chooser that wraps an ACTION_SEND intent carrying the list's MIME
        // type and the file's content Uri as its stream.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Share));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/note.txt"));
    }
}
