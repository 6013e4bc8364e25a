/*
 * Binds FragmentBidList's bidlist field to the RelativeLayout with that id, throwing if the view
 * is missing or of another type. unbind clears the field again, and a second unbind throws
 * IllegalStateException.
 */
package com.bribelor.ttqg.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentBidList_ViewBinding implements Unbinder {
  private FragmentBidList target;

  @UiThread
  public FragmentBidList_ViewBinding(FragmentBidList target, View source) {
    this.target = target;

    target.bidlist = Utils.findRequiredViewAsType(source, R.id.bidlist, "field 'bidlist'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBidList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bidlist = null;
  }
}
