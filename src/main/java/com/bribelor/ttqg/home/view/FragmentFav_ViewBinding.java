/*
 * Connects FragmentFav's fields to views found by id in the given root, and sends clicks on the
 * select-all and buy views to onViewClicked through debouncing listeners. unbind nulls the six
 * fields and detaches both listeners.
 */
package com.bribelor.ttqg.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;

public class FragmentFav_ViewBinding implements Unbinder {
  private FragmentFav target;

  /**
   * favSelectAllView and favSelectBuyView are kept only so that unbind can detach the listeners
   * set on them.
   */
  private View favSelectAllView;

  private View favSelectBuyView;

  @UiThread
  public FragmentFav_ViewBinding(final FragmentFav target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from source. The typed variants and
    // castView also throw when the view has another class, so a layout mismatch fails here and not
    // later.
    target.mFavCustomBar = Utils.findRequiredViewAsType(source, R.id.fav_custom_bar, "field 'mFavCustomBar'", CustomActionBarView.class);
    target.mFavList = Utils.findRequiredViewAsType(source, R.id.fav_list, "field 'mFavList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fav_select_all, "field 'mFavSelectAll' and method 'onViewClicked'");
    target.mFavSelectAll = Utils.castView(view, R.id.fav_select_all, "field 'mFavSelectAll'", ImageView.class);
    favSelectAllView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a second click that
    // arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFavSelectTip = Utils.findRequiredViewAsType(source, R.id.fav_select_tip, "field 'mFavSelectTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fav_select_buy, "field 'mFavSelectBuy' and method 'onViewClicked'");
    target.mFavSelectBuy = Utils.castView(view, R.id.fav_select_buy, "field 'mFavSelectBuy'", TextView.class);
    favSelectBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGoodsFavSelectLayout = Utils.findRequiredViewAsType(source, R.id.goods_fav_select_layout, "field 'mGoodsFavSelectLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFav target = this.target;
    // A second unbind throws. FragmentFav nulls unbinder after the single call in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavCustomBar = null;
    target.mFavList = null;
    target.mFavSelectAll = null;
    target.mFavSelectTip = null;
    target.mFavSelectBuy = null;
    target.mGoodsFavSelectLayout = null;

    // The listeners are removed so the released views no longer call into the fragment.
    favSelectAllView.setOnClickListener(null);
    favSelectAllView = null;
    favSelectBuyView.setOnClickListener(null);
    favSelectBuyView = null;
  }
}
