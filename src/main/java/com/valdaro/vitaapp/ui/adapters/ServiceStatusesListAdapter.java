/*
 * Lists services in a ListView, one service_status_list_item per ServiceItem, with its number,
 * vehicle plate and arrival status. getView reuses recycled rows through a tagged ViewHolder and
 * binds the three texts again, while reloadData swaps the list reference and redraws.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.ServiceItem;

import java.util.ArrayList;

public class ServiceStatusesListAdapter extends BaseAdapter {
    ArrayList<ServiceItem> dataList;
    Context context;
    LayoutInflater inflater;

    public ServiceStatusesListAdapter(Context _context, ArrayList<ServiceItem> _data) {
        this.context = _context;
        this.dataList = _data;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reloadData(ArrayList<ServiceItem> _data) {
        this.dataList = _data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;

        if (v == null) {
            v = inflater.inflate(R.layout.service_status_list_item, parent, false);
            holder = new ViewHolder();
            holder.serviceNumberTextView = (TextView) v.findViewById(R.id.serviceNumberTextView);
            holder.plateTextView = (TextView) v.findViewById(R.id.vehiclePlateTextView);
            holder.statusTextView = (TextView) v.findViewById(R.id.serviceStatusTextView);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ServiceItem item = (ServiceItem) getItem(position);

        // A missing number or plate shows a dash.
        holder.serviceNumberTextView.setText(item.service_number != null ? item.service_number : "-");
        holder.plateTextView.setText(item.vehicle_plate != null ? item.vehicle_plate : "-");
        // service_arrived is a nullable flag: null and false both read as not arrived in grey, and
        // only true shows the arrived text in the primary dark color. Checking for null first
        // keeps the later == true comparisons from unboxing a null.
        if (item.service_arrived == null) {
            holder.statusTextView.setText(context.getString(R.string.not_arrived));
            holder.statusTextView.setTextColor(Color.parseColor("#9e9e9e"));
        } else {
            holder.statusTextView.setText(item.service_arrived == true ? context.getString(R.string.arrived) : context.getString(R.string.not_arrived));
            if (item.service_arrived == true)
                holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            else
                holder.statusTextView.setTextColor(Color.parseColor("#9e9e9e"));
        }

        return v;
    }

    static class ViewHolder {
        TextView serviceNumberTextView, plateTextView, statusTextView;
    }
}
