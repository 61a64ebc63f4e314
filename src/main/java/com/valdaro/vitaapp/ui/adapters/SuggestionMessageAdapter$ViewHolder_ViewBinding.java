/*
 * Looks up the message label of a suggestion message row by id and stores it in
 * SuggestionMessageAdapter.ViewHolder.lblMessage, and unbind clears that field. The lookup fails
 * when the row has no TextView with that id, and unbind throws when called a second time.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class SuggestionMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionMessageAdapter.ViewHolder target;

  @UiThread
  public SuggestionMessageAdapter$ViewHolder_ViewBinding(SuggestionMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lblMessage = Utils.findRequiredViewAsType(source, R.id.lbl_message, "field 'lblMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblMessage = null;
  }
}
