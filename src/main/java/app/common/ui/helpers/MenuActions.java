/*
 * Maps an options-menu item id to an action on the given activity: sharing an invitation text,
 * opening the app's store page, opening the sensitivity screen, opening the privacy policy in a
 * browser, or composing a support email. Ids that match no branch do nothing, and every path
 * returns true, so callers always see the item as handled.
 */
package app.common.ui.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.util.builders.StringHelper;

import com.privivia.hiddencamdetector.spycamera.R;
import com.privivia.hiddencamdetector.spycamera.SensitivityActivity;

public class MenuActions {


    public Boolean handleMenuItem(final int id, Activity activity) {
        if (id == R.id.action_cam_types) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Stay secure and safe with Hidden camera detector app");
            // The text ends with the running package's name, so the shared store link points at
            // whichever package executes this code.
            shareIntent.putExtra(Intent.EXTRA_TEXT, StringHelper.newBuilder("Detect hidden cameras in hotels, malls and changing rooms using this Hidden camera detector app.Try now - https://play.google.com/store/apps/details?id=")
                    .append(activity.getPackageName()).toString());
            Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
            activity.startActivity(chooserIntent);
        } else if(id==R.id.support){
            Intent launchStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.newBuilder("market://details?id=").append(activity.getPackageName()).toString()));
            try {
                activity.startActivity(launchStoreIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Google play store not found", Toast.LENGTH_LONG).show();
            }

            // This thanks toast runs after the try, so it appears even when the store page could
            // not be opened.
            Toast.makeText(activity, "Thanks for rating this app!!", Toast.LENGTH_LONG).show();
        }
        else if (id == R.id.sensitivty) {
            Intent i = new Intent(activity, SensitivityActivity.class);
            activity.startActivity(i);
        } else if (id == R.id.privacy_policy) {
            // Any failure to open the page, not only a missing browser, is swallowed and the call
            // still returns true.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/acmeapps-privacy-policy/home")));
            } catch (Exception e) {

            }
            return true;
        } else if (id == R.id.writeus) {
            Intent writeEmail = new Intent(Intent.ACTION_SEND);
            // This MIME type narrows the chooser to apps that handle email messages rather than
            // every text sharer.
            writeEmail.setType("message/rfc822");
            writeEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@acmeapps.example"});
            writeEmail.putExtra(Intent.EXTRA_SUBJECT, "I have query for hidden camera detector app");
            writeEmail.putExtra(Intent.EXTRA_TEXT, "Hi acmeapps, \n" +
                    "I have issue with hidden camera detector app- <write your query> \n" +
                    "Regards, \n" +
                    "Hidden Camera detector user \n");
            try {
                activity.startActivity(Intent.createChooser(writeEmail, "Choose Gmail or Mail"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return true;
    }
}
