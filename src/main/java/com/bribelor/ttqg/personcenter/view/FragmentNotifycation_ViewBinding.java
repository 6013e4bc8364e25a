/*
 * Binds the base_list view to the fragment's baseList field when it is built, and clears that
 * field on unbind. A second unbind throws IllegalStateException.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentNotifycation_ViewBinding implements Unbinder {
   private FragmentNotifycation target;

   @UiThread
   public FragmentNotifycation_ViewBinding(FragmentNotifycation target, View source) {
      this.target = target;

      target.baseList = Utils.findRequiredViewAsType(source, R.id.base_list, "field 'baseList'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      FragmentNotifycation target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing target first makes any repeated unbind fail the null check above.
      this.target = null;

      target.baseList = null;
   }
}
