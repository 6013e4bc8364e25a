/*
 * Connects and disconnects the list field of a DetailFootView: the constructor looks up the view
 * with the list id in the given source view and assigns it to the target's field, failing if it is
 * missing or of the wrong type, and unbind clears the field and the stored target.
 */
package com.bribelor.ttqg.goods.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.view.widget.RecyclerListView;

public class DetailFootView_ViewBinding implements Unbinder {
    private DetailFootView target;

    @UiThread
    public DetailFootView_ViewBinding(DetailFootView target, View source) {
        this.target = target;

        target.recyclerListView = Utils.findRequiredViewAsType(source, R.id.detail_foot_list, "field 'recyclerListView'", RecyclerListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailFootView target = this.target;
        // A second unbind finds the target already null and throws, so unbind may run only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerListView = null;
    }
}
