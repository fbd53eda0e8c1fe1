/*
 * Draws an on-screen ruler whose tick marks are spaced by a per-step pixel length from settings.
 * While measuring, it also shows two draggable vertical handles, and a central gauge gives their
 * gap as centimetres and tenths, or as inches and a reduced thirty-second fraction. Touch events
 * map up to two pointers onto the handles through two PointerInfo slots. Each move shifts the
 * captured handle, clamps it, recomputes the gauge through updateGauge and invalidates the upper
 * area. Entering or leaving measuring fades the paints through two Handler runnables that share
 * mGlobalAlpha, and a listener hears when a gesture ends so it can read getMeasuredUnits.
 */
package net.dorbetix.rulering.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.NumberFormat;

import net.dorbetix.rulering.Utils;
import net.dorbetix.rulering.compat.MotionEventCompat;
import net.dorbetix.rulering.data.Settings;

public class RulerView extends View {

    /**
     * Alpha added per fade-in frame; from 0 it takes 11 frames to reach 255, since the last step
     * is clamped.
     */
    private static final int TRANSITION_ANIMATION_IN = 25;
    /**
     * Alpha removed per fade-out frame; 255 drops to 0 in 7 frames, the last one clamped.
     */
    private static final int TRANSITION_ANIMATION_OUT = 40;
    /**
     * Delay in milliseconds between fade frames, so a full fade-in lasts about 330 ms.
     */
    private static final int TRANSITION_ANIMATION_FRAME = 30;

    /**
     * Called when a gesture ends or is cancelled, or when one of several pointers lifts, after the
     * handle state has settled.
     */
    public interface RulerListener {
        void onChange();
    }

    private RulerListener mListener;

    private boolean mIsImperial = false;

    /**
     * Controls whether handles and gauge are drawn and whether touches are consumed. It is set
     * true at once on fade-in but false only when fade-out reaches zero, so the fading UI keeps
     * drawing until then.
     */
    private boolean mIsMeasuring = false;
    private boolean mIsCalibrating = false;

    /**
     * Written by setMeasuring and both fade runnables; kept within 0..255.
     */
    private int mGlobalAlpha = 255;

    private int mBigLine, mMediumLine, mSmallLine, mPunyLine, mTinyLine;
    /**
     * mCenterOffset pulls each arrow tip inward from its handle line so it stops outside the
     * handle circle; mMinDistance is the closest gap the handles may have.
     */
    private int mPadding, mCenterOffset, mMinDistance;

    private float mLineStroke, mCircleStroke, mCircleRadius, mCirclePosition;
    private float mBigCircleRadius, mSmallCircleRadius, mSupportCircleRadius;

    private int mTextLine;
    private int mFractionLine;
    private float mArrowWidth, mArrowHeight;

    private Handler mHandler = new Handler();

    private Handle mLeftHandle = new Handle();
    private Handle mRightHandle = new Handle();

    /**
     * Two touch slots: a new pointer takes the first free slot, and when the first pointer lifts,
     * the second is moved into the first slot.
     */
    private PointerInfo mFirstPointer = new PointerInfo();
    private PointerInfo mSecondPointer = new PointerInfo();

    private Paint mLinesPaint = new Paint();
    private Paint mNumbersPaint = new Paint();
    private Paint mLinePaint = new Paint();
    private Paint mCirclePaint = new Paint();
    private Paint mPressPaint = new Paint();
    private Path mPath = new Path();
    private Paint mArrowPaint = new Paint();
    private Paint mArrowsPaint = new Paint();
    private PointF mArrowLeft = new PointF();
    private PointF mArrowRight = new PointF();
    private float mLength, mLineHeight;

    /**
     * Cached digit strings 0..99 for the gauge; indices are reduced modulo 100 before use.
     */
    private String[] mNumbersArray = new String[100];
    /**
     * Strings 0..32, enough for any numerator or denominator of a reduced thirty-second fraction.
     */
    private String[] mFractionsArray = new String[33];

    private Paint mMainCirclePaint = new Paint();
    private PointF mBigCirclePosition = new PointF();
    private Paint mSmallCirclePaint = new Paint();
    private PointF mSmallCirclePosition = new PointF();
    private Paint mSupportCirclePaint = new Paint();
    private PointF mSupportCirclePosition = new PointF();
    private RectF mFractionOval = new RectF();
    private Paint mBigNumberPaint = new Paint();
    private PointF mBigNumberPosition = new PointF();
    private Paint mSmallNumberPaint = new Paint();
    private PointF mSmallNumberPosition = new PointF();
    private Paint mFractionPaint = new Paint();
    private PointF mDividendNumberPosition = new PointF();
    private PointF mDivisorNumberPosition = new PointF();
    private PointF mFractionPosition = new PointF();

    /**
     * Readout computed by updateGauge: mSmallNumber is used in metric, and the dividend and
     * divisor in imperial.
     */
    private int mBigNumber, mSmallNumber, mDividendNumber, mDivisorNumber;
    /**
     * Pixels per smallest step: a tenth of a centimetre in metric and a thirty-second of an inch
     * in imperial, since drawing and updateGauge group 10 or 32 steps per labelled unit.
     */
    private float mMinUnit;
    private String mCalibrateNumber;

    /**
     * Raises alpha one step per frame and reposts itself until fully opaque; setMeasuring removes
     * the opposite runnable first so the two never change mGlobalAlpha together.
     */
    private Runnable mInUpdater = new Runnable() {
        @Override
        public void run() {
            mGlobalAlpha += TRANSITION_ANIMATION_IN;
            if (mGlobalAlpha > 255)
                mGlobalAlpha = 255;

            updatePaintsAlpha();
            invalidate();

            if (mGlobalAlpha < 255) {
                mHandler.postDelayed(this, TRANSITION_ANIMATION_FRAME);
            }
        }
    };

    /**
     * Lowers alpha per frame; only on reaching zero does it turn measuring off, which stops handle
     * drawing and makes onTouchEvent decline touches.
     */
    private Runnable mOutUpdater = new Runnable() {
        @Override
        public void run() {
            mGlobalAlpha -= TRANSITION_ANIMATION_OUT;
            if (mGlobalAlpha < 0) {
                mGlobalAlpha = 0;
            }

            updatePaintsAlpha();
            invalidate();

            if (mGlobalAlpha > 0) {
                mHandler.postDelayed(this, TRANSITION_ANIMATION_FRAME);
            } else {
                mIsMeasuring = false;
            }
        }
    };

    public RulerView(Context context) {
        this(context, null, false);
    }

    /**
     * A calibrating view starts in measuring mode at full alpha with no fade, so handles and the
     * target number show at once; positions wait for onSizeChanged.
     */
    public RulerView(Context context, AttributeSet attrs, boolean isCalibrating) {
        super(context, attrs);
        mIsCalibrating = isCalibrating;

        if (mIsCalibrating)
            mIsMeasuring = true;
        init();
    }

    public void setListener(RulerListener listener) {
        mListener = listener;
    }

    /**
     * Turning on restarts the fade from zero and clears the captured marks. Turning off starts
     * from 255 wherever a fade-in had reached, so a half-finished fade jumps to opaque before
     * fading out.
     */
    public void setMeasuring(boolean value) {
        if (value) {
            mIsMeasuring = value;

            mGlobalAlpha = 0;
            mHandler.removeCallbacks(mOutUpdater);
            mHandler.post(mInUpdater);

            mRightHandle.captured = false;
            mLeftHandle.captured = false;
        } else {
            mGlobalAlpha = 255;
            mHandler.removeCallbacks(mInUpdater);
            mHandler.post(mOutUpdater);
        }
    }

    /**
     * Gap in pixels between the handle lines; it is positive while the handles keep the order that
     * Handle.deltaPosition enforces.
     */
    public float getMeasuredDistance() {
        return mRightHandle.position - mLeftHandle.position;
    }

    /**
     * Formats the values updateGauge last stored. For example, imperial 2 with 1/4 gives 2 1/4
     * followed by a double quote, and metric 3 and 7 gives 3.7 cm with the locale's decimal
     * separator. A zero fraction prints only the whole inches.
     */
    public String getMeasuredUnits() {
        StringBuilder result = new StringBuilder();
        if (mIsImperial) {
            result.append(mBigNumber);
            if (mDividendNumber != 0) {
                result.append(' ');
                result.append(mDividendNumber);
                result.append('/');
                result.append(mDivisorNumber);
            }
            result.append('\"');
        } else {
            float value = mBigNumber + mSmallNumber / 10f;
            NumberFormat nf = NumberFormat.getInstance();
            result.append(nf.format(value));
            result.append(" cm");
        }
        return result.toString();
    }

    /**
     * Reloads the unit system and step size; the stored readout changes only when updateGauge next
     * runs.
     */
    public void initUnits() {
        Settings settings = new Settings(getContext());
        mIsImperial = settings.isImperial();
        mMinUnit = settings.getMinUnit();
    }

    /**
     * Converts the handle gap into steps and splits it. Imperial: 72 steps gives 72/32 = 2 inches
     * with remainder 8, which reduces to 1/4. Metric: 37.6 steps gives 3 whole and 7 tenths. Arrow
     * tips are also set, inset by mCenterOffset from each handle.
     */
    public void updateGauge() {
        mArrowLeft.x = mLeftHandle.position + mCenterOffset;
        mArrowRight.x = mRightHandle.position - mCenterOffset;

        float value = (mRightHandle.position - mLeftHandle.position) / mMinUnit;

        if (mIsImperial) {
            mBigNumber = (int) Math.abs(value / 32f);
            mDividendNumber = (int) Math.abs(value % 32f);
            mDivisorNumber = 32;
            // Halves both while the numerator is even; because 32 is a power of two, this ends in
            // lowest terms, e.g. 12/32 becomes 3/8. A zero remainder skips the loop and leaves the
            // divisor at 32.
            while (mDividendNumber != 0 && mDividendNumber % 2 == 0) {
                mDividendNumber /= 2;
                mDivisorNumber /= 2;
            }
        } else {
            mBigNumber = (int) Math.abs(value / 10f);
            mSmallNumber = (int) Math.abs(value % 10f);
        }
    }

    private void updatePaintsAlpha() {
        // Circle paints use 2.5 times the global alpha, clamped to 255, so they are fully opaque
        // whenever the global alpha is above 102.
        int circleAlpha = (int) (mGlobalAlpha * 2.5f);
        mCirclePaint.setAlpha((int) Utils.clamp(circleAlpha, 0f, 255f));
        mMainCirclePaint.setAlpha((int) Utils.clamp(circleAlpha, 0f, 255f));

        mLinePaint.setAlpha(mGlobalAlpha);
        mArrowPaint.setAlpha(mGlobalAlpha);
        mArrowsPaint.setAlpha(mGlobalAlpha);
        mSupportCirclePaint.setAlpha(mGlobalAlpha);
        mBigNumberPaint.setAlpha(mGlobalAlpha);
        mSmallNumberPaint.setAlpha(mGlobalAlpha);
        mFractionPaint.setAlpha(mGlobalAlpha);
    }

    /**
     * Runs once from the constructor and sets dp-based sizes and paints; all positions are set
     * later in onSizeChanged.
     */
    private void init() {
        initUnits();
        initNumbers();
        initHandles();
        initArrows();
        initNumbersArray();
        initCircles();
        initGauge();
    }

    private void initNumbers() {
        int textSize = Utils.dp(20);

        mPadding = Utils.getCanvasPadding();
        mMinDistance = Utils.dp(20);

        mBigLine = Utils.dp(30);
        mMediumLine = Utils.dp(22);
        mSmallLine = Utils.dp(15);

        mPunyLine = Utils.dp(11);
        mTinyLine = Utils.dp(7);

        // Text baseline sits one text size below the longest tick, so labels fall under the
        // whole-unit marks.
        mTextLine = mBigLine + textSize;
        mFractionLine = Utils.dp(18);

        mLinesPaint.setColor(0xFF858585);
        mNumbersPaint.setColor(0xFF33B5E5);
        mNumbersPaint.setTextSize(textSize);
        mNumbersPaint.setTypeface(Utils.loadRegularFont());
        mNumbersPaint.setAntiAlias(true);
        mNumbersPaint.setTextAlign(Align.CENTER);
    }

    private void initHandles() {
        mLineStroke = Utils.dp(2);
        mCircleStroke = Utils.dp(4);
        mCircleRadius = Utils.getHandleRadius();

        mLinePaint.setColor(0xFF33B5E5);
        mLinePaint.setStrokeWidth(mLineStroke);

        mCirclePaint.setColor(0xFF33B5E5);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(mCircleStroke);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        mPressPaint.setColor(0xFFC5EAF8);
        mPressPaint.setAntiAlias(true);
    }

    private void initArrows() {
        float stroke = Utils.dp(2);
        float intervalFill = Utils.dp(8);
        float intervalFree = Utils.dp(5);

        mArrowPaint.setColor(0xFF858585);
        mArrowPaint.setStrokeWidth(stroke);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        // Dashed shaft pattern: 8dp drawn, then 5dp blank.
        mArrowPaint.setPathEffect(new DashPathEffect(new float[]{intervalFill, intervalFree}, 0));

        // Arrow tips stop 4dp beyond the handle circle radius on each side.
        mCenterOffset = Utils.getHandleRadius() + Utils.dp(4);

        mArrowsPaint.setColor(0xFF858585);
        mArrowsPaint.setStrokeWidth(stroke);
        mArrowsPaint.setAntiAlias(true);
        mArrowsPaint.setStrokeCap(Cap.ROUND);

        mArrowWidth = Utils.dp(9);
        mArrowHeight = Utils.dp(6);
    }

    private void initNumbersArray() {
        for (int i = 0; i < mNumbersArray.length; ++i) {
            mNumbersArray[i] = String.valueOf(i);
        }

        for (int i = 0; i <= 32; ++i) {
            mFractionsArray[i] = String.valueOf(i);
        }

        // The calibration target is a fixed reading drawn in place of the live gauge: 1 in
        // imperial, 3 in metric, read from Settings rather than mIsImperial.
        if (mIsCalibrating) {
            Settings settings = new Settings(getContext());
            if (settings.isImperial()) {
                mCalibrateNumber = "1";
            } else {
                mCalibrateNumber = "3";
            }
        }
    }

    private void initCircles() {
        float circleStroke = Utils.dp(4);

        mMainCirclePaint.setColor(0xFF858585);
        mMainCirclePaint.setStrokeWidth(circleStroke);
        mMainCirclePaint.setStyle(Style.STROKE);
        mMainCirclePaint.setAntiAlias(true);
        mBigCircleRadius = Utils.dp(48);

        mSmallCirclePaint.setColor(0xFFE6E6E6);
        mSmallCircleRadius = Utils.dp(16);

        mSupportCirclePaint.setColor(0xFF494949);
        mSupportCirclePaint.setStrokeWidth(circleStroke);
        mSupportCirclePaint.setStyle(Style.STROKE);
        mSupportCirclePaint.setAntiAlias(true);
        mSupportCircleRadius = Utils.dp(42);
    }

    private void initGauge() {
        if (mIsCalibrating)
            mBigNumberPaint.setColor(0xFFFFBB33);
        else
            mBigNumberPaint.setColor(0xFF33B5E5);

        float textSize = Utils.dp(50);
        mBigNumberPaint.setTextSize(textSize);
        mBigNumberPaint.setTypeface(Utils.loadRegularFont());
        mBigNumberPaint.setAntiAlias(true);
        mBigNumberPaint.setTextAlign(Align.CENTER);

        mSmallNumberPaint.setColor(0xFF494949);

        textSize = Utils.dp(17);
        mSmallNumberPaint.setTextSize(textSize);
        // The smaller texts reuse the big number's typeface instead of loading the font again.
        mSmallNumberPaint.setTypeface(mBigNumberPaint.getTypeface());
        mSmallNumberPaint.setAntiAlias(true);
        mSmallNumberPaint.setTextAlign(Align.CENTER);

        mFractionPaint.setColor(0xFF494949);

        textSize = Utils.dp(17);
        mFractionPaint.setTextSize(textSize);
        mFractionPaint.setTypeface(mBigNumberPaint.getTypeface());
        mFractionPaint.setAntiAlias(true);
        mFractionPaint.setTextAlign(Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Ruler length is the full width; ticks stop at this length minus padding.
        mLength = w;

        // Handle lines end at this height, and each handle circle hangs just below, its center one
        // radius lower; the arrows run at that same height between the circles.
        mLineHeight = Utils.getHandleHeight(h);
        mCirclePosition = mLineHeight + mCircleRadius;

        float arrowPlace = mCirclePosition;
        mArrowLeft.y = arrowPlace;
        mArrowRight.y = arrowPlace;

        // Gauge sits at the view center, and the small readout circle is centered on the big
        // circle's right edge.
        mBigCirclePosition.set(w / 2, h / 2);
        mSmallCirclePosition.set(mBigCirclePosition.x + mBigCircleRadius, mBigCirclePosition.y);
        mSupportCirclePosition.set(mBigCirclePosition);

        // Imperial draws an oval reaching 1.5 radii up and down so a stacked fraction fits.
        int fractionOvalHalfHeight = (int) (mSmallCircleRadius * 1.5);
        mFractionOval.set(
                mSmallCirclePosition.x - mSmallCircleRadius,
                mSmallCirclePosition.y - fractionOvalHalfHeight,
                mSmallCirclePosition.x + mSmallCircleRadius,
                mSmallCirclePosition.y + fractionOvalHalfHeight);

        mBigNumberPosition.set(w / 2, h / 2 + Utils.dp(18));

        mSmallNumberPosition.set(mSmallCirclePosition.x, mSmallCirclePosition.y + Utils.dp(6));

        mDividendNumberPosition.set(mSmallCirclePosition.x, mSmallCirclePosition.y - Utils.dp(2));
        mDivisorNumberPosition.set(mSmallCirclePosition.x, mSmallCirclePosition.y + Utils.dp(15));

        // Starts the fraction bar half its length left of the small circle's center, so the bar is
        // centered.
        mFractionPosition.set(mSmallCirclePosition.x - mFractionLine / 2, mSmallCirclePosition.y);

        // Handles start 130dp each side of center; this runs on every size change and replaces any
        // earlier drag.
        int delta = Utils.dp(130);
        mLeftHandle.position = w / 2 - delta;
        mRightHandle.position = w / 2 + delta;

        updateGauge();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calibration hides the ruler scale and shows only the handles and target number.
        if (!mIsCalibrating) {
            drawNumbers(canvas);
        }

        if (mIsMeasuring) {
            drawCircles(canvas);
            drawArrows(canvas);
            drawHandle(canvas, mLeftHandle);
            drawHandle(canvas, mRightHandle);
        }
    }

    /**
     * Walks from the left padding in mMinUnit steps, counting steps in j; each step at a multiple
     * of the group size gets a long labelled tick and advances the label i.
     */
    private void drawNumbers(Canvas canvas) {
        int i = 0;
        float x = mPadding;

        if (mIsImperial) {
            for (float j = 0; x < mLength - mPadding; x += mMinUnit, ++j) {
                // Imperial tick hierarchy: inch, half, quarter, eighth, sixteenth; odd
                // thirty-seconds get no tick.
                if (j % 32 == 0) {
                    canvas.drawLine(x, 0, x, mBigLine, mLinesPaint);
                    canvas.drawText(String.valueOf(i), x, mTextLine, mNumbersPaint);
                    ++i;
                } else if (j % 16 == 0) {
                    canvas.drawLine(x, 0, x, mMediumLine, mLinesPaint);
                } else if (j % 8 == 0) {
                    canvas.drawLine(x, 0, x, mSmallLine, mLinesPaint);
                } else if (j % 4 == 0) {
                    canvas.drawLine(x, 0, x, mPunyLine, mLinesPaint);
                } else if (j % 2 == 0) {
                    canvas.drawLine(x, 0, x, mTinyLine, mLinesPaint);
                }
            }
        } else {
            for (float j = 0; x < mLength - mPadding; x += mMinUnit, ++j) {
                // Metric: a labelled tick every 10 steps, a medium one every 5, and a short one on
                // every other step.
                if (j % 10 == 0) {
                    canvas.drawLine(x, 0, x, mBigLine, mLinesPaint);
                    canvas.drawText(String.valueOf(i), x, mTextLine, mNumbersPaint);
                    ++i;
                } else if (j % 5 == 0) {
                    canvas.drawLine(x, 0, x, mMediumLine, mLinesPaint);
                } else {
                    canvas.drawLine(x, 0, x, mSmallLine, mLinesPaint);
                }

            }
        }
    }

    /**
     * The dashed shaft is drawn only while the tips have not crossed. The heads need more than two
     * head widths of room, so the left and right heads never overlap.
     */
    private void drawArrows(Canvas canvas) {
        if (mArrowLeft.x < mArrowRight.x) {
            mPath.reset();
            mPath.moveTo(mArrowLeft.x, mArrowLeft.y);
            mPath.lineTo(mArrowRight.x, mArrowRight.y);
            canvas.drawPath(mPath, mArrowPaint);
        }

        if (mArrowRight.x - mArrowLeft.x > mArrowWidth * 2) {
            canvas.drawLine(mArrowLeft.x, mArrowLeft.y, mArrowLeft.x + mArrowWidth, mArrowLeft.y - mArrowHeight, mArrowsPaint);
            canvas.drawLine(mArrowLeft.x, mArrowLeft.y, mArrowLeft.x + mArrowWidth, mArrowLeft.y + mArrowHeight, mArrowsPaint);
            canvas.drawLine(mArrowRight.x, mArrowRight.y, mArrowRight.x - mArrowWidth, mArrowRight.y - mArrowHeight, mArrowsPaint);
            canvas.drawLine(mArrowRight.x, mArrowRight.y, mArrowRight.x - mArrowWidth, mArrowRight.y + mArrowHeight, mArrowsPaint);
        }
    }

    private void drawHandle(Canvas canvas, Handle handle) {
        canvas.drawLine(handle.position, 0, handle.position, mLineHeight, mLinePaint);

        // Pressed fill is drawn before the ring so the stroked outline stays on top.
        if (handle.captured)
            canvas.drawCircle(handle.position, mCirclePosition, mCircleRadius, mPressPaint);

        canvas.drawCircle(handle.position, mCirclePosition, mCircleRadius, mCirclePaint);
    }

    private void drawCircles(Canvas canvas) {
        canvas.drawCircle(mBigCirclePosition.x, mBigCirclePosition.y, mBigCircleRadius, mMainCirclePaint);
        canvas.drawCircle(mSupportCirclePosition.x, mSupportCirclePosition.y, mSupportCircleRadius, mSupportCirclePaint);
        // Each shape is filled first and then outlined so the outline shows over the fill.
        if (mIsImperial) {
            canvas.drawOval(mFractionOval, mSmallCirclePaint);
            canvas.drawOval(mFractionOval, mMainCirclePaint);
        } else {
            canvas.drawCircle(mSmallCirclePosition.x, mSmallCirclePosition.y, mSmallCircleRadius, mSmallCirclePaint);
            canvas.drawCircle(mSmallCirclePosition.x, mSmallCirclePosition.y, mSmallCircleRadius, mMainCirclePaint);
        }

        // Calibration shows the fixed target, with 0 in the small circle.
        if (mIsCalibrating) {
            canvas.drawText(mCalibrateNumber, mBigNumberPosition.x, mBigNumberPosition.y, mBigNumberPaint);
            canvas.drawText(mNumbersArray[0], mSmallNumberPosition.x, mSmallNumberPosition.y, mSmallNumberPaint);
        } else {
            if (mIsImperial) {
                // Modulo 100 keeps the index inside the cached strings, so a reading of 100 or
                // more shows only its last two digits.
                canvas.drawText(mNumbersArray[mBigNumber % 100], mBigNumberPosition.x, mBigNumberPosition.y, mBigNumberPaint);
                // A whole number of inches shows 0 in the small circle instead of a fraction.
                if (mDividendNumber != 0) {
                    canvas.drawText(mFractionsArray[mDividendNumber], mDividendNumberPosition.x, mDividendNumberPosition.y, mFractionPaint);
                    canvas.drawText(mFractionsArray[mDivisorNumber], mDivisorNumberPosition.x, mDivisorNumberPosition.y, mFractionPaint);
                    canvas.drawLine(mFractionPosition.x, mFractionPosition.y,
                            (mFractionPosition.x + mFractionLine), mFractionPosition.y, mLinesPaint);
                } else {
                    canvas.drawText(mNumbersArray[0], mSmallNumberPosition.x, mSmallNumberPosition.y, mSmallNumberPaint);
                }
            } else {
                canvas.drawText(mNumbersArray[mBigNumber % 100], mBigNumberPosition.x, mBigNumberPosition.y, mBigNumberPaint);
                canvas.drawText(mNumbersArray[mSmallNumber % 100], mSmallNumberPosition.x, mSmallNumberPosition.y, mSmallNumberPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are declined while not measuring, so they reach views beneath; otherwise every
        // event is consumed.
        if (!mIsMeasuring) return false;
        final int action = MotionEventCompat.getActionMasked(event);
        int pointerIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                handlePointerDown(event, pointerIndex);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                handlePointerMove(event);
                break;
            }

            // The last pointer lifting ends the gesture: the first slot is released and both
            // handle marks are cleared.
            case MotionEvent.ACTION_UP: {
                cleanPointer(mFirstPointer);
                mRightHandle.captured = false;
                mLeftHandle.captured = false;
                if (mListener != null)
                    mListener.onChange();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // A pointer lifting while others stay down may shift the second slot into the
                // first.
                handlePointerUp(event, pointerIndex);
                if (mListener != null)
                    mListener.onChange();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Cancel releases both slots.
                cleanPointer(mFirstPointer);
                cleanPointer(mSecondPointer);
                if (mListener != null)
                    mListener.onChange();
                break;
            }
        }

        return true;
    }

    /**
     * The new pointer goes into the first slot if it is free, otherwise into the second. The right
     * handle is tested first, so it wins where hit areas overlap; a handle already held by a
     * pointer is skipped.
     */
    private void handlePointerDown(MotionEvent event, int index) {
        final float x = MotionEventCompat.getX(event, index);
        final float y = MotionEventCompat.getY(event, index);

        boolean changed = false;

        PointerInfo p = mFirstPointer.isCaptured() ? mSecondPointer : mFirstPointer;

        if (!mRightHandle.captured && testIntersect(mRightHandle, x, y)) {
            p.lastX = x;
            p.pointerId = MotionEventCompat.getPointerId(event, index);
            p.capture(mRightHandle);
            changed = true;
        } else if (!mLeftHandle.captured && testIntersect(mLeftHandle, x, y)) {
            p.lastX = x;
            p.pointerId = MotionEventCompat.getPointerId(event, index);
            p.capture(mLeftHandle);
            changed = true;
        }

        if (changed)
            refresh();

    }

    /**
     * Each captured slot moves its handle by its pointer's x change since last seen; y is ignored,
     * so handles slide only horizontally.
     */
    private void handlePointerMove(MotionEvent event) {
        boolean changed = false;
        final int pointerCount = MotionEventCompat.getPointerCount(event);
        for (int i = 0; i < pointerCount; ++i) {
            int id = MotionEventCompat.getPointerId(event, i);
            final float x = MotionEventCompat.getX(event, i);

            if (id == mFirstPointer.pointerId && mFirstPointer.isCaptured()) {
                mFirstPointer.handle.deltaPosition(x - mFirstPointer.lastX);
                mFirstPointer.lastX = x;
                changed = true;
            }

            if (id == mSecondPointer.pointerId && mSecondPointer.isCaptured()) {
                mSecondPointer.handle.deltaPosition(x - mSecondPointer.lastX);
                mSecondPointer.lastX = x;
                changed = true;
            }
        }

        if (changed) {
            updateGauge();
            refresh();
        }
    }

    private void handlePointerUp(MotionEvent event, int index) {
        final int pointerId = MotionEventCompat.getPointerId(event, index);
        // If the first pointer lifts while a second one holds a handle, that pointer carries on in
        // the first slot, so the next down event fills the second.
        if (pointerId == mFirstPointer.pointerId) {
            boolean captured = false;

            cleanPointer(mFirstPointer);

            if (mSecondPointer.handle != null) {
                // Saved because cleanPointer on the second slot below clears the captured flag of
                // the same handle the first slot now holds; it is restored afterwards.
                captured = mSecondPointer.handle.captured;
            }

            // the second pointer takes over the first slot
            mFirstPointer.lastX = mSecondPointer.lastX;
            mFirstPointer.handle = mSecondPointer.handle;
            mFirstPointer.pointerId = mSecondPointer.pointerId;
            cleanPointer(mSecondPointer);

            if (mFirstPointer.handle != null) {
                mFirstPointer.handle.captured = captured;
            }
        } else if (pointerId == mSecondPointer.pointerId) {
            cleanPointer(mSecondPointer);

        }
    }

    private void cleanPointer(PointerInfo p) {
        // The invalid id stops handlePointerMove from matching this slot; releasing redraws the
        // handle without its pressed fill.
        p.pointerId = PointerInfo.INVALID_POINTER_ID;
        if (p.isCaptured()) {
            p.release();
            refresh();
        }
    }

    /**
     * Hit area is the handle circle enlarged by three stroke widths, so a radius r becomes r +
     * 12dp with the 4dp stroke.
     */
    private boolean testIntersect(Handle handle, float x, float y) {
        float dx = x - handle.position;
        float dy = y - mCirclePosition;
        float radius = mCircleRadius + mCircleStroke * 3f;
        return (dx * dx + dy * dy <= radius * radius);
    }

    private void refresh() {
        // Redraws only the strip from the top down to the bottom of the gauge circle.
        this.invalidate(0, 0, (int) mLength, (int) (mBigCirclePosition.y + mBigCircleRadius));
    }

    /**
     * Links one touch pointer id to the handle it drags and the last x seen for it.
     */
    private class PointerInfo {
        public static final int INVALID_POINTER_ID = -1;

        public float lastX;
        public int pointerId = INVALID_POINTER_ID;
        public Handle handle;

        public void capture(Handle handle) {
            this.handle = handle;
            this.handle.captured = true;
        }

        public void release() {
            this.handle.captured = false;
            this.handle = null;
        }

        public boolean isCaptured() {
            return this.handle != null;
        }

    }

    /**
     * One vertical line; captured marks it as held by a pointer and makes it draw with a pressed
     * fill.
     */
    private class Handle {
        public float position;
        public boolean captured;

        /**
         * Moves by deltaX, then clamps. The first test reads the left handle's field and this
         * handle's new position, so it is true for the left handle, which reads the same field.
         * The left handle is kept at or right of the padding, otherwise at least mMinDistance left
         * of the right handle. The right handle is kept at or left of mLength minus padding,
         * otherwise at least mMinDistance right of the left handle.
         */
        public void deltaPosition(float deltaX) {
            int padding = Utils.getCanvasPadding();
            position += deltaX;
            // keep the handle inside the canvas and at least mMinDistance from the other handle
            if (mLeftHandle.position == position) {
                if (position < padding) {
                    position = padding;
                } else {
                    if (position > mRightHandle.position - mMinDistance) {
                        position = mRightHandle.position - mMinDistance;
                    }
                }
            } else {
                if (position > mLength - padding) {
                    position = mLength - padding;
                } else {
                    if (position < mLeftHandle.position + mMinDistance) {
                        position = mLeftHandle.position + mMinDistance;
                    }
                }
            }
        }
    }

}
