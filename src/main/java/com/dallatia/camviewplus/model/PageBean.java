package com.dallatia.camviewplus.model;

/**
 * One remote-setting page: its RemoteSettingDefine.SubType.Page value and its title. Two beans are
 * equal when their pages are, whatever the titles.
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
        return page;
    }
}
