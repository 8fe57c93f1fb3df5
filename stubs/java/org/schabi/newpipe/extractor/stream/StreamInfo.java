// Stand-in for NewPipe Extractor's StreamInfo (see Page): a track's details from GET <item url>, where the item
// url is <musicservice.url>/stream/<id>; its one AudioStream is <musicservice.url>/audio/<id>. A url of any
// other site is refused with an IOException, as NewPipe refuses a url no service handles.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.MusicServiceClient;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class StreamInfo {
    private final String name;
    private final String uploaderName;
    private final long duration;
    private final String thumbnailUrl;
    private final List<AudioStream> audioStreams;

    private StreamInfo(JSONObject o) throws JSONException {
        name = o.getString("title");
        uploaderName = o.getString("artist");
        duration = o.getLong("duration");
        thumbnailUrl = o.getString("thumbnail");
        audioStreams = Collections.singletonList(new AudioStream(o.getString("audioUrl")));
    }

    public static StreamInfo getInfo(String url) throws IOException {
        if (!url.startsWith(MusicServiceClient.baseUrl() + "/stream/")) {
            throw new IOException("No service can handle the url: " + url);
        }
        try {
            return new StreamInfo(MusicServiceClient.get(url));
        } catch (JSONException e) {
            throw new IOException("bad stream answer", e);
        }
    }

    public String getName() {
        return name;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public long getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
