/*
 * Builds a suggestion request for the typed text, queues it through VolleySingleton and, when the
 * answer arrives, passes the parsed suggestions to SugestionsInterface.
 */
package com.renmetix.freemusicdownloader.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.toolbox.StringRequest;
import com.renmetix.freemusicdownloader.listener.SugestionsInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks the suggestion service for completions of the typed text. The answer is
 * ["text",["suggestion 1","suggestion 2",...]]; failed requests are dropped.
 */
public class RequestSugestion {
    public Context mContext;
    public SugestionsInterface sugestionsInterface;

    public RequestSugestion(Context context, SugestionsInterface sugestionsInterface) {
        this.mContext = context;
        this.sugestionsInterface = sugestionsInterface;
    }

    public void querySearch(String text) {
        // The service address is a setting, so a local server can answer.
        String url = System.getProperty("musicservice.url", "https://suggestqueries.google.com")
                + "/complete/search?client=firefox&ds=yt&q=" + Uri.encode(text);
        // Volley calls this listener on the main thread, so SugestionsInterface runs there too.
        StringRequest request = new StringRequest(url, response -> {
            try {
                // Element 1 of the outer array holds the suggestions: for ["abc",["abc song","abc
                // live"]] the listener gets abc song and abc live, and an empty inner array gives
                // an empty list.
                JSONArray words = new JSONArray(response).getJSONArray(1);
                ArrayList<String> suggestions = new ArrayList<>();
                for (int i = 0; i < words.length(); i++) {
                    suggestions.add(words.getString(i));
                }
                sugestionsInterface.onSuccesSearch(suggestions);
            } catch (JSONException e) {
                // On malformed JSON the listener is not called at all.
                e.printStackTrace();
            }
        }, RequestSugestionErrorListener.INSTANCE);
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }
}
