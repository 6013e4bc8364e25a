package com.bribelor.ttqg.charge.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribelor.ttqg.R;

/**
 * Header above the tier grid, naming what the tiers below are for.
 */
public class ChargeCenterHeader extends LinearLayout {

    public ChargeCenterHeader(Context context) {
        super(context);
        TextView title = new TextView(context);
        title.setText(R.string.charge_account);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title);
    }
}
