package com.media.videodownloader.VimeoDownload;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Simple HTTP client for GET and POST requests
 */
@SuppressWarnings("CatchAndPrintStackTrace")
public class VimeoHttpClient {

    //body of the last response
    static String lastResponse;

    /**
     * lastResponse is static, so every instance shares the last body.
     */
    public VimeoHttpClient() {
    }

    /**
     * Same as the three-argument form with no params.
     */
    public String request(String url, int method) {
        return this.request(url, method, null);
    }


    //Making HTTP request
    //url - URL to make request
    //method - 1 for GET, 2 for POST
    //return string From request

    public String request(String url, int method, List<NameValuePair> params) {

        lastResponse = null;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Stays null unless method is 1 or 2, so callers must pass one of those.
            HttpResponse httpResponse = null;

            //Checking http request method type
            if (method == 1) {

                //adding query params
                if (params != null) {
                    // Form-encodes the params as UTF-8; [q=a b] becomes "?q=a+b". The url must not
                    // already hold a query string, or a second "?" is added.
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "?" + paramString;
                }

                HttpGet httpGet = new HttpGet(url);
                httpResponse = httpClient.execute(httpGet);

            } else if (method == 2) {

                HttpPost httpPost = new HttpPost(url);

                // adding post params
                if (params != null) {
                    try {
                        // Uses the entity's default charset, whereas the GET branch names UTF-8.
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails, the POST is sent with no body.
                        e.printStackTrace();
                    }
                }

                httpResponse = httpClient.execute(httpPost);
                Log.i("HTTP POST:", "" + httpResponse);

            }

            lastResponse = EntityUtils.toString(httpResponse.getEntity());

        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        // After a network error this returns null.
        return lastResponse;

    }

}
