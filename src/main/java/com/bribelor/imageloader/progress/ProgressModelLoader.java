/*
 * A Glide model loader that turns a String URL into a ProgressFetcher. getResourceFetcher resolves
 * the URL through an optional ModelCache keyed by model, width and height. It then attaches a
 * listener that turns byte counts into a percentage and posts it to the target's ProgressHandler.
 * The Factory shares one cache among all the loaders it builds and gives them no target, so those
 * loaders forward no progress.
 */
package com.bribelor.imageloader.progress;

import android.content.Context;

import com.bribelor.imageloader.callback.ProgressTarget;

import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * 用于加载图片
 */
public class ProgressModelLoader implements com.bumptech.glide.load.model.stream.StreamModelLoader<String> {
    private final ModelCache<String, String> cache;
    private final String tag = "ProgressModelLoader";
    private ProgressTarget progressTarget;

    public ProgressModelLoader(ModelCache<String, String> cache, ProgressTarget target) {
        this.cache = cache;
        this.progressTarget = target;
    }
    public ProgressModelLoader(ProgressTarget target) {
        this(null, target);
    }
    public ProgressModelLoader(ModelCache<String, String> cache) {
        this(cache, null);
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        String result = null;
        if (cache != null) {
            result = cache.get(model, width, height);
        }
        // If there is no cache enabled or cache fails
        if (result == null) {
            result = model;
            // Save the full url in cache
            if (cache != null) {
                cache.put(model, width, height, model);
            }
        }
        ProgressListener progressListener = new ProgressListener(){
            // Forwards download progress as a percentage (0-100); a body of unknown or no length
            // sends none
            @Override
            public void onProgress(long bytesRead, long expectedLength, boolean done){
                if (progressTarget != null && expectedLength > 0) {
                    // The multiplication is done in long arithmetic before the cast; for example,
                    // 512 of 2048 bytes gives 100*512/2048 = 25.
                    progressTarget.getProgressHandler().sendProgress((int) (100 * bytesRead / expectedLength));
                }
            }
        };

        return new ProgressFetcher(result, progressListener);
    }

    /**
     * The default factory for {@link ProgressModelLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        /**
         * The cache is created once per factory with a size of 500 and is passed to every loader
         * that build() returns.
         */
        private final ModelCache<String, String> cache = new ModelCache<String, String>(500);

        @Override
        public ModelLoader<String, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory multiFactory) {
            return new ProgressModelLoader(cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
