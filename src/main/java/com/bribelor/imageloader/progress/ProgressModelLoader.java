package com.bribelor.imageloader.progress;

import android.content.Context;

import com.bribelor.imageloader.callback.ProgressTarget;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;

import java.io.InputStream;

/**
 * 用于加载图片
 */
public class ProgressModelLoader implements com.bumptech.glide.load.b.b.d<String> {
    private final k<String, String> cache;
    private final String tag = "ProgressModelLoader";
    private ProgressTarget progressTarget;

    /**
     * Either argument may be null: without a cache the model string is used unchanged, and without
     * a target no progress is sent.
     */
    public ProgressModelLoader(k<String, String> cache, ProgressTarget target) {
        this.cache = cache;
        this.progressTarget = target;
    }
    public ProgressModelLoader(ProgressTarget target) {
        this(null, target);
    }
    public ProgressModelLoader(k<String, String> cache) {
        this(cache, null);
    }

    @Override
    public com.bumptech.glide.load.a.c<InputStream> a(String model, int width, int height) {
        String result = null;
        if (cache != null) {
            result = cache.a(model, width, height);
        }
        // If there is no cache enabled or cache fails
        if (result == null) {
            result = model;
            // Save the full url in cache
            if (cache != null) {
                cache.a(model, width, height, model);
            }
        }
        ProgressListener progressListener = new ProgressListener(){
            // Forwards download progress as a percentage (0-100)
            @Override
            public void onProgress(long bytesRead, long expectedLength, boolean done){
                if (progressTarget != null) {
                    // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 /
                    // 2048 = 25 percent.
                    progressTarget.getProgressHandler().sendProgress((int) (100 * bytesRead / expectedLength));
                }
            }
        };

        return new ProgressFetcher(result, progressListener);
    }

    /**
     * The default factory for {@link ProgressModelLoader}s.
     */
    public static class Factory implements m<String, InputStream> {
        /**
         * One cache per factory, shared by every loader it creates. Those loaders have no target,
         * so they send no progress.
         */
        private final k<String, String> cache = new k<String, String>(500);

        @Override
        public l<String, InputStream> a(Context context, com.bumptech.glide.load.b.c multiFactory) {
            return new ProgressModelLoader(cache);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
