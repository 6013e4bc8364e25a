/*
 * Connects FragmentSetting to its layout. The constructor looks up each required view by id and
 * stores it in the fragment's field. For each clickable view it attaches a debouncing listener
 * that forwards to the fragment. Six views route to onViewClicked(View), where the fragment
 * switches on the id, and the user agreement row routes to the no-argument onViewClicked. unbind
 * runs once, nulling every bound field and detaching every stored listener, and a second call
 * throws.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.SlideSwitch;

public class FragmentSetting_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as released.
   */
  private FragmentSetting target;

  /**
   * Each click source is kept in its own field so unbind can detach its listener after the
   * fragment's fields are nulled.
   */
  private View clearCacheView;

  private View logOutView;

  private View bindPhoneView;

  private View pushKichView;

  private View userProtocolView;

  private View bindPhoneLayoutView;

  private View versionView;

  @UiThread
  public FragmentSetting_ViewBinding(final FragmentSetting target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and cast in one step. A missing id or a view of the wrong type
    // fails here, during binding.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    // Click sources are found first and then cast, because the same view serves as a field and as
    // a listener target.
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", LinearLayout.class);
    clearCacheView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start clearing
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }

    });
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    // The push switch also gets a click listener, but the fragment has no case for its id. Its
    // state change travels through its own change listener.
    view = Utils.findRequiredView(source, R.id.push_kich, "field 'pushKich' and method 'onViewClicked'");
    target.pushKich = Utils.castView(view, R.id.push_kich, "field 'pushKich'", SlideSwitch.class);
    pushKichView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }

    });
    // Bound as a field but given no listener.
    target.messageNotify = Utils.findRequiredViewAsType(source, R.id.message_notify, "field 'messageNotify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.log_out, "field 'logOut' and method 'onViewClicked'");
    target.logOut = Utils.castView(view, R.id.log_out, "field 'logOut'", TextView.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }

    });
    // Bound as a field only; its parent row user_protocol is the click target.
    target.mUserProtocolMore = Utils.findRequiredViewAsType(source, R.id.user_protocol_more, "field 'mUserProtocolMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_protocol, "field 'mUserProtocol' and method 'onViewClicked'");
    target.mUserProtocol = Utils.castView(view, R.id.user_protocol, "field 'mUserProtocol'", LinearLayout.class);
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The agreement row calls the no-argument overload, which opens the agreement address.
        target.onViewClicked();
      }

    });
    view = Utils.findRequiredView(source, R.id.version, "field 'mVersion' and method 'onViewClicked'");
    target.mVersion = Utils.castView(view, R.id.version, "field 'mVersion'", LinearLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }

    });
    // bind_phone and bind_phone_layout both reach the same case in the fragment.
    view = Utils.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone' and method 'onViewClicked'");
    target.mBindPhone = Utils.castView(view, R.id.bind_phone, "field 'mBindPhone'", TextView.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }

    });
    view = Utils.findRequiredView(source, R.id.bind_phone_layout, "field 'mBindPhoneLayout' and method 'onViewClicked'");
    target.mBindPhoneLayout = Utils.castView(view, R.id.bind_phone_layout, "field 'mBindPhoneLayout'", LinearLayout.class);
    bindPhoneLayoutView = view;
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
    FragmentSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call fails on the check above.
    this.target = null;

    // Every field set in the constructor is nulled, including those without listeners.
    target.cacheSize = null;
    target.clearCache = null;
    target.aboutVersion = null;
    target.pushKich = null;
    target.messageNotify = null;
    target.logOut = null;
    target.mUserProtocolMore = null;
    target.mUserProtocol = null;
    target.mVersion = null;
    target.mBindPhone = null;
    target.mBindPhoneLayout = null;

    // Listeners are removed so the views no longer hold a reference to the fragment after
    // unbinding.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    pushKichView.setOnClickListener(null);
    pushKichView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    bindPhoneLayoutView.setOnClickListener(null);
    bindPhoneLayoutView = null;
  }
}
