/*
 * Binds BankInfoAdapter.ViewHolder's two labels: the constructor looks up lbl_bank_name and
 * lbl_bank_info in the source view and assigns them to the holder, failing with a message that
 * names the field if either view is missing or not a TextView. unbind clears both references and
 * may run only once.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class BankInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankInfoAdapter.ViewHolder target;

  public BankInfoAdapter$ViewHolder_ViewBinding(BankInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.lblBankName = Utils.findRequiredViewAsType(source, R.id.lbl_bank_name, "field 'lblBankName'", TextView.class);
    target.lblInfo = Utils.findRequiredViewAsType(source, R.id.lbl_bank_info, "field 'lblInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    BankInfoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblBankName = null;
    target.lblInfo = null;
  }
}
