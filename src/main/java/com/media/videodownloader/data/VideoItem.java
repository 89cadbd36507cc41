/*
 * Plain data holder for one video that Gson fills from JSON. Gson sets id and title by field name
 * and imageUrl from the thumbnail_360_url key.
 */
package com.media.videodownloader.data;

import com.google.gson.annotations.SerializedName;

public class VideoItem {
    public String id;
    @SerializedName("thumbnail_360_url")
    public String imageUrl;
    public String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
