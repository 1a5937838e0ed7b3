/*
 * Shows the user's profile page: the user id, VIP state and expiry, gold and cash balance, plus
 * entry points to withdrawal, the VIP center, orders, about, web pages and account deletion. The
 * screen is filled from the bean passed in the arguments, and each later updateBean call
 * re-renders it through setView. Account deletion runs as a chain. The writeOffDialog confirm
 * button asks the presenter to delete the account. The presenter answers through getAccountLogOff,
 * which clears the stored id and shows accWriteOffedDialog, whose button closes every activity and
 * ends the process. initView must run before initListener, because the dialogs that initListener
 * wires up are created in initView.
 */
package com.dorrito.drama.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.activity.AboutusActivity;
import com.dorrito.drama.activity.OrderRecordActivity;
import com.dorrito.drama.activity.VipCenterActivity;
import com.dorrito.drama.activity.WithdrawCashActivity;
import com.dorrito.drama.base.BaseFragment;
import com.dorrito.drama.base.BaseWebViewActivity;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.dialog.AccWriteOffedDialog;
import com.dorrito.drama.dialog.WriteOffDialog;
import com.dorrito.drama.observe.MyObserver;
import com.dorrito.drama.presenter.contract.MineFragmentInterface;
import com.dorrito.drama.presenter.impl.MineFragmentPresenter;
import com.dorrito.drama.util.SPUtils;
import com.dorrito.drama.util.TimeUtil;
import com.dorrito.drama.util.Utils;
import com.dorrito.drama.view.RoundImageView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment<MineFragmentPresenter> implements MineFragmentInterface,MyObserver{

    /**
     * Holds the simple class name, returned by getFragmentName.
     */
    public static final String TAG = MineFragment.class.getSimpleName();

    private RoundImageView iv_head;
    private TextView tv_nick;

    private ImageView iv_vip;
    private TextView tv_vip_top;
    private TextView tv_vip_time;
    private TextView tv_vip_btn;

    private TextView tv_gold_num;
    private TextView tv_money;
    private TextView tv_withdraw;
    /**
     * Latest user data, first read from the arguments and then replaced by updateBean; setView
     * renders from it.
     */
    private UserInfoBean userInfoBean;

    private LinearLayout ll_call_us;
    private LinearLayout ll_privacy;
    private LinearLayout ll_service;
    private LinearLayout ll_about_us;
    private LinearLayout ll_write_off;
    private TextView tv_logout;
    private LinearLayout ll_order;
    /**
     * writeOffDialog confirms account deletion, while logoffDialog is a second instance of the
     * same class that serves as the sign-out prompt.
     */
    private WriteOffDialog writeOffDialog;
    private AccWriteOffedDialog accWriteOffedDialog;
    private WriteOffDialog logoffDialog;
    private TextView tv_uid;
    private LinearLayout ll_withdraw_view;

    /**
     * fromPage is never stored. Only the bean goes into the arguments, under the "USERINFO_BEAN" key
     * that initView reads back.
     */
    public static MineFragment newInstance(String fromPage, UserInfoBean userInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("USERINFO_BEAN",userInfoBean);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter(this);
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dark status-bar text for this page; MoneyFragment sets it to light, so it is applied
        // again in onHiddenChanged.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Order matters: initView creates the dialogs and renders the bean, and initListener then
        // attaches listeners to those dialogs.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, restoring the dark status-bar font
        // after a page that set it light.
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true).init();
        }
    }

    private void initView(View view) {
        // Arguments come from newInstance; the bean may still be null, in which case setView
        // returns early and the layout defaults stay.
        userInfoBean = (UserInfoBean) getArguments().getSerializable("USERINFO_BEAN");
        iv_head = view.findViewById(R.id.iv_head);
        tv_nick = view.findViewById(R.id.tv_nick);
        iv_vip = view.findViewById(R.id.iv_vip);
        tv_gold_num = view.findViewById(R.id.tv_gold_num);
        tv_money = view.findViewById(R.id.tv_money);
        tv_withdraw = view.findViewById(R.id.tv_withdraw);
        tv_vip_top = view.findViewById(R.id.tv_vip_top);
        tv_vip_time = view.findViewById(R.id.tv_vip_time);
        tv_vip_btn = view.findViewById(R.id.tv_vip_btn);
        ll_call_us = view.findViewById(R.id.ll_call_us);
        ll_privacy = view.findViewById(R.id.ll_privacy);
        ll_service = view.findViewById(R.id.ll_service);
        ll_about_us = view.findViewById(R.id.ll_about_us);
        ll_write_off = view.findViewById(R.id.ll_write_off);
        tv_logout = view.findViewById(R.id.tv_logout);
        ll_order = view.findViewById(R.id.ll_order);
        tv_uid = view.findViewById(R.id.tv_uid);
        ll_withdraw_view = view.findViewById(R.id.ll_withdraw_view);


        // Each dialog is built once per view creation and reused for every click.
        writeOffDialog = new WriteOffDialog(getContext());
        logoffDialog = new WriteOffDialog(getContext());
        accWriteOffedDialog = new AccWriteOffedDialog(getContext());
        // Renders the argument bean at once, so the page isn't blank before any updateBean call.
        setView();
    }

    private void initListener() {
        tv_withdraw.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), WithdrawCashActivity.class));
        });

        tv_vip_btn.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), VipCenterActivity.class));
        });

        tv_logout.setOnClickListener(v -> {
            // Text is set on every click because this dialog class is shared with the deletion
            // prompt, which keeps its own text.
            logoffDialog.setData("是否确定退出帐号？","确认","取消");
            logoffDialog.show();
        });

        ll_call_us.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            // The web activity receives a title under "type", the page address under "url" and
            // this page's name under "ref".
            intent.putExtra("type","在线客服");
            intent.putExtra("url","http://support.example/index/index/kefu?id=2");
            intent.putExtra("ref","我的");
            startActivity(intent);
        });

        ll_privacy.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("type","服务协议");
            intent.putExtra("url", "https://static.example/h5/app/agreement.html");
            intent.putExtra("ref","我的");
            startActivity(intent);
        });
        ll_service.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("type","隐私政策");
            intent.putExtra("url", "https://static.example/h5/app/privacy.html");
            intent.putExtra("ref","我的");
            startActivity(intent);
        });
        ll_about_us.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), AboutusActivity.class));
        });
        ll_write_off.setOnClickListener(v -> {
            writeOffDialog.show();
        });
        ll_order.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), OrderRecordActivity.class));
        });

        // Left button confirms deletion: the request goes to the presenter and the dialog closes
        // at once, and the result comes back through getAccountLogOff.
        writeOffDialog.setOnClickLeftListener(() -> {
            mPresenter.setAccountLogOff();
            writeOffDialog.dismiss();
        });

        writeOffDialog.setOnClickRightListener(() -> {
            writeOffDialog.dismiss();
        });

        accWriteOffedDialog.setOnClickRightListener(() -> {
            // finishAffinity closes this task's activities and System.exit(0) then ends the
            // process.
            getActivity().finishAffinity();
            System.exit(0);
            accWriteOffedDialog.dismiss();
        });

        logoffDialog.setOnClickLeftListener(() -> {
            // Sign-out here only writes 0L to the stored "mine_info_id" and closes the dialog.
            SPUtils.getInstance().put("mine_info_id",0L);
            logoffDialog.dismiss();
        });

        logoffDialog.setOnClickRightListener(() -> {
            logoffDialog.dismiss();
        });
    }

    private void initData() {

    }

    @Override
    public void updateBean(UserInfoBean userInfoBean) {
        // A null bean is ignored, so the previous data stays on screen.
        if(userInfoBean==null){
            return;
        }
        this.userInfoBean = userInfoBean;
        setView();
    }

    private void setView(){
        if(userInfoBean==null){
            return;
        }
        // The nickname view shows the numeric user id as text.
        tv_nick.setText(String.valueOf(userInfoBean.getUserId()));
        if(userInfoBean.isIsVip()){//开通显示
            // VIP branch: signed label, visible expiry date formatted by TimeUtil.timeYMDFigure,
            // and renewal wording on the button.
            iv_vip.setImageDrawable(getContext().getResources().getDrawable(R.drawable.label_signed));
            tv_vip_time.setVisibility(View.VISIBLE);
            tv_vip_time.setText(TimeUtil.timeYMDFigure(userInfoBean.getExpireTime()));
            tv_vip_top.setText("尊贵VIP会员");
            tv_vip_btn.setText("续费会员");
        }else {//未开通状态隐藏到期时间
            tv_vip_time.setVisibility(View.GONE);
            iv_vip.setImageDrawable(getContext().getResources().getDrawable(R.drawable.label_unsigned));
            tv_vip_top.setText("开通VIP会员");
            tv_vip_btn.setText("立即开通");
        }

        // Gold count and cash amount are shown with String.valueOf, with no further formatting.
        tv_gold_num.setText(String.valueOf(userInfoBean.getAward()));
        tv_money.setText(String.valueOf(userInfoBean.getShortVideoAmount()));

        // Each render hides the sign-out button and the uid row, whatever the bean holds.
        tv_logout.setVisibility(View.GONE);
        tv_uid.setVisibility(View.GONE);

        // The withdrawal block is hidden when Utils.getUploadStore() returns true and shown
        // otherwise.
        if(Utils.getUploadStore()){
            ll_withdraw_view.setVisibility(View.GONE);
        }else {
            ll_withdraw_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is checked for null and isShowing, then dismissed if it is still on screen
        // when the fragment is destroyed.
        if(writeOffDialog!=null&&writeOffDialog.isShowing()){
            writeOffDialog.dismiss();
        }
        if(accWriteOffedDialog!=null&&accWriteOffedDialog.isShowing()){
            accWriteOffedDialog.dismiss();
        }
        if(logoffDialog!=null&&logoffDialog.isShowing()){
            logoffDialog.dismiss();
        }
    }

    @Override
    public void getAccountLogOff() {
        // The stored id is reset to 0L, the same value sign-out writes, before showing the dialog
        // whose button exits the app.
        SPUtils.getInstance().put("mine_info_id",0L);

        accWriteOffedDialog.show();
    }
}
