/*
 * Immutable pair of a link and its format label, as FormatParseTask builds from each table row.
 */
package com.media.videodownloader.format;

public class VideoFormat {
    private String url;
    private  String format;

    public VideoFormat(String url, String format) {
        this.url = url;
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

}
