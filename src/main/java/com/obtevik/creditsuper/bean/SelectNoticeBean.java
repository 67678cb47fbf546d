/*
 * One notice, carrying only its title text.
 */
package com.obtevik.creditsuper.bean;

/**
 * 公告
 */
public class SelectNoticeBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
