/*
 * Feeds a Spinner of service times from a list of ServiceTimesModelList, using
 * item_personnel_service_times for both the closed view and the drop-down rows. getCustomView
 * builds every row and wires its tap to the ClickSpinnerItem callback with the row's position.
 * getView then makes the closed row's container unclickable. The row count comes from
 * ArrayAdapter, which was given the same list that getCustomView reads.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ClickSpinnerItem;
import com.valdaro.vitaapp.entities.ServiceTimesModel;
import com.valdaro.vitaapp.entities.ServiceTimesModelList;

import java.util.List;

public class PersonnelServiceTimeDropDownAdapter extends ArrayAdapter<ServiceTimesModelList> {

    public Resources res;
    private List<ServiceTimesModelList> serviceTimesModelLists;
    LayoutInflater inflater;
    private ServiceTimesModel serviceTimesModel;
    ClickSpinnerItem clickSpinnerItem;

    private Context context;

    public PersonnelServiceTimeDropDownAdapter(Context context, int textViewResourceId, List <ServiceTimesModelList> serviceTimesModelLists, Resources resLocal, ServiceTimesModel serviceTimesModel, ClickSpinnerItem clickSpinnerItem) {
        super(context, textViewResourceId, serviceTimesModelLists);
        this.context = context;
        this.serviceTimesModelLists = serviceTimesModelLists;
        res = resLocal;
        this.serviceTimesModel = serviceTimesModel;
        this.clickSpinnerItem = clickSpinnerItem;
        // Fetched once here and used for every row that getCustomView builds.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // getCustomView's setOnClickListener makes ln_spinner_item clickable, so
        // setClickable(false) has to come after this call to take effect.
        View row = getCustomView(position, convertView, parent);
        // The closed spinner's row leaves the tap to the spinner, which opens its drop-down.
        row.findViewById(R.id.ln_spinner_item).setClickable(false);
        return row;
    }

    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        // convertView is not reused: each call inflates a new row, both for the closed view and
        // for every drop-down row.
        View row = inflater.inflate(R.layout.item_personnel_service_times, parent, false);
        TextView spinnerItem = row.findViewById(R.id.spinnerItem);
        LinearLayout lnSpinnerItem = row.findViewById(R.id.ln_spinner_item);
        spinnerItem.setText(serviceTimesModelLists.get(position).getTime());
        // The tap is handled by this listener on ln_spinner_item and reported by position to
        // clickSpinnerItem. In the drop-down it is also handed to the list, so that the spinner
        // selects the row and closes.
        lnSpinnerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs first, so it is notified before performItemClick is sent to
                // the list.
                clickSpinnerItem.onClickSpinnerItem(position);
                // If parent is not an AdapterView, only the callback runs.
                if (parent instanceof AdapterView)
                    ((AdapterView<?>) parent).performItemClick(row, position, getItemId(position));
            }
        });
        return row;
    }
}
