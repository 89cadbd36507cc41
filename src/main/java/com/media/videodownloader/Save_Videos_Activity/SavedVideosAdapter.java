/*
 * Shows video files in a RecyclerView, one row per File, with the file name minus known video
 * extensions and a fixed icon. The adapter passes its context and its list object to every view
 * holder it creates, so all holders share that one list. Tapping a row reads the row's position
 * from the holder and opens Vid_Play_Video_Activity with the file's absolute path, the position
 * and the whole list as extras.
 */
package com.media.videodownloader.Save_Videos_Activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.media.videodownloader.Play_Videos_Activity.Vid_Play_Video_Activity;
import com.media.videodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class SavedVideosAdapter extends RecyclerView.Adapter<SavedVideosAdapter.VideoViewHolder> {

    private Context context;
    private ArrayList<File> files;
    private LayoutInflater inflater;



    /**
     * Holds the adapter's context and list so a click can start the player; the empty list
     * assigned to files is replaced in the constructor.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ArrayList<File> files = new ArrayList<>();
        private Context context;
        public TextView title;
        public ImageView icon;


        public VideoViewHolder(View itemView, Context classContext, ArrayList<File> files) {
            super(itemView);

            this.files = files;
            context = classContext;

            try {
                itemView.setOnClickListener(this);
                this.title = (TextView) itemView.findViewById(R.id.save_image_title);
                this.icon = (ImageView) itemView.findViewById(R.id.save_image_icon);

            } catch (Exception e)
            {
                Toast.makeText(context, "Server Error. Try again. Thanks!", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onClick(View v) {

            try {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row that is no
                // longer bound; files.get(-1) then throws, the catch logs it, and the tap does
                // nothing.
                int position = getAdapterPosition();            // get item position

                Intent intent = new Intent(context, Vid_Play_Video_Activity.class);     // play the local video
                intent.putExtra("sav_location", position);
                // ArrayList of File is Serializable, so this resolves to the putExtra overload
                // taking a Serializable.
                intent.putExtra("save_total_list", files);
                intent.putExtra("videodownloader", files.get(position).getAbsolutePath());
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row layout params from the parent.
        return (new VideoViewHolder(inflater.inflate(R.layout.vid_save_video_adapter, parent, false), context, this.files));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int position) {

        // Each replace is case-sensitive and removes the text anywhere in the name, not only at
        // the end: "clip.mp4" becomes "clip", but "CLIP.MP4" stays as is. ".mpeg-4" is removed
        // before ".mpeg", so "a.mpeg-4" becomes "a"; in the reverse order it would become "a-4".
        String name = files.get(position).getName().replace(".mp4","").replace(".avi","").replace(".flv","").replace(".mov","")
            .replace(".wmv","").replace(".webm","").replace(".mkv","").replace(".asf","").replace(".mpg","")
            .replace(".mpeg-4","").replace(".h.264","").replace(".mpeg","");

        videoViewHolder.title.setText(name);

        // Every row gets the same drawable; Glide loads it into the row's icon view.
        Glide.with(context).load(R.drawable.vv_ic).into(videoViewHolder.icon);         // set video icon
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * The inflater is built once from the context and reused for every row in onCreateViewHolder.
     */
    public SavedVideosAdapter(Context contextName, ArrayList<File> files) {
        this.context = contextName;
        this.files = files;
        this.inflater = LayoutInflater.from(contextName);
    }

}
