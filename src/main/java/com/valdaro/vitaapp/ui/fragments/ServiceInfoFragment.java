/*
 * Shows the detail screen of a service on top of ServiceInfoBaseFragment. It supplies the layout
 * and shows the location row and the no-use button only when the hosting activity implements the
 * matching interface. It also passes a no-use request on to that activity. Pull-to-refresh stops
 * its spinner at once and asks for the detail again when authData is set. For its own part of the
 * detail, it loads the vehicle brand image.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ChangeServiceLocationMenuInterface;
import com.valdaro.vitaapp.base.interfaces.ChangeServiceNoUseInterface;
import com.valdaro.vitaapp.entities.ServiceDetail;

/**
 * Detail of a service that is not a shift service; also the student's "my service" screen in
 * MainActivity, which switches to the location and the no-use screens from here.
 */
public class ServiceInfoFragment extends ServiceInfoBaseFragment {

    ImageView ibVehicleBrand, ivStatusImg;
    Button btnNoUseService;
    RelativeLayout rlServiceLocation, rlServiceLocationInfo, rlResultStatus;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    int layout() {
        return R.layout.fragment_service_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("SERVİS BİLGİLERİ");
        // The host activity decides what shows here: a host without the interface gets the row as
        // GONE, which takes no space in the layout.
        rlServiceLocation.setVisibility(getActivity() instanceof ChangeServiceLocationMenuInterface ? View.VISIBLE : View.GONE);
        btnNoUseService.setVisibility(getActivity() instanceof ChangeServiceNoUseInterface ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off right away rather than when a reply comes, so it never
                // waits on the request.
                swipeRefreshLayout.setRefreshing(false);
                // With authData null, the pull only stops the spinner and sends nothing.
                if (authData != null)
                    getDetail();
            }
        });
    }

    @Override
    void showOwnViews(ServiceDetail detail) {
        // A detail without a vehicle leaves the brand image as it was.
        if (detail.service_vehicle != null)
            com.squareup.picasso.Picasso.with(getContext()).load(detail.service_vehicle.vehicle_brand_image).into(ibVehicleBrand);
    }

    public void setBtnNoUseService() {
        // This repeats the check used for the button's visibility, so a host without the interface
        // makes this call do nothing instead of throwing ClassCastException.
        if (getActivity() instanceof ChangeServiceNoUseInterface)
            ((ChangeServiceNoUseInterface) getActivity()).onChangeServiceNoUseInterface();
    }
}
