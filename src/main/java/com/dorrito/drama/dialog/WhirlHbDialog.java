/*
 * Shows a reward dialog with a gold amount that back presses and outside taps can't dismiss. The
 * close icon cancels it, and the button row forwards taps to the listener set with setBtnClick,
 * doing nothing when none is set.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.drama.R;

public class WhirlHbDialog extends Dialog {
    private Context mContext;
    private ImageView iv_close;
    private TextView tv_gold_num;
    private LinearLayout ll_btn;
    private OnBtnClick onBtnClick;

    public void setBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public interface OnBtnClick {
        void onClick();
    }

    public WhirlHbDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        setContentView(R.layout.dialog_whirl_hb);
        iv_close = findViewById(R.id.iv_close);
        tv_gold_num = findViewById(R.id.tv_gold_num);
        ll_btn = findViewById(R.id.ll_btn);
        // Only the close icon closes the dialog; the button row never dismisses it itself.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        iv_close.setOnClickListener(view -> this.cancel());
        ll_btn.setOnClickListener(view -> {
            if (onBtnClick != null) onBtnClick.onClick();
        });
    }

    /**
     * Non-positive amounts show 5000 instead, so setData(0) shows "5000"; returns this for
     * chaining.
     */
    public WhirlHbDialog setData(int goldNum) {
        if (goldNum > 0) tv_gold_num.setText(String.valueOf(goldNum));
        else tv_gold_num.setText(String.valueOf(5_000));
        return this;
    }
}
