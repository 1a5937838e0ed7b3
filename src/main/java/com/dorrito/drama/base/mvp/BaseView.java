/*
 * Minimal view contract for reporting an error message; BaseFragment shows it as a toast.
 */
package com.dorrito.drama.base.mvp;

/**
 * <p>所有View的基接口，View的回调接口<p>
 */
public interface BaseView {
    void showError(String msg);
}
