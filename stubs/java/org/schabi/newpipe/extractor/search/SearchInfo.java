// Stand-in for NewPipe Extractor's SearchInfo (see Page): a search on the music-service stand-in
// (GET <musicservice.url>/search?q=..&page=N; titles containing the query, 20 a page). The items are
// stream.StreamInfoItem with url <musicservice.url>/stream/<id>. The service has one kind of content and one
// order, so contentFilter and sortFilter are not sent.
package org.schabi.newpipe.extractor.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.MusicServiceClient;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SearchInfo {
    private final String searchString;
    private final List<InfoItem> relatedItems;
    private final Page nextPage;

    private SearchInfo(String searchString, List<InfoItem> relatedItems, Page nextPage) {
        this.searchString = searchString;
        this.relatedItems = relatedItems;
        this.nextPage = nextPage;
    }

    public static SearchInfo getInfo(int serviceId, String query, List<String> contentFilter, String sortFilter)
            throws IOException {
        ListExtractor.InfoItemsPage<InfoItem> first =
                getMoreItems(serviceId, query, contentFilter, sortFilter, new Page(pageUrl(query, 1)));
        return new SearchInfo(query, first.getItems(), first.getNextPage());
    }

    public static ListExtractor.InfoItemsPage<InfoItem> getMoreItems(int serviceId, String query,
            List<String> contentFilter, String sortFilter, Page page) throws IOException {
        JSONObject answer = MusicServiceClient.get(page.getUrl());
        String base = MusicServiceClient.baseUrl();
        try {
            JSONArray array = answer.getJSONArray("items");
            List<InfoItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                items.add(new StreamInfoItem(serviceId, base + "/stream/" + o.getString("id"), o.getString("title"),
                        o.getString("thumbnail"), o.getString("artist"), o.getLong("duration")));
            }
            Page next = answer.isNull("nextPage") ? null : new Page(pageUrl(query, answer.getInt("nextPage")));
            return new ListExtractor.InfoItemsPage<>(items, next, new ArrayList<>());
        } catch (JSONException e) {
            throw new IOException("bad search answer", e);
        }
    }

    private static String pageUrl(String query, int page) throws IOException {
        return MusicServiceClient.baseUrl() + "/search?q=" + URLEncoder.encode(query, StandardCharsets.UTF_8) + "&page=" + page;
    }

    public String getSearchString() {
        return searchString;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    public Page getNextPage() {
        return nextPage;
    }
}
