/*
 * Renders purchase records. Each row shows a product title chosen from the order type, the trade
 * number, a coloured payment status, the amount, the pay time and the expiry time. The adapter
 * holds the list given at construction and binds one DataDTO per row in bindItem. It reports taps
 * to the listener registered with setClickListener, passing only the row position.
 */
package com.dorrito.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.drama.R;
import com.dorrito.drama.bean.QueryPayRecordList;

import java.util.List;

/**
 * 购买记录列表
 */
public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.OrderRecordViewHolder> {
    private Context mContext;
    private List<QueryPayRecordList.DataDTO> mList;
    private LayoutInflater mLayoutInflater;

    public OrderRecordAdapter(Context context, List<QueryPayRecordList.DataDTO> list) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Callers receive only the position, so they must look the record up in their own copy of the
     * list.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener mListener;

    public void setClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public OrderRecordAdapter.OrderRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_order_record, parent, false);
        return new OrderRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderRecordViewHolder holder, int position) {
        holder.bindItem(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    class OrderRecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_title;
        TextView tv_money;
        TextView tv_pay_time;
        TextView tv_expire_time;
        TextView tv_order_num;
        TextView tv_status;

        OrderRecordViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_title = view.findViewById(R.id.tv_title);
            tv_money = view.findViewById(R.id.tv_money);
            tv_pay_time = view.findViewById(R.id.tv_pay_time);
            tv_expire_time = view.findViewById(R.id.tv_expire_time);
            tv_order_num = view.findViewById(R.id.tv_order_num);
            tv_status = view.findViewById(R.id.tv_status);
        }

        void bindItem(int position, QueryPayRecordList.DataDTO bean) {
            // Order types 1 to 5 map to 新手专享 (newcomer offer), 月度会员 (monthly member), 季度会员
            // (quarterly member), 年度会员 (yearly member) and 连续包月 (auto-renew monthly). Any other
            // type sets no title, so the row keeps whatever its recycled holder last showed.
            if (bean.getOrderType() == 1) {
                tv_title.setText("新手专享");
            } else if (bean.getOrderType() == 2) {
                tv_title.setText("月度会员");
            } else if (bean.getOrderType() == 3) {
                tv_title.setText("季度会员");
            } else if (bean.getOrderType() == 4) {
                tv_title.setText("年度会员");
            } else if (bean.getOrderType() == 5) {
                tv_title.setText("连续包月");
            }
            // The trade number is shown exactly as the record gives it.
            tv_order_num.setText(bean.getOutTradeNo());

            // Statuses 0 to 3 (pending, paying, paid, payment failed) all use color_ff1846. Each
            // branch sets both text and colour so a reused row never pairs a new label with an old
            // colour.
            if (bean.getPayStatus() == 0) {//待支付
                tv_status.setText("待支付");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff1846));
            } else if (bean.getPayStatus() == 1) {//支付中
                tv_status.setText("支付中");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff1846));
            } else if (bean.getPayStatus() == 2) {
                tv_status.setText("已支付");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff1846));
            } else if (bean.getPayStatus() == 3) {
                tv_status.setText("支付失败");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff1846));
            } else if (bean.getPayStatus() == 4) {
                // From status 4 through 8 the colour switches to color_999999: waiting for the
                // user to pay, unknown error, transaction failed, refunding and refunded. A status
                // outside 0 to 8 changes neither text nor colour.
                tv_status.setText("等待用户付款");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else if (bean.getPayStatus() == 5) {
                tv_status.setText("交易未知异常");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else if (bean.getPayStatus() == 6) {
                tv_status.setText("交易失败");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else if (bean.getPayStatus() == 7) {
                tv_status.setText("退款中");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else if (bean.getPayStatus() == 8) {
                tv_status.setText("已退款");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }

            // The amount is converted with String.valueOf and shown as a bare number with no
            // currency sign.
            tv_money.setText(String.valueOf(bean.getTotalAmount()));
            // Pay and expiry times arrive as ready-made strings and are displayed without further
            // formatting.
            tv_pay_time.setText(bean.getPayDateStr());
            tv_expire_time.setText(bean.getExpirationDateStr());
            // The click passes the position captured at this bind.
            ll_item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
        }
    }

}
