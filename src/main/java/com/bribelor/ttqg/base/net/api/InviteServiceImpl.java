/*
 * Backs InviteService's two calls. Each sends a fixed path and a Params object to
 * HttpClient.request and lets the caller's callback receive the reply.
 */
package com.bribelor.ttqg.base.net.api;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.base.net.HttpClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;

/**
 * 邀请API实现类
 */
public final class InviteServiceImpl extends InviteService {
    @Override
    public void loadInviteInfo(HttpCallback<MyInviteInfo> callback) {
        // Loading invite info needs no params.
        HttpClient.request("/api/user/invite", new Params.Builder().build(), callback);
    }

    @Override
    public void bindInviteCode(String inviteCode, HttpCallback<ApiResult> callback) {
        // The code is sent as given under the key inviteCode.
        HttpClient.request("/api/user/invitecode", new Params.Builder().addParam("inviteCode" , inviteCode).build(), callback);
    }
}
