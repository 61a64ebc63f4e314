/*
 * Finds the title label and location button of a vehicle boarding row by id and stores them in
 * VehicleBoardingAdapter.ViewHolder, and unbind sets both fields back to null. Each lookup fails
 * when the row lacks a view with that id and type, and unbind throws when the binding was already
 * cleared.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class VehicleBoardingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VehicleBoardingAdapter.ViewHolder target;

  @UiThread
  public VehicleBoardingAdapter$ViewHolder_ViewBinding(VehicleBoardingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lblTitle'", TextView.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleBoardingAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
    target.btnLocation = null;
  }
}
