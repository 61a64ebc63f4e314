/*
 * Lists selectable hours in a RecyclerView, one item_hour row per SelectHour showing its workhour
 * text, and reports a row tap to a SelectHourListener with that row's index. reloadData replaces
 * the list and rebinds every row.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.SelectHourListener;
import com.valdaro.vitaapp.entities.SelectHour;

import java.util.ArrayList;

public class HourAdapter extends RecyclerView.Adapter<HourAdapter.ViewHolder>{
    Context context;
    ArrayList<SelectHour> selectHourArrayList;
    LayoutInflater inflater;
    SelectHourListener listener;

    public HourAdapter(Context context, ArrayList<SelectHour> selectHourArrayList, SelectHourListener listener) {
        this.context = context;
        this.selectHourArrayList = selectHourArrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Points the adapter at the given list and triggers a full rebind; the caller's list is not
     * copied, so later edits to it show up on the next bind.
     */
    public void reloadData(ArrayList<SelectHour> selectHourArrayList) {
        this.selectHourArrayList = selectHourArrayList;
        notifyDataSetChanged();
    }

    @Override
    public HourAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hour, parent, false);

        // Return a new holder instance
        return new HourAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(HourAdapter.ViewHolder holder, int position) {
        // Each bind reads the entry from the list held now, so rows follow the latest reloadData.
        SelectHour item = selectHourArrayList.get(position);

        holder.lblHour.setText(item.workhour);

        // The listener is reset on every bind and captures this bind's position, so a recycled row
        // reports the hour it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectHourListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectHourArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The static holder only caches lblHour; clicks are wired in onBindViewHolder, where the
     * position is known.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView lblHour;

        public ViewHolder(View itemView) {
            super(itemView);

            lblHour = (TextView)itemView.findViewById(R.id.lbl_hour);
        }

    }
}
