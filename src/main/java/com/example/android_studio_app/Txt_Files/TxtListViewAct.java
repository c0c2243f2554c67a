/*
 * List screen for plain text. Its no-arg constructor, which the system needs to create an
 * activity, fixes the folder, the ".txt" ending and the MIME type for FileListActivity.
 */
package com.example.android_studio_app.Txt_Files;

import android.widget.ArrayAdapter;

import com.example.android_studio_app.FileListActivity;
import com.example.android_studio_app.adapters.CustomAdapter;

import java.io.File;

/**
 * The text files of the app's "Txt Files" folder.
 */
public class TxtListViewAct extends FileListActivity {

    public TxtListViewAct() {
        super("Txt Files", ".txt", "text/plain");
    }

    @Override
    protected ArrayAdapter<File> createAdapter() {
        return new CustomAdapter(this, files, this);
    }
}
