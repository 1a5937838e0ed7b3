/*
 * Splash screen that optionally refreshes remote configuration and then gates the app behind a
 * privacy consent. initView fires the presenter's config request when the stored interval has
 * lapsed, without waiting for it, and then calls isFirstInstall. If consent was already given,
 * isFirstInstall goes straight to initApp. Otherwise a statement dialog is shown; cancelling it
 * leads to a second permission dialog, and cancelling that ends the process. The presenter answers
 * through getControlConfig, which writes the SPUtils keys that getIfNeedConfig reads on the next
 * launch, while initApp sets the flags that let later launches skip both dialogs.
 */
package com.dorrito.drama.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.App;
import com.dorrito.drama.R;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.bean.ControlConfigBean;
import com.dorrito.drama.dialog.PermissionDialog;
import com.dorrito.drama.dialog.PermissionStatementDialog;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.presenter.contract.SplashInterface;
import com.dorrito.drama.presenter.impl.SplashPresenter;
import com.dorrito.drama.util.SPUtils;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity2<SplashPresenter> implements SplashInterface {
    public static final String TAG = "SplashActivity";
    /**
     * Set true by onResume and false by onPause, so onResume calls next only when no pause has
     * happened since the previous resume.
     */
    public boolean canJump = false;
    private LinearLayout clNormal;
    private FrameLayout adLayout;
    private TextView skip_view;
    private PermissionStatementDialog permissionStatementDialog;
    private FrameLayout toplayout;
    private LinearLayout bottomlayout;

    /**
     * The type travels under the "com.dorrito.drama.from" extra.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("com.dorrito.drama.from", type);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, plus a "ref" extra.
     */
    public static void start(Context context, String type, String ref) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("com.dorrito.drama.from", type);
        intent.putExtra("ref", ref);
        context.startActivity(intent);
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected String getActivityName() {
        return "SplashPage";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init();
        clNormal = findViewById(R.id.clNormal);
        toplayout = findViewById(R.id.toplayout);
        adLayout = findViewById(R.id.adLayout);
        bottomlayout = findViewById(R.id.bottomlayout);
        skip_view = findViewById(R.id.skip_view);
        // The request is not awaited, so isFirstInstall below can move on to MainActivity before
        // the config response arrives.
        if (getIfNeedConfig()) {
            // 获取配置
            mPresenter.setControlConfig();
        }

        isFirstInstall();

        clNormal.setVisibility(View.VISIBLE);
        skip_view.setVisibility(View.INVISIBLE);
        // 设定 activity_splash_view的高度
        ViewGroup.LayoutParams topParams = toplayout.getLayoutParams();
        // Together with the 0.17 share below, this splits the full display height, about 1660 and
        // 340 pixels on a 2000-pixel screen; the int casts truncate, so the two can sum to a pixel
        // short.
        topParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.83f);
        toplayout.setLayoutParams(topParams);
        // 设定 logo_layout 的高度
        ViewGroup.LayoutParams bottomParams = bottomlayout.getLayoutParams();
        bottomParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.17f);
        bottomlayout.setLayoutParams(bottomParams);
    }

    /**
     * Called back by the presenter with the config response. It stores the interval in minutes and
     * the fetch time, which getIfNeedConfig compares on the next launch.
     */
    @Override
    public void getControlConfig(ControlConfigBean res) {
        // 保存配置
        SPUtils.getInstance().put("config_request_interval", res.getInterval());
        SPUtils.getInstance().put("config_time", System.currentTimeMillis());

        // Entries with no matching name are ignored, and a repeated name overwrites the values
        // stored for the earlier one.
        for (ControlConfigBean.ConfDTO item : res.getConf()) {
            if ("reward_service_link".equalsIgnoreCase(item.getName())) {
                SPUtils.getInstance().put("reward_service_link_e1", item.getE1());
                SPUtils.getInstance().put("reward_service_link_e2", item.getE2());
            }
            if ("fans_service_link".equalsIgnoreCase(item.getName())) {
                SPUtils.getInstance().put("fans_service_link_e1", item.getE1());
                SPUtils.getInstance().put("fans_service_link_e2", item.getE2());
            }
            if ("universal_service_link".equalsIgnoreCase(item.getName())) {
                SPUtils.getInstance().put("universal_service_link_e1", item.getE1());
                SPUtils.getInstance().put("universal_service_link_e2", item.getE2());
            }
            // Unlike the three names above, this name and market_auditing must match exactly,
            // including case.
            if ("join_platform_link".equals(item.getName())) {
                SPUtils.getInstance().put("join_platform_link_e1", item.getE1());
                SPUtils.getInstance().put("join_platform_link_e2", item.getE2());
            }
            // Only e1 is kept for this entry.
            if ("market_auditing".equals(item.getName())) {
                SPUtils.getInstance().put("market_auditing", item.getE1());
            }
        }
    }

    /**
     * privacy_agree is the only gate. Until consent is given, every launch overwrites both
     * new-user timestamps with the current time.
     */
    private void isFirstInstall() {
        SPUtils.getInstance().getBoolean("first_open_app_new", true);
        if (SPUtils.getInstance().getBoolean("privacy_agree", false)) {
            initApp();
            return;
        }
        SPUtils.getInstance().put("new_hand_sp_time", System.currentTimeMillis());
        SPUtils.getInstance().put("new_user_time", System.currentTimeMillis());
        showPermissionStatementDialog();
    }

    private void showPermissionStatementDialog() {
        // Kept in a field so onDestroy can dismiss it.
        permissionStatementDialog = new PermissionStatementDialog(SplashActivity.this,
                new PermissionStatementDialog.ConfirmedCallback() {
                    @Override
                    public void onConfirmed() {
                        // A string under a different key from the boolean first_open_app_new that
                        // initApp writes.
                        SPUtils.getInstance().put("first_open_app", "false");

                        initApp();
                    }

                    @Override
                    public void onCancel() {
                        continuePermission();
                    }
                });
        permissionStatementDialog.show();
    }

    /**
     * Writing privacy_agree true is what makes isFirstInstall skip the dialogs on later launches.
     * The activity finishes after starting MainActivity, so the splash is not left on the back
     * stack.
     */
    public void initApp() {
        SPUtils.getInstance().put("first_open_app_new", false);
        SPUtils.getInstance().put("privacy_agree", true);
        App.get().initApp(0);
        MainActivity.start(SplashActivity.this, "\u542f\u52a8\u9875");
        finish();
    }

    /**
     * Reached only when the statement dialog is cancelled; confirming takes the same path as
     * confirming the statement.
     */
    private void continuePermission() {
        // 再弹一个，让其继续权限允许
        PermissionDialog permissionDialog = new PermissionDialog(SplashActivity.this,
                new PermissionDialog.PermissionConfirmedCallback() {
                    @Override
                    public void onConfirmed() {
                        SPUtils.getInstance().put("first_open_app", "false");
                        SplashActivity.this.initApp();
                    }

                    @Override
                    public void onCancel() {
                        // Closes this activity and those below it in the task before ending the
                        // process.
                        finishAffinity();
                        System.exit(0);
                    }
                });
        permissionDialog.show();
    }

    /**
     * Left empty so the back key does not close the splash screen.
     */
    @Override
    public void onBackPressedSupport() {

    }

    /**
     * Errors are ignored; because config_time is left unchanged, the next launch requests the
     * config again.
     */
    @Override
    public void showError(String message) {

    }


    /**
     * 拉起接口是否需要请求  默认半小时
     */
    private boolean getIfNeedConfig() {
        // With the default of 0, a first launch always requests config; the interval defaults to
        // 30 minutes.
        long configTime = SPUtils.getInstance().getLong("config_time", 0L);
        int interval = SPUtils.getInstance().getInt("config_request_interval", 30);
        // 转换分钟为毫秒
        long intervalMillis = interval * 60 * 1000L;
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so exactly one full interval after the last fetch no request
        // is made yet.
        if (currentTime - configTime > intervalMillis) {
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Copies the flag into the activity's own intent so later getIntent() reads see the newest
        // value.
        boolean onlyFinish = intent.getBooleanExtra("OnlyFinish", false);
        getIntent().putExtra("OnlyFinish", onlyFinish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        if (permissionStatementDialog != null && permissionStatementDialog.isShowing()) {
            permissionStatementDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        if (canJump) {
            next();
        }
        canJump = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    private void next() {
        if (!canJump) {
            canJump = true;
            return;
        }
    }
}
