/*
 * Requests the temporary upload authorization from /api/config/osspolicysts with no parameters and
 * hands the reply, decoded per the listener's type, to the caller's callback.
 */
package com.bribelor.ttqg.base.net.api;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.base.net.HttpClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.oss.bean.OssPolicySTS;

/**
 * OSS业务相关网络API接口实现
 */
public final class OssApiImpl extends OssApi {

    @Override
    public void loadOssPolicy(HttpCallback<OssPolicySTS> listener) {
        HttpClient.request("/api/config/osspolicysts",
                new Params.Builder()
                        .build(),
                listener);
    }
}
