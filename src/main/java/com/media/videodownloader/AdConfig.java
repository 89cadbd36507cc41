/*
 * Static ad settings that any screen reads directly, with no instance; the id and link fields stay
 * null until the configuration is copied in.
 */
package com.media.videodownloader;

/**
 * Ad values shared by every screen. loadConfig copies the AdMob ids and links of the first
 * configuration entry here and then sets configLoaded.
 */
public class AdConfig {
    /**
     * The switch the ad code checks first. Nothing sets it, so ads stay on.
     */
    public static boolean adsEnabled = true;
    /**
     * False until that copy is done.
     */
    public static boolean configLoaded;

    public static String admobAppId;
    public static String admobInterstitialId;
    public static String admobBannerId;
    public static String admobNativeId;
    public static String moreApps;
    public static String privacyPolicy;
}
