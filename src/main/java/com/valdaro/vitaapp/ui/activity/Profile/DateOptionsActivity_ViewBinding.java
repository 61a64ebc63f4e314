/*
 * Wires DateOptionsActivity's views. ib_back is both stored in ibBack and given a listener that
 * calls setIbBack, and the toolbar title goes into lblToolbarTitle. The two date buttons get
 * debounced listeners that call setBtnNoneDate and setBtnDate. Every view that has a listener is
 * kept in its own field, so unbind can detach it later.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class DateOptionsActivity_ViewBinding implements Unbinder {
  private DateOptionsActivity target;

  private View view7f0a0198;

  private View view7f0a00a0;

  private View view7f0a0092;

  public DateOptionsActivity_ViewBinding(DateOptionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DateOptionsActivity_ViewBinding(final DateOptionsActivity target, View source) {
    this.target = target;

    View view;
    // The same view backs both a field and a method, so it is found once and then cast. The
    // description names both for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
    // Throws if the layout has no view with this id, or if that view is not a TextView.
    target.lblToolbarTitle = Utils.findRequiredViewAsType(source, R.id.lbl_toolbar_title, "field 'lblToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_none_date, "method 'setBtnNoneDate'");
    view7f0a00a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnNoneDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date, "method 'setBtnDate'");
    view7f0a0092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnDate();
      }
    });
  }

  @Override
  public void unbind() {
    DateOptionsActivity target = this.target;
    // target is nulled by the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.lblToolbarTitle = null;

    // Each stored button loses its listener and then its reference, so none of them keeps a
    // callback into the cleared activity.
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
    view7f0a00a0.setOnClickListener(null);
    view7f0a00a0 = null;
    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
  }
}
