/*
 * Shows the sign-in reward days, one tile per QuerySIgnBean with its day label and coin award. A
 * tile is highlighted when its getCurrentSigned is 1. Taps go to the registered listener with the
 * bean and its position.
 */
package com.dorrito.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.drama.R;
import com.dorrito.drama.bean.QuerySIgnBean;

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.SignInViewHolder> {

    private Context mContext;
    private List<QuerySIgnBean> list;
    private int pos = 0;
    private LayoutInflater mLayoutInflater;

    public SignInAdapter(Context mContext, List<QuerySIgnBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public SignInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_sign_in, parent, false);
        return new SignInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SignInViewHolder holder, int position) {
        holder.bindItem(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return list == null ? 0 : list.size();
    }

    class SignInViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_bg;

        private TextView tv_gold_num;

        private TextView tv_day;

        private LinearLayout ll_itme;

        SignInViewHolder(View view) {
            super(view);
            rl_bg = view.findViewById(R.id.rl_bg);
            tv_gold_num = view.findViewById(R.id.tv_gold_num);
            tv_day = view.findViewById(R.id.tv_day);
            ll_itme = view.findViewById(R.id.ll_itme);
        }

        void bindItem(int position, QuerySIgnBean bean) {
            // Only a value of exactly 1 gets the highlighted background and white text; every
            // other value, including 0, gets shape_f7ecee_3 and color_333333. Setting both cases
            // keeps recycled tiles from carrying an earlier state.
            if (bean.getCurrentSigned() == 1) {
                rl_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_item_sign_in_bg));
                tv_gold_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                rl_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f7ecee_3));
                tv_gold_num.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
            tv_gold_num.setText(String.valueOf(bean.getAward()));
            // The day number comes from the bean id, not from the position: a bean with id 7 reads
            // 第7天 (day 7) wherever it sits in the list.
            tv_day.setText("第" + bean.getId() + "天");

            // The tap reports the bean and the position captured at this bind.
            ll_itme.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(bean, position);
                }
            });
        }
    }

    private SignInAdapter.ItemClickListener mListener;

    public void setItemClickListener(SignInAdapter.ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(QuerySIgnBean bean, int position);
    }

    /**
     * Stores pos and rebinds every visible tile.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

}
