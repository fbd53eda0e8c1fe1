/*
 * Robolectric tests for the apps screen: each listed app's row must open its store page, a click
 * on one view must finish the screen, and a tap that finds no store app must leave the screen
 * open.
 */
package net.dorbetix.rulering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    @Test
    public void eachAppOpensItsStorePageAndTheCaptionCloses() {
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);

        for (String app : new String[]{"Scoping", "Mirroring", "Watering"}) {
            ArrayList<View> found = new ArrayList<>();
            content.findViewsWithText(found, app, View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view may carry each name; the click goes to its parent, the row expected
            // to hold the listener.
            assertEquals(1, found.size());
            ((View) found.get(0).getParent()).performClick();

            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The package is the name lowercased after a fixed prefix, so Scoping gives
            // net.dorbetix.scoping.
            assertEquals("market://details?id=net.dorbetix." + app.toLowerCase(), intent.getDataString());
        }

        activity.findViewById(127585920).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapWithoutAStoreAppLeavesTheScreenOpen() {
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // With activity checking on, startActivity throws ActivityNotFoundException when no
        // activity resolves the intent, as on a device with no store app.
        shadowOf(activity.getApplication()).checkActivities(true);

        new ScopingClickListener(activity).onClick(null);
        assertFalse(activity.isFinishing());
    }
}
