/*
 * Shows a list of ProfileIdNameModel entries in a RecyclerView, one item_departmant row per entry
 * showing its Name, and reports a row tap to a DepartmanClickInterface by row index. The list is
 * kept by reference, so later changes to it reach the rows only after the adapter is notified.
 */
package com.valdaro.vitaapp.ui.activity.Profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.DepartmanClickInterface;
import com.valdaro.vitaapp.entities.ProfileIdNameModel;

import java.util.List;

public class SelectDepartmantAdapter extends RecyclerView.Adapter<SelectDepartmantAdapter.ViewHolder>{

    Context context;
    List<ProfileIdNameModel> departmants;
    DepartmanClickInterface listener;

    public SelectDepartmantAdapter(Context context, List<ProfileIdNameModel> departmants, DepartmanClickInterface listener) {
        this.context = context;
        this.departmants = departmants;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_departmant, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null Name is shown as an empty string, so a recycled row never keeps the previous
        // entry's text.
        holder.lblDepartman.setText(departmants.get(position).Name != null ? departmants.get(position).Name : "");
        // The click listener is set again on every bind and captures this bind's position, so a
        // recycled row reports the index it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDepartmanClickInterface(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return departmants.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView lblDepartman;
        public ViewHolder(View itemView) {
            super(itemView);

            lblDepartman = (TextView)itemView.findViewById(R.id.lbl_departman);
        }
    }
}
