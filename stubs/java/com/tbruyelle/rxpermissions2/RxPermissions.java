// Stand-in for the RxPermissions library's RxPermissions: only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Asks Android for runtime permissions on behalf of an activity. {@link #request} gives an
 * Observable that, once subscribed, emits a single Boolean (true only when every permission is
 * granted) and completes. Already-granted permissions answer at once; otherwise the activity's
 * own permission request is launched (ActivityCompat.requestPermissions through the activity's
 * result registry) and the answer is emitted when
 * {@code Activity.onRequestPermissionsResult} delivers it. Subscribe on the main thread.
 */
public class RxPermissions {

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        mActivity = activity;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.<Boolean>create(emitter -> {
            boolean allGranted = true;
            for (String p : permissions) {
                if (!isGranted(p)) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            String key = "rxpermissions_request#" + sNextKey.getAndIncrement();
            final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = mActivity.getActivityResultRegistry().register(
                    key,
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        if (holder[0] != null) {
                            holder[0].unregister();
                        }
                        boolean granted = true;
                        for (String p : permissions) {
                            Boolean answer = result == null ? null : result.get(p);
                            if (!Boolean.TRUE.equals(answer) && !isGranted(p)) {
                                granted = false;
                                break;
                            }
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(granted);
                            emitter.onComplete();
                        }
                    });
            holder[0] = launcher;
            emitter.setCancellable(launcher::unregister);
            // Every requested permission is passed to the system, including ones already granted.
            // The real RxPermissions asks only for those not yet granted.
            launcher.launch(permissions);
        });
    }
}
