package com.renmetix.freemusicdownloader.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/** A loader whose subclasses reach the context they were made with as mContext. */
public abstract class BaseAsyncTaskLoader<T> extends AsyncTaskLoader<T> {
    public Context mContext;

    public BaseAsyncTaskLoader(Context context) {
        // The Loader itself keeps only the application context. mContext keeps the one passed,
        // which may be an activity.
        super(context);
        this.mContext = context;
    }
}
