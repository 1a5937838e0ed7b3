/*
 * Shows a Lottie loading animation with one line of text. The layout is inflated in onCreate,
 * which Dialog runs on the first show, so the views do not exist before then. Text passed to
 * setDesc before showing is kept in desc and applied in onCreate; later calls update the view
 * directly.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.dorrito.drama.R;

public class LoadingDialog extends Dialog {

    private Context mContext;
    private LottieAnimationView lav_loading;
    private TextView tv_txt;
    private String desc;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading2, null);
        setContentView(view);
        lav_loading = view.findViewById(R.id.lav_loading);
        tv_txt = view.findViewById(R.id.tv_txt);
        tv_txt.setText(desc);
        LottieComposition result;
        // Parses loading.json from the app assets synchronously on the calling thread, before the
        // dialog content appears.
        result = LottieComposition.Factory.fromFileSync(mContext, "loading.json");
        lav_loading.setComposition(result);
        setDialogProperty();
    }

    public void setDesc(String desc) {
        this.desc = desc;
        if (tv_txt != null) {
            tv_txt.setText(desc);
        }
    }

    /**
     * Neither back nor outside touch cancels, so the caller must dismiss the dialog when loading
     * ends.
     */
    private void setDialogProperty() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }
}
