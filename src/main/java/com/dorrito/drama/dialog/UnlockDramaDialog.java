/*
 * Shows the ways to unlock a drama and reports the user's choice through four optional listeners.
 * setData walks the config list and, for config type 1, 2 or 3, reveals a paid-unlock line and
 * button, a membership line and button, or a watch-ad line and button, numbering the lines it
 * reveals. The type 1 config is kept in bean and passed to the money-button listener. initView
 * binds the views before initListener attaches click handlers, and back presses or outside touches
 * cannot cancel the dialog.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.drama.R;
import com.dorrito.drama.bean.UnLokcConfigBean;

import java.util.ArrayList;
import java.util.List;

public class UnlockDramaDialog extends Dialog {
    private Context mContext;

    private List<UnLokcConfigBean> list = new ArrayList<>();

    private ImageView iv_close;
    private TextView tv_desc1, tv_desc2, tv_desc3, tv_drama_money, tv_open_vip;
    private LinearLayout ll_watch_ad;
    /**
     * Stays null until setData meets a type 1 config, so the money listener receives null before
     * then.
     */
    private UnLokcConfigBean bean = null;

    public UnlockDramaDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unlock_drama, null);
        setContentView(view);
        setDialogProperty();
        initView();
        initListener();
    }

    public void setOpenVipListener(OnOpenVipListener onOpenVipListener) {
        this.onOpenVipListener = onOpenVipListener;
    }

    public void setWatchAdListener(OnWatchAdListener onWatchAdListener) {
        this.onWatchAdListener = onWatchAdListener;
    }

    public void setMoneyBtnListener(OnMoneyBtnListener onMoneyBtnListener) {
        this.onMoneyBtnListener = onMoneyBtnListener;
    }

    public void setCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * Only ever makes views visible. A view revealed by an earlier call stays visible.
     */
    public UnlockDramaDialog setData(List<UnLokcConfigBean> dramaList, String title, int pos) {
        this.list = dramaList;

        String des = "一、";

        for (int i = 0; i < dramaList.size(); i++) {
            if (dramaList.get(i).getConfigType() == 1) {
                tv_desc1.setVisibility(View.VISIBLE);
                tv_drama_money.setVisibility(View.VISIBLE);
                tv_desc1.setText("一、" + dramaList.get(i).getAmount() + "元解锁《" + title + "》全部剧集");
                tv_drama_money.setText("花" + dramaList.get(i).getAmount() + "元解锁本剧");
                bean = dramaList.get(i);
            } else if (dramaList.get(i).getConfigType() == 2) {
                tv_desc2.setVisibility(View.VISIBLE);
                tv_open_vip.setVisibility(View.VISIBLE);

                // The number reads the visibility left by configs earlier in the list, so a type 1
                // config listed after a type 2 does not renumber this line.
                if (tv_desc1.getVisibility() == View.VISIBLE) {
                    des = "二、";
                }

                tv_desc2.setText(des + "开通会员免广告，免费解锁全部剧集");

            } else if (dramaList.get(i).getConfigType() == 3) {
                tv_desc3.setVisibility(View.VISIBLE);
                ll_watch_ad.setVisibility(View.VISIBLE);

                // Type 3 is numbered third after both other lines, first after neither, and second
                // after exactly one.
                if (tv_desc1.getVisibility() == View.VISIBLE && tv_desc2.getVisibility() == View.VISIBLE) {
                    des = "三、";
                } else if (tv_desc1.getVisibility() == View.GONE && tv_desc2.getVisibility() == View.GONE) {
                    des = "一、";
                } else {
                    des = "二、";
                }

                StringBuilder stringBuilder = new StringBuilder();
                // Lists the next unlockDetailNums episodes after pos. For example, pos 4 and 3
                // details give "5集、6集、7集", because pos + j + 1 is added as ints before being
                // joined to the text. A count of zero leaves the list empty.
                for (int j = 0; j < dramaList.get(i).getUnlockDetailNums(); j++) {
                    if ((j + 1) < dramaList.get(i).getUnlockDetailNums()) {
                        stringBuilder.append(pos + j + 1 + "集");
                        stringBuilder.append("、");
                    } else {
                        stringBuilder.append(pos + j + 1 + "集");
                    }
                }
                String periods = stringBuilder.toString();
                Log.e("aaaaaa","aaaaa  "+periods);
                tv_desc3.setText(des + "观看视频广告按照顺序免费解锁第【" + periods + "】");

            }
        }

        return this;
    }

    private OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onClick();
    }

    private OnMoneyBtnListener onMoneyBtnListener;

    public interface OnMoneyBtnListener {
        void onClick(UnLokcConfigBean bean);
    }

    private OnOpenVipListener onOpenVipListener;

    public interface OnOpenVipListener {
        void onClick();
    }

    private OnWatchAdListener onWatchAdListener;

    public interface OnWatchAdListener {
        void onClick();
    }

    private void initListener() {
        // Closing is left to the listener. This handler does not dismiss the dialog itself, and
        // with no listener set the button does nothing.
        iv_close.setOnClickListener(view -> {
            if (onCloseListener != null) {
                onCloseListener.onClick();
            }
        });

        // Passes the type 1 config saved by setData, so the listener knows the price being paid.
        tv_drama_money.setOnClickListener(view -> {
            if (onMoneyBtnListener != null) {
                onMoneyBtnListener.onClick(bean);
            }
        });

        tv_open_vip.setOnClickListener(view -> {
            if (onOpenVipListener != null) {
                onOpenVipListener.onClick();
            }
        });

        ll_watch_ad.setOnClickListener(view -> {
            if (onWatchAdListener != null) {
                onWatchAdListener.onClick();
            }
        });
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_desc1 = findViewById(R.id.tv_desc1);
        tv_desc2 = findViewById(R.id.tv_desc2);
        tv_desc3 = findViewById(R.id.tv_desc3);
        tv_drama_money = findViewById(R.id.tv_drama_money);
        tv_open_vip = findViewById(R.id.tv_open_vip);
        ll_watch_ad = findViewById(R.id.ll_watch_ad);
    }

    private void setDialogProperty() {
        // Back presses and outside touches cannot close the dialog, so a user leaves it only
        // through one of the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Returning true consumes the search key. Other keys get default handling, which
            // cannot cancel the dialog here.
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;
        });
    }
}
