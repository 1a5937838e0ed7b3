/*
 * Modal privacy-statement dialog that reports the user's choice through ConfirmedCallback. The
 * constructor turns off both the back key and outside touches, and onCreate wires the two buttons.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrito.drama.R;

/**
 * 首次启动的隐私政策说明弹窗
 * The title and statement text come from the layout. The user can only leave through agree or
 * decline, and both dismiss before calling back.
 */
public class PermissionStatementDialog extends Dialog {
    private ConfirmedCallback callback;
    private TextView tv_agree;
    private TextView tv_disagree;

    /**
     * The layout is set in onCreate, which runs on the first show().
     */
    public PermissionStatementDialog(Context context, ConfirmedCallback callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_statement);
        tv_agree = findViewById(R.id.tv_agree);
        tv_disagree = findViewById(R.id.tv_disagree);
        // 同意
        tv_agree.setOnClickListener(v -> {
            dismiss();
            // A null callback is allowed; the dialog then just closes.
            if (callback != null) callback.onConfirmed();
        });
        // 不同意
        tv_disagree.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCancel();
        });
    }

    /**
     * Neither method is called on back or outside touch, because both are disabled in the
     * constructor.
     */
    public interface ConfirmedCallback {
        void onConfirmed();

        void onCancel();
    }
}
