// Stand-in for NewPipe Extractor's AudioStream (see Page): the URL of a track's audio bytes.
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    private final String url;

    public AudioStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
