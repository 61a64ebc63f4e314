/*
 * Wires the four login-choice buttons of PersonnelFirstLoginFragment to their click handlers. Each
 * button is looked up by id, failing at bind time if it is absent, and given a debounced listener
 * that calls the matching method. Each view is kept in a field so that unbind can remove its
 * listener. No fragment fields are assigned, so unbind only clears the listeners and the target,
 * and a repeated call throws IllegalStateException.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class PersonnelFirstLoginFragment_ViewBinding implements Unbinder {
  private PersonnelFirstLoginFragment target;

  private View btnFacilityView;

  private View btnPhoneView;

  private View btnEmailView;

  private View btnUserNameView;

  public PersonnelFirstLoginFragment_ViewBinding(final PersonnelFirstLoginFragment target,
      View source) {
    this.target = target;

    // One local is reused for every lookup in turn, so each view is copied into its own field
    // before view is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_facility, "method 'setBtnFacility'");
    btnFacilityView = view;
    // The debouncing listener filters rapid repeat clicks, so two quick taps do not start the same
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnFacility();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'setBtnPhone'");
    btnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email, "method 'setBtnEmail'");
    btnEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_name, "method 'setBtnUserName'");
    btnUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnUserName();
      }
    });
  }

  @Override
  public void unbind() {
    PersonnelFirstLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the views are cleared means a second unbind stops at the check
    // above and does not touch the already-nulled view fields.
    this.target = null;

    // Each listener is detached before its field is nulled, because afterwards this binding holds
    // no way to reach that view.
    btnFacilityView.setOnClickListener(null);
    btnFacilityView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
    btnEmailView.setOnClickListener(null);
    btnEmailView = null;
    btnUserNameView.setOnClickListener(null);
    btnUserNameView = null;
  }
}
