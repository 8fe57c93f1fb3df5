// Stand-in for NewPipe Extractor's ListExtractor (see Page): only its InfoItemsPage, one page of items plus
// the next page (null when there is none) and the errors met while reading it.
package org.schabi.newpipe.extractor;

import java.util.List;

public abstract class ListExtractor {
    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> items;
        private final Page nextPage;
        private final List<Throwable> errors;

        public InfoItemsPage(List<T> items, Page nextPage, List<Throwable> errors) {
            this.items = items;
            this.nextPage = nextPage;
            this.errors = errors;
        }

        public List<T> getItems() {
            return items;
        }

        public Page getNextPage() {
            return nextPage;
        }

        public boolean hasNextPage() {
            return nextPage != null && nextPage.getUrl() != null && !nextPage.getUrl().isEmpty();
        }

        public List<Throwable> getErrors() {
            return errors;
        }
    }
}
