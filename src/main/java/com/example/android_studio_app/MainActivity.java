/*
 * Hosts the Documents and Images tabs. Each tab click builds a fresh fragment and swaps it into
 * fragmentContainer, with Documents shown on a first launch. onCreate then calls the inherited
 * checkAndAskPermission. openPdfFiles and openTextFiles are public so that other code can start
 * the PDF and text file list screens.
 */
package com.example.android_studio_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.android_studio_app.Pdf_Files.PdfListViewAct;
import com.example.android_studio_app.Txt_Files.TxtListViewAct;
import com.example.android_studio_app.fragment.DocumentScreen;
import com.example.android_studio_app.fragment.ImageScreen;

/**
 * Launcher screen: the Documents and Images tabs over one fragment container.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.tabDocuments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(new DocumentScreen());
            }
        });

        findViewById(R.id.tabImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(new ImageScreen());
            }
        });

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showTab(new DocumentScreen());
        }
        // Runs on every creation, including recreation after a configuration change.
        checkAndAskPermission();
    }

    private void showTab(Fragment fragment) {
        // replace discards the fragment already in the container, so tapping a tab again starts it
        // afresh. The transaction is not added to the back stack, so back does not return to the
        // previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    public void openPdfFiles() {
        startActivity(new Intent(this, PdfListViewAct.class));
    }

    public void openTextFiles() {
        startActivity(new Intent(this, TxtListViewAct.class));
    }
}
