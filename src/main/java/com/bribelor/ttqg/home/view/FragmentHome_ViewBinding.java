/*
 * Connects FragmentHome's four annotated views to the inflated layout and routes their clicks to
 * FragmentHome.onClick. The constructor looks up each id in the source view, throws if one is
 * missing or has the wrong type, stores it in the fragment field and keeps its own reference for
 * unbind. unbind may run once: it clears the target, nulls the fragment fields and removes every
 * click listener.
 */
package com.bribelor.ttqg.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null as a sign that the bindings were
   * already cleared.
   */
  private FragmentHome target;

  private View viewSearchInputTxt;

  private View viewNewMessage;

  private View viewNewMessageDot;

  private View viewHomeListContainer;

  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and method
    // that need it, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.search_input_txt, "field 'mSearchInputTxt' and method 'onClick'");
    target.mSearchInputTxt = Utils.castView(view, R.id.search_input_txt, "field 'mSearchInputTxt'", TextView.class);
    viewSearchInputTxt = view;
    // The debouncing listener ignores a click that comes right after one it has just passed on, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_message, "field 'mNewMessage' and method 'onClick'");
    target.mNewMessage = Utils.castView(view, R.id.new_message, "field 'mNewMessage'", TextView.class);
    viewNewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_message_dot, "field 'mNewMessageDot' and method 'onClick'");
    target.mNewMessageDot = Utils.castView(view, R.id.new_message_dot, "field 'mNewMessageDot'", ImageView.class);
    viewNewMessageDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_list_container, "field 'mHomeListContainer' and method 'onClick'");
    target.mHomeListContainer = Utils.castView(view, R.id.home_list_container, "field 'mHomeListContainer'", RelativeLayout.class);
    viewHomeListContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInputTxt = null;
    target.mNewMessage = null;
    target.mNewMessageDot = null;
    target.mHomeListContainer = null;

    // Each anonymous listener holds the fragment through target, so removing it drops the view's
    // reference to the fragment.
    viewSearchInputTxt.setOnClickListener(null);
    viewSearchInputTxt = null;
    viewNewMessage.setOnClickListener(null);
    viewNewMessage = null;
    viewNewMessageDot.setOnClickListener(null);
    viewNewMessageDot = null;
    viewHomeListContainer.setOnClickListener(null);
    viewHomeListContainer = null;
  }
}
