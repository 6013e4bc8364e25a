/*
 * Connects ItemHasPucharse's view fields and onViewClicked to views inside the inflated row, and
 * clears them again in unbind. Plain display views are looked up and typed in one step with
 * findRequiredViewAsType. The buy-again, award and payment buttons are looked up, cast and stored
 * in this object's own fields. Each also gets a debouncing listener that calls onViewClicked,
 * which tells the buttons apart by view id. The constructor fails if any required id is missing
 * from source.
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

public class ItemHasPucharse_ViewBinding implements Unbinder {
  private ItemHasPucharse target;

  /**
   * The three button references exist only so that unbind can remove their listeners.
   */
  private View buyAgainView;

  private View outboxAwardView;

  private View outboxPaymentView;

  @UiThread
  public ItemHasPucharse_ViewBinding(ItemHasPucharse target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup with a type check, and a missing view or a wrong
    // type raises an error that quotes the field description.
    target.mNewDealImg = Utils.findRequiredViewAsType(source, R.id.new_deal_img, "field 'mNewDealImg'", ImageView.class);
    target.mNewDealName = Utils.findRequiredViewAsType(source, R.id.new_deal_name, "field 'mNewDealName'", TextView.class);
    target.mNewDealPrice = Utils.findRequiredViewAsType(source, R.id.new_deal_price, "field 'mNewDealPrice'", TextView.class);
    target.mNewDealPriceMarket = Utils.findRequiredViewAsType(source, R.id.new_deal_price_market, "field 'mNewDealPriceMarket'", TextView.class);
    target.mNewDealWinner = Utils.findRequiredViewAsType(source, R.id.new_deal_winner, "field 'mNewDealWinner'", TextView.class);
    target.mNewDealSave = Utils.findRequiredViewAsType(source, R.id.new_deal_save, "field 'mNewDealSave'", TextView.class);
    target.mDealSaveLayout = Utils.findRequiredViewAsType(source, R.id.deal_save_layout, "field 'mDealSaveLayout'", LinearLayout.class);
    // A view with a click handler is found first and cast separately, so the same View reference
    // can also receive the listener.
    view = Utils.findRequiredView(source, R.id.buy_again, "field 'mBuyAgain' and method 'onViewClicked'");
    target.mBuyAgain = Utils.castView(view, R.id.buy_again, "field 'mBuyAgain'", TextView.class);
    buyAgainView = view;
    // A tap that arrives while an earlier one is still being dispatched is ignored, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.outbox_award, "field 'mOutboxAward' and method 'onViewClicked'");
    target.mOutboxAward = Utils.castView(view, R.id.outbox_award, "field 'mOutboxAward'", TextView.class);
    outboxAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.outbox_payment, "field 'mOutboxPayment' and method 'onViewClicked'");
    target.mOutboxPayment = Utils.castView(view, R.id.outbox_payment, "field 'mOutboxPayment'", TextView.class);
    outboxPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three are display-only: they are field assignments with no listener.
    target.mMyOutboxingBottom = Utils.findRequiredViewAsType(source, R.id.my_outboxing_bottom, "field 'mMyOutboxingBottom'", LinearLayout.class);
    target.commonDealLayout = Utils.findRequiredViewAsType(source, R.id.common_deal_layout, "field 'commonDealLayout'", LinearLayout.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHasPucharse target = this.target;
    // Guards against a second unbind; this.target is cleared right after, so only the first call
    // gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.mNewDealImg = null;
    target.mNewDealName = null;
    target.mNewDealPrice = null;
    target.mNewDealPriceMarket = null;
    target.mNewDealWinner = null;
    target.mNewDealSave = null;
    target.mDealSaveLayout = null;
    target.mBuyAgain = null;
    target.mOutboxAward = null;
    target.mOutboxPayment = null;
    target.mMyOutboxingBottom = null;
    target.commonDealLayout = null;
    target.payLayout = null;

    // Removing the listeners means the row's views no longer reference this binding or the holder.
    buyAgainView.setOnClickListener(null);
    buyAgainView = null;
    outboxAwardView.setOnClickListener(null);
    outboxAwardView = null;
    outboxPaymentView.setOnClickListener(null);
    outboxPaymentView = null;
  }
}
