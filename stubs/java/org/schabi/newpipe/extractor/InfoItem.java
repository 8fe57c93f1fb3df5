// Stand-in for NewPipe Extractor's InfoItem (see Page): one result of a list, with the service it came from.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class InfoItem implements Serializable {
    private final int serviceId;
    private final String url;
    private final String name;
    private final String thumbnailUrl;

    public InfoItem(int serviceId, String url, String name, String thumbnailUrl) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
