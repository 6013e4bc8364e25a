// Stand-in for the Aliyun OSS Android SDK's OSSCredentialProvider: where OSSClient takes the keys it signs requests with.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {

    String getAccessKeyId();

    String getSecretKeyId();

    String getSecurityToken();
}
