/*
 * Stand-in for SweetAlertDialogSwitch, a SweetAlertDialog variant with an on/off switch that the
 * served SweetAlert 1.3 library does not contain. It is a plain Dialog in the SweetAlert style:
 * title, content, a labelled switch, Cancel and Confirm buttons (the library's ids title_text,
 * content_text, cancel_button, confirm_button; the switch is android.R.id.toggle). Confirm and
 * Cancel call their listener, or close the dialog when none is set; a user toggle of the switch
 * calls the check-change listener. changeAlertType(PROGRESS_TYPE) turns the dialog into a spinner
 * (buttons and switch hidden); the other types show the buttons again, the switch only for
 * NORMAL_TYPE.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

public class SweetAlertDialogSwitch extends Dialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialogSwitch sweetAlertDialog);
    }

    public interface OnSweetCheckChangeListener {
        void onCheckChange(SweetAlertDialogSwitch sweetAlertDialog, boolean isChecked);
    }

    private int alertType;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private String switchText;
    private boolean showCancel;
    private boolean switchChecked;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;
    private OnSweetCheckChangeListener checkChangeListener;

    private TextView titleView;
    private TextView contentView;
    private Switch switchView;
    private Button confirmButton;
    private Button cancelButton;
    private ProgressBar progress;

    public SweetAlertDialogSwitch(Context context, int alertType) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundResource(R.drawable.dialog_background);
        root.setPadding(30, 30, 30, 30);

        progress = new ProgressBar(c);
        root.addView(progress);

        titleView = new TextView(c);
        titleView.setId(R.id.title_text);
        titleView.setTextSize(19);
        titleView.setTextColor(Color.parseColor("#575757"));
        root.addView(titleView);

        contentView = new TextView(c);
        contentView.setId(R.id.content_text);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(Color.parseColor("#797979"));
        root.addView(contentView);

        switchView = new Switch(c);
        switchView.setId(android.R.id.toggle);
        root.addView(switchView);

        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(c);
        cancelButton.setId(R.id.cancel_button);
        cancelButton.setBackgroundResource(R.drawable.gray_button_background);
        cancelButton.setOnClickListener(v -> {
            if (cancelClickListener != null) cancelClickListener.onClick(this);
            else dismissWithAnimation();
        });
        buttons.addView(cancelButton);
        confirmButton = new Button(c);
        confirmButton.setId(R.id.confirm_button);
        confirmButton.setBackgroundResource(R.drawable.blue_button_background);
        confirmButton.setOnClickListener(v -> {
            if (confirmClickListener != null) confirmClickListener.onClick(this);
            else dismissWithAnimation();
        });
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);

        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        showCancelButton(showCancel);
        setSwitchText(switchText);
        setSwitchCheck(switchChecked);
        changeAlertType(alertType);
        switchView.setOnCheckedChangeListener((b, isChecked) -> {
            switchChecked = isChecked;
            if (checkChangeListener != null) checkChangeListener.onCheckChange(this, isChecked);
        });
    }

    public int getAlerType() {
        return alertType;
    }

    public String getTitleText() {
        return titleText;
    }

    public SweetAlertDialogSwitch setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialogSwitch setContentText(String text) {
        contentText = text;
        if (contentView != null) {
            contentView.setText(text);
            contentView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialogSwitch setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null) confirmButton.setText(text == null ? "OK" : text);
        return this;
    }

    public SweetAlertDialogSwitch setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) cancelButton.setText(text == null ? "Cancel" : text);
        return this;
    }

    public SweetAlertDialogSwitch showCancelButton(boolean show) {
        showCancel = show;
        if (cancelButton != null) cancelButton.setVisibility(show && alertType != SweetAlertDialog.PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialogSwitch setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialogSwitch setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialogSwitch setSwitchText(String text) {
        switchText = text;
        if (switchView != null) switchView.setText(text);
        return this;
    }

    public SweetAlertDialogSwitch setSwitchCheck(boolean checked) {
        switchChecked = checked;
        if (switchView != null) switchView.setChecked(checked);
        return this;
    }

    public SweetAlertDialogSwitch setCheckChangeListener(OnSweetCheckChangeListener listener) {
        checkChangeListener = listener;
        return this;
    }

    public void changeAlertType(int type) {
        alertType = type;
        if (progress == null) return;
        boolean busy = type == SweetAlertDialog.PROGRESS_TYPE;
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(busy ? View.GONE : View.VISIBLE);
        switchView.setVisibility(type == SweetAlertDialog.NORMAL_TYPE ? View.VISIBLE : View.GONE);
        showCancelButton(showCancel);
    }

    /**
     * Closes the dialog at once with no closing animation, unlike dismissWithAnimation in the
     * SweetAlert library's SweetAlertDialog, which plays an out animation first and dismisses when
     * it ends.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
