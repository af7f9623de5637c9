/*
 * Shows a camera preview surface under a blinking overlay image. The surface holder is given a
 * CameraSurfaceCallback built with this activity, and that callback receives the surface's
 * lifecycle events. On Android 6.0 and later, MainActivity opens this screen only once the camera
 * permission is held.
 */
package com.privivia.hiddencamdetector.spycamera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.helpers.CameraSurfaceCallback;

public class ScanInfraredActivity extends AppCompatActivity {
    public static Camera camera;
    public SurfaceHolder.Callback callback = null;
    public SurfaceHolder holder = null;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_infrared);

        ImageView overlay = findViewById(R.id.imageView5);
        // Fades the overlay from opaque to clear in 500 ms and back, repeating forever, so one
        // blink cycle takes a second.
        Animation blink = new AlphaAnimation(1, 0);
        blink.setDuration(500);
        blink.setInterpolator(new LinearInterpolator());
        blink.setRepeatCount(Animation.INFINITE);
        blink.setRepeatMode(Animation.REVERSE);
        overlay.startAnimation(blink);

        SurfaceView surface = findViewById(R.id.surfaceView);

        if (holder == null) {
            holder = surface.getHolder();
        }
        callback = new CameraSurfaceCallback(this);
        // Added in onCreate, before the surface exists, so the callback also sees the surface
        // being created.
        holder.addCallback(callback);

    }
}
