/*
 * Tests HomeActivity's magnetometer scan. openWithMagnetometer adds a fake magnetic sensor before
 * the activity is built, and read then pushes readings to it. The activity turns each reading into
 * a magnitude text, a band label, an icon alpha, a graph point and sounds. The "HCDETECTOR"
 * preferences hold the disclaimer and mute flags that the activity writes and the tests read.
 */
package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    /**
     * The file the activity keeps its disclaimer and mute flags in; Robolectric gives each test a
     * fresh application, so it starts empty.
     */
    private final SharedPreferences settings = app.getSharedPreferences("HCDETECTOR", 0);
    /**
     * Set only by openWithMagnetometer, so read fails with a null sensor until a scan has been
     * opened that way.
     */
    private Sensor magnetometer;

    /**
     * Runs before every test, so the beep resource is known before any activity prepares a player.
     * The info gives it a 200 ms length and no preparation delay.
     */
    @Before
    public void registerBeep() {
        // The host's codec: Robolectric's media player plays only sources it was told of.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Opens the scan on a phone with a magnetometer; a null intent is the default one. */
    private ActivityController<HomeActivity> openWithMagnetometer(Intent intent) {
        // Must be added before setup: the activity looks for a magnetic sensor while starting and
        // shows the no-sensor text if none is there.
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(magnetometer);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private void read(float x, float y, float z) {
        // Delivers one reading at once to every registered listener, the activity included.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void magnetometerButtonOpensTheScanThatShowsEachReading() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rm).performClick();
        HomeActivity activity = openWithMagnetometer(shadowOf(main).getNextStartedActivity()).get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // These components give a magnitude of about 50.7. The reading text shows its whole part,
        // 50, and the value falls in the computer, TV or mobile band.
        read(30.4f, 0f, 40.6f);
        assertEquals("50", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
        assertEquals("Computer / TV / Mobile detected",
                ((TextView) activity.findViewById(R.id.displaydevice)).getText().toString());
        assertEquals(50.8f, activity.graphView.values.get(0), 0.01f);

        // A magnitude of 100 falls in the small-speaker band, which makes the icon half
        // transparent and starts the beep.
        read(100f, 0f, 0f);
        assertEquals(0.5f, activity.findViewById(R.id.imageView4).getAlpha(), 0f);
        assertTrue(activity.beepPlayer.isPlaying());
    }

    @Test
    public void eachBandHasItsLabelAndABoundKeepsTheLast() {
        HomeActivity activity = openWithMagnetometer(null).get();
        TextView label = activity.findViewById(R.id.displaydevice);
        ImageView icon = activity.findViewById(R.id.imageView4);
        // Each row reads along x only, so the magnitude equals its first value; the rows climb
        // through every band, with the label and icon alpha expected for each.
        Object[][] bands = {
                {10f, "No potential camera detected", 0f},
                {50f, "Computer / TV / Mobile detected", 0f},
                {70f, "Potential camera / Refrigerator detected", 1f},
                {100f, "Potential camera / small speaker detected", 0.5f},
                {130f, "Potential camera detected", 0.5f},
                {150f, "Detected high radiation", 0f},
        };
        for (Object[] band : bands) {
            read((Float) band[0], 0f, 0f);
            assertEquals(band[1], label.getText().toString());
            assertEquals((Float) band[2], icon.getAlpha(), 0f);
        }
        // Every one of the six readings added a graph point, and the last, highest band left the
        // warning sound playing.
        assertEquals(6, activity.graphView.values.size());
        assertTrue(activity.warningPlayer.isPlaying());

        // Dropping to 80 after the high-radiation reading changes only the number: the label, the
        // icon and the graph point count stay as the last band left them.
        read(80f, 0f, 0f);
        assertEquals("80", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
        assertEquals("Detected high radiation", label.getText().toString());
        assertEquals(6, activity.graphView.values.size());
        assertEquals(0f, icon.getAlpha(), 0f);
    }

    @Test
    public void disclaimerShowsOnlyOnTheFirstOpen() {
        // The first open shows the disclaimer and stores the flag; resetting the dialog shadow
        // lets the second open prove that no new dialog appears.
        openWithMagnetometer(null);
        assertTrue(settings.getBoolean("DesclaimerShown", false));
        ShadowAlertDialog.reset();

        // No sensor is added here, so only the stored flag can be keeping the dialog away.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutMagneticSensorSaysSoAndToastsAfterThreeSeconds() {
        // With no magnetic sensor registered, the text says so right away, while the toast waits
        // on a delayed message.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("No magnetic sensor", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());

        // Moving the main looper's clock forward by exactly three seconds runs that delayed toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("No magnetic sensor on your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteIsKeptAcrossPauseAndResume() {
        ActivityController<HomeActivity> controller = openWithMagnetometer(null);
        ImageView muteIcon = controller.get().findViewById(R.id.mute);
        // A tap stores mute as true right away.
        muteIcon.performClick();
        assertTrue(settings.getBoolean("mute", false));

        // Held across pause and resume so the test can check that this player was ended by the
        // lifecycle.
        MediaPlayer idlePlayer = controller.get().warningPlayer;
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idlePlayer).getState());
        // After resume, both the field and the icon show the mute state that was stored before the
        // pause.
        assertTrue(controller.get().mute);
        assertEquals(R.drawable.mute, shadowOf(muteIcon.getDrawable()).getCreatedFromResId());

        // A second tap toggles back, storing false and showing the unmute icon.
        muteIcon.performClick();
        assertFalse(settings.getBoolean("mute", true));
        assertEquals(R.drawable.unmute, shadowOf(muteIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backLeavesTheScreenAndStopsListening() {
        HomeActivity activity = openWithMagnetometer(null).get();
        // Back finishes the activity and unregisters its sensor listener, so no further readings
        // reach it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(sensors.hasListener(activity));
    }
}
