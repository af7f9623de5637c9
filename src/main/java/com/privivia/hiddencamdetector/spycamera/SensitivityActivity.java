/*
 * Lets the user set the magnetometer sensitivity with a seek bar and stores it as Sensitivity in
 * the HCDETECTOR preferences, which HomeActivity reads with the same default of 65. The stored
 * value runs opposite to the bar: it is 130 minus the progress, while the label shows the progress
 * as a percentage.
 */
package com.privivia.hiddencamdetector.spycamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.helpers.MenuActions;
import app.common.ui.helpers.ads.AdLoader;

public class SensitivityActivity extends AppCompatActivity {
    public int sensitivity = 65;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitivity);

        FrameLayout frameLayout = findViewById(R.id.admob_native);
        AdLoader.getInstance(this).showNativeAd(this,frameLayout);
        SeekBar sensitivityBar = findViewById(R.id.seekBar);
        final TextView sensitivityText = findViewById(R.id.sentivityText);
        Context context = this.getBaseContext();
        final SharedPreferences settings = context.getSharedPreferences("HCDETECTOR", Context.MODE_PRIVATE);
        sensitivity = settings.getInt("Sensitivity",65);
        // Converts back from the stored value, so the default 65 shows as 65%. The listener is
        // attached after this, so this initial setProgress writes nothing.
        sensitivityBar.setProgress(130-sensitivity);

        sensitivityText.setText(String.valueOf(130-sensitivity) + "%");
        sensitivityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Equals 130 - progress: progress 100 stores 30 and progress 0 stores 130. Every
                // change, user-made or not, is committed synchronously.
                sensitivity = 100 - progress + 30;
                sensitivityText.setText(String.valueOf(progress) + "%");
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("Sensitivity", sensitivity);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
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
        // Menu items are delegated to MenuActions, and its result is returned unchanged.
        MenuActions menuActions = new MenuActions();
        return menuActions.handleMenuItem(id,this);
    }
}
