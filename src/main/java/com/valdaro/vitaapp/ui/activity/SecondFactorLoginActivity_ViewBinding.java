/*
 * Binds SecondFactorLoginActivity's two text fields, login button, progress bar, back and help
 * buttons and two labels from the source view. Each lookup is required, so a missing id throws at
 * bind time. Three views get debouncing click listeners, which ignore repeat clicks in quick
 * succession: the login button calls setRegisterButton, ib_back calls setIbBack and ib_help calls
 * setHelpButton. These three views are also kept in private fields so unbind can remove their
 * listeners.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class SecondFactorLoginActivity_ViewBinding implements Unbinder {
  private SecondFactorLoginActivity target;

  /**
   * Holds the login button so unbind can remove its listener.
   */
  private View view7f0a009a;

  private View view7f0a0198;

  private View view7f0a01a2;

  public SecondFactorLoginActivity_ViewBinding(SecondFactorLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondFactorLoginActivity_ViewBinding(final SecondFactorLoginActivity target, View source) {
    this.target = target;

    View view;
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.usernameEditText, "field 'usernameEditText'", EditText.class);
    target.etValidationCode = Utils.findRequiredViewAsType(source, R.id.et_validation_code, "field 'etValidationCode'", EditText.class);
    // A click on the login button calls setRegisterButton.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'setRegisterButton'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRegisterButton();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
    target.lblLoginType = Utils.findRequiredViewAsType(source, R.id.lbl_login_type, "field 'lblLoginType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_help, "field 'ibHelp' and method 'setHelpButton'");
    target.ibHelp = Utils.castView(view, R.id.ib_help, "field 'ibHelp'", ImageButton.class);
    view7f0a01a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHelpButton();
      }
    });
    // The lblInfoText field is bound from the infoTextView id.
    target.lblInfoText = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'lblInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a repeated call throws. Then all eight fields are nulled and
    // the three kept views lose their listeners.
    SecondFactorLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.etValidationCode = null;
    target.btnLogin = null;
    target.progressBar = null;
    target.ibBack = null;
    target.lblLoginType = null;
    target.ibHelp = null;
    target.lblInfoText = null;

    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
    view7f0a01a2.setOnClickListener(null);
    view7f0a01a2 = null;
  }
}
