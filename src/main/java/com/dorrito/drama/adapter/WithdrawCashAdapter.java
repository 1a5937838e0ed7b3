/*
 * Lists withdrawal amount options as selectable tiles and highlights the tile at index pos. setPos
 * stores the new index and rebinds every row. bindItem gives the selected row a red background
 * with light text and every other row grey with dark text. A tap only reports the bean and
 * position to ItemClickListener; the highlight moves only when the caller then calls setPos.
 */
package com.dorrito.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.drama.R;
import com.dorrito.drama.bean.WithdrawConfigListBean;

import java.util.List;

public class WithdrawCashAdapter extends RecyclerView.Adapter<WithdrawCashAdapter.WithdrawCashViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<WithdrawConfigListBean> list;
    /**
     * Index of the highlighted row, which starts at the first item. A value outside the list
     * leaves every row unhighlighted.
     */
    private int pos = 0;
    private ItemClickListener mListener;

    public void setPos(int pos) {
        this.pos = pos;
        // A full refresh is used because both the previously selected row and the newly selected
        // row must be redrawn.
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(WithdrawConfigListBean bean, int pos);
    }

    public WithdrawCashAdapter(Context context, List<WithdrawConfigListBean> list) {
        mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public WithdrawCashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_withdraw_cash, parent, false);
        return new WithdrawCashViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WithdrawCashViewHolder holder, int position) {
        holder.bindItem(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    class WithdrawCashViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money, tv_yuan;
        RelativeLayout ll_itme;

        WithdrawCashViewHolder(View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_yuan = itemView.findViewById(R.id.tv_yuan);
            ll_itme = itemView.findViewById(R.id.ll_itme);
        }

        void bindItem(int position, WithdrawConfigListBean bean) {
            // Both branches set the background and both text colors, because a recycled holder
            // otherwise keeps whatever the row it last showed left behind.
            if (pos == position) {
                ll_itme.setBackgroundResource(R.drawable.shape_ff003c_5);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_fdf5dd));
                tv_yuan.setTextColor(mContext.getResources().getColor(R.color.color_fdf5dd));
            } else {
                ll_itme.setBackgroundResource(R.drawable.shape_f7f7f7_5);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                tv_yuan.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
            // tv_money shows String.valueOf of getAmount. tv_yuan is only recolored here and keeps
            // the text its layout gives it.
            tv_money.setText(String.valueOf(bean.getAmount()));
            ll_itme.setOnClickListener(v -> {

                if (mListener != null) {
                    mListener.onItemClick(bean, position);
                }
            });
        }
    }
}
