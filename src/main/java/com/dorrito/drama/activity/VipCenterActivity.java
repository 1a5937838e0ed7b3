/*
 * Runs the membership purchase screen. User info and a horizontal list of subscription items
 * arrive through presenter callbacks. The chosen item and payment channel go back to the presenter
 * to create an order. Each onResume reloads both user info and items. A purchase must pass the
 * agreement checkbox, an optional one-time confirmation dialog and a fast-click guard before
 * setOpenMember is called. An Alipay order string is paid on a worker thread whose result returns
 * through mHandler. A WeChat request goes through the WeChat SDK, and its outcome arrives as a
 * sticky WxPayEvent.
 */
package com.dorrito.drama.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.adapter.SubscriptionAdapter;
import com.dorrito.drama.base.BaseActivity2;
import com.dorrito.drama.base.BaseWebViewActivity;
import com.dorrito.drama.bean.ItemModelListDTO;
import com.dorrito.drama.bean.QueryPayListBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.bean.WxPayBean;
import com.dorrito.drama.dialog.AutoRenewPayDialog;
import com.dorrito.drama.dialog.ManageAutoRenewPayDialog;
import com.dorrito.drama.dialog.PayContinueDialog;
import com.dorrito.drama.event.WxPayEvent;
import com.dorrito.drama.presenter.contract.VipCenterInterface;
import com.dorrito.drama.presenter.impl.VipCenterPresenter;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.ClickUtil;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.TimeUtil;
import com.dorrito.drama.view.RoundImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the VipCenterInterface callbacks that VipCenterPresenter invokes after setInfo,
 * setQueryPayItemList, setOpenMember and setUnsign.
 */
public class VipCenterActivity extends BaseActivity2<VipCenterPresenter> implements VipCenterInterface {

    public static final String TAG = VipCenterActivity.class.getSimpleName();
    private RecyclerView rv_view;
    private LinearLayout ll_zfb, ll_wx;
    private CheckBox cb_zfb, cb_wx, cb_view;
    private ImageView iv_vip;
    private RoundImageView iv_head;
    private View in_loading, in_empty, in_error;
    private LottieAnimationView lav_loading;
    private Toolbar tb_view;
    private TextView tv_open_vip, tv_nick, tv_vip_time, tv_desc, tv_auto_pay, tv_auto_manage, tv_agreement;
    /**
     * Backing list shared by reference with SubscriptionAdapter, so getQueryPayItemList refills it
     * in place instead of replacing it.
     */
    private List<ItemModelListDTO> list = new ArrayList<>();
    private SubscriptionAdapter adapter;
    /**
     * Item the order is placed for. It is null until the first item list arrives or an item is
     * clicked, and while it is null openClick and the retention dialog do nothing.
     */
    private ItemModelListDTO itemBean;
    /**
     * pos is the selected item index and is kept across reloads. type is the payment channel
     * passed to setOpenMember: 1 for the zfb row, 2 for the wx row.
     */
    private int pos = 0, type = 1;
    private PayContinueDialog payContinueDialog;
    private AutoRenewPayDialog autoRenewPayDialog;
    private ManageAutoRenewPayDialog manageAutoRenewPayDialog;
    /**
     * what-code for messages carrying the Alipay payV2 result map. SDK_AUTH_FLAG messages fall
     * through without any action.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Read by loadAd: 0 leads to upDataPayStatus, any other value marks is_upload in preferences.
     */
    private int isUpload;
    /**
     * Latest user info. Its signStatus of 1 decides which auto-renew management dialog is shown
     * and whether its left button unsigns.
     */
    private UserInfoBean userInfoBean;

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread even though the pay thread sends the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Map returned by PayTask.payV2. resultStatus and result are read from it by
                    // key.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    String resultInfo = result.get("result");
                    try {
                        // Parses the result JSON and stores
                        // alipay_trade_app_pay_response.timestamp, converted by
                        // TimeUtil.dateToStamp, under zfb_pay_time. On a JSON or date parse error
                        // a failure toast is shown, but execution still continues to the status
                        // check below.
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        jsonObject = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                        String timestamp = jsonObject.getString("timestamp");
                        long t = TimeUtil.dateToStamp(timestamp);
                        SPUtils.getInstance().put("zfb_pay_time", t);
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                        ToastLib.showShortBottomToast(VipCenterActivity.this, "支付失败！");
                    }
                    
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // On success, runs the upload bookkeeping in loadAd, shows the success
                        // toast and closes the screen.
                        loadAd();
                        ToastLib.showShortBottomToast(VipCenterActivity.this, "恭喜成功开通超级会员，专享所有服务~");
                        finish();
                    }
                    break;
                case SDK_AUTH_FLAG:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected VipCenterPresenter createPresenter() {
        return new VipCenterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets up an immersive status bar with light icons and text.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        tb_view = findViewById(R.id.tb_view);
        iv_head = findViewById(R.id.iv_head);
        tv_nick = findViewById(R.id.tv_nick);
        iv_vip = findViewById(R.id.iv_vip);
        tv_vip_time = findViewById(R.id.tv_vip_time);
        rv_view = findViewById(R.id.rv_view);
        ll_zfb = findViewById(R.id.ll_zfb);
        cb_zfb = findViewById(R.id.cb_zfb);
        ll_wx = findViewById(R.id.ll_wx);
        cb_wx = findViewById(R.id.cb_wx);
        tv_open_vip = findViewById(R.id.tv_open_vip);
        tv_desc = findViewById(R.id.tv_desc);
        cb_view = findViewById(R.id.cb_view);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_auto_manage = findViewById(R.id.tv_auto_manage);
        // Underlines the agreement text so it reads as a link; tv_auto_pay gets the same treatment
        // below.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        in_loading = findViewById(R.id.in_loading);
        in_empty = findViewById(R.id.in_empty);
        in_error = findViewById(R.id.in_error);
        lav_loading = findViewById(R.id.lav_loading);
        tv_auto_pay = findViewById(R.id.tv_auto_pay);
        tv_auto_pay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Loads the loading animation synchronously from the asset file before the loading view
        // can be shown.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, "loading.json");
        lav_loading.setComposition(composition);

        LinearLayoutManager mManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // The adapter receives the same list instance that getQueryPayItemList later clears and
        // refills.
        adapter = new SubscriptionAdapter(this, list);
        rv_view.setLayoutManager(mManager);
        rv_view.setAdapter(adapter);

        // The dialogs are created once and must exist before initListener attaches their
        // callbacks.
        payContinueDialog = new PayContinueDialog(this);
        autoRenewPayDialog = new AutoRenewPayDialog(this);
        manageAutoRenewPayDialog = new ManageAutoRenewPayDialog(this);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes VIP status, expiry and items after returning from
        // payment or the agreement page.
        getData();
    }

    private void getData() {
        mPresenter.setInfo();
        mPresenter.setQueryPayItemList();
        // Shows the list area right away; getQueryPayItemList or its error callback then switches
        // to the empty or error view if needed.
        setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    private void initListener() {
        tb_view.setNavigationOnClickListener(v -> finish());
        tv_open_vip.setOnClickListener(v -> showRetentionVipDialog());
        tv_agreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("type", "增值服务协议");
            intent.putExtra("url", "https://app.example/h5/pay_agreement.html");
            startActivity(intent);
        });
        // An item click records the index and bean, moves the adapter highlight and rebuilds the
        // description and payment rows for that item.
        adapter.setClickListener((pos, itemBean) -> {
            this.pos = pos;
            adapter.setPos(pos);
            this.itemBean = itemBean;
            setTxtDesc();
        });
        // The two channel rows act as a radio pair: each sets type and checks only its own box.
        ll_zfb.setOnClickListener(v -> {
            type = 1;
            cb_zfb.setChecked(true);
            cb_wx.setChecked(false);
        });
        ll_wx.setOnClickListener(v -> {
            type = 2;
            cb_zfb.setChecked(false);
            cb_wx.setChecked(true);
        });
        payContinueDialog.setPayContinueDiaLogOnClickListener(new PayContinueDialog.PayContinueDiaLogOnClickListener() {
            @Override
            public void onClose() {
                payContinueDialog.dismiss();
            }

            @Override
            public void onContinue() {
                // Stores false so showRetentionVipDialog skips this dialog on every later
                // purchase, then proceeds straight to ordering.
                SPUtils.getInstance().put("isshow_paycontinue_dialog", false);
                payContinueDialog.dismiss();
                openClick();
            }
        });
        tv_auto_manage.setOnClickListener(v -> {
            // With signStatus 1 the dialog offers a close-renewal button. With no user info yet or
            // any other status, it shows a single acknowledgement button.
            if (userInfoBean != null && userInfoBean.getSignStatus() == 1) {
                manageAutoRenewPayDialog.setData("已开启自动续费", "管理自动续费", "关闭自动续费", "知道了");
                manageAutoRenewPayDialog.show();
            } else {
                manageAutoRenewPayDialog.setData("当前暂无自动续费", "管理自动续费", "", "好的");
                manageAutoRenewPayDialog.show();
            }
        });
        tv_auto_pay.setOnClickListener(v -> autoRenewPayDialog.show());
        autoRenewPayDialog.setOnClickRightListener(() -> {
            autoRenewPayDialog.dismiss();
        });
        manageAutoRenewPayDialog.setOnClickRightListener(() -> manageAutoRenewPayDialog.dismiss());
        // The left button only triggers an unsign when renewal is active; the result comes back
        // through getUnsign or getUnsignError.
        manageAutoRenewPayDialog.setOnClickLeftListener(() -> {
            if (userInfoBean != null && userInfoBean.getSignStatus() == 1) {
                mPresenter.setUnsign();
                manageAutoRenewPayDialog.dismiss();
            }
        });
    }

    /**
     * The fast-click check comes first, so even a click with no selected item is throttled. The
     * presenter answers through getOpenMember, getOpenMemberWx or getOpenMemberError.
     */
    private void openClick() {
        if (ClickUtil.isFastClick()) {
            ToastLib.showShortBottomToast(this, "短时间内不可多次提交~");
            return;
        }
        if (itemBean == null) {
            return;
        }
        mPresenter.setOpenMember(itemBean.getId(), type);
    }

    @Override
    public void getInfo(UserInfoBean bean) {
        if (bean == null) {
            return;
        }
        userInfoBean = bean;
        // The user id is shown in the nickname slot.
        tv_nick.setText(String.valueOf(bean.getUserId()));
        if (bean.isIsVip()) {
            iv_vip.setImageDrawable(getResources().getDrawable(R.drawable.label_signed));
            tv_vip_time.setVisibility(View.VISIBLE);
            // The expiry time is formatted by TimeUtil.timeYMDFigure and shown only for VIP users.
            tv_vip_time.setText(TimeUtil.timeYMDFigure(bean.getExpireTime()));
            tv_open_vip.setText("续费会员");
        } else {
            tv_vip_time.setVisibility(View.GONE);
            iv_vip.setImageDrawable(getResources().getDrawable(R.drawable.label_unsigned));
            tv_open_vip.setText("立即开通");
        }
    }

    /**
     * Requires the agreement checkbox. The isshow_paycontinue_dialog preference defaults to true,
     * so the first purchase shows the item's continuation text in a dialog whose Continue button
     * calls openClick. After that, the order goes straight to openClick.
     */
    private void showRetentionVipDialog() {
        if (cb_view.isChecked()) {
            if (SPUtils.getInstance().getBoolean("isshow_paycontinue_dialog", true)) {
                if (itemBean != null) {
                    payContinueDialog.setData(itemBean.getNextPayContinueDesc());
                    payContinueDialog.show();
                }
            } else {
                openClick();
            }
        } else {
            ToastLib.showShortBottomToast(this, "请先同意增值服务协议！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing still-showing dialogs keeps their windows from outliving the activity.
        if (payContinueDialog != null && payContinueDialog.isShowing()) {
            payContinueDialog.dismiss();
        }
        if (autoRenewPayDialog != null && autoRenewPayDialog.isShowing()) {
            autoRenewPayDialog.dismiss();
        }
        if (manageAutoRenewPayDialog != null && manageAutoRenewPayDialog.isShowing()) {
            manageAutoRenewPayDialog.dismiss();
        }
    }

    @Override
    public void getQueryPayItemList(QueryPayListBean bean) {
        // A null bean, a null list or an empty list all lead to the empty view, and the previous
        // list contents are left untouched.
        if (bean == null || bean.getItemModelList() == null || bean.getItemModelList().isEmpty()) {
            setView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
            return;
        }
        setView(View.VISIBLE, View.GONE, View.GONE, View.GONE);
        // Keeps the previous selection across reloads unless the list shrank. For example, pos 3
        // with a 2-item list resets to 0.
        if (pos >= bean.getItemModelList().size()) {
            pos = 0;
        }
        itemBean = bean.getItemModelList().get(pos);
        list.clear();
        list.addAll(bean.getItemModelList());
        adapter.setPos(pos);
        setTxtDesc();
    }

    @Override
    public void getQueryPayItemListError(String msg) {
        setView(View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    /**
     * Arguments are the visibilities of the list, loading, empty and error views, in that order.
     */
    private void setView(int listVisibility, int loadingVisibility, int emptyVisibility, int errorVisibility) {
        rv_view.setVisibility(listVisibility);
        in_loading.setVisibility(loadingVisibility);
        in_empty.setVisibility(emptyVisibility);
        in_error.setVisibility(errorVisibility);
    }

    @Override
    public void getOpenMember(String bean) {
        // A non-empty string is treated as an Alipay order string and paid directly.
        if (!TextUtils.isEmpty(bean)) {
            startPay(bean);
        } else {
            ToastLib.showShortBottomToast(this, "支付失败，请稍后再试！");
        }
    }

    /**
     * 支付宝支付发起
     */
    public void startPay(final String orderInfo) {
        // payV2 blocks until the user finishes in the Alipay flow, so its result map is forwarded
        // to mHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(VipCenterActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getOpenMemberWx(WxPayBean bean) {
        if (bean != null) {
            wxpay(bean);
        }
    }

    @Override
    public void getOpenMemberError(String msg) {
        ToastLib.showShortBottomToast(this, msg);
    }

    /**
     * After a successful unsign, the dialog is reused with only an acknowledgement button, and the
     * data is reloaded so signStatus updates.
     */
    @Override
    public void getUnsign() {
        manageAutoRenewPayDialog.setData("关闭自动续费成功", "", "", "好的");
        manageAutoRenewPayDialog.show();
        getData();
    }

    @Override
    public void getUnsignError(String msg) {
        manageAutoRenewPayDialog.setData(msg, "", "", "好的");
        manageAutoRenewPayDialog.show();
    }

    /**
     * 微信支付发起
     */
    public void wxpay(WxPayBean bean) {
        // The same app id is used to create the API, to register the app and to fill the request's
        // appId.
        String WEIXIN_APP_ID = "WX_APP_ID_PLACEHOLDER";
        IWXAPI api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID);
        api.registerApp(WEIXIN_APP_ID);
        PayReq request = new PayReq();
        request.appId = WEIXIN_APP_ID;
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        // packageValue is the fixed string the WeChat pay request expects; every other field comes
        // from the server-signed WxPayBean.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        api.sendReq(request);
    }

    /**
     * Sticky delivery means an event posted while this subscriber is not registered is still
     * received. Removing it stops the same result from being delivered again. A payStatus of 0 is
     * success.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPayStatus(WxPayEvent bean) {
        EventBus.getDefault().removeStickyEvent(bean);
        if (bean.getPayStatus() == 0) {
            ToastLib.showShortBottomToast(this, "恭喜成功开通超级会员，专享所有服务~");
            finish();
        } else {
            ToastLib.showShortBottomToast(this, "支付失败，请稍后再试！");
        }
    }

    /**
     * Acts only when the key_behavior preference (default "subscribe") equals "pay" and is_upload
     * is not yet set. It then either calls upDataPayStatus or marks the upload flag, depending on
     * isUpload.
     */
    private void loadAd() {
        String behavior = SPUtils.getInstance().getString("key_behavior", "subscribe");
        if ("pay".equals(behavior)) {
            if (!SPUtils.getInstance().getBoolean("is_upload", false)) {
                if (isUpload == 0) {
                    upDataPayStatus();
                } else {
                    SPUtils.getInstance().put("is_upload", true);
                }
            }
        } else if ("subscribe".equals(behavior)) {

        }
    }

    /**
     * Requires a non-null itemBean with a non-null payTypeList. Both rows are hidden first, so
     * only the channels listed for the item reappear. An empty description uses INVISIBLE so the
     * row keeps its space.
     */
    private void setTxtDesc() {
        ll_zfb.setVisibility(View.GONE);
        ll_wx.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(itemBean.getNextPayContinueDesc())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(itemBean.getNextPayContinueDesc());
        } else {
            tv_desc.setVisibility(View.INVISIBLE);
        }

        // Alipay wins whenever it is offered. For [1, 2], the zfb row is checked with type 1 and
        // wx stays unchecked. For [2] alone, wx is checked with type 2.
        for (int i = 0; i < itemBean.getPayTypeList().size(); i++) {
            if (itemBean.getPayTypeList().get(i) == 1) {
                ll_zfb.setVisibility(View.VISIBLE);
                cb_zfb.setChecked(true);
                type = 1;
            } else if (itemBean.getPayTypeList().get(i) == 2) {
                ll_wx.setVisibility(View.VISIBLE);
                if (ll_zfb.getVisibility() != View.VISIBLE) {
                    cb_wx.setChecked(true);
                    type = 2;
                } else {
                    cb_wx.setChecked(false);
                    cb_zfb.setChecked(true);
                    type = 1;
                }
            }
        }
    }

    private void upDataPayStatus() {
    }
}
