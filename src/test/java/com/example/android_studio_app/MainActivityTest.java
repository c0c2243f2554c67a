/*
 * Robolectric tests that drive MainActivity from launch: the runtime permission request and the
 * toast for each answer, the notification-listener check read from secure settings, the screens
 * opened by the document entries and the images tab, and the ad shown on the documents tab.
 * Providers are started through TestSupport before every test, and each test calls launch itself,
 * so it can change state first, as the granted-permissions test does.
 */
package com.example.android_studio_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.example.android_studio_app.Pdf_Files.PdfListViewAct;
import com.example.android_studio_app.Txt_Files.TxtListViewAct;
import com.example.android_studio_app.fragment.ImageScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        TestSupport.startProviders();
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work the activity posted to the main thread during setup, so the
        // assertions see the settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForMediaAndCameraAndToastsEachAnswer() {
        launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The later result callbacks reuse this same request code.
        assertEquals(112, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, request.requestedPermissions);

        activity.onRequestPermissionsResult(112, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        // A single denied entry is enough for the Denied toast, and the activity must stay open
        // afterwards.
        activity.onRequestPermissionsResult(112, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        assertFalse(activity.isFinishing());

        // On M to P the request has three entries, the camera last.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(112, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Here the denial sits in the third slot, yet it still produces the Denied toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
    }

    @Test
    public void notificationAccessFollowsTheEnabledListeners() {
        launch();
        // The fresh settings hold no listener entry, so the check starts out false.
        assertFalse(activity.hasNotificationListenerPermission());
        // The value is a component name, the package followed by a class written relative to it
        // with a leading dot.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/.NotificationListener");
        assertTrue(activity.hasNotificationListenerPermission());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        // With both permissions granted before creation, the activity has nothing to request, so
        // no request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void documentEntriesAndImagesTabOpenWhatTheyName() {
        launch();
        activity.findViewById(R.id.pdfclikview).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the txt entry.
        assertEquals(PdfListViewAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.txtclickview).performClick();
        assertEquals(TxtListViewAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tabImages).performClick();
        // The fragment change is committed asynchronously, so the looper must run before the
        // container is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ImageScreen);
    }

    @Test
    public void documentsTabShowsTheLoadedAd() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nativeLayout).getVisibility());
        String headline = ((TextView) activity.findViewById(R.id.my_template)).getText().toString();
        // Passing the headline as the message puts the actual text in any failure report.
        assertTrue(headline, headline.contains(activity.getString(R.string.admob_native_advance_id)));
    }
}
