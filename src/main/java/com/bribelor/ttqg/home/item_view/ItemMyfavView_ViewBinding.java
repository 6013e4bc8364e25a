/*
 * Connects ItemMyfavView's eight view fields to children of a source view by id. Taps on the
 * select icon and the buy button are routed to onViewClicked through ButterKnife debouncing
 * listeners, which ignore a tap arriving while an earlier one is still pending. References to
 * those two views are kept so unbind can detach their listeners as well as clear the fields; a
 * second unbind throws.
 */
package com.bribelor.ttqg.home.item_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ItemMyfavView_ViewBinding implements Unbinder {
  private ItemMyfavView target;

  private View selectView;

  private View buyView;

  @UiThread
  public ItemMyfavView_ViewBinding(final ItemMyfavView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.my_fav_select, "field 'mMyFavSelect' and method 'onViewClicked'");
    target.mMyFavSelect = Utils.castView(view, R.id.my_fav_select, "field 'mMyFavSelect'", ImageView.class);
    // Kept only for unbind, which removes its listener.
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMyFavPic = Utils.findRequiredViewAsType(source, R.id.my_fav_pic, "field 'mMyFavPic'", ImageView.class);
    target.mMyFavTitle = Utils.findRequiredViewAsType(source, R.id.my_fav_title, "field 'mMyFavTitle'", TextView.class);
    target.mMyFavEndtime = Utils.findRequiredViewAsType(source, R.id.my_fav_endtime, "field 'mMyFavEndtime'", TextView.class);
    target.mMyFavPrice = Utils.findRequiredViewAsType(source, R.id.my_fav_price, "field 'mMyFavPrice'", TextView.class);
    target.mMyFavWin = Utils.findRequiredViewAsType(source, R.id.my_fav_win, "field 'mMyFavWin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_fav_buy, "field 'mMyFavBuy' and method 'onViewClicked'");
    target.mMyFavBuy = Utils.castView(view, R.id.my_fav_buy, "field 'mMyFavBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stampSellOut = Utils.findRequiredViewAsType(source, R.id.stamp_sell_out, "field 'stampSellOut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMyfavView target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyFavSelect = null;
    target.mMyFavPic = null;
    target.mMyFavTitle = null;
    target.mMyFavEndtime = null;
    target.mMyFavPrice = null;
    target.mMyFavWin = null;
    target.mMyFavBuy = null;
    target.stampSellOut = null;

    // Removing the listeners drops their references to the holder through target.
    selectView.setOnClickListener(null);
    selectView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
