/*
 * Drives an ExpandableListView in which each group is a DestinationItem and its children are the
 * entries of its destination_services list. Group rows show the destination name and how many
 * services it has; child rows show a service's plate, description and number. A null services list
 * counts as zero children wherever it is read, and reloadData swaps the whole data list and
 * refreshes.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.DestinationItem;
import com.valdaro.vitaapp.entities.DestinationsServiceItem;

import java.util.ArrayList;

public class DestinationsExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    public ArrayList<DestinationItem> listData;
    private ExpandableListView lv;

    public DestinationsExpandableListAdapter(Context context, ArrayList<DestinationItem> listData, ExpandableListView lv){
        this.context = context;
        this.listData = listData;
        this.lv = lv;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Requires destination_services to be non-null here. getChildrenCount and getGroupView
        // count a null list as empty, so no child of such a group is asked for.
        return this.listData.get(groupPosition).destination_services.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within one group; because hasStableIds returns false, the list
        // view does not rely on them across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View v, ViewGroup viewGroup) {
        final DestinationsServiceItem destinationsServiceItem = (DestinationsServiceItem) getChild(groupPosition, childPosition);
        if (v == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout_ attributes on the layout's root view are not
            // applied.
            v = inf.inflate(R.layout.service_list_item, null);
        }

        TextView plateTextView = (TextView) v.findViewById(R.id.plateTextView);
        // Each of the three labels falls back to "-" when its field is null, so a reused row never
        // shows a value from another service.
        plateTextView.setText(destinationsServiceItem.service_plate != null ? destinationsServiceItem.service_plate : "-");

        TextView destinationTextView = (TextView) v.findViewById(R.id.destinationTextView);
        destinationTextView.setText(destinationsServiceItem.service_description != null ? destinationsServiceItem.service_description : "-");

        TextView serviceNumberTextView = (TextView) v.findViewById(R.id.serviceNumberTextView);
        serviceNumberTextView.setText(destinationsServiceItem.service_number != null ? destinationsServiceItem.service_number : "-");

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, a group whose destination_services is null or empty reports 0 children and
        // so opens onto no child rows.
        return this.listData.get(groupPosition).destination_services != null ? this.listData.get(groupPosition).destination_services.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View v, ViewGroup viewGroup) {
        DestinationItem destinationItem = (DestinationItem) getGroup(groupPosition);
        if (v == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inf.inflate(R.layout.destination_list_group_item, null);
        }

        TextView nameTextView = (TextView) v.findViewById(R.id.destinationNameTextView);
        TextView countTextView = (TextView) v.findViewById(R.id.serviceCountTextView);

        nameTextView.setText(destinationItem.destination_name != null ? destinationItem.destination_name : "-");
        // Shows the same count as getChildrenCount, e.g. "3" for three services and "0" for a null
        // list; Integer.toString keeps setText from treating the int as a resource id.
        countTextView.setText(Integer.toString((destinationItem.destination_services != null ? destinationItem.destination_services.size() : 0)));

        return v;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list view that ids may change when the data does; the ids here are plain
        // positions.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the reference and notifies, after which all groups and children are read again from
     * the new list.
     */
    public void reloadData(ArrayList<DestinationItem> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }
}
