/*
 * Immutable pair of a page value and its title. Equality and the hash use only the page, so two
 * beans with the same page but different titles count as one in sets and maps.
 */
package com.dallatia.camviewplus.model;

/**
 * A remote-setting page: its RemoteSettingDefine.SubType.Page value and title. Pages are equal
 * when their values are.
 */
public class PageBean {
    private final int page;
    private final String title;

    public PageBean(int page, String title) {
        this.page = page;
        this.title = title;
    }

    public int getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PageBean && ((PageBean) o).page == page;
    }

    @Override
    public int hashCode() {
        // The page number itself is the hash, which matches equals: page 3 hashes to 3 whatever
        // the title.
        return page;
    }
}
