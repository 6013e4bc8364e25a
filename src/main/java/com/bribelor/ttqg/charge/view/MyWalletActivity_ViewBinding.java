/*
 * Binds and releases the three views that MyWalletActivity declares with @BindView. The
 * constructor finds each one in the source view by id and assigns it, failing if a view is absent
 * or has another type, and unbind clears them again.
 */
package com.bribelor.ttqg.charge.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bribelor.ttqg.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
        this.target = target;

        target.balanceCoinTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.balanceCoinTv, "field 'balanceCoinTv'", TextView.class);
        target.myWalletContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_wallet_container, "field 'myWalletContainer'", LinearLayout.class);
        target.balanceListContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.balance_list_container, "field 'balanceListContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.balanceCoinTv = null;
        target.myWalletContainer = null;
        target.balanceListContainer = null;
    }
}
