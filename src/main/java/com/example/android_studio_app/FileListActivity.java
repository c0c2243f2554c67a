/*
 * Base screen for a flat list of one kind of file. Each subclass fixes a folder name, a filename
 * ending and a MIME type. onCreate scans that folder under external storage once, keeps the
 * matching files in files, and shows them in a ListView whose adapter the subclass builds. The
 * public onItemClick and onOptionImageClick take a row position that indexes files. Opening and
 * sharing both turn the file into a FileProvider content Uri and grant the receiving app read
 * access; removing deletes the file on disk, then drops it from files and refreshes the adapter.
 */
package com.example.android_studio_app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files of one folder under the app's "Document scanner App" folder, opens them in a
 * viewer app, and removes or shares them from each row's menu.
 */
public abstract class FileListActivity extends AppCompatActivity {

    /**
     * Fixed per subclass: folder is the subfolder under "Document scanner App", suffix the
     * case-sensitive filename ending to keep, and type the MIME type put on the view and share
     * intents.
     */
    private final String folder, suffix, type;
    /**
     * Only onCreate adds to this list and only a confirmed delete removes from it, so a row
     * position stays a valid index into it.
     */
    protected final ArrayList<File> files = new ArrayList<>();
    private ArrayAdapter<File> adapter;

    protected FileListActivity(String folder, String suffix, String type) {
        this.folder = folder;
        this.suffix = suffix;
        this.type = type;
    }

    /** The CustomAdapter variant that calls back this screen. */
    protected abstract ArrayAdapter<File> createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // listFiles returns null when the folder is missing, which leaves the list empty.
        File[] found = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Document scanner App/" + folder + "/").listFiles();
        if (found != null) {
            for (File file : found) {
                // Case-sensitive match on the ending: with ".pdf", "a.pdf" is kept while
                // "notes.txt" and "A.PDF" are skipped. listFiles promises no order, so rows follow
                // whatever order the file system returns.
                if (file.getName().endsWith(suffix)) {
                    files.add(file);
                }
            }
        }

        ListView listView = new ListView(this);
        // The adapter is built only after files is filled, so its first rows already show the
        // scan.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    private Uri contentUri(int position) {
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", files.get(position));
    }

    public void onItemClick(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri(position), type);
        // Without this grant the receiving app could not read the content Uri, because the file is
        // exposed only through this app's provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public void onOptionImageClick(final int position, View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.remove_button_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.btnRemove) {
                    // setCancelable(false) means back or a tap outside does not close the dialog;
                    // only Yes or No does.
                    new AlertDialog.Builder(FileListActivity.this)
                            .setMessage("Are you sure You want to delete?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The entry leaves the list only after the file is really
                                    // gone; if delete returns false, the row stays and no toast
                                    // appears.
                                    if (files.get(position).delete()) {
                                        files.remove(position);
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(FileListActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                    // Returning true marks the item as handled; any other id falls through to
                    // false.
                    return true;
                } else if (item.getItemId() == R.id.Share) {
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.putExtra(Intent.EXTRA_STREAM, contentUri(position));
                    shareintent.setType(type);
                    shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser asks the user to pick the receiving app each time, instead of
                    // using a default.
                    startActivity(Intent.createChooser(shareintent, "Share File Using"));
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
