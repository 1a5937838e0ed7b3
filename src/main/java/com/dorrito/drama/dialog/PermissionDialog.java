/*
 * Asks for a permission with a use button and a close view, and reports the choice to the
 * PermissionConfirmedCallback given at construction. Views are bound in onCreate, during the first
 * show. Both taps call cancel before the callback: the button calls onConfirmed and the close view
 * calls onCancel. Neither back nor outside touch cancels the dialog.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dorrito.drama.R;

public class PermissionDialog extends Dialog {
    private  PermissionConfirmedCallback callback;
    private Button btn_use;
    private TextView iv_close;

    public PermissionDialog(Context context,PermissionConfirmedCallback callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        iv_close = findViewById(R.id.iv_close);
        btn_use = findViewById(R.id.btn_use);
        // cancel runs first, so the dialog is already closing when the callback fires. A null
        // callback just closes the dialog.
        btn_use.setOnClickListener(v -> {
            cancel();
            if (callback != null) callback.onConfirmed();
        });
        iv_close.setOnClickListener(v -> {
            cancel();
            if (callback != null) callback.onCancel();
        });
    }

    public interface PermissionConfirmedCallback {
        void onConfirmed();
        void onCancel();
    }
}
