/*
 * Acts on the submit button of a rating dialog: a low star rating opens an email chooser for
 * feedback, any other rating opens the app's store page, and both paths then store the don't-show
 * flag and close the dialog. The flag key is the same one DontAskListener writes.
 */
package app.common.ui.helpers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import app.util.builders.StringHelper;

public final class RateClickListener implements View.OnClickListener {
    public final RatingBar ratingBar;

    public final Context context;

    public final SharedPreferences.Editor prefsEditor;

    public final Dialog dialog;


    public RateClickListener(RatingBar ratingBar, Context context, SharedPreferences.Editor prefsEditor, Dialog dialog) {
        this.ratingBar = ratingBar;
        this.context = context;
        this.prefsEditor = prefsEditor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // If rating is less than 3 then send feedback mail
        if (ratingBar.getRating() < 3) {

            // The rating is a float, so 2.5 takes this branch while exactly 3.0 goes to the store
            // branch.
            Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
            feedbackIntent.setType("text/plain");
            feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@acmeapps.example"});
            feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Hidden Camera Detector - Feedback");
            feedbackIntent.putExtra(Intent.EXTRA_TEXT, "Hi Acmeapps, I have feedback for Hidden Camera Detector as - ");
            try {
                context.startActivity(Intent.createChooser(feedbackIntent, "Choose Gmail"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }

        // if rating is 3 or more then rate in play store
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(StringHelper.newBuilder("market://details?id=").append(context.getPackageName()).toString()));
            try {
                // Without a store app the click shows a toast instead of throwing.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "There is no app store installed.", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after either branch, whatever the outcome of the launch; commit writes
        // synchronously, and a null editor only skips storing.
        if (prefsEditor != null) {
            prefsEditor.putBoolean("dontshowagain", true);
            prefsEditor.commit();
        }
        // The dialog is dismissed in every case, after the preference is stored.
        dialog.dismiss();
    }
}
