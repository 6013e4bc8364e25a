/*
 * Binds InviteActivity's code, coin and invite button views and routes invite button clicks to its
 * no-argument onViewClicked; unbind undoes this once.
 */
package com.bribelor.ttqg.invite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class InviteActivity_ViewBinding implements Unbinder {

    private InviteActivity target;

    private View inviteBtnView;

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        // Required lookups fail here if the layout lacks one of these ids.
        target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.inviteCodeTv,  "field 'inviteCodeTv'",     TextView.class);
        target.totalCoinTv  = Utils.findRequiredViewAsType(source, R.id.totalCoinTv,   "field 'totalCoinTv'",      TextView.class);
        View inviteBtn = Utils.findRequiredView(source, R.id.inviteBtn, "field 'inviteBtn' and method 'onViewClicked'");
        target.inviteBtn = Utils.castView(inviteBtn, R.id.inviteBtn, "field 'inviteBtn'", Button.class);
        this.inviteBtnView = inviteBtn;
        // Debouncing drops a rapid repeat tap, so a quick double tap does not open two share
        // popups.
        inviteBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteActivity target = this.target;
        // Target is cleared first, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.inviteCodeTv = null;
        target.totalCoinTv  = null;
        target.inviteBtn    = null;

        // Detaching the listener stops the button from calling back into the activity.
        inviteBtnView.setOnClickListener(null);
        inviteBtnView = null;

    }
}
