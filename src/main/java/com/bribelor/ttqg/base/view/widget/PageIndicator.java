/*
 * Draws a horizontal row of dots, one per page, with a highlight drawn over the dot of the current
 * page; subclasses supply the count and both drawables. Measuring sizes every cell to the larger
 * of the two drawables, then adds the gap between cells plus the padding. Drawing steps across the
 * cells with that same cell width and gap, so getCount and the drawables should not change between
 * measure and draw without a new layout.
 */
package com.bribelor.ttqg.base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示器
 */
public abstract class PageIndicator extends View {
    /**
     * -1 means no page is selected, so onDraw highlights nothing.
     */
    private int currentItem = -1;

    private int itemWidth, itemHeight;
    private int totalWidth, totalHeight;
    private int gap;
    private Context context;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Must come after context is stored, since setGap reads the display density from it.
        setGap(14);
    }

    public abstract int getCount();

    public abstract Drawable getIndicator();

    public abstract Drawable getHighlight();

    private void computeSize() {
        itemWidth = getIndicator().getIntrinsicWidth() > getHighlight().getIntrinsicWidth() 
                ? getIndicator().getIntrinsicWidth() : getHighlight().getIntrinsicWidth();
        itemHeight = getIndicator().getIntrinsicHeight() > getHighlight().getIntrinsicHeight() 
                ? getIndicator().getIntrinsicHeight() : getHighlight().getIntrinsicHeight();
        // Example: cells 12 px wide, 5 pages and a 28 px gap give 12*5 + 28*4 = 172 px, plus the
        // horizontal padding.
        totalWidth = itemWidth * getCount() + gap * (getCount() - 1) + getPaddingLeft() + getPaddingRight();
        totalHeight = itemHeight + getPaddingBottom() + getPaddingTop();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setGap(int gap) {
        // Takes dp and stores truncated pixels: 14 dp at density 1.5 becomes 21 px.
        this.gap = (int) (gap * context.getResources().getDisplayMetrics().density);
    }

    public void setCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }

        // Clamps the item into 0..count-1; with a count of 0 this yields -1, and nothing is
        // redrawn. The early return compares the raw argument, so an out-of-range value that
        // clamps to the current item still invalidates.
        if (item < 0) {
            item = 0;
        } else if (item >= getCount()) {
            item = getCount() - 1;
        }
        currentItem = item;
        if (currentItem >= 0) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeSize();
        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        for (int i = 0; i < getCount(); i++) {
            drawIndicator(canvas, getIndicator());
            if (i == currentItem) {
                drawIndicator(canvas, getHighlight());
            }
            canvas.translate(itemWidth + gap, 0);
        }

        canvas.restore();
    }

    private void drawIndicator(Canvas canvas, Drawable drawable) {
        canvas.save();
        // Centres the drawable in its cell using integer halves, so an 8 px drawable in a 12 px
        // cell sits 2 px in; this assumes the drawable's bounds start at the origin.
        canvas.translate((itemWidth - drawable.getIntrinsicWidth()) / 2, (itemHeight - drawable.getIntrinsicHeight()) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
