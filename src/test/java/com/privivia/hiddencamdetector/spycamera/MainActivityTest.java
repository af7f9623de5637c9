/*
 * Covers MainActivity's start screen and its launch-count prompts, kept in the "apprater"
 * preferences. Each test seeds launch_count, then builds the activity, which adds one and decides
 * which dialog to show. In these tests, launches 4, 6 and 10 show the rating dialog until
 * dontshowagain is set, launch 9 shows the share dialog until share-dontshowagain is set, and
 * launches 1 and 3 show neither. The rating dialog's action goes to the store page from 3 stars up
 * and to a feedback mail below that.
 */
package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

    /** Opens the start screen after the given number of earlier launches. */
    private MainActivity launchAfter(long earlierLaunches) {
        // commit writes at once, so the activity created on the next line reads this count.
        prefs.edit().putLong("launch_count", earlierLaunches).commit();
        // Creating the activity counts this launch, making the stored value earlierLaunches + 1,
        // and may open a prompt during setup.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Dialog newDialogOf(int shownBefore) {
        // ShadowDialog keeps every dialog shown in this test across launches, so a dialog counts
        // as new only when the total has grown past shownBefore.
        return ShadowDialog.getShownDialogs().size() > shownBefore ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void startScreenShowsTitleAndButtonsAndCountsTheLaunch() {
        MainActivity activity = launchAfter(0);

        assertEquals("Hidden Camera Detector", activity.getTitle().toString());
        for (int id : new int[]{R.id.rm, R.id.ic, R.id.tt, R.id.sensitivity}) {
            assertTrue(activity.findViewById(id) instanceof Button);
        }
        // First launch: the counter goes from 0 to 1 and the first-launch time is stored.
        assertEquals(1, prefs.getLong("launch_count", 0));
        assertNotEquals(0, prefs.getLong("date_firstlaunch", 0));
        assertNull(newDialogOf(0));
    }

    @Test
    public void ratingPromptOnFourthLaunchOpensStorePageFromThreeStars() {
        MainActivity activity = launchAfter(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RatingBar rating = dialog.findViewById(R.id.ratingBar);
        TextView label = dialog.findViewById(R.id.rateapp);

        // At 2.5 stars the action reads FEEDBACK; at 3 it reads RATE APP.
        rating.setRating(2.5f);
        assertEquals("FEEDBACK", label.getText().toString());
        rating.setRating(3f);
        assertEquals("RATE APP", label.getText().toString());

        // At 3 stars the tap opens the store page, stores dontshowagain and closes the dialog.
        label.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeTapWithoutAStoreAppStillStoresTheFlagAndCloses() {
        MainActivity activity = launchAfter(3);
        // With activity checking on, startActivity throws when no activity resolves the intent,
        // which is how a phone without a store app behaves here.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4f);

        dialog.findViewById(R.id.rateapp).performClick();

        // The failed store launch is caught and toasted, and the flag is still stored and the
        // dialog still closed.
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateTapBelowThreeStarsOpensFeedbackMail() {
        MainActivity activity = launchAfter(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2.5f);

        // Below 3 stars the same tap opens a mail chooser for feedback instead of the store.
        dialog.findViewById(R.id.rateapp).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@acmeapps.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void askLaterStoresNothingAndDontAskStoresTheFlag() {
        launchAfter(5);
        Dialog first = ShadowDialog.getLatestDialog();
        // Ask later only closes the dialog and writes nothing, so the prompt can come back on a
        // later launch.
        first.findViewById(R.id.asklater).performClick();
        assertFalse(first.isShowing());
        assertFalse(prefs.contains("dontshowagain"));

        launchAfter(5);
        Dialog second = ShadowDialog.getLatestDialog();
        // Don't ask stores the same flag that the rate path stores.
        second.findViewById(R.id.dontask).performClick();
        assertFalse(second.isShowing());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void sharePromptOnNinthLaunchSharesStoreLinkAndCancelOnlyCloses() {
        MainActivity activity = launchAfter(8);
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positive shares the store link and stores share-dontshowagain; the looper is idled so
        // the send intent is recorded.
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        assertTrue(prefs.getBoolean("share-dontshowagain", false));

        // Removing the flag lets the ninth launch show the share prompt again.
        prefs.edit().remove("share-dontshowagain").commit();
        activity = launchAfter(8);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative only dismisses: nothing is started and no flag is written.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.contains("share-dontshowagain"));
    }

    @Test
    public void promptsFollowTheLaunchCount() {
        launchAfter(2);
        assertNull("no prompt on launch 3", newDialogOf(0));

        launchAfter(9);
        Dialog tenth = newDialogOf(0);
        assertTrue("rating prompt again on launch 10", tenth.findViewById(R.id.rateapp) != null);

        // Once dontshowagain is set the rating prompt is skipped; passing 1 ignores the dialog
        // from the launch before in this test.
        prefs.edit().putBoolean("dontshowagain", true).commit();
        launchAfter(9);
        assertNull("no rating prompt once declined", newDialogOf(1));
    }

    @Test
    public void infraredButtonAsksForCameraThenOpensTheScan() {
        MainActivity activity = launchAfter(0);
        // Without camera permission, the tap asks for camera and fine location with request code
        // 103 and does not open the scan.
        activity.findViewById(R.id.ic).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(103, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Granting CAMERA alone is enough for the next tap to start ScanInfraredActivity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.ic).performClick();
        assertEquals(ScanInfraredActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
