/*
 * Connects FragmentOutboxing to its inflated views. The constructor looks up each required view by
 * id, assigns it to the fragment's field, and hooks both tab views to onViewClicked through a
 * debouncing click listener. unbind() reverses this by clearing the fragment's fields and the two
 * listeners, and it can succeed only once per binding.
 */
package com.bribelor.ttqg.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;

public class FragmentOutboxing_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are already
   * released.
   */
  private FragmentOutboxing target;

  /**
   * Kept so that unbind() can remove the click listener set on this view.
   */
  private View outboxShareView;

  private View outboxDealView;

  @UiThread
  public FragmentOutboxing_ViewBinding(final FragmentOutboxing target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, with the message naming the field and method that needed it. The
    // same view is then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.outbox_share, "field 'mOutboxShare' and method 'onViewClicked'");
    target.mOutboxShare = Utils.castView(view, R.id.outbox_share, "field 'mOutboxShare'", LinearLayout.class);
    outboxShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.outbox_deal, "field 'mOutboxDeal' and method 'onViewClicked'");
    target.mOutboxDeal = Utils.castView(view, R.id.outbox_deal, "field 'mOutboxDeal'", LinearLayout.class);
    outboxDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.mMRankBasePager = Utils.findRequiredViewAsType(source, R.id.mRankBasePager, "field 'mMRankBasePager'", ViewPager.class);
    target.mShareActionbar = Utils.findRequiredViewAsType(source, R.id.share_actionbar, "field 'mShareActionbar'", CustomActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOutboxing target = this.target;
    // A second call throws instead of clearing again, which is why FragmentOutboxing nulls its
    // unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutboxShare = null;
    target.mOutboxDeal = null;
    target.mMRankBasePager = null;
    target.mShareActionbar = null;

    // Removing the listeners drops their references to the fragment, so the views no longer route
    // clicks to it.
    outboxShareView.setOnClickListener(null);
    outboxShareView = null;
    outboxDealView.setOnClickListener(null);
    outboxDealView = null;
  }
}
