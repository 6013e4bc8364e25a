/*
 * Connects the purchase tab header and the pager of FragmentMyPurchaseboxing to its fields by
 * looking up each one by id in source, and fails when one is absent or has another type. unbind()
 * nulls both fields and clears target, so any second unbind() throws IllegalStateException.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.HeaderSlectView;

public class FragmentMyPurchaseboxing_ViewBinding implements Unbinder {
  private FragmentMyPurchaseboxing target;

  @UiThread
  public FragmentMyPurchaseboxing_ViewBinding(FragmentMyPurchaseboxing target, View source) {
    this.target = target;

    target.mPurchaseHeader = Utils.findRequiredViewAsType(source, R.id.purchase_header, "field 'mPurchaseHeader'", HeaderSlectView.class);
    target.mPurcheaseList = Utils.findRequiredViewAsType(source, R.id.purchease_list, "field 'mPurcheaseList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyPurchaseboxing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPurchaseHeader = null;
    target.mPurcheaseList = null;
  }
}
