package com.bribelor.ttqg.base.loadimage;

import android.text.TextUtils;

/**
 * Image URLs for OSS image processing.
 */
public class ImageUrlUtils {

    /**
     * Asks OSS for the image scaled and cropped to w x h: http(s) URLs get
     * "x-oss-process=image/resize,m_fill,w_W,h_H" added to their query; URLs that already carry a
     * process, and anything that is not an http(s) URL, are returned as they are.
     */
    public static String resizeOssUrl(String url, int w, int h) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.contains("x-oss-process=")) {
            return url;
        }
        String process = "x-oss-process=image/resize,m_fill,w_" + w + ",h_" + h;
        return url + (url.contains("?") ? "&" : "?") + process;
    }
}
