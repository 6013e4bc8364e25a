/*
 * Wires ItemPurchasing's fields and onViewClicked to the inflated item_my_buying views, and undoes
 * that in unbind. The constructor assigns display views with findRequiredViewAsType, and for the
 * buy and pay-once buttons it also attaches debouncing listeners routed to onViewClicked. It keeps
 * those two buttons in its own fields so unbind can detach them. unbind works once and throws if
 * it is called again.
 */
package com.bribelor.ttqg.personcenter.item_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ItemPurchasing_ViewBinding implements Unbinder {
  private ItemPurchasing target;

  /**
   * Holds the view behind mMyFavBuy so that its listener can be removed in unbind.
   */
  private View payButtonView;

  /**
   * Holds the view behind mOutboxPayOnce, for the same reason.
   */
  private View payOnceView;

  @UiThread
  public ItemPurchasing_ViewBinding(ItemPurchasing target, View source) {
    this.target = target;

    View view;
    target.mMyFavSelect = Utils.findRequiredViewAsType(source, R.id.my_fav_select, "field 'mMyFavSelect'", ImageView.class);
    target.mMyFavPic = Utils.findRequiredViewAsType(source, R.id.my_fav_pic, "field 'mMyFavPic'", ImageView.class);
    target.mMyFavTitle = Utils.findRequiredViewAsType(source, R.id.my_fav_title, "field 'mMyFavTitle'", TextView.class);
    target.mMyFavEndtime = Utils.findRequiredViewAsType(source, R.id.my_fav_endtime, "field 'mMyFavEndtime'", TextView.class);
    target.mMyFavPrice = Utils.findRequiredViewAsType(source, R.id.my_fav_price, "field 'mMyFavPrice'", TextView.class);
    target.mMyFavWin = Utils.findRequiredViewAsType(source, R.id.my_fav_win, "field 'mMyFavWin'", TextView.class);
    // The buy button gets a listener too, but its id matches no case in onViewClicked's switch, so
    // a click on it does nothing.
    view = Utils.findRequiredView(source, R.id.my_fav_buy, "field 'mMyFavBuy' and method 'onViewClicked'");
    target.mMyFavBuy = Utils.castView(view, R.id.my_fav_buy, "field 'mMyFavBuy'", TextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.outbox_pay_once, "field 'mOutboxPayOnce' and method 'onViewClicked'");
    target.mOutboxPayOnce = Utils.castView(view, R.id.outbox_pay_once, "field 'mOutboxPayOnce'", TextView.class);
    payOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only found and typed; it has no listener.
    target.mMyOutboxingBottom = Utils.findRequiredViewAsType(source, R.id.my_outboxing_bottom, "field 'mMyOutboxingBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPurchasing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first so that a second unbind fails the null check above.
    this.target = null;

    target.mMyFavSelect = null;
    target.mMyFavPic = null;
    target.mMyFavTitle = null;
    target.mMyFavEndtime = null;
    target.mMyFavPrice = null;
    target.mMyFavWin = null;
    target.mMyFavBuy = null;
    target.mOutboxPayOnce = null;
    target.mMyOutboxingBottom = null;

    // Detaching the listeners stops the views from keeping this binding and its holder reachable.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    payOnceView.setOnClickListener(null);
    payOnceView = null;
  }
}
