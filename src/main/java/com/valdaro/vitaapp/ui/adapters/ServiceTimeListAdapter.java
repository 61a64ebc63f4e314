/*
 * Shows service time slots in a RecyclerView, one row per ServiceItem, with the row's text built
 * from its start and end values. Taps on a row's info area go back to the supplied
 * ServiceListItemClickListener as the row's current adapter position, so the caller looks the item
 * up in its own list. reloadData swaps in a new list and redraws every row.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceListItemClickListener;
import com.valdaro.vitaapp.entities.ServiceItem;

import java.util.ArrayList;

public class ServiceTimeListAdapter extends RecyclerView.Adapter<ServiceTimeListAdapter.ViewHolder> {

    ArrayList<ServiceItem> dataList;
    Context context;
    LayoutInflater inflater;
    ServiceListItemClickListener listItemClickListener;

    public ServiceTimeListAdapter(Context context, ArrayList<ServiceItem> dataList, ServiceListItemClickListener listItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * The list is kept by reference, so the caller's list becomes the backing list;
     * notifyDataSetChanged rebinds all rows because no finer change is reported.
     */
    public void reloadData(ArrayList<ServiceItem> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ServiceTimeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_time, parent, false);
        return new ServiceTimeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceTimeListAdapter.ViewHolder viewHolder, int i) {
        ServiceItem data = dataList.get(i);

        // Each missing bound shows as a dash, so a start of A with a null end reads "A - -".
        viewHolder.lblTime.setText((data.service_start != null ? data.service_start : "-") + " - " + (data.service_end != null ? data.service_end : "-"));
        viewHolder.rlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time instead of i, so the index follows rows
                // that moved after binding; it is RecyclerView.NO_POSITION (-1) while the adapter
                // is mid-update.
                listItemClickListener.onServiceListItemClickListener(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so ids change whenever rows shift.
        return i;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblTime;
        RelativeLayout rlInfo;
        public ViewHolder(View view) {
            super(view);
            lblTime = (TextView) view.findViewById(R.id.lbl_time);
            rlInfo = (RelativeLayout) view.findViewById(R.id.rl_info);
        }
    }
}
