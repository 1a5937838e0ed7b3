/*
 * Presents a continue-payment prompt with a description, a continue button and a close icon. Taps
 * are reported through one PayContinueDiaLogOnClickListener, as onContinue and onClose. Neither
 * tap dismisses the dialog, so the listener is responsible for closing it. Views are bound in the
 * constructor, so setData can be called before show.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.drama.R;

/**
 * 继续支付dialog
 */
public class PayContinueDialog extends Dialog {
    private Context mContext;
    private ImageView iv_close;
    private Button btn_pay_continue;
    private TextView tv_desc;
    private String url;
    private PayContinueDiaLogOnClickListener payContinueDiaLogOnClickListener;

    public PayContinueDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
        setContentView(R.layout.dialog_pay_continue);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setView();
    }

    private void setView() {
        iv_close = findViewById(R.id.iv_continue_close);
        btn_pay_continue = findViewById(R.id.btn_pay_continue);
        tv_desc = findViewById(R.id.tv_desc);

        iv_close.setOnClickListener(view -> {
            if (payContinueDiaLogOnClickListener != null) {
                payContinueDiaLogOnClickListener.onClose();
            }
        });
        btn_pay_continue.setOnClickListener(view -> {
            if (payContinueDiaLogOnClickListener != null) {
                payContinueDiaLogOnClickListener.onContinue();
            }
        });

    }


    /**
     * Writes desc even when it is null or empty, replacing the layout text with an empty line.
     * Returns this for chaining.
     */
    public PayContinueDialog setData(String desc) {
        if (tv_desc != null) {
            tv_desc.setText(desc);
        }
        return this;
    }

    public void setPayContinueDiaLogOnClickListener(PayContinueDiaLogOnClickListener payContinueDiaLogOnClickListener) {
        this.payContinueDiaLogOnClickListener = payContinueDiaLogOnClickListener;
    }

    public interface PayContinueDiaLogOnClickListener{
        void onClose();
        void onContinue();
    }

}
