/*
 * Renders the services of one destination section as RecyclerView rows and picks one of two
 * layouts by service_parent_type. Type 5 rows hide lnTime and, when serviceTimeList has entries,
 * show them through a nested ServiceListTimeAdapter. Other rows show the start and end times and
 * an optional stops line. A tap on a row's button goes to the listener with the section position
 * fixed at construction, the row position and the item. reloadData and addToExistingList both work
 * on the same dataList field.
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
import com.valdaro.vitaapp.base.interfaces.ServiceDestinationServiceListActionListener;
import com.valdaro.vitaapp.entities.ServiceItem;

import java.util.ArrayList;

public class ServiceDestinationServiceListAdapter extends RecyclerView.Adapter<ServiceDestinationServiceListAdapter.ViewHolder> {
    ArrayList<ServiceItem> dataList;
    Context context;
    LayoutInflater inflater;
    ServiceDestinationServiceListActionListener listActionListener;
    /**
     * Index of the enclosing section. It is passed back unchanged with every row action, so the
     * listener can tell sections apart.
     */
    int sectionPosition;
    /**
     * Overwritten on every bind of a type 5 row that has time entries, so it refers only to the
     * most recently created nested adapter.
     */
    ServiceListTimeAdapter adapter;

    public ServiceDestinationServiceListAdapter(Context context, ArrayList<ServiceItem> dataList,int sectionPosition, ServiceDestinationServiceListActionListener listener) {
        this.context = context;
        this.dataList = dataList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sectionPosition = sectionPosition;
        this.listActionListener = listener;

    }

    /**
     * Swaps in a new list and redraws every row. The list is held by reference, so a later
     * addToExistingList appends into the caller's list.
     */
    public void reloadData(ArrayList<ServiceItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addToExistingList(ArrayList<ServiceItem> list) {
        // An empty list returns without any notification. Otherwise start is the old size: with 3
        // rows and 2 new items, rows 3 and 4 are reported as inserted.
        if (list.size() > 0) {
            int start = dataList.size();
            dataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final  ViewHolder holder, final int position) {
        final ServiceItem item = dataList.get(position);

        // Number "7" with description "Merkez" gives "7 Numaralı  - Merkez Servisi". A null
        // description falls back to the destination name, and "-" is used when both are null.
        holder.plateTextView.setText((item.service_number != null ? item.service_number + " Numaralı " : "-") + " - "
                + (item.service_description != null ? item.service_description : (item.destination_name != null ? item.destination_name : "-") ) + " Servisi");

        holder.destinationTextView.setText(item.destination_name != null ? item.destination_name : "-");
        holder.lblMorningStartTime.setText(item.service_start != null ? item.service_start : "-");
        holder.lblEveningStartTime.setText(item.service_end != null ? item.service_end : "-");

        // Both branches set lnTime and recyclerView visibility and both icons, because holders are
        // reused across rows of either type.
        if (item.service_parent_type == 5) {
            holder.lnTime.setVisibility(View.GONE);
            holder.ivStartTime.setImageResource(R.drawable.personnel_start_time_icon);
            holder.ivEndTime.setImageResource(R.drawable.personnel_end_time_icon);
            // serviceTimeList is read without a null check, so type 5 items need a non-null list.
            // A new nested adapter and layout manager are attached on each bind.
            if (item.serviceTimeList.size() > 0) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                adapter = new ServiceListTimeAdapter(context, item.serviceTimeList);
                holder.recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.recyclerView.setLayoutManager(linearLayoutManager);
                holder.recyclerView.setAdapter(adapter);
            }else {
                holder.recyclerView.setVisibility(View.GONE);
            }
        } else {
            holder.lnTime.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.ivStartTime.setImageResource(R.drawable.start_time_icon);
            holder.ivEndTime.setImageResource(R.drawable.end_time_icon);
            // The stops line is shown only for non-null, non-empty text.
            if (item.service_stops != null && !item.service_stops.isEmpty()) {
                holder.lblStops.setVisibility(View.VISIBLE);
                holder.lblStops.setText(item.service_stops);
            }else {
                holder.lblStops.setVisibility(View.GONE);
            }
        }


        holder.rowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, while the item is fetched from
                // dataList at the moment of the tap.
                listActionListener.onServiceDestinationServiceListActionListener(sectionPosition, position, dataList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Ids equal positions, so an id is not tied to a particular item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView serviceNumberTextView, plateTextView, destinationTextView, lblMorningStartTime, lblEveningStartTime, lblStops;
        RelativeLayout rlInfo;
        Button rowIcon;
        ImageView ivStartTime, ivEndTime;
        RecyclerView recyclerView;
        LinearLayout lnTime,lnRecycler;

        public ViewHolder(View view) {
            super(view);

            serviceNumberTextView = (TextView) view.findViewById(R.id.serviceNumberTextView);
            plateTextView = (TextView) view.findViewById(R.id.plateTextView);
            destinationTextView = (TextView) view.findViewById(R.id.destinationTextView);
            lblEveningStartTime = (TextView) view.findViewById(R.id.lbl_evening_start_time);
            lblMorningStartTime = (TextView) view.findViewById(R.id.lbl_morning_start_time);
            lblStops = (TextView) view.findViewById(R.id.lbl_stops);
            rlInfo = (RelativeLayout) view.findViewById(R.id.rl_info);
            ivStartTime = (ImageView) view.findViewById(R.id.iv_start_time);
            ivEndTime = (ImageView) view.findViewById(R.id.iv_end_time);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            lnTime = (LinearLayout) view.findViewById(R.id.ln_time);
            lnRecycler = (LinearLayout) view.findViewById(R.id.ln_recycler);
            rowIcon = (Button) view.findViewById(R.id.rowIcon);
        }


    }
}
