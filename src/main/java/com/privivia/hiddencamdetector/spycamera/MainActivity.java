/*
 * Serves as the start screen. It counts launches in the apprater preferences to decide whether to
 * offer a rating dialog or a share dialog, then wires four buttons that open the magnetometer
 * scan, the camera scan, StartActivity and the sensitivity setting. On Android 6.0 and later the
 * camera scan may first request the camera permission, and onRequestPermissionsResult opens the
 * scan once it is granted. Opening the magnetometer scan or StartActivity also calls
 * AdManager.showAd, after loadAd was called here in onCreate.
 */
package com.privivia.hiddencamdetector.spycamera;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.helpers.AskLaterListener;
import app.common.ui.helpers.CancelListener;
import app.common.ui.helpers.DontAskListener;
import app.common.ui.helpers.MenuActions;
import app.common.ui.helpers.RateClickListener;
import app.common.ui.helpers.RatingChangeListener;
import app.common.ui.helpers.ShareListener;
import app.common.ui.helpers.ads.AdLoader;
import app.common.ui.helpers.ads.AdManager;

public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        FrameLayout frameLayout = findViewById(R.id.admob_native);
        AdLoader.getInstance(this).showNativeAd(this,frameLayout);
        final AdManager adManager = AdManager.getInstance(this);
        adManager.loadAd();

        // One editor collects this launch's writes and is also handed to the rating and share
        // listeners; it is committed once near the end of onCreate.
        final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);

        final boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
        final boolean dontShowAgainShare = prefs.getBoolean("share-dontshowagain", false);
        final SharedPreferences.Editor editor = prefs.edit();

        // Incremented on every onCreate of this activity, recreation included, so it counts
        // creations rather than cold starts.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // A stored 0 means unset, so the first-launch time is written only once.
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // The rating dialog appears on even launches from the fourth on (4, 6, 8, ...) until
        // dontshowagain is stored as true.
        if (!dontShowAgain && launch_count >= 4 && (launch_count % 2 == 0))
            if (System.currentTimeMillis() >= date_firstLaunch + (0)) {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.rate_dialog);
                TextView ratethisapp = dialog.findViewById(R.id.rateapp);
                final RatingBar rate = dialog.findViewById(R.id.ratingBar);
                rate.setOnRatingBarChangeListener(new RatingChangeListener(ratethisapp));

                ratethisapp.setOnClickListener(new RateClickListener(rate, this, editor, dialog));
                // Ask me later button
                TextView asklater = dialog.findViewById(R.id.asklater);
                asklater.setOnClickListener(new AskLaterListener(dialog));

                TextView dontask = dialog.findViewById(R.id.dontask);
                dontask.setOnClickListener(new DontAskListener(editor, dialog));
                dialog.show();
            }
        // The share dialog appears on odd launches from the ninth on (9, 11, 13, ...), so by
        // parity it never shares a launch with the rating dialog.
        if (!dontShowAgainShare && launch_count >= 8 && !(launch_count % 2 == 0))
            if (System.currentTimeMillis() >= date_firstLaunch + (0)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog dialog = builder.create();
                dialog.setTitle("Would you share app with friends");
                dialog.setMessage("Hey, I found this app. Its helpful to detect hidden camera's at hotel room. Check it out");

                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Share", new ShareListener(this, editor));
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelListener());
                dialog.show();
            }
        // Commits synchronously, writing the new launch count and, on the first launch, the
        // first-launch time.
        editor.commit();
        setTitle("Hidden Camera Detector");
        Button detectMagnetic = findViewById(R.id.rm);
        detectMagnetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,  HomeActivity.class));
                AdManager.getInstance(MainActivity.this).showAd();
            }
        });
        Button detectCam = findViewById(R.id.ic);
        detectCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks exist only from API 23; below that the scan opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Camera is listed first, so its outcome lands in grantResults[0];
                        // location is requested alongside but does not gate the scan.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 103);
                    }else {
                        startActivity(new Intent(MainActivity.this, ScanInfraredActivity.class));
                    }
                }else{
                    startActivity(new Intent(MainActivity.this, ScanInfraredActivity.class));
                }

            }
        });

        Button checkRooms = findViewById(R.id.tt);
        checkRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, StartActivity.class));
                AdManager.getInstance(MainActivity.this).showAd();
            }
        });
        Button sensitivity = findViewById(R.id.sensitivity);
        sensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, SensitivityActivity.class));

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the camera is granted under request code 103, the scan the user asked for opens.
        if (requestCode == 103 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(MainActivity.this, ScanInfraredActivity.class));
        }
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
        // Menu items are delegated to MenuActions, and its result is returned as-is.
        MenuActions menuActions = new MenuActions();
        return menuActions.handleMenuItem(id,this);
    }
}
