// Stand-in for Fast Android Networking's ANError (see AndroidNetworking): wraps the Volley failure (no
// connection, an HTTP error status or a body that is not a JSON object) as its cause.
package com.androidnetworking.error;

import com.android.volley.VolleyError;

public class ANError extends Exception {
    public ANError(VolleyError error) {
        super(error);
    }
}
