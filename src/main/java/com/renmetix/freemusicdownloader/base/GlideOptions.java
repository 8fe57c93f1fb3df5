/*
 * Wraps Glide's image request options so that each builder call hands back a GlideOptions instead
 * of the parent type, which lets calls be chained without casts. Each method calls the same-named
 * parent method and casts its result. The cast holds because the parent returns either this object
 * or a clone of it, and a clone made by Object.clone keeps the runtime class.
 * GlideRequests.setRequestOptions relies on apply here to turn plain RequestOptions into a
 * GlideOptions before storing them as defaults.
 */
package com.renmetix.freemusicdownloader.base;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link RequestOptions} whose builder methods return {@link GlideOptions},
 * so calls can be chained without casting.
 *
 * @see MyAppGlideModule
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * The resource id is the image shown when the load fails.
     */
    @Override
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    /**
     * After this call, further changes are made on a copy, so an options object shared as a
     * default is not altered by later chained calls.
     */
    @Override
    public com.renmetix.freemusicdownloader.base.GlideOptions autoClone() {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.autoClone();
    }

    /**
     * Cloning is what makes later edits independent of shared defaults. The cast succeeds because
     * the copy keeps the GlideOptions class.
     */
    @Override
    public com.renmetix.freemusicdownloader.base.GlideOptions clone() {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.clone();
    }

    @NonNull
    @Override
    public com.renmetix.freemusicdownloader.base.GlideOptions decode(
            @NonNull Class<?> resourceClass) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.decode(resourceClass);
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions diskCacheStrategy(
            @NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions)
                       super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions dontTransform() {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.dontTransform();
    }

    /**
     * The strategy decides how a large source image is scaled down while decoding.
     */
    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions downsample(
            @NonNull DownsampleStrategy strategy) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.downsample(strategy);
    }

    /**
     * Once locked, further builder calls on this object fail unless autoClone was called first.
     * Clone it to make changes.
     */
    @Override
    public com.renmetix.freemusicdownloader.base.GlideOptions lock() {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.lock();
    }

    /**
     * The optional crop variants apply only to types Glide knows how to transform and are skipped
     * for the rest, instead of failing.
     */
    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions optionalCenterCrop() {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions optionalCenterInside() {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions optionalFitCenter() {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions override(int width, int height) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.override(width, height);
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions placeholder(int resourceId) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions priority(@NonNull Priority priority) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.priority(priority);
    }

    /**
     * The type parameter ties the value to the option's type, so a mismatched value is rejected at
     * compile time.
     */
    @Override
    @NonNull
    public <T> com.renmetix.freemusicdownloader.base.GlideOptions set(
            @NonNull Option<T> option, @NonNull T value) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions)
                       super.set(option, value);
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions signature(@NonNull Key signature) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions) super.signature(signature);
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions skipMemoryCache(
            boolean skipMemoryCache) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions)
                       super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    public com.renmetix.freemusicdownloader.base.GlideOptions useAnimationPool(
            boolean useAnimationPool) {
        return (com.renmetix.freemusicdownloader.base.GlideOptions)
                       super.useAnimationPool(useAnimationPool);
    }

    /**
     * Copies the settings of other onto this object. For example, new GlideOptions().apply(plain)
     * yields a GlideOptions holding plain's settings, as GlideRequests does.
     */
    @Override
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
        return (GlideOptions) super.apply(other);
    }
}
