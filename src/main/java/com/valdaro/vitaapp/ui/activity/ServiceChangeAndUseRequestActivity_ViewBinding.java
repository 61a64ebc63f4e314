/*
 * Binds the activity's view fields to views in its layout and routes four click targets to its
 * handler methods; unbind undoes both. The two-argument constructor looks up each view by id and
 * casts it to the field's type, and Utils throws if a view is missing or of the wrong type.
 * Clickable views are kept in fields so their listeners can be removed later.
 * ButterKnife.bind(this) in the activity's onCreate reaches this class after setContentView, so
 * the decor view already holds the layout. DebouncingOnClickListener drops a click that follows
 * too closely on another.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class ServiceChangeAndUseRequestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ServiceChangeAndUseRequestActivity target;

  /**
   * These view fields exist only so unbind can detach the click listeners.
   */
  private View ibExitSource;

  private View rlCalendarSource;

  private View rlPeriodSource;

  private View btnOkSource;

  @UiThread
  public ServiceChangeAndUseRequestActivity_ViewBinding(
      ServiceChangeAndUseRequestActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceChangeAndUseRequestActivity_ViewBinding(
      final ServiceChangeAndUseRequestActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ib_exit, "field 'ibExit' and method 'setIbExit'");
    target.ibExit = Utils.castView(view, R.id.ib_exit, "field 'ibExit'", ImageButton.class);
    ibExitSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_calendar, "field 'rl_calendar' and method 'setRlCalendar'");
    target.rl_calendar = Utils.castView(view, R.id.rl_calendar, "field 'rl_calendar'", RelativeLayout.class);
    rlCalendarSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_period, "field 'rlPeriod' and method 'setRlPeriod'");
    target.rlPeriod = Utils.castView(view, R.id.rl_period, "field 'rlPeriod'", RelativeLayout.class);
    rlPeriodSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlPeriod();
      }
    });
    // Display-only views are bound by type in one step; they get no listener and no source field.
    target.lblToolbarTitle = Utils.findRequiredViewAsType(source, R.id.lbl_toolbat_title, "field 'lblToolbarTitle'", TextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lbl_date, "field 'lblDate'", TextView.class);
    target.lblPeriod = Utils.findRequiredViewAsType(source, R.id.lbl_period, "field 'lblPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'setBtnOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnOk();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ServiceChangeAndUseRequestActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibExit = null;
    target.rl_calendar = null;
    target.rlPeriod = null;
    target.lblToolbarTitle = null;
    target.lblDate = null;
    target.lblPeriod = null;
    target.btnOk = null;
    target.etAddress = null;
    target.loadingBar = null;

    // Removing the listeners stops these views from keeping the activity reachable through their
    // handlers.
    ibExitSource.setOnClickListener(null);
    ibExitSource = null;
    rlCalendarSource.setOnClickListener(null);
    rlCalendarSource = null;
    rlPeriodSource.setOnClickListener(null);
    rlPeriodSource = null;
    btnOkSource.setOnClickListener(null);
    btnOkSource = null;
  }
}
