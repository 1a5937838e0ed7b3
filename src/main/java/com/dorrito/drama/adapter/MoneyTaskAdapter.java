/*
 * Lists reward tasks, each showing its name with daily progress, its coin award and an action
 * button whose look depends on the task status. bindItem maps getUserTaskStatus to one of three
 * button styles and builds the title from the daily counters. Taps on the row go to the listener
 * with the task and its position.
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
import com.dorrito.drama.bean.TaskListBean;

import java.util.List;

public class MoneyTaskAdapter extends RecyclerView.Adapter<MoneyTaskAdapter.MoneyTaskViewHolder> {

    private Context mContext;
    private List<TaskListBean> list;
    private int pos = 0;
    private LayoutInflater mLayoutInflater;

    public MoneyTaskAdapter(Context mContext, List<TaskListBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MoneyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_money_task, parent, false);
        return new MoneyTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoneyTaskViewHolder holder, int position) {
        holder.bindItem(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindItem is never called without data.
        return list == null ? 0 : list.size();
    }

    class MoneyTaskViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;

        private TextView tv_gold_num;

        private TextView tv_btn;

        private LinearLayout ll_itme;

        MoneyTaskViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_gold_num = view.findViewById(R.id.tv_gold_num);
            tv_btn = view.findViewById(R.id.tv_btn);
            ll_itme = view.findViewById(R.id.ll_itme);
        }

        void bindItem(int position, TaskListBean bean) {
            // Status 1 shows 去完成 (go do it), 2 shows 领取 (claim) and 3 shows 已完成 (done); the checks
            // are exclusive, so their order does not matter. Any other status sets nothing, so a
            // recycled holder keeps the button styling from its previous bind.
            if (bean.getUserTaskStatus() == 1) {
                tv_btn.setBackground(mContext.getResources().getDrawable(R.drawable.fe325b_16));
                tv_btn.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_btn.setText("去完成");
            } else if (bean.getUserTaskStatus() == 3) {
                tv_btn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_efeff5_16));
                tv_btn.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tv_btn.setText("已完成");
            } else if (bean.getUserTaskStatus() == 2) {
                tv_btn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fdb839_16));
                tv_btn.setTextColor(mContext.getResources().getColor(R.color.color_a94400));
                tv_btn.setText("领取");
            }
            // The title is the task name plus today's count over the daily cap; a task named Watch
            // with 2 of 5 done reads Watch(2/5).
            tv_title.setText(bean.getTaskName() + "(" + bean.getUserDayTaskNums() + "/" + bean.getDayMaxTaskNums() + ")");
            // String.valueOf turns the award into text; if the award is an int, passing it
            // straight to setText would look it up as a string resource id instead.
            tv_gold_num.setText(String.valueOf(bean.getAward()));

            // A tap hands over the bound task and the position from this bind; nothing happens
            // until a listener is set.
            ll_itme.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(bean, position);
                }
            });

        }
    }

    private ItemClickListener mListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(TaskListBean bean, int position);
    }

    /**
     * Stores pos and rebinds all visible rows through notifyDataSetChanged.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
