/*
 * Binds HomeHeaderView's ten fields to views found by id: the banner pager, its indicator, four
 * titles and four images. Each image also gets a debouncing click listener that forwards to
 * HomeHeaderView.onViewClicked, and the image is kept in a field so unbind() can remove that
 * listener. unbind() clears the target, nulls every field and detaches the four listeners, and it
 * throws if the bindings were already cleared.
 */
package com.bribelor.ttqg.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.AutoScrollViewPager;
import com.bribelor.ttqg.base.view.widget.PagerIndicator;

public class HomeHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private HomeHeaderView target;

  /**
   * This and the next three fields each hold an image view that received a click listener.
   * unbind() both detaches the listener and clears the field.
   */
  private View topBarImg0View;

  private View topBarImg1View;

  private View topBarImg2View;

  private View topBarImg3View;

  @UiThread
  public HomeHeaderView_ViewBinding(final HomeHeaderView target, View source) {
    this.target = target;

    // Reused for each clickable image, which is looked up, cast into its field, stored and then
    // given its listener.
    View view;
    // Every lookup is required, so a layout missing any of these ids fails here before the header
    // can be used.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", AutoScrollViewPager.class);
    target.mBannerViewIndicator = Utils.findRequiredViewAsType(source, R.id.banner_view_indicator, "field 'mBannerViewIndicator'", PagerIndicator.class);
    target.mTopBarTitle0 = Utils.findRequiredViewAsType(source, R.id.top_bar_title0, "field 'mTopBarTitle0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_img0, "field 'mTopBarImg0' and method 'onViewClicked'");
    target.mTopBarImg0 = Utils.castView(view, R.id.top_bar_img0, "field 'mTopBarImg0'", ImageView.class);
    topBarImg0View = view;
    // The listener holds the final target, so image clicks reach onViewClicked until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Titles are only looked up and cast, and get no click listener.
    target.mTopBarTitle1 = Utils.findRequiredViewAsType(source, R.id.top_bar_title1, "field 'mTopBarTitle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_img1, "field 'mTopBarImg1' and method 'onViewClicked'");
    target.mTopBarImg1 = Utils.castView(view, R.id.top_bar_img1, "field 'mTopBarImg1'", ImageView.class);
    topBarImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTopBarTitle2 = Utils.findRequiredViewAsType(source, R.id.top_bar_title2, "field 'mTopBarTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_img2, "field 'mTopBarImg2' and method 'onViewClicked'");
    target.mTopBarImg2 = Utils.castView(view, R.id.top_bar_img2, "field 'mTopBarImg2'", ImageView.class);
    topBarImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTopBarTitle3 = Utils.findRequiredViewAsType(source, R.id.top_bar_title3, "field 'mTopBarTitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_bar_img3, "field 'mTopBarImg3' and method 'onViewClicked'");
    target.mTopBarImg3 = Utils.castView(view, R.id.top_bar_img3, "field 'mTopBarImg3'", ImageView.class);
    topBarImg3View = view;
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
    HomeHeaderView target = this.target;
    // Guards against unbinding twice: target is cleared right after, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mBannerViewIndicator = null;
    target.mTopBarTitle0 = null;
    target.mTopBarImg0 = null;
    target.mTopBarTitle1 = null;
    target.mTopBarImg1 = null;
    target.mTopBarTitle2 = null;
    target.mTopBarImg2 = null;
    target.mTopBarTitle3 = null;
    target.mTopBarImg3 = null;

    // The clickable views are held in this object's own fields, so their listeners can still be
    // removed after the target's fields are nulled.
    topBarImg0View.setOnClickListener(null);
    topBarImg0View = null;
    topBarImg1View.setOnClickListener(null);
    topBarImg1View = null;
    topBarImg2View.setOnClickListener(null);
    topBarImg2View = null;
    topBarImg3View.setOnClickListener(null);
    topBarImg3View = null;
  }
}
