/*
 * Connects PersonnelUserNameAndPasswordLoginActivity's back button to its ibBack field and its
 * setIbBack handler. The two-argument constructor finds ib_back in the source view, throws if it
 * is absent, and attaches a listener that ignores rapid repeat clicks. unbind may run once: it
 * drops the target, clears the field and detaches the listener, and a later call throws
 * IllegalStateException.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class PersonnelUserNameAndPasswordLoginActivity_ViewBinding implements Unbinder {
  private PersonnelUserNameAndPasswordLoginActivity target;

  private View view7f0a0198;

  public PersonnelUserNameAndPasswordLoginActivity_ViewBinding(
      PersonnelUserNameAndPasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonnelUserNameAndPasswordLoginActivity_ViewBinding(
      final PersonnelUserNameAndPasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    // Kept so unbind can remove the listener after the target's field has been cleared.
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
    PersonnelUserNameAndPasswordLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;

    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
  }
}
