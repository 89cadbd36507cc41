// Stand-in for the Dailymotion player SDK's PlayerWebView: a WebView that loads a video's embed page.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;

public class PlayerWebView extends WebView {

    public interface EventListener {
        void onEvent(String event, HashMap<String, String> map);
    }

    private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/";

    private EventListener eventListener;
    private boolean fullscreenButton;

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void setFullscreenButton(boolean fullscreenButton) {
        this.fullscreenButton = fullscreenButton;
    }

    public void load(String videoId) {
        loadUrl(EMBED_URL + videoId);
    }

    public void release() {
        destroy();
    }
}
