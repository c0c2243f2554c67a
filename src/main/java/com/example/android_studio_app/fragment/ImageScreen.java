/*
 * Shows the scanned images from the app's Images folder on external storage in a three-column
 * grid, reversing the loaded order before display. Images come through PhotoUtil, whose callback
 * result is moved onto the UI thread before the adapter is built. The static isSavenewimage flag
 * makes onResume load the list again. A recursive directory scan run by an AsyncTask builds the
 * same grid straight from the folder.
 */
package com.example.android_studio_app.fragment;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.android_studio_app.R;
import com.example.android_studio_app.adapters.RecyclerViewAdapter;
import com.example.android_studio_app.helper.OnPhotosLoadListener;
import com.example.android_studio_app.helper.PhotoUtil;
import com.example.android_studio_app.helper.PictureItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageScreen extends Fragment {

    private static final int GALLERY_REQUEST_CODE = 200;

    private RecyclerView recyclerView;
    private View roottview;
    private File imagesDir;
    private ArrayList<PictureItem> list = new ArrayList<>();
    private RecyclerViewAdapter myAdapter;

    String Tag = "chekonresume";
    /**
     * Static, so it is shared by every ImageScreen instance and can be set without a reference to
     * the fragment.
     */
    public static boolean isSavenewimage;


    public ImageScreen() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        roottview = inflater.inflate(R.layout.activity_image_screen, container, false);

        // getData scans below this folder, and RecyclerViewAdapter rebuilds the same folder path
        // when deleting by title.
        imagesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/Document scanner App/Images/");

        recyclerView = roottview.findViewById(R.id.RecyclerViewAct);

        loadPhotos();
        return roottview;
    }

    /**
     * A delete or a newly saved image raised isSavenewimage, so the grid is loaded again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSavenewimage) {
            Log.d(Tag, "reloading the images");
            // The flag is cleared before reloading, so one raise causes exactly one reload.
            isSavenewimage = false;
            loadPhotos();
        }
    }

    private void loadPhotos() {
        new PhotoUtil(getActivity(), new OnPhotosLoadListener() {
            @Override
            public void onPhotoDataLoadedCompleted(ArrayList<PictureItem> photoList) {

                // The list and the recycler are touched only inside runOnUiThread, so views change
                // on the main thread whichever thread delivers the callback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            list = photoList;
                            // The loaded list replaces the old one and, for example, [a, b, c]
                            // becomes [c, b, a] before a fresh adapter is set; an empty result
                            // skips this block and leaves the previous adapter in place.
                            if (list.size() > 0) {
                                Collections.reverse(list);
                                myAdapter = new RecyclerViewAdapter(getActivity(),list);
                                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                recyclerView.setAdapter(myAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).getDocumentPhotos();
    }


    private void getData(File dir) {

        // listFiles() returns null when the path is not a readable directory, and the check treats
        // that like an empty folder.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                // Subfolders are walked recursively, and every file ending in .jpg anywhere below
                // is appended to list without clearing what it already holds.
                if (listFile[i].isDirectory()) {
                    getData(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".jpg")) {

                        File file = listFile[i];

                        PictureItem items = new PictureItem();
                        items.setTitlename(file.getName());
                        items.setUri(Uri.fromFile(file));

                        list.add(items);
                    }
                }
            }
        }
    }

    class searchImg extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // collect the .jpg files below the images folder
            getData(imagesDir);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the UI thread after the scan and repeats the reverse-then-adapter steps of
            // loadPhotos.
            if (list.size() > 0) {

                Collections.reverse(list);
                myAdapter = new RecyclerViewAdapter(getActivity(), list);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recyclerView.setAdapter(myAdapter);

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * True only when READ_EXTERNAL_STORAGE has been granted to this app.
     */
    private boolean checkStoragePermission() {

        return ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
