/*
 * Shows a fixed list of notification-setting rows in a RecyclerView: two rows when the user is
 * auth personnel and seven otherwise. Each row has a title, a description, a time icon, an on/off
 * switch, and channel icons for SMS, push and, on some rows, call. On each bind the adapter reads
 * the permission flags stored under "AuthData" in the "TURSAN" shared preferences and enables a
 * row only when at least one of that row's channels is permitted. When the NotificationRequestItem
 * passed in is non-null, the user's current choices from it set the switch and channel icons.
 * Switch toggles and row taps go out by row position to the two callback interfaces given to the
 * constructor, and the adapter itself does not write to the item or the preferences.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.NotificationItemClickInterface;
import com.valdaro.vitaapp.base.interfaces.NotificationSettingSwitchChangedInterface;
import com.valdaro.vitaapp.entities.NotificationRequestItem;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;

/**
 * Rows come from their position alone, not from a list. getItemCount fixes the count, and
 * onBindViewHolder maps each index to one notification type through hard-coded texts and flag
 * names, so adding or reordering a row means changing both methods together.
 */
public class NotificationSettingAdapter extends RecyclerView.Adapter<NotificationSettingAdapter.ViewHolder> {

    /**
     * Used only in the constructor here, to open the shared preferences.
     */
    Context context;
    /**
     * The user's current per-channel choices. When null, rows are bound from the permission flags
     * alone, and the switches and channel icons are left untouched.
     */
    NotificationRequestItem notificationDataModel;
    /**
     * Receives the bound position and the new checked state each time a row's switch changes after
     * binding.
     */
    NotificationSettingSwitchChangedInterface listener;
    /**
     * Receives the bound position of a tapped row.
     */
    NotificationItemClickInterface notificationItemClickInterface;
    /**
     * Selects the two-row personnel list over the seven-row customer list in both getItemCount and
     * onBindViewHolder, so one flag keeps the count and the bound positions in step.
     */
    boolean isAuthPersonnel;

    /**
     * Opened once in the constructor and read again on every bind, so a change to the stored auth
     * data shows on the next row that is bound, not on rows already on screen.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    /**
     * Permission flags, overwritten by each bind that finds the stored keys. When the keys are
     * absent the field keeps an earlier value, but the bind body does not read it in that case.
     */
    SecondFactorAuthData authData;

    /**
     * Keeps the data item by reference and opens the private "TURSAN" preferences. After changing
     * the item, the caller needs a RecyclerView notify call for rows to be bound again with the
     * new values.
     */
    public NotificationSettingAdapter(Context context, NotificationRequestItem data, NotificationSettingSwitchChangedInterface listener, NotificationItemClickInterface notificationItemClickInterface, boolean isAuthPersonnel) {
        this.context = context;
        this.notificationDataModel = data;
        this.listener = listener;
        this.notificationItemClickInterface = notificationItemClickInterface;
        this.isAuthPersonnel = isAuthPersonnel;

        // MODE_PRIVATE limits the preference file to this app; the same file name must be used
        // wherever "AuthData" and "AuthType" are written.
        sharedPref = context.getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
    }

    /**
     * Inflates item_notification_settings without attaching it (attachToRoot false), because
     * RecyclerView attaches rows itself. The view type argument is ignored, since every row uses
     * the same layout.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_settings, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Rebuilds one row for the given position: it clears the old switch listener, reads
     * permissions, fills the texts, enabled state, switch and icons, and then attaches new
     * listeners. Any value a branch leaves unset keeps what a recycled holder showed before. This
     * is why the customer rows without a call channel hide ivCall, and why the rows with one make
     * it visible again.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // A recycled row still holds the listener of the row it showed before; setting this row's
        // values must not report them under that row's position.
        viewHolder.itemSwitch.setOnCheckedChangeListener(null);

        // Rows are filled only when the preferences hold a non-null "AuthData" string and also
        // contain an "AuthType" key. Otherwise the holder's views stay as they were, and only the
        // listeners below are attached. The value stored under "AuthType" is never read here.
        if (sharedPref.contains("AuthData")) {
            if (sharedPref.getString("AuthData", null) != null) {
                if (sharedPref.contains("AuthType")) {
                    // authData is parsed from the stored string on every bind, once per row shown,
                    // so a value saved between binds is picked up by the next row bound.
                    authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

                    // Splits on whether the user's current choices are known. With them, the
                    // switch and channel icons are set as well. Without them (the else branch
                    // further down), only texts, time icon, enabled state and call icon visibility
                    // are set.
                    if (this.notificationDataModel != null) {

                        // Personnel see two rows, both for vehicle approach: 0 for the morning
                        // route and 1 for the evening route. In this mode ivCall's visibility is
                        // never changed, because neither row hides it.
                        if (isAuthPersonnel) {
                            //If user is auth view
                            if (position == 0) {
                                // Each row block first sets the time icon and fixed Turkish texts,
                                // then the enabled state from authData, and then the switch and
                                // icons from notificationDataModel.
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Giriş güzergahında aracınız tanımlanan alana girdiğinde veya durağa yaklaştığında bildirim alın.");

                                // The authData flags decide whether the row can be used at all.
                                // A personnel row that fails this test is disabled in the else
                                // branch.
                                if (authData.vitaapp_parent_morning_vehicle_approach_sms || authData.vitaapp_parent_morning_vehicle_approach_call || authData.vitaapp_parent_morning_vehicle_approach_push) {
                                    // Both the switch and the whole row view are enabled, so
                                    // neither a toggle nor a row tap is blocked. The else branch
                                    // disables both together.
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (this.notificationDataModel != null) {

                                        // The switch ends up checked if any one channel is on.
                                        // Each true flag sets it to true and lights its own icon,
                                        // and no single false flag unchecks it. Example: with sms
                                        // false, call true and push false, the row shows the plain
                                        // message icon, the lit phone icon and the plain
                                        // notification icon, and the switch is checked.
                                        if (notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms) {
                                            viewHolder.itemSwitch.setChecked(true);
                                            viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                        } else {
                                            viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                        }

                                        if (notificationDataModel.vitaapp_parent_morning_vehicle_approach_call) {
                                            viewHolder.itemSwitch.setChecked(true);
                                            viewHolder.ivCall.setImageResource(R.drawable.phone_icon_true);
                                        } else {
                                            viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        }

                                        if (notificationDataModel.vitaapp_parent_morning_vehicle_approach_push) {
                                            viewHolder.itemSwitch.setChecked(true);
                                            viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                        } else {
                                            viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        }

                                        // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                        if (!notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms && !notificationDataModel.vitaapp_parent_morning_vehicle_approach_call && !notificationDataModel.vitaapp_parent_morning_vehicle_approach_push) {
                                            // Only here is the switch unchecked, which matters
                                            // because a recycled holder may still be checked from
                                            // another row. With all three flags false, the icons
                                            // are reset as well, matching what the else branches
                                            // above already set.
                                            viewHolder.itemSwitch.setChecked(false);
                                            viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                            viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                            viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                        }
                                    }
                                } else {
                                    // A row with no permitted channel is disabled. Its checked
                                    // state and icons are not set here, so they keep whatever the
                                    // holder showed before.
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }
                            }

                            // Evening approach row for personnel: the same pattern as row 0, using
                            // the evening flags and the end-time icon.
                            if (position == 1) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Çıkış güzergahında aracınız tanımladığınız alana girdiğinde veya kuruma yaklaştığında bildirim alın.");

                                if (authData.vitaapp_parent_evening_vehicle_approach_sms || authData.vitaapp_parent_evening_vehicle_approach_push || authData.vitaapp_parent_evening_vehicle_approach_call) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    // These choices are read without another null check, because
                                    // this whole branch runs only when notificationDataModel is
                                    // non-null, as checked above.
                                    if (notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                    } else {
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_evening_vehicle_approach_push) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                    } else {
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_evening_vehicle_approach_call) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_true);
                                    } else {
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                    }

                                    // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                    if (!notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms && !notificationDataModel.vitaapp_parent_evening_vehicle_approach_call && !notificationDataModel.vitaapp_parent_evening_vehicle_approach_push) {
                                        viewHolder.itemSwitch.setChecked(false);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }
                            }
                        } else {
                            // Customer Notification Config Loaded
                            if (position == 0) {
                                // Customer row 0, morning vehicle approach: the same three-channel
                                // logic as personnel row 0, with the customer description text.
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Sabah aracınız tanımladığınız alana girdiğinde veya adresinize yaklaştığında bildirim alın.");

                                if (authData.vitaapp_parent_morning_vehicle_approach_sms || authData.vitaapp_parent_morning_vehicle_approach_call || authData.vitaapp_parent_morning_vehicle_approach_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (this.notificationDataModel != null) {

                                        if (notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms) {
                                            viewHolder.itemSwitch.setChecked(true);
                                            viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                        } else {
                                            viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                        }

                                        if (notificationDataModel.vitaapp_parent_morning_vehicle_approach_call) {
                                            viewHolder.itemSwitch.setChecked(true);
                                            viewHolder.ivCall.setImageResource(R.drawable.phone_icon_true);
                                        } else {
                                            viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        }

                                        if (notificationDataModel.vitaapp_parent_morning_vehicle_approach_push) {
                                            viewHolder.itemSwitch.setChecked(true);
                                            viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                        } else {
                                            viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        }

                                        // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                        if (!notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms && !notificationDataModel.vitaapp_parent_morning_vehicle_approach_call && !notificationDataModel.vitaapp_parent_morning_vehicle_approach_push) {
                                            viewHolder.itemSwitch.setChecked(false);
                                            viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                            viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                            viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                        }
                                    }
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                // This row offers a call channel, so the call icon hidden by the
                                // rows without one is shown again on a recycled holder.
                                viewHolder.ivCall.setEnabled(true);
                                viewHolder.ivCall.setVisibility(View.VISIBLE);
                            }

                            // Customer row 1, morning student absence, has only SMS and push
                            // flags. The switch follows the OR of the two flags, and the call icon
                            // is hidden below.
                            if (position == 1) {
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Öğrenci Yoklama Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Sabah öğrenciniz araca bindiğinde bildirim alın.");

                                // The row is enabled when either morning student absence flag is
                                // permitted, and disabled when neither is.
                                if (authData.vitaapp_parent_morning_student_absence_sms || authData.vitaapp_parent_morning_student_absence_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (notificationDataModel.vitaapp_parent_morning_student_absence_sms) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                    } else {
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_morning_student_absence_push) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                    } else {
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                    }

                                    // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                    if (!notificationDataModel.vitaapp_parent_morning_student_absence_sms && !notificationDataModel.vitaapp_parent_morning_student_absence_push) {
                                        // With both flags false, the switch is unchecked and the
                                        // icons are reset, including the call icon that this row
                                        // hides just below.
                                        viewHolder.itemSwitch.setChecked(false);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                // GONE, rather than INVISIBLE, makes the icon take no layout
                                // space. Rows 0 and 5 set both the enabled flag and the visibility
                                // back.
                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            // Customer row 2, morning arrival, offers SMS and push only and
                            // follows the same pattern as row 1.
                            if (position == 2) {
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Okula Varış ve Araç Kontrol Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Sabah servis aracınız okula vardığında ve kontrol edildiğinde bildirim alın.");

                                if (authData.vitaapp_parent_vehicle_morning_arrival_sms || authData.vitaapp_parent_vehicle_morning_arrival_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (notificationDataModel.vitaapp_parent_vehicle_morning_arrival_sms) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                    } else {
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_vehicle_morning_arrival_push) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                    } else {
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                    }

                                    // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                    if (!notificationDataModel.vitaapp_parent_vehicle_morning_arrival_sms && !notificationDataModel.vitaapp_parent_vehicle_morning_arrival_push) {
                                        viewHolder.itemSwitch.setChecked(false);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            // Customer row 3 uses the vitaapp_parent_student_absence flags, whose
                            // names carry no morning or evening part, and shows the end-time icon.
                            if (position == 3) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Yoklama Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam servis aracının yoklaması tamamlandığında bildirim alın.");

                                if (authData.vitaapp_parent_student_absence_sms || authData.vitaapp_parent_student_absence_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (notificationDataModel.vitaapp_parent_student_absence_sms) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                    } else {
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_student_absence_push) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                    } else {
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                    }

                                    // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                    if (!notificationDataModel.vitaapp_parent_student_absence_sms && !notificationDataModel.vitaapp_parent_student_absence_push) {
                                        viewHolder.itemSwitch.setChecked(false);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            // Customer row 4, evening service move, offers SMS and push only.
                            if (position == 4) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Okuldan Hareket Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam servis okuldan hareket ettiğinde bildirim alın.");

                                if (authData.vitaapp_parent_evening_service_move_sms || authData.vitaapp_parent_evening_service_move_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (notificationDataModel.vitaapp_parent_evening_service_move_sms) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                    } else {
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_evening_service_move_push) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                    } else {
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                    }

                                    // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                    if (!notificationDataModel.vitaapp_parent_evening_service_move_sms && !notificationDataModel.vitaapp_parent_evening_service_move_push) {
                                        viewHolder.itemSwitch.setChecked(false);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            // Customer row 5 reads the same evening approach flags as personnel
                            // row 1. The callbacks therefore receive position 5 here and position
                            // 1 in the personnel list for the same stored choices.
                            if (position == 5) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam aracınız tanımladığınız alana girdiğinde veya adresinize yaklaştığında bildirim alın.");

                                if (authData.vitaapp_parent_evening_vehicle_approach_sms || authData.vitaapp_parent_evening_vehicle_approach_push || authData.vitaapp_parent_evening_vehicle_approach_call) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                    } else {
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_evening_vehicle_approach_push) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                    } else {
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                    }

                                    // Here the call flag is checked after push, unlike row 0. Each
                                    // flag writes only its own icon and can only set the switch to
                                    // true, so this order does not change the result.
                                    if (notificationDataModel.vitaapp_parent_evening_vehicle_approach_call) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_true);
                                    } else {
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                    }

                                    // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                    if (!notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms && !notificationDataModel.vitaapp_parent_evening_vehicle_approach_call && !notificationDataModel.vitaapp_parent_evening_vehicle_approach_push) {
                                        viewHolder.itemSwitch.setChecked(false);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                // This row offers a call channel, so the call icon hidden by the
                                // rows without one is shown again on a recycled holder.
                                viewHolder.ivCall.setEnabled(true);
                                viewHolder.ivCall.setVisibility(View.VISIBLE);
                            }

                            // Customer row 6, evening student absence, is the last row and matches
                            // getItemCount's 7 (positions 0 to 6). The blocks are separate ifs,
                            // but since the positions differ, only one block runs per bind.
                            if (position == 6) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Öğrenci Yoklama Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam öğrenciniz adresinize ulaştığında bildirim alın.");

                                if (authData.vitaapp_parent_evening_student_absence_sms || authData.vitaapp_parent_evening_student_absence_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);

                                    if (notificationDataModel.vitaapp_parent_evening_student_absence_sms) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon_true);
                                    } else {
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                    if (notificationDataModel.vitaapp_parent_evening_student_absence_push) {
                                        viewHolder.itemSwitch.setChecked(true);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notificaiton_selected_icon);
                                    } else {
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                    }

                                    // Bildirimlerin hiç biri gönderilmiyorsa itemSwitch false, icon default gelsin
                                    if (!notificationDataModel.vitaapp_parent_evening_student_absence_sms && !notificationDataModel.vitaapp_parent_evening_student_absence_push) {
                                        viewHolder.itemSwitch.setChecked(false);
                                        viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                                        viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                                        viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                                    }

                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // Customer Notification Config not Loaded

                        if (isAuthPersonnel) {
                            // If user is auth view
                            if (position == 0) {
                                // Without the user's choices, rows set only texts, time icon and
                                // enabled state. The switch's checked state and the three channel
                                // icons keep what the layout or an earlier bind left.
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Sabah aracınız tanımladığınız alana girdiğinde veya adresinize yaklaştığında bildirim alın.");

                                if (authData.vitaapp_parent_morning_vehicle_approach_sms || authData.vitaapp_parent_morning_vehicle_approach_call || authData.vitaapp_parent_morning_vehicle_approach_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }
                            }

                            if (position == 1) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam aracınız tanımladığınız alana girdiğinde veya adresinize yaklaştığında bildirim alın.");

                                if (authData.vitaapp_parent_evening_vehicle_approach_sms || authData.vitaapp_parent_evening_vehicle_approach_push || authData.vitaapp_parent_evening_vehicle_approach_call) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }
                            }
                        } else {
                            // If user is Customer view
                            if (position == 0) {
                                // Customer rows without choices keep the loaded positions and
                                // texts. The call icon is shown on rows 0 and 5 and hidden on the
                                // rest, while the switch and channel icons are left alone.
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Sabah aracınız tanımladığınız alana girdiğinde veya adresinize yaklaştığında bildirim alın.");

                                if (authData.vitaapp_parent_morning_vehicle_approach_sms || authData.vitaapp_parent_morning_vehicle_approach_call || authData.vitaapp_parent_morning_vehicle_approach_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                // This row offers a call channel, so the call icon hidden by the
                                // rows without one is shown again on a recycled holder.
                                viewHolder.ivCall.setEnabled(true);
                                viewHolder.ivCall.setVisibility(View.VISIBLE);
                            }


                            if (position == 1) {
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Öğrenci Yoklama Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Sabah öğrenciniz araca bindiğinde bildirim alın.");

                                // As in the loaded branch, the row is enabled when either morning
                                // student absence flag is permitted.
                                if (authData.vitaapp_parent_morning_student_absence_sms || authData.vitaapp_parent_morning_student_absence_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            if (position == 2) {
                                viewHolder.ivTime.setImageResource(R.drawable.start_time_icon);
                                viewHolder.lblNotificationTitle.setText("Okula Varış ve Araç Kontrol Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Sabah servis aracınız okula vardığında ve kontrol edildiğinde bildirim alın.");

                                if (authData.vitaapp_parent_vehicle_morning_arrival_sms || authData.vitaapp_parent_vehicle_morning_arrival_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            // Row 3 is enabled by either of the vitaapp_parent_student_absence
                            // flags.
                            if (position == 3) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Yoklama Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam servis aracının yoklaması tamamlandığında bildirim alın.");

                                if (authData.vitaapp_parent_student_absence_sms || authData.vitaapp_parent_student_absence_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            if (position == 4) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Okuldan Hareket Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam servis okuldan hareket ettiğinde bildirim alın.");

                                if (authData.vitaapp_parent_evening_service_move_sms || authData.vitaapp_parent_evening_service_move_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }

                            if (position == 5) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Araç Yaklaşma Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam aracınız tanımladığınız alana girdiğinde veya adresinize yaklaştığında bildirim alın.");

                                if (authData.vitaapp_parent_evening_vehicle_approach_sms || authData.vitaapp_parent_evening_vehicle_approach_push || authData.vitaapp_parent_evening_vehicle_approach_call) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                // This row offers a call channel, so the call icon hidden by the
                                // rows without one is shown again on a recycled holder.
                                viewHolder.ivCall.setEnabled(true);
                                viewHolder.ivCall.setVisibility(View.VISIBLE);
                            }

                            // Row 6, the last customer row: its call icon is hidden like on every
                            // two-channel row.
                            if (position == 6) {
                                viewHolder.ivTime.setImageResource(R.drawable.end_time_icon);
                                viewHolder.lblNotificationTitle.setText("Öğrenci Yoklama Bildirimi");
                                viewHolder.lblNotificationDesctription.setText("Akşam öğrenciniz adresinize ulaştığında bildirim alın.");

                                if (authData.vitaapp_parent_evening_student_absence_sms || authData.vitaapp_parent_evening_student_absence_push) {
                                    viewHolder.itemSwitch.setEnabled(true);
                                    viewHolder.itemView.setEnabled(true);
                                } else {
                                    viewHolder.itemSwitch.setEnabled(false);
                                    viewHolder.itemView.setEnabled(false);
                                }

                                viewHolder.ivCall.setEnabled(false);
                                viewHolder.ivCall.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        }

        // The new listener is attached only after every setChecked call above, so binding itself
        // never reports a change. From here on, user toggles and any later setChecked call on this
        // switch reach the callback.
        viewHolder.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the position captured when this row was bound, together with the new
                // on/off state. The callback gets no detail about which channel is meant.
                listener.onNotificationSettingSwitchChangedInterface(position, isChecked);

                // Turning a row off resets all three channel icons to their plain images. Turning
                // it on leaves the icons as they are, so a row switched back on shows plain icons
                // until it is bound again with updated choices.
                if (!isChecked) {
                    viewHolder.ivNotification.setImageResource(R.drawable.notification_icon);
                    viewHolder.ivCall.setImageResource(R.drawable.phone_icon_false);
                    viewHolder.ivMessage.setImageResource(R.drawable.message_icon);
                }
            }
        });

        // A row tap reports the bound position. Rows disabled above through
        // itemView.setEnabled(false) do not perform clicks, so a tap on them does not reach this
        // listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationItemClickInterface.onNotificationItemClickInterface(position);
            }
        });
    }

    /**
     * Fixed counts that match the position blocks in onBindViewHolder: 0 to 1 for personnel and 0
     * to 6 for customers. Changing the data item does not change the count.
     */
    @Override
    public int getItemCount() {
        if (isAuthPersonnel) {
            return 2;
        }
        return 7;
    }

    /**
     * Holder whose seven view fields are assigned by the generated
     * NotificationSettingAdapter$ViewHolder_ViewBinding when ButterKnife.bind runs. The fields are
     * not private because that class writes them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lbl_notification_title)
        TextView lblNotificationTitle;
        @BindView(R.id.lbl_notificatipn_description)
        TextView lblNotificationDesctription;
        @BindView(R.id.itemSwitch)
        Switch itemSwitch;
        @BindView(R.id.iv_time)
        ImageView ivTime;
        @BindView(R.id.iv_notification)
        ImageView ivNotification;
        @BindView(R.id.iv_call)
        ImageView ivCall;
        @BindView(R.id.iv_message)
        ImageView ivMessage;

        Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding fills the annotated fields at once, so they are non-null by the time
            // onBindViewHolder uses them. An id missing from the layout makes this line throw.
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

    }
}
