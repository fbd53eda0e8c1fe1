/*
 * Robolectric test counting the ovals a UnitView draws: one at rest, three once both pressed and
 * selected.
 */
package net.dorbetix.rulering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.dorbetix.rulering.ui.UnitView;

@RunWith(RobolectricTestRunner.class)
public class UnitViewTest {

    /**
     * A new canvas per call, so each count covers this draw only.
     */
    private int ovalsDrawn(UnitView view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas).getOvalPaintHistoryCount();
    }

    @Test
    public void drawsThePressedFillAndTheSelectionRing() {
        UnitView view = new UnitView(RuntimeEnvironment.getApplication());
        view.setText("cm");
        // The layout gives the view a 100 by 100 size before it draws.
        view.layout(0, 0, 100, 100);
        assertEquals(1, ovalsDrawn(view));

        view.setPressed(true);
        view.setSelected(true);
        assertEquals(3, ovalsDrawn(view));
    }
}
