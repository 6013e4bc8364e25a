/*
 * Holds HomeTab children side by side. addTab ties each tab's click to the one shared listener
 * with the index given at creation, and setCurrentTab marks selection by child position.
 */
package com.bribelor.ttqg.base.view.hometab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom bar of equally wide tabs. A tap only reports the tab to the listener; which tab shows as
 * selected is set by setCurrentTab.
 */
public class HomeTabNavigationBar extends LinearLayout {

    private HomeTab.OnTabSelectedListener tabSelectedListener;

    public HomeTabNavigationBar(Context context) {
        this(context, null);
    }

    public HomeTabNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(final int index, int textRes, int iconRes) {
        HomeTab tab = new HomeTab(getContext(), textRes, iconRes);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after addTab still gets the
                // taps.
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(index, v);
                }
            }
        });
        // Zero width with weight 1 splits the bar evenly; the tab is inserted at position index
        // among the children, so it must not exceed the current child count.
        addView(tab, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setTabSelectedListener(HomeTab.OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0 to count-1 leaves every tab unselected.
            getChildAt(i).setSelected(i == index);
        }
    }
}
