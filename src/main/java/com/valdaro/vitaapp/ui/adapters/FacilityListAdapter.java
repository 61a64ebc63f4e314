/*
 * Feeds a ListView with facility rows, each showing a facility name and a picture that Picasso
 * loads from facility_image. Row views are reused with a ViewHolder kept in the view tag, so every
 * call resets both the name and the image for the new position.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.FacilityItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FacilityListAdapter extends BaseAdapter {

    Context context;
    ArrayList<FacilityItem> dataList;
    LayoutInflater inflater;

    public FacilityListAdapter(Context context, ArrayList<FacilityItem> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in the new list and asks the ListView to redraw, so getCount and getView read from it
     * from then on.
     */
    public void reloadData(ArrayList<FacilityItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.facility_list_item, viewGroup, false);

            holder = new ViewHolder();
            holder.facilityNameTitleTextView = view.findViewById(R.id.facilityNameTitleTextView);
            holder.facilityImageView = view.findViewById(R.id.facilityImageView);

            // Storing the holder as the tag lets a recycled view skip its two findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        FacilityItem item = (FacilityItem) getItem(position);

        // A null name shows "-", overwriting whatever a recycled row held.
        holder.facilityNameTitleTextView.setText(item.facility_name != null ? item.facility_name : "-");

        // A URL counts as present only if something other than spaces remains: for "  " the
        // stripped text is empty, so the else branch runs. The unstripped string, spaces and all,
        // is what gets loaded.
        if (item.facility_image != null && item.facility_image.replace(" ", "").length() > 0) {
            // Picasso loads asynchronously into the ImageView, and starting a load into a reused
            // view replaces any earlier request for that view.
            Picasso
                    .with(context)
                    .load(item.facility_image)
                    .into(holder.facilityImageView);
        } else {
            // Cancels a load still running for this row and clears the image, so a recycled row
            // does not keep or later get another facility's picture.
            Picasso.with(context).cancelRequest(holder.facilityImageView);
            holder.facilityImageView.setImageBitmap(null);
        }

        return view;
    }

    static class ViewHolder {
        TextView facilityNameTitleTextView;
        ImageView facilityImageView;
    }

}
