/*
 * Shows a title, a description and left and right buttons, and forwards each button tap to its own
 * listener without closing the dialog. setData fills the texts and hides any view whose text is
 * empty, so the same layout serves one- or two-button prompts. Views are bound in the constructor,
 * and neither cancel path is enabled, so the dialog stays up until it is dismissed in code.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrito.drama.R;

/**
 * @desc: 管理自动续费
 */
public class ManageAutoRenewPayDialog extends Dialog {
    private Context mContext;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_left;
    private TextView tv_right;
    private OnClickLeftListener onClickLeftListener;
    private OnClickRightListener onClickRightListener;

    public ManageAutoRenewPayDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
        setContentView(R.layout.dialog_manage_auto_renew_pay);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setView();
    }

    private void setView() {
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);

        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);

        // The listener decides whether to dismiss; this handler only forwards the tap.
        tv_left.setOnClickListener(view -> {
            if (onClickLeftListener != null) {
                onClickLeftListener.onClick();
            }
        });
        tv_right.setOnClickListener(view -> {
            if (onClickRightListener != null) {
                onClickRightListener.onClick();
            }
        });
    }


    /**
     * An empty or null argument hides the matching view with GONE instead of keeping the layout
     * text. For example, setData(desc, "", "Cancel", "OK") shows no title and both buttons.
     * Nothing here sets a view back to visible, so a later call that passes text for a hidden view
     * sets its text but leaves it hidden.
     */
    public ManageAutoRenewPayDialog setData(String desc,String title,String leftTxt,String rightTxt) {
        if (tv_desc != null && !TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        }else {
            tv_desc.setVisibility(View.GONE);
        }
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }else {
            tv_title.setVisibility(View.GONE);
        }
        if (tv_left != null && !TextUtils.isEmpty(leftTxt)) {
            tv_left.setText(leftTxt);
        }else {
            tv_left.setVisibility(View.GONE);
        }
        if (tv_right != null && !TextUtils.isEmpty(rightTxt)) {
            tv_right.setText(rightTxt);
        }else {
            tv_right.setVisibility(View.GONE);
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
