/*
 * Asks for and checks the photo storage and camera permissions that an activity needs, choosing
 * which permissions apply from the device's API level. checkAndAskPermission tests the current
 * grants through hasReadWriteAndCameraPermissions and, if any are missing, either requests them
 * under REQUEST_CODE or shows a dialog that leads to the app's settings screen. The system then
 * answers a request in onRequestPermissionsResult, which reads the isFromMain and starterActivity
 * fields to decide whether to finish, open MainActivity or just show a toast.
 * hasNotificationListenerPermission is a separate check on notification access.
 */
package com.example.android_studio_app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

public class BaseActivity extends AppCompatActivity {
    /**
     * Tags every requestPermissions call here so that onRequestPermissionsResult only acts on its
     * own answers.
     */
    final int REQUEST_CODE = 112;
    Intent starterActivity=null;
    boolean isFromMain=false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array is skipped, so nothing happens and no toast is shown.
        if(requestCode == REQUEST_CODE && grantResults.length > 0) {

            // With two permissions (API 29 and up), length - 2 is 0, so index 0 is checked twice
            // and the camera is index 1. With three (API 23 to 28), indexes 0, 1 and 2 are read
            // storage, write storage and camera.
            boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[grantResults.length - 2] == PackageManager.PERMISSION_GRANTED;
            boolean CameraPermission = grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;

            // This relies on the order of the array passed to requestPermissions: storage or media
            // first, write storage next on M to P, the camera last.
            if(StoragePermission && CameraPermission) {
                // A true isFromMain wins over starterActivity: the activity just closes and starts
                // nothing.
                if(isFromMain){
                    this.finish();
                }
                else if(starterActivity!=null){
                    // The Intent held in starterActivity is never started. Its being set only
                    // decides that MainActivity opens and this activity closes.
                    startActivity(new Intent(BaseActivity.this, MainActivity.class));
                    this.finish();
                }else{
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Permission Denied, the app may not work without these permission. Try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected boolean hasReadWriteAndCameraPermissions() {
        // Checks one set of permissions per API level: media images from API 33, read storage from
        // API 29, and read plus write storage from API 23. The camera is checked in every set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //READ_MEDIA_IMAGES
            int READ_EXTERNAL = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            int CAMERA = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            return READ_EXTERNAL == PackageManager.PERMISSION_GRANTED
                    && CAMERA == PackageManager.PERMISSION_GRANTED;
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //STORAGE

            int READ_EXTERNAL = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int CAMERA = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            return READ_EXTERNAL == PackageManager.PERMISSION_GRANTED
                    && CAMERA == PackageManager.PERMISSION_GRANTED;
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //STORAGE

            int READ_EXTERNAL =
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int WRITE_EXTERNAL = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int CAMERA = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            return READ_EXTERNAL == PackageManager.PERMISSION_GRANTED &&
                    WRITE_EXTERNAL == PackageManager.PERMISSION_GRANTED &&
                    CAMERA == PackageManager.PERMISSION_GRANTED;
        }
        // Below API 23, permissions are granted at install time, so nothing is checked.
        return true;
    }

    protected boolean hasNotificationListenerPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Notification access is granted on the system settings screen, not through
            // requestPermissions. The only test is whether this package is among the enabled
            // listener packages.
            return NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext())
                    .contains(getPackageName());
        }
        return true;
    }

    protected boolean checkAndAskPermission(){
        // Returns true only when everything is already granted. Otherwise it starts an
        // asynchronous request or dialog and returns false at once, so the caller has to wait for
        // onRequestPermissionsResult.
        if( !hasReadWriteAndCameraPermissions()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // No rationale check is made on API 33 and up: the request is always sent straight
                // to the system.
                String[] perms = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, perms, REQUEST_CODE);

            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                // The settings dialog is shown only when no rationale is due for storage but one
                // is due for the camera. Every other case sends a normal request.
                if (!this.shouldShowRequestPermissionRationale(perms[0])
                        && this.shouldShowRequestPermissionRationale(perms[1])){
                    //ask from settings
                    grantPermissionFromAppInfoDialog();
                } else
                {
                    ActivityCompat.requestPermissions(this, perms,REQUEST_CODE);
                }
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The order here must match the indexes read in onRequestPermissionsResult.
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

                if (!this.shouldShowRequestPermissionRationale(perms[0])
                        && this.shouldShowRequestPermissionRationale(perms[1])
                        && this.shouldShowRequestPermissionRationale(perms[2]) ){
                    //ask from settings
                    grantPermissionFromAppInfoDialog();
                } else
                {
                    ActivityCompat.requestPermissions(this, perms, REQUEST_CODE);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Show alert dialog to get permission explicitly from app info screen
     */
    protected void grantPermissionFromAppInfoDialog() {
        // The dialog cannot be dismissed by tapping outside it, so the user has to pick one of the
        // two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_denied)
                .setMessage(R.string.permission_denied_message)
                .setCancelable(false)
                .setPositiveButton("Go To Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app details screen for the package named in this URI. Grants
                        // made there do not come back through onRequestPermissionsResult. They are
                        // only seen when the permissions are checked again.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:com.examplevendor.document.scanner"));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
