/*
 * Shows the about page: the app version, links to the service agreement and privacy policy, a
 * manual update check, and two hidden multi-tap gestures. initView wires every click. The update
 * row asks AboutUsPresenter for update info, which answers through getUpdateBean or
 * getUpdateError. Five taps on the channel label within a second reveal a channel label, the
 * stored oaid and the login vid. Three taps on the action area within a second write an active
 * flag into SPUtils and end the process a second later.
 */
package com.dorrito.drama.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.base.BaseWebViewActivity;
import com.dorrito.drama.bean.UpdateBean;
import com.dorrito.drama.dialog.UpdataVersionDialog;
import com.dorrito.drama.presenter.contract.AboutUsInterface;
import com.dorrito.drama.presenter.impl.AboutUsPresenter;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.AppUtils;
import com.dorrito.drama.util.SPUtils;

public class AboutusActivity extends BaseActivity2<AboutUsPresenter> implements AboutUsInterface {
    private ImageView iv_back;
    private TextView aboutus_app_name;
    private TextView aboutus_app_version;
    private RelativeLayout rl_service;
    private RelativeLayout rl_privacy;
    private TextView about_channel;
    private TextView about_oaid;
    private LinearLayout ll_about_action;
    private TextView click_to_channel;
    private RelativeLayout rl_check_update;
    private TextView tv_check_update;
    /**
     * Set only when an update is offered, so onDestroy can dismiss a dialog that is still showing.
     */
    private UpdataVersionDialog updataVersionDialog;

    /**
     * 启动该页面方法
     */
    public static void start(Context context, String ref) {
        // The origin label travels to the new page as the "ref" extra.
        Intent starter = new Intent(context, AboutusActivity.class);
        starter.putExtra("ref", ref);
        context.startActivity(starter);
    }

    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aboutus_activity;
    }

    @Override
    protected String getActivityName() {
        return "AboutusPage";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Delegates to the no-argument overload, which binds the views and sets the listeners.
        initView();
    }

    @Override
    protected void initData() {

    }

    /**
     * Binds every view and sets all click handlers. It must run before any tap or presenter
     * callback, because getUpdateBean writes to tv_check_update and the tap handlers write to
     * about_channel and about_oaid.
     */
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        aboutus_app_name = findViewById(R.id.aboutus_app_name);
        aboutus_app_version = findViewById(R.id.aboutus_app_version);
        rl_service = findViewById(R.id.rl_service);
        rl_privacy = findViewById(R.id.rl_privacy);
        about_channel = findViewById(R.id.about_channel);
        about_oaid = findViewById(R.id.about_oaid);
        ll_about_action = findViewById(R.id.ll_about_action);
        click_to_channel = findViewById(R.id.click_to_channel);

        rl_check_update = findViewById(R.id.rl_check_update);
        tv_check_update = findViewById(R.id.tv_check_update);


        iv_back.setOnClickListener(v -> finish());
        // String.valueOf turns whatever AppUtils.getVersion returns into text.
        aboutus_app_version.setText(String.valueOf(AppUtils.getVersion(this)));
        rl_service.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("type", "服务协议");
            intent.putExtra("url", "https://appstatic.example/h5/jhk/agreement.html");
            startActivity(intent);
        });
        rl_privacy.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("type", "隐私政策");
            intent.putExtra("url", "https://appstatic.example/h5/jhk/privacy.html");
            startActivity(intent);
        });
        click_to_channel.setOnClickListener(v -> {
            // Each tap feeds the five-taps-in-one-second detector.
            continuousClick(COUNTS, DURATION);
        });
        ll_about_action.setOnClickListener(v -> {
            // Passes the array length (3), so the reset array keeps the same size.
            actionClick(mActions.length, DURATION);
        });

        rl_check_update.setOnClickListener(v -> {
            // The answer comes back through getUpdateBean or getUpdateError.
            mPresenter.setAppUpdateInfo(this);
        });
    }

    //多次点击
    final static int COUNTS = 5;// 点击次数
    /**
     * Shared by both tap detectors as the window that all counted taps must fall within.
     */
    final static long DURATION = 1000;// 规定有效时间
    /**
     * Sliding window of the last COUNTS tap times, oldest first; it starts as all zeros.
     */
    long[] mHits = new long[COUNTS];

    private void continuousClick(int count, long time) {
        // Shifts every timestamp one slot left, dropping the oldest, then stores this tap in the
        // last slot. With taps at 0, 200, 400, 600 and 800 ms, mHits[0] is 0 and now is 800, so 0
        // >= 800 - 1000 fires. If the first tap had been at -300, the check would fail.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - time)) {
            // Resets the window so the next trigger needs another full run of taps. A zero slot
            // passes the check only while uptime is under one second.
            mHits = new long[count];
            ToastLib.showShortBottomToast(this, "连续点击了" + COUNTS + "次");
            // Shows a fixed channel label, not one read from storage.
            about_channel.setText("drama_huawei");
            String oaid = SPUtils.getInstance().getString("oaid");
            ToastLib.showShortBottomToast(this, "当前设备VID: " + SPUtils.getInstance().getString("login_vid"));
            // The oaid line is filled only when a value is stored; otherwise the label keeps its
            // current text.
            if (!TextUtils.isEmpty(oaid)) {
                about_oaid.setText("oaid:" + oaid);
            }
        }
    }


    /**
     * Same sliding window as mHits but sized 3, so three taps within DURATION trigger the action.
     */
    long[] mActions = new long[3];//点击行为次数
    /**
     * Bound to the main looper, so the delayed exit runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void actionClick(int count, long time) {
        System.arraycopy(mActions, 1, mActions, 0, mActions.length - 1);
        mActions[mActions.length - 1] = SystemClock.uptimeMillis();
        if (mActions[0] >= (SystemClock.uptimeMillis() - time)) {
            mActions = new long[count];
            // Stores the active flag as 2. LoginActivity writes the same key from the login
            // response.
            SPUtils.getInstance().put("save_user_is_active", 2);
            ToastLib.showShortBottomToast(this, "应用已激活,请重新进入应用");
            // Waits one second so the toast can appear before finishAffinity closes this task's
            // activities and System.exit ends the process.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAffinity();
                    System.exit(0);
                }
            }, 1000);
        }
    }


    @Override
    public void getUpdateBean(UpdateBean bean) {
        // A null bean and update type 0 both mean nothing newer exists; the label and a toast
        // report this.
        if (bean == null || bean.getUpdateType() == 0) {
            tv_check_update.setText("已是最新版本");
            ToastLib.showLongBottomToast(this, "当前版本为最新版本");
            return;
        }
        // Clears the label, then builds the dialog from the bean's notes and download link,
        // passing the fixed flag values unchanged.
        tv_check_update.setText("");
        updataVersionDialog = UpdataVersionDialog.getInstance(this, "");
        updataVersionDialog
                .setDesc(bean.getNotes())//描述
                .setUpdateUrl(bean.getDownLink())//地址
                .forcedUpdatesStatus(-1)
                .fromPage(2)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open update dialog so it does not outlive this window.
        if (updataVersionDialog != null && updataVersionDialog.isShowing()) {
            updataVersionDialog.dismiss();
        }
    }

    @Override
    public void getUpdateError(String msg) {
        // Shows the presenter's message as is; the update label stays unchanged.
        ToastLib.showLongBottomToast(this, msg);
    }
}
