/*
 * Holds one channel parsed from an M3U playlist: its display name, stream url and logo, and the
 * path and name of the playlist it came from, so a channel can be traced back to its file. All
 * five are strings stored and returned as given, with no checks.
 */
package com.gallelor.lotus.model.stream;

/**
 * One channel of an M3U playlist: its name, stream url and logo, and the playlist (path and name)
 * it came from.
 */
public class M3UItem {
    private String itemName;
    private String itemUrl;
    private String itemIcon;
    private String chanel_path;
    private String chanel_name;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getChanel_path() {
        return chanel_path;
    }

    public void setChanel_path(String chanel_path) {
        this.chanel_path = chanel_path;
    }

    public String getChanel_name() {
        return chanel_name;
    }

    public void setChanel_name(String chanel_name) {
        this.chanel_name = chanel_name;
    }
}
