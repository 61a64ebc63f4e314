/*
 * Looks up the views of a SuggestionDetailActivity by resource id and stores them in the
 * activity's fields. It also routes clicks on the send and add-tool buttons to the activity's
 * ibSendAction and setIbAddTool methods. The constructor does all of the binding at once. unbind
 * clears every field and listener, and it may be called only once per binding.
 */
package com.valdaro.vitaapp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdaro.vitaapp.R;

public class SuggestionDetailActivity_ViewBinding implements Unbinder {
  private SuggestionDetailActivity target;

  private View view7f0a01ad;

  private View view7f0a0196;

  /**
   * Uses the decor view as the search root, so views anywhere in the activity's window are found.
   */
  public SuggestionDetailActivity_ViewBinding(SuggestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionDetailActivity_ViewBinding(final SuggestionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ib_send, "field 'ibSend' and method 'ibSendAction'");
    target.ibSend = Utils.castView(view, R.id.ib_send, "field 'ibSend'", ImageButton.class);
    view7f0a01ad = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap calls ibSendAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibSendAction();
      }
    });
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_add_tool, "field 'ibAddTool' and method 'setIbAddTool'");
    target.ibAddTool = Utils.castView(view, R.id.ib_add_tool, "field 'ibAddTool'", ImageButton.class);
    view7f0a0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIbAddTool();
      }
    });
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lbl_title, "field 'lblTitle'", TextView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SuggestionDetailActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second call throws here instead
    // of hitting the nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibSend = null;
    target.etSend = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.ibAddTool = null;
    target.lblTitle = null;
    target.bottomSheet = null;
    target.rlInput = null;

    // Only these two stored button views got listeners, so only they need detaching before the
    // references are dropped.
    view7f0a01ad.setOnClickListener(null);
    view7f0a01ad = null;
    view7f0a0196.setOnClickListener(null);
    view7f0a0196 = null;
  }
}
