// Stand-in for the Facebook Audience Network SDK's NativeAdListener: adds the media-downloaded event.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
