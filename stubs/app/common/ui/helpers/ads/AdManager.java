// Stand-in for the ad service's interstitial-ad manager, which is not rebuilt here: it loads and
// shows no ad.
package app.common.ui.helpers.ads;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
