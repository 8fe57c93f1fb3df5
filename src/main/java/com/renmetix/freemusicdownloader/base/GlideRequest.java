package com.renmetix.freemusicdownloader.base;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * {@link RequestBuilder} made by {@link GlideRequests}, in the shape of the class Glide's
 * annotation processor generates (written by hand here).
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only GlideRequests in this package creates these.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Integer resourceId) {
        // Overridden only to narrow the return type, so chained calls keep GlideRequest. The
        // builder returned is this one or a clone of it.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }
}
