/*
 * Clicks each options menu item of MainActivity and checks the intent it started. Share and
 * write-us go through choosers whose wrapped intent is checked, rating and privacy policy are view
 * intents checked by their data, and sensitivity opens SensitivityActivity. The second test turns
 * on activity checking so that intents nothing can handle fail, then checks which items answer
 * with a toast.
 */
package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own freshly set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowActivity screen = shadowOf(activity);

    private Intent choose(int item) {
        // Fails the test at once if the click is not handled, for example when the id is missing
        // from the menu.
        assertTrue(screen.clickMenuItem(item));
        return screen.getNextStartedActivity();
    }

    @Test
    public void eachMenuItemStartsItsIntent() {
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent share = choose(R.id.action_cam_types).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        assertEquals("market://details?id=" + activity.getPackageName(), choose(R.id.support).getDataString());
        assertEquals(SensitivityActivity.class.getName(), choose(R.id.sensitivty).getComponent().getClassName());
        assertEquals("https://sites.google.com/view/acmeapps-privacy-policy/home",
                choose(R.id.privacy_policy).getDataString());

        Intent mail = choose(R.id.writeus).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void toastsWhenNoStoreOrMailAppHandlesTheIntent() {
        shadowOf(activity.getApplication()).checkActivities(true);

        // When no store app resolves, the support item shows two toasts with the thanks message
        // last.
        screen.clickMenuItem(R.id.support);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Thanks for rating this app!!", ShadowToast.getTextOfLatestToast());

        screen.clickMenuItem(R.id.privacy_policy);
        // The privacy-policy item adds no toast when nothing resolves it, so the count stays at 2.
        assertEquals(2, ShadowToast.shownToastCount());

        screen.clickMenuItem(R.id.writeus);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
