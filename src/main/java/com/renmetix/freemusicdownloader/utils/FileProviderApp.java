/*
 * Wraps a file path in a FileProvider content uri and opens a chooser to send it as audio,
 * granting the receiving app read access to that uri.
 */
package com.renmetix.freemusicdownloader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.timtimsoft.musicdownloadertwo.R;

import java.io.File;

/** Shares local files with other apps through the app's FileProvider. */
public class FileProviderApp {
    /**
     * Must match the provider authority declared for the app, or getUriForFile throws.
     */
    public static final String AUTHORITY = "com.timtimsoft.musicdownloadertwo.provider";

    public static void share(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.library_share)));
    }
}
