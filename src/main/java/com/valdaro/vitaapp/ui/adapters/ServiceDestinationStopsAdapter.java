/*
 * Shows destination sections as expandable rows, each holding a nested
 * ServiceDestinationServiceListAdapter for that destination's services. Tapping the section row or
 * its arrow flips the item's isExpandable flag and asks for the row to be rebound. The rebind then
 * sets the nested list's visibility and the arrow image from that flag. The adapter also serves as
 * the listener of the nested adapters and forwards each service tap to its own listener.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceDestinationServiceListActionListener;
import com.valdaro.vitaapp.base.interfaces.ServiceDestinationStopsListener;
import com.valdaro.vitaapp.entities.DestinationItem;
import com.valdaro.vitaapp.entities.ServiceItem;

import java.util.ArrayList;

public class ServiceDestinationStopsAdapter extends RecyclerView.Adapter<ServiceDestinationStopsAdapter.ViewHolder>
                            implements ServiceDestinationServiceListActionListener{
    public ArrayList<DestinationItem> dataList;

    Context   context;


    /**
     * Replaced on every bind, so it points at the nested adapter of the section bound last.
     */
    ServiceDestinationServiceListAdapter adapter;
    ServiceDestinationStopsListener listener;

    public ServiceDestinationStopsAdapter(Context context, ArrayList<DestinationItem> dataList, ServiceDestinationStopsListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;

    }

    /**
     * Expansion state lives in each DestinationItem, so a new list brings its own isExpandable
     * values.
     */
    public void reloadData(ArrayList<DestinationItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_stops_destination, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.lblSectionName.setText(dataList.get(position).destination_name != null ? dataList.get(position).destination_name : "-");
        // A new nested adapter is built on each bind, with this section's position and this
        // adapter as its listener.
        adapter = new ServiceDestinationServiceListAdapter(context, dataList.get(position).destination_services,position, this);
        viewHolder.recylerView.setHasFixedSize(true);
        viewHolder.recylerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recylerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recylerView.setAdapter(adapter);

        // Sections with no services start with the downward arrow.
        if (dataList.get(position).destination_services.size() <= 0) {
            viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_bottom);
        }

        viewHolder.rlSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sections that have services toggle. The arrow set here is overwritten by
                // the rebind that notifyItemChanged triggers, which picks the image from the new
                // flag.
                if (dataList.get(position).destination_services.size() > 0) {
                    boolean expandable = dataList.get(position).isExpandable;

                    if (expandable) {
                        viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_top);
                    }else {
                        viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_bottom);
                    }
                    dataList.get(position).isExpandable = !expandable;
                    notifyItemChanged(position);
                }


            }
        });

        viewHolder.ibArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.get(position).destination_services.size() > 0) {
                    boolean expandable = dataList.get(position).isExpandable;

                    if (expandable) {
                        viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_top);
                    }else {
                        viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_bottom);
                    }
                    dataList.get(position).isExpandable = !expandable;
                    notifyItemChanged(position);
                }else {
                    viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_bottom);
                    dataList.get(position).isExpandable = false;
                    notifyItemChanged(position);
                }


            }
        });

        // With isExpandable true and two services, the row gets the upward arrow and a visible
        // list. With true and no services, it gets the downward arrow but a visible, empty list.
        // With false, the list is hidden.
        boolean expandable = dataList.get(position).isExpandable;
        if (expandable) {
            if (dataList.get(position).destination_services.size() > 0) {
                viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_top);
            }else {
                viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_bottom);
            }

        }else {
            viewHolder.ibArrow.setImageResource(R.drawable.ic_arrow_bottom);
        }
        viewHolder.recylerView.setVisibility(expandable ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onServiceDestinationServiceListActionListener(int sectionPosition, int position, ServiceItem serviceItem) {
        // Only the row position within the section and the item are passed on; sectionPosition is
        // dropped.
        listener.onServiceDestinationStopsListener(position, serviceItem);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblSectionName;
        ImageButton ibArrow;
        RecyclerView recylerView;
        RelativeLayout rlSection;

        public ViewHolder(View view) {
            super(view);
            recylerView = (RecyclerView) view.findViewById(R.id.recylerView);
            lblSectionName = (TextView) view.findViewById(R.id.lbl_section_name);
            ibArrow = (ImageButton) view.findViewById(R.id.ib_arrow);
            rlSection = (RelativeLayout) view.findViewById(R.id.rl_section);
        }


    }
}
