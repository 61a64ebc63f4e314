/*
 * Connects PersonnelEmailLoginFragment to its inflated view. The constructor looks up the email
 * field, login button and progress bar by id, failing at once if any is missing or has the wrong
 * type, and routes debounced button clicks to setBtnLogin. unbind clears the fragment's fields and
 * the click listener, and a second call throws IllegalStateException.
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

public class PersonnelEmailLoginFragment_ViewBinding implements Unbinder {
  private PersonnelEmailLoginFragment target;

  private View btnLoginView;

  public PersonnelEmailLoginFragment_ViewBinding(final PersonnelEmailLoginFragment target,
      View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // A single lookup serves both the button field and the click handler, and the description
    // names both for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'setBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // Kept so that unbind can still detach the listener after the fragment's btnLogin field has
    // been nulled.
    btnLoginView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a quick double tap does
    // not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PersonnelEmailLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into the IllegalStateException above instead of
    // a second teardown.
    this.target = null;

    target.etEmail = null;
    target.btnLogin = null;
    target.progressBar = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
