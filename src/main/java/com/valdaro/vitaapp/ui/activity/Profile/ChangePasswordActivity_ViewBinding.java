/*
 * Connects ChangePasswordActivity to its layout. The constructor looks up the password field and
 * the progress bar into the activity's fields. It also attaches debounced click listeners to the
 * login and back buttons, which call setBtnLogin and setIbBack. unbind undoes all of this and can
 * run once.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view7f0a009a;

  private View view7f0a0198;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'setBtnLogin'");
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'setIbBack'");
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
    ChangePasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.progressBar = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer call
    // back into the activity.
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
  }
}
