/*
 * Shows a reward amount with a close icon and an action button. Both controls close the dialog via
 * cancel, and the action button first notifies the OnBtnClick listener. Views are bound in the
 * constructor, so setData may be called before show.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.drama.R;

public class GetGoldDialog extends Dialog {
    private Context mContext;
    private ImageView iv_close;
    private TextView tv_gold_num;
    private LinearLayout ll_btn;
    /**
     * Non-positive amounts fall back to a fixed label. For example, setData(500) shows "+500",
     * while setData(0) or setData(-1) shows "+2000".
     */
    public  GetGoldDialog setData(long gold) {
        if (gold > 0) {
            tv_gold_num.setText("+" + gold);
        } else {
            tv_gold_num.setText("+2000");
        }
        return this;
    }
    private OnBtnClick onBtnClick;

    public void setBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public GetGoldDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
        setContentView(R.layout.dialog_get_gold);
            iv_close = findViewById(R.id.iv_close);
            tv_gold_num = findViewById(R.id.tv_gold_num);
            ll_btn = findViewById(R.id.ll_btn);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            iv_close.setOnClickListener(v -> {
                cancel();
            });
            // The listener runs before cancel, so the dialog is still showing when it is called.
            // cancel then also fires any cancel listener set on the dialog.
            ll_btn.setOnClickListener(v->{
                if (onBtnClick != null) {
                    onBtnClick.onClick();
                }
                cancel();
            });
    }

    public interface OnBtnClick{
        void onClick();
    }
}
