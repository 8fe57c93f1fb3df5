// Part of the Google Mobile Ads stand-in (not a real SDK class): the one place an ad load ends. It tells the
// listener, on the main thread as the SDK does, that no ad was found.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void tell(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }
}
