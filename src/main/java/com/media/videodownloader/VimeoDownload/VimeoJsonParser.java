/*
 * Holds one JSON object in a single shared parser and reads fields from it. prepare replaces the
 * shared parser with a new one that wraps the given object, so prepare must run before
 * getInstance, and later getInstance calls return the parser from the most recent prepare.
 * parseResolutions turns each entry of request.files.progressive into a url/width/height map, and
 * getTitle reads video.title.
 */
package com.media.videodownloader.VimeoDownload;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON parse and get the information
 */
@SuppressWarnings("CatchAndPrintStackTrace")
public class VimeoJsonParser {

    private JSONObject data;
    private JSONObject request;

    /**
     * One shared instance, replaced on each prepare call.
     */
    private static VimeoJsonParser instance;

    private VimeoJsonParser(JSONObject data) {
        this.data = data;
    }

    public static void prepare(JSONObject data) {
        instance = new VimeoJsonParser(data);
    }

    public static VimeoJsonParser getInstance() {
        if (instance != null)
            return instance;
        // Throws until prepare has run at least once.
        throw new IllegalAccessError("JsonPaser has null data. Must call prepare() first");
    }


    /**
     * Get video resolutions
     */

    public ArrayList<HashMap<String, String>> parseResolutions() {
        ArrayList<HashMap<String, String>> resolutionLinks = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> current;
        try {
            // The "request" object is kept in a field as a side effect of this call.
            request = data.getJSONObject("request");
            JSONArray progressive = request.getJSONObject("files").getJSONArray("progressive");

            // If any entry lacks url, width or height, getString throws, and the whole call
            // returns null rather than a partial list.
            for (int i = 0; i < progressive.length(); i++) {
                current = new HashMap<String, String>();
                JSONObject resolution = progressive.getJSONObject(i);
                String url = resolution.getString("url");
                String width = resolution.getString("width");
                String height = resolution.getString("height");
                current.put("url", url);
                current.put("width", width);
                current.put("height", height);
                resolutionLinks.add(current);
            }

            return resolutionLinks;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null means a JSON error; an empty progressive array instead gives an empty list.
        return null;
    }

    /**
     * Get video title
     */
    public String getTitle() {

        try {
            return data.getJSONObject("video").getString("title");
        } catch (Exception ex) {
            // ignore
        }
        // Returned when "video" or "title" is missing, and also when data is null, because the
        // NullPointerException is caught as an Exception.
        return "";

    }



}
