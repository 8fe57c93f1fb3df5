// Stand-in for NewPipe Extractor's Page (NewPipe can't reach the real video service here): the URL of the next
// page of a search on the music-service stand-in. The NewPipe stand-in's API: Page, InfoItem, ListExtractor.
// InfoItemsPage, search.SearchInfo, stream.StreamInfoItem, stream.StreamInfo, stream.AudioStream; all of it
// answers over HTTP from the service at the system property musicservice.url (see MusicServiceClient).
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class Page implements Serializable {
    private final String url;

    public Page(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
