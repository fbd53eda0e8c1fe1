/*
 * Robolectric tests for the policy screen, which shows the page chosen by the "page" extra in a
 * WebView. Page 1 must load HTML with the partner list filled in. Page 0 loads the policy from the
 * web while a network is active and from the app's assets without one, and a tap on the screen
 * closes it.
 */
package net.dorbetix.rulering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    private PolicyActivity activity;
    private ViewGroup root;

    /**
     * Each call builds a fresh activity and replaces activity and root, so later asserts act on
     * the latest screen.
     */
    private ShadowWebView open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class).putExtra("page", page);
        activity = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        // The content frame's first child is the screen's root, and its first child is taken as
        // the WebView.
        root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf((WebView) root.getChildAt(0));
    }

    @Test
    public void partnersPageListsEachPartnerWithItsPolicy() {
        String html = open(1).getLastLoadData().data;
        assertTrue(html.contains("<p>Google Play services - <a href=\"https://policies.google.com/privacy\">Privacy policy</a></p>"));
        // The template's placeholder must be fully replaced.
        assertFalse(html.contains("{partners}"));
    }

    @Test
    public void policyLoadsOnlineOrFromTheAppAndBackCloses() {
        assertEquals("https://www.appmaker.example/apps/privacy-policy.html", open(0).getLastLoadedUrl());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes page 0 load the bundled copy instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/privacy-policy.html", open(0).getLastLoadedUrl());

        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling the main looper runs anything the tap posted before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
