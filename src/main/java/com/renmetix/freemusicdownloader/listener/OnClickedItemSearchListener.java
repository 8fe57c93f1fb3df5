package com.renmetix.freemusicdownloader.listener;

/** Carries the receiver of tapped suggestions to the rows of SugestionsAdapter. */
public class OnClickedItemSearchListener {
    /**
     * Public and not final, so it can be replaced after construction.
     */
    public OnItemClickedSearch onItemClicked;

    public OnClickedItemSearchListener(OnItemClickedSearch onItemClicked) {
        this.onItemClicked = onItemClicked;
    }
}
