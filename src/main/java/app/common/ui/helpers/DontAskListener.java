/*
 * On click, stores the don't-show-again flag when an editor was given, then always dismisses the
 * dialog; a null editor only skips the save.
 */
package app.common.ui.helpers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontAskListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public DontAskListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
