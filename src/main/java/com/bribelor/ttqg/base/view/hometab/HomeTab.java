/*
 * Builds the tab in code, with no layout file: a vertical, centred pair of icon and label.
 * HomeTabNavigationBar creates one per addTab call and switches its selected state.
 */
package com.bribelor.ttqg.base.view.hometab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One bottom tab: an icon over its label. Selecting the tab selects both, so selector drawables
 * and the text colour follow.
 */
public class HomeTab extends LinearLayout {

    public HomeTab(Context context, int textRes, int iconRes) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView label = new TextView(context);
        label.setText(textRes);
        // Size in sp, so the label scales with the user's font setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The first matching state set wins: selected gives red, and the empty set matches
        // anything else and gives grey, so it must stay last.
        label.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{0xFFE53935, 0xFF888888}));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called with the tab's index in the bar and the view that was tapped.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, View v);
    }
}
