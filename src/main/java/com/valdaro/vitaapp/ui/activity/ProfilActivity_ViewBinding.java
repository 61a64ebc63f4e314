/*
 * Binds ProfilActivity's tab layout and view pager from the source view. Each lookup is required
 * and typed, so a missing or wrongly typed view throws at bind time. unbind clears both fields and
 * the target reference, and calling it twice throws IllegalStateException. No click listeners are
 * attached, so there is nothing to detach.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valdaro.vitaapp.R;

public class ProfilActivity_ViewBinding implements Unbinder {
  private ProfilActivity target;

  public ProfilActivity_ViewBinding(ProfilActivity target) {
    // Searches the window's decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProfilActivity_ViewBinding(ProfilActivity target, View source) {
    this.target = target;

    target.tlDescriptions = Utils.findRequiredViewAsType(source, R.id.tl_descriptions, "field 'tlDescriptions'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProfilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlDescriptions = null;
    target.vpContent = null;
  }
}
