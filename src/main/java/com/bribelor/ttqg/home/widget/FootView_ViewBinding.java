/*
 * Binds FootView's seven fields to views found by id in the given source view. Clicks on the three
 * title views are routed to FootView.onViewClicked through debouncing listeners. The three grids
 * and the free section layout are only looked up and cast. unbind() nulls all seven fields and
 * removes the three listeners, and it throws if called a second time.
 */
package com.bribelor.ttqg.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;

public class FootView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and it also serves as the already-unbound flag.
   */
  private FootView target;

  /**
   * This and the next two fields keep the three clickable views so unbind() can detach their
   * listeners after the target's fields are cleared.
   */
  private View goodsNewTitleView;

  private View goodsFreeView;

  private View goodsSellingTitleView;

  @UiThread
  public FootView_ViewBinding(final FootView target, View source) {
    this.target = target;

    View view;
    // The message text names the field and method, so a missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.goods_new_title, "field 'mGoodsNewTitle' and method 'onViewClicked'");
    target.mGoodsNewTitle = Utils.castView(view, R.id.goods_new_title, "field 'mGoodsNewTitle'", TextView.class);
    goodsNewTitleView = view;
    // The anonymous listener holds the final target, so clicks reach FootView until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.mGoodsNewGrid = Utils.findRequiredViewAsType(source, R.id.goods_new_grid, "field 'mGoodsNewGrid'", RecyclerListView.class);
    target.mGoodsFavGrid = Utils.findRequiredViewAsType(source, R.id.goods_fav_grid, "field 'mGoodsFavGrid'", RecyclerListView.class);
    view = Utils.findRequiredView(source, R.id.goods_free, "field 'mGoodsFree' and method 'onViewClicked'");
    target.mGoodsFree = Utils.castView(view, R.id.goods_free, "field 'mGoodsFree'", TextView.class);
    goodsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mFreeRecylist = Utils.findRequiredViewAsType(source, R.id.free_recylist, "field 'mFreeRecylist'", RecyclerListView.class);
    target.mHomeFreeLayout = Utils.findRequiredViewAsType(source, R.id.home_free_layout, "field 'mHomeFreeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_selling_title, "field 'mGoodsSellingTitle' and method 'onViewClicked'");
    target.mGoodsSellingTitle = Utils.castView(view, R.id.goods_selling_title, "field 'mGoodsSellingTitle'", TextView.class);
    goodsSellingTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FootView target = this.target;
    // Because this.target is cleared right after, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsNewTitle = null;
    target.mGoodsNewGrid = null;
    target.mGoodsFavGrid = null;
    target.mGoodsFree = null;
    target.mFreeRecylist = null;
    target.mHomeFreeLayout = null;
    target.mGoodsSellingTitle = null;

    // Removing the listeners drops their references to the target, so these views stop forwarding
    // clicks to FootView.
    goodsNewTitleView.setOnClickListener(null);
    goodsNewTitleView = null;
    goodsFreeView.setOnClickListener(null);
    goodsFreeView = null;
    goodsSellingTitleView.setOnClickListener(null);
    goodsSellingTitleView = null;
  }
}
