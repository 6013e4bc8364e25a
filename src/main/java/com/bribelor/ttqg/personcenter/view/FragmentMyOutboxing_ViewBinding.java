/*
 * Binds the share-list container and the action bar of FragmentMyOutboxing to its fields. The
 * constructor looks up each view by id in source and fails if one is missing or has the wrong
 * type. unbind() nulls both fields and clears target, so a second unbind() throws
 * IllegalStateException.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;

public class FragmentMyOutboxing_ViewBinding implements Unbinder {
  private FragmentMyOutboxing target;

  @UiThread
  public FragmentMyOutboxing_ViewBinding(FragmentMyOutboxing target, View source) {
    this.target = target;

    target.outboxingShareMy = Utils.findRequiredViewAsType(source, R.id.outboxing_share_my, "field 'outboxingShareMy'", RelativeLayout.class);
    target.mOutboxTitle = Utils.findRequiredViewAsType(source, R.id.outbox_title, "field 'mOutboxTitle'", CustomActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyOutboxing target = this.target;
    // target serves as the bound flag: non-null until the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outboxingShareMy = null;
    target.mOutboxTitle = null;
  }
}
