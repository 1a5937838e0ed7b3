// Part of the stand-in for the drama content SDK (not a class of the SDK itself): the fragment
// of its widgets, a plain stand-in "player".
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A black FrameLayout whose TextView says which drama and episode is playing, plus an optional
 * close button. It tells its widget whether it is visible to the user: its view exists and is
 * shown up its parent chain, it is resumed and not hidden, and its user-visible hint is set.
 * The host may also call onResume / onPause / onHiddenChanged on it directly; such repeated
 * calls are harmless. A fragment recreated by the system has no widget and shows nothing.
 */
public class DPPlayerFragment extends Fragment {

    private StandInPlayerWidget mWidget;
    private TextView mText;
    private boolean mViewAlive;
    private boolean mResumedFlag;
    private boolean mHiddenFlag;

    public DPPlayerFragment() {
    }

    void attachWidget(StandInPlayerWidget widget) {
        mWidget = widget;
    }

    void detachWidget() {
        mWidget = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mText = new TextView(inflater.getContext());
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mText.setGravity(Gravity.CENTER);
        int pad = dp(16);
        mText.setPadding(pad, pad, pad, pad);
        root.addView(mText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View.OnClickListener close = mWidget == null ? null : mWidget.closeAction();
        if (close != null) {
            TextView button = new TextView(inflater.getContext());
            button.setText("关闭");
            button.setTextColor(Color.WHITE);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(close);
            root.addView(button, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAlive = true;
        if (mWidget != null) {
            mWidget.onViewReady();
        } else {
            setText("");
        }
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumedFlag = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumedFlag = false;
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHiddenFlag = hidden;
        updateVisibility();
        // A host that forwards its own onHiddenChanged(false) is shown only after that call
        // returns, so the parent chain is checked again once it is.
        if (getView() != null) {
            getView().post(this::updateVisibility);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        mViewAlive = false;
        updateVisibility();
        mText = null;
        super.onDestroyView();
    }

    void setText(String text) {
        if (mText != null) {
            mText.setText(text);
        }
    }

    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                requireContext().getResources().getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    private void updateVisibility() {
        if (mWidget == null) {
            return;
        }
        View view = getView();
        boolean visible = mViewAlive && view != null && mResumedFlag && !mHiddenFlag
                && !isHidden() && getUserVisibleHint() && shownUpTheChain(view);
        mWidget.setVisible(visible);
    }

    private static boolean shownUpTheChain(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewParent p = view.getParent();
        while (p instanceof View) {
            if (((View) p).getVisibility() != View.VISIBLE) {
                return false;
            }
            p = p.getParent();
        }
        return true;
    }
}
