package com.example.android_studio_app;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.android_studio_app.fragment.ImageScreen;
import com.example.android_studio_app.helper.BitmapHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows one saved scan full screen, opens the filter screen on it and saves a filtered result as
 * a new scan.
 */
public class ImageViewActivity extends AppCompatActivity {

    // Raised by ApplyFilterToImage when a filter is accepted, so there is something new to save.
    public static boolean Imagesaveornot;

    TouchImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new TouchImageView(this);
        setContentView(imageView);

        Uri uri = Uri.parse(getIntent().getStringExtra("fromm"));
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            BitmapHelper.getInstance().setBitmapOrignalimage(bitmap);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter screen stored the accepted result as the original.
        if (ApplyFilterToImage.appliedfilter) {
            imageView.setImageBitmap(BitmapHelper.getInstance().getBitmapOrignalimage());
            ApplyFilterToImage.appliedfilter = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_view_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.filter) {
                // ApplyFilterToImage reads the image to filter from this file.
                writeJpeg(BitmapHelper.getInstance().getBitmapOrignalimage(),
                        new FileOutputStream(getCacheDir().getPath() + "/Orignalimage.jpg"));
                startActivity(new Intent(this, ApplyFilterToImage.class));
            } else if (item.getItemId() == R.id.save && Imagesaveornot) {
                saveImage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Saves the shown image as a new scan, in the gallery's Pictures, where PhotoUtil lists it,
     * and in the app's Images folder, where the grid's Remove deletes it.
     */
    private void saveImage() throws IOException {
        String name = "doc_scanner_" + System.currentTimeMillis() + ".jpg";
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        writeJpeg(shown, getContentResolver().openOutputStream(uri));

        File imagesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Document scanner App/Images/");
        imagesDir.mkdirs();
        writeJpeg(shown, new FileOutputStream(new File(imagesDir, name)));

        ImageScreen.isSavenewimage = true;
        Imagesaveornot = false;
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
    }

    private void writeJpeg(Bitmap bitmap, OutputStream outputStream) throws IOException {
        try (OutputStream out = outputStream) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
