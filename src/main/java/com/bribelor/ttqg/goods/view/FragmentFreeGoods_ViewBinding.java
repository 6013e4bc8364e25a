/*
 * Binds FragmentFreeGoods's mBaseList field to the RelativeLayout with the base_list id, throwing
 * if the view is missing or of another type. unbind clears the field, and a second unbind throws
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

public class FragmentFreeGoods_ViewBinding implements Unbinder {
  private FragmentFreeGoods target;

  @UiThread
  public FragmentFreeGoods_ViewBinding(FragmentFreeGoods target, View source) {
    this.target = target;

    target.mBaseList = Utils.findRequiredViewAsType(source, R.id.base_list, "field 'mBaseList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFreeGoods target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseList = null;
  }
}
