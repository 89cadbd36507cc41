/*
 * A static screen: it only shows the vid_info layout, with no state, input or result.
 */
package com.media.videodownloader.statusdownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.media.videodownloader.R;

/**
 * Explains how to save a WhatsApp status. Opened from the status screen's Info menu item.
 */
public class Vid_InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_info);
    }
}
