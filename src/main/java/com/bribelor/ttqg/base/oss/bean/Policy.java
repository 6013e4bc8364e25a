/*
 * Holds the STS policy returned by the API: temporary access id, secret and security token,
 * endpoint, bucket name, expiry and a folder prefix for each kind of upload. OssUploader caches
 * it, builds its client from the credentials and starts object keys with one of the folders.
 */
package com.bribelor.ttqg.base.oss.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.io.Serializable;

public class Policy extends CommonBaseBean implements Serializable {

    /**
     * Compared as a plain string with another policy's expire to decide which policy stays cached.
     */
    private String expire;
    private String secretKeyId;
    private String securityToken;
    private String endpoint;
    /**
     * A null or empty folder makes OssUploader fall back to a date-based sharePhoto folder.
     */
    private String chatDir;
    private String cheDuiDir;
    private String userPhotoDir;
    private String accessId;
    /**
     * The bucket that receives every file an UploadTask sends.
     */
    private String bucketName;
    private String otherDir;


    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getSecretKeyId() {
        return secretKeyId;
    }

    public void setSecretKeyId(String secretKeyId) {
        this.secretKeyId = secretKeyId;
    }

    public String getUserPhotoDir() {
        return userPhotoDir;
    }

    public void setUserPhotoDir(String userPhotoDir) {
        this.userPhotoDir = userPhotoDir;
    }

    public String getCheDuiDir() {
        return cheDuiDir;
    }

    public void setCheDuiDir(String cheDuiDir) {
        this.cheDuiDir = cheDuiDir;
    }

    public String getChatDir() {
        return chatDir;
    }

    public void setChatDir(String chatDir) {
        this.chatDir = chatDir;
    }

    public String getOtherDir() {
        return otherDir;
    }

    public void setOtherDir(String otherDir) {
        this.otherDir = otherDir;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
