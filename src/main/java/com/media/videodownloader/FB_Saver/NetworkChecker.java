/*
 * Treats any non-null active network from the connectivity service as connected, without checking
 * its available or connected flags.
 */
package com.media.videodownloader.FB_Saver;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkChecker {
    Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
