/*
 * Builds a two-button confirmation dialog for account cancellation. The constructor inflates the
 * layout and wires the left and right labels to whichever listeners are set later, and setData
 * replaces the default texts. Neither button closes the dialog by itself, so it stays open unless
 * a listener dismisses it.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrito.drama.R;

/**
 * 注销 二次确认
 */
public class WriteOffDialog extends Dialog {
    private TextView tv_desc;
    private TextView tv_left;
    private TextView tv_right;
    private Context mContext;
    private OnClickLeftListener onClickLeftListener;
    private OnClickRightListener onClickRightListener;
    public WriteOffDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        setContentView(R.layout.dialog_write_off);
        this.setCancelable(false);
        // Outside taps cancel the dialog, so it can close without either listener firing.
        this.setCanceledOnTouchOutside(true);
        setView();
    }

    private void setView() {
        tv_desc = findViewById(R.id.tv_desc);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        // Listeners are read at click time, so they may be set after construction; without one,
        // the tap does nothing.
        tv_left.setOnClickListener(view -> {
            if (onClickLeftListener != null) onClickLeftListener.onClick();
        });
        tv_right.setOnClickListener(view -> {
            if (onClickRightListener != null) onClickRightListener.onClick();
        });
    }

    public WriteOffDialog setData(String desc,String leftText,String rightText) {
        // Each text is applied only when it is non-empty, so null or "" keeps the layout's default
        // label; returns this for chaining.
        if (tv_desc != null && !TextUtils.isEmpty(desc)) tv_desc.setText(desc);
        if (tv_left != null && !TextUtils.isEmpty(leftText)) tv_left.setText(leftText);
        if (tv_right != null && !TextUtils.isEmpty(rightText)) tv_right.setText(rightText);
        return this;
    }

    public interface OnClickLeftListener {
        void onClick();
    }

    public void setOnClickLeftListener(OnClickLeftListener onClickLeftListener) {
        this.onClickLeftListener = onClickLeftListener;
    }
    public interface OnClickRightListener {
        void onClick();
    }

    public void setOnClickRightListener(OnClickRightListener onClickRightListener) {
        this.onClickRightListener = onClickRightListener;
    }
}
