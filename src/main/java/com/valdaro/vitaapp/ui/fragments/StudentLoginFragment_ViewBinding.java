/*
 * Generated ButterKnife binding that wires StudentLoginFragment's views and its login click. The
 * constructor looks up each view by id, stores it in the fragment's fields and hooks the button's
 * click to setLoginButton. unbind clears those fields and the listener again.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class StudentLoginFragment_ViewBinding implements Unbinder {
  private StudentLoginFragment target;

  /**
   * Kept so unbind can detach the click listener from the login button.
   */
  private View view7f0a009a;

  @UiThread
  public StudentLoginFragment_ViewBinding(final StudentLoginFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is absent from the
    // inflated layout.
    target.gsmEditText = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'gsmEditText'", EditText.class);
    target.tcknEditText = Utils.findRequiredViewAsType(source, R.id.et_tckn, "field 'tcknEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginButton' and method 'setLoginButton'");
    target.loginButton = Utils.castView(view, R.id.btn_login, "field 'loginButton'", Button.class);
    view7f0a009a = view;
    // The debouncing listener filters rapid repeat clicks before it calls setLoginButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLoginButton();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentLoginFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsmEditText = null;
    target.tcknEditText = null;
    target.loginButton = null;
    target.progressBar = null;
    target.scrollView = null;

    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
  }
}
