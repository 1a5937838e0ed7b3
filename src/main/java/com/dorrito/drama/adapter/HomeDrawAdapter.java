/*
 * Binds DPDrama items into item_home_drama cards: Glide loads the cover into a RoundImageView, and
 * the card shows the title and the episode total. A card click passes the drama and the position
 * it was bound at to the listener, if one is set. setPos stores a position and redraws every row.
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

import com.bumptech.glide.Glide;
import com.bytedance.sdk.dp.DPDrama;
import com.dorrito.drama.R;
import com.dorrito.drama.view.RoundImageView;

import java.util.List;

public class HomeDrawAdapter extends RecyclerView.Adapter<HomeDrawAdapter.HomeDrawViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<DPDrama> list;
    private ItemClickListener mListener;
    private int pos = 0;

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(DPDrama bean, int pos);
    }

    /**
     * Keeps the caller's list reference; changes to it need a notify call to show.
     */
    public HomeDrawAdapter(Context context, List<DPDrama> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public HomeDrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_home_drama, parent, false);
        return new HomeDrawViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDrawViewHolder holder, int position) {
        // Hands the holder the position as well, because the click listener reports it.
        holder.bindItem(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setPos(int pos) {
        this.pos = pos;
        // Rebinds every row, not just the old and new positions.
        notifyDataSetChanged();
    }

    class HomeDrawViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_itme;
        private RoundImageView riv_view;
        private TextView tv_drama_name, tv_part_now;

        HomeDrawViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_view = itemView.findViewById(R.id.riv_view);
            tv_drama_name = itemView.findViewById(R.id.tv_drama_name);
            tv_part_now = itemView.findViewById(R.id.tv_part_now);
            ll_itme = itemView.findViewById(R.id.ll_itme);
        }

        void bindItem(int position, DPDrama bean) {
            // Glide.with(mContext) ties the image load to that context's lifecycle.
            Glide.with(mContext)
                    .load(bean.coverImage)
                    .into(riv_view);
            tv_drama_name.setText(bean.title);
            // E.g. a total of 80 shows "全80集".
            tv_part_now.setText("全" + bean.total + "集");
            // The listener is read at click time, so one set after binding still gets clicks; the
            // position is the one captured when the row was bound.
            ll_itme.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(bean, position);
                }
            });
        }

    }
}
