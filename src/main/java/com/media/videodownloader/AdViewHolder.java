/*
 * Holds one row's icon and title views, looked up once when the holder is built, so binding a row
 * only sets their contents.
 */
package com.media.videodownloader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One "other apps" cell of the exit screen (vid_adview_listitem_exit): the app icon and its name.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView titleView;

    public AdViewHolder(View view) {
        super(view);
        // Null if the inflated layout lacks this id.
        this.imageView = (ImageView) view.findViewById(R.id.adview_image);
        this.titleView = (TextView) view.findViewById(R.id.adview_title);
    }
}
