/*
 * Connects ActivityLogin's bound fields and click methods to views under a given root, and undoes
 * that in unbind. The constructor looks up each view by id, stores typed references in the
 * activity's fields, and attaches debouncing listeners that call onViewClicked, login or
 * loginByPhone. Each clicked view is also kept in a field of this object so unbind can detach its
 * listener. unbind works once, and a second call throws.
 */
package com.bribelor.ttqg.login;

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

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  /**
   * Kept only so that unbind can remove the listener; the same holds for the three view fields
   * below.
   */
  private View contactTipView;

  private View closeView;

  private View loginView;

  private View phoneLoginView;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.contact_tip, "field 'mContactTip' and method 'onViewClicked'");
    target.mContactTip = Utils.castView(view, R.id.contact_tip, "field 'mContactTip'", TextView.class);
    contactTipView = view;
    // ButterKnife's debouncing listener ignores further clicks until it is re-enabled on the main
    // thread, so a fast double tap makes a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.closeIv, "field 'mCloseIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no click listener.
    target.mLoginTvLayout = Utils.findRequiredViewAsType(source, R.id.loginTvLayout, "field 'mLoginTvLayout'", LinearLayout.class);
    // loginTv has no field in the activity, only a click handler, so only the listener reference
    // is kept.
    view = Utils.findRequiredView(source, R.id.loginTv, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_txt, "method 'loginByPhone'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginByPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target before anything else makes every later unbind call fail the null check.
    this.target = null;

    target.mContactTip = null;
    target.mCloseIv = null;
    target.mLoginTvLayout = null;

    contactTipView.setOnClickListener(null);
    contactTipView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
