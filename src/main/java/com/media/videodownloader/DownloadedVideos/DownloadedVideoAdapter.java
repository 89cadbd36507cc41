/*
 * Shows the downloaded videos as a grid of cards, each with a thumbnail, a title, a play area and
 * an overflow button. Tapping the play area, or the open entry in the popup, starts the player
 * screen with the file path as an extra. The popup can also share the file through a FileProvider
 * content URI, or delete it after a Yes/No dialog. The adapter keeps the caller's own list, so a
 * deletion also removes the entry from the list the hosting activity built.
 */
package com.media.videodownloader.DownloadedVideos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.media.videodownloader.Play_Videos_Activity.Vid_Play_Video_Activity;
import com.media.videodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.VideoViewHolder> {

    /**
     * Used for Glide, the popup, the dialog, toasts and starting activities; the folder screen
     * passes itself here.
     */
    Context context;
    /**
     * Held by reference, not copied, so removals in confirmDelete change the list the caller
     * passed in.
     */
    ArrayList<VideoItem> items;

    public DownloadedVideoAdapter(Context context, ArrayList<VideoItem> videoitems) {
        this.items = videoitems;
        this.context = context;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView, not the inflater, adds the card to the
        // parent.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vid_downloadadpterlist, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        String thumbnailPath = items.get(position).getThumbnail();
        Glide.with(this.context).load("file://" + thumbnailPath).into(holder.thumbnailView);
        // Listeners are set again on every bind because holders are recycled for other rows; each
        // listener captures the position it was bound with.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupMenu(items.get(position).getFilePath(), holder.selectButton, position);
            }
        });
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(String.valueOf(items.get(position).getFilePath()));
            }
        });
        holder.titleView.setText(items.get(position).getTitle());

    }

    /**
     * Caches the four views of one card so binding does not repeat findViewById.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView selectButton;
        LinearLayout playButton;
        public ImageView thumbnailView;
        TextView titleView;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnailView = (ImageView) view.findViewById(R.id.iv_image);
            this.selectButton = (ImageView) view.findViewById(R.id.rl_select);
            this.titleView = (TextView) view.findViewById(R.id.textaa);
            this.playButton = (LinearLayout) view.findViewById(R.id.playvideo);
        }
    }

    /**
     * For a null or empty path no popup is shown. Each handled menu item dismisses the popup and
     * returns true to mark the click consumed, while unknown ids return false. Exceptions while
     * building the menu are only printed.
     */
    public void showPopupMenu(final String videoUrl, View view, final int position) {
        try {
            if (!TextUtils.isEmpty(videoUrl)) {
                final PopupMenu popup = new PopupMenu(this.context, view);
                popup.getMenuInflater().inflate(R.menu.menu_history, popup.getMenu());
                popup.show();
                PopupMenu.OnMenuItemClickListener popupPlayVideoListener = new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // The "copy" entry of this menu deletes the video
                            case R.id.item_copy_history:
                                popup.dismiss();
                                if (TextUtils.isEmpty(videoUrl)) {
                                    return true;
                                }
                                // Deletion waits for the Yes/No dialog, where the file path is
                                // looked up again from the list by position.
                                confirmDelete(position);
                                return true;
                            case R.id.item_open_history:
                                popup.dismiss();
                                openVideo(videoUrl);
                                return true;
                            case R.id.item_share_history:
                                popup.dismiss();
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    shareVideo(videoUrl);
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                };
                popup.setOnMenuItemClickListener(popupPlayVideoListener);
            }
        } catch (Exception ef) {
            ef.printStackTrace();
        }

    }

    /**
     * Returns false when the file does not exist or cannot be removed, and the caller then keeps
     * the list entry.
     */
    public boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

    /**
     * The path travels as a string extra under the "videodownloader" key, which the receiving
     * screen must read back with the same key.
     */
    public void openVideo(String path) {
        Intent openvideo = new Intent(context, Vid_Play_Video_Activity.class);
        openvideo.putExtra("videodownloader", path);
        context.startActivity(openvideo);
    }

    public void shareVideo(String path) {

        try {
            StringBuilder sb = new StringBuilder();
            // The authority is the app's package name plus ".provider". getUriForFile throws
            // IllegalArgumentException when no provider with that authority covers the path, and
            // the catch below then ends the share without any message to the user.
            sb.append(context.getApplicationContext().getPackageName());
            sb.append(".provider");
            Log.e("sddddddd", "bbbb: " + sb.toString());
            Uri fileProviderUri =
                    FileProvider.getUriForFile(
                            context, sb.toString(),
                            new File(path));
            Log.e("com.whatsapp_", "" + fileProviderUri);

            Log.e("errrr.....", path);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("video/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileProviderUri);
            context.startActivity(Intent.createChooser(sharingIntent, "Share using..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmDelete(final int position) {
        try {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Are you sure to delete this videodownloader?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                @SuppressLint("WrongConstant")
                public void onClick(DialogInterface arg0, int arg1) {
                    // The row is removed only when the file was actually deleted;
                    // notifyDataSetChanged then rebinds every row so the remaining cards pick up
                    // their shifted positions.
                    if(deleteFile(items.get(position).getFilePath())){
                        items.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Choosing No only shows a toast, and both the file and the list stay
                    // untouched.
                    Toast.makeText(context, "Can Not Deleted", Toast.LENGTH_SHORT).show();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
