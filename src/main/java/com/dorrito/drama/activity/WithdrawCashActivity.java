/*
 * Shows the user's coin and cash balances, a three-column grid of withdrawal options and a
 * withdraw button whose state depends on a fifteen-minute wait and on the balance. Each onResume
 * asks the presenter for user info and for the option list. The presenter answers through getInfo,
 * getWithdrawConfigList or the error callbacks, which fill the views and decide the button again.
 * initView stores the day's first open time in SPUtils under "today_open_app_time", and every wait
 * check measures from it. The chosen option lives in pos and mBean, which the item click, the list
 * callback and the withdraw click all share.
 */
package com.dorrito.drama.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.adapter.WithdrawCashAdapter;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.bean.VideoUserTaskMsgListDTO;
import com.dorrito.drama.bean.WithdrawConfigListBean;
import com.dorrito.drama.observe.ServerObservable;
import com.dorrito.drama.presenter.contract.WithdrawCashInterface;
import com.dorrito.drama.presenter.impl.WithdrawCashPresenter;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.TimeUtil;
import com.dorrito.drama.view.marqueeview.TextBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WithdrawCashInterface so the presenter built in createPresenter can call back with
 * results on this activity.
 */
public class WithdrawCashActivity extends BaseActivity2<WithdrawCashPresenter> implements WithdrawCashInterface {

    public static final String TAG = WithdrawCashActivity.class.getSimpleName();
    private TextBannerView tbv_view;
    private ImageView iv_back;
    private TextView tv_detail;
    private TextView tv_gold_num, tv_money, tv_wx_bind, tv_withdraw_money;
    private TextView tv_desc, tv_btn;
    private RecyclerView rv_view;
    private List<VideoUserTaskMsgListDTO> list;
    private View in_loading, in_empty, in_error;
    private WithdrawCashAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; getWithdrawConfigList clears and refills
     * it in place so the adapter sees the new items after a notify.
     */
    private List<WithdrawConfigListBean> mList = new ArrayList<>();
    /**
     * Index of the chosen option, starting at 0 to match adapter.setPos(0); each list reload picks
     * mBean at this index, so it must stay below the new list's size.
     */
    private int pos = 0;
    /**
     * Chosen option, null until the first list arrives or an item is clicked.
     */
    private WithdrawConfigListBean mBean;
    /**
     * Latest user info from getInfo; every balance check treats null as not enough.
     */
    private UserInfoBean userInfoBean;
    /**
     * Only one countdown at a time: setTime cancels the previous one before starting another.
     */
    private CountDownTimer countDownTimer;
    private LottieAnimationView lav_loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    protected WithdrawCashPresenter createPresenter() {
        return new WithdrawCashPresenter(this);
    }


    @Override
    protected void initData() {
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        tbv_view = findViewById(R.id.tbv_view);
        iv_back = findViewById(R.id.iv_back);
        tv_detail = findViewById(R.id.tv_detail);
        tv_gold_num = findViewById(R.id.tv_gold_num);
        tv_money = findViewById(R.id.tv_money);
        tv_wx_bind = findViewById(R.id.tv_wx_bind);
        tv_withdraw_money = findViewById(R.id.tv_withdraw_money);
        rv_view = findViewById(R.id.rv_view);
        tv_desc = findViewById(R.id.tv_desc);
        tv_btn = findViewById(R.id.tv_btn);
        in_loading = findViewById(R.id.in_loading);
        in_empty = findViewById(R.id.in_empty);
        in_error = findViewById(R.id.in_error);

        lav_loading = findViewById(R.id.lav_loading);
        // Loads the loading animation from the assets file synchronously, before the first request
        // is sent.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, "loading.json");
        lav_loading.setComposition(composition);
        // 记录今天首次打开的时间
        if (!DateUtils.isToday(SPUtils.getInstance().getLong("today_open_app_time", 0))) {
            SPUtils.getInstance().put("today_open_app_time", System.currentTimeMillis());
        }
        // Starts disabled with the normal label until the balance and option data decide.
        setBtnView(false, "");

        list = new ArrayList<>();
        adapter = new WithdrawCashAdapter(this, mList);
        // Options are laid out three per row.
        rv_view.setLayoutManager(new GridLayoutManager(this, 3));
        rv_view.setAdapter(adapter);
        // 默认第一个
        adapter.setPos(0);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity or DetailActivity refreshes the
        // bind state, the balance and the options.
        getData();
        // 启动轮播器
        tbv_view.startViewAnimator();
    }

     /**
      * The two requests have no order between them, so getInfo and getWithdrawConfigList can
      * arrive either way round; both re-check the button for that reason. The loading view shows
      * until the list callback answers.
      */
     private void getData() {
        mPresenter.setInfo();
        mPresenter.setWithdrawConfigList();
        setView(View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    private void initListener() {

        // 点击返回
        iv_back.setOnClickListener(v -> finish());

        // 点击明细
        tv_detail.setOnClickListener(v -> {
            Intent intent = new Intent(this, DetailActivity.class);
            startActivity(intent);
        });

        // 点击提现金额选项,判断提现的间隔时间
        adapter.setItemClickListener((bean, pos) -> {
            // Highlights the item and remembers its index and bean for the withdraw click and for
            // later list reloads.
            adapter.setPos(pos);
            this.pos = pos;
            this.mBean = bean;
            // The wait counts from the day's first open. E.g. opened 10 minutes ago: 900000 -
            // 600000 = 300000 ms, so a five-minute countdown starts and the balance is not
            // checked.
            long lastOpenTime = SPUtils.getInstance().getLong("today_open_app_time", 0);
            // 判断时间是否超过15分钟
            if (System.currentTimeMillis() - lastOpenTime > 15 * 60 * 1000) {
                // 现在时间 - 之前时间 ＞ 15分钟
                // 判断可提现金额是否足
                if (userInfoBean == null || bean.getAmount() > userInfoBean.getShortVideoAmount()) {
                    // 前端显示提现金额不足
                    setBtnView(false, "");
                }
                // 设置按钮
                else {
                    this.mBean = bean;
                    setBtnView(true, "");
                }
            } else {
                // 前端显示需15分钟后可提现
                setTime(15 * 60 * 1000 - (System.currentTimeMillis() - lastOpenTime));
            }
        });
        // 点击微信绑定
        tv_wx_bind.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        // 点击提现
        tv_btn.setOnClickListener(v -> {
            // 判断可提现金额是否足
            if (userInfoBean == null || mBean.getAmount() > userInfoBean.getShortVideoAmount()) {
                // 金额不足时提示提现失败
                ToastLib.showShortBottomToast(this, "提现失败，请稍后再试！");
            }
            // 提交请求
            else {
                // Only reached when the balance covers the option; the presenter reports back
                // through getWithdraw or getWithdrawError.
                mPresenter.setWithdraw(mBean.getId());
            }
        });
    }

    /**
     * 设置倒计时
     */
    private void setTime(long millisInFuture) {
        // Each click inside the wait window restarts the countdown from the freshly computed
        // remaining time; cancelling first stops two timers from both writing the button label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second and writes the remaining time, formatted by TimeUtil.timeMinSFigure,
        // into the disabled button. onFinish enables it, and the balance is weighed again only on
        // the next click, getInfo call or list load.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 修改按钮文字和状态
                setBtnView(false, TimeUtil.timeMinSFigure(millisUntilFinished) + "后可提现");
            }

            @Override
            public void onFinish() {
                // 启用按钮
                setBtnView(true, "");
            }
        }.start();
    }

    /**
     * @param isBind 是否绑定微信
     */
    private void setBindWx(boolean isBind) {
        // 修改绑定按钮
        if (isBind) {
            // Once bound, the link is disabled and grey, so it can no longer open the login
            // screen.
            tv_wx_bind.setText("已绑定微信");
            tv_wx_bind.setEnabled(false);
            tv_wx_bind.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            tv_wx_bind.setText("点此处绑定微信");
            tv_wx_bind.setEnabled(true);
            tv_wx_bind.setTextColor(getResources().getColor(R.color.color_ff1846));
        }
    }

    /**
     * @param isEnable 是否启用
     * @param text     默认为空
     */
    private void setBtnView(boolean isEnable, String text) {
        // The disabled branch shows a given text, such as the countdown, or falls back to the
        // normal label, so one call serves both the low-balance case and the waiting case.
        if (isEnable) {
            tv_btn.setEnabled(true);
            tv_btn.setBackground(getResources().getDrawable(R.drawable.shape_ff003c_22));
            tv_btn.setText("立即提现");
            tv_btn.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_btn.setEnabled(false);
            tv_btn.setBackground(getResources().getDrawable(R.drawable.shape_e6e6e6_22));
            if (!TextUtils.isEmpty(text)) tv_btn.setText(text);
            else tv_btn.setText("立即提现");
            tv_btn.setTextColor(getResources().getColor(R.color.color_9b9b9b));
        }
    }

    /**
     * 判断 list1 中的元素是否都包含在 list2 中
     */
    private boolean allContainedIn(List<VideoUserTaskMsgListDTO> list1, List<VideoUserTaskMsgListDTO> list2) {
        List<VideoUserTaskMsgListDTO> copy = new ArrayList<>();
        copy.addAll(list1);
        // 只保留 list2 中也有的元素，没有被移除的即全部包含
        return !copy.retainAll(list2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止播报器
        tbv_view.stopViewAnimator();
        // 倒计时停止
        if (countDownTimer != null) {
            // Without the cancel the timer would keep calling setBtnView after the activity is
            // gone.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with startViewAnimator in onResume, so the banner runs only while the screen is
        // in front.
        tbv_view.stopViewAnimator();
    }

    @Override
    public void getInfo(UserInfoBean userInfoBean) {
        // A null answer is ignored and the previous values stay on screen.
        if (userInfoBean == null) return;
        this.userInfoBean = userInfoBean;
        // Coins are shown as returned, and both amounts get the "元" suffix with no conversion.
        tv_gold_num.setText(String.valueOf(userInfoBean.getAward()));
        // TODO 显示是分还是元？
        tv_money.setText(userInfoBean.getShortVideoAmount() + "元");
        tv_withdraw_money.setText(userInfoBean.getWithdrawTotalAmount() + "元");
        // 通知我的变化账户变化，来修改数值
        ServerObservable.getObservable().notifyObservers(userInfoBean);
        setBindWx(userInfoBean.isBindWeiXin());
        // The options may have come first: after the wait, weigh the chosen one against this
        // balance.
        if (mBean != null && System.currentTimeMillis() - SPUtils.getInstance().getLong("today_open_app_time", 0) > 15 * 60 * 1000) {
            // Equal amounts are enough: with an option of 5 and a balance of 5 the button is
            // enabled, with a balance of 3 it is disabled. Inside the wait window the countdown
            // keeps control of the button.
            setBtnView(mBean.getAmount() <= userInfoBean.getShortVideoAmount(), "");
        }
    }

    @Override
    public void getWithdrawConfigList(List<WithdrawConfigListBean> configs) {
        // A null or empty list shows the empty view instead of the grid.
        if (configs != null && configs.size() >= 1) {
            mList.clear();
            mList.addAll(configs);
            adapter.notifyDataSetChanged();
            // Switches from the loading view to the grid.
            setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            // 选择中pos
            mBean = configs.get(pos);
            long lastOpenTime = SPUtils.getInstance().getLong("today_open_app_time", 0);
            // Same wait and balance rules as the item click, applied to the option at pos. If
            // getInfo has not answered yet, userInfoBean is null and the button stays disabled
            // until getInfo checks again.
            if (System.currentTimeMillis() - lastOpenTime > 15 * 60 * 1000) {
                // 现在时间 - 之前时间 ＞ 15分钟
                // 判断可提现金额是否足
                if (userInfoBean == null || configs.get(pos).getAmount() > userInfoBean.getShortVideoAmount()) {
                    // 前端显示提现金额不足
                    setBtnView(false, "");
                }
                // 设置按钮
                else {
                    setBtnView(true, "");
                }
            } else {
                // 前端显示需15分钟后可提现
                setTime(15 * 60 * 1000 - (System.currentTimeMillis() - lastOpenTime));
            }
        } else setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);

    }

    @Override
    public void getWithdrawConfigListError(String msg) {
        // Any load error hides the grid and shows the error view; the message is not shown.
        setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    @Override
    public void getWithdraw() {
        // TODO 价钱是提现金额，还是返回的 code 码
        ToastLib.showShortBottomToast(this, "提现成功");
    }

    @Override
    public void getWithdrawError(String msg) {
        // Shows the presenter's failure message as is.
        ToastLib.showShortBottomToast(this, msg);
    }

    /**
     * 控制展示view
     */
    private void setView(int listVisibility, int loadingVisibility, int emptyVisibility, int errorVisibility) {
        // Argument order is list, loading, empty, error, and each caller makes exactly one of them
        // visible.
        rv_view.setVisibility(listVisibility);
        in_loading.setVisibility(loadingVisibility);
        in_empty.setVisibility(emptyVisibility);
        in_error.setVisibility(errorVisibility);
    }

    private void setTextBanner() {
    }
}
