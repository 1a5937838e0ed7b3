/*
 * Shows permission text with an open button and a close icon. Views are bound in onCreate, which
 * Dialog calls during the first show. Text given to setContentText is stored and written in show
 * after super.show, when tv_content exists. The open button dismisses the dialog and then calls
 * OnPermissionCallBack.onConfirmed; the close icon only dismisses.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.drama.R;

public class OpenPermissionDialog extends Dialog {

    private OnPermissionCallBack callBack;
    private Button btn_open;
    private ImageView iv_close;
    private TextView tv_content;
    private Context mContext;
    private String content;

    public OpenPermissionDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    public OpenPermissionDialog setConfirmedCallback(OnPermissionCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_permission);
        tv_content = findViewById(R.id.tv_permission_content);
        setDialogProperty();
        initView();
    }

    /**
     * Text set while the dialog is already showing appears only at the next show call. An empty or
     * null content keeps the layout's text.
     */
    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }

    private void initView() {
        btn_open = findViewById(R.id.btn_open);
        iv_close = findViewById(R.id.iv_close);
        // dismiss runs before the callback, so the dialog is already closing when onConfirmed
        // runs.
        btn_open.setOnClickListener(view -> {
            dismiss();
            if (callBack != null) {
                callBack.onConfirmed();
            }
        });

        iv_close.setOnClickListener(view -> {
            dismiss();
        });
    }


    public void setContentText(String content) {
        this.content = content;
    }

    private void setDialogProperty() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Returning true consumes KEYCODE_SEARCH. Every other key returns false and gets the
        // default handling.
        setOnKeyListener((dialog, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;
        });
    }

    public interface OnPermissionCallBack {
        void onConfirmed();
    }

}
