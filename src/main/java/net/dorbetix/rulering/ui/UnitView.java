/*
 * Renders a TextView as a round button: a grey oval outline, a light fill while pressed and a
 * darker inner ring while selected. The ovals' left and top insets are fixed when the view is
 * built, but their right and bottom edges are only set in onSizeChanged, so they depend on the
 * view having been sized. onDraw layers fill, border, ring and then the text, and onTouchEvent
 * redraws on touch actions so the pressed fill follows the finger.
 */
package net.dorbetix.rulering.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import net.dorbetix.rulering.Utils;

/**
 * Round clickable text button with a border, a pressed fill and a selection ring
 */
public class UnitView extends TextView {

    /**
     * Inner ring inset as a multiple of the stroke; with a 4px stroke the ring sits 10px in from
     * each edge, 6px inside the border.
     */
    private static final float SELECTED_RATIO = 2.5f;

    private RectF mBorder = new RectF();
    private RectF mSelected = new RectF();
    private Paint mPaintBorder = new Paint();
    private Paint mPaintSelected = new Paint();
    private Paint mPaintFill = new Paint();
    private float mStroke;

    public UnitView(Context context) {
        this(context, null);
    }

    public UnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setClickable(true);
        setTypeface(Utils.loadItalicFont());
        setTextColor(0xff33b5e5);
        setTextSize(Utils.font(30));
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, Utils.dp(4));

        mStroke = Utils.dp(4);
        // An inset of a full stroke keeps the outline, which is stroked centred on its path, half
        // a stroke inside the view edge.
        mBorder.left = mStroke;
        mBorder.top = mStroke;
        mSelected.left = mStroke * SELECTED_RATIO;
        mSelected.top = mStroke * SELECTED_RATIO;

        mPaintBorder.setColor(0xff858585);
        mPaintBorder.setStrokeWidth(mStroke);
        mPaintBorder.setStyle(Paint.Style.STROKE);
        mPaintBorder.setAntiAlias(true);

        mPaintSelected.setColor(0xff494949);
        mPaintSelected.setStrokeWidth(mStroke);
        mPaintSelected.setStyle(Paint.Style.STROKE);
        mPaintSelected.setAntiAlias(true);

        mPaintFill.setColor(0xffeeeeee);
        mPaintFill.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, w = 100 with a 4px stroke gives a border right edge of 96 and a ring right
        // edge of 90.
        mBorder.right = w - mStroke;
        mBorder.bottom = h - mStroke;
        mSelected.right = w - mStroke * SELECTED_RATIO;
        mSelected.bottom = h - mStroke * SELECTED_RATIO;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill goes down first so the border covers its edge, and super draws the text last on
        // top.
        if (isPressed()) {
            canvas.drawOval(mBorder, mPaintFill);
        }
        canvas.drawOval(mBorder, mPaintBorder);
        if (isSelected()) {
            canvas.drawOval(mSelected, mPaintSelected);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling super first lets the pressed state and click handling update before the redraw.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
            invalidate();
            // These actions are reported as handled even when super returns false.
            handled = true;
        }
        return handled;
    }
}
