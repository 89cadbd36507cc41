/*
 * Static lists shared by the status screen and its tabs, which keep these same list objects.
 */
package com.media.videodownloader.statusdownloader;

import java.io.File;
import java.util.ArrayList;

/**
 * The status files Vid_StatusActivity found, read by the Image and Video tabs. The lists are
 * cleared and refilled in place, never replaced.
 */
public class StatusCache {
    public static ArrayList<File> images = new ArrayList<>();
    public static ArrayList<File> videos = new ArrayList<>();
}
