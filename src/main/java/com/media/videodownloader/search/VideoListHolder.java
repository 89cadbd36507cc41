package com.media.videodownloader.search;

import com.google.gson.annotations.SerializedName;
import com.media.videodownloader.data.VideoItem;

import java.util.ArrayList;

/**
 * Holds a list of videos, filled by Gson from the API's "list"; getVideos is null without one.
 */
public class VideoListHolder {

    @SerializedName("list")
    private ArrayList<VideoItem> videos;
    public VideoListHolder() {
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    @Override
    public String toString() {
        return "VideoListHolder{" +
                "list=" + videos +
                '}';
    }
}
