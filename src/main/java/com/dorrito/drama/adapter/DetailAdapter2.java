/*
 * Binds RecordListBean withdrawal records into item_detail2 rows showing the title, the creation
 * time, the amount converted by MoneyUtil.changeF2Y and the record's status text. A second status
 * note, together with the amount's visibility, depends on withdrawStatus. Like DetailAdapter, it
 * keeps the caller's list reference, so callers must notify it after changing that list.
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

public class DetailAdapter2 extends RecyclerView.Adapter<DetailAdapter2.Detail2ViewHolder> {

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
     * Keeps the given list reference and builds the inflater from the given context.
     */
    public DetailAdapter2(Context context, List<RecordListBean> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public Detail2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_detail2, parent, false);
        return new Detail2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Detail2ViewHolder holder, int pos) {
        // The position comes from RecyclerView within getItemCount, so list.get never goes out of
        // range.
        holder.bindItem(pos, list.get(pos));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    class Detail2ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_desc, tv_time, tv_money;
        private TextView tv_withdraw_status_desc, tv_status_desc;

        Detail2ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_itme);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_withdraw_status_desc = itemView.findViewById(R.id.tv_withdraw_status_desc);
            tv_status_desc = itemView.findViewById(R.id.tv_status_desc);
        }

        void bindItem(int pos, RecordListBean bean) {
            tv_desc.setText(bean.getTitle());
            // The creation timestamp is formatted by TimeUtil.timeCompareYMDHMinSFigure.
            tv_time.setText(TimeUtil.timeCompareYMDHMinSFigure(bean.getCreateTimestamp()));
            try {
                // The amount goes through MoneyUtil.changeF2Y. On exception the trace is logged and
                // the amount is left empty.
                tv_money.setText(MoneyUtil.changeF2Y(Long.valueOf(bean.getPrice())));
            } catch (Exception e) {
                e.printStackTrace();
                tv_money.setText("");
            }
            // The server's status description is shown as returned, for every status.
            tv_withdraw_status_desc.setText(bean.getWithdrawStatusDesc());

            // Status 2 shows the amount with a blue "元" suffix. Statuses 15 and 12 hide the amount
            // and show failNotes in red. Any other status shows the amount with no status note.
            int status = bean.getWithdrawStatus();
            // Each branch sets the amount's visibility and the note text, so a recycled holder
            // never shows the previous row's amount state or note. The last branch leaves the
            // colour alone because its text is empty.
            if (status == 2) {
                // 成功
                tv_money.setVisibility(View.VISIBLE);
                tv_status_desc.setTextColor(mContext.getResources().getColor(R.color.color_008ef9));
                tv_status_desc.setText("元");
            } else if (status == 15 || status == 12) {
                // 提现失败，显示失败原因
                tv_money.setVisibility(View.GONE);
                tv_status_desc.setTextColor(mContext.getResources().getColor(R.color.color_ff1846));
                tv_status_desc.setText(bean.getFailNotes());
            } else {
                tv_money.setVisibility(View.VISIBLE);
                tv_status_desc.setText("");
            }
        }

    }
}
