package com.bribelor.ttqg.base.net.api;

import android.support.annotation.NonNull;

import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.oss.bean.OssPolicySTS;

/**
 * OSS网络API接口
 */
public class OssApi {
    /**
     * 获取OSS上传需要的临时授权。
     */
    public void loadOssPolicy(@NonNull HttpCallback<OssPolicySTS> listener) {

    }
}
