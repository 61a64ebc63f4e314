/*
 * Shows the messages of one suggestion as chat rows and picks a row layout for each message from
 * its sender type. getItemViewType picks the type, onCreateViewHolder inflates the right or left
 * layout for it, and onBindViewHolder fills the single message label. Both layouts must hold that
 * label for the shared ViewHolder to bind.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.SuggestionMessageModel;

import java.util.List;

public class SuggestionMessageAdapter extends RecyclerView.Adapter<SuggestionMessageAdapter.ViewHolder> {

    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder, where any
     * value other than MSG_TYPE_RIGHT gets the left layout.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;

    Context context;
    List<SuggestionMessageModel> suggestionMessageModelList;

    public SuggestionMessageAdapter(Context context, List<SuggestionMessageModel> suggestionMessageModelList) {
        this.context = context;
        this.suggestionMessageModelList = suggestionMessageModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == MSG_TYPE_RIGHT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_message_right, parent, false);
            return new ViewHolder(view);
        } else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_message_left, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        SuggestionMessageModel messageModel = suggestionMessageModelList.get(position);

        viewHolder.lblMessage.setText(messageModel.getMessage());

    }

    @Override
    public int getItemCount() {
        return suggestionMessageModelList.size();
    }



    @Override
    public int getItemViewType(int position) {
        // Sender type 0 maps to the right layout, and every other value, say 1 or 2, maps to the
        // left layout.
        if(suggestionMessageModelList.get(position).getSenderType() == 0){
            return MSG_TYPE_RIGHT;
        } else {
            return MSG_TYPE_LEFT;
        }
    }

    /**
     * Empties the list held so far, then holds the given list and redraws every row.
     */
    private void updateData(List<SuggestionMessageModel> suggestionMessageModelList){
        this.suggestionMessageModelList.clear();
        this.suggestionMessageModelList = suggestionMessageModelList;
        notifyDataSetChanged();
    }

    /**
     * Shared by both layouts, so ButterKnife.bind needs lbl_message in each of them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lbl_message)
        TextView lblMessage;

        Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.context = context;
        }
    }
}
