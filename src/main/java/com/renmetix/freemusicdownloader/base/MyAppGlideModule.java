package com.renmetix.freemusicdownloader.base;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application Glide module without any custom configuration.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
