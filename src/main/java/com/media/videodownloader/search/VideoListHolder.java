package com.media.videodownloader.search;

import com.google.gson.annotations.SerializedName;
import com.media.videodownloader.data.VideoItem;

import java.util.ArrayList;

/**
 * Holds a list of videos. Nothing in this class sets videos, so getVideos can return null.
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
        return "Vid_classData{" +
                "list=" + videos +
                '}';
    }
}
