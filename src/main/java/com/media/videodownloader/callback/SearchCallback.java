/*
 * Receives the outcome of a lookup: a list of VideoFormat on success, or a message string on
 * failure.
 */
package com.media.videodownloader.callback;

import com.media.videodownloader.format.VideoFormat;

import java.util.ArrayList;

public interface SearchCallback {
    void onSuccess(ArrayList<VideoFormat> list);
    void onFailure(String message);
}
