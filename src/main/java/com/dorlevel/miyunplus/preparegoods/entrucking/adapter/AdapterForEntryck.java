/*
 * Shows loading bills in a RecyclerView where each row is a horizontal scroll view that can be
 * swiped left to reveal a discard button. The row and list touch listeners share openedposition
 * and openmvh to keep track of the one row left open, closing it when another row or the list is
 * dragged. They also switch the pull-to-refresh off during a row drag. Tapping the checkbox area
 * flips the item's check flag and asks the activity to refresh its bottom area. The arrow opens a
 * detail list or a map screen, depending on whether a delivery scheme id is present. The discard
 * button posts a delete request carrying a handler message, and handlMessage later uses that
 * message's loadingId to remove the matching row.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListActivity2;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckListRightPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdapterForEntryck extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private EntruckingBillListActivity2 context;//上下文
    private List<EntruckListRightPojo.EntruckListRightItemPojo> mData;//数据源
    private LayoutInflater inflater;
    /**
     * Static and reassigned by every constructor, so removeData always posts through the handler
     * of the most recently built adapter.
     */
    public static MyHandler handler;
    /**
     * Together with openedposition this marks the single swiped-open row; both are set and cleared
     * together, with null and -1 meaning no row is open.
     */
    private CutomHolder openmvh;//打开的ViewHolder
    private int openedposition = -1;//已打开位置
    private int screenWidth;//屏幕宽度
    private SwipeRefreshLayout swipe;

    public AdapterForEntryck(EntruckingBillListActivity2 context, List<EntruckListRightPojo.EntruckListRightItemPojo> list, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        mData = list;
        swipe = swipeRefreshLayout;
        inflater = LayoutInflater.from(context);
        handler = new MyHandler(this);
        screenWidth = CommonUtils.getWidth(context);
        // The list-level listener closes an open row as soon as the list itself is dragged.
        recyclerView.setOnTouchListener(new RvTouchListener());
    }

    //确定item View视图以及ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CutomHolder cutomHolder = new CutomHolder(inflater.inflate(R.layout.item_adapter_entruckright, parent, false));
        return cutomHolder;
    }

    //设置视图  holder可以分配到复用的holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        //每一次重回去要滑动到0 不要也可以
        mvh.hsv.smoothScrollTo(0, 0);
        //设置item宽度（屏幕宽度）
        ViewGroup.LayoutParams layoutParams = mvh.mainlayout.getLayoutParams();
        // Making the main content exactly screen-wide pushes the discard button past the right
        // edge, so it only appears once the row is scrolled.
        layoutParams.width = screenWidth;
        mvh.mainlayout.setLayoutParams(layoutParams);
        //设置监听
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));
        mvh.canclebutton.setOnClickListener(new ItemClickListener(position, mvh));
        // Route names come comma-separated and are shown one per line, so "A,B" becomes two lines.
        mvh.tvLuxian.setText(mData.get(position).getRouteName().replace(",", "\n"));
        mvh.tvOrderNo.setText(mData.get(position).getZcOrderno());
        mvh.tvTime.setText(mData.get(position).getCreateDate());
        mvh.tvLuXianName.setText(mData.get(position).getCreateUser());
        mvh.ivArrow.setOnClickListener(new ItemClickListener(position, mvh));
        mvh.linearCb.setOnClickListener(new ItemClickListener(position, mvh));
        // The activity's flag decides whether the checkboxes are shown at all; the checked state
        // comes from the item, not the view.
        if (context.flag) {
            mvh.cb.setVisibility(View.VISIBLE);
        } else {
            mvh.cb.setVisibility(View.GONE);
        }
        if (mData.get(position).isCheck()) {
            mvh.cb.setChecked(true);
        } else {
            mvh.cb.setChecked(false);
        }
        // Print status "1" and "2" pick the in-progress and finished icons; any other value hides
        // the icon.
        if (mData.get(position).getPrintStatus().equals("1")) {
            mvh.ivPrint.setVisibility(View.VISIBLE);
            mvh.ivPrint.setImageResource(R.drawable.icon_doing_print);

        } else if (mData.get(position).getPrintStatus().equals("2")) {
            mvh.ivPrint.setVisibility(View.VISIBLE);
            mvh.ivPrint.setImageResource(R.drawable.icon_over_print);
        } else {
            mvh.ivPrint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        //可划动的水平ScrollView
        private HorizontalScrollView hsv;
        //显示编号的TextView
        private TextView tvOrderNo;
        //跳转按钮
        private LinearLayout ivArrow;
        //checkbox
        private CheckBox cb;
        //显示线路的TextView
        private TextView tvLuxian;
        private TextView canclebutton;//废弃按钮
        private LinearLayout linearLayoutInHsv;//放在HSV里面的LinearLayout
        //item的主布局  设置item宽度时候用
        private LinearLayout mainlayout;
        private LinearLayout rlMain;
        private RelativeLayout linearCb;
        //显示时间的TextView
        private TextView tvTime;
        private TextView tvLuXianName;
        private ImageView ivPrint;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            tvOrderNo = (TextView) itemView.findViewById(R.id.orderno);
            tvLuxian = (TextView) itemView.findViewById(R.id.tvLuxian);
            tvTime = (TextView) itemView.findViewById(R.id.time);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            linearCb = (RelativeLayout) itemView.findViewById(R.id.linear_cb);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
            ivArrow = (LinearLayout) itemView.findViewById(R.id.iv_arrow);
            tvLuXianName = (TextView) itemView.findViewById(R.id.tvLuxianName);
            ivPrint = (ImageView) itemView.findViewById(R.id.ivOverPrint);
        }
    }

    //item的touch监听 --用来实现判断是否已打开和控制划动距离的
    private class ItemTouchListener implements View.OnTouchListener {
        /**
         * Holder and position are those of the bind that created this listener.
         */
        public CutomHolder ch;
        public int position;

        public ItemTouchListener(CutomHolder ch, int position) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // Returning false after this case lets the HorizontalScrollView keep doing its own
                // drag scrolling.
                case MotionEvent.ACTION_MOVE:
                    if (openedposition != -1 && openedposition != position) {
                        //判断其他是否已经有已打开的item 有则自动合上
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    //当滑动列表时 禁用掉下拉刷新动作
                    swipe.setEnabled(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //有可能自动合上
                    if (openedposition != -1 && openedposition != position) {
                        //判断其他是否已经有已打开的item 有则自动合上
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // Snaps open when the row has been dragged at least half the discard button's
                    // width. With a 200 px button, a scrollX of 100 opens the row and one of 99
                    // closes it. The open target is how far the inner layout extends past the main
                    // content; for example, inner right 1280 minus main right 1080 gives a scroll
                    // of 200.
                    if (ch.hsv.getScrollX() >= (ch.canclebutton.getLayoutParams().width / 2)) {
                        //当HorizontalScrollView中ScrollX>废弃按钮宽度的一半时候 自动划到能看到最后一个
                        ch.hsv.smoothScrollTo(ch.linearLayoutInHsv.getRight() - ch.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = ch;
                    }
                    if (ch.hsv.getScrollX() < (ch.canclebutton.getLayoutParams().width / 2)) {
                        //当HorizontalScrollView中ScrollX<废弃按钮宽度的一半时候 自动合回到原位 可视区域显示主内容部分
                        ch.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    //完成动作后放开禁用 -- 此处也可用延时即延时n毫秒在启用
                    swipe.setEnabled(true);
                    // Consuming the up or cancel event keeps the scroll view's own fling from
                    // overriding the snap just started.
                    return true;
            }
            return false;
        }
    }

    //item的点击监听
    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // After flipping the flag, the whole list is redrawn and the activity recomputes its
            // bottom content from the updated items.
            if (v == mvh.linearCb) {
                if (mData.get(position).isCheck()) {
                    mData.get(position).setCheck(false);
                    notifyDataSetChanged();
                    context.refreshBottomContent();
                } else {
                    mData.get(position).setCheck(true);
                    notifyDataSetChanged();
                    context.refreshBottomContent();
                }
            }

            if (v == mvh.ivArrow) {
                // With a delivery scheme id, the transfer list opens for a result under request
                // code 101; without one, the map screen opens with fixed marker extras instead.
                if (!TextUtils.isEmpty(mData.get(position).gettDeliverySchemeId())) {
                    Intent intent = new Intent(context, ZhuanCheListActivity.class);
                    intent.putExtra("titleOrderno", mData.get(position).getZcOrderno());
                    intent.putExtra("loadingId", mData.get(position).getLoadingId());
                    intent.putExtra("tDeliverySchemeId", mData.get(position).gettDeliverySchemeId());
                    context.startActivityForResult(intent, 101);
                } else {
                    Intent intent = new Intent(context, PeiSongMapActivity.class);
                    intent.putExtra("flagMeiyou", "没有方案");
                    intent.putExtra("zhuangchedan", "没有配送方案");
                    intent.putExtra("ordernos", mData.get(position).getOrdernos());
                    intent.putExtra("loadingId", mData.get(position).getLoadingId());
                    intent.putExtra("titleZhuangChe", mData.get(position).getZcOrderno());
                    intent.putExtra("tDeliverySchemeId", mData.get(position).gettDeliverySchemeId());
                    context.startActivity(intent);
                }

            }
            // Open state is cleared first because this row is about to be removed; it is cleared
            // even if the network check in removeData then fails.
            if (v == mvh.canclebutton) {
                openedposition = -1;
                openmvh = null;
                removeData(mData.get(position).getLoadingId());
            }

        }
    }

    //recyclerView的touch监听 是以用来控制开始滑动ScrollView时候把其他已经展开的块全部闭合
    private class RvTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a move on the list matters here; it is consumed when it closes an open row, and
            // passed on otherwise so the list scrolls normally.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    //有打开的就全部合上
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public static class MyHandler extends Handler {
        /**
         * A static weak reference, overwritten by each new handler, so a queued reply cannot keep
         * a discarded adapter alive; messages are dropped once it is collected.
         */
        private static WeakReference<AdapterForEntryck> weakReference;

        private MyHandler(AdapterForEntryck adapterForEntryck) {
            weakReference = new WeakReference<>(adapterForEntryck);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForEntryck adapterForEntryck = weakReference.get();
            if (adapterForEntryck != null) {
                adapterForEntryck.handlMessage(msg);
            }
        }
    }

    /**
     * Message what 0 is the delete reply: arg1 0 means success and anything else shows msg.obj as
     * the error text.
     */
    private void handlMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 0) {
                    // The reply carries the loadingId it deleted; that row is removed.
                    int pos = -1;
                    // The loop has no break, so if several rows share the loadingId, the last one
                    // is removed.
                    for (int i = 0; i < mData.size(); i++) {
                        if (TextUtils.equals(mData.get(i).getLoadingId(), msg.getData().getString("loadingId"))) {
                            pos = i;
                        }
                    }
                    if (pos >= 0) {
                        mData.remove(pos);
                        notifyItemRemoved(pos);
                    }
                    // Rows after the removed one shift up and must be rebound so their captured
                    // positions match. For example, removing index 1 of 5 leaves 4 rows and
                    // rebinds indices 1 to 3; removing the last row skips this step.
                    if (pos >= 0 && pos != mData.size()) {
                        notifyItemRangeChanged(pos, mData.size() - pos);
                    }
                    // An emptied list triggers a full refresh from the activity; in both cases the
                    // success toast is shown.
                    if (mData.size() == 0) {
                        context.onRefresh();
                        Constant.showToast(context, "装车单废弃成功");
                    } else {
                        Constant.showToast(context, "装车单废弃成功");
                    }

                } else {
                    Constant.showToast(context, (String) msg.obj);
                }
                break;
        }
    }

    private void removeData(String params) {
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            // Form-encoded body built from the stored company id, the current user's id and the
            // loadingId to delete.
            String param = "companyId=" + ShareData.getShareStringData("company_id") +
                    "&userId=" + LocalData.getUserInfo().id +
                    "&loadingId=" + params
                    ;
            Message message = handler.obtainMessage(0);
            // The loadingId rides in the message's bundle so the reply can find the row by id even
            // if positions have shifted meanwhile.
            message.getData().putString("loadingId", params);
            DifferentAsyncTaskRequest request = new DifferentAsyncTaskRequest(Constant.getCookie(context,
                    Constant.domain), "POST", param, "LoadingApp/delete", message);
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // Offline, no request is sent and the row stays in the list.
            Constant.showToast(context, "当前网络不可用");
        }
    }
}
