/*
 * One shared stateless instance serves every suggestion request as its Volley error callback; its
 * empty method means an error produces no call to SugestionsInterface.
 */
package com.renmetix.freemusicdownloader.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RequestSugestionErrorListener implements Response.ErrorListener {
    public static final RequestSugestionErrorListener INSTANCE = new RequestSugestionErrorListener();

    private RequestSugestionErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
