/*
 * Wires a fragment's views to its fields. The constructor finds each required view in source by
 * id, stores the mobile text view and the modify-phone view in the target, and attaches a
 * debounced click handler that calls onViewClicked. unbind() nulls those fields and removes the
 * listener, and a second call throws IllegalStateException because target is already null.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentModifyMobile_ViewBinding implements Unbinder {
  private FragmentModifyMobile target;

  /**
   * Kept so unbind() can remove the click listener from the same view it was set on.
   */
  private View modifyPhoneView;

  @UiThread
  public FragmentModifyMobile_ViewBinding(final FragmentModifyMobile target, View source) {
    this.target = target;

    View view;
    target.mShowMoblie = Utils.findRequiredViewAsType(source, R.id.show_moblie, "field 'mShowMoblie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_phone, "field 'mModifyPhone' and method 'onViewClicked'");
    target.mModifyPhone = Utils.castView(view, R.id.modify_phone, "field 'mModifyPhone'", TextView.class);
    modifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentModifyMobile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowMoblie = null;
    target.mModifyPhone = null;

    modifyPhoneView.setOnClickListener(null);
    modifyPhoneView = null;
  }
}
