/*
 * Runs the earnings page: a horizontal daily sign-in strip, a task list and the gold and cash
 * balance. updateData runs from onResume and whenever the fragment is unhidden. It asks the
 * presenter for tasks and sign-in info and shows the loading view. The presenter's callbacks then
 * fill the shared lists and switch between the task list, loading, empty and error views. Today's
 * sign-in entry decides canSignIn, which enables the sign-in button. A task click either records
 * the task or claims its award. The award is written into the held bean and broadcast through
 * ServerObservable before the task list is fetched again.
 */
package com.dorrito.drama.main.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrito.drama.R;
import com.dorrito.drama.activity.WithdrawCashActivity;
import com.dorrito.drama.adapter.MoneyTaskAdapter;
import com.dorrito.drama.adapter.SignInAdapter;
import com.dorrito.drama.base.BaseFragment;
import com.dorrito.drama.bean.AwardBean;
import com.dorrito.drama.bean.QuerySIgnBean;
import com.dorrito.drama.bean.SignInBean;
import com.dorrito.drama.bean.TaskListBean;
import com.dorrito.drama.bean.UserInfoBean;
import com.dorrito.drama.dialog.GetGoldDialog;
import com.dorrito.drama.observe.MyObserver;
import com.dorrito.drama.observe.ServerObservable;
import com.dorrito.drama.presenter.contract.MoneyFragmentInterface;
import com.dorrito.drama.presenter.impl.MoneyFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱
 */
public class MoneyFragment extends BaseFragment<MoneyFragmentPresenter> implements MoneyFragmentInterface,MyObserver{

    public static final String TAG = MoneyFragment.class.getSimpleName();

    private RecyclerView rv_sign_in;
    private RecyclerView rv_task;
    /**
     * This list and taskList are handed to the adapters, so they are changed in place with clear
     * and addAll and never reassigned.
     */
    private List<QuerySIgnBean> signList = new ArrayList<>();
    private SignInAdapter signInAdapter;
    private MoneyTaskAdapter taskAdapter;
    private List<TaskListBean> taskList = new ArrayList<>();
    private TextView tv_sign_in;
    private TextView tv_withdraw;
    private UserInfoBean userInfoBean;

    private TextView tv_gold_num;
    private TextView tv_money;
    private GetGoldDialog getGoldDialog;

    private View in_loading;
    private View in_empty;
    private View in_error;
    private LottieAnimationView lav_loading;

    /**
     * Starts false, so the button shows the disabled signed state until sign-in info says
     * otherwise.
     */
    private boolean canSignIn = false;
    /**
     * Keeps the last clicked task; a record request reads its task id.
     */
    private TaskListBean taskListBean = null;

    /**
     * fromPage is unused. The bean travels under "USERINFO_BEAN", the key initView reads.
     */
    public static MoneyFragment newInstance(String fromPage, UserInfoBean userInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("USERINFO_BEAN",userInfoBean);
        MoneyFragment fragment = new MoneyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MoneyFragmentPresenter createPresenter() {
        return new MoneyFragmentPresenter(this);
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Light status-bar text here, the opposite of MineFragment, so it is set again in
        // onHiddenChanged.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false).init();
            // Switching fragments by show and hide doesn't call onResume, so data is refreshed
            // here as well.
            updateData();
        }
    }

    private void initView(View view) {
        userInfoBean = (UserInfoBean) getArguments().getSerializable("USERINFO_BEAN");
        tv_gold_num = view.findViewById(R.id.tv_gold_num);
        tv_money = view.findViewById(R.id.tv_money);
        rv_sign_in = view.findViewById(R.id.rv_sign_in);
        tv_sign_in = view.findViewById(R.id.tv_sign_in);
        tv_withdraw = view.findViewById(R.id.tv_withdraw);
        rv_task = view.findViewById(R.id.rv_task);

        getGoldDialog = new GetGoldDialog(getContext());
        in_loading = view.findViewById(R.id.in_loading);
        in_empty = view.findViewById(R.id.in_empty);
        in_error = view.findViewById(R.id.in_error);
        lav_loading = view.findViewById(R.id.lav_loading);
        // Loads the loading.json animation from assets synchronously while the view is built.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(getActivity(), "loading.json");
        lav_loading.setComposition(composition);
        // Applies the initial canSignIn value of false before any data arrives.
        showSignInState();

        signInAdapter = new SignInAdapter(getContext(),signList);
        rv_sign_in.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        rv_sign_in.setAdapter(signInAdapter);

        taskAdapter = new MoneyTaskAdapter(getContext(),taskList);
        rv_task.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rv_task.setAdapter(taskAdapter);
        // Shows the balance from the argument bean; nothing is set when it is null.
        showBalance();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    private void updateData(){
        mPresenter.setTaskList();
        mPresenter.setQuerySignInfo();
        // Hides the task list and shows loading. Only the sign-in info callbacks, getQuerySignInfo
        // and its error handler, switch away from this state; getTaskList does not.
        setView(View.GONE,View.VISIBLE,View.GONE,View.GONE);
    }

    private void showSignInState(){
        // Enabled state uses the accent background with white text; the disabled state uses a grey
        // background and grey text.
        if(canSignIn){
            tv_sign_in.setBackground(getContext().getResources().getDrawable(R.drawable.shape_money_btn_bg));
            tv_sign_in.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_sign_in.setText("签到");
            tv_sign_in.setEnabled(true);
        }else {
            tv_sign_in.setBackground(getContext().getResources().getDrawable(R.drawable.shape_efeff5_20));
            tv_sign_in.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            tv_sign_in.setText("已签到");
            tv_sign_in.setEnabled(false);
        }
    }

    private void initListener() {
        tv_sign_in.setOnClickListener(v -> {
            // canSignIn is checked again at click time, so nothing is sent once today is marked as
            // signed.
            if(canSignIn){
                mPresenter.setSignIn();
            }
        });

        tv_withdraw.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), WithdrawCashActivity.class));
        });

        taskAdapter.setItemClickListener((taskListBean, position) -> {
            this.taskListBean = taskListBean;
            // Status 1 records the task and status 2 claims its award with the argument 3; any
            // other status does nothing.
            if(taskListBean.getUserTaskStatus()==1){
                mPresenter.setAddUserTaskRecord(this.taskListBean.getTaskId());
            }else if(taskListBean.getUserTaskStatus()==2){
                mPresenter.setAward(3);
            }
        });
    }

    private void initData() {

    }

    @Override
    public void getTaskList(List<TaskListBean> taskList) {
        // A null or empty result is ignored, so the previous tasks stay listed.
        if(taskList==null||taskList.size()<1){
            return;
        }
        this.taskList.clear();
        this.taskList.addAll(taskList);
        taskAdapter.notifyDataSetChanged();
    }

    private void setView(int rvTaskVisibility, int inLoadingVisibility, int inEmptyVisibility, int inErrorVisibility) {
        rv_task.setVisibility(rvTaskVisibility);
        in_loading.setVisibility(inLoadingVisibility);
        in_empty.setVisibility(inEmptyVisibility);
        in_error.setVisibility(inErrorVisibility);
    }

    @Override
    public void getQuerySignInfo(List<QuerySIgnBean> querySIgnBeans) {
        // With no sign-in entries, the empty view replaces the task list and loading.
        if(querySIgnBeans==null||querySIgnBeans.size()<1){
            setView(View.GONE,View.GONE,View.VISIBLE,View.GONE);
            return;
        }
        signList.clear();
        signList.addAll(querySIgnBeans);
        signInAdapter.notifyDataSetChanged();

        setView(View.VISIBLE,View.GONE,View.GONE,View.GONE);
        // Only entries with isToDay 1 change canSignIn. For example, entries [isToDay 0] and
        // [isToDay 1, currentSigned 0] give true and an enabled button. With no isToDay 1 entry,
        // the previous value stays.
        for (int i = 0; i < querySIgnBeans.size(); i++) {
            if(querySIgnBeans.get(i).getIsToDay()==1&&querySIgnBeans.get(i).getCurrentSigned()!=1){
                canSignIn = true;
                showSignInState();
            }else if(querySIgnBeans.get(i).getIsToDay()==1&&querySIgnBeans.get(i).getCurrentSigned()==1){
                canSignIn = false;
                showSignInState();
            }
        }
    }

    @Override
    public void getQuerySignInfoError(String errorMsg) {
        // Shows the error view and hides the others.
        setView(View.GONE,View.GONE,View.GONE,View.VISIBLE);
    }

    @Override
    public void getSignIn(SignInBean signInBean) {
        // Only signStatus 1 counts as success. Sign-in info is fetched again so today's entry
        // turns signed and the button disables, and the dialog then shows the award.
        if(signInBean.getSignStatus()==1){
            mPresenter.setQuerySignInfo();
            getGoldDialog.setData(signInBean.getAward());
            getGoldDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the gold dialog if it is still showing when the fragment is destroyed.
        if(getGoldDialog!=null&&getGoldDialog.isShowing()){
            getGoldDialog.dismiss();
        }
    }

    @Override
    public void getAward(AwardBean awardBean) {
        if(awardBean!=null){
            // Copies the award, cash and VIP fields into the held bean and broadcasts it through
            // ServerObservable. The bean must already be non-null, set from the arguments or from
            // updateBean.
            userInfoBean.setAward(awardBean.getAward());
            userInfoBean.setShortVideoAmount(awardBean.getShortVideoAmount());
            userInfoBean.setIsVip(awardBean.isVip());
            ServerObservable.getObservable().notifyObservers(userInfoBean);
        }
        // The task list is fetched again whether or not an award bean arrived, so the claimed
        // task's new status shows.
        mPresenter.setTaskList();
    }

    @Override
    public void getAddUserTaskRecord() {
        // The task list is refetched after a task record, so the task shows ready to claim.
        mPresenter.setTaskList();
    }

    @Override
    public void updateBean(UserInfoBean userInfoBean) {
        if(userInfoBean==null){
            return;
        }
        this.userInfoBean = userInfoBean;
        // Only the balance text is refreshed here; the lists are left as they are.
        showBalance();
    }

    private void showBalance(){
        if(userInfoBean==null){
            return;
        }
        tv_gold_num.setText(String.valueOf(userInfoBean.getAward()));
        tv_money.setText(String.valueOf(userInfoBean.getShortVideoAmount()));
    }

}
