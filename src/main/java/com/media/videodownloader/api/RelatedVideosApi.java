package com.media.videodownloader.api;

import com.media.videodownloader.search.VideoListHolder;
import h.a0.d_2;
import h.a0.o;
import h.a0.p;

/**
 * Asks for videos related to one video id, with a result limit and a list of fields.
 */
public interface RelatedVideosApi {

    @d_2("videodownloader/{id}/related")
    h.d_2<VideoListHolder> getRelatedVideos(@o("id") String id, @p("limit") int limit, @p("fields") String fields);

}
