// Stand-in for Firebase Analytics (not served here): getInstance(Context) returns an instance that records
// nothing; logEvent(String, Bundle) drops the event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    // No analytics backend: events go nowhere.
    public void logEvent(String name, Bundle params) {
    }
}
