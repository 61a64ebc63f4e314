/*
 * Binds the notification settings screen: a recycler view, an area layout and five tappable
 * buttons are assigned to the activity's fields. Each button's tap goes to its own activity
 * method. The views are searched under the given root, or under the decor view when only the
 * activity is passed. unbind reverses everything once: it nulls all seven fields and clears the
 * five listeners, and it throws if called again.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

/**
 * Holds the views and click handlers that ButterKnife.bind(this) attaches to the notification
 * settings screen.
 */
public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  /**
   * There is one reference per view that got a listener, held so unbind can clear that listener.
   * The recycler view and area layout have no listener, so they need no such reference.
   */
  private View btnOkView;
  private View btnRegisterView;
  private View ibBottomSheetCloseView;
  private View ibBottomsheetCloseSettingsView;
  private View ibBackView;

  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationsActivity_ViewBinding(final NotificationsActivity target, View source) {
    this.target = target;

    View view;
    // Both non-clickable views are looked up and cast in a single step. A missing id or a wrong
    // type throws immediately.
    target.notificationRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recycler_view, "field 'notificationRecyclerView'", RecyclerView.class);
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    // Each button is found, cast, stored and given a debouncing listener. The listener drops rapid
    // repeat taps before they reach the activity method.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'setBtnOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'setBtnRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnRegister();
      }
    });
    // The field is named ibBottomSheetClose but the handler is setIbBottomsheetClose. The
    // description string repeats both names only for the error message.
    view = Utils.findRequiredView(source, R.id.ib_bottomsheet_close, "field 'ibBottomSheetClose' and method 'setIbBottomsheetClose'");
    target.ibBottomSheetClose = Utils.castView(view, R.id.ib_bottomsheet_close, "field 'ibBottomSheetClose'", ImageButton.class);
    ibBottomSheetCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottomsheetClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottomsheet_close_settings, "field 'ibBottomsheetCloseSettings' and method 'setIbBottomsheetCloseSettings'");
    target.ibBottomsheetCloseSettings = Utils.castView(view, R.id.ib_bottomsheet_close_settings, "field 'ibBottomsheetCloseSettings'", ImageButton.class);
    ibBottomsheetCloseSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBottomsheetCloseSettings();
      }
    });
    // The back button comes last, but the order of lookups has no effect: each one stands on its
    // own.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    // Once target is null, a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRecyclerView = null;
    target.rlArea = null;
    target.btnOk = null;
    target.btnRegister = null;
    target.ibBottomSheetClose = null;
    target.ibBottomsheetCloseSettings = null;
    target.ibBack = null;

    // Each listener is detached before its reference is dropped, because afterwards nothing here
    // could reach the view.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ibBottomSheetCloseView.setOnClickListener(null);
    ibBottomSheetCloseView = null;
    ibBottomsheetCloseSettingsView.setOnClickListener(null);
    ibBottomsheetCloseSettingsView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
