/*
 * Shows a list of suggestions in a RecyclerView, one row per item with its id, the text of its
 * first message and a status icon. The adapter holds the caller's list itself, not a copy, so
 * changes to that list appear only after the caller notifies the adapter. A row click passes the
 * row's current adapter position to the listener, and the caller looks the item up from that
 * position.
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
import com.valdaro.vitaapp.base.interfaces.SuggestionItemClickListener;
import com.valdaro.vitaapp.entities.SuggestionItemModel;

import java.util.List;

public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.ViewHolder> {

    Context context;
    List<SuggestionItemModel> suggestionItemModelList;

    SuggestionItemClickListener listener;

    public SuggestionListAdapter(Context context, List<SuggestionItemModel> suggestionItemModelList, SuggestionItemClickListener listener) {
        this.context = context;
        this.suggestionItemModelList = suggestionItemModelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // Concatenating with an empty string turns SuggestionId into a String whatever its type,
        // so 42 shows as "42".
        viewHolder.lblEntryNumber.setText(suggestionItemModelList.get(position).SuggestionId + "");

        // Only the first message's text is shown. A null or empty messages list clears the
        // description label.
        if (suggestionItemModelList.get(position).messages != null && suggestionItemModelList.get(position).messages.size() != 0) {
            viewHolder.lblSuggestionDesc.setText(suggestionItemModelList.get(position).messages.get(0).getMessage());
        } else {
            viewHolder.lblSuggestionDesc.setText("");
        }

        // A true SuggestionStatus picks tamamlandi_message_icon and a false one picks
        // okundu_message_icon, so every bind sets one of the two and a recycled row never keeps
        // its old icon.
        if(suggestionItemModelList.get(position).SuggestionStatus){
            viewHolder.ivSuggestionStatus.setImageResource(R.drawable.tamamlandi_message_icon);
        }else{
            viewHolder.ivSuggestionStatus.setImageResource(R.drawable.okundu_message_icon);
        }

        // A new click listener replaces the row's earlier one on each bind. The position is read
        // at click time through getAdapterPosition, so it follows inserts and moves made after
        // binding. It is RecyclerView.NO_POSITION (-1) when the row is no longer in the adapter.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuggestionItemClickListener(viewHolder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 in either branch, so the result always equals the list size.
        if (suggestionItemModelList.size() != 0)
            return suggestionItemModelList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_suggestion_status)
        ImageView ivSuggestionStatus;

        @BindView(R.id.lbl_entry_number)
        TextView lblEntryNumber;

        @BindView(R.id.lbl_suggestion_description)
        TextView lblSuggestionDesc;

        Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.context = context;
        }
    }
}
