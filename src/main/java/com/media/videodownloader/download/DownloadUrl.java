/*
 * Wraps one URL string behind a getter and setter.
 */
package com.media.videodownloader.download;

public class DownloadUrl {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void notifyAdded(String s) {
    }

    public void notifyRemoved(String s) {
    }
}
