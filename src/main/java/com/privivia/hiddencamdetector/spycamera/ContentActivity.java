/*
 * Shows hidden-camera advice for one chosen place and lets the user share a finding. onCreate
 * reads the CHOICE and SUSPECT extras, picks a heading and an HTML message for that place, and
 * wires the single button. In the first view the button relaunches this same activity with SUSPECT
 * set to "T", which shows precautions instead of general tips. In that second view the button
 * opens a share dialog whose location field is prefilled by checking connectivity with
 * hasInternetConnection and then reverse geocoding the last known position with reverseGeocode.
 * Menu items are handed to MenuActions.
 */
package com.privivia.hiddencamdetector.spycamera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.helpers.MenuActions;

import app.common.ui.helpers.ads.AdLoader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs twice in the normal flow: once as the general advice screen, and once, started by its own
 * button, as the precautions and sharing screen.
 */
public class ContentActivity extends AppCompatActivity {

    /**
     * True only when the SUSPECT extra is exactly "T". It chooses the message text, the button
     * label and what the button click does, and is read inside the click listener after onCreate.
     */
    public boolean suspect = false;
    /**
     * Builds the whole screen from the launching intent's extras. A missing extras bundle leaves
     * choice empty, so no case matches, the heading stays empty and only the closing sentence is
     * shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

            // The native ad is placed into this frame before any content is filled in.
            FrameLayout adView = findViewById(R.id.admob_native);

            AdLoader.getInstance(this).showNativeAd(this, adView);

        String choice =  "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            choice = bundle.getString("CHOICE");
            String suspectExtra = bundle.getString("SUSPECT");
            // Calling equals on the literal keeps a missing SUSPECT extra (null) from throwing and
            // leaves suspect false.
            if("T".equals(suspectExtra)) {
                suspect = true;
            }
        }
        // Shows the logo, the title and the Up arrow in the action bar. The title is then set to
        // the raw choice string.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        this.setTitle(choice);
        ImageView img = findViewById(R.id.imageView);
        // The image view from the layout is hidden on every path.
        img.setVisibility(View.GONE);
        String heading = "";
        String msg = "";
        // Matches exact, case-sensitive place names. Any other value leaves heading and msg empty.
        switch (choice){
            case "Bathroom":
                // The place name is uppercased into the heading, so "Bathroom" gives "POSSIBILITY
                // OF CAM IN BATHROOM IS 12%".
                heading = "POSSIBILITY OF CAM IN " + choice.toUpperCase() + " IS 12%";
                if(!suspect) {
                    // The messages are HTML fragments that Html.fromHtml renders further down. The
                    // non-suspect texts end by pointing the user to the button, which leads to the
                    // suspect view.
                    msg = "Camera can be detected from its lens.Any aperture that has reflection can be a lens." +
                            "<br> <br>Possible suspicious devices inside bathroom are <br>" +
                            "1. Water heater <br><br> 2. Mirror <br><br> 3. Ceiling / Smoke detector <br><br> 4. Lamps or bulbs <br><br>" +
                            " 5. Hair dryer <br><br> 6. Fancy electronic that need power supply or battery" +
                            "<br><br> <p> Check for the lens inside these devices. Do not forget to have a look around ceiling," +
                            " abnormal structures and useless objects that normally not kept inside bathrooms</p>" +
                            "<br><br>Click below to find remedy";
                } else {
                    // The suspect variant pairs each device with a precaution and separates
                    // entries with horizontal rules.
                    msg = "Scan for below devices (For manual scan, scan for lens looking part over below devices)<br><br>1. Water heater - " +
                            "Precaution :  Turn off heater and then bath <br><hr><br>" +
                            " 2. Mirror -Precaution : Touch the mirror. Do you feel any gap between your finger and " +
                            "its reflection? If NO,there could be camera behind the mirror glass <br><hr><br>" +
                            " 3. Ceiling / Smoke detector -Precaution :  Apply sticker/sellotape over the viewable part of the detector  <br><hr><br> " +
                            "4. Lamps or bulbs -Precaution : Can't do much. Use curtains whenever possible<br><br>" +
                            " <p>If you find anything even if suspicious, complaint to the authority.</p>";
                }
                break;
            case "Bedroom":
                heading = "POSSIBILITY OF CAM IN " + choice.toUpperCase() + " IS 15%";
                if(!suspect) {
                    msg = "Camera can be detected from its lens.Any aperture that has reflection can be a lens.<br> " +
                            "<br> Check for lens inside following equipments<br>" +
                            "1. Smoke Detector <br><br> 2. Air Conditioner <br><br> 3. Television <br><br> 4. Night lamp " +
                            "<br><br> 5. Flower pot <br><br> 6. Coffee maker<br><br>" +
                            " <p> This is not it! Also check for camera lens near by paintings, cupboard and drawers.<p>" +
                            "<br><br>Click below to find remedy";
                } else {
                    msg = "Scan for below devices (For manual scan, scan for lens looking part over below devices)<br><br>" +
                            "1. Smoke Detector - Precaution : Apply sticker/sellotape over the viewable part of the detector " +
                            "<br><hr><br> 2. Air Conditioner - Precaution : If possible use fans and turn off the AC. Turn rotating blades OFF.  " +
                            "<br><hr><br> 3. Television - Precaution : Turn off main supply. Keep objects front of the lens looking pat of the TV. " +
                            "<br><hr><br> 4. Night lamp - Precaution : Keep it off or change its direction " +
                            "<br><hr><br> 5. Flower pot - Change position to least viewable area. " +
                            "<br><hr><br> 6. Coffee maker - Precaution : Unplug it and put it inside cupboard<br>" +
                            " <p> Finally do not forget to turn lights off.<p>";
                }
                break;
            case "Changing room":
                heading = "POSSIBILITY OF CAM IN " + choice.toUpperCase() + " IS 19%";
                if(!suspect) {
                    msg = "Camera can be detected from its lens.Any aperture that has reflection can be a lens."
                            + "<br> <br>Possible suspicious devices inside Changing rooms are <br>"
                            + "1. Mirror <br><br> 2. Hanger <br><br> 3. Ceiling / Smoke detector <br><br>" +
                            "<br><br> <p> Do not forget to have a look around ceiling, abnormal structures and useless objects around</p>"
                            + "<br><br>Click below to find remedy";
                }
                else
                {
                    msg = "Scan for below devices (For manual scan, scan for lens looking part over below devices)<br><br>" +
                            "1. Mirror -Touch the mirror. Do you feel any gap between your finger and " +
                            "its reflection? If NO, there could be camera behind the mirror glass.Report immediately or change the room. " +
                            "<br><hr><br> 2. Hanger - Check for lens looking aperture for hanger especially screw looking objects. " +
                            "Put cloths covering all the screws  " +
                            "<br><hr><br> 3. Ceiling / Smoke detector -  Apply sticker/sellotape over the viewable part of the detector. " +
                            "<br><br><br><br> <p>If you find anything suspicious, leave immediately and complaint to the authority.</p>";
                }
                break;
            case "Outside":
                // Unlike the other cases, this heading carries no percentage.
                heading = "OUTSIDE YOU MIGHT BE UNDER CCTV ";
                if(!suspect) {
                    msg = "In outside world, you are more prone to be under CCTV surveillance." +
                            " Be cautious for CCTV inside elevator, ATM room, waiting areas, airport, " +
                            "railway station, office premises etc.";
                }
                else
                {
                    msg = "In outside world, you are not supposed to hide your identity in official places so " +
                            "just be cautious and behave accordingly.";
                }
                break;

        }
        ((TextView)findViewById(R.id.where)).setText(heading);
        TextView messageView = findViewById(R.id.textView2);
        // LinkMovementMethod makes any link in the rendered HTML clickable and lets the text view
        // handle touch for it.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Appended to every message, including the empty one of an unmatched choice.
        msg +="<br><br>Some easy steps can save you from uneasy situations";
        messageView.setText(Html.fromHtml(msg));
        // Resets the scroll position so the heading is visible after the text is set.
        findViewById(R.id.scrollView).scrollTo(0,0);
        Button btn = findViewById(R.id.button);
        // Only the suspect view relabels the button. Otherwise the label comes from the layout.
        if(suspect)
        {
            btn.setText("Share test results");
        }
        // choice is reassigned above, so the anonymous listener needs this final copy to capture
        // it.
        final String choice1 = choice;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses between opening the share dialog (suspect view) and starting the suspect
                // view.
                if(suspect)
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ContentActivity.this);
                    // Each provider's last known location can be null, for example when that
                    // provider has never produced a fix.
                    LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    Location loc_lastLocation_network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    Location loc_lastLocation_gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    LinearLayout linearLayout = new LinearLayout(ContentActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(10, 10, 10, 10);
                    // Created before the try block so the catch block can still turn it into an
                    // empty field with a hint.
                    final EditText locationField = new EditText(ContentActivity.this);
                    List<Address> addresses1 = null;
                    String address, city, state, countryName, postalcode, knownName;
                    Geocoder geocoder= new Geocoder(ContentActivity.this, Locale.getDefault());
                    try {
                        // Lifts the thread policy on this UI thread, so the blocking HTTP calls in
                        // hasInternetConnection and reverseGeocode run here without StrictMode's
                        // checks.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        // resolve the address through Google's geocoding service
                        if(hasInternetConnection()) {
                            // GPS is tried first and the network provider is used only when GPS
                            // has no last known location.
                            double latitude1 = 0.0, longitude1 = 0.0;
                            if (loc_lastLocation_gps != null) {
                                latitude1 = loc_lastLocation_gps.getLatitude();
                                longitude1 = loc_lastLocation_gps
                                        .getLongitude();
                                // Example: a GPS fix at 12.5, -3.25 is sent as
                                // latlng=12.500000,-3.250000, and the formatted addresses that
                                // come back are returned.
                                addresses1 = reverseGeocode(latitude1, longitude1);
                            } else if (loc_lastLocation_network != null) {
                                latitude1 = loc_lastLocation_network.getLatitude();
                                longitude1 = loc_lastLocation_network
                                        .getLongitude();
                                addresses1 = reverseGeocode(latitude1, longitude1);
                            }
                        }
                        else {
                            // After the toast, addresses1 is still null, so the next line ends up
                            // in the catch block.
                            Toast.makeText(ContentActivity.this,"No internet connection", Toast.LENGTH_SHORT).show();
                        }
                        // Only the first result's first address line is shown in the field. A null
                        // or empty list throws here and is handled below.
                        address = addresses1.get(0).getAddressLine(0);
                        city = addresses1.get(0).getLocality();
                        state = addresses1.get(0).getAdminArea();
                        countryName = addresses1.get(0).getCountryName();
                        postalcode = addresses1.get(0).getPostalCode();
                        knownName = addresses1.get(0).getFeatureName();
                        locationField.setText(address);
                    }
                    catch(Exception e)
                    {
                        // On any failure the field is left blank with a gray "Enter location"
                        // hint, so the user can type the place by hand.
                        e.printStackTrace();
                        locationField.setText("");
                        locationField.setHint("Enter location");
                        locationField.setHintTextColor(Color.GRAY);
                    }

                    // Starts checked, meaning a camera was found. Its label is switched by the
                    // listener below so that the text always matches the state.
                    final CheckBox foundBox = new CheckBox(ContentActivity.this);
                    foundBox.setChecked(true);
                    foundBox.setText("Found camera at this location");
                    linearLayout.addView(locationField);
                    linearLayout.addView(foundBox);
                    foundBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            String label = "Found camera at this location";
                            if(!isChecked)
                            {
                                // Unchecking changes the claim to "This place is safe". Checking
                                // again restores the found-camera label.
                                label = "This place is safe";
                            }
                            foundBox.setText(label);

                        }
                    });

                    alertDialog.setTitle("Help others sharing your test results");
                    // The dialog shows the location field above the checkbox, in the order they
                    // were added to the layout.
                    alertDialog.setView(linearLayout);
                    alertDialog.setPositiveButton("Share", new  DialogInterface.OnClickListener() {
                        public void  onClick(DialogInterface dialog, int which) {
                            String msg;
                            // The text depends on the checkbox at the moment Share is pressed.
                            // Example: checked with "Room 5" gives "Found Hidden Camera at Room
                            // 5". Unchecked gives "Room 5 seems to be safe from hidden camera".
                            if(foundBox.isChecked())
                                msg = "Found Hidden Camera at " + locationField.getText().toString();
                            else
                                msg = locationField.getText().toString() + " seems to be safe from hidden camera";
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // Html.fromHtml(...).toString() strips the tags, so the subject is
                            // plain text without the bold markup or line break.
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Html.fromHtml("<b>Your friend has shared you test results using HCD</b><br>").toString());
                            // The store link is built from this app's package name. As with the
                            // subject, the HTML is turned into plain text, so <br> becomes line
                            // breaks.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg+" <br><br>Get app from Google play - https://play.google.com/store/apps/details?id="+getPackageName()).toString());
                            // The chooser lets the user pick any app that accepts ACTION_SEND with
                            // text/plain.
                            startActivity(Intent.createChooser(sendIntent, "Share via"));

                        }
                    });
                    alertDialog.setNegativeButton("Not interested", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the dialog without sharing.
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
                else
                {
                    // Starts a new instance on top of this one with the same place and SUSPECT
                    // "T", so Back returns to the general advice.
                    Intent intent = new Intent(getBaseContext(), ContentActivity.class);
                    intent.putExtra("CHOICE", choice1);
                    intent.putExtra("SUSPECT", "T");
                    startActivity(intent);
                }
            }
        });
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);
    }

    /**
     * Returns true only when there is an active network and an HTTP request to a well-known host
     * answers with status 200. Any other status, or an IOException, gives false. The request
     * blocks the calling thread for up to the timeouts below.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // checking current active network state
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            HttpURLConnection urlc = null;
            try {
                // The probe goes out as plain HTTP, so a network that blocks or intercepts it can
                // make this return false even when other traffic would work.
                urlc = (HttpURLConnection) (new URL("http://www.google.com")
                        .openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                // Asks the server to close the connection after this one response instead of
                // keeping it alive.
                urlc.setRequestProperty("Connection", "close");
                // Limits connection setup and each read to 1500 ms, so a missing route or a
                // stalled answer fails fast.
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();
                // Only 200 counts as connected. Any other status falls through to return false
                // below.
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return true;
                }
            } catch (IOException e) {
                return false;

            } finally {
                // The finally block runs on every path, including after the early returns, so the
                // connection is always released.
                if (urlc != null) {
                    urlc.disconnect();
                }
            }

        }
        return false;
    }


    /**
     * doing the actual web service call
     *
     * @param latitude
     *            - the latitude to reverse geocode
     * @param longitude
     *            - the longitude to reverse geocode
     * @return a list of addresses
     */
    public static List<Address> reverseGeocode(double latitude, double longitude) {
        // build the request URL
        String url = "https://maps.googleapis.com/maps/api/" +
                "geocode/json?latlng=%1$f,%2$f&sensor=true&language=";
        // Adds the device language code, for example "en", so the service answers in that
        // language.
        url += Locale.getDefault().getLanguage();
        // The language code is appended before formatting, and Locale.ENGLISH keeps '.' as the
        // decimal separator. %f gives six decimals: latitude 12.5, longitude -3.25 become
        // "latlng=12.500000,-3.250000".
        url = String.format(Locale.ENGLISH, url, latitude, longitude);

        // build the request itself
        HttpGet request = new HttpGet(url);
        // These parameters carry only the timeouts and are passed to the client when it is built.
        BasicHttpParams params = new BasicHttpParams();
        // Connection setup and each read are limited to 4000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 4000);
        HttpConnectionParams.setSoTimeout(params, 4000);
        // A new Apache client is created for each call and shut down in the finally block.
        HttpClient client = new DefaultHttpClient(params);
        HttpResponse response;
        // The result tells three outcomes apart: null when the request or reading fails, an empty
        // list when the JSON status is not OK, and one Address per result otherwise.
        List<Address> retList = null;
        try {
            // call the web service
            response = client.execute(request);

            HttpEntity entity = response.getEntity();
            // The body is decoded as UTF-8 whatever charset the response declares.
            InputStreamReader stream = new InputStreamReader(entity.getContent(), "UTF-8");
            int b;
            StringBuilder sb = new StringBuilder();
            // Reads the UTF-8 body one char at a time until end of stream (-1).
            while ((b = stream.read()) != -1) {
                sb.append((char) b);
            }
            stream.close();

            // parse the result JSON data
            JSONObject jsonResult = new JSONObject();
            try {
                jsonResult = new JSONObject(sb.toString());
                // The list is created before the status check, so a reply like ZERO_RESULTS gives
                // an empty list rather than null.
                retList = new ArrayList<Address>();
                if ("OK".equalsIgnoreCase(jsonResult.getString("status"))) {
                    JSONArray results = jsonResult.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        String formattedAddress = result.getString("formatted_address");
                        Address addr = new Address(Locale.ITALY);
                        addr.setAddressLine(0, formattedAddress);
                        retList.add(addr);
                    }
                }
            } catch (JSONException e) {
                // A parse error is logged and whatever was added so far is returned. For example,
                // if the third result lacks formatted_address, the list holds the first two.
                Log.e(ContentActivity.class.getName(),
                        "Error parsing Google geocode webservice response.",
                        e);
            }
        } catch (ClientProtocolException e) {
            Log.e(ContentActivity.class.getName(), "Error calling Google geocode webservice.", e);
        } catch (IOException e) {
            Log.e(ContentActivity.class.getName(), "Error calling Google geocode webservice.", e);
        } finally {
            // Shutting down the connection manager releases the client's connections on success
            // and on every error path.
            client.getConnectionManager().shutdown();
        }

        return retList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as the home screen.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item's id is all that is passed on. Per-item behavior lives in MenuActions.
        int id = item.getItemId();
        MenuActions menuActions = new MenuActions();
        // Whether the item counts as handled is whatever handleMenuItem returns.
        return menuActions.handleMenuItem(id, ContentActivity.this);
    }
}
