/*
 * Shows VideoItem rows in a RecyclerView and opens a details screen for the tapped one. Binding
 * fills a hidden id, the title and a Glide-loaded thumbnail from the item at that position. A tap
 * passes the row's position to openDetails; when a network is up, it starts
 * Vid_Details_VideoAcivity with the item's id, image URL and title as extras and then finishes the
 * hosting activity. The list passed in is kept as is, not copied.
 */
package com.media.videodownloader.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.media.videodownloader.Details_Activity.Vid_Details_VideoAcivity;
import com.media.videodownloader.R;
import com.media.videodownloader.data.VideoItem;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    Context context;
    ArrayList<VideoItem> items;
    LayoutInflater inflater;
    /**
     * Records the last position bound, which with recycling need not be the tapped row; clicks use
     * getAdapterPosition instead.
     */
    public int position;

    public SearchAdapter(Context context, ArrayList<VideoItem> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    @Override
    public void onBindViewHolder(SearchAdapter.SearchViewHolder holder, final int position) {
        this.position = position;
        holder.idView.setText(items.get(position).getId());
        holder.titleView.setText(items.get(position).getTitle());
        // Glide loads asynchronously and replaces any earlier load into the same recycled view.
        Glide.with(context).load(items.get(position).getImageUrl()).into(holder.thumbnailView);
    }

    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vid_search_adapter, parent,false);
        SearchViewHolder holder = new SearchViewHolder(view, context, items);
        return holder;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        KenBurnsView thumbnailView;
        TextView idView;
        TextView titleView;

        public SearchViewHolder(View itemView, Context context, ArrayList<VideoItem> items ) {
            super(itemView);
            itemView.setOnClickListener(this);
            try {
                idView= itemView.findViewById(R.id.itemModule_id);
                // The id is set on every bind but this view stays hidden, so users never see it.
                idView.setVisibility(View.GONE);
                thumbnailView = itemView.findViewById(R.id.itemModule_img_category);
                titleView = itemView.findViewById(R.id.itemModule_txt_name);
            } catch (Exception e){
                throw e;
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is -1 (NO_POSITION) while a row is being removed or laid out;
            // items.get(-1) then throws inside openDetails, where the exception is caught.
            openDetails(getAdapterPosition());
        }
    }

    public void openDetails(int position){
        try {
            // After the attempt to open details, the hosting screen is finished even if the start
            // failed. A context that is not an Activity makes the cast throw, and the outer catch
            // drops that silently.
            if (isNetworkAvailable()) {
                    try {
                        Intent i = new Intent(context, Vid_Details_VideoAcivity.class);
                        i.putExtra("app_video_id", items.get(position).getId());
                        i.putExtra("app_video_image", items.get(position).getImageUrl());
                        i.putExtra("app_video_title", items.get(position).getTitle());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
                        // not an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                ((Activity) context).finish();
            } else {
                Toast.makeText(context, "Internet Connection not coneected", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }
    }

    /**
     * Treats a network that is still connecting as available; no active network at all gives
     * false.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return  activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
