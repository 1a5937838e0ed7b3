/*
 * Shows a custom_dialog-styled modal with a title, a description and a single right-hand button,
 * and forwards the button tap to the registered OnClickRightListener. Views are looked up in the
 * constructor, so setData can be called right after construction and before show. The caller
 * chains setData and then shows the dialog.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrito.drama.R;

/**
 * @desc: 账户注销
 */
public class AccWriteOffedDialog extends Dialog {
    private Context mContext;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_right;
    private OnClickLeftListener onClickLeftListener;
    private OnClickRightListener onClickRightListener;

    public AccWriteOffedDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
        setContentView(R.layout.dialog_acc_write_offed);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setView();
    }

    private void setView() {
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);

        tv_right = findViewById(R.id.tv_right);

        // The tap does not dismiss the dialog; the listener has to call dismiss if it wants the
        // dialog closed.
        tv_right.setOnClickListener(view -> {
            if (onClickRightListener != null) {
                onClickRightListener.onClick();
            }
        });
    }


    /**
     * Each argument replaces the layout's text only when it is non-empty, so passing null or ""
     * keeps whatever text the layout defines. It returns this for chaining, e.g. new
     * AccWriteOffedDialog(ctx).setData(desc, title, ok).show().
     */
    public AccWriteOffedDialog setData(String desc,String title,String rightTxt) {
        if (tv_desc != null && !TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        }
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (tv_right != null && !TextUtils.isEmpty(rightTxt)) {
            tv_right.setText(rightTxt);
        }
        return this;
    }

    public void setOnClickLeftListener(OnClickLeftListener onClickLeftListener) {
        this.onClickLeftListener = onClickLeftListener;
    }

    public void setOnClickRightListener(OnClickRightListener onClickRightListener) {
        this.onClickRightListener = onClickRightListener;
    }

    public interface OnClickLeftListener{
        void onClick();
    }

    public interface OnClickRightListener {
        void onClick();
    }

}
