/*
 * Web page screen built on AgentWeb. initView reads the "type" and "url" extras and sets up the
 * toolbar, then initData embeds an AgentWeb view in web_container and loads url. Pause, resume and
 * destroy are forwarded to AgentWeb's lifecycle before the superclass handles them, and key events
 * go to AgentWeb first.
 */
package com.dorrito.drama.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.dorrito.drama.R;
import com.dorrito.drama.base.mvp.BasePresenter;

public class BaseWebViewActivity extends BaseActivity2 {
    private static final String TAG = "BaseWebViewActivity";
    protected AgentWeb mAgentWeb;
    private String url;
    private LinearLayout mLinearLayout;
    private Toolbar tb_web;
    private TextView tv_back;

    @Override
    protected String getActivityName() {
        return "BaseWebViewActivity";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // Lets the window appear over the lock screen; any failure is only logged, so the page
            // still opens.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        tb_web = findViewById(R.id.tb_web);
        tv_back = findViewById(R.id.tv_back);
        mLinearLayout = findViewById(R.id.web_container);
        if (getIntent() != null) {
            tv_back.setText("返回");
            String type = getIntent().getStringExtra("type");
            // An empty or missing type hides the toolbar; otherwise its text replaces the default
            // back label "返回".
            if (TextUtils.isEmpty(type)) {
                tb_web.setVisibility(View.GONE);
            } else {
                tv_back.setText(type);
            }
            url = getIntent().getStringExtra("url");
        }
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        // Relies on mLinearLayout and url set in initView; the web view fills the container at
        // MATCH_PARENT in both directions.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example to step back through page history; only a key
        // it does not consume reaches the default handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean isNeedLaunchMain(){
        // A missing "From" extra gives null, which equalsIgnoreCase treats as no match, so only an
        // explicit locker_news source skips the superclass decision.
        if ("locker_news".equalsIgnoreCase(getIntent().getStringExtra("From"))) {
            return false;
        } else {
            return super.isNeedLaunchMain();
        }
    }
}
