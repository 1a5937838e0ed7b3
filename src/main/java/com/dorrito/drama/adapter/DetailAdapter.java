/*
 * Binds RecordListBean records into item_detail rows showing the title, the creation time
 * formatted by TimeUtil and the coin amount with a leading plus sign. An income card row with a
 * price converted by MoneyUtil appears only for records that pass a type and price check. The
 * adapter keeps the caller's list reference, so callers change that list and then notify the
 * adapter themselves.
 */
package com.dorrito.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.drama.R;
import com.dorrito.drama.bean.RecordListBean;
import com.dorrito.drama.util.MoneyUtil;
import com.dorrito.drama.util.TimeUtil;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<RecordListBean> list;
    private ItemClickListener mListener;

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Stores the given list without copying it and builds the inflater from the given context.
     */
    public DetailAdapter(Context context, List<RecordListBean> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_detail, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int pos) {
        // Relies on getItemCount, so pos is always a valid index into the current list.
        holder.bindItem(pos, list.get(pos));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private LinearLayout ll_income_card;
        private TextView tv_desc, tv_time, tv_money;
        private TextView tv_income_card;

        DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_itme);
            ll_income_card = itemView.findViewById(R.id.ll_income_card);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_income_card = itemView.findViewById(R.id.tv_income_card_price);
        }

        void bindItem(int pos, RecordListBean bean) {
            tv_desc.setText(bean.getTitle());
            tv_time.setText(TimeUtil.timeCompareYMDHMinSFigure(bean.getCreateTimestamp()));

            // 显示金币
            try {
                // If building the text throws, the stack trace is printed and the view keeps
                // whatever text it had before.
                tv_money.setText("+" + bean.getCoin());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 显示收益卡
            if (bean.getIncomeCardPrice() > 0 && bean.getRecordType() == 2) {
                ll_income_card.setVisibility(View.VISIBLE);
                try {
                    // The price is boxed as a Long for MoneyUtil.changeF2Y. On failure the card
                    // row stays visible with its previous text.
                    tv_income_card.setText(MoneyUtil.changeF2Y(Long.valueOf(bean.getIncomeCardPrice())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ll_income_card.setVisibility(View.GONE);
            }
        }

    }
}
