/*
 * Each tab inflates a two-column grid and binds an adapter over the list getFiles returns; each
 * row loads its thumbnail with Glide and shows the file name. A tap goes through the holder to
 * openFile, so a subclass changes the list and the tap action by overriding only those two
 * methods.
 */
package com.media.videodownloader.statusdownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.videodownloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Image tab of Vid_StatusActivity: a grid of StatusCache.images. A tap opens the image full
 * screen. VideoStatusFragment reuses it for the videos.
 */
public class ImageStatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vid_status_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.status_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter keeps the list object itself, so refilling StatusCache in place changes what
        // it shows without a new adapter.
        recyclerView.setAdapter(new StatusAdapter(getFiles()));
        return view;
    }

    /**
     * The files this tab lists.
     */
    ArrayList<File> getFiles() {
        return StatusCache.images;
    }

    /**
     * Called when a row is tapped.
     */
    void openFile(File file) {
        Intent intent = new Intent(getActivity(), Vid_ImageViewActivity.class);
        // File is Serializable; Vid_ImageViewActivity reads it back with getExtras().get("picture").
        intent.putExtra("picture", file);
        startActivity(intent);
    }

    class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

        private ArrayList<File> files;

        StatusAdapter(ArrayList<File> files) {
            this.files = files;
        }

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vid_status_item, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusViewHolder holder, int position) {
            File file = files.get(position);
            // Glide draws a frame of a video file as well as an image.
            Glide.with(ImageStatusFragment.this).load(file).into(holder.thumbView);
            holder.nameView.setText(file.getName());
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        class StatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView thumbView;
            TextView nameView;

            StatusViewHolder(View view) {
                super(view);
                this.thumbView = (ImageView) view.findViewById(R.id.status_thumb);
                this.nameView = (TextView) view.findViewById(R.id.status_name);
                // The holder is its own listener, set once when it is created, because holders are
                // reused for other rows.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is read at tap time, because a reused holder may now show a
                // different file than when it was built.
                openFile(files.get(getAdapterPosition()));
            }
        }
    }
}
