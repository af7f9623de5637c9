/*
 * Dismisses the held dialog on any click and writes no preference, unlike the listeners that store
 * a don't-show flag.
 */
package app.common.ui.helpers;

import android.app.Dialog;
import android.view.View;

public final class AskLaterListener implements View.OnClickListener {

    public final Dialog dialog;


    public AskLaterListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
