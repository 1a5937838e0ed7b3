/*
 * Lists membership price options. Each card shows a title, the current amount, a struck-through
 * original price, a description and an optional recommended badge. One card is highlighted: the
 * one whose position equals pos, which starts at 0 and changes only through setPos. A tap passes
 * the position and the option to the listener, which has to call setPos for the highlight to
 * follow the tap.
 */
package com.dorrito.drama.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.drama.R;
import com.dorrito.drama.bean.ItemModelListDTO;

import java.util.List;

/**
 * 费用列表
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {
    private Context mContext;
    private List<ItemModelListDTO> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Index of the highlighted card; the default 0 highlights the first card.
     */
    private int pos = 0;

    public SubscriptionAdapter(Context context, List<ItemModelListDTO> list) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public interface ItemClickListener {
        void onItemClick(int position, ItemModelListDTO dto);
    }

    private SubscriptionAdapter.ItemClickListener mListener;

    public void setClickListener(SubscriptionAdapter.ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public SubscriptionAdapter.SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_subscription, parent, false);
        return new SubscriptionAdapter.SubscriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubscriptionAdapter.SubscriptionViewHolder holder, int position) {
        holder.bindItem(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_title, tv_money, tv_original_price, tv_bottom;
        private ImageView iv_recommended;

        SubscriptionViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_title = view.findViewById(R.id.tv_title);
            tv_money = view.findViewById(R.id.tv_money);
            tv_original_price = view.findViewById(R.id.tv_original_price);
            tv_bottom = view.findViewById(R.id.tv_bottom);
            iv_recommended = view.findViewById(R.id.iv_recommended);
        }

        void bindItem(int position, ItemModelListDTO dto) {
            // setFlags replaces every paint flag on this text with these two. It runs on each bind
            // because the holder may be reused.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置为中间线样式（删除线）
            tv_title.setText(dto.getItemTitle());
            tv_money.setText(String.valueOf(dto.getAmount()));

            // Only isRecommend 1 shows the badge; both branches set visibility so a reused card
            // does not keep an old badge.
            if (dto.getIsRecommend() == 1) {
                iv_recommended.setVisibility(View.VISIBLE);
            } else {
                iv_recommended.setVisibility(View.GONE);
            }

            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText("原价\u00a5" + dto.getOriginAmount());
            tv_bottom.setText(dto.getDescription());

            // After setPos(2), card 2 gets shape_f9e8c0_6dp and every other card gets
            // shape_2c3139_6.
            if (pos == position) {
                ll_item.setBackgroundResource(R.drawable.shape_f9e8c0_6dp);
            } else {
                ll_item.setBackgroundResource(R.drawable.shape_2c3139_6);
            }

            // The tap only reports the option; it does not change pos by itself.
            ll_item.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(position, dto);
                }
            });
        }
    }

    /**
     * notifyDataSetChanged rebinds all cards so both the old and the new highlight redraw.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
