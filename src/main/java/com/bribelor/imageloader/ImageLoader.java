package com.bribelor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.g.b.l;
import com.bumptech.glide.g.d;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;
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

    public static void load(ImageView imageView, Object obj, RequestOptions options, ProgressTarget progressCallbackWrapper) {
        // imageView is dereferenced here to get the Context, so it must not be null.
        loadWithOptions(imageView.getContext(), imageView, obj, options, progressCallbackWrapper);
    }

    private static void loadWithOptions(Context context, ImageView imageView, Object obj, RequestOptions options, ProgressTarget progressCallbackWrapper) {

        Log.d("LoadImage", "LoadImage---> objUrl: " + obj);

        // A null obj does not return early. Execution continues into the try block, and its catch
        // repeats this same fallback. Default options are substituted only when obj is non-null.
        if (obj == null) {
            if (imageView != null) {
                imageView.setImageResource(options.getOverrideHeight());
            }
            if (progressCallbackWrapper != null) {
                progressCallbackWrapper.onCleared();
            }

        } else {
            if (options == null) {
                options = RequestOptions.defaultOptions;
            }
        }

        try {
            e_2 requestBuilder;
            if (options.isCacheable()) { //是否使用缓存
                // On the cacheable path, the progress loader is used only for non-local sources
                // and only when a progress target is given.
                if (!ImageUtils.isLocalFile(obj) && progressCallbackWrapper != null) {
                    requestBuilder = g_2.b(context)
                            .a(new ProgressModelLoader(progressCallbackWrapper))
                            .a(String.valueOf(obj));
                } else {
                    requestBuilder = g_2.b(context).a(obj);
                }
                requestBuilder
                        .b(options.isKeepAspect())
                        .b(options.getDiskCacheStrategy().a())
                        .b(options.getPriority().a());
            } else {
                b_2 typeRequest;
                if (ImageUtils.isLocalFile(obj)) {
                    // The cast holds because isLocalFile returns true only for String values.
                    // Local files always use SOURCE, whatever disk strategy the options carry.
                    typeRequest = g_2.b(context).a((String) obj).h();
                    requestBuilder = typeRequest;
                    typeRequest.a(options.isKeepAspect())
                            .a(com.bumptech.glide.load.engine.b_2.SOURCE); // 这里缓存策略为SOURCE
                } else if (progressCallbackWrapper != null && ImageUtils.isNetworkUrl(obj)) {
                    typeRequest = g_2.b(context)
                            .a(new ProgressModelLoader(progressCallbackWrapper))
                            .a(String.valueOf(obj)).h();
                    requestBuilder = typeRequest;
                    typeRequest.a(options.isKeepAspect())
                            .a(options.getDiskCacheStrategy().a());
                } else {
                    typeRequest = g_2.b(context).a(obj).h();
                    requestBuilder = typeRequest;
                    typeRequest.a(options.isKeepAspect())
                            .a(options.getDiskCacheStrategy().a());
                }

                // A placeholder id of 0 selects typeRequest.a(); any other value selects
                // typeRequest.b().
                if (options.getPlaceholderId() == 0) {
                    typeRequest.a();
                } else {
                    typeRequest.b();
                }

                typeRequest.a(new g[]{new ContextTransform(context)});

                // After ContextTransform, at most one further transform is added. The priority is
                // preload-only (a 50x50 circle crop), then transition (blur), then hardware
                // (rounded corners with 10).
                if (options.isPreloadOnly()) {
                    typeRequest.a(new g[]{new CropCircleTransform(context, 50, 50)});
                } else if (options.isTransitionEnabled()) {
                    typeRequest.a(new com.bumptech.glide.load.resource.bitmap.d[]{new BlurTransform(context)});

                } else if (options.isAllowHardware()) {
                    typeRequest.a(new g[]{new RoundedCornersTransform(context, 10)});
                }

                requestBuilder.b(options.isKeepAspect())
                        .b(options.getPriority().a());
            }

            // When no tag is set, the signature comes from obj.toString(), so equal strings share
            // one signature.
            if (options.getTag() != null) {
                requestBuilder.b(new com.bumptech.glide.signature.b_2(options.getTag()));
            } else {
                requestBuilder.b(new com.bumptech.glide.signature.b_2(obj.toString()));
            }

            // A request listener in the options takes precedence, and the duration is applied only
            // when there is none.
            if (options.getRequestListener() != null) {
                requestBuilder.b(options.getRequestListener());
            } else if (options.getDuration() != null) {
                requestBuilder.f(options.getDuration().intValue());
            }

            // A multiplier of 0 or less skips the thumbnail.
            if (options.getThumbnailMultiplier() > 0) {
                requestBuilder.b(options.getThumbnailMultiplier());
            }

            if (options.getOverrideHeight() != null) {
                requestBuilder.d(options.getOverrideHeight());
            }
            if (options.getOverrideWidth() != null) {
                requestBuilder.e(options.getOverrideWidth());
            }
            if (options.getSize() != null) {
                requestBuilder.b(options.getSize().a(), options.getSize().b());
            }
            // This listener is always attached, even with a null progress target; its callbacks
            // check for null themselves.
            setRequestListener(requestBuilder, progressCallbackWrapper);

            if (options.getSignature() != null) {
                requestBuilder
                        .b(g_2.b(context)
                                .a(options.getSignature())
                                .h());
            }

            applyPlaceholder(requestBuilder, options, imageView); // 开始加载图片

        } catch (Exception e) {
            // 设置默认图
            if (imageView != null) {
                imageView.setImageResource(options.getOverrideHeight());
            }
            if (progressCallbackWrapper != null) {
                progressCallbackWrapper.onCleared();
            }
        }

    }

    private static void setRequestListener(e_2 requestBuilder, ProgressTarget progressCallbackWrapper) {
        // Both callbacks return false. On failure, the target is cleared and the handler's b() is
        // called. On success, a Bitmap result is passed on and the handler's a() is called; any
        // other result type reports null.
        requestBuilder.b(new d() {
            @Override
            public boolean a(Exception exception, Object model, l target, boolean isFirstResource) {
                if (progressCallbackWrapper != null) {
                    progressCallbackWrapper.onCleared();
                    if (progressCallbackWrapper.getProgressHandler() != null) {
                        progressCallbackWrapper.getProgressHandler().b();
                    }
                }
                return false;
            }

            @Override
            public boolean a(Object resource, Object model, l target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (progressCallbackWrapper != null && progressCallbackWrapper != null) {
                    if (resource instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) resource;
                        progressCallbackWrapper.onResourceReady(bitmap);
                        if (progressCallbackWrapper.getProgressHandler() != null) {
                            progressCallbackWrapper.getProgressHandler().a();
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
     * @param pathAndOptions PathAndOptions
     */
    private static void applyPlaceholder(e_2 pathAndOptions, RequestOptions options, ImageView imageView) {

        // Only the first non-null option is used, in this order: handle, transformation,
        // transform, encoder, decoder. imageView is used only when all five are null.
        if (options.getRequestHandle() != null) {
            pathAndOptions.a(options.getRequestHandle());

        } else if (options.getTransformation() != null) {
            pathAndOptions.a(options.getTransformation());

        } else if (options.getTransform() != null) {
            pathAndOptions.a(options.getTransform());

        } else if (options.getEncoder() != null) {
            pathAndOptions.a(options.getEncoder());

        } else if (options.getDecoder() != null) {
            pathAndOptions.a(options.getDecoder());

        } else {
            pathAndOptions.a(imageView); // 开始加载
        }

    }

    public static void clearDiskCache(final Context context) {
        // Each call starts a new thread, so the disk cache is cleared asynchronously and this
        // method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //必须在子线程当中进行的异步操作
                g_2.a(context).i();
            }
        }).start();
    }

    public static void clearCache(Context context){
        clearDiskCache(context);
        // This call runs on the caller's thread and may finish before the disk clear started
        // above.
        g_2.a(context).h();
    }
}
