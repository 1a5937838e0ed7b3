/*
 * Bottom-anchored sheet for choosing one of two payment rows and confirming. The constructor sizes
 * and positions the window, then binds the views. setData reveals the rows listed in payTypeList,
 * picks the default and fills the title and price text. The type field holds the current choice: 1
 * for the ll_zfb row, 2 for the ll_wx row. Row taps update it together with the checkboxes, and
 * tapping tv_pay passes it to OnClickBtnListener; the close icon only notifies the nested
 * OnDismissListener.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.drama.R;
import com.dorrito.drama.util.DisplayUtil;

import java.util.List;

/***
 * 选择支付方式
 */
public class PayTypeDialog extends Dialog {
    private Context mContext;
    private LinearLayout ll_zfb;
    private CheckBox cb_zfb;
    private LinearLayout ll_wx;
    /**
     * Starts at 1, so if setData never selects a row, the confirm tap still reports 1.
     */
    private int type = 1;
    private CheckBox cb_wx;
    private TextView tv_pay;
    private ImageView iv_close;
    private OnClickBtnListener onClickBtnListener;
    private TextView tv_name;
    private OnDismissListener onDismissListener;

    public PayTypeDialog(Context mContext) {
        super(mContext, R.style.custom_dialog);
        this.mContext = mContext;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_type, null);
        //去除除shape之外的padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置dialog高度为包裹内容
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        // Width is the shorter screen side, so the sheet keeps its portrait width in landscape: on
        // a 1080×2340 screen it is 1080 in either orientation.
        attributes.width = screenWidth >= screenHeight ? screenHeight : screenWidth;
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setAttributes(attributes);
        setContentView(contentView);
        setDialogProperty();
        initView();

    }

    /**
     * payTypeList and its entries must be non-null, because each Integer is unboxed for the
     * comparison; values other than 1 and 2 are ignored. Rows are only ever made visible here, so
     * whether a row starts hidden depends on the layout. Tracing [1, 2]: 1 shows ll_zfb and checks
     * cb_zfb; 2 shows ll_wx and, since ll_zfb is now visible, unchecks cb_wx and keeps type at 1.
     */
    public PayTypeDialog setData(String name, double price, List<Integer> payTypeList) {
        for (int i = 0; i < payTypeList.size(); i++) {
            Integer t = payTypeList.get(i);
            if (t == 1) {
                ll_zfb.setVisibility(View.VISIBLE);
                cb_zfb.setChecked(true);
            } else if (t == 2) {
                ll_wx.setVisibility(View.VISIBLE);
                // Tracing [2] alone, with ll_zfb left hidden by the layout: cb_wx is checked and
                // type becomes 2.
                if (ll_zfb.getVisibility() != View.VISIBLE) { //zfb不显示,才设置微信为默认
                    cb_wx.setChecked(true);
                    type = 2;
                } else {
                    cb_wx.setChecked(false);
                    cb_zfb.setChecked(true);
                    type = 1;
                }
            }
        }
        tv_name.setText("解锁《" + name + "》");
        // The double is concatenated as is, so 9.9 shows "9.9元解锁本剧" and 10 shows "10.0元解锁本剧". A
        // null name prints as "null" inside the title brackets.
        tv_pay.setText(price + "元解锁本剧");
        return this;
    }

    public PayTypeDialog setClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
        return this;
    }
    public PayTypeDialog setDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnClickBtnListener {
        void onClickBtn(int type);
    }
    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        ll_zfb = findViewById(R.id.ll_zfb);
        cb_zfb = findViewById(R.id.cb_zfb);
        iv_close = findViewById(R.id.iv_close);
        ll_wx = findViewById(R.id.ll_wx);
        cb_wx = findViewById(R.id.cb_wx);
        tv_pay = findViewById(R.id.tv_pay);
        // Only notifies the listener; the dialog is not dismissed here, so the listener must close
        // it.
        iv_close.setOnClickListener(view -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        // Dismisses only when a listener is set; without one, the tap does nothing.
        tv_pay.setOnClickListener(view -> {
             if (onClickBtnListener != null) {
                 onClickBtnListener.onClickBtn(type);
                 dismiss();
             }
        });
        // Row taps keep the two checkboxes mutually exclusive and keep type in step with them.
        ll_zfb.setOnClickListener(view -> {
            type = 1;
            cb_zfb.setChecked(true);
            cb_wx.setChecked(false);
        });
        ll_wx.setOnClickListener(view -> {
            type = 2;
            cb_zfb.setChecked(false);
            cb_wx.setChecked(true);
        });
    }

    /**
     * Back and outside touch both cancel this dialog, while KEYCODE_SEARCH is swallowed by
     * returning true.
     */
    private void setDialogProperty() {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        setOnKeyListener((dialog, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;
        });
    }
}
