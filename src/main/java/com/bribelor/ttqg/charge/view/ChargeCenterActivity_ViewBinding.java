/*
 * Connects ChargeCenterActivity's fields to its layout. It looks up the grid and the charge
 * button, failing if either is missing or of the wrong type. Charge button clicks reach
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and it
 * may run only once.
 */
package com.bribelor.ttqg.charge.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ChargeCenterActivity_ViewBinding implements Unbinder {
  private ChargeCenterActivity target;

  private View chargeBtnView;

  @UiThread
  public ChargeCenterActivity_ViewBinding(final ChargeCenterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or of the wrong type, rather than leaving the
    // field null.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chargeBtn, "field 'chargeBtn' and method 'onViewClicked'");
    target.chargeBtn = Utils.castView(view, R.id.chargeBtn, "field 'chargeBtn'", Button.class);
    // The view is kept so unbind can detach its listener after target.chargeBtn has been cleared.
    chargeBtnView = view;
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
    ChargeCenterActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.chargeBtn = null;

    chargeBtnView.setOnClickListener(null);
    chargeBtnView = null;
  }
}
