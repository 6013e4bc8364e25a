/*
 * Binds ItemSysMessage's four text views and routes clicks on title, content and more to
 * onViewClicked through debouncing listeners, then reverses all of it in unbind. Each clickable
 * view is stored in a field of this object only so that its listener can be removed later. A
 * missing id in source stops construction with an error naming the field, and a second unbind
 * throws.
 */
package com.bribelor.ttqg.personcenter.item_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ItemSysMessage_ViewBinding implements Unbinder {
  private ItemSysMessage target;

  private View titleView;

  private View contentView;

  private View moreView;

  @UiThread
  public ItemSysMessage_ViewBinding(ItemSysMessage target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view also gets a listener.
    view = Utils.findRequiredView(source, R.id.sys_title, "field 'sysTitle' and method 'onViewClicked'");
    target.sysTitle = Utils.castView(view, R.id.sys_title, "field 'sysTitle'", TextView.class);
    titleView = view;
    // Taps that arrive before the previous one has finished dispatching are skipped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_content, "field 'sysContent' and method 'onViewClicked'");
    target.sysContent = Utils.castView(view, R.id.sys_content, "field 'sysContent'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_more, "field 'sysMore' and method 'onViewClicked'");
    target.sysMore = Utils.castView(view, R.id.sys_more, "field 'sysMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The send time is display-only, so it is looked up as a typed field with no listener.
    target.mSysTime = Utils.findRequiredViewAsType(source, R.id.sys_time, "field 'mSysTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSysMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first so that a repeated unbind fails the check above.
    this.target = null;

    target.sysTitle = null;
    target.sysContent = null;
    target.sysMore = null;
    target.mSysTime = null;

    // Removing the listeners drops the views' references to this binding.
    titleView.setOnClickListener(null);
    titleView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
