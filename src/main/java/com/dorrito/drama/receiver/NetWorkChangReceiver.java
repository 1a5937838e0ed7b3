/*
 * On each broadcast it asks ConnectivityManager for the active network and shows a short bottom
 * toast only when there is none, or when it is not connected.
 */
package com.dorrito.drama.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrito.drama.toastlib.ToastLib;

/**
 * 网络状态变化监听
 * Registered by BaseActivity2 for the wifi and connectivity actions. It only tells the user when
 * no network is left; regaining a connection is silent.
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no default network at all. A network that exists but is not
        // connected, such as one still connecting, also counts as lost.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            ToastLib.showShortBottomToast(context, "网络连接已断开，请检查网络设置");
        }
    }
}
