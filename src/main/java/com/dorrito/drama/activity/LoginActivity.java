/*
 * Runs the WeChat login page. After several checks, the login button sends a WeChat auth request;
 * the resulting code arrives as a sticky LoginEvent, which getLoginState forwards to
 * LoginPresenter.setLogin. The presenter answers in getLoginInfo, which stores the token and
 * profile in SPUtils, opens MainActivity when the page was reached from the main or launch page,
 * and closes this page. If the agreement box is unchecked, its row shakes and a hint popup appears
 * above it. Two permission dialogs chain on cancel, and onDestroy dismisses every dialog and the
 * popup if still showing.
 */
package com.dorrito.drama.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.App;
import com.dorrito.drama.R;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.base.BaseWebViewActivity;
import com.dorrito.drama.bean.LoginBean;
import com.dorrito.drama.dialog.LoadingDialog;
import com.dorrito.drama.dialog.OpenPermissionDialog;
import com.dorrito.drama.dialog.PermissionDialog;
import com.dorrito.drama.dialog.PermissionStatementDialog;
import com.dorrito.drama.event.LoginEvent;
import com.dorrito.drama.main.MainActivity;
import com.dorrito.drama.presenter.contract.LoginInterface;
import com.dorrito.drama.presenter.impl.LoginPresenter;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.ClickUtil;
import com.dorrito.drama.util.DisplayUtil;
import com.dorrito.drama.util.PermissionUtil;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.SystemUitls;
import com.dorrito.drama.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity2<LoginPresenter> implements LoginInterface {
    /**
     * Shown while setLogin is pending; dismissed in getLoginInfo and in onDestroy.
     */
    private LoadingDialog loadingDialog;
    private PermissionStatementDialog permissionStatementDialog;
    private RelativeLayout ll_to_login;
    private TextView tv_user_agreement;
    private TextView tv_privacy;
    private CheckBox cb_view;
    private LinearLayout ll_view;
    private String ref;
    /**
     * Created once in showPop and reused for every later hint.
     */
    private PopupWindow popupWindow;
    private IWXAPI api;
    private OpenPermissionDialog openPermissionDialog;

    /**
     * When these are reported missing, the login code is sent with an empty device id.
     */
    private String[] mPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Origin label read from the "ref" extra; getLoginInfo opens MainActivity only for "主页面" or
     * "启动页".
     */
    private String from = "";

    /**
     * Empty body: the inherited back handling is not invoked from this page.
     */
    @Override
    public void onBackPressedSupport() {
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        ref = getIntent().getStringExtra("ref");
        // The IWXAPI instance that the login click uses to send the auth request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        ll_to_login = findViewById(R.id.ll_to_login);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        tv_privacy = findViewById(R.id.tv_privacy);
        cb_view = findViewById(R.id.cb_view);
        ll_view = findViewById(R.id.ll_view);
        from = getIntent().getStringExtra("ref");
        loadingDialog= new LoadingDialog(this);
        initListener();

    }

    @Override
    protected void initData() {

    }

    private void initListener() {
        // Runs three checks in order: WeChat installed, then the ClickUtil fast-click guard, then
        // the agreement box. Any failure returns before a request is sent.
        ll_to_login.setOnClickListener(v -> {
            if (!Utils.isWxAppInstalledAndSupported(this)) {
                ToastLib.showLongBottomToast(this, "请检查微信是否安装？");
                return;
            }
            if (ClickUtil.isFastClick()){
                ToastLib.showLongBottomToast(this, "短时间内不可多次登录~");
                return;
            }
            if (!cb_view.isChecked()) {
                // An unchecked box shakes the agreement row and points the popup at the box,
                // without sending anything.
                setAnim(ll_view);
                showPop(cb_view);
                return;
            }
            // The auth code does not come back here; it arrives later through getLoginState.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);

        });

        tv_user_agreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("type", "服务协议");
            intent.putExtra("url", "https://appstatic.example/h5/jhk/agreement.html");
            intent.putExtra("ref", "登录页");
            startActivity(intent);
        });

        tv_privacy.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("type", "隐私政策");
            intent.putExtra("url", "https://appstatic.example/h5/jhk/privacy.html");
            intent.putExtra("ref", "登录页");
            startActivity(intent);
        });
        // Checking the box hides the hint popup; unchecking it does nothing.
        cb_view.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }


    /**
     * Sticky delivery on the main thread lets a LoginEvent posted before this subscriber became
     * active still reach it, on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getLoginState(LoginEvent event) {
        // Removing the sticky event stops it from being delivered again, so each code is sent at
        // most once.
        EventBus.getDefault().removeStickyEvent(event);
        if (TextUtils.isEmpty(event.getCode())) {
            ToastLib.showLongBottomToast(this, "code为空，登陆失败！");
            return;
        }
        // When PermissionUtil reports missing permissions, an empty device id goes with the code;
        // otherwise SystemUitls.getIMEI() is sent.
        if (PermissionUtil.lacksPermissions(this, mPermissions)) {//检测电话权限
            mPresenter.setLogin(event.getCode(), "");
        } else {
            mPresenter.setLogin(event.getCode(), SystemUitls.getIMEI());
        }
        // The loading dialog stays up until getLoginInfo runs.
        loadingDialog.show();
    }

    /**
     * 新功能权限说明
     */
    private void showPermissionStatementDialog() {
        // Confirm marks the app as opened and calls initApp; cancel falls through to a second
        // PermissionDialog.
        permissionStatementDialog = new PermissionStatementDialog(this, new PermissionStatementDialog.ConfirmedCallback() {
            @Override
            public void onConfirmed() {
                SPUtils.getInstance().put("first_open_app", "false");
                initApp();
            }

            @Override
            public void onCancel() {
                continuePermission();
            }
        });
        permissionStatementDialog.show();
        // Stores a time two hours ahead: 1000*60*60*2 is 7,200,000 ms added to the current time.
        SPUtils.getInstance().put("open_permission_time", System.currentTimeMillis() + 1000 * 60 * 60 * 2);
    }

    /**
     * 再次弹出权限框
     */
    private void continuePermission() {
        // Confirm here has the same effect as the first dialog's confirm. Cancel closes this
        // task's activities and ends the process.
        PermissionDialog permissionDialog = new PermissionDialog(this, new PermissionDialog.PermissionConfirmedCallback() {
            @Override
            public void onConfirmed() {
                SPUtils.getInstance().put("first_open_app", "false");
                initApp();
            }

            @Override
            public void onCancel() {
                LoginActivity.this.finishAffinity();
                System.exit(0);
            }
        });
        permissionDialog.show();
    }

    /**
     * Records privacy consent in SPUtils, then asks App to initialize with argument 0.
     */
    public void initApp() {
        SPUtils.getInstance().put("privacy_agree", true);
        App.get().initApp(0);
    }


    @SuppressLint("CheckResult")
    private void getPermission() {
        // The subscriber body is empty, so nothing here reacts to the grant result.
        new RxPermissions(this)
                .request(mPermissions)
                .subscribe(allGranted -> {

                });
    }

    @Override
    public void getLoginInfo(LoginBean loginBean) {
        // Dismissed before the null check, so a failed login does not leave the loading dialog up.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        // A null bean ends here: nothing is stored, there is no redirect, and the page stays open.
        if (loginBean == null) {
            return;
        }

        //用户信息存储
        SPUtils.getInstance().put("save_user_token", loginBean.getToken());
        SPUtils.getInstance().put("mine_info_id", loginBean.getUserId());
        SPUtils.getInstance().put("mine_info_name", loginBean.getNickName());
        SPUtils.getInstance().put("mine_info_head", loginBean.getAvatarUrl());
        // The server's active flag overwrites any value set earlier, including the about page's
        // three-tap value.
        SPUtils.getInstance().put("save_user_is_active", loginBean.getIsActive());
        // Only the main-page or launch-page origins redirect; any other or empty origin just
        // closes this page.
        if (!TextUtils.isEmpty(from) && (TextUtils.equals("主页面", from) || TextUtils.equals("启动页", from))) {//登录页面返回主页
            MainActivity.start(LoginActivity.this, "登录页");
        }
        LoginActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog and the popup is checked for null and showing before dismissal, since any of
        // them may never have been created.
        if (permissionStatementDialog != null && permissionStatementDialog.isShowing()) {
            permissionStatementDialog.dismiss();
        }
        if (openPermissionDialog != null && openPermissionDialog.isShowing()) {
            openPermissionDialog.dismiss();
        }
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * 隐私协议抖动动画
     */
    private void setAnim(View view) {
        // Keyframes alternate between 0 and 20 px four times. With a duration of 1800 ms and one
        // repeat, the shake plays twice, about 3.6 s in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 20, 0, 20, 0, 20, 0, 20, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(1);//重复
        animator.setDuration(1800);
        animator.start();
    }

    private void showPop(View view) {
        // A popup already showing stays in place rather than stacking a second one.
        if (null != popupWindow && popupWindow.isShowing()) {
            return;
        }
        View contentView = View.inflate(this, R.layout.dialog_login, null);
        // An unconstrained measure gives the content height before the popup is shown, which is
        // needed to place it above the anchor.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = contentView.getMeasuredHeight();
        if (popupWindow == null) {
            // Created on first use; later calls reuse the same window.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Non-focusable and not outside-touchable, so it stays up until the box is checked or the
        // page is destroyed.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        final int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        // Places the popup 6 dp left of the anchor, with its bottom 4 dp above the anchor. For an
        // anchor at (100, 1500), content height 80 px, and a density that turns 6 and 4 dp into 12
        // and 8 px, it shows at (88, 1412).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                locations[0] - DisplayUtil.dipToPx(6),
                locations[1] - contentHeight - DisplayUtil.dipToPx(4));
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);


    }
}
