/*
 * Connects FragmentInviteAward's view fields to the inflated layout and routes both button clicks
 * to its onViewClicked. unbind undoes all of this. The constructor and unbind must run in that
 * order, once each.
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

public class FragmentInviteAward_ViewBinding implements Unbinder {

    private FragmentInviteAward target;

    /**
     * Kept so that unbind can detach the click listeners set here.
     */
    private View inviteBtnView;
    private View checkMyCodeView;

    @UiThread
    public FragmentInviteAward_ViewBinding(final FragmentInviteAward target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails here instead of
        // leaving a null field.
        target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.inviteCodeTv,  "field 'inviteCodeTv'",     TextView.class);
        View inviteBtn = Utils.findRequiredView(source, R.id.inviteBtn, "field 'inviteBtn' and method 'onViewClicked'");
        target.inviteBtn = Utils.castView(inviteBtn, R.id.inviteBtn, "field 'inviteBtn'", Button.class);
        this.inviteBtnView = inviteBtn;
        // Debouncing drops a repeat click that arrives in quick succession; the clicked view is
        // passed on so onViewClicked can switch on its id.
        inviteBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.totalCoinTv = Utils.findRequiredViewAsType(source, R.id.totalCoinTv,  "field 'totalCoinTv'",     TextView.class);
        View checkMyCode = Utils.findRequiredView(source, R.id.check_my_code, "field 'checkMyCode' and method 'onViewClicked'");
        target.checkMyCode = Utils.castView(checkMyCode, R.id.check_my_code, "field 'checkMyCode'", TextView.class);
        this.checkMyCodeView = checkMyCode;
        checkMyCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentInviteAward target = this.target;
        // Clearing target first makes a second unbind throw here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.inviteCodeTv = null;
        target.inviteBtn    = null;
        target.totalCoinTv  = null;
        target.checkMyCode  = null;

        // Removing the listeners stops the views from calling back into the fragment.
        inviteBtnView.setOnClickListener(null);
        inviteBtnView = null;
        checkMyCodeView.setOnClickListener(null);
        checkMyCodeView = null;

    }
}
