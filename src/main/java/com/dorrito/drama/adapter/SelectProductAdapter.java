/*
 * Shows the episodes of a drama as tiles, each with a cover, an episode number and overlays for
 * locked, VIP and now-playing state. Two ints drive the overlays: freeSet marks how many leading
 * episodes are free, and pos is the episode currently playing. Both setters store their value and
 * rebind every row. Taps report the episode bean and its position, and the caller decides whether
 * to move pos with setPos.
 */
package com.dorrito.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dorrito.drama.R;
import com.dorrito.drama.bean.MyDramaBean;

import java.util.List;

public class SelectProductAdapter extends RecyclerView.Adapter<SelectProductAdapter.SelectProductViewHolder> {

    private Context mContext;
    private List<MyDramaBean> list;
    private int pos = 0;
    /**
     * Positions below this value are treated as free; the default of 0 shows the lock overlays on
     * every tile.
     */
    private int freeSet = 0;
    private LayoutInflater mLayoutInflater;

    public SelectProductAdapter(Context mContext, List<MyDramaBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public SelectProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_episode, parent, false);
        return new SelectProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectProductViewHolder holder, int position) {
        holder.bindItem(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class SelectProductViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_playing;

        private TextView tv_part;

        private RelativeLayout ll_itme;

        private ImageView iv_img;

        private ImageView iv_bg;

        private ImageView iv_lock;

        private ImageView iv_vip;

        private LottieAnimationView lav_view;

        SelectProductViewHolder(View view) {
            super(view);
            tv_playing = view.findViewById(R.id.tv_playing);
            tv_part = view.findViewById(R.id.tv_part);
            iv_img = view.findViewById(R.id.iv_img);
            iv_bg = view.findViewById(R.id.iv_bg);
            iv_vip = view.findViewById(R.id.iv_vip);
            ll_itme = view.findViewById(R.id.ll_itme);
            iv_lock = view.findViewById(R.id.iv_lock);
            lav_view = view.findViewById(R.id.lav_view);
        }

        void bindItem(int position, MyDramaBean bean) {

            // Both branches set all three overlays because holders are recycled and would
            // otherwise keep an earlier tile's state. With freeSet 3, tiles 0 to 2 hide them and
            // tile 3 onward shows them.
            if (freeSet > position) {
                iv_bg.setVisibility(View.GONE);
                iv_vip.setVisibility(View.GONE);
                iv_lock.setVisibility(View.GONE);
            } else {
                iv_bg.setVisibility(View.VISIBLE);
                iv_vip.setVisibility(View.VISIBLE);
                iv_lock.setVisibility(View.VISIBLE);
            }

            // The same default drawable serves as the placeholder while loading and as the error
            // image when the load fails.
            Glide.with(mContext)
                    .load(bean.getCoverImage())
                    .placeholder(R.drawable.default_my_work_occupation_bitmap)
                    .error(R.drawable.default_my_work_occupation_bitmap)
                    .into(iv_img);
            // The playing tile always gets iv_bg, even when it is free and the block above hid it,
            // while its lock and VIP icons stay as the free check left them. Other tiles only hide
            // the playing label and animation, so their iv_bg keeps the free-check result.
            if (position == pos) {
                tv_playing.setVisibility(View.VISIBLE);
                iv_bg.setVisibility(View.VISIBLE);
                lav_view.setVisibility(View.VISIBLE);
            } else {
                tv_playing.setVisibility(View.GONE);
                lav_view.setVisibility(View.GONE);
            }

            // Labels are 1-based: position 0 reads 第1集 (episode 1).
            tv_part.setText("第" + (position + 1) + "集");
            // The click passes the bean and the position from this bind; the playing highlight
            // does not move unless the caller calls setPos.
            ll_itme.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(bean, position);
                }
            });
        }
    }

    private SelectProductAdapter.ItemClickListener mListener;

    public void setItemClickListener(SelectProductAdapter.ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(MyDramaBean bean, int position);
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row makes the lock overlays reflect the new free count at once.
     */
    public void setFreeSet(int freeSet) {
        this.freeSet = freeSet;
        notifyDataSetChanged();
    }
}
