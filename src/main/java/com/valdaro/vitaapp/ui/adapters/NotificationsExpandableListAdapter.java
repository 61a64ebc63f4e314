/*
 * Drives an ExpandableListView of notification settings. Each NotificationListViewDataItem in
 * listData is a group: its items strings are the children, and its itemsStatuses booleans hold
 * each child's on/off state. getChildView shows a child's label with a switch, restores the switch
 * from itemsStatuses and writes each tap back into it, so listData is the state the screen edits.
 * Group rows are only inflated, with no data put on them, and reloadData swaps in a new list and
 * redraws.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.NotificationListViewDataItem;

import java.util.ArrayList;

public class NotificationsExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ExpandableListView listView;

    public ArrayList<NotificationListViewDataItem> listData;

    private boolean isInitialMorning = true;
    private boolean isInitialNight = true;

    public NotificationsExpandableListAdapter(Context context, ArrayList<NotificationListViewDataItem> listData, ExpandableListView listView) {
        this.context = context;
        this.listData = listData;
        this.listView = listView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions and hasStableIds returns false, so the list does not rely on ids
        // to keep views across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is only inflated when the list offers no recycled view. Otherwise the old row
            // is reused and must be reset below.
            convertView = li.inflate(R.layout.notification_list_item, null);
        }
        TextView txtView = convertView.findViewById(R.id.itemNameTextView);
        txtView.setText(getChild(listPosition, expandedListPosition));

        SwitchCompat itemSwitch = convertView.findViewById(R.id.itemSwitch);

        // The first two options of each group cannot be toggled
        if (expandedListPosition == 0 || expandedListPosition == 1) {
            itemSwitch.setEnabled(false);
        } else {
            itemSwitch.setEnabled(true);
            // Reset from itemsStatuses because a reused row may still show another child's switch
            // state.
            itemSwitch.setChecked(getChildStatus(listPosition, expandedListPosition));
        }

        // A new listener replaces the one from the row's last use and captures this child's group
        // and child positions.
        itemSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch has already flipped when onClick runs, so isChecked is the new value.
                // For example, turning on child 2 of group 0 stores true in
                // listData.get(0).itemsStatuses[2].
                if(((SwitchCompat) view).isChecked()) {
                        setChildStatus(listPosition, expandedListPosition, true);
                        listData.get(listPosition).itemsStatuses[expandedListPosition] = true;
                } else {
                    setChildStatus(listPosition, expandedListPosition, false);
                    listData.get(listPosition).itemsStatuses[expandedListPosition] = false;
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // The child count comes from items, so itemsStatuses needs at least as many entries.
        // Otherwise getChildStatus throws ArrayIndexOutOfBoundsException for the last children.
        return listData.get(listPosition).items.length;
    }

    public boolean isGroupActive(int listPosition) {
        return listData.get(listPosition).isGroupActive;
    }

    public boolean getChildStatus(int groupPosition, int childPosition) {
        return listData.get(groupPosition).itemsStatuses[childPosition];
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public Object getGroup(int listPosition) {
        return listData.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return listData.size();
    }

    public void setChildStatus(int groupPosition, int childPosition, boolean status){
        listData.get(groupPosition).itemsStatuses[childPosition] = status;
    }

    @Override
    public String getChild(int listPosition, int expandedListPosition) {
        return listData.get(listPosition).items[expandedListPosition];
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        NotificationListViewDataItem listTitle = (NotificationListViewDataItem) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the layout as it is; nothing from the group is bound to it.
            convertView = li.inflate(R.layout.notification_list_group_item, null);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    public void reloadData(ArrayList<NotificationListViewDataItem> data) {
        listData = data;
        // Without this notify, the ExpandableListView keeps drawing rows from the old list.
        notifyDataSetChanged();
    }
}
