/*
 * Checks the options menu that every exercise shares. One test follows About from Write2Activity
 * into AboutAppActivity and checks its bundled page and its banner. The other opens each exercise
 * and clicks every menu item, reading the Intent that Robolectric records instead of launching it.
 * Rate and other-apps must target the Play Store app, and share must wrap a plain-text ACTION_SEND
 * in a chooser.
 */
package com.ralrelor.past_tenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Expected both as the rate Intent's data and at the end of the share text, so both must use
     * this exact address.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en";

    @Test
    public void aboutShowsThePageWithItsBanner() {
        Activity exercise = AppDriver.open(R.id.btnPastCont, Write2Activity.class);
        // clickMenuItem delivers the item to the activity's options-item handling without drawing
        // the menu.
        shadowOf(exercise).clickMenuItem(R.id.menu_item_help);
        AboutAppActivity about = AppDriver.follow(exercise, AboutAppActivity.class);
        WebView page = about.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        FrameLayout banner = about.findViewById(R.id.ad_view_container);
        // Exactly one child, the banner view that is added to the container at run time; under
        // these test sources AdView is a blank view.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void menuItemsStartTheirIntentsFromEveryExercise() {
        for (int i = 0; i < AppDriver.HOME_BUTTONS.length; i++) {
            Activity exercise = AppDriver.open(AppDriver.HOME_BUTTONS[i], AppDriver.EXERCISES.get(i));
            // Each click's Intent is read straight after the click, which keeps each Intent paired
            // with the item that made it.
            shadowOf(exercise).clickMenuItem(R.id.menu_item_help);
            assertEquals(AboutAppActivity.class.getName(),
                    shadowOf(exercise).getNextStartedActivity().getComponent().getClassName());

            shadowOf(exercise).clickMenuItem(R.id.menu_item_rate);
            Intent rate = shadowOf(exercise).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("com.android.vending", rate.getPackage());
            assertEquals(STORE_PAGE, rate.getDataString());

            shadowOf(exercise).clickMenuItem(R.id.menu_item_other);
            Intent other = shadowOf(exercise).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, other.getAction());
            assertEquals("com.android.vending", other.getPackage());
            // Only the prefix is checked, so the search words may change without breaking this
            // test.
            assertTrue(other.getDataString().startsWith("https://play.google.com/store/search?q="));

            shadowOf(exercise).clickMenuItem(R.id.menu_item_share);
            Intent chooser = shadowOf(exercise).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals("Subject here", share.getStringExtra(Intent.EXTRA_SUBJECT));
            // The text is the fixed prefix followed by the same store address that rate opens.
            assertEquals("Check out this: " + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
