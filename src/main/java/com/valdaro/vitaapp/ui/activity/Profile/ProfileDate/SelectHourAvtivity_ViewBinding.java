/*
 * Connects SelectHourAvtivity's back button, title, date label, list and progress bar by id, and
 * sends back-button clicks to setIbBack. unbind clears those fields and that one listener, and
 * throws if it is called twice.
 */
package com.valdaro.vitaapp.ui.activity.Profile.ProfileDate;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class SelectHourAvtivity_ViewBinding implements Unbinder {
  private SelectHourAvtivity target;

  private View viewIbBack;

  public SelectHourAvtivity_ViewBinding(SelectHourAvtivity target) {
    // The decor view is the root, so all five ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectHourAvtivity_ViewBinding(final SelectHourAvtivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'setIbBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    // The debounced listener runs setIbBack once even for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.lblToolbarTitle = Utils.findRequiredViewAsType(source, R.id.lbl_toolbar_title, "field 'lblToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.lblDateInfo = Utils.findRequiredViewAsType(source, R.id.lbl_date_info, "field 'lblDateInfo'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SelectHourAvtivity target = this.target;
    // target is cleared on the first call, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.lblToolbarTitle = null;
    target.recyclerView = null;
    target.lblDateInfo = null;
    target.progressBar = null;

    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
