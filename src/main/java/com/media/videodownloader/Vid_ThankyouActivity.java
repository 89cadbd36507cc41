/*
 * Shows the thank-you layout and schedules finishAffinity two seconds later on the main thread's
 * queue.
 */
package com.media.videodownloader;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after the exit screen's Yes: thanks the user, then closes the app after two seconds.
 */
public class Vid_ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_thankyou);

        // The Handler binds to the main thread's looper, since onCreate runs there, and 2000 is in
        // milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishes this screen and every screen below it in the task.
                finishAffinity();
            }
        }, 2000);
    }
}
