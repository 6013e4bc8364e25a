/*
 * Binds FragmentPreviousDeal's list and action bar views from the inflated layout by id, failing
 * at bind time if either is missing or has another type. unbind() clears both fields once and
 * throws if it is called again.
 */
package com.bribelor.ttqg.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;

public class FragmentPreviousDeal_ViewBinding implements Unbinder {
  /**
   * This is null after unbind(), which makes a second call throw.
   */
  private FragmentPreviousDeal target;

  @UiThread
  public FragmentPreviousDeal_ViewBinding(FragmentPreviousDeal target, View source) {
    this.target = target;

    target.previousDealList = Utils.findRequiredViewAsType(source, R.id.previous_deal_list, "field 'previousDealList'", SwipeRefreshListView.class);
    target.mPreviousCustomBar = Utils.findRequiredViewAsType(source, R.id.previous_custom_bar, "field 'mPreviousCustomBar'", CustomActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPreviousDeal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousDealList = null;
    target.mPreviousCustomBar = null;
  }
}
