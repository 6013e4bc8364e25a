package com.bribelor.common.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bribelor.common.log.Logger;

/**
 * Uploads one local file to an OSS bucket under the given key. upload() blocks, so it must run
 * off the main thread.
 */
public class OssFileUploader {

    private OSS ossClient;
    private String bucket;
    private String objectKey;
    private String localPath;

    public OssFileUploader(OSS ossClient, String bucket, String objectKey, String localPath) {
        this.ossClient = ossClient;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.localPath = localPath;
    }

    /**
     * True when the file was stored; a client (network, file) or service error gives false.
     */
    public boolean upload() {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        try {
            ossClient.putObject(request);
            return true;
        } catch (ClientException e) {
            Logger.logError(e);
        } catch (ServiceException e) {
            Logger.log("OssFileUploader", "upload " + objectKey + " failed: " + e.getStatusCode() + " " + e.getRawMessage());
        }
        return false;
    }
}
