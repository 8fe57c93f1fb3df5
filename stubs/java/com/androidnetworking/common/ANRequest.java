// Stand-in for Fast Android Networking's ANRequest and its GET builder (see AndroidNetworking): the request
// runs as a Volley JsonObjectRequest on AndroidNetworking's queue.
package com.androidnetworking.common;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class ANRequest {
    private final String url;
    private final Object tag;
    private final Priority priority;

    private ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        tag = builder.tag;
        priority = builder.priority;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                listener::onResponse, error -> listener.onError(new ANError(error))) {
            @Override
            public Request.Priority getPriority() {
                switch (priority) {
                    case LOW:
                        return Request.Priority.LOW;
                    case HIGH:
                        return Request.Priority.HIGH;
                    case IMMEDIATE:
                        return Request.Priority.IMMEDIATE;
                    default:
                        return Request.Priority.NORMAL;
                }
            }
        };
        request.setTag(tag);
        AndroidNetworking.getRequestQueue().add(request);
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
