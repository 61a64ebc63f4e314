/*
 * Binds PersonnelLoginFragment's four input fields, login button and progress bar from the
 * inflated view by id, failing at bind time if any is missing or has the wrong type. Debounced
 * clicks on the login button go to setBtnLogin. unbind nulls every bound field, detaches the click
 * listener, and throws IllegalStateException if called a second time.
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

public class PersonnelLoginFragment_ViewBinding implements Unbinder {
  private PersonnelLoginFragment target;

  private View btnLoginView;

  public PersonnelLoginFragment_ViewBinding(final PersonnelLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws right away if the id is absent or the view is not an EditText; the quoted
    // description names the field in that error.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.nameSurnameEditText = Utils.findRequiredViewAsType(source, R.id.nameSurnameEditText, "field 'nameSurnameEditText'", EditText.class);
    target.gsmEditText = Utils.findRequiredViewAsType(source, R.id.gsmEditText, "field 'gsmEditText'", EditText.class);
    // A single lookup serves both the button field and the click handler, and the description
    // names both in case the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'setBtnLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not send two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin();
      }
    });
    // This value is replaced in onViewCreated, which runs after binding, by the activity's
    // progress bar with the same id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PersonnelLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.etCode = null;
    target.etPassword = null;
    target.nameSurnameEditText = null;
    target.gsmEditText = null;
    target.btnLogin = null;
    target.progressBar = null;

    // The listener is removed through the saved view because target.btnLogin was set to null just
    // above.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
