/*
 * Connects FragmentClasscify's fields to views found by id in the given root, and sends clicks on
 * the search and message entries to its onViewClicked. unbind clears those fields and listeners,
 * and after that the binding refuses a second unbind.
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
import com.bribelor.ttqg.base.view.widget.RecyclerListView;

public class FragmentClasscify_ViewBinding implements Unbinder {
  private FragmentClasscify target;

  /**
   * Kept, like newMessageView, only so that unbind can remove the click listener set on it.
   */
  private View searchInputTxtView;

  private View newMessageView;

  @UiThread
  public FragmentClasscify_ViewBinding(final FragmentClasscify target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not a TextView, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.search_input_txt, "field 'mSearchInputTxt' and method 'onViewClicked'");
    target.mSearchInputTxt = Utils.castView(view, R.id.search_input_txt, "field 'mSearchInputTxt'", TextView.class);
    searchInputTxtView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before an earlier click has
    // been handled and clicks are enabled again, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_message, "field 'mNewMessage' and method 'onViewClicked'");
    target.mNewMessage = Utils.castView(view, R.id.new_message, "field 'mNewMessage'", TextView.class);
    newMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNewMessageDot = Utils.findRequiredViewAsType(source, R.id.new_message_dot, "field 'mNewMessageDot'", ImageView.class);
    target.mCategoryTitleList = Utils.findRequiredViewAsType(source, R.id.category_title_list, "field 'mCategoryTitleList'", RecyclerListView.class);
    target.mCategoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentClasscify target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInputTxt = null;
    target.mNewMessage = null;
    target.mNewMessageDot = null;
    target.mCategoryTitleList = null;
    target.mCategoryList = null;

    // The listeners are removed so the released views no longer call back into the fragment.
    searchInputTxtView.setOnClickListener(null);
    searchInputTxtView = null;
    newMessageView.setOnClickListener(null);
    newMessageView = null;
  }
}
