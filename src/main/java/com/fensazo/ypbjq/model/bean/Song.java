/*
 * Holds one media file's display name and absolute path, both fixed at construction, plus a
 * mutable flag that the list adapter reads to show or hide a row's indicator.
 */
package com.fensazo.ypbjq.model.bean;

public class Song {
    private final String name;
    private final String path;
    /**
     * Whether the row's playing indicator shows.
     */
    private boolean xianshi;

    public Song(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isXianshi() {
        return xianshi;
    }

    public void setXianshi(boolean xianshi) {
        this.xianshi = xianshi;
    }
}
