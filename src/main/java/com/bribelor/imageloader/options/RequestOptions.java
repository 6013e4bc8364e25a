/*
 * Holds the settings for one image request. The settings are set through the nested Builder and
 * fixed by build(), which copies every builder field into a new instance that has no setters.
 * Callers read the values back through getters. The nested DiskCacheStrategy and Priority enums
 * each carry the matching Glide constant, so a choice made here can be passed to Glide unchanged.
 * A shared default builder, and an instance built from it when the class loads, give callers a
 * starting point.
 */
package com.bribelor.imageloader.options;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.PreloadTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

public class RequestOptions {
    /**
     * This builder is shared and mutable: its setters return the same builder, so a chained call
     * on it later changes what every following build() returns. defaultOptions is not affected,
     * because its values were copied at class initialization. Its SOURCE disk strategy replaces
     * the Builder's own ALL default.
     */
    public static Builder defaultBuilder =
            new Builder()
                    .setPlaceholderId(0)
                    .setAnimate(true)
                    .setDiskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .setPriority(Priority.HIGH);

    /**
     * Static initializers run in textual order, so this must stay below defaultBuilder; if the two
     * lines were swapped, build() would be called on null and throw a NullPointerException.
     */
    public static RequestOptions defaultOptions = defaultBuilder.build();

    private GlideDrawableImageViewTarget imageViewTarget;
    /**
     * Boxed so they can stay null when no image was set.
     */
    private Integer loadingImageId;
    private Integer errorImageId;
    private boolean animate;
    private int placeholderId = 0;
    private int fallbackId;
    private Size size;
    private boolean cacheable;
    private boolean skipMemoryCache;
    private boolean skipMemory;
    private DiskCacheStrategy diskCacheStrategy;
    private Priority priority;
    private float thumbnailMultiplier;
    private String thumbnailUrl;
    private SimpleTarget simpleTarget;
    private ViewTarget viewTarget;
    private PreloadTarget preloadTarget;
    private com.bumptech.glide.request.target.AppWidgetTarget appWidgetTarget;
    private Integer duration;
    private com.bumptech.glide.request.animation.ViewPropertyAnimation.Animator animator;

    private boolean blur;
    private boolean circleCrop;
    private boolean roundedCorners;
    private boolean dontTransform;
    private int jpegQuality;
    private boolean retryEnabled;
    private Target animationFactory;
    private String tag;


    /**
     * Copies each Builder field one to one, so setter calls made on the same builder after build()
     * do not reach this instance. Object fields such as the targets and the animator are shared by
     * reference, not cloned.
     */
    private RequestOptions(Builder builder) {
        this.loadingImageId = builder.loadingImageId;
        this.errorImageId = builder.errorImageId;
        this.animate = builder.animate;
        this.fallbackId = builder.fallbackId;
        this.size = builder.size;
        this.placeholderId = builder.placeholderId;
        this.cacheable = builder.cacheable;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.skipMemory = builder.skipMemory;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.simpleTarget = builder.simpleTarget;
        this.viewTarget = builder.viewTarget;
        this.preloadTarget = builder.preloadTarget;
        this.appWidgetTarget = builder.appWidgetTarget;
        this.duration = builder.duration;
        this.animator = builder.animator;
        this.priority = builder.priority;
        this.roundedCorners = builder.roundedCorners;
        this.blur = builder.blur;
        this.circleCrop = builder.circleCrop;
        this.dontTransform = builder.dontTransform;
        this.jpegQuality = builder.jpegQuality;
        this.retryEnabled = builder.retryEnabled;
        this.animationFactory = builder.animationFactory;
        this.tag = builder.tag;
        this.imageViewTarget = builder.imageViewTarget;

    }
    //imageViewTarget
    public GlideDrawableImageViewTarget getImageViewTarget() {
        return imageViewTarget;
    }
    //loading image
    public Integer getLoadingImageId() {
        return loadingImageId;
    }
    //error image
    public Integer getErrorImageId() {
        return errorImageId;
    }
    //size
    public Size getSize() {
        return size;
    }
    //placeholder
    public int getPlaceholderId() {
        return placeholderId;
    }
    //缓存
    public boolean isCacheable() {
        return cacheable;
    }
    //skipMemory
    public boolean isSkipMemory() {
        return skipMemory;
    }
    //diskstrategy
    public DiskCacheStrategy getDiskCacheStrategy(){
        return diskCacheStrategy;
    }
    //priority
    public Priority getPriority() {
        return priority;
    }
    //thumbnail
    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }
    //thumbnailUrl
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    //simpleTarget
    public SimpleTarget getSimpleTarget() {
        return simpleTarget;
    }
    //viewTarget
    public ViewTarget getViewTarget() {
        return viewTarget;
    }
    //preloadTarget
    public PreloadTarget getPreloadTarget() {
        return preloadTarget;
    }
    //appWidgetTarget
    public com.bumptech.glide.request.target.AppWidgetTarget getAppWidgetTarget() {
        return appWidgetTarget;
    }
    //duration
    public Integer getDuration() {
        return duration;
    }
    //animator
    public com.bumptech.glide.request.animation.ViewPropertyAnimation.Animator getAnimator() {
        return animator;
    }
    //blur
    public boolean isBlur() {
        return blur;
    }
    //circleCrop
    public boolean isCircleCrop() {
        return circleCrop;
    }
    //roundedCorners
    public boolean isRoundedCorners() {
        return roundedCorners;
    }
    //tag
    public String getTag() {
        return tag;
    }

    /**
     * Mirrors Glide's four disk cache strategies one to one; for example,
     * RESULT.getEngineStrategy() returns Glide's DiskCacheStrategy.RESULT.
     */
    public enum DiskCacheStrategy {
        NONE(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE),
        SOURCE(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE),
        RESULT(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT),
        ALL(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

        /**
         * Set once by the constant's constructor and never reassigned.
         */
        private com.bumptech.glide.load.engine.DiskCacheStrategy engineStrategy;
        DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy){
            this.engineStrategy = strategy;
        }
        public com.bumptech.glide.load.engine.DiskCacheStrategy getEngineStrategy() {
            return engineStrategy;
        }
    }

    /**
     * A read-only pair; nothing in this file assigns width or height, so both keep the int default
     * of 0.
     */
    public static class Size {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
    }

    /**
     * Wraps Glide's priority levels so callers depend on this enum; getGlidePriority() returns the
     * matching Glide value, for example HIGH maps to Glide's Priority.HIGH.
     */
    public enum Priority{

        LOW(com.bumptech.glide.Priority.LOW),

        NORMAL(com.bumptech.glide.Priority.NORMAL),

        HIGH(com.bumptech.glide.Priority.HIGH),

        IMMEDIATE(com.bumptech.glide.Priority.IMMEDIATE);

        com.bumptech.glide.Priority glidePriority;
        Priority(com.bumptech.glide.Priority priority){
            this.glidePriority = priority;
        }
        public com.bumptech.glide.Priority getGlidePriority() {
            return glidePriority;
        }
    }


    /**
     * Each setter stores its argument and returns this same builder, so calls can be chained.
     * build() can be called many times, and each call gives a separate RequestOptions snapshot of
     * the current values.
     */
    public static class Builder{
        private GlideDrawableImageViewTarget imageViewTarget;
        private Integer loadingImageId;
        private Integer errorImageId;
        private boolean animate;
        private int placeholderId = 0;
        private int fallbackId;
        private Size size;
        private boolean cacheable;
        private boolean skipMemoryCache;
        private boolean skipMemory;
        /**
         * This ALL default applies to builders made with new Builder(); defaultBuilder replaces it
         * with SOURCE.
         */
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        private Priority priority = Priority.HIGH;
        private float thumbnailMultiplier;
        private String thumbnailUrl;
        private SimpleTarget simpleTarget;
        private ViewTarget viewTarget;
        private PreloadTarget preloadTarget;
        private com.bumptech.glide.request.target.AppWidgetTarget appWidgetTarget;
        private Integer duration;
        private com.bumptech.glide.request.animation.ViewPropertyAnimation.Animator animator;

        private boolean blur;
        private boolean circleCrop;
        private boolean roundedCorners;
        private boolean dontTransform;
        /**
         * The Builder has no setters for these two fields, so every built instance gets quality 90
         * and retry enabled. The other fields without setters stay false, 0 or null.
         */
        private int jpegQuality = 90;
        private boolean retryEnabled = true;
        private Target animationFactory;
        private String tag;

        /**
         * Passing null clears an earlier value, and getLoadingImageId then returns null.
         */
        public Builder setLoadingImageId(Integer loadingImageId) {
            this.loadingImageId = loadingImageId;
            return this;
        }

        public Builder setErrorImageId(Integer errorImageId) {
            this.errorImageId = errorImageId;
            return this;
        }

        public Builder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public Builder setPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * Null is stored as given, and getDiskCacheStrategy then returns null.
         */
        public Builder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setAnimator(com.bumptech.glide.request.animation.ViewPropertyAnimation.Animator animator) {
            this.animator = animator;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }

}
