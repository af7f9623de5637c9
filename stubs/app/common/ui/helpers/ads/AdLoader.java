// Stand-in for the ad service's native-ad loader, which is not rebuilt here: it shows no ad.
package app.common.ui.helpers.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance(Context context) {
        return INSTANCE;
    }

    /** Leaves the ad frame empty. */
    public void showNativeAd(Activity activity, FrameLayout adFrame) {
    }
}
