/*
 * The view builds its one TextView itself in the constructor, so no layout file is needed, and
 * each setNativeAd call replaces that text.
 */
package com.media.videodownloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The plainest view for an AdMob native ad: a single line showing the ad's headline. It is empty
 * until setNativeAd is called.
 */
public class Vid_TemplateView extends FrameLayout {

    private TextView headlineView;

    /**
     * The only constructor is the two-argument one used when the view is inflated from XML;
     * creating it in code needs an AttributeSet, which may be null.
     */
    public Vid_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headlineView = new TextView(context);
        addView(headlineView);
    }

    /**
     * NativeAdStyle holds no values, so there is nothing to apply.
     */
    public void setStyles(NativeAdStyle styles) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
    }
}
