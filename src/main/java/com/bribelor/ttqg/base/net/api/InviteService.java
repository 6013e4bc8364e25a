package com.bribelor.ttqg.base.net.api;

import android.support.annotation.NonNull;

import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;

/**
 * Service - 提供邀请信息
 */
public class InviteService {
    /**
     * 加载邀请信息
     */
    public void loadInviteInfo(@NonNull HttpCallback<MyInviteInfo> callback) {
    }

    /**
     * 绑定邀请码
     */
    public void bindInviteCode(String inviteCode , @NonNull HttpCallback<ApiResult> callback) {
    }
}
