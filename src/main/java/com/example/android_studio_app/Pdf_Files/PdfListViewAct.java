/*
 * List screen for PDFs. Its no-arg constructor, which the system needs to create an activity,
 * fixes the folder, the ".pdf" ending and the MIME type for FileListActivity.
 */
package com.example.android_studio_app.Pdf_Files;

import android.widget.ArrayAdapter;

import com.example.android_studio_app.FileListActivity;
import com.example.android_studio_app.adapters.CustomAdapter;

import java.io.File;

/**
 * The PDF files of the app's "Pdf Files" folder.
 */
public class PdfListViewAct extends FileListActivity {

    public PdfListViewAct() {
        super("Pdf Files", ".pdf", "application/pdf");
    }

    @Override
    protected ArrayAdapter<File> createAdapter() {
        return new CustomAdapter(this, files, this);
    }
}
