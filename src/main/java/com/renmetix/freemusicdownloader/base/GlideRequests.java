package com.renmetix.freemusicdownloader.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link RequestManager} that builds {@link GlideRequest}s and
 * keeps its default options as {@link GlideOptions}.
 *
 * @see MyAppGlideModule
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                       @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Overrides {@code as()} from {@link RequestManager} so that a
   * {@link GlideRequest} is created instead of a plain {@code RequestBuilder}.
   */

  @NonNull
  @Override
  public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Every typed builder from this manager starts here, so the casts in asBitmap and asDrawable
    // rely on this always returning a GlideRequest.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * Returns a {@link GlideRequest} that decodes the resource as a {@link Bitmap}.
   */

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    // Bitmap decode options are applied after creation because as() alone only fixes the resource
    // class.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * Returns a {@link GlideRequest} that decodes the resource as a {@link Drawable}.
   */

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    // The base asDrawable goes through as(), so the result is already a GlideRequest.
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * Loads the given {@link Uri} as a {@link Drawable} with a {@link GlideRequest}.
   */

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    // The builder from load(uri) is dropped, and the builder is returned, so both must be the same
    // object for the uri to be kept.
    GlideRequest<Drawable> builder = asDrawable();
    builder.load(uri);
    return builder;
  }

 @Override

  public void setRequestOptions(@NonNull RequestOptions toSet) {
    // Stored defaults must be GlideOptions so generated requests can copy them without a class
    // cast failure.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // Plain RequestOptions are copied into a fresh GlideOptions, and the caller's object stays
      // unchanged.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  /**
   * Allow to load {@link Drawable} with {@link GlideRequest}.
   * @param resourceId
   * The {@link Uri} of the image to display.
   * @return {@link GlideRequest}
   */
  public GlideRequest<Drawable> loadDrawable(@Nullable Uri resourceId) {
    // Same behaviour as load(Uri), exposed under a separate name.
    GlideRequest<Drawable> builder = asDrawable();
    builder.load(resourceId);
    return builder;
  }

  /**
   * Loads the given drawable resource id as a {@link Drawable} with a {@link GlideRequest}.
   */

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
    return asDrawable().load(resourceId);
  }


  /**
   * Allow to load {@link Drawable} with {@link GlideRequest}.
   * @param resourceId
   * The drawable resource id of the image to display.
   * @return {@link GlideRequest}
   */
  public GlideRequest<Drawable> loadDrawable(@Nullable Integer resourceId) {
    return asDrawable().load(resourceId);
  }

}
