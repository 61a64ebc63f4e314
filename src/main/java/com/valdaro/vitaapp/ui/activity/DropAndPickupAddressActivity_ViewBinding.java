/*
 * Connects DropAndPickupAddressActivity's annotated fields and click methods to its views. The
 * constructor finds three views under a root view and stores them in the activity's fields. It
 * gives the close label and the exit button debouncing click listeners that call setLblClose and
 * setIbExit. unbind undoes this by nulling the fields and detaching the listeners, and it can run
 * only once.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class DropAndPickupAddressActivity_ViewBinding implements Unbinder {
  private DropAndPickupAddressActivity target;

  private View lblCloseView;
  private View ibExitView;

  public DropAndPickupAddressActivity_ViewBinding(DropAndPickupAddressActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the content set by
    // setContentView when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DropAndPickupAddressActivity_ViewBinding(final DropAndPickupAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description names both the field and the
    // method so that the failure points at the right binding.
    view = Utils.findRequiredView(source, R.id.lbl_close, "field 'lblClose' and method 'setLblClose'");
    target.lblClose = Utils.castView(view, R.id.lbl_close, "field 'lblClose'", TextView.class);
    // The view is kept here so unbind can remove its click listener later.
    lblCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLblClose();
      }
    });
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lbl_type, "field 'lblType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_exit, "field 'ibExit' and method 'setIbExit'");
    target.ibExit = Utils.castView(view, R.id.ib_exit, "field 'ibExit'", ImageButton.class);
    ibExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbExit();
      }
    });
  }

  @Override
  public void unbind() {
    DropAndPickupAddressActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblClose = null;
    target.lblType = null;
    target.ibExit = null;

    lblCloseView.setOnClickListener(null);
    lblCloseView = null;
    ibExitView.setOnClickListener(null);
    ibExitView = null;
  }
}
