/*
 * Declares one Retrofit GET call that puts the id into the path, relative to the client's base
 * URL, and sends limit and fields as query parameters; the call yields a VideoListHolder.
 */
package com.media.videodownloader.api;

import com.media.videodownloader.search.VideoListHolder;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RelatedVideosApi {

    @GET("videodownloader/{id}/related")
    retrofit2.Call<VideoListHolder> getRelatedVideos(@Path("id") String id, @Query("limit") int limit, @Query("fields") String fields);

}
