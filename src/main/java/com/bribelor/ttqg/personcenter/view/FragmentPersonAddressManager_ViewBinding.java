/*
 * Connects FragmentPersonAddressManager to its inflated layout. The constructor finds the action
 * bar, list container and add button by id and stores them in the fragment's fields. It also
 * routes add-button clicks to onViewClicked through a debouncing listener. unbind reverses this
 * once, nulling the fields and detaching the listener, and a second call throws
 * IllegalStateException.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;

public class FragmentPersonAddressManager_ViewBinding implements Unbinder {
  private FragmentPersonAddressManager target;

  private View addAddressView;

  @UiThread
  public FragmentPersonAddressManager_ViewBinding(final FragmentPersonAddressManager target,
      View source) {
    this.target = target;

    View view;
    target.mPersonCustom = Utils.findRequiredViewAsType(source, R.id.person_custom, "field 'mPersonCustom'", CustomActionBarView.class);
    target.mPersonAddressList = Utils.findRequiredViewAsType(source, R.id.person_address_list, "field 'mPersonAddressList'", RelativeLayout.class);
    // The add button is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.add_address, "field 'mAddAddress' and method 'onViewClicked'");
    target.mAddAddress = Utils.castView(view, R.id.add_address, "field 'mAddAddress'", TextView.class);
    // Kept so unbind can detach its listener after the fragment's field has been nulled.
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }

    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonAddressManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails on the check above.
    this.target = null;

    target.mPersonCustom = null;
    target.mPersonAddressList = null;
    target.mAddAddress = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
