/*
 * Connects an ItemNewDeal to the views of its layout. The constructor resolves each required id
 * under the source view, stores it in the matching target field, and routes clicks on the buy text
 * and the favourite icon to the target's onViewClicked. unbind reverses that work: it nulls the
 * same fields and detaches both listeners, and it may be called only once per binding.
 */
package com.bribelor.ttqg.home.item_view;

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

public class ItemNewDeal_ViewBinding implements Unbinder {
  private ItemNewDeal target;

  /**
   * Kept separately from the target's field so unbind can still reach the view and clear its
   * listener after the target's reference is nulled.
   */
  private View myFavBuyView;

  private View favouriteIvView;

  @UiThread
  public ItemNewDeal_ViewBinding(final ItemNewDeal target, View source) {
    this.target = target;

    View view;
    // Butter Knife's lookup throws an IllegalStateException naming the described field when the id
    // is missing, so a layout without any of these ids fails at bind time rather than later.
    target.mMyFavSelect = Utils.findRequiredViewAsType(source, R.id.my_fav_select, "field 'mMyFavSelect'", ImageView.class);
    target.mMyFavPic = Utils.findRequiredViewAsType(source, R.id.my_fav_pic, "field 'mMyFavPic'", ImageView.class);
    target.mMyFavTitle = Utils.findRequiredViewAsType(source, R.id.my_fav_title, "field 'mMyFavTitle'", TextView.class);
    target.mMyFavEndtime = Utils.findRequiredViewAsType(source, R.id.my_fav_endtime, "field 'mMyFavEndtime'", TextView.class);
    target.mMyFavPrice = Utils.findRequiredViewAsType(source, R.id.my_fav_price, "field 'mMyFavPrice'", TextView.class);
    target.mMyFavWin = Utils.findRequiredViewAsType(source, R.id.my_fav_win, "field 'mMyFavWin'", TextView.class);
    // The view is fetched untyped first because it serves two purposes: it is cast for the field
    // and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.my_fav_buy, "field 'mMyFavBuy' and method 'onViewClicked'");
    target.mMyFavBuy = Utils.castView(view, R.id.my_fav_buy, "field 'mMyFavBuy'", TextView.class);
    myFavBuyView = view;
    // The debouncing listener ignores further clicks until the re-enable it posts after the first
    // one has run on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stampSellOut = Utils.findRequiredViewAsType(source, R.id.stamp_sell_out, "field 'stampSellOut'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mCategoryTipLayout = Utils.findRequiredViewAsType(source, R.id.category_tip_layout, "field 'mCategoryTipLayout'", LinearLayout.class);
    target.mFreeLimitTime = Utils.findRequiredViewAsType(source, R.id.free_limit_time, "field 'mFreeLimitTime'", TextView.class);
    target.mFreeLimitCount = Utils.findRequiredViewAsType(source, R.id.free_limit_count, "field 'mFreeLimitCount'", TextView.class);
    target.mFreeTipLayout = Utils.findRequiredViewAsType(source, R.id.free_tip_layout, "field 'mFreeTipLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.favouriteIv, "field 'mFavouriteIv' and method 'onViewClicked'");
    target.mFavouriteIv = Utils.castView(view, R.id.favouriteIv, "field 'mFavouriteIv'", ImageView.class);
    favouriteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemNewDeal target = this.target;
    // A second call finds target already null and throws, so double unbinding is reported instead
    // of passing silently.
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
    target.ll = null;
    target.mCategoryTipLayout = null;
    target.mFreeLimitTime = null;
    target.mFreeLimitCount = null;
    target.mFreeTipLayout = null;
    target.mFavouriteIv = null;

    // Removing the listeners stops these views from holding anonymous listeners that still
    // reference the released target.
    myFavBuyView.setOnClickListener(null);
    myFavBuyView = null;
    favouriteIvView.setOnClickListener(null);
    favouriteIvView = null;
  }
}
