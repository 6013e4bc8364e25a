/*
 * Gives PageIndicator a page count and two round drawables, one for the current page and one for
 * the others. The count stays 0 until setCount is called with the number of pages.
 */
package com.bribelor.ttqg.base.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

/**
 * Row of dots, one per page, with the current page's dot in white.
 */
public class PagerIndicator extends PageIndicator {

    private int count;
    private Drawable indicator;
    private Drawable highlight;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp turned into pixels and truncated: at density 3 each dot is 18px wide and high.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Half-transparent white marks the pages that are not current.
        indicator = createDot(0x80FFFFFF, size);
        highlight = createDot(0xFFFFFFFF, size);
    }

    private static Drawable createDot(int color, int size) {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(color);
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        // PageIndicator draws without setting bounds, so each dot carries its own.
        dot.setBounds(0, 0, size, size);
        return dot;
    }

    /**
     * Only stores the number; no redraw is asked for here.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Drawable getIndicator() {
        return indicator;
    }

    @Override
    public Drawable getHighlight() {
        return highlight;
    }
}
