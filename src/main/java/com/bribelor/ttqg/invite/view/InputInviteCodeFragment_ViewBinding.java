/*
 * Attaches InputInviteCodeFragment's code field and two buttons to the inflated layout. Both
 * button clicks go to its onViewClicked, which branches on view id. unbind reverses this and may
 * run only once per binding.
 */
package com.bribelor.ttqg.invite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class InputInviteCodeFragment_ViewBinding implements Unbinder {

    private InputInviteCodeFragment target;

    /**
     * Held only so that unbind can detach the listeners.
     */
    private View receiveAwardView;
    private View checkMyCodeView;

    @UiThread
    public InputInviteCodeFragment_ViewBinding(final InputInviteCodeFragment target, View source) {
        this.target = target;

        // Required lookups fail at bind time if the layout lacks an id, so the fragment's fields
        // are non-null until unbind.
        target.inviteCode   = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
        View receiveAward = Utils.findRequiredView(source, R.id.receive_award, "field 'receiveAward' and method 'onViewClicked'");
        target.receiveAward = Utils.castView(receiveAward, R.id.receive_award, "field 'receiveAward'", TextView.class);
        this.receiveAwardView = receiveAward;
        // Debounced, so a rapid repeat tap is dropped, which helps keep the same code from being
        // sent twice in a row.
        receiveAward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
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
        InputInviteCodeFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields and listeners removes the references between the views and the
        // fragment in both directions.
        target.inviteCode   = null;
        target.receiveAward = null;
        target.checkMyCode  = null;

        receiveAwardView.setOnClickListener(null);
        receiveAwardView = null;
        checkMyCodeView.setOnClickListener(null);
        checkMyCodeView = null;

    }
}
