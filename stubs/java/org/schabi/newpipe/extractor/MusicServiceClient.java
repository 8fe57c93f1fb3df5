// Part of the NewPipe Extractor stand-in (not a real NewPipe class): the HTTP side. The service's base URL is
// the system property musicservice.url; there is no default, so without it every call throws IOException
// "music service not set". Answers are JSON objects (see stubs.musicservice.MusicServiceStandIn).
package org.schabi.newpipe.extractor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class MusicServiceClient {
    private MusicServiceClient() {
    }

    public static String baseUrl() throws IOException {
        String base = System.getProperty("musicservice.url");
        if (base == null) {
            throw new IOException("music service not set");
        }
        return base;
    }

    public static JSONObject get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException("bad answer from " + url, e);
        } finally {
            connection.disconnect();
        }
    }
}
