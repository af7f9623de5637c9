/*
 * Shows the activity_start layout, and open starts ContentActivity with an intent carrying the
 * clicked view's text, so which room opens next depends only on that label.
 */
package com.privivia.hiddencamdetector.spycamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user pick a room. Each button's label is passed to ContentActivity as "CHOICE".
 */
public class StartActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    public void open(View v) {
        Intent intent = new Intent(this, ContentActivity.class);
        // The cast needs the clicked view to be a Button; any other view passed to open throws
        // ClassCastException here.
        intent.putExtra("CHOICE", ((Button) v).getText().toString());
        startActivity(intent);
    }
}
