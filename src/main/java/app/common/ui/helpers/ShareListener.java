/*
 * Handles a dialog button by sending a plain-text share of the app's store link, then sets its own
 * flag, whose key differs from the rating flag, and closes the dialog.
 */
package app.common.ui.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.util.builders.StringHelper;

public final class ShareListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final SharedPreferences.Editor editor;


    public ShareListener(Context context, SharedPreferences.Editor editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, StringHelper.newBuilder("Hey, I found this app. Its helpful to detect hidden camera's at hotel room. Check it out.https://play.google.com/store/apps/details?id=")
                .append(context.getPackageName()).toString());
        share.setType("text/plain");
        // The intent is started directly, not wrapped in createChooser as the menu's share is.
        context.startActivity(share);

        // A null editor skips saving the flag but the dialog still closes.
        if (editor != null) {
            editor.putBoolean("share-dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
