/*
 * Shows an episode picker anchored to the bottom of the screen. It lays MyDramaBean entries out in
 * a three-column grid filled by updateList, and takes the drama title and total episode count from
 * the first entry. Callers chain updateList, setPos and setFreeSet, which pass the current episode
 * and the free setting to SelectProductAdapter, and setClickItemListener, which gets taps relayed
 * from the adapter. The current index pos is shared by the adapter, the jump-back button and the
 * scroll listener, which shows that button only when pos is not fully visible after scrolling
 * stops.
 */
package com.dorrito.drama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrito.drama.R;
import com.dorrito.drama.adapter.SelectProductAdapter;
import com.dorrito.drama.bean.MyDramaBean;
import com.dorrito.drama.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectEpisodeDialog extends Dialog {

    private List<MyDramaBean> list = new ArrayList<>();
    private Context mContext;

    private TextView tv_name,tv_part;
    private RecyclerView rv_view;
    private SelectProductAdapter selectProductAdapter;
    private ImageView iv_close,iv_to_now;

    //当前集数
    private int pos = 0;
    //标记位置
    private int lastOffset=0;
    private int lastPosition=0;
    private int lastBottom=0;

    public SelectEpisodeDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_episode, null);
        // Clears the window's default decor padding so the content can fill the width set in
        // params below.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int width = DisplayUtil.getScreenWidth(getContext());
        int height = DisplayUtil.getScreenHeight(getContext());
        // For a 2340×1080 landscape screen this gives 1080, so the panel keeps its portrait width
        // when rotated.
        params.width = width >= height ? height : width;

        getWindow().setWindowAnimations(R.style.dialogWindowAnim); //添加动画
        getWindow().setAttributes(params);//宽度取屏幕宽高中较小者
        setContentView(view);
        setDialogProperty();
        initView();
    }

    //选集
    public SelectEpisodeDialog updateList(List<MyDramaBean> dramaList) {
        // Clearing and refilling in place keeps the adapter's reference valid, and
        // notifyDataSetChanged makes it rebind the whole grid.
        list.clear();
        list.addAll(dramaList);
        selectProductAdapter.notifyDataSetChanged();

        // With an empty list the header texts keep whatever they showed before.
        if (dramaList!=null && dramaList.size()>0){
            tv_name.setText(dramaList.get(0).getTitle());
            tv_part.setText("更新至"+dramaList.get(0).getTotal()+"集");
        }


        return this;
    }

    /**
     * Stores pos for the jump-back button and the scroll check, and passes it to the adapter. The
     * button's visibility is only recomputed when a scroll comes to rest, so calling this alone
     * does not show or hide it.
     */
    public SelectEpisodeDialog setPos(int pos){
        this.pos = pos;
        selectProductAdapter.setPos(pos);
        return this;
    }

    public SelectEpisodeDialog setFreeSet(int freeSet){
        selectProductAdapter.setFreeSet(freeSet);
        return this;
    }

    public interface OnClickAuthorizeListener {
        void onAuthorize();
    }


    private OnClickItemListener onClickItemListener;
    public SelectEpisodeDialog setClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    public interface OnClickItemListener{
        void onItemClick(MyDramaBean bean, int pos);
    }

    private OnClickBtnListener onClickBtnListener;
    public SelectEpisodeDialog setClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;

        return this;
    }

    public interface OnClickBtnListener{
        void onClickBtn(int tag);
    }

    private void initView(){
        tv_name = findViewById(R.id.tv_name);
        tv_part = findViewById(R.id.tv_part);
        rv_view = findViewById(R.id.rv_view);
        iv_close = findViewById(R.id.iv_close);
        iv_to_now = findViewById(R.id.iv_to_now);
        // The adapter holds this same list instance, so updateList must change it in place rather
        // than assign a new list.
        selectProductAdapter=new SelectProductAdapter(mContext,list);
        rv_view.setLayoutManager(new GridLayoutManager(mContext,3));
        rv_view.setNestedScrollingEnabled(false);
        rv_view.setAdapter(selectProductAdapter);

        //选集
        selectProductAdapter.setItemClickListener((bean,pos) -> {
            if (onClickItemListener!=null){
                onClickItemListener.onItemClick(bean,pos);
            }
        });

        //关闭弹窗
        iv_close.setOnClickListener(view -> {
            dismiss();
        });

        //回到当前集
        iv_to_now.setOnClickListener(view -> {
            // smoothScrollToPosition animates, so the idle state fires when it ends and the
            // listener below then hides the button.
            rv_view.smoothScrollToPosition(pos);
        });

        rv_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState==RecyclerView.SCROLL_STATE_IDLE){//已经停在某item上，而不是正在滑动
                    // GridLayoutManager, set in initView, extends LinearLayoutManager, so this
                    // cast holds.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_view.getLayoutManager();
                    int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                    // The button shows when pos lies outside the fully visible items. If no item
                    // is fully visible, both are -1 and the button shows.
                    if (pos < firstItemPosition || pos > lastItemPosition){
                        iv_to_now.setVisibility(View.VISIBLE);
                    }else {
                        iv_to_now.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    // 获取该item的位置和偏移量
    private void getPositionAndOffset(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // getChildAt takes an index among the child views currently laid out, not an adapter
        // position. For that reason, lastPosition stores the adapter position reported by
        // getPosition for that child.
        View child = layoutManager.getChildAt(pos);

        if(child != null) {
            // lastOffset is the child's top edge relative to the RecyclerView, which
            // scrollToPosition passes back as the offset.
            lastOffset = child.getTop();
            lastBottom = child.getBottom();
            lastPosition = layoutManager.getPosition(child);

            Log.e("aaaaaaaa","aaaaa "+pos+"   aa   "+lastBottom+"   aaa "+lastPosition);
        }
    }

    // 滚动到指定位置
    private void scrollToPosition() {
        // scrollToPositionWithOffset places lastPosition with its top lastOffset pixels from the
        // list's top edge.
        if (rv_view.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) rv_view.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    private void setDialogProperty(){
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Returning true consumes the search key. All other keys, including back, get default
        // handling, so back cancels the dialog.
        setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_SEARCH){
                return true;
            }
            return false;
        });
    }
}
