/*
 * Shows service change requests in a RecyclerView, one row per ServiceNoUseItem. Each row has a
 * date label and a description built from the item's date, day period and address. The edit and
 * cancel buttons of each row report the row position and an action code, 0 or 1, to the listener
 * given at construction. The list is held by reference, so its current size drives getItemCount.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceChangeItemClick;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;

import java.util.ArrayList;

public class ServiceChangeListAdapter extends RecyclerView.Adapter<ServiceChangeListAdapter.ViewHolder> {

    private ArrayList<ServiceNoUseItem> changeItemArray;
    Context context;
    ServiceChangeItemClick listener;

    public ServiceChangeListAdapter(Context context, ArrayList<ServiceNoUseItem> dataList, ServiceChangeItemClick listener) {
        this.context = context;
        this.changeItemArray = dataList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_change_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // day_period selects the wording: 0 and 1 each get a single period word, and 2 gets both
        // words joined by a dash. Any other value sets neither lblDate nor lblDescription, so a
        // reused row keeps whatever text it had before.
        if (changeItemArray.get(position).day_period == 0){
            holder.lblDate.setText(changeItemArray.get(position).date + " -   Sabah");
            holder.lblDescription.setText("Öğrencinizin " + changeItemArray.get(position).date + " tarihi" + "  Sabah " + " seferi " + changeItemArray.get(position).address + " servisi ile değiştirilmesi talep edildi.");
        }else if (changeItemArray.get(position).day_period == 1){
            holder.lblDate.setText(changeItemArray.get(position).date + " -   Akşam");
            holder.lblDescription.setText("Öğrencinizin " + changeItemArray.get(position).date + " tarihi" + "  Akşam " + " seferi " + changeItemArray.get(position).address + " servisi ile değiştirilmesi talep edildi.");
        }else if (changeItemArray.get(position).day_period == 2){
            holder.lblDate.setText(changeItemArray.get(position).date + " -   Sabah - Akşam");
            holder.lblDescription.setText("Öğrencinizin " + changeItemArray.get(position).date + " tarihi" + "  Sabah - Akşam " + " seferi " + changeItemArray.get(position).address + " servisi ile değiştirilmesi talep edildi.");
        }
        // position is captured when the row is bound. The listener receives it with action 0 for
        // edit and 1 for cancel, and decides what each action does.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServiceChangeItemClick(position, 0);
            }
        });
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServiceChangeItemClick(position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so the RecyclerView only sees changes to that list
        // after the adapter is notified.
        return changeItemArray.size();
    }

    /**
     * These fields are filled through ButterKnife.bind in the constructor, so they are null until
     * that call returns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        @BindView(R.id.lbl_title)
        TextView lblTitle;
        @BindView(R.id.lbl_description)
        TextView lblDescription;
        @BindView(R.id.lbl_date)
        TextView lblDate;
        @BindView(R.id.btn_edit)
        Button btnEdit;
        @BindView(R.id.btn_cancel)
        Button btnCancel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = this.context;
        }


    }
}
