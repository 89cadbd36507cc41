/*
 * A plain holder of one configuration entry: every setting is a public field with a setter that
 * just assigns it, so reading or writing gives the same result whether it goes through the field
 * or the setter. Nothing checks or converts a value, so nulls and unknown mode strings are stored
 * as given, and boolean flags stay false until set.
 */
package com.media.videodownloader;

/**
 * One entry of the ad configuration that Vid_MyApplication.loadConfig parses. Screens read the
 * public fields directly; the flags say whether an ad slot is on, the matching mode names the
 * network ("admob" or "fb") that serves it.
 */
public class AppConfig {
    /**
     * Both check settings are stored as given; this class gives them no meaning.
     */
    public boolean checkLocalAd;
    public String checkAd;
    /**
     * The four AdMob ids of the entry: app, interstitial, banner and native.
     */
    public String admobAppId;
    public String admobInterId;
    public String admobBannerId;
    public String admobNativeId;
    /**
     * Native slot: nativeAdFlag turns it on and nativeAdMode names its network; the start and home
     * fb ids follow.
     */
    public String nativeAdMode;
    public boolean nativeAdFlag;
    public String fbNativeStartAd;
    public String fbHomeNativeAd;
    /**
     * Banner slot: one mode and one flag cover all three fb banner ids, for start, in-app and
     * exit.
     */
    public String bannerAdMode;
    public boolean bannerAdFlag;
    public String fbStartBanner;
    public String fbInAppBanner;
    public String fbExitBanner;
    /**
     * Splash slot; from here on each slot is a mode, a flag and one fb interstitial id, in that
     * field order.
     */
    public String splashMode;
    public boolean splashFlag;
    public String fbSplashInter;
    /**
     * Tap-to-start has two slots, this one and the Two variant below, each with its own flag, so
     * turning one on leaves the other as it was.
     */
    public String tapToStartMode;
    public boolean tapToStartFlag;
    public String fbTapToStartInter;
    public String startTwoShowingMode;
    public boolean startTwoShowingFlag;
    public String fbStartTwoShowingInter;
    public String tapToStartTwoMode;
    public boolean tapToStartTwoFlag;
    public String fbTapToStartTwoInter;
    public String fiveBtnMode;
    public boolean fiveBtnFlag;
    public String fbFiveBtnInter;
    /**
     * Exit-yes slot, with the same mode, flag and fb id pattern as the others.
     */
    public String exitYesMode;
    public boolean exitYesFlag;
    public String fbExitYesInter;
    public String detailShowingMode;
    public boolean detailShowingFlag;
    public String fbDetailShowingInter;
    /**
     * The two links have no flag or mode beside them.
     */
    public String moreApps;
    public String privacyPolicy;

    /**
     * Each setter below only assigns its field: no validation, no notification, no copy, so a
     * caller that needs a change noticed must handle that itself.
     */
    public void setCheckLocalAd(boolean checkLocalAd) {
        this.checkLocalAd = checkLocalAd;
    }

    public void setCheckAd(String checkAd) {
        this.checkAd = checkAd;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdmobInterId(String admobInterId) {
        this.admobInterId = admobInterId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public void setAdmobNativeId(String admobNativeId) {
        this.admobNativeId = admobNativeId;
    }

    /**
     * Mode setters accept any string, null included; only readers compare it with a network name.
     */
    public void setNativeAdMode(String nativeAdMode) {
        this.nativeAdMode = nativeAdMode;
    }

    /**
     * Flag setters take a primitive boolean, so a flag can never be null; an unset flag reads
     * false.
     */
    public void setNativeAdFlag(boolean nativeAdFlag) {
        this.nativeAdFlag = nativeAdFlag;
    }

    public void setFbNativeStartAd(String fbNativeStartAd) {
        this.fbNativeStartAd = fbNativeStartAd;
    }

    public void setFbHomeNativeAd(String fbHomeNativeAd) {
        this.fbHomeNativeAd = fbHomeNativeAd;
    }

    public void setBannerAdMode(String bannerAdMode) {
        this.bannerAdMode = bannerAdMode;
    }

    public void setBannerAdFlag(boolean bannerAdFlag) {
        this.bannerAdFlag = bannerAdFlag;
    }

    public void setFbStartBanner(String fbStartBanner) {
        this.fbStartBanner = fbStartBanner;
    }

    public void setFbInAppBanner(String fbInAppBanner) {
        this.fbInAppBanner = fbInAppBanner;
    }

    public void setFbExitBanner(String fbExitBanner) {
        this.fbExitBanner = fbExitBanner;
    }

    public void setSplashMode(String splashMode) {
        this.splashMode = splashMode;
    }

    public void setSplashFlag(boolean splashFlag) {
        this.splashFlag = splashFlag;
    }

    public void setFbSplashInter(String fbSplashInter) {
        this.fbSplashInter = fbSplashInter;
    }

    public void setTapToStartMode(String tapToStartMode) {
        this.tapToStartMode = tapToStartMode;
    }

    public void setTapToStartFlag(boolean tapToStartFlag) {
        this.tapToStartFlag = tapToStartFlag;
    }

    public void setFbTapToStartInter(String fbTapToStartInter) {
        this.fbTapToStartInter = fbTapToStartInter;
    }

    public void setStartTwoShowingMode(String startTwoShowingMode) {
        this.startTwoShowingMode = startTwoShowingMode;
    }

    public void setStartTwoShowingFlag(boolean startTwoShowingFlag) {
        this.startTwoShowingFlag = startTwoShowingFlag;
    }

    public void setFbStartTwoShowingInter(String fbStartTwoShowingInter) {
        this.fbStartTwoShowingInter = fbStartTwoShowingInter;
    }

    public void setTapToStartTwoMode(String tapToStartTwoMode) {
        this.tapToStartTwoMode = tapToStartTwoMode;
    }

    public void setTapToStartTwoFlag(boolean tapToStartTwoFlag) {
        this.tapToStartTwoFlag = tapToStartTwoFlag;
    }

    public void setFbTapToStartTwoInter(String fbTapToStartTwoInter) {
        this.fbTapToStartTwoInter = fbTapToStartTwoInter;
    }

    public void setFiveBtnMode(String fiveBtnMode) {
        this.fiveBtnMode = fiveBtnMode;
    }

    public void setFiveBtnFlag(boolean fiveBtnFlag) {
        this.fiveBtnFlag = fiveBtnFlag;
    }

    public void setFbFiveBtnInter(String fbFiveBtnInter) {
        this.fbFiveBtnInter = fbFiveBtnInter;
    }

    public void setExitYesMode(String exitYesMode) {
        this.exitYesMode = exitYesMode;
    }

    public void setExitYesFlag(boolean exitYesFlag) {
        this.exitYesFlag = exitYesFlag;
    }

    public void setFbExitYesInter(String fbExitYesInter) {
        this.fbExitYesInter = fbExitYesInter;
    }

    public void setDetailShowingMode(String detailShowingMode) {
        this.detailShowingMode = detailShowingMode;
    }

    public void setDetailShowingFlag(boolean detailShowingFlag) {
        this.detailShowingFlag = detailShowingFlag;
    }

    public void setFbDetailShowingInter(String fbDetailShowingInter) {
        this.fbDetailShowingInter = fbDetailShowingInter;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }
}
