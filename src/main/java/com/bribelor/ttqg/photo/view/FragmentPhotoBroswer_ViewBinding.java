/*
 * Binds FragmentPhotoBroswer's photoBroswer field to the ViewPager with id photo_broswer in the
 * source view, and clears that field on unbind. findRequiredViewAsType fails if the view is
 * missing or is not a ViewPager. The target is nulled on the first unbind, so a second unbind
 * throws.
 */
package com.bribelor.ttqg.photo.view;

import android.view.View;

import com.bribelor.ttqg.R;

public class FragmentPhotoBroswer_ViewBinding implements butterknife.Unbinder {
  private com.bribelor.ttqg.photo.view.FragmentPhotoBroswer target;

  @android.support.annotation.UiThread public FragmentPhotoBroswer_ViewBinding(com.bribelor.ttqg.photo.view.FragmentPhotoBroswer target, View source) {
    this.target = target;

    target.photoBroswer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.photo_broswer, "field 'photoBroswer'", android.support.v4.view.ViewPager.class);
  }

  @Override @android.support.annotation.CallSuper public void unbind() {
    com.bribelor.ttqg.photo.view.FragmentPhotoBroswer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoBroswer = null;
  }
}
