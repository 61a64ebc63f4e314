/*
 * Binds ServiceItem rows into a RecyclerView, one inflated service_list_item per row, and reports
 * taps on a row's button to a ServiceListItemClickListener with the row's current position. Rows
 * whose service_parent_type is 5 hide the fixed start and end time block and instead show a nested
 * vertical list backed by a fresh ServiceListTimeAdapter over the item's serviceTimeList. Other
 * rows show the time block and an optional stops line. The backing list can be swapped with
 * reloadData or extended with addToExistingList, and both notify the RecyclerView so bound rows
 * are redrawn.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceListItemClickListener;
import com.valdaro.vitaapp.entities.ServiceItem;

import java.util.ArrayList;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the adapter reads from and appends to the very list it was
     * given.
     */
    ArrayList<ServiceItem> dataList;
    Context context;
    LayoutInflater inflater;
    ServiceListItemClickListener listItemClickListener;
    /**
     * Overwritten on each bind of a type 5 row, so it only refers to the nested adapter created
     * most recently.
     */
    ServiceListTimeAdapter adapter;

    public ServiceListAdapter(Context _context, ArrayList<ServiceItem> _data, ServiceListItemClickListener _listener) {
        this.context = _context;
        this.dataList = _data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemClickListener = _listener;
    }

    /**
     * Replaces the list reference and redraws every row; later calls to addToExistingList append
     * to this new list, which also changes the caller's list.
     */
    public void reloadData(ArrayList<ServiceItem> _data) {
        dataList = _data;
        notifyDataSetChanged();
    }

    public void addToExistingList(ArrayList<ServiceItem> _data) {
        if (_data.size() > 0) {
            dataList.addAll(_data);
            // The inserted range starts at the old size: with 10 rows and 5 new items, the size
            // becomes 15 and rows 10 to 14 are announced. An empty batch is skipped, so no
            // zero-length range is notified.
            notifyItemRangeInserted(dataList.size() - _data.size(), _data.size());
        }
    }

    @Override
    public ServiceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.service_list_item, parent, false);
        return new ServiceListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ServiceItem item = dataList.get(position);
        // Null fields fall back to a dash. Number 12 with destination X gives '12 Numaralı  - X',
        // with two spaces, and a null number gives '- - X'.
        holder.plateTextView.setText((item.service_number != null ? item.service_number
                + " Numaralı " : "-") + " - " + (item.destination_name != null ? item.destination_name : "-"));
        holder.destinationTextView.setText(item.destination_name != null ? item.destination_name : "-");
        holder.lblMorningStartTime.setText(item.service_start != null ? item.service_start : "-");
        holder.lblEveningStartTime.setText(item.service_end != null ? item.service_end : "-");

        // Type 5 rows use the personnel icons and the nested time list, while every other type
        // uses the plain icons, the fixed time block and the stops label. Visibility is set in
        // each branch because a recycled holder keeps whatever the previous row left.
        if (item.service_parent_type == 5) {
            holder.lnTime.setVisibility(View.GONE);
            holder.ivStartTime.setImageResource(R.drawable.personnel_start_time_icon);
            holder.ivEndTime.setImageResource(R.drawable.personnel_end_time_icon);
            // serviceTimeList must be non-null here, because its size is read directly; an empty
            // list hides the nested RecyclerView.
            if (item.serviceTimeList.size() > 0) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                adapter = new ServiceListTimeAdapter(context, item.serviceTimeList);
                holder.recyclerView.setHasFixedSize(true);
                // A new layout manager and a new adapter are attached on every bind, so a recycled
                // holder never shows the times of the row it held before.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(adapter);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
            }
        } else {
            holder.lnTime.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.ivStartTime.setImageResource(R.drawable.start_time_icon);
            holder.ivEndTime.setImageResource(R.drawable.end_time_icon);
            // A null or empty stops string hides the label instead of leaving a blank line.
            if (item.service_stops != null && !item.service_stops.isEmpty()) {
                holder.lblStops.setVisibility(View.VISIBLE);
                holder.lblStops.setText(item.service_stops);
            } else {
                holder.lblStops.setVisibility(View.GONE);
            }
        }

        holder.rowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than using the bound position, so
                // the reported index stays correct after inserts shift the rows.
                listItemClickListener.onServiceListItemClickListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        Button rowIcon;
        TextView serviceNumberTextView, plateTextView, destinationTextView, lblMorningStartTime, lblEveningStartTime, lblStops;
        ImageView ivStartTime, ivEndTime;
        RelativeLayout rlInfo;
        RecyclerView recyclerView;
        LinearLayout lnTime;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceNumberTextView = (TextView) itemView.findViewById(R.id.serviceNumberTextView);
            plateTextView = (TextView) itemView.findViewById(R.id.plateTextView);
            destinationTextView = (TextView) itemView.findViewById(R.id.destinationTextView);
            lblEveningStartTime = (TextView) itemView.findViewById(R.id.lbl_evening_start_time);
            lblMorningStartTime = (TextView) itemView.findViewById(R.id.lbl_morning_start_time);
            lblStops = (TextView) itemView.findViewById(R.id.lbl_stops);
            rlInfo = (RelativeLayout) itemView.findViewById(R.id.rl_info);
            ivStartTime = (ImageView) itemView.findViewById(R.id.iv_start_time);
            ivEndTime = (ImageView) itemView.findViewById(R.id.iv_end_time);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            lnTime = (LinearLayout) itemView.findViewById(R.id.ln_time);
            rowIcon = (Button) itemView.findViewById(R.id.rowIcon);
        }
    }
}
