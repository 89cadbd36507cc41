/*
 * Downloads a page with Jsoup off the main thread and turns each row of its formats table into a
 * VideoFormat holding the last cell's first link and the first cell's text. Back on the main
 * thread, onPostExecute hands a non-empty list to the callback's onSuccess. An empty table, or any
 * exception that makes doInBackground return null, becomes onFailure("no data"), and with no
 * callback set the result is dropped.
 */
package com.media.videodownloader.data;

import android.os.AsyncTask;
import android.util.Log;

import com.media.videodownloader.callback.SearchCallback;
import com.media.videodownloader.format.VideoFormat;

import org.jsoup.nodes.Element;

import java.util.ArrayList;

public class FormatParseTask extends AsyncTask<String, Void, ArrayList<VideoFormat>> {
    private SearchCallback callback;

    @Override
    public ArrayList<VideoFormat> doInBackground(String... args) {
        ArrayList<VideoFormat> list = new ArrayList<>();
        try{
            Element document = org.jsoup.Jsoup.connect(args[0]).get();
            // Only the first matching table and its first tbody are read; if either is missing,
            // first() gives null and the resulting exception turns the whole result into null.
            ArrayList trs = document.select("table.formats-table").first().select("tbody").first().getElementsByTag("tr");

            for (int j = 0; j<trs.size(); j++){
                Element tr = ((Element) trs.get(j)).getElementsByTag("tr").first();
                 String link = tr.select("td").last().getElementsByTag("a").first().attr("href");
                Log.d("linkVideo", link);
                String quality = tr.select("td").first().text();
                // Drops the last character of the quality text to build the size cell selector;
                // for example "720p" gives td#format-id-size-720. An empty quality text throws
                // here and fails the whole page.
                String idsize = "td#format-id-size-" + quality.substring(0, quality.length() - 1);
                Log.d("idsize", idsize);
                // The size is only looked up and logged; VideoFormat keeps just the link and the
                // quality.
                String size = document.select(idsize).text();
                Log.d("sizeVideo", size);
                Log.d("item", quality + " - " + size + " - " + link);
                list.add(new VideoFormat(link, quality));
            }

            return list;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public void setCallback(SearchCallback callback){
        this.callback = callback;
    }

    @Override
    public void onPostExecute(ArrayList<VideoFormat> result) {
        super.onPostExecute(result);
        if(callback != null){
            if(result == null || result.size() == 0){
                callback.onFailure("no data");
            } else {
                callback.onSuccess(result);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
