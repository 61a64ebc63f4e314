/*
 * Connects PersonnelSelectServiceTimeActivity's back button to its field and click handler. The
 * two-argument constructor finds ib_back in the source view and throws if it is missing. It stores
 * the view in target.ibBack and view7f0a0198 and attaches a debouncing listener that calls
 * setIbBack. unbind works once: it clears the target, the field and the listener, and a second
 * call throws IllegalStateException.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class PersonnelSelectServiceTimeActivity_ViewBinding implements Unbinder {
  private PersonnelSelectServiceTimeActivity target;

  private View view7f0a0198;

  public PersonnelSelectServiceTimeActivity_ViewBinding(PersonnelSelectServiceTimeActivity target) {
    // Uses the window's decor view as the source, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonnelSelectServiceTimeActivity_ViewBinding(final PersonnelSelectServiceTimeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
  }

  @Override
  public void unbind() {
    PersonnelSelectServiceTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;

    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
  }
}
