/*
 * Connects a ServiceInfoFragment to the views of an already-inflated layout. The constructor looks
 * up each required view by id, casts it to the declared type and stores it in the matching
 * fragment field. Four of those views also get click listeners that forward to fragment methods,
 * and the binding keeps those four views in its own fields. unbind later clears every fragment
 * field and removes those listeners. A binding can be unbound only once; a second call throws.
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
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.polyak.iconswitch.IconSwitch;

public class ServiceInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind sets it to null, and that null is what
   * its guard checks to reject a second call.
   */
  private ServiceInfoFragment target;

  /**
   * These four fields hold the views that received click listeners, so unbind can detach the
   * listeners even after the fragment's own fields are nulled.
   */
  private View lnCalendarClickView;
  private View rlServiceLocationTrueClickView;
  private View rlServiceLocationClickView;
  private View btnNoUseServiceClickView;

  /**
   * source must be the root that contains every id below. Utils.findRequiredView and castView fail
   * with an IllegalStateException when an id is absent or has another view type, and the quoted
   * description names the field in that error. Binding stops at the first such failure.
   */
  public ServiceInfoFragment_ViewBinding(final ServiceInfoFragment target, View source) {
    this.target = target;

    // Reused for the four views that need both a field and a click listener; the untyped view is
    // kept so the listener can be set on it after the cast.
    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.serviceInfoScrollView, "field 'contentScrollView'", ScrollView.class);
    target.facilityImageView = Utils.findRequiredViewAsType(source, R.id.facilityImageView, "field 'facilityImageView'", RoundedImageView.class);
    target.lblFacilityName = Utils.findRequiredViewAsType(source, R.id.lbl_facility_name, "field 'lblFacilityName'", TextView.class);
    target.lblServiceNumber = Utils.findRequiredViewAsType(source, R.id.lbl_service_number, "field 'lblServiceNumber'", TextView.class);
    target.facilityPhoneTextView = Utils.findRequiredViewAsType(source, R.id.facilityPhoneTextView, "field 'facilityPhoneTextView'", TextView.class);
    target.facilityMailTextView = Utils.findRequiredViewAsType(source, R.id.facilityMailTextView, "field 'facilityMailTextView'", TextView.class);
    target.facilityPhoneButton = Utils.findRequiredViewAsType(source, R.id.facilityPhoneButton, "field 'facilityPhoneButton'", Button.class);
    target.facilityMailButton = Utils.findRequiredViewAsType(source, R.id.facilityMailButton, "field 'facilityMailButton'", Button.class);
    target.plateTextView = Utils.findRequiredViewAsType(source, R.id.plateTextView, "field 'plateTextView'", TextView.class);
    target.serviceStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.serviceStartTimeTextView, "field 'serviceStartTimeTextView'", TextView.class);
    target.serviceEndTimeTextView = Utils.findRequiredViewAsType(source, R.id.serviceEndTimeTextView, "field 'serviceEndTimeTextView'", TextView.class);
    // Several ids do not match their field names (imageView, nameTextView, phoneTextView,
    // phoneButton, titleTextView here, driverFileButton below). Renaming a field must keep the id
    // the layout actually uses.
    target.driverImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'driverImageView'", RoundedImageView.class);
    target.driverNameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'driverNameTextView'", TextView.class);
    target.driverPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'driverPhoneTextView'", TextView.class);
    target.driverPhoneButton = Utils.findRequiredViewAsType(source, R.id.phoneButton, "field 'driverPhoneButton'", Button.class);
    target.driverLicenseButton = Utils.findRequiredViewAsType(source, R.id.driverLicenseButton, "field 'driverLicenseButton'", Button.class);
    target.driverRoadLicenseButton = Utils.findRequiredViewAsType(source, R.id.driverFileButton, "field 'driverRoadLicenseButton'", Button.class);
    target.driverTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'driverTitleTextView'", TextView.class);
    target.ibCall = Utils.findRequiredViewAsType(source, R.id.ib_call, "field 'ibCall'", ImageButton.class);
    target.lblCalendar = Utils.findRequiredViewAsType(source, R.id.lbl_calendar, "field 'lblCalendar'", TextView.class);
    // getLblServicePlate is a field, not a method, and is bound to lbl_service_plate like the
    // others.
    target.getLblServicePlate = Utils.findRequiredViewAsType(source, R.id.lbl_service_plate, "field 'getLblServicePlate'", TextView.class);
    target.ibMoreDriver = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMoreDriver'", ImageButton.class);
    // The description names both the field and the click method, so an error for a missing
    // ln_calendar mentions both.
    view = Utils.findRequiredView(source, R.id.ln_calendar, "field 'lnCalendar' and method 'setLnCalendar'");
    target.lnCalendar = Utils.castView(view, R.id.ln_calendar, "field 'lnCalendar'", LinearLayout.class);
    lnCalendarClickView = view;
    // Butter Knife's DebouncingOnClickListener filters out rapid repeat taps, so a double tap
    // calls setLnCalendar once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setLnCalendar();
      }
    });
    target.iconSwitch = Utils.findRequiredViewAsType(source, R.id.icon_switch, "field 'iconSwitch'", IconSwitch.class);
    target.lnIbMore = Utils.findRequiredViewAsType(source, R.id.ln_ib_driver_more, "field 'lnIbMore'", LinearLayout.class);
    target.ivServiceLocationTrue = Utils.findRequiredViewAsType(source, R.id.iv_service_location_true, "field 'ivServiceLocationTrue'", ImageView.class);
    // Two separate location views are bound here and below. Each has its own handler:
    // setRlServiceLocationTrue for this one and setRlServiceLocation for the next.
    view = Utils.findRequiredView(source, R.id.rl_service_location_true, "field 'rlServiceLocationTrue' and method 'setRlServiceLocationTrue'");
    target.rlServiceLocationTrue = Utils.castView(view, R.id.rl_service_location_true, "field 'rlServiceLocationTrue'", RelativeLayout.class);
    rlServiceLocationTrueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setRlServiceLocationTrue();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_location, "field 'rlServiceLocation' and method 'setRlServiceLocation'");
    target.rlServiceLocation = Utils.castView(view, R.id.rl_service_location, "field 'rlServiceLocation'", RelativeLayout.class);
    rlServiceLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setRlServiceLocation();
      }
    });
    target.lblTimeTitle = Utils.findRequiredViewAsType(source, R.id.lbl_time_title, "field 'lblTimeTitle'", TextView.class);
    target.ibVehicleBrand = Utils.findRequiredViewAsType(source, R.id.ib_vehicle_brand, "field 'ibVehicleBrand'", ImageView.class);
    // The id is lbl_statuts_title, spelled as it appears in the layout; the field uses a different
    // spelling.
    target.lblStatusTitle = Utils.findRequiredViewAsType(source, R.id.lbl_statuts_title, "field 'lblStatusTitle'", TextView.class);
    target.lblStatusDesc = Utils.findRequiredViewAsType(source, R.id.lbl_status_desc, "field 'lblStatusDesc'", TextView.class);
    target.ivStatusResultImg = Utils.findRequiredViewAsType(source, R.id.iv_status_result_img, "field 'ivStatusResultImg'", ImageView.class);
    // ivStatusImg is bound to the id iv_status_bg, not to an id matching its name.
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_bg, "field 'ivStatusImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_no_use_service, "field 'btnNoUseService' and method 'setBtnNoUseService'");
    target.btnNoUseService = Utils.castView(view, R.id.btn_no_use_service, "field 'btnNoUseService'", Button.class);
    btnNoUseServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBtnNoUseService();
      }
    });
    target.rlServiceLocationInfo = Utils.findRequiredViewAsType(source, R.id.rl_service_location_info, "field 'rlServiceLocationInfo'", RelativeLayout.class);
    target.ibCarMore = Utils.findRequiredViewAsType(source, R.id.ib_car_more, "field 'ibCarMore'", ImageButton.class);
    target.rlResultStatus = Utils.findRequiredViewAsType(source, R.id.rl_result_status, "field 'rlResultStatus'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivServiceImg = Utils.findRequiredViewAsType(source, R.id.iv_service_img, "field 'ivServiceImg'", ImageView.class);
  }

  /**
   * The field is copied to a local and this.target is nulled before any clearing, so a repeat call
   * hits the null check and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    ServiceInfoFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no references to views
    // of the released layout.
    target.progressBar = null;
    target.contentScrollView = null;
    target.facilityImageView = null;
    target.lblFacilityName = null;
    target.lblServiceNumber = null;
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
    target.ibVehicleBrand = null;
    target.lblStatusTitle = null;
    target.lblStatusDesc = null;
    target.ivStatusResultImg = null;
    target.ivStatusImg = null;
    target.btnNoUseService = null;
    target.rlServiceLocationInfo = null;
    target.ibCarMore = null;
    target.rlResultStatus = null;
    target.swipeRefreshLayout = null;
    target.ivServiceImg = null;

    // Each anonymous listener captures the final target parameter. Removing the listeners drops
    // that reference from the views, and nulling the fields drops the binding's own hold on the
    // views.
    lnCalendarClickView.setOnClickListener(null);
    lnCalendarClickView = null;
    rlServiceLocationTrueClickView.setOnClickListener(null);
    rlServiceLocationTrueClickView = null;
    rlServiceLocationClickView.setOnClickListener(null);
    rlServiceLocationClickView = null;
    btnNoUseServiceClickView.setOnClickListener(null);
    btnNoUseServiceClickView = null;
  }
}
