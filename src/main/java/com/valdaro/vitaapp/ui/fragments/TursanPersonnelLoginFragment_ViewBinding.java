/*
 * Wires the login fragment's views into its fields when built with the fragment and its root view,
 * and undoes that in unbind(). Each lookup uses ButterKnife's required-view helpers, which throw
 * when an id is missing or has another type, naming the field in the message. The login button's
 * view is kept apart so that unbind() can still detach its listener after the fragment's fields
 * are cleared.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

/**
 * Binds the company id, user name and password fields, the login button with its click handler,
 * and the progress bar. unbind() may run only once.
 */
public class TursanPersonnelLoginFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(), and null afterwards marks the bindings as
   * cleared.
   */
  private TursanPersonnelLoginFragment target;

  /**
   * Kept separately because target.btnLogin is set to null in unbind() before the listener is
   * removed.
   */
  private View btnLoginView;

  public TursanPersonnelLoginFragment_ViewBinding(final TursanPersonnelLoginFragment target,
      View source) {
    this.target = target;

    View view;
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.usernameEditText, "field 'usernameEditText'", EditText.class);
    target.companyIdEditText = Utils.findRequiredViewAsType(source, R.id.companyIdEditText, "field 'companyIdEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'setBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls setBtnLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TursanPersonnelLoginFragment target = this.target;
    // A second unbind() throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.companyIdEditText = null;
    target.passwordEditText = null;
    target.btnLogin = null;
    target.progress = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer holds the fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
