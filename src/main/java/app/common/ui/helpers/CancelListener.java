/*
 * Dismisses whichever dialog delivered the button click; the button index is ignored and nothing
 * else happens.
 */
package app.common.ui.helpers;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    public CancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
