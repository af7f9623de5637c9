/*
 * Keeps a label in step with the rating bar, switching its text between FEEDBACK and RATE APP
 * whenever the rating changes.
 */
package app.common.ui.helpers;

import android.widget.RatingBar;
import android.widget.TextView;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final TextView label;


    public RatingChangeListener(TextView label) {
        this.label = label;
    }

    /**
     * fromUser is not checked, so ratings set in code relabel the view too.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Same threshold as RateClickListener, so 3.0 counts as a rating, not feedback.
        if (rating < 3) {
            label.setText("FEEDBACK");
        } else {
            label.setText("RATE APP");
        }
    }
}
