/*
 * Looks up the five views of a service-change list row by id and stores them on the row's holder.
 * Calling unbind clears those references again.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class ServiceChangeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceChangeListAdapter.ViewHolder target;

  public ServiceChangeListAdapter$ViewHolder_ViewBinding(ServiceChangeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout mismatch shows up as soon as the row is bound.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lblTitle'", TextView.class);
    target.lblDescription = Utils.findRequiredViewAsType(source, R.id.lbl_description, "field 'lblDescription'", TextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lbl_date, "field 'lblDate'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    ServiceChangeListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
    target.lblDescription = null;
    target.lblDate = null;
    target.btnEdit = null;
    target.btnCancel = null;
  }
}
