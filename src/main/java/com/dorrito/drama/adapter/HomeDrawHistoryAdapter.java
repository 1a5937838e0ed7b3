/*
 * Shows a list of dramas from the bytedance SDK as history cards, each with a cover, title, total
 * episode count and the episode the viewer reached. RecyclerView reads the size from getItemCount
 * and inflates one card per holder, and bindItem fills each card from the DPDrama at that
 * position. A tap on a card goes to the listener set through setItemClickListener, along with the
 * drama and its position.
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

public class HomeDrawHistoryAdapter extends RecyclerView.Adapter<HomeDrawHistoryAdapter.HomeDrawHistoryViewHolder> {

    private Context mContext;
    private List<DPDrama> list;
    private int pos = 0;
    private LayoutInflater mLayoutInflater;

    public HomeDrawHistoryAdapter(Context mContext, List<DPDrama> list) {
        this.mContext = mContext;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HomeDrawHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_home_drama_history, parent, false);
        return new HomeDrawHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeDrawHistoryViewHolder holder, int position) {
        holder.bindItem(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is ever requested and list.get is never reached
        // on a missing list.
        return list == null ? 0 : list.size();
    }

    class HomeDrawHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_part;

        private TextView tv_drama_name;

        private TextView tv_part_now;

        private RoundImageView riv_view;

        private LinearLayout ll_itme;

        HomeDrawHistoryViewHolder(View view) {
            super(view);
            riv_view = view.findViewById(R.id.riv_view);
            tv_part = view.findViewById(R.id.tv_part);
            tv_drama_name = view.findViewById(R.id.tv_drama_name);
            tv_part_now = view.findViewById(R.id.tv_part_now);
            ll_itme = view.findViewById(R.id.ll_itme);
        }

        void bindItem(int position, DPDrama bean) {
            // Builds 全N集 (all N episodes); a drama with total 30 reads 全30集.
            tv_part.setText("全" + bean.total + "集");
            // Glide ties the cover load to mContext and replaces whatever image a recycled holder
            // was showing.
            Glide.with(mContext).load(bean.coverImage).into(riv_view);
            tv_drama_name.setText(bean.title);
            // The index is shown as the episode reached, e.g. index 4 gives 观看至4集 (watched up to
            // episode 4).
            tv_part_now.setText("观看至" + bean.index + "集");

            // The lambda captures the bean and the position as of this bind, and it reads
            // mListener at tap time, so a listener set after binding still receives taps.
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
        void onItemClick(DPDrama bean, int position);
    }

    /**
     * Stores pos and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
