/*
 * Connectivity is checked once, in onCreate; only when online is the application's loader started,
 * with a listener that marks the status ready and enables Start. The nested AdItem type is a plain
 * value with a static list of entries that both this screen and the exit screen use.
 */
package com.media.videodownloader;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.media.videodownloader.Act.Vid_Home;

import java.util.ArrayList;

/**
 * Launcher. Loads the ad configuration and enables Start once it has arrived, since Vid_Home and
 * Vid_AdViewExit read Vid_MyApplication.adConfigs.get(0). Offline it says so and stays.
 */
public class Vid_Start_Activity extends AppCompatActivity {

    Button startButton;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_start_activity);

        statusText = (TextView) findViewById(R.id.start_status);
        startButton = (Button) findViewById(R.id.start_button);
        // Stays disabled until the loader calls onConfigLoaded; a load that fails never calls it,
        // so Start stays disabled.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home opens over this screen, which stays in the back stack.
                startActivity(new Intent(Vid_Start_Activity.this, Vid_Home.class));
            }
        });

        if (isNetworkAvailable()) {
            statusText.setText("Loading…");
            ((Vid_MyApplication) getApplication()).start(new Vid_MyApplication.ConfigListener() {
                @Override
                public void onConfigLoaded() {
                    statusText.setText("Ready");
                    startButton.setEnabled(true);
                }
            });
        } else {
            // Offline nothing is loaded and no retry is set up, so Start stays disabled for this
            // screen's whole life.
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
            statusText.setText("No internet connection. Connect and open the app again.");
        }
    }

    /**
     * Opens the exit screen, whose No button comes back here. Before the configuration has loaded
     * that screen cannot read its ad settings, so back just closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (Vid_MyApplication.adConfigs.isEmpty()) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, Vid_AdViewExit.class));
        }
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Online means an active network that reports itself both available and connected; no
            // active network gives false.
            return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            // Any failure of the lookup is logged and counted as offline.
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * One "other apps" entry of the exit screen. The list of entries is shared with that screen
     * through getAdList and setAdList.
     */
    public static class AdItem {

        /**
         * Static and shared: setAdList replaces the list object, so a caller still holding the
         * list from an earlier getAdList keeps the old entries.
         */
        private static ArrayList<AdItem> adList = new ArrayList<>();

        /**
         * Plain fields with getters and setters; an unset field reads as null.
         */
        private String appName;
        private String packageName;
        // URL of the app's icon
        private String appIcon;

        public static ArrayList<AdItem> getAdList() {
            return adList;
        }

        public static void setAdList(ArrayList<AdItem> list) {
            adList = list;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }
    }
}
