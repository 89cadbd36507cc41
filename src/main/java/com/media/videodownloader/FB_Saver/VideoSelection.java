/*
 * Process-wide singleton that carries the chosen video's id and URL from the download activity's
 * WATCH button to the player activity; values stay until overwritten.
 */
package com.media.videodownloader.FB_Saver;

public class VideoSelection {

    private static final VideoSelection instance = new VideoSelection();

    String videoId = "193766537709747";
    String videoUrl = "";

    public static VideoSelection getInstance()
    {
        return instance;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
