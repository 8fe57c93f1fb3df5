package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renmetix.freemusicdownloader.base.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor generates: Glide finds it by
 * name, takes its options from MyAppGlideModule and its request managers (GlideRequests) from
 * GeneratedRequestManagerFactory.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    /**
     * Glide builds this class by reflection through a constructor that takes a Context, so this
     * signature must stay.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Options come only from MyAppGlideModule. This class forwards each call to it.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // No library module is excluded.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // Returns a new factory on each call. The factory holds no state.
        return new GeneratedRequestManagerFactory();
    }
}
