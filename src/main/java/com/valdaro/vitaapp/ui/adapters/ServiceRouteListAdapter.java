/*
 * Shows an ordered list of route stops, one item_service_route row each, numbered from 1. Each row
 * takes its label from node_name or else node_surname, shows the boarding time or a dash, and
 * toggles a closed-stop label. It also switches the colors of its number and time cells on
 * service_close. A tap on the row's info area passes the row's position to a ClickRouteInterface,
 * and reloadData swaps the whole list and redraws it.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ClickRouteInterface;
import com.valdaro.vitaapp.entities.ServiceStopsModel;

import java.util.ArrayList;

public class ServiceRouteListAdapter extends RecyclerView.Adapter<ServiceRouteListAdapter.ViewHolder> {
    ArrayList<ServiceStopsModel> serviceNodes;
    Context context;
    LayoutInflater inflater;
    ClickRouteInterface listener;

    public ServiceRouteListAdapter(Context _context, ArrayList<ServiceStopsModel> _data, ClickRouteInterface _listener) {
        this.context = _context;
        this.serviceNodes = _data;
        this.listener = _listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reloadData(ArrayList<ServiceStopsModel> _data) {
        this.serviceNodes = _data;
        notifyDataSetChanged();
    }

    @Override
    public ServiceRouteListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_service_route, parent, false);
        return new ServiceRouteListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The display number is one-based, so position 0 shows '1'.
        holder.lblListNumber.setText("" + (position + 1));
        // Row fields are filled only when the list has entries; otherwise only the number and the
        // click handler are set.
        if (serviceNodes != null && serviceNodes.size() > 0) {
            String routeName = "";
            // node_name is preferred; otherwise node_surname is shown, and a row with neither
            // shows no name.
            if (serviceNodes.get(position).node_name != null) {
                routeName = serviceNodes.get(position).node_name;
            } else if ("" + serviceNodes.get(position).node_surname != null) {
                routeName = serviceNodes.get(position).node_surname;
            }
            holder.lblRouteName.setText(routeName);
            holder.lblRouteTime.setVisibility(View.VISIBLE);
            // A missing boarding time shows a dash.
            holder.lblRouteTime.setText(serviceNodes.get(position).boarding_time != null ? serviceNodes.get(position).boarding_time : "-");
            if (serviceNodes.get(position).node_close) {
                holder.lblNodeClose.setVisibility(View.VISIBLE);
            } else {
                holder.lblNodeClose.setVisibility(View.GONE);
            }
            // service_close picks one of two color pairs for both the number cell and the time
            // cell. The colors are set in both branches, so recycled rows do not keep the other
            // state.
            if (serviceNodes.get(position).service_close) {
                holder.lblListNumber.setBackgroundColor(Color.parseColor("#41bbe8"));
                holder.lblListNumber.setTextColor(Color.parseColor("#ffffff"));
                holder.lblRouteTime.setBackgroundColor(Color.parseColor("#41bbe8"));
                holder.lblRouteTime.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.lblListNumber.setBackgroundColor(Color.parseColor("#f5f6f6"));
                holder.lblListNumber.setTextColor(Color.parseColor("#82858c"));
                holder.lblRouteTime.setBackgroundColor(Color.parseColor("#f5f6f6"));
                holder.lblRouteTime.setTextColor(Color.parseColor("#82858c"));
            }
        }
        holder.rlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time and is not read again on tap.
                listener.onClickRouteInterface(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, and the list reference must be non-null.
        if (serviceNodes.size() > 0)
            return serviceNodes.size();
        else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblListNumber, lblRouteName, lblRouteTime, lblNodeClose;
        RelativeLayout rlInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            lblListNumber = (TextView) itemView.findViewById(R.id.lbl_list_number);
            lblRouteName = (TextView) itemView.findViewById(R.id.lbl_route_name);
            lblRouteTime = (TextView) itemView.findViewById(R.id.lbl_route_time);
            rlInfo = (RelativeLayout) itemView.findViewById(R.id.rl_info);
            lblNodeClose = (TextView) itemView.findViewById(R.id.lbl_node_close);
        }
    }
}
