/*
 * Robolectric tests that drive the ruler view with synthetic touches at the handles' height,
 * covering the centimetre and inch readouts, a two-finger drag, the limits on the handles, fading
 * out and the calibration mode. The controller, the view and the handle height are field
 * initialisers, so JUnit builds them again for each test method. touch packs every given x into
 * one MotionEvent, each pointer's id being its index, and hands it straight to onTouchEvent.
 */
package net.dorbetix.rulering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;

import net.dorbetix.rulering.ui.RulerView;

// The default display is 320x470 pixels at 160 dpi: the handles start at x 30 and 290, 260 pixels apart
@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {
    private static final int LEFT = 30, RIGHT = 290;

    private ActivityController<RulerActivity> controller = Robolectric.buildActivity(RulerActivity.class).setup();
    private RulerView ruler = (RulerView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    /**
     * The touch y is the circle's centre: the handle's top from getHandleHeight plus its radius.
     */
    private float handleY = Utils.getHandleHeight(ruler.getHeight()) + Utils.getHandleRadius();

    private boolean touch(int action, float... xs) {
        int count = xs.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; ++i) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = handleY;
        }
        // After the coordinates come meta state and button state, x and y precision of 1, then
        // device id, edge flags, source and flags, all zero; the result tells whether the view
        // consumed the event.
        return ruler.onTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void drag(float from, float to) {
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
    }

    private ShadowCanvas draw(RulerView view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private boolean keepsScreenOn() {
        return (controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void startsOnARulerWhoseHandlesMeasureInCentimetres() {
        assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(keepsScreenOn());
        // With xdpi 160 a millimetre is 160 / 25.4 = 6.3 px, so 260 px is 41.3 mm, shown as 4.1
        // cm; likewise 63 px is 10 mm.
        assertEquals("4.1 cm", ruler.getMeasuredUnits());
        int[] changes = {0};
        ruler.setListener(() -> changes[0]++);

        touch(MotionEvent.ACTION_DOWN, RIGHT);
        touch(MotionEvent.ACTION_MOVE, RIGHT - 63); // 10 mm to the left
        assertEquals("3.1 cm", ruler.getMeasuredUnits());

        // a second finger drags the left handle while the first holds the right one
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), RIGHT - 63, LEFT);
        // Pointer 0 holds the right handle at 227 while pointer 1 moves the left one to 93,
        // leaving 134 px, 21.3 mm.
        touch(MotionEvent.ACTION_MOVE, RIGHT - 63, LEFT + 63);
        assertEquals("2.1 cm", ruler.getMeasuredUnits());
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), RIGHT - 63, LEFT + 63);
        // Lifting the second finger fires the listener once and the last ACTION_UP fires it again.
        assertEquals(1, changes[0]);
        touch(MotionEvent.ACTION_UP, RIGHT - 63);
        assertEquals(2, changes[0]);

        // Stopping the activity must clear the keep-screen-on flag that starting set.
        controller.stop();
        assertFalse(keepsScreenOn());
    }

    @Test
    public void handlesStayApartAndInsideTheRuler() {
        // The right handle stops 20 dp from the left one; at density 1 that is 20 px, so it now
        // sits at x 50.
        drag(RIGHT, 0);
        assertEquals(Utils.dp(20), ruler.getMeasuredDistance(), 0f);
        // The touch at 50 must grab the right handle, which stops at 320 minus 10 padding, 310,
        // that is 280 px from the left handle.
        drag(LEFT + Utils.dp(20), 1000);
        assertEquals(320 - Utils.getCanvasPadding() - LEFT, ruler.getMeasuredDistance(), 0f);
        // The left handle stops at the padding, x 10, leaving 300 px.
        drag(LEFT, -1000);
        assertEquals(320 - 2 * Utils.getCanvasPadding(), ruler.getMeasuredDistance(), 0f);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void measuresInInchesWithAReducedFraction() {
        // An inch step is 160 / 32 = 5 px, so 260 px is 52/32, that is 1 20/32, reduced to 1 5/8.
        assertEquals("1 5/8\"", ruler.getMeasuredUnits());
        drag(RIGHT, RIGHT - 40);
        // 220 px is 44/32, that is 1 12/32, reduced to 1 3/8.
        assertEquals("1 3/8\"", ruler.getMeasuredUnits());
        drag(RIGHT - 40, LEFT + 160);
        // The right handle moves from 250 to 190, 160 px from the left, which is 32/32, shown with
        // no fraction.
        assertEquals("1\"", ruler.getMeasuredUnits());
    }

    @Test
    public void fadesOutAndThenIgnoresTouches() {
        assertTrue(draw(ruler).hasDrawnCircle());
        ruler.setMeasuring(false);
        // A second of looper time lets the fade finish before touches and drawing are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(touch(MotionEvent.ACTION_DOWN, RIGHT));
        assertFalse(draw(ruler).hasDrawnCircle());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void calibrationShowsTheReferenceLengthAndNoScale() {
        // Built with true as the third argument, the test's calibration case, and laid out by hand
        // at the display's size.
        RulerView calibration = new RulerView(controller.get(), null, true);
        calibration.layout(0, 0, 320, 470);
        ShadowCanvas canvas = draw(calibration);

        // Exactly two texts are drawn, the first being 3, and the handles sit 260 px apart as on
        // the ruler.
        assertEquals(2, canvas.getTextHistoryCount());
        assertEquals("3", canvas.getDrawnTextEvent(0).text);
        assertEquals(RIGHT - LEFT, calibration.getMeasuredDistance(), 0f);
    }
}
