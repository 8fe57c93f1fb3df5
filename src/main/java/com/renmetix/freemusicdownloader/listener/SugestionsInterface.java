package com.renmetix.freemusicdownloader.listener;

import java.util.ArrayList;

/** Suggestions received for the typed text. */
public interface SugestionsInterface {
    /**
     * The list may be empty. This is never called when a request fails.
     */
    void onSuccesSearch(ArrayList<String> suggestions);
}
