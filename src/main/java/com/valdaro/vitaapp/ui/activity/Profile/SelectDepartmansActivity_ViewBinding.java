/*
 * Connects SelectDepartmansActivity's exit button, title label and recycler view to its fields,
 * routes exit-button clicks to setIbBack, and reverses this once in unbind. The one-argument
 * constructor searches the activity's whole window through its decor view; the two-argument one
 * searches any given root.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class SelectDepartmansActivity_ViewBinding implements Unbinder {
  private SelectDepartmansActivity target;

  private View viewIbExit;

  public SelectDepartmansActivity_ViewBinding(SelectDepartmansActivity target) {
    // The decor view is the window's root, so ids are found anywhere in the content set by
    // setContentView, which must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDepartmansActivity_ViewBinding(final SelectDepartmansActivity target,
      View source) {
    this.target = target;

    View view;
    // Only the exit button is clickable, so it is the only view also kept in viewIbExit for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.ib_exit, "field 'ibExit' and method 'setIbBack'");
    target.ibExit = Utils.castView(view, R.id.ib_exit, "field 'ibExit'", ImageButton.class);
    viewIbExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbBack();
      }
    });
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lblTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDepartmansActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibExit = null;
    target.lblTitle = null;
    target.recyclerView = null;

    // Removing the listener drops its captured reference to the activity, so the button no longer
    // keeps the activity reachable.
    viewIbExit.setOnClickListener(null);
    viewIbExit = null;
  }
}
