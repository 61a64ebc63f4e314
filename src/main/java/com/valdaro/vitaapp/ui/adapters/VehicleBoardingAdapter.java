/*
 * Shows vehicle boarding results in a RecyclerView, one row each with its description and a
 * location button. Pressing the button passes the row's position to the listener, which can look
 * the entry up in the same list. The adapter holds the caller's list, not a copy, so the caller
 * must notify the adapter after changing it.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.VehicleBoardingLocationClickListener;
import com.valdaro.vitaapp.entities.VehicleBoardingResult;

import java.util.List;

public class VehicleBoardingAdapter extends RecyclerView.Adapter<VehicleBoardingAdapter.ViewHolder> {


    Context context;
    List<VehicleBoardingResult> vehicleBoardingResultList;

    VehicleBoardingLocationClickListener vehicleBoardingLocationClickListener;

    public VehicleBoardingAdapter(Context context, List<VehicleBoardingResult> vehicleBoardingResultList, VehicleBoardingLocationClickListener vehicleBoardingLocationClickListener) {
        this.context = context;
        this.vehicleBoardingResultList = vehicleBoardingResultList;
        this.vehicleBoardingLocationClickListener = vehicleBoardingLocationClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle_boarding, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.lblTitle.setText(vehicleBoardingResultList.get(position).getLedescription());

        // The position passed on is the one captured when the row was bound. If items are inserted
        // or removed without a rebind, the click reports that earlier index.
        holder.btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleBoardingLocationClickListener.onVehicleBoardingLocationClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on every call, so additions count as soon as the adapter is
        // notified of them.
        return vehicleBoardingResultList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lbl_title)
        TextView lblTitle;

        @BindView(R.id.btn_location)
        Button btnLocation;

        Context context;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.context = context;
        }
    }


}
