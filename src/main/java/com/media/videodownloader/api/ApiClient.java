/*
 * Builds one shared Retrofit instance when the class first loads. Its base URL comes from passing
 * the Dailymotion API address through Vid_MyApplication.server, and its Gson converter maps JSON
 * bodies to objects.
 */
package com.media.videodownloader.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {
    public static Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(com.media.videodownloader.Vid_MyApplication.server("https://api.dailymotion.com/"));
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.client(new OkHttpClient.Builder().build());
        retrofit = builder.build();
    }
}
