/*
 * Checks that SensitivityActivity shows the stored "Sensitivity" value from the HCDETECTOR
 * preferences mirrored around 130, so bar progress is 130 minus the stored value. Moving the bar
 * stores 130 minus the new progress. The text always shows the progress followed by a percent
 * sign.
 */
package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensitivityActivityTest {
    private final SharedPreferences settings =
            RuntimeEnvironment.getApplication().getSharedPreferences("HCDETECTOR", 0);

    @Test
    public void sensitivityButtonOpensTheBarAndMovingItStoresTheValue() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sensitivity).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SensitivityActivity activity = Robolectric.buildActivity(SensitivityActivity.class, intent).setup().get();
        SeekBar bar = activity.findViewById(R.id.seekBar);
        TextView text = activity.findViewById(R.id.sentivityText);
        // With nothing stored the bar starts at 65, which is its own mirror, since 130 − 65 = 65.
        assertEquals(65, bar.getProgress());
        assertEquals("65%", text.getText().toString());

        bar.setProgress(40);
        // A progress of 40 is stored as 130 − 40 = 90.
        assertEquals(90, settings.getInt("Sensitivity", 0));
        assertEquals("40%", text.getText().toString());
    }

    @Test
    public void storedValueIsShownMirroredAround130() {
        settings.edit().putInt("Sensitivity", 30).commit();
        SensitivityActivity activity = Robolectric.buildActivity(SensitivityActivity.class).setup().get();
        // A stored 30 is shown as 130 − 30 = 100.
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.sentivityText)).getText().toString());
    }
}
