/*
 * Shows DPDrama entries as RecyclerView rows, each with a cover, a title, the total episode count
 * and the episode the viewer reached. Rows are inflated from item_watch_history and filled by the
 * holder's bindItem, and taps on a row go to the optional ItemClickListener. The adapter keeps the
 * list it was given by reference, so the caller edits that list and then notifies the adapter.
 */
package com.dorrito.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.dp.DPDrama;
import com.dorrito.drama.R;
import com.dorrito.drama.view.RoundImageView;

import java.util.List;

public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.WatchHistoryViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as passed. A null list gives zero rows, so onBindViewHolder is never called for it.
     */
    private List<DPDrama> list;
    private ItemClickListener mListener;


    public interface ItemClickListener {
        void onItemClick(DPDrama bean, int pos);
    }

    public WatchHistoryAdapter(Context context, List<DPDrama> list) {
        mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public WatchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_watch_history, parent, false);
        return new WatchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WatchHistoryViewHolder holder, int position) {
        holder.bindItem(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    class WatchHistoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        RoundImageView riv_view;
        TextView tv_title, tv_totle,tv_watch_part;

        WatchHistoryViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_itme);
            riv_view = itemView.findViewById(R.id.riv_view);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_totle =  itemView.findViewById(R.id.tv_totle);
            tv_watch_part =itemView.findViewById(R.id.tv_watch_part);
        }

        /**
         * Glide ties the cover load to mContext. For total 80 and index 12, the labels read "全80集"
         * and "观看至12集". The click lambda captures this bind's bean and position. mListener is read
         * only when the row is tapped, so a listener set after binding still receives taps.
         */
        void bindItem(int position, DPDrama bean) {
            tv_totle.setText("全"+bean.total+"集");
            Glide.with(mContext).load(bean.coverImage).into(riv_view);
            tv_title.setText(bean.title);
            tv_watch_part.setText("观看至"+bean.index+"集");
            ll_item.setOnClickListener(v -> {

                if (mListener != null) {
                    mListener.onItemClick(bean, position);
                }
            });
        }
    }
}
