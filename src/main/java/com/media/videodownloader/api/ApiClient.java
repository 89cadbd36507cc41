package com.media.videodownloader.api;

import d.d0;

import h.u;

public class ApiClient {
    /**
     * Built once, when the class is first loaded, and shared by every caller.
     */
    public static u retrofit;

    static {
        u.b_2 builder = new u.b_2();
        builder.a("https://api.dailymotion.com/");
        builder.a(h.z.a.a_2.a());
        builder.a(new d0.b_2().a());
        retrofit = builder.a();
    }
}
