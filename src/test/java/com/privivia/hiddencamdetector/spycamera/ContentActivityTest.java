/*
 * Drives ContentActivity through Robolectric. The path runs from the start screen, through
 * StartActivity, to a room checklist, whose button opens a second ContentActivity with "SUSPECT"
 * set that lists precautions and offers sharing. shareDialog and share must be called in that
 * order. The first cuts the network and opens the dialog; the second confirms it, drains the main
 * looper and reads the text from the chooser's wrapped intent. Unknown rooms, the found checkbox,
 * a failing reverse geocode and the options menu are covered too.
 */
package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    /**
     * Every room's text ends with this line, and a choice that matches no room shows it alone.
     */
    private static final String COMMON_LINE = "Some easy steps can save you from uneasy situations";

    private static ContentActivity open(Intent intent) {
        // setup() runs create, start and resume, so the views are already filled from the intent's
        // extras when the test reads them.
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static String text(ContentActivity activity, int id) {
        // The id must name a TextView or a subclass such as Button, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the share dialog of a room's precautions, offline, with "Main St" typed in. */
    private static AlertDialog shareDialog(ContentActivity activity) {
        // A null active network makes the activity see no connection. It then toasts that and
        // leaves the location field empty for typing rather than filling it.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // On a screen opened with SUSPECT, this button is the share button, and its click builds
        // the dialog returned below.
        activity.findViewById(R.id.button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String share(ContentActivity activity, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click queued on the main looper, so the started chooser is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is a chooser; the real share intent sits in its EXTRA_INTENT, and
        // that intent's EXTRA_TEXT is the message returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void roomChecklistLeadsToItsPrecautions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric does not launch started activities by itself, so each recorded intent is
        // replayed into a new controller by hand.
        main.findViewById(R.id.tt).performClick();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Finds the room button by its visible label, the same text that StartActivity.open puts
        // in CHOICE.
        start.getWindow().getDecorView().findViewsWithText(found, "Bedroom", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        ContentActivity checklist = open(shadowOf(start).getNextStartedActivity());
        assertEquals("Bedroom", checklist.getTitle().toString());
        // The display options are compared as one bitmask, so adding or dropping any action bar
        // flag breaks this check.
        assertEquals(13, checklist.getSupportActionBar().getDisplayOptions());
        assertEquals("POSSIBILITY OF CAM IN BEDROOM IS 15%", text(checklist, R.id.where));
        assertTrue(text(checklist, R.id.textView2).contains("Click below to find remedy"));

        // The checklist's button starts the next screen with SUSPECT set to "T", and that screen
        // is opened from the recorded intent.
        checklist.findViewById(R.id.button).performClick();
        Intent next = shadowOf(checklist).getNextStartedActivity();
        assertEquals("T", next.getStringExtra("SUSPECT"));
        ContentActivity precautions = open(next);
        // With SUSPECT present, the same layout relabels the button for sharing and lists
        // precautions in place of the checklist.
        assertEquals("Share test results", text(precautions, R.id.button));
        assertTrue(text(precautions, R.id.textView2).contains("Precaution : Apply sticker"));
        assertTrue(text(precautions, R.id.textView2).trim().endsWith(COMMON_LINE));
    }

    @Test
    public void unknownChoiceShowsOnlyTheCommonLine() {
        // Kitchen matches no room, so the where line stays empty and only COMMON_LINE is left.
        ContentActivity activity = open(new Intent().putExtra("CHOICE", "Kitchen"));
        assertEquals("", text(activity, R.id.where));
        assertEquals(COMMON_LINE, text(activity, R.id.textView2).trim());
    }

    @Test
    public void shareTestResultsOfflineLeavesTheLocationForTyping() {
        // Giving SUSPECT directly opens the precautions screen without passing through the
        // checklist.
        ContentActivity activity = open(new Intent().putExtra("CHOICE", "Bathroom").putExtra("SUSPECT", "T"));
        AlertDialog dialog = shareDialog(activity);
        // The dialog's view is a LinearLayout with the location field as child 0 and the found
        // checkbox as child 1; both tests rely on that order.
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        EditText location = (EditText) form.getChildAt(0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("", location.getText().toString());
        assertEquals("Enter location", location.getHint().toString());
        // The box's label follows its checked state: this found wording when the dialog opens, and
        // the safe wording once it is unchecked.
        assertEquals("Found camera at this location", ((CheckBox) form.getChildAt(1)).getText().toString());

        location.setText("Main St");
        // The typed location goes right after the fixed opening of the found message.
        assertTrue(share(activity, dialog).startsWith("Found Hidden Camera at Main St"));
    }

    @Test
    public void uncheckedBoxSharesThatThePlaceIsSafe() {
        ContentActivity activity = open(new Intent().putExtra("CHOICE", "Outside").putExtra("SUSPECT", "T"));
        AlertDialog dialog = shareDialog(activity);
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText("Main St");
        CheckBox found = (CheckBox) form.getChildAt(1);
        // Unchecking swaps the label and switches the shared message to the safe wording, which
        // starts with the location.
        found.setChecked(false);
        assertEquals("This place is safe", found.getText().toString());

        String message = share(activity, dialog);
        assertTrue(message.startsWith("Main St seems to be safe from hidden camera"));
        // The safe message ends with the store page link built from the package name.
        assertTrue(message.endsWith("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void reverseGeocodeIsNullWhenTheCallFails() {
        // In the test runner the lookup call fails, and reverseGeocode returns null for that
        // failure rather than throwing.
        assertNull(ContentActivity.reverseGeocode(12.5, -3.25));
    }

    @Test
    public void menuWorksOnTheContentScreen() {
        ContentActivity activity = open(new Intent().putExtra("CHOICE", "Bathroom"));
        // The same sensitivty item as on the start screen opens SensitivityActivity from here as
        // well.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.sensitivty));
        assertEquals(SensitivityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
