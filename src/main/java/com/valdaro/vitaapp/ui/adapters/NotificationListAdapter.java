/*
 * Lists NotificationItemModel entries as item_notification rows; NotificationSectionListAdapter
 * uses it as the inner list of each section. Each bind copies the description, title and date text
 * from the entry and picks an icon from sendingType. The ViewHolder gets its views through
 * ButterKnife and the matching ViewBinding class.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.NotificationItemModel;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    Context context;
    List<NotificationItemModel> resultSectionData;

    public NotificationListAdapter(Context context, List<NotificationItemModel> resultSectionData) {
        this.context = context;
        this.resultSectionData = resultSectionData;
    }

    @NonNull
    @Override
    public NotificationListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationListAdapter.ViewHolder holder, int position) {
        // Text is set straight from the entry's fields, with no formatting of the date string.
        holder.lblNotificationDescription.setText(resultSectionData.get(position).ledescription);
        holder.lblNotificationTitle.setText(resultSectionData.get(position).title);
        holder.lblTime.setText(resultSectionData.get(position).date);
        // sendingType 1, 2 and 3 choose the notification, message and phone icons. Any other value
        // calls no setImageResource, so the icon is left as the view already has it.
        if(resultSectionData.get(position).sendingType == 1){
            holder.ivSendingType.setImageResource(R.drawable.notificaiton_selected_icon);
        } else if (resultSectionData.get(position).sendingType == 2) {
            holder.ivSendingType.setImageResource(R.drawable.message_icon_true);
        } else if (resultSectionData.get(position).sendingType == 3) {
            holder.ivSendingType.setImageResource(R.drawable.phone_icon_true);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check, unlike LoginIntroAdapter, so the list must be non-null before
        // the RecyclerView asks for the count.
        return resultSectionData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        Context context;

        @BindView(R.id.iv_sending_type)
        ImageView ivSendingType;
        @BindView(R.id.lbl_time)
        TextView lblTime;
        @BindView(R.id.lbl_notification_title)
        TextView lblNotificationTitle;
        @BindView(R.id.lbl_notificatipn_description)
        TextView lblNotificationDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView; onBindViewHolder depends on them
            // being set.
            ButterKnife.bind(this, itemView);
            this.context = context;
        }
    }
}
