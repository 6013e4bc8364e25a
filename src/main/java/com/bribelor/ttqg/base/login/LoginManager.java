/*
 * Chains WeChat authorization into the server login. startLogin asks WeChatManager for an auth
 * code, and login sends it with the type's code and a sign built from that code. From the reply,
 * the token and user are stored, LoginEvent is posted and the callback given at construction is
 * told. Failures from either step go straight to that callback.
 */
package com.bribelor.ttqg.base.login;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.base.event.LoginEvent;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.userinfo.UserInfo;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.weixin.WeChatManager;

/**
 * Logs in through WeChat: WeChat hands back an auth code, the server turns it into a session, and
 * the session is stored like the phone login does before LoginEvent is posted.
 */
public class LoginManager {

    private LoginCallback callback;

    public LoginManager(LoginCallback callback) {
        this.callback = callback;
    }

    public void startLogin(Activity activity, final LoginType type) {
        // The WeChat step has its own LoginCallback type, named in full to keep it apart from this
        // package's one.
        WeChatManager.getInstance().login(activity, new com.bribelor.ttqg.base.weixin.LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onCodeReceived(String code) {
                login(code, type);
            }
        });
    }

    private void login(String code, LoginType type) {
        ApiClient.getInstance().loginByCode(code, type.getCode(), null, null, PhoneUtils.createSign(type.getCode()),
                new HttpCallback<LoginInfo>() {
                    @Override
                    protected void onSuccess(int code, String msg, LoginInfo data) {
                        UserInfo userInfo = data.getUserInfo();
                        // Token and user are saved before the event is posted, so subscribers that
                        // read them see the new login.
                        PreferenceUtils.putString("LOGIN_TOKEN", data.getToken());
                        UserInfoStore.saveUserInfo(userInfo);
                        EventBus.getDefault().post(new LoginEvent(userInfo));
                        callback.onSuccess(userInfo);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }
}
