/*
 * Shows a single-choice RecyclerView of service entries, each row with a type title, facility
 * name, service number, description and a radio button. The chosen row index lives in
 * mSelectedItem: tapping a row or its radio button stores the holder's adapter position there,
 * redraws every row so only that one is checked, and reports the index to a ClickCardReaderItem
 * listener. When the list has exactly one entry, that row is shown checked and reported as
 * selected each time it is bound.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ClickCardReaderItem;
import com.valdaro.vitaapp.entities.ServicesResponseItemModel;

import java.util.List;

public class CardReaderAdapter extends RecyclerView.Adapter<CardReaderAdapter.ViewHolder> {

    Context context;
    private List<ServicesResponseItemModel> serviceList;
    private CompoundButton lastCheckedRB = null;
    ClickCardReaderItem listener;
    /**
     * Index of the chosen row, or -1 when none is chosen, so no radio button is checked before the
     * first tap. It is public, so callers can read or preset it.
     */
    public int mSelectedItem = -1;


    public CardReaderAdapter(Context context, List<ServicesResponseItemModel> serviceList, ClickCardReaderItem listener) {
        this.context = context;
        this.serviceList = serviceList;
        this.listener = listener;
        Log.e("CurrentPage " , "WorkITemREcyclerViewAdapter");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_card_reader_list, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.lblName.setText(serviceList.get(position).facility_name);
        holder.lblDescription.setText(serviceList.get(position).service_description);
        // Concatenating with an empty string turns service_number into a string for setText,
        // whatever its declared type.
        holder.lblServiceLabel.setText(serviceList.get(position).service_number + "");
        // service_type 1, 2 and 3 each choose a fixed title; any other value sets none, so the
        // view keeps the text it already had.
        if(serviceList.get(position).service_type == 1){
            holder.lblTitle.setText("Öğrenci Servisi");
        }else if (serviceList.get(position).service_type == 2){
            holder.lblTitle.setText("Personel Servisi");
        }else if (serviceList.get(position).service_type == 3){
            holder.lblTitle.setText("Ring Servisi");
        }

        // With exactly one service, the row is checked and the listener is told that index 0 was
        // picked, on every bind of that row and without waiting for a tap.
        if (serviceList.size() == 1){
            holder.radioButton.setChecked(true);
            listener.onClickCardReaderItem(0, true);
        }else {
            // With several services, only the row whose position equals mSelectedItem is checked
            // and every other row is explicitly unchecked, which clears the checked state that
            // recycled rows carry over.
            holder.radioButton.setChecked(position == mSelectedItem);

        }

    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder  {

        LinearLayout llContainer;
        TextView lblTitle;
        TextView lblName;
        TextView lblServiceLabel;
        TextView lblDescription;
        RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);

            llContainer = (LinearLayout)itemView.findViewById(R.id.ll_container);
            lblTitle = (TextView)itemView.findViewById(R.id.lbl_title);
            lblName = (TextView)itemView.findViewById(R.id.lbl_name);
            lblServiceLabel = (TextView)itemView.findViewById(R.id.lbl_service_label);
            lblDescription = (TextView)itemView.findViewById(R.id.lbl_description);
            radioButton = (RadioButton) itemView.findViewById(R.id.rbtn_card);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's position at the moment of the tap, not
                    // the position it had when it was first created.
                    mSelectedItem = getAdapterPosition();
                    // A full refresh rebinds every visible row, so the previously checked radio
                    // button is unchecked and the new one is checked.
                    notifyDataSetChanged();
                    listener.onClickCardReaderItem(mSelectedItem, true);
                }
            });

            // The radio button takes its own clicks, so the row's listener does not run when it is
            // tapped; this one repeats the same three steps so mSelectedItem and the listener stay
            // in step.
            radioButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                        mSelectedItem = getAdapterPosition();
                        notifyDataSetChanged();
                        listener.onClickCardReaderItem(mSelectedItem, true);

                    }
                    });

        }
    }
}
