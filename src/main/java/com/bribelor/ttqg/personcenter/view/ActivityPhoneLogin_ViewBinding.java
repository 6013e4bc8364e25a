/*
 * Fills the four view fields of ActivityPhoneLogin from the source view and routes clicks on the
 * send and confirm views to onViewClicked through debouncing listeners. The two clickable views
 * are also kept here so that unbind can remove their listeners after it clears the target's
 * fields.
 */
package com.bribelor.ttqg.personcenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class ActivityPhoneLogin_ViewBinding implements Unbinder {

    private ActivityPhoneLogin target;

    private View purchaseVerifyCodeView;
    private View loginSureView;

    @UiThread
    public ActivityPhoneLogin_ViewBinding(final ActivityPhoneLogin target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the view and casts it to EditText, and the description
        // names the field for the error message.
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.purchase_verify_code, "field 'mPurchaseVerifyCode' and method 'onViewClicked'");
        // The send view is looked up once and then cast, because it fills a field and also gets a
        // click listener; the uncast reference is kept for unbind.
        target.mPurchaseVerifyCode = Utils.castView(view, R.id.purchase_verify_code, "field 'mPurchaseVerifyCode'", TextView.class);
        purchaseVerifyCodeView = view;
        // DebouncingOnClickListener holds back a click that comes too soon after another, which
        // adds to the disabling of the send button in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.input_verify_code, "field 'mInputVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_sure, "field 'mLoginSure' and method 'onViewClicked'");
        // Like the send view, the confirm view fills mLoginSure and also gets a click listener
        // from the same lookup.
        target.mLoginSure = Utils.castView(view, R.id.login_sure, "field 'mLoginSure'", TextView.class);
        loginSureView = view;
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
        ActivityPhoneLogin target = this.target;
        // target serves as the bound flag, so a second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind all four view fields of the activity are null, so activity code that runs
        // later must not use them.
        target.mInputPhone = null;
        target.mPurchaseVerifyCode = null;
        target.mInputVerifyCode = null;
        target.mLoginSure = null;

        purchaseVerifyCodeView.setOnClickListener(null);
        purchaseVerifyCodeView = null;
        loginSureView.setOnClickListener(null);
        loginSureView = null;
    }
}
