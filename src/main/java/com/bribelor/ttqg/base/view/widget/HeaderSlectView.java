/*
 * Builds its tabs as TextViews from a list of titles. Clicking a tab selects it and reports its
 * index to TabCallBack. setTabs replaces any earlier tabs and starts on the first one.
 */
package com.bribelor.ttqg.base.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of equally wide text tabs; one is selected at a time.
 */
public class HeaderSlectView extends LinearLayout {

    private TabCallBack tabCallBack;

    public HeaderSlectView(Context context) {
        this(context, null);
    }

    public HeaderSlectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<String> titles) {
        // The old tabs are removed first, so calling setTabs again does not append to the row.
        removeAllViews();
        // One state list shared by every tab: red while selected, dark grey otherwise; the
        // catch-all empty set must stay last.
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{0xFFE53935, 0xFF333333});
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each click listener keeps its own position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(textColors);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is marked before the callback runs, so the callback already sees the
                    // new selection.
                    setCurrent(index);
                    if (tabCallBack != null) {
                        tabCallBack.onTabSelected(index);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The default first tab is marked without calling back; with an empty list there are no
        // children and nothing changes.
        setCurrent(0);
    }

    public void setTabCallBack(TabCallBack tabCallBack) {
        this.tabCallBack = tabCallBack;
    }

    /**
     * Marks one tab selected without calling back.
     */
    public void setCurrent(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public interface TabCallBack {
        void onTabSelected(int index);
    }
}
