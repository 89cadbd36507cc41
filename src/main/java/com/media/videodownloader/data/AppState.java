/*
 * Holds process-wide static state: a mode flag, which the status screens treat differently at 1
 * than at any other value, and a shared list of DownloadUrl.
 */
package com.media.videodownloader.data;

import com.media.videodownloader.download.DownloadUrl;

import java.util.ArrayList;
import java.util.List;

public class AppState {
    public static int mode = 0;
    public static List<DownloadUrl> urls = new ArrayList<>();

}
