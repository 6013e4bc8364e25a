package com.bribelor.ttqg.base.loadimage;

import android.content.Context;
import android.widget.ImageView;

import com.bribelor.imageloader.callback.ProgressTarget;
import com.bribelor.imageloader.options.RequestOptions;

/**
 * The screens' entry to com.bribelor.imageloader.ImageLoader; a source may be a URL, a file path
 * or a drawable id.
 */
public class ImageLoader {

    public static void load(ImageView imageView, Object source) {
        load(imageView, source, null, null);
    }

    public static void load(ImageView imageView, Object source, ProgressTarget progressTarget) {
        load(imageView, source, null, progressTarget);
    }

    /**
     * Null options mean the default options.
     */
    public static void load(ImageView imageView, Object source, RequestOptions options, ProgressTarget progressTarget) {
        com.bribelor.imageloader.ImageLoader.load(imageView, source, options, progressTarget);
    }

    /**
     * Clears the image caches: memory at once, disk in the background. Call on the main thread.
     */
    public static void clearCache(Context context) {
        com.bribelor.imageloader.ImageLoader.clearCache(context);
    }
}
