// Stand-in for the Aliyun OSS Android SDK's OSSCompletedCallback: the outcome of a background request, called on the worker thread.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    /** Exactly one of the two exceptions is set. */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
