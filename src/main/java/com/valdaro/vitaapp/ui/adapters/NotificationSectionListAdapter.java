/*
 * Shows notifications grouped into sections: each NotificationItemModelList becomes an
 * item_section_notification row with a title label and its own RecyclerView. On every bind, the
 * row's inner RecyclerView gets a fresh NotificationListAdapter over the section's
 * resultSectionData and a new vertical LinearLayoutManager. The nested list therefore always shows
 * the section at the current position.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.NotificationItemModel;
import com.valdaro.vitaapp.entities.NotificationItemModelList;

import java.util.ArrayList;
import java.util.List;

public class NotificationSectionListAdapter extends RecyclerView.Adapter<NotificationSectionListAdapter.ViewHolder> {

    Context context;
    List<NotificationItemModelList> notificationItemModelList;

    public NotificationSectionListAdapter(Context context, List<NotificationItemModelList> notificationItemModelList) {
        this.context = context;
        this.notificationItemModelList = notificationItemModelList;
    }

    @NonNull
    @Override
    public NotificationSectionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_notification, parent, false);
        return new NotificationSectionListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationSectionListAdapter.ViewHolder holder, int position) {
        holder.lblSectionName.setText(notificationItemModelList.get(position).titleSection);
        // The section's list is handed by reference to the inner adapter, which reads it for its
        // count and its rows.
        ArrayList<NotificationItemModel> resultSectionData = notificationItemModelList.get(position).resultSectionData;
        // Tells the inner RecyclerView that its size won't change with adapter content changes,
        // which lets it skip re-measuring for those.
        holder.recyclerView.setHasFixedSize(true);
        // Built anew on each bind, so a recycled row never keeps the previous section's adapter.
        NotificationListAdapter notificationListAdapter = new NotificationListAdapter(context, resultSectionData);
        holder.recyclerView.setAdapter(notificationListAdapter);
        // Vertical and not reversed, so the section's notifications stack top to bottom in list
        // order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemCount() {
        return notificationItemModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        Context context;

        @BindView(R.id.lbl_section_name)
        TextView lblSectionName;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }
    }
}
