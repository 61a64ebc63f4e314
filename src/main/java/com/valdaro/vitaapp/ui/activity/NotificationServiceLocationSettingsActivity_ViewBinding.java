/*
 * Connects the approach area screen's fields to views in its layout and sends taps on three of
 * those views to activity methods. The one-argument constructor searches under the window's decor
 * view, and the two-argument constructor searches under any root view it is given. unbind may be
 * called once: it nulls the activity's view fields and removes the three click listeners.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds the views and click handlers that ButterKnife.bind(this) attaches to the approach area
 * screen.
 */
public class NotificationServiceLocationSettingsActivity_ViewBinding implements Unbinder {
  private NotificationServiceLocationSettingsActivity target;

  /**
   * These views hold a click listener. They are kept here so unbind can still remove the listener
   * after it has already nulled the activity's fields.
   */
  private View btnContinueView;
  private View ibBackView;
  private View ibMyLocationView;

  public NotificationServiceLocationSettingsActivity_ViewBinding(NotificationServiceLocationSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationServiceLocationSettingsActivity_ViewBinding(final NotificationServiceLocationSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // only appears in that error. castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnContinue'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap does not
    // run setBtnContinue twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_my_location, "field 'ibMyLocation' and method 'ibMyLocation'");
    target.ibMyLocation = Utils.castView(view, R.id.ib_my_location, "field 'ibMyLocation'", ImageButton.class);
    ibMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibMyLocation();
      }
    });
    // These three views get a field but no listener, so unbind only has to null them.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", DiscreteSeekBar.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationServiceLocationSettingsActivity target = this.target;
    // A second call fails here instead of acting on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the check above reject any later call.
    this.target = null;

    target.btnContinue = null;
    target.ibBack = null;
    target.ibMyLocation = null;
    target.progressBar = null;
    target.seekBar = null;
    target.locationText = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibMyLocationView.setOnClickListener(null);
    ibMyLocationView = null;
  }
}
