package com.bribelor.ttqg.base.activity.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribelor.ttqg.R;

/**
 * Title bar: a back button on the left (id actionbar_btn_left), a centred title, and on the right
 * either a text button or an icon. Used as the activity action bar's custom view and inside
 * layouts. Themes: 0 red bar with white text, 1 the same without the back button (tab pages),
 * 2 white bar with dark text.
 */
public class CustomActionBarView extends RelativeLayout {

    private ImageView leftButton;
    private TextView titleView;
    private TextView rightButton;
    private ImageView rightIcon;

    public CustomActionBarView(Context context) {
        this(context, null);
    }

    public CustomActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_action_bar, this);
        leftButton = findViewById(R.id.actionbar_btn_left);
        titleView = findViewById(R.id.actionbar_title);
        rightButton = findViewById(R.id.actionbar_btn_right);
        rightIcon = findViewById(R.id.actionbar_icon_right);
        setTheme(0);
    }

    public void setTheme(int theme) {
        int textColor = getResources().getColor(theme == 2 ? R.color.ct1 : R.color.white);
        setBackgroundColor(getResources().getColor(theme == 2 ? R.color.white : R.color.ct7));
        titleView.setTextColor(textColor);
        rightButton.setTextColor(textColor);
        leftButton.setVisibility(theme == 1 ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void resetTitle() {
        titleView.setText("");
    }

    public void setLeftButton(View.OnClickListener listener) {
        leftButton.setVisibility(VISIBLE);
        leftButton.setOnClickListener(listener);
    }

    public void setLeftIcon(int iconRes, View.OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        setLeftButton(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightIcon.setVisibility(GONE);
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(VISIBLE);
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        rightButton.setVisibility(GONE);
        rightIcon.setImageResource(iconRes);
        rightIcon.setOnClickListener(listener);
        rightIcon.setVisibility(VISIBLE);
    }

    /**
     * Hides both right-hand buttons and drops their listeners.
     */
    public void resetRightButton() {
        rightButton.setOnClickListener(null);
        rightButton.setVisibility(GONE);
        rightIcon.setOnClickListener(null);
        rightIcon.setVisibility(GONE);
    }
}
