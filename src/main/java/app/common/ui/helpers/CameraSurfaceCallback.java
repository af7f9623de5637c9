/*
 * Drives the static camera shared through ScanInfraredActivity across a preview surface's
 * lifecycle. surfaceCreated opens it, applies flash, white balance and orientation, and binds it
 * to the holder; surfaceChanged then starts the preview; surfaceDestroyed stops and releases it.
 * Every failure path releases the camera and sets the field back to null, so the other callbacks
 * can test for null instead of holding a dead handle.
 */
package app.common.ui.helpers;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.privivia.hiddencamdetector.spycamera.ScanInfraredActivity;

import java.io.IOException;

public class CameraSurfaceCallback implements SurfaceHolder.Callback {

    /**
     * The activity.
     */
    public final ScanInfraredActivity activity;

    /**
     * Instantiates a new camera surface callback.
     *
     * @param activity The activity
     */
    public CameraSurfaceCallback(final ScanInfraredActivity activity) {
        this.activity = activity;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // If surfaceCreated left the field null, this call throws and lands in the catch
            // below, which shows the same toast.
            ScanInfraredActivity.camera.startPreview();
        } catch (Exception e) {

            Toast.makeText(activity.getBaseContext(), "Close other apps that are using camera", Toast.LENGTH_LONG).show();

            if (ScanInfraredActivity.camera != null) {

                ScanInfraredActivity.camera.release();
                ScanInfraredActivity.camera = null;
            }

        }
    }

    /*
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The Surface has been created, acquire the camera and tell it where to draw.
        try {
            // Camera.open() throws when the camera is already in use, and the outer catch turns
            // that into the toast and cleanup.
            ScanInfraredActivity.camera = Camera.open();
            Camera.Parameters parameters = ScanInfraredActivity.camera.getParameters();

            // Each setting has its own try, so a mode the device rejects is skipped without
            // blocking the other; because the same Parameters object is reused, the second
            // setParameters sends the flash mode again too.
            try {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                ScanInfraredActivity.camera.setParameters(parameters);
            } catch (Exception e) {
            }

            try {
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
                ScanInfraredActivity.camera.setParameters(parameters);

            } catch (Exception e) {
            }

            ScanInfraredActivity.camera.setDisplayOrientation(90);

            try {
                ScanInfraredActivity.camera.setPreviewDisplay(holder);
            } catch (IOException e) {

                if (ScanInfraredActivity.camera != null) {

                    ScanInfraredActivity.camera.release();
                    ScanInfraredActivity.camera = null;
                }
            }
        } catch (Exception e) {

            Toast.makeText(activity.getBaseContext(), "Close other apps that are using camera", Toast.LENGTH_LONG).show();

            if (ScanInfraredActivity.camera != null) {

                ScanInfraredActivity.camera.release();
                ScanInfraredActivity.camera = null;
            }
        }
    }

    /*
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so stop the preview and release the camera.
        if (ScanInfraredActivity.camera != null) {

            ScanInfraredActivity.camera.stopPreview();
            ScanInfraredActivity.camera.release();
            ScanInfraredActivity.camera = null;
        }
    }
}
