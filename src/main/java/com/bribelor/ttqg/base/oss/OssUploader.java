/*
 * Uploads a batch of files to an OSS bucket, under a folder chosen by file kind. The first upload,
 * or one after a failed batch, has no client yet. It then requests an STS policy from the API,
 * caches the policy, builds the shared static client from its credentials and calls startUpload
 * again. Later uploads reuse the client and policy and hand the work to an UploadTask. Failures
 * are reported through the caller's UploadCallback.
 */
package com.bribelor.ttqg.base.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.oss.bean.OssPolicySTS;
import com.bribelor.ttqg.base.oss.bean.Policy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OssUploader {

    private File[] files;
    private OssFileType dirType;
    /**
     * The provider, client and policy are static and shared by every instance. UploadTask sets
     * ossClient to null after a failed batch, so the next upload fetches a token first.
     */
    private static OSSCredentialProvider credentialProvider;
    public static OSS ossClient;
    private UploadCallback callback;

    private static Policy cachedPolicy;


    public void upload(OssFileType dirType, File[] files, UploadCallback callback) {
        this.dirType = dirType;
        this.files = files;
        this.callback = callback;
        startUpload();
    }

    private void startUpload() {
        // updateCredentials always leaves ossClient non-null, so the second call made from
        // fetchStsToken goes on to the upload.
        if (ossClient == null) {
            fetchStsToken();
            return;
        }

        String keyPrefix = getDirPrefix(dirType, cachedPolicy);
        new UploadTask(files, keyPrefix, ossClient, cachedPolicy, callback).execute();
    }


    public void fetchStsToken() {
        ApiClient.getInstance().getOssPolicy(new HttpCallback<OssPolicySTS>() {
            @Override
            protected void onSuccess(int code, String message, OssPolicySTS data) {

                Policy newPolicy = data.getPolicy();

                // Expire values are compared as strings. The cached policy is replaced only when
                // it has no expire or when its expire does not sort after the new one.
                if (cachedPolicy == null) {
                    cachedPolicy = newPolicy;
                } else {
                    String oldExpire = cachedPolicy.getExpire();
                    if (TextUtils.isEmpty(oldExpire))
                        cachedPolicy = newPolicy;
                    else {
                        if (oldExpire.compareToIgnoreCase(newPolicy.getExpire()) <= 0) {
                            cachedPolicy = newPolicy;
                        }
                    }
                }

                updateCredentials(newPolicy.getAccessId(), newPolicy.getSecretKeyId(), newPolicy.getSecurityToken(), newPolicy.getEndpoint());
                startUpload();
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
               callback.onFailure(TtqgApplication.getInstance().getString(R.string.oss_get_sts_fail));
            }
        });
    }

    public void updateCredentials(String accessId, String secretKeyId, String tokenString, String endpoint) {


        // While a client exists, only the credentials held by its provider are replaced; otherwise
        // a new provider and a new client are built.
        if (credentialProvider != null && ossClient != null) {
            ((OSSStsTokenCredentialProvider) credentialProvider).setAccessKeyId(accessId);
            ((OSSStsTokenCredentialProvider) credentialProvider).setSecretKeyId(secretKeyId);
            ((OSSStsTokenCredentialProvider) credentialProvider).setSecurityToken(tokenString);
            return;
        }

        credentialProvider = new OSSStsTokenCredentialProvider(accessId, secretKeyId, tokenString);


        ClientConfiguration conf = new ClientConfiguration();
        // Sets 15-second connection and socket timeouts, at most 5 concurrent requests and 2
        // retries on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();

        ossClient = new OSSClient(TtqgApplication.getInstance(), endpoint, credentialProvider, conf);
    }


    private String getDirPrefix(OssFileType dirType, Policy policy) {
        String dirPrefix = null;
        switch (dirType) {
            case UserPhoto:
                dirPrefix = policy.getUserPhotoDir();
                break;
            case CheDu:
                dirPrefix = policy.getChatDir();
                break;
            case Chat:
                dirPrefix = policy.getChatDir();
                break;
            case Other:
                dirPrefix = policy.getOtherDir();
                break;
        }

        // A null or empty prefix falls back to "sharePhoto/", then the current date as eight
        // digits (yyyyMMdd), then a slash.
        if (TextUtils.isEmpty(dirPrefix)) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            dirPrefix = "sharePhoto/" + format.format(calendar.getTime()) + "/";
        }
        return dirPrefix;
    }
}
