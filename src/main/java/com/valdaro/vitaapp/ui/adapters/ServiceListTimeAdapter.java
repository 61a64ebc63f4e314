/*
 * Fills a nested RecyclerView with one row per ServiceTimesModelList entry, showing its stop
 * count, its occupancy rate, its time, and an icon picked by day period. It does no editing of its
 * own: the list given to the constructor is read on each bind and on each count query.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.ServiceTimesModelList;

import java.util.List;

public class ServiceListTimeAdapter extends RecyclerView.Adapter<ServiceListTimeAdapter.ViewHolder> {
    List<ServiceTimesModelList> serviceTimeList;
    Context context;
    LayoutInflater inflater;

    public ServiceListTimeAdapter(Context _context, List<ServiceTimesModelList> _data) {
        this.context = _context;
        this.serviceTimeList = _data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ServiceListTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_service_list_time, parent, false);
        return new ServiceListTimeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ServiceTimesModelList item = serviceTimeList.get(position);
        // Stop index and occupancy rate are shown as raw values with a fixed suffix; for example,
        // 3 gives '3 Durak'.
        holder.lblStops.setText(item.stop_index + " Durak");
        holder.lblAccupancyRate.setText(item.occupancy_rate + " Doluluk");

        // When isDayPeriod is true the end-time icon is shown, and when it is false the start-time
        // icon. The icon is set on every bind, so a recycled row is always overwritten.
        if (item.isDayPeriod)
            holder.ivStartTime.setImageResource(R.drawable.personnel_end_time_icon);
        else
            holder.ivStartTime.setImageResource(R.drawable.personnel_start_time_icon);

        // getTime supplies the displayed time text for the entry.
        holder.lblMorningStartTime.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the given list, so that list must be non-null.
        return serviceTimeList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views of one item_service_list_time row, so each bind reaches them without
     * a fresh search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblAccupancyRate, lblMorningStartTime, lblStops;
        ImageView ivStartTime;
        RelativeLayout rlInfo;
        LinearLayout lnTime;

        public ViewHolder(View itemView) {
            super(itemView);
            lblMorningStartTime = (TextView) itemView.findViewById(R.id.lbl_morning_start_time);
            lblStops = (TextView) itemView.findViewById(R.id.lbl_stops);
            rlInfo = (RelativeLayout) itemView.findViewById(R.id.rl_info);
            ivStartTime = (ImageView) itemView.findViewById(R.id.iv_start_time);
            lnTime = (LinearLayout) itemView.findViewById(R.id.ln_time);
            lblAccupancyRate = (TextView) itemView.findViewById(R.id.lbl_accupancy_rate);
        }
    }
}
