/*
 * Shows an update dialog that downloads an APK through the system DownloadManager, polls its
 * progress once a second and opens the package installer when the download finishes. A caller
 * creates it with getInstance or the constructor, then chains setDesc, setUpdateUrl and
 * forcedUpdatesStatus before showing it. setUpdateUrl must get a non-empty URL first, because it
 * creates the DownloadManager and Request that the update button checks. The close icon's
 * visibility doubles as the forced-update flag. When the icon is hidden, the dialog stays open
 * through download and install; when it is visible, clicking update or finishing the download
 * dismisses it.
 */
package com.dorrito.drama.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorrito.drama.R;
import com.dorrito.drama.toastlib.ToastLib;
import com.dorrito.drama.util.AppUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * apk下载进度Dialog
 */
public class UpdataVersionDialog extends Dialog {
    /**
     * File name the download is saved under in the app's external Downloads directory; install
     * later opens whatever local URI DownloadManager reports for it.
     */
    private String apk = "sdqlgj_release.apk";
    /**
     * Stays -1 until beginDownloadApk stores the id returned by enqueue; every polling query
     * filters on this id.
     */
    long apkDownLoadId = -1;
    private TextView tv_text;
    private ImageView iv_close;
    private ProgressBar pb_view;//进度条
    private Button btn_updata;//更新按钮
    private LinearLayout ll_pg;//进度布局
    private TextView tv_pg_num;//进度数值
    private DownloadManager downloadManager;
    private DownloadManager.Request request;
    private String mUpdateUrl = "";
    private int fromPage = 1;//来源页面
    /**
     * Set once the download is enqueued, so later clicks on the update button never enqueue a
     * second download.
     */
    private boolean isDownloadTaskStarted = false;

    private final String confirmClickPoint;//点击确认升级按钮时的埋点

    private Context mContext;

    /**
     * Timer thread that runs task every second to poll the download status; both are cancelled on
     * success or failure.
     */
    private Timer timer;
    private TimerTask task;

    private OnUpdateConfirmCallBack callBack;

    public UpdataVersionDialog setUpdateConfirmCallback(OnUpdateConfirmCallBack callback) {
        this.callBack = callback;
        return this;
    }

    public static UpdataVersionDialog getInstance(Activity context, String confirmClickPoint) {
        return new UpdataVersionDialog(context, confirmClickPoint);
    }

    /**
     * Inflates the layout, blocks back-key and outside-touch dismissal, then wires the views; the
     * activity is kept as the context for toasts, DownloadManager and the install intent.
     */
    public UpdataVersionDialog(Activity context, String confirmClickPoint) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        this.confirmClickPoint = confirmClickPoint;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_updata_version, null);
        setContentView(view);
        setDialogProperty();
        initView(view);
    }

    private void initView(View view) {
        tv_text = view.findViewById(R.id.tv_text);
        iv_close = view.findViewById(R.id.iv_close);
        btn_updata = view.findViewById(R.id.btn_updata);
        ll_pg = view.findViewById(R.id.ll_pg);
        pb_view = view.findViewById(R.id.pb_view);
        tv_pg_num = view.findViewById(R.id.tv_pg_num);
        btn_updata.setVisibility(View.VISIBLE);
        ll_pg.setVisibility(View.GONE);
        // Without a request built from a URL, the click only shows a network error toast.
        // Otherwise it starts the download once, then either shows an in-progress toast when the
        // close icon is hidden or dismisses the dialog while the download goes on under its
        // notification.
        btn_updata.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mUpdateUrl) || null == request || null == downloadManager) {
                ToastLib.showShortBottomToast(mContext, "更新失败，请检查您的网络连接");
                return;
            }
            if (!isDownloadTaskStarted) {
                beginDownloadApk();
            }
            if (iv_close.getVisibility() != View.VISIBLE)
                ToastLib.showShortBottomToast(UpdataVersionDialog.this.getContext(), "正在升级中...");
            else cancel();
        });
        iv_close.setOnClickListener(v -> {
            cancel();
        });
    }

    /**
     * 更新升级内容
     */
    public UpdataVersionDialog setDesc(String versionDesc) {
        // Turns literal backslash-n pairs in the given text into real line breaks, so "a\\nb"
        // shows on two lines.
        String desc = versionDesc.replace("\\n", "\n");
        tv_text.setText(desc);
        return this;
    }


    /**
     * 更新下载地址
     */
    public UpdataVersionDialog setUpdateUrl(String updateUrl) {
        this.mUpdateUrl = updateUrl;
        // A null or empty URL leaves downloadManager and request null, which makes the update
        // button show the failure toast.
        if (!TextUtils.isEmpty(mUpdateUrl)) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            request = new DownloadManager.Request(Uri.parse(mUpdateUrl));
            request.setTitle(AppUtils.getResourceStr(R.string.app_name));// 设置通知的标题
            request.setDescription("正在下载" + AppUtils.getResourceStr(R.string.app_name) + "...");// 设置通知的描述
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//分别代表：允许使用2G/3G/4G网络下载和允许WIFI网络下载
            request.setAllowedOverRoaming(false);// 禁止
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 设置通知在下载进行中以及下载完成后都可见
            // Saves into the app-specific external Downloads folder under the apk name.
            request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, apk);
        }
        return this;
    }

    /**
     * 状态为3时强制更新，隐藏关闭按钮
     */
    public UpdataVersionDialog forcedUpdatesStatus(int updateStatus) {
        // Only status 3 hides the close icon and any other value shows it; the click handler and
        // the success branch read this visibility to decide whether the dialog may close.
        if (updateStatus == 3)
            iv_close.setVisibility(View.INVISIBLE);
        else
            iv_close.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置来源页面
     */
    public UpdataVersionDialog fromPage(int fromPage) {
        this.fromPage = fromPage;
        return this;
    }

    /**
     * Back presses and outside taps can't dismiss the dialog; the key listener consumes only the
     * search key and lets every other key through.
     */
    private void setDialogProperty() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            } else {
                return false; //默认返回 false
            }
        });
    }

    /**
     * 开始下载
     */
    private void beginDownloadApk() {
        // Swaps the button for the progress row and resets it to 0% before enqueuing.
        btn_updata.setVisibility(View.GONE);
        ll_pg.setVisibility(View.VISIBLE);
        pb_view.setProgress(0);
        tv_pg_num.setText("已下载" + 0 + "%");
        isDownloadTaskStarted = true;
        // Hands the prepared request to the system, which downloads on its own apart from this
        // dialog; the returned id names this download in every status query.
        apkDownLoadId = downloadManager.enqueue(request);
        DownloadManager.Query query = new DownloadManager.Query();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Each tick re-queries the one row for this download id and acts on its status;
                // pending or paused states match no case and are simply polled again on the next
                // tick.
                Cursor cursor = downloadManager.query(query.setFilterById(apkDownLoadId));
                if (cursor != null && cursor.moveToFirst()) {
                    switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        case DownloadManager.STATUS_RUNNING:
                            int pgNum = getDownloadPercent(cursor);
                            pb_view.setProgress(pgNum);
                            // The text change is posted to the view's thread because this code
                            // runs on the Timer thread.
                            tv_pg_num.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_pg_num.setText("已下载" + pgNum + "%");
                                }
                            });
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            // Only a non-forced dialog closes here; install also cancels the
                            // dialog after it launches the installer.
                            if (iv_close.getVisibility() == View.VISIBLE) cancel();
                            String finalUri = uri;
                            if (uri.startsWith("file://")) {
                                finalUri = uri.replace("file://", "");
                            }
                            //安装应用
                            UpdataVersionDialog.this.install(finalUri);
                            // Stops polling so the installer isn't launched again on the next
                            // tick.
                            task.cancel();
                            timer.cancel();
                            cursor.close();
                            break;
                        case DownloadManager.STATUS_FAILED:
                            ToastLib.showLongBottomToast(mContext, "下载失败，请稍后再试！");
                            if (task != null) {
                                task.cancel();
                            }
                            timer.cancel();
                            cursor.close();
                            break;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        };
        // Polls at once and then every 1000 ms; task.run() below also does one poll right away on
        // the calling thread.
        timer.schedule(task, 0, 1000);
        task.run();
    }

    /**
     * 打开安装包
     */
    private void install(String filePath) {
        // If the file is missing, the method returns without opening anything or closing the
        // dialog.
        File file = new File(filePath);
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0, file URIs can't be handed to other apps, so the APK is shared through
        // the FileProvider authority packageName + ".fileprovider" with read permission granted to
        // the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            // Older versions open the file URI directly.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        cancel();
    }

    /**
     * Percent is bytes downloaded times 100 divided by total bytes, truncated; for example, 512 of
     * 2048 bytes gives 25. Multiplying first keeps the precision that integer division would lose.
     */
    private int getDownloadPercent(Cursor cursor) {
        if (cursor.moveToFirst()) {
            int downloadedIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            return (int) (cursor.getLong(downloadedIndex) * 100 / size);
        }
        return 0;
    }

    /**
     * Callback a caller can register through setUpdateConfirmCallback, which returns the dialog
     * for chaining.
     */
    public interface OnUpdateConfirmCallBack {
        void onConfirmed();
    }
}
