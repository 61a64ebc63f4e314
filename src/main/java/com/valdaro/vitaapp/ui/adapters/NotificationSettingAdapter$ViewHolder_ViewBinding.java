/*
 * Connects the seven view fields of the settings adapter's row holder to the views with matching
 * ids in the row layout, and clears them again later. The constructor fills each field through
 * ButterKnife's Utils.findRequiredViewAsType. That call throws when an id is missing or holds the
 * wrong view type, and it names the field in the message.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class NotificationSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationSettingAdapter.ViewHolder target;

  @UiThread
  public NotificationSettingAdapter$ViewHolder_ViewBinding(NotificationSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted strings appear only in that error message, so they should name the field being
    // filled for a failure to point at the right view.
    target.lblNotificationTitle = Utils.findRequiredViewAsType(source, R.id.lbl_notification_title, "field 'lblNotificationTitle'", TextView.class);
    target.lblNotificationDesctription = Utils.findRequiredViewAsType(source, R.id.lbl_notificatipn_description, "field 'lblNotificationDesctription'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.itemSwitch, "field 'itemSwitch'", Switch.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields, so a second unbind call fails the null
    // check above instead of clearing the fields twice.
    this.target = null;

    target.lblNotificationTitle = null;
    target.lblNotificationDesctription = null;
    target.itemSwitch = null;
    target.ivTime = null;
    target.ivNotification = null;
    target.ivCall = null;
    target.ivMessage = null;
  }
}
