/*
 * Holds the title, thumbnail path and file path of one listed video, filled by the folder screen's
 * media query and read by the adapter.
 */
package com.media.videodownloader.DownloadedVideos;

public class VideoItem {
    String title, thumbnail, filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Accepts a selection flag but keeps no state for it.
     */
    public void setSelected(boolean b) {
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
