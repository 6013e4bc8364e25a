package com.bribelor.ttqg.base.net.api;

import com.bribelor.ttqg.base.login.LoginInfo;
import com.bribelor.ttqg.base.login.SendCodeInfo;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;

/**
 * Login的API接口
 */
public class LoginService {

    /**
     * 登录
     */
    public void login(String code, String type, String mobile, String encode, String extra, HttpCallback<LoginInfo> httpCallback) {

    }

    /**
     * 登出
     */
    public void logout(HttpCallback<LoginInfo> httpCallback) {

    }

    /**
     * 初始化登录信息
     */
    public void initLogin(String coords, HttpCallback<ApiResult> httpCallback){

    }


    /**
     * 发送短信验证码
     */
    public void sendCode(String mobile,String encode,int validateCodeType,HttpCallback<SendCodeInfo> httpCallback){

    }

    /**
     * 验证短信验证码
     */
    public void checkMobileCode(String mobile,String code,String encode,HttpCallback<SendCodeInfo> httpCallback){

    }
    /**
     * 绑定手机号码
     */
    public void bindMobile(String mobile,String code,String encode,HttpCallback<SendCodeInfo> httpCallback){

    }
}
