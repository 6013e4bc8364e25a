package com.bribelor.ttqg.base.activity.actionbar;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a CustomActionBarView into an activity's support action bar in place of its own title.
 */
public class ActionBarController {

    private CustomActionBarView view;

    public ActionBarController(Activity activity, ActionBar actionBar) {
        view = new CustomActionBarView(activity);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar's Toolbar keeps 16 dp insets at each side unless told otherwise.
        ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);
    }

    /**
     * The listener gets the back button's clicks; it tells them apart by id actionbar_btn_left.
     */
    public void setClickListener(View.OnClickListener listener) {
        view.setLeftButton(listener);
    }

    public CustomActionBarView getView() {
        return view;
    }
}
