package com.bribelor.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;
import java.net.URI;

/**
 * 图片工具类
 */

public class ImageUtils {

    /**
     * This returns true only for a non-empty String that is either an absolute path or a file URL,
     * and whose file exists. File, Uri and other types return false.
     */
    public static boolean isLocalFile(Object obj) {

        if (obj == null || !(obj instanceof String)) {
            return false;
        }

        String path = (String) obj;

        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith(File.separator)) {
                return new File(path).exists();
            } else if (URLUtil.isFileUrl(path)) {
                // URI.create and new File(uri) throw IllegalArgumentException for strings they
                // cannot accept. Those exceptions reach the caller.
                URI uri = URI.create(path);
                return new File(uri).exists();
            }
        }

        return false;
    }

    /**
     * 判断是否为网络图片
     *
     * @param obj Object
     * @return boolean
     */
    public static boolean isNetworkUrl(Object obj) {
        if (obj == null || !(obj instanceof String)) {
            return false;
        }

        String path = (String) obj;

        // Only String values with an http or https scheme count as network URLs.
        return URLUtil.isHttpUrl(path) || URLUtil.isHttpsUrl(path);
    }

    /**
     * 更改图片的宽高
     *
     * @param oBitmap
     * @param newSize
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap oBitmap, int newSize) {
        // The longer side is scaled to newSize, keeping the aspect ratio: 2000x1000 with newSize
        // 500 gives scale = 0.25 and a 500x250 result. A bitmap that already fits is returned as the
        // same instance. Null input or running out of memory returns null.
        if (oBitmap != null) {
            //除最大的边将其缩小为newSize，其他比例不变
            int oSize = Math.max(oBitmap.getWidth(), oBitmap.getHeight());
            if (oSize <= newSize) {
                return oBitmap;
            }

            Matrix matrix = new Matrix();
            float scale = (newSize * 1.0f) / oSize;
            Log.d("scale ", " ca:" + scale);
            matrix.postScale(scale, scale);

            try {
                return Bitmap.createBitmap(oBitmap, 0, 0, oBitmap.getWidth(), oBitmap.getHeight(), matrix, false);

            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        return null;
    }

}
