/*
 * Binds LoginIntroAdapter.ViewHolder's three fields to views in the row: the constructor finds and
 * stores them, and unbind clears them along with the stored target.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class LoginIntroAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoginIntroAdapter.ViewHolder target;

  @UiThread
  public LoginIntroAdapter$ViewHolder_ViewBinding(LoginIntroAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view is not an
    // ImageView. The quoted field name is used in that error.
    target.ivLoginIntro = Utils.findRequiredViewAsType(source, R.id.iv_login_intro, "field 'ivLoginIntro'", ImageView.class);
    target.lblIntroTitle = Utils.findRequiredViewAsType(source, R.id.lbl_intro_title, "field 'lblIntroTitle'", TextView.class);
    target.lblIntroDescription = Utils.findRequiredViewAsType(source, R.id.lbl_intro_description, "field 'lblIntroDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginIntroAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginIntro = null;
    target.lblIntroTitle = null;
    target.lblIntroDescription = null;
  }
}
