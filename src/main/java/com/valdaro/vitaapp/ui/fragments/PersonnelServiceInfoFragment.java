/*
 * Shows a shift service's detail on top of ServiceInfoBaseFragment and lets the user switch
 * shifts. The base calls showOwnViews after each load; it fills occupancy, vehicle brand and the
 * shift times, and feeds the same times to the drop-down and the number picker. Choosing a shift
 * in either goes through onClickSpinnerItem, which sets the inherited shift and calls getDetail,
 * which in turn ends in showOwnViews again. The route action passes the current id, shift, date
 * and times to ServiceRouteActivity, and coming back with RESULT_OK from the facility's service
 * list reloads the detail.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ClickSpinnerItem;
import com.valdaro.vitaapp.entities.ServiceDetail;
import com.valdaro.vitaapp.entities.ServiceTimesModelList;
import com.valdaro.vitaapp.ui.activity.FacilityServiceListActivity;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;
import com.valdaro.vitaapp.ui.activity.ServiceRouteActivity;
import com.valdaro.vitaapp.ui.adapters.PersonnelServiceTimeDropDownAdapter;

import java.util.ArrayList;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

/**
 * Detail of a personnel shift service (type 5): the shift is chosen from the drop-down or the
 * number picker, the occupancy is shown, the route button opens ServiceRouteActivity and the
 * facility opens its service list.
 */
public class PersonnelServiceInfoFragment extends ServiceInfoBaseFragment implements ClickSpinnerItem {

    /**
     * Request code for the facility list, matched in onActivityResult.
     */
    static final int FACILITY_SERVICES = 1;

    Button btnStatusRoute;
    RelativeLayout getRlStatusServiceInfo, rlStatusServiceInfo;
    LinearLayout rlServiceLocation, lnRoute, lnRouteDisable, lnShiftTime;
    ImageView ivVehicleBrand;
    Spinner dropDown;
    TextView lblShiftTitle, lblShiftTime, lblServiceDestination, lblOccupancyRate, lblServicePeopleCount;
    MaterialNumberPicker numberPicker;
    RoundedImageView rivTime;
    SeekBar seekBar;

    /**
     * A copy of the latest shift times; positions from the drop-down and the picker index into it,
     * and the route screen gets it whole.
     */
    ArrayList<ServiceTimesModelList> times = new ArrayList<>();

    @Override
    int layout() {
        return R.layout.fragment_personnel_service_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("SERVİS BİLGİLERİ");
        // The picker starts hidden and is shown or hidden by setLnShiftTime; the seek bar only
        // displays occupancy.
        numberPicker.setVisibility(View.GONE);
        lnRouteDisable.setVisibility(View.GONE);
        seekBar.setEnabled(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Picker values run 0 to n-1, so the new value is directly a list position.
                onClickSpinnerItem(newVal);
            }
        });
        View.OnClickListener facilityServices = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load there is no detail, so the tap is ignored.
                if (detail == null || detail.service_facility == null)
                    return;
                Intent intent = new Intent(getContext(), FacilityServiceListActivity.class);
                intent.putExtra("FacilityId", detail.service_facility.facility_id);
                intent.putExtra("fromPersonnelServiceInfo", true);
                startActivityForResult(intent, FACILITY_SERVICES);
            }
        };
        lblFacilityName.setOnClickListener(facilityServices);
        facilityImageView.setOnClickListener(facilityServices);
    }

    @Override
    void showOwnViews(ServiceDetail detail) {
        lblServiceDestination.setText(detail.destination_name);
        if (detail.service_vehicle != null)
            Picasso.with(getContext()).load(detail.service_vehicle.vehicle_brand_image).into(ivVehicleBrand);
        // The max is at least 1 so a zero capacity still gives a usable bar: capacity 0 with 3
        // people gives max 1, and SeekBar caps the progress at 1.
        seekBar.setMax(Math.max(detail.vehicle_capacity, 1));
        seekBar.setProgress(detail.service_people_count);
        // The server's figure with a percent sign in front, e.g. 40 becomes "%40".
        lblOccupancyRate.setText("%" + detail.service_occupancy);
        lblServicePeopleCount.setText(detail.service_people_count + " / " + detail.vehicle_capacity);
        // A null wrapper or list gives an empty list; the drop-down and picker then keep whatever
        // they showed before.
        times = detail.service_times != null && detail.service_times.serviceTimeList != null
                ? new ArrayList<>(detail.service_times.serviceTimeList) : new ArrayList<ServiceTimesModelList>();
        lblShiftTitle.setText("Vardiya");
        if (times.isEmpty())
            return;
        // Clamps the server's position into the list: -1 becomes 0, and 5 with three times becomes
        // 2.
        int current = Math.min(Math.max(detail.service_times.currentTimePosition, 0), times.size() - 1);
        lblShiftTime.setText(times.get(current).getTime());
        dropDown.setAdapter(new PersonnelServiceTimeDropDownAdapter(getContext(), R.layout.item_personnel_service_times, times, getResources(), detail.service_times, this));
        dropDown.setSelection(current);
        String[] labels = new String[times.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = times.get(i).getTime();
        // Displayed values are cleared before the range changes because NumberPicker rejects a max
        // beyond the labels it holds: old 3 labels and new max 4 would throw.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(labels.length - 1);
        numberPicker.setDisplayedValues(labels);
        numberPicker.setValue(current);
    }

    /**
     * A shift was chosen: the detail of that shift is loaded.
     */
    @Override
    public void onClickSpinnerItem(int position) {
        // Out-of-range positions are ignored, which also covers an empty list.
        if (position < 0 || position >= times.size())
            return;
        // The shift's id, not its position, goes into the request path.
        shift = Integer.toString(times.get(position).getId());
        lblShiftTime.setText(times.get(position).getTime());
        numberPicker.setVisibility(View.GONE);
        // Reloads the detail and the location card for the new shift with the same date and
        // service id.
        getDetail();
    }

    public void setLnShiftTime() {
        // Each call flips the picker between shown and hidden.
        numberPicker.setVisibility(numberPicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The route screen reads "ServiceId" and "Shift" as Strings of the whole numbers, as the
     * detail's paths use them.
     */
    public void setLnRoute() {
        // Before the first load nothing is known about the service, so nothing opens.
        if (detail == null)
            return;
        Intent intent = new Intent(getContext(), ServiceRouteActivity.class);
        intent.putExtra("ServiceId", serviceId);
        intent.putExtra("Shift", shift);
        // The date is the one chosen in the base fragment's calendar, sent in the same form as the
        // detail request uses.
        intent.putExtra("Date", ServiceDetailActivity.formatDate(date));
        intent.putExtra("ServiceParentType", detail.service_parent_type);
        intent.putParcelableArrayListExtra("ServiceTimeModelList", times);
        startActivity(intent);
    }

    public void setBtnStatusRoute() {
        // Same action as the route row.
        setLnRoute();
    }

    public void rlStatusServiceLocationInfo() {
        showLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the facility's list, where another service may have been made the favourite.
        if (requestCode == FACILITY_SERVICES && resultCode == Activity.RESULT_OK && authData != null)
            getDetail();
    }
}
