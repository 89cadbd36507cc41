/*
 * A linear scan that matches download links by URL alone, for keeping duplicates out of a list.
 */
package com.media.videodownloader.data;

import android.text.TextUtils;

import com.media.videodownloader.format.VideoFormat;

import java.util.ArrayList;

/**
 * Helpers for lists of download links.
 */
public class LinkUtils {

    /**
     * True when the list already holds a format with the same URL; the quality label is not
     * compared.
     */
    public static boolean contains(ArrayList<VideoFormat> list, VideoFormat format) {
        for (VideoFormat item : list) {
            // TextUtils.equals treats two nulls as equal; an empty list returns false.
            if (TextUtils.equals(item.getUrl(), format.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
