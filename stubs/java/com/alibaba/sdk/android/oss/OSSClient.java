// Stand-in for the Aliyun OSS Android SDK's OSSClient: uploads a file's bytes with an HTTP PUT to <endpoint>/<bucket>/<key> through OkHttp.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient implements OSS {

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final OkHttpClient httpClient;
    private final int maxErrorRetry;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        // An endpoint given as a bare host name is reached over plain http.
        this.endpoint = endpoint != null && !endpoint.contains("://") ? "http://" + endpoint : endpoint;
        this.credentialProvider = credentialProvider;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        this.maxErrorRetry = conf.getMaxErrorRetry();
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("no such file: " + file);
        }
        HttpUrl base = endpoint == null ? null : HttpUrl.parse(endpoint);
        if (base == null) {
            throw new ClientException("bad endpoint: " + endpoint);
        }
        HttpUrl url = base.newBuilder().addPathSegment(request.getBucketName())
                .addPathSegments(request.getObjectKey()).build();

        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String token = credentialProvider.getSecurityToken();

        Request.Builder builder = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse(contentType), file))
                .header("Date", date);
        // Signed as HMAC-SHA1 over verb, type, date, token header and resource with the secret key.
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\n";
        if (token != null) {
            builder.header("x-oss-security-token", token);
            toSign += "x-oss-security-token:" + token + "\n";
        }
        toSign += "/" + request.getBucketName() + "/" + request.getObjectKey();
        builder.header("Authorization", "OSS " + credentialProvider.getAccessKeyId() + ":"
                + sign(credentialProvider.getSecretKeyId(), toSign));
        Request httpRequest = builder.build();

        IOException lastError = null;
        for (int attempt = 0; attempt <= maxErrorRetry; attempt++) {
            try (Response response = httpClient.newCall(httpRequest).execute()) {
                OSSLog.logDebug("PUT " + url + " -> " + response.code());
                if (!response.isSuccessful()) {
                    throw new ServiceException(response.code(), response.body().string());
                }
                return new PutObjectResult();
            } catch (IOException e) {
                OSSLog.logDebug("PUT " + url + " failed: " + e);
                lastError = e;
            }
        }
        throw new ClientException("upload failed: " + url, lastError);
    }

    private static String sign(String secret, String data) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException("cannot sign request", e);
        }
    }
}
