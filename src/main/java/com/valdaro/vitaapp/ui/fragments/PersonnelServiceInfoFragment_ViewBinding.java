/*
 * Binds the views of the personnel service info fragment. The constructor looks up each view by id
 * inside the given root, casts it to the declared type and stores it in a field of the fragment.
 * Seven of those views also get a debounced click listener that calls a method on the fragment.
 * unbind() clears every field, removes those seven listeners and may run only once, so one
 * instance serves exactly one bound view tree.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.polyak.iconswitch.IconSwitch;

public class PersonnelServiceInfoFragment_ViewBinding implements Unbinder
{
    /**
     * Holds the bound fragment until unbind() runs; a null value marks the binding as already
     * cleared.
     */
    private PersonnelServiceInfoFragment target;

    /**
     * Runs on the UI thread. `source` must be the root that holds every id below, because each
     * lookup is required.
     */
    @UiThread
    public PersonnelServiceInfoFragment_ViewBinding(PersonnelServiceInfoFragment target, View source)
    {
        this.target = target;

        // A required lookup throws if the id is absent or the view has another type. The quoted
        // description names the field in that error, so a changed layout fails here, not later in
        // the fragment.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The binding is made by id, not by field name, so this field can carry a different name
        // from its id.
        target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.serviceInfoScrollView, "field 'contentScrollView'", ScrollView.class);
        target.facilityImageView = Utils.findRequiredViewAsType(source, R.id.facilityImageView, "field 'facilityImageView'", RoundedImageView.class);
        target.lblFacilityName = Utils.findRequiredViewAsType(source, R.id.lbl_facility_name, "field 'lblFacilityName'", TextView.class);
        target.lblServiceNumber = Utils.findRequiredViewAsType(source, R.id.lbl_service_number, "field 'lblServiceNumber'", TextView.class);
        target.lblStatusTitle = Utils.findRequiredViewAsType(source, R.id.lbl_statuts_title, "field 'lblStatusTitle'", TextView.class);
        target.lblStatusDesc = Utils.findRequiredViewAsType(source, R.id.lbl_status_desc, "field 'lblStatusDesc'", TextView.class);
        // Reused for the clickable views, which are found and cast in two steps. The raw view has
        // to be kept for the listener and for unbind().
        View view;
        // The description names both the field and the click method, so a missing id is reported
        // for both uses at once.
        view = Utils.findRequiredView(source, R.id.btn_status_route, "field 'btnStatusRoute' and method 'setBtnStatusRoute'");
        target.btnStatusRoute = Utils.castView(view, R.id.btn_status_route, "field 'btnStatusRoute'", Button.class);
        // Kept so unbind() can detach this listener later.
        btnStatusRouteView = view;
        // The anonymous listener captures the constructor's `target` parameter, not the field.
        // Setting the field to null in unbind() therefore would not stop the call, which is why
        // unbind() also removes the listener. The debouncing base class drops repeated taps that
        // arrive before an earlier click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setBtnStatusRoute();
            }
        });

        // The field getRlStatusServiceInfo is bound to this id, and its click calls
        // rlStatusServiceLocationInfo(). The field rlStatusServiceInfo further down is a different
        // view with its own id.
        view = Utils.findRequiredView(source, R.id.rl_status_service_location_info, "field 'getRlStatusServiceInfo' and method 'rlStatusServiceLocationInfo'");
        target.getRlStatusServiceInfo = Utils.castView(view, R.id.rl_status_service_location_info, "field 'getRlStatusServiceInfo'", RelativeLayout.class);
        rlStatusServiceLocationInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.rlStatusServiceLocationInfo();
            }
        });
        target.facilityPhoneTextView = Utils.findRequiredViewAsType(source, R.id.facilityPhoneTextView, "field 'facilityPhoneTextView'", TextView.class);
        target.facilityMailTextView = Utils.findRequiredViewAsType(source, R.id.facilityMailTextView, "field 'facilityMailTextView'", TextView.class);
        target.facilityPhoneButton = Utils.findRequiredViewAsType(source, R.id.facilityPhoneButton, "field 'facilityPhoneButton'", Button.class);
        target.facilityMailButton = Utils.findRequiredViewAsType(source, R.id.facilityMailButton, "field 'facilityMailButton'", Button.class);
        target.plateTextView = Utils.findRequiredViewAsType(source, R.id.plateTextView, "field 'plateTextView'", TextView.class);
        target.serviceStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.serviceStartTimeTextView, "field 'serviceStartTimeTextView'", TextView.class);
        target.serviceEndTimeTextView = Utils.findRequiredViewAsType(source, R.id.serviceEndTimeTextView, "field 'serviceEndTimeTextView'", TextView.class);
        // The driver views use short ids such as imageView and nameTextView. The lookup returns
        // the first match under `source`, so the layout must hold each of these ids only once in
        // that tree.
        target.driverImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'driverImageView'", RoundedImageView.class);
        target.driverNameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'driverNameTextView'", TextView.class);
        target.driverPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'driverPhoneTextView'", TextView.class);
        target.driverPhoneButton = Utils.findRequiredViewAsType(source, R.id.phoneButton, "field 'driverPhoneButton'", Button.class);
        target.driverLicenseButton = Utils.findRequiredViewAsType(source, R.id.driverLicenseButton, "field 'driverLicenseButton'", Button.class);
        // driverRoadLicenseButton is bound to the driverFileButton id. Only the id decides which
        // view lands here.
        target.driverRoadLicenseButton = Utils.findRequiredViewAsType(source, R.id.driverFileButton, "field 'driverRoadLicenseButton'", Button.class);
        target.driverTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'driverTitleTextView'", TextView.class);
        target.ibCall = Utils.findRequiredViewAsType(source, R.id.ib_call, "field 'ibCall'", ImageButton.class);
        target.lblCalendar = Utils.findRequiredViewAsType(source, R.id.lbl_calendar, "field 'lblCalendar'", TextView.class);
        target.getLblServicePlate = Utils.findRequiredViewAsType(source, R.id.lbl_service_plate, "field 'getLblServicePlate'", TextView.class);
        target.ibMoreDriver = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMoreDriver'", ImageButton.class);
        // Another clickable view: the field and the setLnCalendar() click handler share this one
        // view.
        view = Utils.findRequiredView(source, R.id.ln_calendar, "field 'lnCalendar' and method 'setLnCalendar'");
        target.lnCalendar = Utils.castView(view, R.id.ln_calendar, "field 'lnCalendar'", LinearLayout.class);
        lnCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setLnCalendar();
            }
        });
        target.iconSwitch = Utils.findRequiredViewAsType(source, R.id.icon_switch, "field 'iconSwitch'", IconSwitch.class);
        target.lnIbMore = Utils.findRequiredViewAsType(source, R.id.ln_ib_driver_more, "field 'lnIbMore'", LinearLayout.class);
        target.ivServiceLocationTrue = Utils.findRequiredViewAsType(source, R.id.iv_service_location_true, "field 'ivServiceLocationTrue'", ImageView.class);
        // Clicking this layout calls setRlServiceLocationTrue(). Its icon at
        // iv_service_location_true was bound just above as a plain view.
        view = Utils.findRequiredView(source, R.id.rl_service_location_true, "field 'rlServiceLocationTrue' and method 'setRlServiceLocationTrue'");
        target.rlServiceLocationTrue = Utils.castView(view, R.id.rl_service_location_true, "field 'rlServiceLocationTrue'", RelativeLayout.class);
        rlServiceLocationTrueView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setRlServiceLocationTrue();
            }
        });
        // The field is cast to LinearLayout despite its prefix. castView checks the real class, so
        // the layout must declare a LinearLayout at this id, or binding throws here.
        view = Utils.findRequiredView(source, R.id.rl_service_location, "field 'rlServiceLocation' and method 'setRlServiceLocation'");
        target.rlServiceLocation = Utils.castView(view, R.id.rl_service_location, "field 'rlServiceLocation'", LinearLayout.class);
        rlServiceLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setRlServiceLocation();
            }
        });
        target.lblTimeTitle = Utils.findRequiredViewAsType(source, R.id.lbl_time_title, "field 'lblTimeTitle'", TextView.class);
        // Only ln_route gets a click handler. ln_route_disable, just below, is bound without a
        // listener.
        view = Utils.findRequiredView(source, R.id.ln_route, "field 'lnRoute' and method 'setLnRoute'");
        target.lnRoute = Utils.castView(view, R.id.ln_route, "field 'lnRoute'", LinearLayout.class);
        lnRouteView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setLnRoute();
            }
        });
        target.lnRouteDisable = Utils.findRequiredViewAsType(source, R.id.ln_route_disable, "field 'lnRouteDisable'", LinearLayout.class);
        target.ivVehicleBrand = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_brand, "field 'ivVehicleBrand'", ImageView.class);
        target.ibCarMore = Utils.findRequiredViewAsType(source, R.id.ib_car_more, "field 'ibCarMore'", ImageButton.class);
        target.dropDown = Utils.findRequiredViewAsType(source, R.id.drop_down, "field 'dropDown'", Spinner.class);
        target.lblShiftTitle = Utils.findRequiredViewAsType(source, R.id.lbl_shift_title, "field 'lblShiftTitle'", TextView.class);
        target.lblShiftTime = Utils.findRequiredViewAsType(source, R.id.lbl_shift_time, "field 'lblShiftTime'", TextView.class);
        // The last of the seven clickable views; its handler is setLnShiftTime().
        view = Utils.findRequiredView(source, R.id.ln_shift_time, "field 'lnShiftTime' and method 'setLnShiftTime'");
        target.lnShiftTime = Utils.castView(view, R.id.ln_shift_time, "field 'lnShiftTime'", LinearLayout.class);
        lnShiftTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setLnShiftTime();
            }
        });
        // Third-party widget types are cast the same way as platform views. The layout must use
        // these exact classes, or a subclass of them.
        target.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", MaterialNumberPicker.class);
        target.rivTime = Utils.findRequiredViewAsType(source, R.id.riv_start_time, "field 'rivTime'", RoundedImageView.class);
        target.lblServiceDestination = Utils.findRequiredViewAsType(source, R.id.lbl_service_destination, "field 'lblServiceDestination'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.lblOccupancyRate = Utils.findRequiredViewAsType(source, R.id.lbl_occupancy_rate, "field 'lblOccupancyRate'", TextView.class);
        target.lblServicePeopleCount = Utils.findRequiredViewAsType(source, R.id.lbl_service_people_count, "field 'lblServicePeopleCount'", TextView.class);
        // rlStatusServiceInfo is bound to rl_result_status, not to the status location id used for
        // getRlStatusServiceInfo.
        target.rlStatusServiceInfo = Utils.findRequiredViewAsType(source, R.id.rl_result_status, "field 'rlStatusServiceInfo'", RelativeLayout.class);
        target.ivStatusResultImg = Utils.findRequiredViewAsType(source, R.id.iv_status_result_img, "field 'ivStatusResultImg'", ImageView.class);
        target.ivServiceImg = Utils.findRequiredViewAsType(source, R.id.iv_service_img, "field 'ivServiceImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PersonnelServiceInfoFragment target = this.target;
        // A second call finds the target already null and throws, so each binding can be released
        // only once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before any other step, so an exception thrown further on still
        // leaves the binding marked as released.
        this.target = null;

        // Setting every view field to null keeps the fragment from holding the old view tree once
        // it is gone. Any fragment code that touches these fields after unbind() sees null.
        target.progressBar = null;
        target.contentScrollView = null;
        target.facilityImageView = null;
        target.lblFacilityName = null;
        target.lblServiceNumber = null;
        target.lblStatusTitle = null;
        target.lblStatusDesc = null;
        target.btnStatusRoute = null;
        target.getRlStatusServiceInfo = null;
        target.facilityPhoneTextView = null;
        target.facilityMailTextView = null;
        target.facilityPhoneButton = null;
        target.facilityMailButton = null;
        target.plateTextView = null;
        target.serviceStartTimeTextView = null;
        target.serviceEndTimeTextView = null;
        target.driverImageView = null;
        target.driverNameTextView = null;
        target.driverPhoneTextView = null;
        target.driverPhoneButton = null;
        target.driverLicenseButton = null;
        target.driverRoadLicenseButton = null;
        target.driverTitleTextView = null;
        target.ibCall = null;
        target.lblCalendar = null;
        target.getLblServicePlate = null;
        target.ibMoreDriver = null;
        target.lnCalendar = null;
        target.iconSwitch = null;
        target.lnIbMore = null;
        target.ivServiceLocationTrue = null;
        target.rlServiceLocationTrue = null;
        target.rlServiceLocation = null;
        target.lblTimeTitle = null;
        target.lnRoute = null;
        target.lnRouteDisable = null;
        target.ivVehicleBrand = null;
        target.ibCarMore = null;
        target.dropDown = null;
        target.lblShiftTitle = null;
        target.lblShiftTime = null;
        target.lnShiftTime = null;
        target.numberPicker = null;
        target.rivTime = null;
        target.lblServiceDestination = null;
        target.seekBar = null;
        target.lblOccupancyRate = null;
        target.lblServicePeopleCount = null;
        target.rlStatusServiceInfo = null;
        target.ivStatusResultImg = null;
        target.ivServiceImg = null;

        // Each of the seven kept views loses its listener. The listeners still reference the
        // fragment, so leaving them attached would keep sending clicks to it.
        btnStatusRouteView.setOnClickListener(null);
        btnStatusRouteView = null;
        rlStatusServiceLocationInfoView.setOnClickListener(null);
        rlStatusServiceLocationInfoView = null;
        lnCalendarView.setOnClickListener(null);
        lnCalendarView = null;
        rlServiceLocationTrueView.setOnClickListener(null);
        rlServiceLocationTrueView = null;
        rlServiceLocationView.setOnClickListener(null);
        rlServiceLocationView = null;
        lnRouteView.setOnClickListener(null);
        lnRouteView = null;
        lnShiftTimeView.setOnClickListener(null);
        lnShiftTimeView = null;
    }

    /**
     * One field for each view that got a click listener in the constructor, and only used by
     * unbind().
     */
    private View btnStatusRouteView;
    private View rlStatusServiceLocationInfoView;
    private View lnCalendarView;
    private View rlServiceLocationTrueView;
    private View rlServiceLocationView;
    private View lnRouteView;
    private View lnShiftTimeView;
}
