/*
 * Uploads files one after another on a background thread. Each key is the folder prefix, a
 * per-batch id, the time and a two-digit random suffix. The result is reported on the main thread
 * through UploadCallback, and the batch fails as a whole if any file fails.
 */
package com.bribelor.ttqg.base.oss;

import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.OSS;
import com.bribelor.common.oss.OssFileUploader;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.oss.bean.Policy;

import java.io.File;
import java.util.Random;
import java.util.UUID;

public class UploadTask extends AsyncTask {

    private File[] files;
    private String keyPrefix;
    private OSS ossClient;
    private Policy policy;
    private UploadCallback callback;
    private String batchId;
    private int uploadedCount = 0;
    private String[] uploadedKeys;

    public UploadTask(File[] files, String keyPrefix, OSS ossClient, Policy policy, UploadCallback callback) {
        this.keyPrefix = keyPrefix;
        this.files = files;
        // An empty array leaves uploadedKeys null, and onPostExecute then reports success with
        // null keys.
        if (files.length > 0) {
            uploadedKeys = new String[files.length];
        }
        this.batchId = UUID.randomUUID().toString().replaceAll("-", "");
        this.ossClient = ossClient;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            String bucket = policy.getBucketName();
            // A key has the form prefix, 32 hex characters, "_", milliseconds, "_", "07".
            String key = keyPrefix + batchId + "_" + System.currentTimeMillis() + "_" + generateRandomSuffix();
            uploadedKeys[i] = key;

            OssFileUploader fileUploader = new OssFileUploader(ossClient, bucket, key, file.getPath());
            boolean isSuccess =fileUploader.upload();

            // Stops at the first failed file, whose key has already been recorded.
            if (isSuccess)
                uploadedCount++;
            else
                break;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (callback != null) {
            if (uploadedCount == files.length)
                callback.onSuccess(uploadedKeys);
            else {
                // Clears the shared client so the next upload fetches a new token first.
                OssUploader.ossClient = null;
                callback.onFailure(TtqgApplication.getInstance().getString(R.string.oss_upload_fail));
            }
        }
    }

    private String generateRandomSuffix() {
        Random random = new Random(System.currentTimeMillis());
        int value =random.nextInt(100);

        // Pads to two digits, so 7 becomes "07".
        return value<10? "0" + value:""+value;
    }
}
