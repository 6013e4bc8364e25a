/*
 * Builds and starts a Glide load into an ImageView or a custom target, configured by
 * RequestOptions and optionally reporting download progress through a ProgressTarget. load takes
 * the Context from the view and hands everything to loadWithOptions. That method picks a cached or
 * uncached bitmap request, applies signature, animation, thumbnail, placeholder, size and listener
 * settings, and finally calls loadIntoTarget. Any exception while building shows the placeholder
 * and clears the progress target instead of propagating. clearDiskCache and clearCache empty
 * Glide's caches.
 */
package com.bribelor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bribelor.imageloader.callback.ProgressTarget;
import com.bribelor.imageloader.options.RequestOptions;
import com.bribelor.imageloader.progress.ProgressModelLoader;
import com.bribelor.imageloader.transform.BlurTransform;
import com.bribelor.imageloader.transform.ContextTransform;
import com.bribelor.imageloader.transform.CropCircleTransform;
import com.bribelor.imageloader.transform.RoundedCornersTransform;

/**
 * 图片加载入口，基于 Glide 实现
 */

public class ImageLoader {

    /**
     * imageView must be non-null here because its Context is read first, even though later steps
     * check it for null.
     */
    public static void load(ImageView imageView, Object obj, RequestOptions options, ProgressTarget progressCallbackWrapper) {
        loadWithOptions(imageView.getContext(), imageView, obj, options, progressCallbackWrapper);
    }

    /**
     * The request type is fixed first, either a cached generic request or an uncached bitmap
     * request, and every later option is applied to that builder.
     */
    private static void loadWithOptions(Context context, ImageView imageView, Object obj, RequestOptions options, ProgressTarget progressCallbackWrapper) {

        Log.d("LoadImage", "LoadImage---> objUrl: " + obj);

        // A null obj does not return early. Execution continues into the try block, and its catch
        // repeats this same fallback. Null options mean the default options.
        if (options == null) {
            options = RequestOptions.defaultOptions;
        }
        if (obj == null) {
            if (imageView != null) {
                imageView.setImageResource(options.getPlaceholderId());
            }
            if (progressCallbackWrapper != null) {
                progressCallbackWrapper.onCleared();
            }
        }

        try {
            GenericRequestBuilder requestBuilder;
            // With caching on, the generic builder is kept and only cache and priority settings
            // apply; crop and transform settings are used only in the uncached branch.
            if (options.isCacheable()) { //是否使用缓存
                // Progress is tracked only for non-local sources, which are loaded by their string
                // form through ProgressModelLoader. A local file or a missing progress target uses
                // Glide's default loader with obj as given.
                if (!ImageUtils.isLocalFile(obj) && progressCallbackWrapper != null) {
                    requestBuilder = Glide.with(context)
                            .using(new ProgressModelLoader(progressCallbackWrapper))
                            .load(String.valueOf(obj));
                } else {
                    requestBuilder = Glide.with(context).load(obj);
                }
                requestBuilder
                        .skipMemoryCache(options.isSkipMemory())
                        .diskCacheStrategy(options.getDiskCacheStrategy().getEngineStrategy())
                        .priority(options.getPriority().getGlidePriority());
            } else {
                BitmapTypeRequest typeRequest;
                // isLocalFile is true only for a String, which the cast relies on. Local files get
                // asBitmap with SOURCE disk caching, whatever the options say.
                if (ImageUtils.isLocalFile(obj)) {
                    typeRequest = Glide.with(context).load((String) obj).asBitmap();
                    requestBuilder = typeRequest;
                    typeRequest.skipMemoryCache(options.isSkipMemory())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE); // 这里缓存策略为SOURCE
                } else if (progressCallbackWrapper != null && ImageUtils.isNetworkUrl(obj)) {
                    // Progress here needs both a target and an http or https URL, a narrower test
                    // than in the cached branch.
                    typeRequest = Glide.with(context)
                            .using(new ProgressModelLoader(progressCallbackWrapper))
                            .load(String.valueOf(obj)).asBitmap();
                    requestBuilder = typeRequest;
                    typeRequest.skipMemoryCache(options.isSkipMemory())
                            .diskCacheStrategy(options.getDiskCacheStrategy().getEngineStrategy());
                } else {
                    typeRequest = Glide.with(context).load(obj).asBitmap();
                    requestBuilder = typeRequest;
                    typeRequest.skipMemoryCache(options.isSkipMemory())
                            .diskCacheStrategy(options.getDiskCacheStrategy().getEngineStrategy());
                }

                // A placeholder id of 0 selects typeRequest.centerCrop(); any other value selects
                // typeRequest.fitCenter().
                if (options.getPlaceholderId() == 0) {
                    typeRequest.centerCrop();
                } else {
                    typeRequest.fitCenter();
                }

                // ContextTransform is always added first in this branch, ahead of any shape
                // transform.
                typeRequest.transform(new ContextTransform(context));

                // After ContextTransform, at most one further transform is added. The priority is
                // circle crop (50x50), then blur, then rounded corners (radius 10).
                if (options.isCircleCrop()) {
                    typeRequest.transform(new CropCircleTransform(context, 50, 50));
                } else if (options.isBlur()) {
                    typeRequest.transform(new BlurTransform(context));

                } else if (options.isRoundedCorners()) {
                    typeRequest.transform(new RoundedCornersTransform(context, 10));
                }

                // Priority is set here for the uncached branch; the cached branch set it above.
                requestBuilder.skipMemoryCache(options.isSkipMemory())
                        .priority(options.getPriority().getGlidePriority());
            }

            // The signature makes cache entries differ by key: the tag when set, otherwise
            // obj.toString(). A null obj throws here, which the catch turns into the placeholder
            // fallback.
            if (options.getTag() != null) {
                requestBuilder.signature(new com.bumptech.glide.signature.StringSignature(options.getTag()));
            } else {
                requestBuilder.signature(new com.bumptech.glide.signature.StringSignature(obj.toString()));
            }

            // An animator in the options takes precedence, and the duration is applied only
            // when there is none.
            if (options.getAnimator() != null) {
                requestBuilder.animate(options.getAnimator());
            } else if (options.getDuration() != null) {
                requestBuilder.animate(options.getDuration());
            }

            // A multiplier above zero asks Glide for a scaled-down thumbnail of the same source;
            // for example, 0.1 loads it at a tenth of the target size.
            if (options.getThumbnailMultiplier() > 0) {
                requestBuilder.thumbnail(options.getThumbnailMultiplier());
            }

            // Error and loading images are applied only when set; the placeholder id used in the
            // fallback is a separate option.
            if (options.getErrorImageId() != null) {
                requestBuilder.error(options.getErrorImageId());
            }
            if (options.getLoadingImageId() != null) {
                requestBuilder.placeholder(options.getLoadingImageId());
            }
            // A size fixes the decoded width and height instead of taking them from the target.
            if (options.getSize() != null) {
                requestBuilder.override(options.getSize().getWidth(), options.getSize().getHeight());
            }
            // The listener is attached before the thumbnail request and the target, so it is in
            // place when loading starts in loadIntoTarget.
            setRequestListener(requestBuilder, progressCallbackWrapper);

            // A thumbnail URL adds a separate bitmap request that is shown while the main image
            // loads.
            if (options.getThumbnailUrl() != null) {
                requestBuilder
                        .thumbnail(Glide.with(context)
                                .load(options.getThumbnailUrl())
                                .asBitmap());
            }

            loadIntoTarget(requestBuilder, options, imageView); // 开始加载图片

        } catch (Exception e) {
            // 设置默认图
            if (imageView != null) {
                // Both fallbacks rely on options being non-null, which the defaulting above
                // ensures.
                imageView.setImageResource(options.getPlaceholderId());
            }
            if (progressCallbackWrapper != null) {
                progressCallbackWrapper.onCleared();
            }
        }

    }

    /**
     * Returning false from both callbacks lets Glide go on to set the error drawable or the
     * resource on the target as usual.
     */
    private static void setRequestListener(GenericRequestBuilder requestBuilder, ProgressTarget progressCallbackWrapper) {
        // Both callbacks return false. On failure, the target is cleared and the handler's sendHide() is
        // called. On success, a Bitmap result is passed on and the handler's sendComplete() is called; any
        // other result type reports null.
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
                if (progressCallbackWrapper != null) {
                    progressCallbackWrapper.onCleared();
                    if (progressCallbackWrapper.getProgressHandler() != null) {
                        progressCallbackWrapper.getProgressHandler().sendHide();
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (progressCallbackWrapper != null) {
                    // Requests built with asBitmap yield a Bitmap here, while the cached branch
                    // may deliver another resource type, such as a drawable.
                    if (resource instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) resource;
                        progressCallbackWrapper.onResourceReady(bitmap);
                        if (progressCallbackWrapper.getProgressHandler() != null) {
                            progressCallbackWrapper.getProgressHandler().sendComplete();
                        }
                    } else {
                        progressCallbackWrapper.onResourceReady(null);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 选择加载目标并开始加载，未指定目标时加载到 imageView
     *
     * @param requestBuilder GenericRequestBuilder
     */
    private static void loadIntoTarget(GenericRequestBuilder requestBuilder, RequestOptions options, ImageView imageView) {

        // Only the first non-null option is used, in this order: image view target, simple target,
        // view target, preload target, app widget target. imageView is used only when all five are null.
        if (options.getImageViewTarget() != null) {
            requestBuilder.into(options.getImageViewTarget());

        } else if (options.getSimpleTarget() != null) {
            requestBuilder.into(options.getSimpleTarget());

        } else if (options.getViewTarget() != null) {
            requestBuilder.into(options.getViewTarget());

        } else if (options.getPreloadTarget() != null) {
            requestBuilder.into(options.getPreloadTarget());

        } else if (options.getAppWidgetTarget() != null) {
            requestBuilder.into(options.getAppWidgetTarget());

        } else {
            requestBuilder.into(imageView); // 开始加载
        }

    }

    /**
     * Returns immediately. A new thread is started for each call, and the caller is not told when
     * clearing finishes.
     */
    public static void clearDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //必须在子线程当中进行的异步操作
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * The disk clear runs on its own thread while clearMemory runs on the calling thread right
     * away, so the two may finish in either order.
     */
    public static void clearCache(Context context){
        clearDiskCache(context);
        Glide.get(context).clearMemory();
    }
}
