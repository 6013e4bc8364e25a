/*
 * Connects the save and open views of ActivityCustomerService to its onViewClicked handler and
 * later disconnects them. The constructor finds each required view by id in the source view, keeps
 * it, and sets a listener that passes the clicked view to the target. unbind clears the target and
 * both listeners.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ActivityCustomerService_ViewBinding implements Unbinder {

    private ActivityCustomerService target;

    private View saveView;
    private View openView;

    @UiThread
    public ActivityCustomerService_ViewBinding(final ActivityCustomerService target, View source) {
        this.target = target;

        View view;

        // The description names the bound method so that a failed lookup can say which binding
        // needed the view.
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.open, "method 'onViewClicked'");
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCustomerService target = this.target;
        // target doubles as the bound flag, so a second unbind call ends in this exception instead
        // of clearing the listeners again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        saveView.setOnClickListener(null);
        saveView = null;
        openView.setOnClickListener(null);
        openView = null;

    }
}
