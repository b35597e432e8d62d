/*
 * Drives the goods list of a stock-transfer form. Each row shows a good's photo, name, spec and
 * chosen quantity, and can be dragged left inside a horizontal scroll view to reveal a cancel
 * button that clears that good's selection. Quantities and the selection collections live in the
 * owning activity: the adapter reads them by position through getGoodKuCun and edits them on
 * cancel. At most one row is tracked as swiped open, through openedposition and openmvh, which the
 * list touch listener, each row touch listener and the click listener all read and reset. Tapping
 * a row asks the activity to open its quantity picker, unless some row is open, in which case the
 * tap only closes it.
 */
package com.dorlevel.miyunplus.inventory.adapter;

import android.os.Handler;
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

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.activity.AddYiKuDanZhuangCheActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 移库单商品列表，条目可左滑显示删除按钮
 */

public class AdapterForNewYiKuDanGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owning activity; supplies chosen quantities by position and holds choselist, goodchosekucun
     * and nowchoseposition, which this adapter writes.
     */
    private AddYiKuDanZhuangCheActivity cont;
    /**
     * Width from CommonUtils.getWidth, used to size each row's main area and its cancel button.
     */
    private int screenWidth;
    private LayoutInflater lf;
    private ArrayList<GoodInfo> data;
    /**
     * Pull-to-refresh container, turned off while a row is dragged sideways.
     */
    private SwipeRefreshLayout swipe;

    private int openedposition = -1;//已经左滑开的那个位置，若没有则为-1
    private MyViewHolder openmvh;//已经左滑开的那个View


    public AdapterForNewYiKuDanGoodListRv(AddYiKuDanZhuangCheActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<GoodInfo> data) {
        this.cont = cont;
        this.data = data;
        this.swipe = swipe;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);

        // Listener on the whole RecyclerView, so a drag of the list first closes any open row.
        rv.setOnTouchListener(new rvtouchlistener());
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_new_yikudan_goodslistrv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // Holders are recycled, so a row left swiped open is scrolled back to its start before
        // reuse.
        mvh.hsv.smoothScrollTo(0, 0);

        ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
        // Making the main area exactly screen width pushes the cancel button past the right edge,
        // so it shows only when the row is scrolled left.
        params.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = mvh.canclebutton.getLayoutParams();
        // Example: a 1080-wide screen gives a 410-wide button, which also sets the 205 snap
        // threshold used in ItemTouchListener.
        params2.width = screenWidth / 3 + 50;
        mvh.canclebutton.setLayoutParams(params2);

        // New listeners are built on every bind so they capture this bind's position; one instance
        // serves both the row and its cancel button.
        Onclicklistener onclicklistener = new Onclicklistener(mvh, position);//点击事件
        mvh.mainlayout.setOnClickListener(onclicklistener);
        mvh.canclebutton.setOnClickListener(onclicklistener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

        final GoodInfo info = data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(info.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(info.name);
        mvh.unit.setText(info.standard);
        // A positive quantity from the activity marks the good as already chosen; unchosen rows
        // hide the cancel button, so dragging them reveals nothing to tap.
        if (cont.getGoodKuCun(position) > 0) {
            mvh.sign.setText("修改");//表示已经选过了
            mvh.canclebutton.setVisibility(View.VISIBLE);
        } else {
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }

        showCount(mvh, position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodphoto;
        TextView goodname, unit, sign, yixuanshuliangbig, canclebutton;
        RelativeLayout mainlayout;
        LinearLayout ll;
        HorizontalScrollView hsv;


        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            unit = (TextView) itemView.findViewById(R.id.unit);
            sign = (TextView) itemView.findViewById(R.id.sign);

            yixuanshuliangbig = (TextView) itemView.findViewById(R.id.yixuanshuliangbig);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);

        }
    }

    /**
     * Writes the chosen-quantity label for one row, reading the count from the activity by
     * position and the unit list from the good; a null holder does nothing.
     */
    public void showCount(MyViewHolder mvh, int position) {
        if (mvh != null) {
            final int count = cont.getGoodKuCun(position);
            if (count > 0) {
                mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
                final List<ComputeUnitInfo> list = data.get(position).compute_unit;
                // With one unit the label is the count plus the unit name. With two units the
                // count is split by the first unit's changrate into whole first units and a
                // remainder in the second unit: count 25 with changrate 12 gives 2 plus the first
                // name, then 1 plus the second name. Any other list size leaves the previous text
                // in place.
                switch (list.size()) {
                    case 1:
                        mvh.yixuanshuliangbig.setText((count + list.get(0).name));

                        break;
                    case 2:
                        mvh.yixuanshuliangbig.setText(new StringBuffer().append((int) (count / list.get(0).changrate) + list.get(0).name)
                                .append((int) (count % list.get(0).changrate) + list.get(1).name)
                                .toString());
                        break;
                }
            } else {
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not a
                // quantity is shown.
                mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Watches moves on the list itself. If a row is open, it is scrolled shut, the shared state is
     * cleared and the move is returned as handled, so the first drag after opening a row closes it
     * rather than scrolling the list.
     */
    class rvtouchlistener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) { //列表滑动时关上已经滑开的条目
                if (openedposition != -1) {//当前有开着的滑开状态
                    if (null != openmvh) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.ll.getRight(), 0);//滑动最适于一个标准位置
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Per-row touch handling on the horizontal scroll view. Moves return false, so the scroll view
     * still performs the drag, and on release the listener decides whether the row snaps open or
     * closed.
     */
    class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder mvh;
        public int position;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // Dragging a different row closes the open one. Pull-to-refresh is disabled during
                // the horizontal drag and enabled again on release or cancel.
                if (openedposition != -1 && openedposition != position) {//点击非打开的项目
                    if (null != openmvh) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                }
                swipe.setEnabled(false);//不能下拉刷新
            }

            // Cancel ends the gesture without an up event, so pull-to-refresh is turned back on
            // here as well.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                swipe.setEnabled(true);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Snap decision on release: a scroll of at least half the cancel button's width
                // means open. With a 410-wide button, releasing at 250 opens the row and releasing
                // at 150 closes it.
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                    // The open offset is ll's right edge minus mainlayout's, the distance the row
                    // extends past the screen-width main area; this row then becomes the shared
                    // open row.
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);//滑动最适于一个标准位置//（向左滑动多少,是正）
                    openedposition = position;
                    openmvh = mvh;
                }
                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }
                swipe.setEnabled(true);
                // Consuming the up event keeps the scroll view's own release handling from running
                // after the snap.
                return true;
            }

            return false;
        }
    }

    /**
     * Click handling through NoFastClickListener's click callback; Constant.hideInputKeyBroad runs
     * first on every tap.
     */
    class Onclicklistener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;

        public Onclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            Constant.hideInputKeyBroad(cont, v);
            if (v == mvh.mainlayout) {
                // While any row is open, a tap on a row only closes that open row; the picker
                // opens only when nothing is open.
                if (openedposition != -1) {
                    if (null != openmvh) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    // Records the tapped position on the activity, then opens its quantity picker
                    // with this row's photo view and position.
                    cont.nowchoseposition = position;
                    cont.choseKucunPop(mvh.goodphoto, position);
                }
            }

            if (v == mvh.canclebutton) {//删除数据
                // Cancel removes the good's id from both activity collections, clears the open-row
                // state and rebinds this one position, so its label, cancel button and quantity
                // are redrawn from the activity's data.
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);
                openedposition = -1;
                openmvh = null;
                notifyItemChanged(position);
                mvh.sign.setText("选择");
                cont.refreshChosenGoodState();
            }
        }
    }

    //延迟隐藏输入法
    private void popupInputMethodWindow() {
        // Posts the keyboard hide 100 ms later on a Handler bound to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.hideInputKeyBroad(cont);
            }
        }, 100);
    }


}
