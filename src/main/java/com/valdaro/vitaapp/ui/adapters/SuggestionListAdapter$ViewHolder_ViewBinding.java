/*
 * Wires the three views of a suggestion list row into the fields of
 * SuggestionListAdapter.ViewHolder and clears them again. The constructor looks each view up by id
 * in the row and fails if one is missing or has another type. unbind nulls the fields and may run
 * only once per binding.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class SuggestionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionListAdapter.ViewHolder target;

  @UiThread
  public SuggestionListAdapter$ViewHolder_ViewBinding(SuggestionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lblEntryNumber = Utils.findRequiredViewAsType(source, R.id.lbl_entry_number, "field 'lblEntryNumber'", TextView.class);
    target.lblSuggestionDesc = Utils.findRequiredViewAsType(source, R.id.lbl_suggestion_description, "field 'lblSuggestionDesc'", TextView.class);
    target.ivSuggestionStatus = Utils.findRequiredViewAsType(source, R.id.iv_suggestion_status, "field 'ivSuggestionStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionListAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws, because target is nulled just below on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblEntryNumber = null;
    target.lblSuggestionDesc = null;
    target.ivSuggestionStatus = null;
  }
}
