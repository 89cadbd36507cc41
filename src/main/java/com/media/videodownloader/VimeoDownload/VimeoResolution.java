/*
 * An immutable row value built once by showResolutions: title, size text, download URL and file
 * name are set in the constructor and only read afterwards.
 */
package com.media.videodownloader.VimeoDownload;

/**
 * One downloadable size of a Vimeo video: the row text and what its download needs.
 */
public class VimeoResolution {

    private String title;
    private String subtitle;
    private String url;
    /**
     * Used by downloadVideo both as the download's title and as the saved file's name.
     */
    private String fileName;

    /**
     * @param subtitle the size, such as "1280x720"
     * @param fileName name of the downloaded file
     */
    public VimeoResolution(String title, String subtitle, String url, String fileName) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
