/*
 * Connects ActivityHome to its pager and bottom tab bar. The constructor looks up both required
 * views, stores them in the activity's fields and routes their clicks through a debouncing
 * listener to onClick. unbind, which is allowed once, nulls both fields and detaches the
 * listeners.
 */
package com.bribelor.ttqg.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.hometab.HomeTabNavigationBar;

public class ActivityHome_ViewBinding implements Unbinder {
  private ActivityHome target;

  /**
   * Held separately so unbind can still clear the listener after the activity's fields are nulled.
   */
  private View viewpagerClickView;

  private View bottomClickView;

  @UiThread
  public ActivityHome_ViewBinding(final ActivityHome target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_viewpager, "field 'mHomeViewpager' and method 'onClick'");
    target.mHomeViewpager = Utils.castView(view, R.id.home_viewpager, "field 'mHomeViewpager'", ViewPager.class);
    viewpagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bottom, "field 'mHomeBottom' and method 'onClick'");
    target.mHomeBottom = Utils.castView(view, R.id.home_bottom, "field 'mHomeBottom'", HomeTabNavigationBar.class);
    bottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHome target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeViewpager = null;
    target.mHomeBottom = null;

    viewpagerClickView.setOnClickListener(null);
    viewpagerClickView = null;
    bottomClickView.setOnClickListener(null);
    bottomClickView = null;
  }
}
