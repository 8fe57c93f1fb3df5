package com.renmetix.freemusicdownloader.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shared stateless error listener. Every Volley error passed to it is dropped, so a failed request
 * produces no callback effect through this listener.
 */
public final class _$$Lambda$RequestSugestion$0GVCBUYQRDqOXTXx9KTGhPGUIog implements Response.ErrorListener {
    public static final _$$Lambda$RequestSugestion$0GVCBUYQRDqOXTXx9KTGhPGUIog INSTANCE = new _$$Lambda$RequestSugestion$0GVCBUYQRDqOXTXx9KTGhPGUIog();

    private _$$Lambda$RequestSugestion$0GVCBUYQRDqOXTXx9KTGhPGUIog() {
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
