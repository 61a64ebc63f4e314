/* Stand-in for the SweetAlertDialog library's dialog: a plain Dialog built in code with a type label,
   title, content and a confirm button that calls the confirm listener (or dismisses when none is set). */
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final ProgressHelper progressHelper = new ProgressHelper();
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private String titleText;
    private String contentText;
    private OnSweetClickListener confirmListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView typeView = new TextView(context);
        // A text label stands for the alert type here, whereas the library draws an animated icon
        // for each type.
        typeView.setText(alertType == SUCCESS_TYPE ? "Başarılı" : alertType == ERROR_TYPE ? "Hata" : "");
        typeView.setVisibility(typeView.length() == 0 ? View.GONE : View.VISIBLE);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        contentView.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(this);
            } else {
                // With no confirm listener, this stub dismisses at once, whereas the library's
                // dialog dismisses with its closing animation.
                dismiss();
            }
        });

        root.addView(typeView);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(confirmButton);
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        contentView.setText(text);
        contentView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getContentText() {
        return contentText;
    }
}
