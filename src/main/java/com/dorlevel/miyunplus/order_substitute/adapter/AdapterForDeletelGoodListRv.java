/*
 * Lists marked goods, each row showing who marked it and when plus a remark, and lets the user
 * unmark one by swiping the row left and tapping the revealed cancel button. openedposition and
 * openmvh track the one row left open. Touching another row or dragging the list closes that row,
 * and each bind resets a holder to closed. A cancel tap sends mark/del with the goods id through
 * the static handler. handlMessage then removes the row carrying that id and calls the activity's
 * onRefresh once the list is empty.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.DeleteShopListActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForDeleteBiaoJi;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述： 被标记的商品适配器
 */
public class AdapterForDeletelGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MallGoodPojo> data;
    private DeleteShopListActivity cont;
    private LayoutInflater lf;
    /**
     * Each row's main layout is set to this width so it fills the screen. The cancel button sits
     * past the right edge inside the scroll view until the row is swiped.
     */
    private int screenWidth;
    private int openedposition = -1;//记录打开的HorizontalScrollView的position
    private MyViewHolder openmvh;//记录上一个打开的mvh
    private SwipeRefreshLayout swipe;
    /**
     * Index of the row that an unmark reply removes, found by the mark id that the reply carries,
     * or -1 when the list no longer holds it.
     */
    private static int pos;
    /**
     * The constructor replaces this handler, and deleteGoods takes its reply messages from it.
     */
    public static MyHandler handler;

    public AdapterForDeletelGoodListRv(DeleteShopListActivity cont, RecyclerView rv, SwipeRefreshLayout swipe,
                                       ArrayList<MallGoodPojo> data) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        // Drags on the list itself close any open row; see RvTouchListener.
        rv.setOnTouchListener(new RvTouchListener());
        handler = new MyHandler(this);
    }


    /**
     * Runs on the main thread and handles only what 1. An arg1 of 0 is success; any other value
     * shows msg.obj as the toast text.
     */
    private void handlMessage(Message msg) {


        switch (msg.what) {


            case 1://取消标记的结果

                if (msg.arg1 == 0) {

                    // Removes by the id sent with the request, since other taps or a reload may
                    // have moved the row since.
                    pos = -1;
                    // The scan checks every row and keeps the last match; with no match, pos stays
                    // -1 and nothing is removed.
                    for (int i = 0; i < data.size(); i++) {
                        if (msg.getData().getString("id").equals(data.get(i).getId())) {
                            pos = i;
                        }
                    }
                    if (pos != -1) {
                        data.remove(pos);
                        notifyItemRemoved(pos);
                        // Rows after the removed one are rebound because their listeners captured
                        // their old positions. For example, removing index 2 of 5 rows leaves 4
                        // and rebinds indices 2 and 3. Removing the last row makes pos equal the
                        // new size, so this call is skipped.
                        if (pos != data.size()) {
                            notifyItemRangeChanged(pos, data.size() - pos);
                        }
                    }
                    // An empty list, including one that was already empty before the reply, makes
                    // the activity run onRefresh.
                    if (data.size() == 0) {
                        cont.onRefresh();
                    }

                    // Writes the biaojiSuccess value to shared data on every successful reply,
                    // even when no row matched.
                    ShareData.setShareStringData("biaojiSuccess", "标记成功标识");
                    Constant.showToast(cont, "取消标记成功");
                } else {
                    Constant.showToast(cont, (String) msg.obj);
                }
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so that the layout's root layout parameters apply;
        // onBindViewHolder then overrides the main layout's width.
        MyViewHolder mvh = new MyViewHolder(lf.inflate(R.layout.item_delete_goodslistrv, parent, false));
        return mvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // A reused holder may still be scrolled open, so it is snapped back here. The check that
        // follows drops the open-row tracking if it pointed at this holder.
        mvh.hsv.smoothScrollTo(0, 0);
        if (openmvh == mvh) {
            openedposition = -1;
            openmvh = null;
        }
        ViewGroup.LayoutParams layoutParams = mvh.mainlayout.getLayoutParams();
        layoutParams.width = screenWidth;
        mvh.mainlayout.setLayoutParams(layoutParams);

        // A fresh listener per bind holds this holder and position for the cancel tap.
        OnClickListener onclick = new OnClickListener(mvh, position);//处理了点击事件
        mvh.canclebutton.setOnClickListener(onclick);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

        // goodphotodefault serves as both the loading image and the failure image.
        Constant.displayImageByWonderfulGlide(cont,
                data.get(position).getgImage(), R.drawable.goodphotodefault,
                R.drawable.goodphotodefault, mvh.goodphoto);

        mvh.goodname.setText(data.get(position).getName());

        mvh.standard.setText(this.data.get(position).getgStandard());
        // Combines the marking user's name and the mark date with fixed text; null fields would
        // print as "null".
        mvh.deleteName.setText("由 " + data.get(position).getMark_user_name() + " 于" + data.get(position).getMark_date() + "移除");
        mvh.deleteLog.setText(data.get(position).getRemarks());
        // These visibilities are reset on every bind, so a reused holder always shows the cancel
        // button. cuxiaoImg is INVISIBLE and keeps its space; giveImg and buhuoImg are GONE.
        mvh.canclebutton.setVisibility(View.VISIBLE);
        mvh.cuxiaoImg.setVisibility(View.INVISIBLE);
        mvh.giveImg.setVisibility(View.GONE);
        mvh.buhuoImg.setVisibility(View.GONE);

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainlayout;//主界面
        private TextView canclebutton;//取消标记 按钮
        private ImageView goodphoto;
        private TextView standard;
        private TextView unitName;
        private TextView goodname;
        private LinearLayout linearLayoutInHsv;
        private HorizontalScrollView hsv;
        private ImageView cuxiaoImg, buhuoImg;
        private TextView giveImg;
        private TextView deleteName;
        private TextView deleteLog;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey,"圆角");

            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);

            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
            standard = (TextView) itemView.findViewById(R.id.standard);
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            cuxiaoImg = itemView.findViewById(R.id.cuxiao_image);
            buhuoImg = itemView.findViewById(R.id.buhuo_image);
            giveImg = itemView.findViewById(R.id.give_tv);
            unitName = itemView.findViewById(R.id.unit_name);
            deleteName = itemView.findViewById(R.id.deleteName);
            deleteLog = itemView.findViewById(R.id.deleteLog);
        }
    }

    /**
     * Swipe logic for a single row. ACTION_MOVE, ACTION_CANCEL and ACTION_UP are handled, and
     * other events pass through to the scroll view.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder mvh;//按住的是哪一个mvh
        public int position;//当前mvh的position是多少

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //手指开始滑动之后如果有打开的hsv 就立刻关闭
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    if (swipe != null) {
                        // This stops pull-to-refresh from taking over the horizontal drag. It is
                        // re-enabled on ACTION_UP or ACTION_CANCEL.
                        swipe.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    break;
                // On release, the row snaps open or closed by how far it was dragged. The
                // threshold is half the cancel button's layout width: a 200 px button opens at a
                // scroll of 100 px or more. Opening scrolls to linearLayoutInHsv's right minus
                // mainlayout's right.
                case MotionEvent.ACTION_UP:
                    //如果点击之前有打开好的mvh就释放掉它
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    //手指抬起之后,根据滑动距离打开或关闭当前的hsv
                    if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                        //获取删除的父类距离最右侧的距离的负值
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        // Records this row as the open one, so a later touch elsewhere can close
                        // it.
                        openedposition = position;//打开的hsv赋值给openedposition
                        openmvh = mvh;
                    }
                    // Below the threshold, the row closes and the tracking is cleared.
                    if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    // Returning true consumes the up event, so the scroll view does not run its
                    // own release handling, such as a fling, after the snap.
                    return true;
            }
            // Move and cancel return false so that the scroll view still follows the finger.
            return false;
        }
    }

    private class OnClickListener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;

        public OnClickListener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View view) {
            Constant.hideInputKeyBroad(cont, view);
            // The cancel button is the only view given this listener, so the check passes on every
            // call that reaches here.
            if (view == mvh.canclebutton) {//删除该item
                openedposition = -1;
                openmvh = null;
                // The tracking is cleared first. Rebinding this row then runs onBindViewHolder,
                // which scrolls it closed.
                notifyItemChanged(position);//关闭mvh的HorizontalScrollView
                // The id is read at tap time from the bound position and travels with the request
                // to find the row later.
                deleteGoods(data.get(position).getId());
            }
        }
    }

    private void deleteGoods(String id) {
        // When offline, only a toast is shown and the row stays.
        if (IsWebCanBeUse.isWebCanBeUse(cont)) {
            // The request carries salemanId from shared data and the goods id, sent as a POST to
            // mark/del.
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("salemanId", ShareData.getShareStringData("id"));
            map.put("id", id);
            // The reply carries the id, which finds its row when it arrives.
            Message msg = handler.obtainMessage(1);
            msg.getData().putString("id", id);

            new AsyncTaskForDeleteBiaoJi(Constant.getCookie(cont, Constant.domain), Constant.assembleParamMall(map, "POST"),
                    "mark/del", msg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);


        } else {
            Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the list is dragged while a row is open, that row is scrolled back and the event is
     * consumed. Up and other events are not consumed.
     */
    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    //点击其他地方释放openedposition
                    if (openedposition != -1) {//表示当前有打开的mvh
                        if (openmvh != null) {
                            // The target is the cancel button's left minus the linear layout's
                            // right. It is at most 0 when the button lies inside that layout, and
                            // the scroll view clamps targets below 0, so the row closes.
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                        return true;//返回true的话就不会执行swipfresh的事件,返回false就会继续执行swipe的滑动事件
                    }
                    break;
            }
            return false;
        }
    }

    public static class MyHandler extends Handler {

        /**
         * The reference is static, so every MyHandler forwards to the adapter passed to the most
         * recent constructor call.
         */
        private static WeakReference<AdapterForDeletelGoodListRv> weakReference;

        private MyHandler(AdapterForDeletelGoodListRv adapterForDeletelGoodListRv) {

            weakReference = new WeakReference<>(adapterForDeletelGoodListRv);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once that adapter has been collected.
            AdapterForDeletelGoodListRv adapterForDeletelGoodListRv = weakReference.get();
            if (adapterForDeletelGoodListRv != null) {
                adapterForDeletelGoodListRv.handlMessage(msg);
            }
        }
    }
}
