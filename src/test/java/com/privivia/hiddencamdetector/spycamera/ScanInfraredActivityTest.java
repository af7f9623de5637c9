/*
 * Opens ScanInfraredActivity from the start screen with camera permission granted, then drives its
 * preview by calling the surface callbacks by hand. Creating the surface opens the static camera,
 * a change starts the preview, and destroying it releases the camera and clears the field. The
 * static field is cleared before each test because it outlives the activity instances.
 */
package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanInfraredActivityTest {
    private ScanInfraredActivity activity;

    @Before
    public void openFromTheStartScreen() {
        ScanInfraredActivity.camera = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.ic).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(ScanInfraredActivity.class, intent).setup().get();
    }

    @Test
    public void previewFollowsTheSurfaceAndBackLeaves() {
        // The scan image is already animating when setup finishes.
        assertNotNull(activity.findViewById(R.id.imageView5).getAnimation());
        SurfaceHolder holder = activity.holder;
        SurfaceHolder.Callback callback =
                ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks().iterator().next();

        callback.surfaceCreated(holder);
        Camera camera = ScanInfraredActivity.camera;
        assertNotNull(camera);
        callback.surfaceChanged(holder, 0, 480, 640);
        assertTrue(shadowOf(camera).isPreviewing());
        callback.surfaceDestroyed(holder);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(ScanInfraredActivity.camera);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void busyCameraGivesTheToastAndLeavesNoCamera() {
        // Skipping surfaceCreated leaves no camera open, so surfaceChanged shows the
        // close-other-apps toast and the field stays null.
        activity.callback.surfaceChanged(activity.holder, 0, 480, 640);
        assertEquals("Close other apps that are using camera", ShadowToast.getTextOfLatestToast());
        assertNull(ScanInfraredActivity.camera);
    }
}
