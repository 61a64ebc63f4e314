/*
 * Fills a RecyclerView with one card per ServiceNoUseItem. Each card reports either a change to a
 * student's service or a notice that the service won't be used. onCreateViewHolder inflates
 * item_last_no_use, and the ViewHolder caches its four views. onBindViewHolder then picks the icon
 * and title from the item's type and builds the date line and the Turkish description from
 * day_period, date and address. The adapter reads the list it was given directly, so the item
 * count and the bound content follow that list.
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

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;

import java.util.ArrayList;

public class LastNoUseAdapter extends RecyclerView.Adapter<LastNoUseAdapter.ViewHolder> {

    Context context;
    /**
     * Kept as passed, without a copy. getItemCount calls size() on it, so a null list fails there.
     */
    private ArrayList<ServiceNoUseItem> itemArray;

    public LastNoUseAdapter(Context context, ArrayList<ServiceNoUseItem> itemArray){
        this.context = context;
        this.itemArray = itemArray;
    }

    @NonNull
    @Override
    public LastNoUseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_no_use, parent, false);
        return new LastNoUseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LastNoUseAdapter.ViewHolder holder, int position) {
        // Only type 2 takes the change branch. Every other type value is shown as a no-use notice
        // with the exit icon.
        if (itemArray.get(position).type == 2) {
            holder.ivType.setImageResource(R.drawable.service_no_use_change_icon);
            holder.lblTitle.setText("Servis Değişikliği");
            // Any day_period other than 0 or 1, not just 2, lands in the last branch and is shown
            // as both trips. For example, day_period 5 with date d still gives the date line "d -
            // Sabah - Akşam".
            if (itemArray.get(position).day_period == 0) {
                holder.lblDate.setText(itemArray.get(position).date + " - " + "Sabah");
                // In this branch the description also names the item's address as the new service.
                holder.lblDescription.setText("Öğrenciniz " + itemArray.get(position).date + " tarihli sabah seferi servisi " + itemArray.get(position).address + " olarak değiştirildi.");
            } else if (itemArray.get(position).day_period == 1){
                holder.lblDate.setText(itemArray.get(position).date + " - " + "Akşam");
                holder.lblDescription.setText("Öğrenciniz " + itemArray.get(position).date + " tarihli akşam seferi servisi " + itemArray.get(position).address + " olarak değiştirildi.");
            } else {
                holder.lblDescription.setText("Öğrenciniz " + itemArray.get(position).date + " tarihli sabah ve akşam seferi servisi " + itemArray.get(position).address + " olarak değiştirildi.");
                holder.lblDate.setText(itemArray.get(position).date + " - " + "Sabah - Akşam");
            }
        } else {
            holder.ivType.setImageResource(R.drawable.service_no_use_exit_icon);
            holder.lblTitle.setText("Servis Kullanmayacak");
            // Uses the same day_period split as the change branch, but these descriptions leave
            // out the address.
            if (itemArray.get(position).day_period == 0) {
                //0 Sabah, 1 akşam, 2 sabah&akşam
                holder.lblDate.setText(itemArray.get(position).date + " - " + "Sabah");
                holder.lblDescription.setText("Öğrenciniz " + itemArray.get(position).date + " tarihli sabah seferi servisini kullanmayacak olarak bildirildi.");
            } else if (itemArray.get(position).day_period == 1){
                holder.lblDate.setText(itemArray.get(position).date + " - " + "Akşam");
                holder.lblDescription.setText("Öğrenciniz " + itemArray.get(position).date + " tarihli akşam seferi servisini kullanmayacak olarak bildirildi.");
            } else {
                holder.lblDate.setText(itemArray.get(position).date + " - " + "Sabah - Akşam");
                holder.lblDescription.setText("Öğrenciniz " + itemArray.get(position).date + " tarihli sabah ve akşam seferi servisini kullanmayacak olarak bildirildi.");
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{


        TextView lblTitle, lblDate, lblDescription;
        ImageView ivType;

        /**
         * The views are looked up once per holder here, so each bind only sets text and images.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lbl_title);
            lblDate = view.findViewById(R.id.lbl_date);
            lblDescription = view.findViewById(R.id.lbl_description);
            ivType = view.findViewById(R.id.iv_type);
        }
    }
}
