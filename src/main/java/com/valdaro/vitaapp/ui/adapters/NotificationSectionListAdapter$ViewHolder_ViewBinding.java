/*
 * Binds NotificationSectionListAdapter.ViewHolder's section-name label and nested RecyclerView to
 * the row's views. unbind clears both, along with the target.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class NotificationSectionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationSectionListAdapter.ViewHolder target;

  @UiThread
  public NotificationSectionListAdapter$ViewHolder_ViewBinding(
      NotificationSectionListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.lblSectionName = Utils.findRequiredViewAsType(source, R.id.lbl_section_name, "field 'lblSectionName'", TextView.class);
    // recycler_view must be a RecyclerView, or this lookup throws. The section adapter installs
    // its inner list on it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationSectionListAdapter.ViewHolder target = this.target;
    // After one unbind, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblSectionName = null;
    target.recyclerView = null;
  }
}
