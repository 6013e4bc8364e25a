/*
 * Drives a phone verification screen whose mode comes from the "MOBILE" extra: 1 binds a new
 * phone, 2 verifies the current phone and then relaunches itself in mode 1, and 0 or any other
 * value logs in with a code. Text watchers enable the send and confirm buttons from the input
 * lengths. Tapping send disables its button and calls sendVerifyCode; when data comes back, its
 * encode value is stored under "VERIFY_CODE" and a 60 second countdown starts. Confirm sends the
 * typed code with that stored value to bindPhone, verifyPhone or loginByCode. The login path
 * stores the token and user info and then posts LoginEvent.
 */
package com.bribelor.ttqg.personcenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.event.LoginEvent;
import com.bribelor.ttqg.base.login.LoginInfo;
import com.bribelor.ttqg.base.login.LoginType;
import com.bribelor.ttqg.base.login.SendCodeInfo;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.userinfo.UserInfo;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.tracking.EventTracker;

public class ActivityPhoneLogin extends ActionBarActivity{

    /**
     * Taken from the phone field on each click that passes the validity check, and read by all
     * three request methods.
     */
    String phoneNumber;
    /**
     * Loaded from "BIND_HOME" in onCreate; bindNewPhone and loginWithCode both write that key.
     */
    String bindPhone;

    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.purchase_verify_code)
    TextView mPurchaseVerifyCode;
    @BindView(R.id.input_verify_code)
    EditText mInputVerifyCode;
    @BindView(R.id.login_sure)
    TextView mLoginSure;
    private int loginMode;
    /**
     * Runs 60 000 ms with 1000 ms ticks; onTick shows whole seconds by integer division, so 59 400
     * ms left shows 59.
     */
    private CountDownTimer verifyTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            int second = (int) (millisUntilFinished / 1000);
            showCountdown(second);
        }

        @Override
        public void onFinish() {
            // 倒计时结束
            showCountdown(0);
            // Selecting, enabling and relabelling the button lets the user ask for a new code once
            // the countdown ends.
            mPurchaseVerifyCode.setSelected(true);
            mPurchaseVerifyCode.setEnabled(true);
            mPurchaseVerifyCode.setText(R.string.patch_verify_code);
        }
    };
    /**
     * mode becomes loginMode in onCreate, so it carries 0, 1 or 2 rather than a yes/no value.
     */
    public static void launch(Context context,int mode) {
        Intent intent = new Intent(context, ActivityPhoneLogin.class);
        intent.putExtra("MOBILE",mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        // The extra defaults to 0, so a launch without it takes the code-login path.
        loginMode = getIntent().getIntExtra("MOBILE",0);
        bindPhone = PreferenceUtils.getString("BIND_HOME","");
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        if (loginMode != 1) {
            getActionBarView().setTitle(getString(R.string.verify_phone_code));
        } else {
            getActionBarView().setTitle(getString(R.string.bind_new_phone));
        }

        // In mode 2 the confirm button gets the next_step text, and onViewClicked compares that
        // text, not loginMode, to route to verifyOldPhone.
        if(loginMode == 2){
            mLoginSure.setText(R.string.next_step);
        }
        mPurchaseVerifyCode.setTextColor(getResources().getColorStateList(R.color.color_verify_code_text_selector));
        // The button starts unselected, so it shows the idle look from the color selector until
        // the phone field holds 11 characters.
        mPurchaseVerifyCode.setSelected(false);
        // 监控手机号输入框的状态
        mInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("aaa", "aaa after: " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mPurchaseVerifyCode.isEnabled()) {
                    // 只要验证码获取中，状态不变，只有当show这个验证码是一个按钮的时候，需要变化一下
                    mLoginSure.setEnabled(s.length() == 11);
                    // Typing the 11th digit enables confirm and selects send, and deleting one
                    // clears both again.
                    mPurchaseVerifyCode.setSelected(s.length() == 11);
                }

            }
        });
        mInputVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher and the phone watcher both set mLoginSure's enabled state, so
                // whichever field was edited last decides it.
                if (s.length() == 0) {
                    mLoginSure.setEnabled(false);
                    mLoginSure.setBackgroundResource(R.drawable.btn2_un);
                } else {
                    mLoginSure.setEnabled(true);
                    mLoginSure.setBackgroundResource(R.drawable.btn_1);
                }
            }
        });
    }
    private void showCountdown(int second) {
        mPurchaseVerifyCode.setText(second + "秒");
    }


    @OnClick({R.id.purchase_verify_code,R.id.login_sure})
    public void onViewClicked(View view) {
        // With an invalid number both buttons return here without sending a request or showing a
        // message.
        if (!PhoneUtils.isValidPhone(mInputPhone.getText().toString()))
            return;
        phoneNumber = mInputPhone.getText().toString();
        switch (view.getId()) {
            case R.id.purchase_verify_code:
                // The button is disabled before the request so repeat taps cannot send again.
                // onFailure, an answer without data or the timer's onFinish enables it again.
                mPurchaseVerifyCode.setEnabled(false);
                mPurchaseVerifyCode.setSelected(false);
                requestVerifyCode(loginMode);
                break;
            case R.id.login_sure:
                // An empty code field only shows a toast, and no request is made.
                if(TextUtils.isEmpty(mInputVerifyCode.getText().toString())){
                    ToastUtil.showToast(getString(R.string.empty_code));
                }else{
                    if(mLoginSure.getText().toString().equals(getString(R.string.next_step))){
                        verifyOldPhone();
                    }else{
                        if(loginMode == 1){
                            bindNewPhone();
                        }else{
                            loginWithCode();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the phone, the typed code and the encode value saved by the last requestVerifyCode
     * that returned data, or an empty string if none was saved. On success it stores the phone
     * under "BIND_HOME" and closes the screen, and onFinish hides the loading view shown at the
     * start.
     */
    private void bindNewPhone() {
        showLoading();
        String verifyCode = PreferenceUtils.getString("VERIFY_CODE", "");
        ApiClient.getInstance().bindPhone(phoneNumber,
                mInputVerifyCode.getText().toString(), verifyCode, new HttpCallback<SendCodeInfo>() {
                    @Override
                    protected void onSuccess(int code, String msg, SendCodeInfo data) {
                        PreferenceUtils.putString("BIND_HOME",phoneNumber);
                        finish();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * On success this screen closes and a mode 1 instance opens, so after the old phone is
     * verified the user goes on to bind a new one.
     */
    private void verifyOldPhone() {
        showLoading();
        String verifyCode = PreferenceUtils.getString("VERIFY_CODE", "");
        ApiClient.getInstance().verifyPhone(phoneNumber,
                mInputVerifyCode.getText().toString(), verifyCode, new HttpCallback<SendCodeInfo>() {
                    @Override
                    protected void onSuccess(int code, String msg, SendCodeInfo data) {
                        finish();
                        ActivityPhoneLogin.launch(ActivityPhoneLogin.this, 1);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * The raw number, its PhoneUtils.encodePhone form and the mode are all sent; the parameter
     * shadows the field but receives the same value.
     */
    private void requestVerifyCode(int loginMode) {
        ApiClient.getInstance().sendVerifyCode(phoneNumber, PhoneUtils.encodePhone(phoneNumber),loginMode, new HttpCallback<SendCodeInfo>() {

            @Override
            protected void onSuccess(int code, String msg, SendCodeInfo data) {
                // The encode value is stored and the countdown started only when the response
                // carries data. The timer is null once onDestroy has run.
                if (data != null) {
                    PreferenceUtils.putString("VERIFY_CODE", data.getEncode());
                    if (verifyTimer != null) {
                        verifyTimer.start();
                    }
                } else {
                    mPurchaseVerifyCode.setEnabled(true);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                ToastUtil.showToast(msg);
                // 验证码获取失败，状态还原
                mPurchaseVerifyCode.setEnabled(true);
            }
        });
    }

    /**
     * Reads the typed code and the stored encode value, and builds a sign with
     * PhoneUtils.createSign from the login type code before calling loginByCode.
     */
    private void loginWithCode() {
        String code = mInputVerifyCode.getText().toString();
        String encodeStr = PreferenceUtils.getString("VERIFY_CODE", "");
        showLoading();
        String sign = PhoneUtils.createSign(LoginType.Moblie.getCode());
        ApiClient.getInstance().loginByCode(code, LoginType.Moblie.getCode(), phoneNumber,
                encodeStr, sign,
                new HttpCallback<LoginInfo>() {
                    @Override
                    protected void onSuccess(int code, String msg, LoginInfo data) {
                            // Only a response marking the user as new (getIsNew() == 1) registers
                            // the uid with EventTracker.
                            if(data.getIsNew() == 1){
                                EventTracker.register(data.getUserInfo().getUid()+"", getBaseContext());
                            }
                        // The token and user info are stored before LoginEvent is posted, so
                        // listeners that read preferences or UserInfoStore see the new session.
                        PreferenceUtils.putBoolean("OLD_USER",true);
                        PreferenceUtils.putString("BIND_HOME",phoneNumber);
                        PreferenceUtils.putString("LOGIN_TOKEN", data.getToken());
                        UserInfo userInfo = data.getUserInfo();
                        UserInfoStore.saveUserInfo(userInfo);
                        PreferenceUtils.getString("LOGIN_TOKEN","");
                        UserInfoStore.getUserInfo();
                        LoginEvent loginSuccessEvent = new LoginEvent(userInfo);
                        EventBus.getDefault().post(loginSuccessEvent);
                        // RESULT_OK is set before finish so that a caller which started this
                        // screen for a result receives it.
                        setResult(RESULT_OK);
                        finish();
                        ToastUtil.showToast(getString(R.string.login_success));
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the views, and nulling makes a late
        // requestVerifyCode success skip starting the timer.
        if(verifyTimer!= null){
            verifyTimer.cancel();
            verifyTimer = null;
        }
    }
}
