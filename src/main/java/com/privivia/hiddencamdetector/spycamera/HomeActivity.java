/*
 * Turns magnetic-field sensor events into a live readout. Each event's three axes are reduced to
 * one field strength, which is shown as a number, matched to a labelled band and appended to the
 * running graph; readings between 60 and 140 also light the alert icon and play a beep. onCreate
 * builds the views, the two players and the sensor registration. onResume registers again,
 * recreates both players and restores the saved mute state, while onPause and onBackPressed
 * unregister the listener and stop players that are playing. The mute flag lives in the HCDETECTOR
 * preferences, so it carries over between visits.
 */
package com.privivia.hiddencamdetector.spycamera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.helpers.MenuActions;
import app.common.ui.helpers.ads.AdLoader;

public class HomeActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Started for readings in the 80–140 bands at volume 0.2; both players load the same beep
     * sound and differ only in volume and in the band that starts them.
     */
    public MediaPlayer beepPlayer;
    /**
     * Started only for the 60–80 band, at the louder volume of 0.5.
     */
    public MediaPlayer warningPlayer;
    public TextView statusText;
    public TextView deviceText;
    public ImageView alertIcon;
    public SensorManager sensorManager;
    public RunningGraphView graphView;
    /**
     * mute(View) flips this flag, so onResume sets it to the opposite of the saved value before
     * calling that method.
     */
    public boolean mute = false;
    /**
     * Cleared in onCreate when no magnetometer is found; the delayed toast reads it three seconds
     * later.
     */
    public boolean hasMagneticSensor = true;
    public Sensor magneticSensor;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try{
            // Stops sensor delivery once the screen is left; a player that is not playing is not
            // released here, and any exception during cleanup is swallowed.
            sensorManager.unregisterListener(this);
            if(beepPlayer!=null && beepPlayer.isPlaying()){
                beepPlayer.stop();
                beepPlayer.reset();
                beepPlayer.release();
            }
            if(warningPlayer!=null && warningPlayer.isPlaying()){
                warningPlayer.stop();
                warningPlayer.reset();
                warningPlayer.release();
            }
        }catch (Exception e){

        }
    }

    /**
     * Click handler for the mute icon, so v must be an ImageView. It flips the flag, silences both
     * players or restores their 0.2 and 0.5 volumes, swaps the icon, and commits the new state
     * synchronously to HCDETECTOR.
     */
    public void mute(View v){

        ImageView muteIcon = (ImageView)v;

        if(!mute){
            mute = true;
            beepPlayer.setVolume(0,0);
            warningPlayer.setVolume(0,0);
            muteIcon.setImageResource(R.drawable.mute);
            muteIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            mute = false;
            beepPlayer.setVolume(.2f,.2f);
            warningPlayer.setVolume(.5f,.5f);
            muteIcon.setImageResource(R.drawable.unmute);
            muteIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        Context context = this.getBaseContext();
        SharedPreferences settings = context.getSharedPreferences("HCDETECTOR", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("mute", mute);
        editor.commit();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        graphView = findViewById(R.id.advancedGraph);

        FrameLayout frameLayout = findViewById(R.id.admob_native);
        AdLoader.getInstance(this).showNativeAd(this, frameLayout);

        setTitle("Magnetometer scanning");

        // Both players are released and replaced in onResume, which follows onCreate.
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        warningPlayer = MediaPlayer.create(this, R.raw.beep);

        beepPlayer.setVolume(.2f,.2f);
        warningPlayer.setVolume(.5f,.5f);

        Context context = this.getBaseContext();
        SharedPreferences settings = context.getSharedPreferences("HCDETECTOR", Context.MODE_PRIVATE);
        int sensitivity = settings.getInt("Sensitivity",65);
        if(!settings.getBoolean("DesclaimerShown", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("Magnetometer scanning uses magnetic sensor of your phone. Results are subject to device sensor capability and may not be accurate. User intervention is required");

            builder.setTitle("Disclaimer");
            builder.setCancelable(true);

            builder.setPositiveButton("I agree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    dialog.cancel();
                }
            });


            SharedPreferences.Editor editor = settings.edit();
            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
            editor.putBoolean("DesclaimerShown", true);
            editor.commit();
        }

        deviceText  = findViewById(R.id.displaydevice);

        // Get an instance of the SensorManager
        sensorManager =
                (SensorManager) getSystemService(SENSOR_SERVICE);

        // getDefaultSensor returns null on a device without a magnetometer, which selects the
        // branch below.
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        statusText = findViewById(R.id.textView3);
        statusText.setTypeface(statusText.getTypeface(), Typeface.BOLD);

        alertIcon = findViewById(R.id.imageView4);

        if(magneticSensor!=null) {
            // the device has a magnetic sensor
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }else {
            // the device has no magnetic sensor
            hasMagneticSensor=false;
            Bundle purchaseParams = new Bundle();
            purchaseParams.putString("item_purchased", "Dont have magnetic sensor");
            purchaseParams.putInt("item_quantity", 1);
            statusText.setText("No magnetic sensor");
        }

        // The Handler is bound to the main looper, so the check runs on the UI thread three
        // seconds after onCreate.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(!hasMagneticSensor){
                    Context context = getBaseContext();
                    Toast.makeText(context, "No magnetic sensor on your device", Toast.LENGTH_LONG).show();
                }
            }
        }, 3000);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        MenuActions menuActions = new MenuActions();
        return menuActions.handleMenuItem(id,this);
    }


    @Override
    public void onPause() {
        super.onPause();
        try{
            // Same cleanup as onBackPressed; the listener is registered again in onResume.
            sensorManager.unregisterListener(this);
            if(beepPlayer!=null && beepPlayer.isPlaying()){
                beepPlayer.stop();
                beepPlayer.reset();
                beepPlayer.release();
            }
            if(warningPlayer!=null && warningPlayer.isPlaying()){
                warningPlayer.stop();
                warningPlayer.reset();
                warningPlayer.release();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Get an instance of the SensorManager
        sensorManager =
                (SensorManager) getSystemService(SENSOR_SERVICE);

        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // New players are created on each resume, because onPause may have released the previous
        // ones. Those it left idle, and the ones from onCreate, are released here first.
        if(beepPlayer!=null){
            beepPlayer.release();
        }
        if(warningPlayer!=null){
            warningPlayer.release();
        }
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        warningPlayer = MediaPlayer.create(this, R.raw.beep);

        Context context = this.getBaseContext();
        SharedPreferences settings = context.getSharedPreferences("HCDETECTOR", Context.MODE_PRIVATE);
        int sensitivity = settings.getInt("Sensitivity", 65);

        ImageView muteIcon = findViewById(R.id.mute);
        // Because mute(View) toggles, the flag is first set to the opposite of the saved value and
        // the call flips it back, then applies the matching volumes and icon to the new players.
        // Example: saved true, field set to false, the call sets true and silences both. It must
        // come after the players are recreated, since it sets their volume.
        mute = !settings.getBoolean("mute", false);
        mute(muteIcon);

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        Sensor mySensor = sensorEvent.sensor;
        // Only magnetometer events are handled; their values hold the field along x, y and z in
        // microtesla.
        if (mySensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            double x = Math.round(sensorEvent.values[0]);
            double y = Math.round(sensorEvent.values[1]);
            double z = Math.round(sensorEvent.values[2]);

            // Strength is the length of the rounded vector. Example: 30.4, -40.2, 0.3 round to 30,
            // -40, 0, giving sqrt(900 + 1600 + 0) = 50, which falls in the 45–60 band.
            double intensity = Math.sqrt( x * x + y * y + z * z );
            boolean isHighAlert=false;
            boolean isWarningAlert=false;

            if(statusText!=null && deviceText!=null) {

                // Truncated to an int for display, so 50.9 shows as 50.
                statusText.setText(String.valueOf((int) intensity));

                // Every bound is exclusive. A reading of exactly 45, 60, 80, 120 or 140 matches no
                // branch: the label and graph keep their previous state and the alert icon is
                // hidden.
                if ((intensity > 45) && (intensity < 60)) {
                    deviceText.setText("Computer / TV / Mobile detected");
                    graphView.setColor(Color.rgb(50, 255, 50 ));
                    graphView.addValue((float) intensity);
                }else if ((intensity > 80) && (intensity < 120)) {
                    deviceText.setText("Potential camera / small speaker detected");
                    graphView.setColor(Color.rgb(50, 255, 50 ));
                    graphView.addValue((float) intensity);
                    // The 80–120 and 120–140 bands set the high alert: half-opaque icon and the
                    // quieter player.
                    isHighAlert = true;
                }else if ((intensity > 120) && (intensity < 140)) {
                    deviceText.setText("Potential camera detected");
                    // The graph draws every point in one color, so this band's color repaints the
                    // whole line when addValue triggers the redraw.
                    graphView.setColor(Color.rgb(250, 50, 50 ));
                    graphView.addValue((float) intensity);
                    isHighAlert = true;
                }else if ((intensity > 60) && (intensity < 80)) {
                    deviceText.setText("Potential camera / Refrigerator detected");
                    graphView.setColor(Color.RED);
                    graphView.addValue((float) intensity);
                    // Only the 60–80 band sets the warning alert, which shows the icon fully
                    // opaque and uses the louder player.
                    isWarningAlert = true;
                }else if (intensity > 140) {
                    deviceText.setText("Detected high radiation");
                    graphView.setColor(Color.rgb(50, 255, 50 ));
                    graphView.addValue((float) intensity);
                } else if (intensity < 45) {
                    deviceText.setText("No potential camera detected");
                    graphView.setColor(Color.rgb(50, 255, 50 ));
                    graphView.addValue((float) intensity);
                }


                if(isHighAlert) {
                    alertIcon.setAlpha(.5f);
                    try {
                        // start() is skipped while the sound is still playing, so events arriving
                        // faster than the sound lasts do not restart it.
                        if (!beepPlayer.isPlaying()) {
                            beepPlayer.start();
                        }
                    } catch (Exception e) {
                        // Ignore playback errors
                    }
                }else if (isWarningAlert) {
                    alertIcon.setAlpha(1f);
                    try {
                        if (!warningPlayer.isPlaying()) {
                            warningPlayer.start();
                        }
                    } catch (Exception e) {
                        // Ignore playback errors
                    }
                } else  {
                    // Every reading outside the warning and high-alert bands hides the icon
                    // through zero alpha.
                    alertIcon.setAlpha(0f);
                }
            }
        }
    }
}
