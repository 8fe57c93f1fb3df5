// Stand-in for Fast Android Networking (com.androidnetworking, not served here): a small working
// replacement that hands each request to Volley. API: AndroidNetworking.initialize(Context) (optional: a
// Volley queue with a disk cache; without it a cache-less queue is made on first use),
// AndroidNetworking.get(url) -> common.ANRequest.GetRequestBuilder (setTag(Object), setPriority(Priority),
// build()) -> ANRequest.getAsJSONObject(JSONObjectRequestListener): a real GET whose body is parsed as a
// JSONObject; onResponse/onError run on the main thread; any failure (network, HTTP status, JSON) reaches
// onError as an ANError. AndroidNetworking.cancel(tag) drops the requests with that tag: neither
// listener method is called for them.
package com.androidnetworking;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    private static RequestQueue queue;

    private AndroidNetworking() {
    }

    public static synchronized void initialize(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static void cancel(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
