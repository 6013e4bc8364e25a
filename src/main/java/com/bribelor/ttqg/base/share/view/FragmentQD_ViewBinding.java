/*
 * Binds FragmentQD's views from an inflated layout, hooks up its click handler, and undoes all of
 * it on unbind. The constructor looks up each required id in the source view and stores the view
 * in the target's field. For qd_img and qd_back it also attaches a listener that forwards to
 * onViewClicked. unbind() nulls those fields, detaches the listeners, and may be called only once.
 */
package com.bribelor.ttqg.base.share.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentQD_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this doubles as the flag that the bindings are already cleared.
   */
  private FragmentQD target;

  private View qdImgView;

  private View qdBackView;

  @UiThread
  public FragmentQD_ViewBinding(final FragmentQD target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no qd_img; the description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.qd_img, "field 'mQdImg' and method 'onViewClicked'");
    target.mQdImg = Utils.castView(view, R.id.qd_img, "field 'mQdImg'", ImageView.class);
    qdImgView = view;
    // The debouncing listener ignores further clicks until the current one has been processed on
    // the main thread, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qd_back, "field 'mQdBack' and method 'onViewClicked'");
    target.mQdBack = Utils.castView(view, R.id.qd_back, "field 'mQdBack'", FrameLayout.class);
    qdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; it gets no click listener here.
    target.qdBg = Utils.findRequiredViewAsType(source, R.id.qd_bg, "field 'qdBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentQD target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQdImg = null;
    target.mQdBack = null;
    target.qdBg = null;

    // Listeners are removed before the references go, so the views no longer point back at the
    // fragment.
    qdImgView.setOnClickListener(null);
    qdImgView = null;
    qdBackView.setOnClickListener(null);
    qdBackView = null;
  }
}
