package com.media.videodownloader.data;

import android.os.AsyncTask;
import android.util.Log;

import com.media.videodownloader.callback.SearchCallback;
import com.media.videodownloader.format.VideoFormat;

import f.a.i.i_2;

import java.util.ArrayList;

/**
 * Scrapes the formats table at the URL in args[0] into VideoFormat entries, in the background.
 */
public class FormatParseTask extends AsyncTask<String, Void, ArrayList<VideoFormat>> {
    private SearchCallback callback;

    @Override
    public ArrayList<VideoFormat> doInBackground(String... args) {
        ArrayList<VideoFormat> list = new ArrayList<>();
        try{
            i_2 document = f.a.c_2.a(args[0]).get();
            ArrayList trs = document.i("table.formats-table").d().i("tbody").d().g("tr");

            for (int j = 0; j<trs.size(); j++){
                i_2 tr = ((i_2) trs.get(j)).g("tr").d();
                 String link = tr.i("td").e().g("a").d().b("href");
                Log.d("linkVideo", link);
                String quality = tr.i("td").d().I();
                // Drops the last character of quality: "720p" gives "td#format-id-size-720". An
                // empty quality throws here, and the task then returns null.
                String idsize = "td#format-id-size-" + quality.substring(0, quality.length() - 1);
                Log.d("idsize", idsize);
                // size is only logged and is never stored in the result.
                String size = document.i(idsize).l();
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
        // With no callback set, the result is dropped.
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
