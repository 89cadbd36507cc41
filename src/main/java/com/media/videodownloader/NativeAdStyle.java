/*
 * An empty style value that Builder makes and Vid_TemplateView.setStyles accepts and ignores.
 */
package com.media.videodownloader;

/**
 * Look of a Vid_TemplateView. It holds no values: the template shows every ad the same way.
 */
public class NativeAdStyle {

    public static class Builder {
        public NativeAdStyle build() {
            return new NativeAdStyle();
        }
    }
}
