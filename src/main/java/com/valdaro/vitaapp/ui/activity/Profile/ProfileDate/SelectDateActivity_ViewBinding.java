/*
 * Connects SelectDateActivity's views and click handlers. The constructor looks up each id under
 * the given root view, assigns the back button and the three labels to the activity's fields, and
 * attaches debouncing click listeners that call the four @OnClick methods. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once.
 */
package com.valdaro.vitaapp.ui.activity.Profile.ProfileDate;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class SelectDateActivity_ViewBinding implements Unbinder {
  private SelectDateActivity target;

  private View viewIbBack;

  private View viewLnStartDate;

  private View viewLnEndDate;

  private View viewOkButton;

  public SelectDateActivity_ViewBinding(SelectDateActivity target) {
    // Uses the window's decor view as the root, so every id must be present in the activity's
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDateActivity_ViewBinding(final SelectDateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
    target.lblToolbarTitle = Utils.findRequiredViewAsType(source, R.id.lbl_toolbar_title, "field 'lblToolbarTitle'", TextView.class);
    target.lblStartDate = Utils.findRequiredViewAsType(source, R.id.lbl_start_date, "field 'lblStartDate'", TextView.class);
    target.lblEndDate = Utils.findRequiredViewAsType(source, R.id.lbl_end_date, "field 'lblEndDate'", TextView.class);
    // The two date rows and the OK button only get a click handler. Their views are kept so unbind
    // can detach the listeners.
    view = Utils.findRequiredView(source, R.id.ln_start_date, "method 'setLnStartDate'");
    viewLnStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_end_date, "method 'setLnEndDate'");
    viewLnEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLnEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_button, "method 'setOkButton'");
    viewOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOkButton();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.lblToolbarTitle = null;
    target.lblStartDate = null;
    target.lblEndDate = null;

    // Listeners are detached so the views no longer call back into the activity after unbinding.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewLnStartDate.setOnClickListener(null);
    viewLnStartDate = null;
    viewLnEndDate.setOnClickListener(null);
    viewLnEndDate = null;
    viewOkButton.setOnClickListener(null);
    viewOkButton = null;
  }
}
