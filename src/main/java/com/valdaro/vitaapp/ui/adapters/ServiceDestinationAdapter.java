/*
 * Lists destination services in a RecyclerView, one row per DestinationsServiceItem. Each row
 * shows a title built from the service number and description, plus the morning and evening start
 * times. Any null field is shown as "-".
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.DestinationsServiceItem;

import java.util.ArrayList;

public class ServiceDestinationAdapter extends RecyclerView.Adapter<ServiceDestinationAdapter.ViewHolder> {
    /**
     * Public and held by reference, so callers can change it directly; getItemCount reads its
     * current size.
     */
    public ArrayList<DestinationsServiceItem> dataList;
    Context   context;




    public ServiceDestinationAdapter(Context context, ArrayList<DestinationsServiceItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // As an example, number "12" and description "Center" give "12 Numaralı  - Center". A null
        // number gives "- - Center", and a null description replaces only its own half with "-".
        holder.plateTextView.setText((dataList.get(position).service_number != null ? dataList.get(position).service_number+" Numaralı " : "-" )+" - " +
                (dataList.get(position).service_description != null ? dataList.get(position).service_description : "-" ));
        // The description is also shown on its own in destinationTextView, so it appears twice in
        // the row.
        holder.destinationTextView.setText((dataList.get(position).service_description != null ? dataList.get(position).service_description : "-") );
        holder.lblMorningStartTime.setText((dataList.get(position).morning_start_time != null ? dataList.get(position).morning_start_time : "-"));
        holder.lblEveningStartTime.setText((dataList.get(position).evening_start_time != null ? dataList.get(position).evening_start_time : "-"));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView serviceNumberTextView,plateTextView,destinationTextView,lblMorningStartTime,lblEveningStartTime;
        RelativeLayout rlInfo;

        public ViewHolder(View view) {
            super(view);

            // Views are found once per holder, so binding does not repeat findViewById; an id that
            // is absent from the layout leaves its field null.
            serviceNumberTextView = (TextView) view.findViewById(R.id.serviceNumberTextView);
            plateTextView = (TextView) view.findViewById(R.id.plateTextView);
            destinationTextView = (TextView) view.findViewById(R.id.destinationTextView);
            lblEveningStartTime = (TextView) view.findViewById(R.id.lbl_evening_start_time);
            lblMorningStartTime = (TextView) view.findViewById(R.id.lbl_morning_start_time);
            rlInfo = (RelativeLayout) view.findViewById(R.id.rl_info);
        }


    }
}
