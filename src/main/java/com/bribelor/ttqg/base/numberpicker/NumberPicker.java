/*
 * Draws up to five rows of integers around value and turns finger drags and flings into changes of
 * value. Each touch move and each scroller step goes to scrollWheel, which adds pixels to offset
 * and steps value by one each time offset passes half a row, calling the listener on every step.
 * When a drag ends slowly or a fling runs out, snapToValue animates offset back to zero with the
 * same scroller, and computeScroll drives that animation frame by frame. setValue and the min and
 * max setters reset offset without calling the listener.
 */
package com.bribelor.ttqg.base.numberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Wheel picker of the values minValue..maxValue, three rows high. Dragging moves the wheel, a
 * fling keeps it turning, and it always comes to rest on one value.
 */
public class NumberPicker extends View {

    /**
     * The height is divided by this to get the row height, and onMeasure asks for this many 40dp
     * rows.
     */
    private static final int VISIBLE_ROWS = 3;
    private static final int SNAP_DURATION_MS = 300;

    private int minValue;
    private int maxValue;
    private int value;
    private Formatter formatter;
    private OnValueChangeListener onValueChangeListener;

    /**
     * How far the wheel is moved off the current value, in pixels; positive shows smaller values.
     */
    private float offset;
    private float lastTouchY;
    /**
     * The scroller position already applied. computeScroll passes only the difference to
     * scrollWheel, so this must be reset to 0 before each startScroll or fling, since both start
     * at y 0.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private final FlingScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FlingScroller(context, null);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 times scaledDensity is a 16sp text size in pixels.
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Keeps the range non-empty: with max 3, setMinValue(5) raises max to 5.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        // Re-clamps the current value into the new range, e.g. value 2 becomes 5 here, without
        // calling the listener.
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValue(value);
    }

    /**
     * Clamps to minValue..maxValue; the listener is not called.
     */
    public void setValue(int value) {
        // With range 1..10, setValue(0) stores 1 and setValue(12) stores 10.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        // Drops any part-row scroll, so the picked value is drawn centred.
        offset = 0;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    private float getRowHeight() {
        // For example, a 120px-high view gives 40px rows.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    /**
     * The only place the listener is called. It receives the value from before the step.
     */
    private void changeValue(int newValue) {
        int oldValue = value;
        value = newValue;
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, newValue);
        }
    }

    private void scrollWheel(float dy) {
        float rowHeight = getRowHeight();
        offset += dy;
        // With 40px rows, an offset of 100 steps down twice (100 to 60 to 20) and stops, because
        // 20 is not above half a row.
        while (offset > rowHeight / 2 && value > minValue) {
            offset -= rowHeight;
            changeValue(value - 1);
        }
        while (offset < -rowHeight / 2 && value < maxValue) {
            offset += rowHeight;
            changeValue(value + 1);
        }
        // The wheel does not turn past its first or last value.
        if ((value == minValue && offset > 0) || (value == maxValue && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }

    private void snapToValue() {
        // An offset this close to zero is cleared at once instead of being animated.
        if (FloatEquality.isApproximatelyEqual(offset, 0, 1)) {
            offset = 0;
            invalidate();
            return;
        }
        lastScrollY = 0;
        // Moves by minus the rounded offset. For an offset of 12.4 the scroll sums to -12 and
        // leaves 0.4, which the snapToValue call at the end of the scroll clears.
        scroller.startScroll(0, 0, 0, -Math.round(offset), SNAP_DURATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained on the first event of a gesture and recycled on UP or CANCEL, so each gesture
        // measures its own velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling or snap so the finger takes over from it.
                scroller.setFinished(true);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollWheel(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    lastScrollY = 0;
                    // The y bounds are unlimited, so the wheel stops at minValue or maxValue
                    // inside scrollWheel rather than in the scroller. A downward fling gives
                    // positive deltas and so smaller values.
                    scroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postInvalidateOnAnimation();
                } else {
                    snapToValue();
                }
                break;
            default:
                break;
        }
        // Claims every event so that MOVE and UP keep arriving for this gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // False when neither a fling nor a snap is running.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int currY = scroller.getCurrY();
        scrollWheel(currY - lastScrollY);
        lastScrollY = currY;
        // A finished fling starts the snap. A finished snap reaches snapToValue with a sub-pixel
        // offset, which is simply cleared.
        if (scroller.isFinished()) {
            snapToValue();
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 80dp by 120dp unless the parent's measure spec dictates otherwise.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (VISIBLE_ROWS * 40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getRowHeight();
        // Shifting the centre by offset moves every row together during a scroll.
        float centerY = getHeight() / 2f + offset;
        // Moves the baseline so that the text is vertically centred on each row's y.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        // Two rows on each side, so a row scrolling in is drawn before it is fully inside.
        for (int row = -2; row <= 2; row++) {
            int rowValue = value + row;
            if (rowValue < minValue || rowValue > maxValue) {
                continue;
            }
            // Only the centre row, the current value, is drawn dark.
            textPaint.setColor(row == 0 ? 0xFF333333 : 0xFFAAAAAA);
            String text = formatter != null ? formatter.format(rowValue) : String.valueOf(rowValue);
            canvas.drawText(text, getWidth() / 2f, centerY + row * rowHeight + textOffset, textPaint);
        }
    }

    public interface Formatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
