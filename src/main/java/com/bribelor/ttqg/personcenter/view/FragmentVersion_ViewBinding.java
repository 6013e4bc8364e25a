/*
 * Binds FragmentVersion's two text views by id when constructed and nulls them on unbind, which
 * throws if called a second time.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class FragmentVersion_ViewBinding implements Unbinder {
  private FragmentVersion target;

  @UiThread
  public FragmentVersion_ViewBinding(FragmentVersion target, View source) {
    this.target = target;

    // Both views are required; a missing id or a view of another type fails here.
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    target.aboutCopyright = Utils.findRequiredViewAsType(source, R.id.about_copyright, "field 'aboutCopyright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVersion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind fails on the check above.
    this.target = null;

    target.aboutVersion = null;
    target.aboutCopyright = null;
  }
}
