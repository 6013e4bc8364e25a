/*
 * Builds a small titleless dialog in code: a vertical layout with the notice text and a confirm
 * label below it. A tap on the layout or outside the window closes it.
 */
package com.bribelor.ttqg.base.floating.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribelor.ttqg.R;

/**
 * Notice shown once per install over the home screen: every item on sale is genuine. A tap
 * anywhere closes it.
 */
public class AuthFloatDialog extends Dialog {

    public AuthFloatDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels, e.g. 60 px at density 3; it pads the layout and separates the two
        // texts.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);

        TextView notice = new TextView(activity);
        notice.setText("平台所有商品均为正品，放心抢购");
        notice.setGravity(Gravity.CENTER);
        content.addView(notice);

        TextView close = new TextView(activity);
        close.setText(R.string.confirm);
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, padding, 0, 0);
        content.addView(close);

        // The texts have no listeners of their own, so taps on them reach this layout's listener.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }
}
