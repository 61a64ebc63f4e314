/*
 * Binds NotificationListAdapter.ViewHolder's four fields to the sending-type icon, time, title and
 * description views of a notification row. unbind sets them, and its own target, back to null.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class NotificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.ViewHolder target;

  @UiThread
  public NotificationListAdapter$ViewHolder_ViewBinding(NotificationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or has another view type, naming the
    // quoted field in the message.
    target.ivSendingType = Utils.findRequiredViewAsType(source, R.id.iv_sending_type, "field 'ivSendingType'", ImageView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lbl_time, "field 'lblTime'", TextView.class);
    target.lblNotificationTitle = Utils.findRequiredViewAsType(source, R.id.lbl_notification_title, "field 'lblNotificationTitle'", TextView.class);
    target.lblNotificationDescription = Utils.findRequiredViewAsType(source, R.id.lbl_notificatipn_description, "field 'lblNotificationDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListAdapter.ViewHolder target = this.target;
    // Unbinding twice is refused: the second call sees target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSendingType = null;
    target.lblTime = null;
    target.lblNotificationTitle = null;
    target.lblNotificationDescription = null;
  }
}
