/*
 * Supplies ListView rows, one per VimeoResolution, showing its title and subtitle in the two text
 * views of an inflated row. A null list gives zero rows. getView reuses the recycled row when one
 * is offered, treats a null title or subtitle as empty text and shortens long titles.
 */
package com.media.videodownloader.VimeoDownload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.media.videodownloader.R;

import java.util.ArrayList;

/**
 * Creating adapter for ListView of DialogFragment
 */
public class VimeoResolutionAdapter extends BaseAdapter {

    private ArrayList<VimeoResolution> resolutions;
    private Context context;

    public VimeoResolutionAdapter(Context c, ArrayList<VimeoResolution> resolutions) {

        context = c;
        this.resolutions = resolutions;
    }


    public int getCount() {
        return resolutions != null ? resolutions.size() : 0;
    }

    public Object getItem(int position) {
        // With a null list this returns the Integer 0, but getCount is then 0, so the ListView
        // asks for no items.
        return resolutions != null ? resolutions.get(position) : 0;
    }

    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow positions and change when the list
        // changes.
        return position;
    }


    public View getView(int position, View convertView,
                        ViewGroup parent) {


        TextView titleView;
        TextView subTitleView;

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the row's root layout params from the XML are not
            // applied.
            convertView = vi.inflate(R.layout.vid_item_resolution, null);
        }

        titleView = (TextView) convertView.findViewById(R.id.text1);
        subTitleView = (TextView) convertView.findViewById(R.id.text2);

        // Titles longer than 20 characters keep their first 20 plus "...": a 25-character title
        // becomes 23 characters, and a 20-character title stays unchanged.
        String title = "";
        if (resolutions.get(position).getTitle() != null)
            title = resolutions.get(position).getTitle();

        String subTitle = "";
        if (resolutions.get(position).getSubtitle() != null)
            subTitle = resolutions.get(position).getSubtitle();

        //limit title to 20 characters if needed
        if(title.length() > 20)
            title = title.substring(0, 20) + "...";

        //set list names and data
        titleView.setText(title);
        subTitleView.setText("" + subTitle);

        return convertView;
    }
}
