/*
 * Binds DriverRateAndCommentActivity's ButterKnife views. The constructor looks up every bound
 * view in a root view (the window's decor view by default) and stores it in the activity's fields.
 * It also attaches debouncing click listeners that call setBtnSend and setIbExit. unbind reverses
 * all of this by clearing the fields and both listeners, and may run only once.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class DriverRateAndCommentActivity_ViewBinding implements Unbinder {
  private DriverRateAndCommentActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View view7f08008b;

  private View view7f0800d0;

  public DriverRateAndCommentActivity_ViewBinding(DriverRateAndCommentActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, which is what
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public DriverRateAndCommentActivity_ViewBinding(final DriverRateAndCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'setBtnSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view7f08008b = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not post the
    // rating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnSend();
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_exit, "field 'ibExit' and method 'setIbExit'");
    target.ibExit = Utils.castView(view, R.id.ib_exit, "field 'ibExit'", ImageButton.class);
    view7f0800d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbExit();
      }
    });
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lblTitle'", TextView.class);
    target.personImage = Utils.findRequiredViewAsType(source, R.id.person_image, "field 'personImage'", ImageView.class);
    target.lblNameAndSurname = Utils.findRequiredViewAsType(source, R.id.lbl_name_surname, "field 'lblNameAndSurname'", TextView.class);
    target.lblRating = Utils.findRequiredViewAsType(source, R.id.lbl_rating, "field 'lblRating'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverRateAndCommentActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.etComment = null;
    target.ratingBar = null;
    target.progressBar = null;
    target.ibExit = null;
    target.lblTitle = null;
    target.personImage = null;
    target.lblNameAndSurname = null;
    target.lblRating = null;

    // Removing the listeners drops their references to the activity held by the views.
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
  }
}
