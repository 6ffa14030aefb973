/*
 * Drives the Add activity under Robolectric and checks what it does when it opens, when the photo
 * image is tapped, when a permission answer arrives, when a photo result comes back, when the spot
 * image is tapped and when back is pressed. Interstitial shows are counted through the static fill
 * and shown fields of InterstitialAd. Every test builds a fresh activity with open(), and
 * noAdServer resets those statics first. An ad request is therefore filled only in tests that set
 * fill, which they do before open(). The last test swaps the process-wide crash handler and
 * restores the old one in finally.
 */
package us.elvoLin.nicesolutions;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTest {
    /**
     * One array serves as both the permissions Add is expected to request and the permissions
     * passed back to its callback.
     */
    private static final String[] CAMERA_ONLY = {CAMERA};

    /**
     * Runs before each test; fill, shown and placements are static, so without this reset one
     * test's ads would carry into the next.
     */
    @Before
    public void noAdServer() {
        InterstitialAd.fill = false;
        InterstitialAd.shown = 0;
        UnityMonetization.placements.clear();
    }

    private static Add open() {
        // setup() runs the activity through create, start and resume, so its views and click
        // listeners exist before a test uses them.
        return Robolectric.buildActivity(Add.class).setup().get();
    }

    private static void assertCameraStarted(Add add) {
        // Pops the next activity started for result; 1888 is the same request code the
        // photo-result calls below pass to onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1888, started.requestCode);
    }

    @Test
    public void opensFullScreenWithoutTitleShowingBothImages() {
        Add add = open();
        assertTrue(add.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // FLAG_FULLSCREEN is one bit among the window flags, so a nonzero AND proves it is set
        // whatever other flags are on.
        assertNotEquals(0, add.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNotNull(((ImageView) add.findViewById(R.id.takephoto)).getDrawable());
        assertNotNull(((ImageView) add.findViewById(R.id.imageView2)).getDrawable());
    }

    @Test
    public void takePhotoAsksForCameraThenOpensItOnceGranted() {
        Add add = open();
        // CAMERA is not granted in a fresh Robolectric app, so the first click must ask for it
        // with request code 1 rather than open the camera.
        add.findViewById(R.id.takephoto).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(CAMERA_ONLY, asked.requestedPermissions);

        // Granting in the shadow application makes later checks see CAMERA, so the second click
        // must start the camera directly; 0 in the results is PERMISSION_GRANTED.
        shadowOf(add.getApplication()).grantPermissions(CAMERA);
        add.onRequestPermissionsResult(1, CAMERA_ONLY, new int[] {0});
        assertCameraStarted(add);
        add.findViewById(R.id.takephoto).performClick();
        assertCameraStarted(add);
    }

    @Test
    public void photoTakenIsShown() {
        Add add = open();
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The camera returns its thumbnail in the "data" extra; assertSame requires that exact
        // bitmap on takephoto, and a successful photo shows no ad.
        add.onActivityResult(1888, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) add.findViewById(R.id.takephoto)).getDrawable()).getBitmap());
        assertEquals(0, InterstitialAd.shown);
    }

    @Test
    public void deniedCameraCancelledOrEmptyPhotoEachShowAnAdReloadedAfterClose() {
        InterstitialAd.fill = true;
        Add add = open();
        // -1 is PERMISSION_DENIED; the three failure paths show one ad each, and reaching 3 needs
        // the ad reloaded after each close because show() clears loaded.
        add.onRequestPermissionsResult(1, CAMERA_ONLY, new int[] {-1});
        add.onActivityResult(1888, Activity.RESULT_CANCELED, null);
        add.onActivityResult(1888, Activity.RESULT_OK, null);
        assertEquals(3, InterstitialAd.shown);
    }

    @Test
    public void hasPermissionsTreatsNullAsGranted() {
        Activity context = open();
        // A null context or a null permission list both count as granted; only a real check, where
        // CAMERA is still denied, returns false.
        assertTrue(Add.hasPermissions(null, CAMERA));
        assertTrue(Add.hasPermissions(context, (String[]) null));
        assertFalse(Add.hasPermissions(context, CAMERA));
    }

    @Test
    public void addSpotConfirmsAndClosesAfterLoadedAdOrAtOnce() {
        // Runs once without and once with a filled ad; the toast and finish must happen either
        // way, with one ad shown only when one was filled.
        for (boolean fill : new boolean[] {false, true}) {
            InterstitialAd.fill = fill;
            // Clears toasts left by the previous iteration so the latest toast comes from this
            // activity.
            ShadowToast.reset();
            Add add = open();
            add.findViewById(R.id.imageView2).performClick();
            assertEquals(fill ? 1 : 0, InterstitialAd.shown);
            assertEquals("Spot added!", ShadowToast.getTextOfLatestToast());
            assertTrue(add.isFinishing());
        }
    }

    @Test
    public void backClosesAfterLoadedAdOrAtOnce() {
        for (boolean fill : new boolean[] {false, true}) {
            InterstitialAd.fill = fill;
            Add add = open();
            add.onBackPressed();
            assertEquals(fill ? 1 : 0, InterstitialAd.shown);
            assertTrue(add.isFinishing());
        }
    }

    @Test
    public void unityVideoIsShownWhenNoInterstitialIsLoaded() {
        // fill stays false from noAdServer, so no interstitial is loaded and the cancelled photo
        // must fall back to the "video" placement.
        ShowAdPlacementContent video = new ShowAdPlacementContent();
        UnityMonetization.placements.put("video", video);
        open().onActivityResult(1888, Activity.RESULT_CANCELED, null);
        assertEquals(1, video.shown);
    }

    @Test
    public void crashIsRecordedThenPassedToTheHandlerInPlace() {
        // Kept so the process-wide handler is restored even when an assertion fails.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passed = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passed[0] = e);
        try {
            Add add = open();
            RuntimeException crash = new RuntimeException("crash");
            // Opening Add replaced the default handler, so calling it here must write a last_crash
            // time, read back with default 0, and then forward the same throwable to the handler
            // set before open().
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertTrue(add.getSharedPreferences("app_rate_prefs", 0).getLong("last_crash", 0) > 0);
            assertSame(crash, passed[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
