package com.media.videodownloader.statusdownloader;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the status screens.
 */
public class Vid_BaseActivity extends AppCompatActivity {
}
