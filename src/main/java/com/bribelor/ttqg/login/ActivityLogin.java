/*
 * Login screen that offers a WeChatLogin flow through LoginManager and a phone-login screen opened
 * for a result. The activity is its own LoginCallback: login() shows a loading indicator, and
 * onSuccess and onFailure each dismiss it. Coming back from the phone screen with request code 118
 * finishes this activity, whatever the result code. ButterKnife wires the views and click handlers
 * in onCreate.
 */
package com.bribelor.ttqg.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.login.LoginCallback;
import com.bribelor.ttqg.base.login.LoginManager;
import com.bribelor.ttqg.base.login.LoginType;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.userinfo.UserInfo;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.getui.GeTuiManager;
import com.bribelor.ttqg.personcenter.view.ActivityPhoneLogin;

public class ActivityLogin extends ActionBarActivity implements LoginCallback {

    @BindView(R.id.contact_tip)
    TextView mContactTip;
    @BindView(R.id.closeIv)
    ImageView mCloseIv;
    @BindView(R.id.loginTvLayout)
    LinearLayout mLoginTvLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
    }

    @OnClick({R.id.loginTv})
    void login() {
        showLoading();
        // This activity is passed in both places, and as the LoginCallback it receives the outcome
        // in onSuccess or onFailure.
        new LoginManager(this).startLogin(this, LoginType.WeChatLogin);
    }

    @OnClick(R.id.phone_login_txt)
    public void loginByPhone() {
        // 118 is the request code that onActivityResult matches in order to finish this screen.
        startActivityForResult(new Intent(this, ActivityPhoneLogin.class), 118);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        dismissLoading();
        ToastUtil.showToast(this, R.string.login_success);
        // The uid becomes a string by concatenation with an empty string, so uid 42 becomes "42".
        GeTuiManager.bindAlias(this, "" + userInfo.getUid());
        onBackClicked();
        // The OLD_USER preference is set only on a successful login, after onBackClicked has run.
        PreferenceUtils.putBoolean("OLD_USER", true);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        dismissLoading();
        ToastUtil.showToast(this, R.string.login_fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so a cancelled phone login also closes this screen.
        if (requestCode == 118) {
            finish();
        }
    }

    @OnClick({R.id.closeIv, R.id.contact_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeIv:
                finish();
                // This call must come right after finish(); it plays activity_close as the enter
                // animation and no exit animation.
                overridePendingTransition(R.anim.activity_close, 0);
                break;
            case R.id.contact_tip:
                ActivityNavigator.openUrl(ActivityLogin.this, "http://www.app.example/webviews/helper/agreement.html");
                break;
        }
    }
}
