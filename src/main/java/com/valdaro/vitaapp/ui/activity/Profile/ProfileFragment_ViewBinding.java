/*
 * Wires the views of the profile layout into a ProfileFragment's fields, sends clicks on nine of
 * those views to the fragment's handler methods, and undoes both in unbind. The constructor looks
 * up each view by id inside the given source view and assigns it to the matching fragment field.
 * For each clickable view it also keeps the raw View in a private field and installs a listener
 * that calls back into the fragment. unbind may run only once per binding; it nulls the fragment's
 * view fields and the stored views, and removes the listeners.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Clickable view kept only so unbind can remove its listener; the other eight View fields below
   * do the same for their own ids.
   */
  private View viewIbChangeImage;

  private View viewLnAddress;

  private View viewLnSection;

  private View viewLnDepartman;

  private View viewBtnOk;

  private View viewLnStop;

  private View viewLnStartDate;

  private View viewLnEndDate;

  private View viewLnChangePassword;

  /**
   * Lookups run in a fixed order, and a missing id or wrong view type throws from Utils, so a
   * layout lacking any of these ids fails here with only the earlier fields assigned.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused temporary holding each clickable view through lookup, cast, storage in its private
    // field and listener setup.
    View view;
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'ivProfileImage'", ImageView.class);
    // The description string is used only in the exception message when the id is missing; it
    // names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.ib_change_image, "field 'ibChangeImage' and method 'setIbChangeImage'");
    // castView checks that the found view really is an ImageButton, so one lookup serves both as
    // the plain View for the listener and as the typed field.
    target.ibChangeImage = Utils.castView(view, R.id.ib_change_image, "field 'ibChangeImage'", ImageButton.class);
    viewIbChangeImage = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the main
    // thread has run once more after this click, so a quick double tap calls setIbChangeImage only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The anonymous listener captures the final target, which is why unbind must clear the
      // listeners and not only the fields.
      @Override
      public void doClick(View p0) {
        target.setIbChangeImage();
      }
    });
    target.lblProfileName = Utils.findRequiredViewAsType(source, R.id.lbl_profile_name, "field 'lblProfileName'", TextView.class);
    target.lblFacilityName = Utils.findRequiredViewAsType(source, R.id.lbl_facility_name, "field 'lblFacilityName'", TextView.class);
    target.etNameSurname = Utils.findRequiredViewAsType(source, R.id.et_name_surname, "field 'etNameSurname'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etRegisterNumber = Utils.findRequiredViewAsType(source, R.id.et_register_number, "field 'etRegisterNumber'", EditText.class);
    target.lblDepartman = Utils.findRequiredViewAsType(source, R.id.lbl_departman, "field 'lblDepartman'", TextView.class);
    target.etSection = Utils.findRequiredViewAsType(source, R.id.et_section, "field 'etSection'", EditText.class);
    target.lblAddressInfo = Utils.findRequiredViewAsType(source, R.id.lbl_address_info, "field 'lblAddressInfo'", TextView.class);
    // Same steps as the image button: the address row becomes both a typed LinearLayout field and
    // a click source for setLnAddress.
    view = Utils.findRequiredView(source, R.id.ln_address, "field 'lnAddress' and method 'setLnAddress'");
    target.lnAddress = Utils.castView(view, R.id.ln_address, "field 'lnAddress'", LinearLayout.class);
    viewLnAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_section, "field 'lnSection' and method 'setLnSection'");
    target.lnSection = Utils.castView(view, R.id.ln_section, "field 'lnSection'", LinearLayout.class);
    viewLnSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnSection();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_departman, "field 'lnDepartman' and method 'setLnDepartman'");
    target.lnDepartman = Utils.castView(view, R.id.ln_departman, "field 'lnDepartman'", LinearLayout.class);
    viewLnDepartman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnDepartman();
      }
    });
    // The OK button follows the same lookup, store and listener steps; its clicks reach setBtnOK.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'setBtnOK'");
    target.btnOK = Utils.castView(view, R.id.btn_ok, "field 'btnOK'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnOK();
      }
    });
    // progressBar and the three info labels further down only need their typed fields, so no View
    // is stored and no listener is set for them.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ln_stop, "field 'lnStop' and method 'setLnStop'");
    target.lnStop = Utils.castView(view, R.id.ln_stop, "field 'lnStop'", LinearLayout.class);
    viewLnStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnStop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_start_date, "field 'lnStartDate' and method 'setLnStartDate'");
    target.lnStartDate = Utils.castView(view, R.id.ln_start_date, "field 'lnStartDate'", LinearLayout.class);
    viewLnStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_end_date, "field 'lnEndDate' and method 'setLnEndDate'");
    target.lnEndDate = Utils.castView(view, R.id.ln_end_date, "field 'lnEndDate'", LinearLayout.class);
    viewLnEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnEndDate();
      }
    });
    target.lblStopInfo = Utils.findRequiredViewAsType(source, R.id.lbl_stop_info, "field 'lblStopInfo'", TextView.class);
    target.lblStartDateInfo = Utils.findRequiredViewAsType(source, R.id.lbl_start_date_info, "field 'lblStartDateInfo'", TextView.class);
    target.lblEndDateInfo = Utils.findRequiredViewAsType(source, R.id.lbl_end_date_info, "field 'lblEndDateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_change_password, "field 'lnChangePassword' and method 'setLnChangePassword'");
    target.lnChangePassword = Utils.castView(view, R.id.ln_change_password, "field 'lnChangePassword'", LinearLayout.class);
    viewLnChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnChangePassword();
      }
    });
  }

  /**
   * Releases everything the constructor attached, so the fragment no longer holds views and the
   * views no longer hold the fragment.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects any later call even if the rest of this method
    // fails.
    this.target = null;

    // Nulling the fragment's fields lets the views be collected while the fragment object itself
    // stays alive.
    target.ivProfileImage = null;
    target.ibChangeImage = null;
    target.lblProfileName = null;
    target.lblFacilityName = null;
    target.etNameSurname = null;
    target.etPhoneNumber = null;
    target.etMail = null;
    target.etRegisterNumber = null;
    target.lblDepartman = null;
    target.etSection = null;
    target.lblAddressInfo = null;
    target.lnAddress = null;
    target.lnSection = null;
    target.lnDepartman = null;
    target.btnOK = null;
    target.progressBar = null;
    target.lnStop = null;
    target.lnStartDate = null;
    target.lnEndDate = null;
    target.lblStopInfo = null;
    target.lblStartDateInfo = null;
    target.lblEndDateInfo = null;
    target.lnChangePassword = null;

    // Listeners are removed through the stored views because the fragment fields are already null;
    // removing them drops each listener's captured reference to the fragment.
    viewIbChangeImage.setOnClickListener(null);
    viewIbChangeImage = null;
    viewLnAddress.setOnClickListener(null);
    viewLnAddress = null;
    viewLnSection.setOnClickListener(null);
    viewLnSection = null;
    viewLnDepartman.setOnClickListener(null);
    viewLnDepartman = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewLnStop.setOnClickListener(null);
    viewLnStop = null;
    viewLnStartDate.setOnClickListener(null);
    viewLnStartDate = null;
    viewLnEndDate.setOnClickListener(null);
    viewLnEndDate = null;
    viewLnChangePassword.setOnClickListener(null);
    viewLnChangePassword = null;
  }
}
