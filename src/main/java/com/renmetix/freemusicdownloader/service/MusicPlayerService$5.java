package com.renmetix.freemusicdownloader.service;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.timtimsoft.musicdownloadertwo.R;

public class MusicPlayerService$5 extends CustomTarget<Bitmap> {
    public final MusicPlayerService service;

    public MusicPlayerService$5(MusicPlayerService service) {
        this.service = service;
    }

    /**
     * Nothing to release: the bitmap is handed to the notification builder, not kept here.
     */
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The notification is re-posted under id 2268 so the large icon appears once loaded.
        this.service.mBuilder.setLargeIcon(resource);
        NotificationManager notificationManager = this.service.notificationManager;
        if (notificationManager != null) {
            notificationManager.notify(2268, this.service.mBuilder.build());
        }
    }

    /**
     * On a failed load the bundled thumb1 drawable is shown instead, so the notification still
     * gets a large icon.
     */
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.thumb1);
        this.service.mBuilder.setLargeIcon(bitmap);
        NotificationManager notificationManager = this.service.notificationManager;
        if (notificationManager != null) {
            notificationManager.notify(2268, this.service.mBuilder.build());
        }
    }
}
