/*
 * Shows mall goods as swipeable rows. Each row sits in a horizontal scroll view that can be
 * dragged left to reveal a cancel button. openedposition and openmvh record the one open row.
 * Touching the list, dragging another row, tapping a row or rebinding the open holder scrolls that
 * row back and clears both fields. Tapping an in-stock row asks the activity to open a selection
 * popup. The cancel button removes the good from the shared chosen list by gid, zeroes its count,
 * rebinds the row and asks the activity to recompute totals.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.graphics.Color;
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
import com.dorlevel.miyunplus.order_substitute.activity.SearchShareMallGoodActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

public class AdapterForMallShareSearchGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MallGoodPojo> data;
    private LayoutInflater lf;
    /**
     * Position of the row whose cancel button is revealed, or -1 when no row is open; every
     * assignment in this class sets or clears it together with openmvh.
     */
    private int openedposition = -1;
    /**
     * May be null; every use is null-checked. Row drags disable it while the finger moves so
     * pull-to-refresh doesn't take the gesture, and release enables it again.
     */
    private SwipeRefreshLayout swipe;
    private MyViewHolder openmvh;

    private SearchShareMallGoodActivity cont;
    private int screenWidth;
    /**
     * Goods already picked, shared with the activity and matched against data by gid; the cancel
     * button removes entries from it directly.
     */
    private ArrayList<MallGoodPojo> chosedata;

    public AdapterForMallShareSearchGoodListRv(SearchShareMallGoodActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<MallGoodPojo> data, ArrayList<MallGoodPojo> chosedata) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        this.chosedata = chosedata;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        // Lets a drag on the list itself close an open row before the list scrolls.
        rv.setOnTouchListener(new RvTouchListener());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_mall_goodslistrv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // Holders are reused, so a recycled row may still be scrolled open. If this holder was the
        // open one, it now shows another position and the open record is dropped.
        mvh.hsv.smoothScrollTo(0, 0);// 滑回原点
        if (openmvh == mvh) {
            openedposition = -1;
            openmvh = null;
        }
        ViewGroup.LayoutParams lp = mvh.mainlayout.getLayoutParams();
        // Makes the main layout as wide as the screen, so whatever follows it inside the scroll
        // view stays off-screen until the row is scrolled.
        lp.width = screenWidth;// 使父布局铺满整个屏幕
        mvh.mainlayout.setLayoutParams(lp);

        // A single listener serves both the cancel button and, for in-stock goods, the main
        // layout; click() tells them apart by comparing the clicked view.
        OnClickListener listener = new OnClickListener(mvh, position);

        mvh.canclebutton.setOnClickListener(listener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

        //设置商品具体信息
        Constant.displayImageByWonderfulGlide(cont, data.get(position).getgImage(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(data.get(position).getName());
        mvh.barcode.setText(data.get(position).getCode());
        mvh.standard.setText(data.get(position).getgStandard());
        // Resets to the unselected look first, because a reused holder may still show a previous
        // good's count; the chosen-list loop below turns it back on.
        mvh.canclebutton.setVisibility(View.GONE);
        mvh.chosenum.setVisibility(View.GONE);
        mvh.chosenum.setText("0");

        //设置促销样式
        if ("1".equals(data.get(position).getPromotionType())) {//促销
            mvh.cuxiaoImg.setVisibility(View.VISIBLE);
            mvh.priceName.setTextColor(Color.parseColor("#ffff3f4a"));
            mvh.priceName.setText("促销价:");
            mvh.price.setText(Constant.df.format(data.get(position).getLimitPrice()));
        } else {//普通
            mvh.cuxiaoImg.setVisibility(View.INVISIBLE);
            mvh.priceName.setTextColor(Color.parseColor("#ff555555"));
            mvh.priceName.setText("供应价:");
            mvh.price.setText(Constant.df.format(data.get(position).getgOrderPrice()));
        }
        //单位设置
        mvh.unitName.setText("/" + data.get(position).getSellUnit());

        //设置赠  无赠
        if ("1".equals(data.get(position).getActivity_typ())) { //满赠
            mvh.giveImg.setVisibility(View.VISIBLE);
        } else {//无赠
            mvh.giveImg.setVisibility(View.GONE);
        }

        //近期购买数量
        mvh.nearCount.setVisibility(View.INVISIBLE);

        //商品是否有库存
        if (data.get(position).getgCount() > 0) {
            mvh.buhuoImg.setVisibility(View.GONE);
            //库存
            mvh.inventoryCount.setVisibility(View.VISIBLE);
            mvh.inventoryCount.setText("库存:" + Constant.df.format(data.get(position).getgCount()));

            if (data.get(position).isQuantityLimit()) {
                mvh.limitCount.setVisibility(View.VISIBLE);
                mvh.limitCount.setText("限购" + data.get(position).getLimitQuantity());//限购
            } else {
                mvh.limitCount.setVisibility(View.GONE);
            }

            mvh.shopingLl.setVisibility(View.VISIBLE);
            mvh.mainlayout.setOnClickListener(listener);
        } else {
            mvh.buhuoImg.setVisibility(View.VISIBLE);
            mvh.shopingLl.setVisibility(View.INVISIBLE);
            mvh.inventoryCount.setVisibility(View.INVISIBLE);
            mvh.limitCount.setVisibility(View.GONE);
            mvh.mainlayout.setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View v) {
                    Constant.showToast(cont, "商品补货中...");
                }
            });
        }

        //已选情况
        for (MallGoodPojo mgp : chosedata) {
            if (mgp.getGid().equals(data.get(position).getGid())) {
                mvh.canclebutton.setVisibility(View.VISIBLE);
                mvh.chosenum.setVisibility(View.VISIBLE);
                mvh.chosenum.setText(String.valueOf(mgp.getChoseCount()));
            }
        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        // 商品图片
        private ImageView goodphoto;
        // 商品名字
        private TextView goodname;
        // 商品规格
        private TextView standard;
        // 商品价格
        private TextView price;
        // 已选择商品的数量
        private TextView chosenum;
        // item
        private RelativeLayout mainlayout;
        // 该父布局放了：取消按钮和已选择按钮(滑动按钮)
        private LinearLayout linearLayoutInHsv;
        // 滑动布局(取消按钮随着手指划动)
        private HorizontalScrollView hsv;
        // 取消按钮
        private TextView canclebutton;
        // 条形码
        private TextView barcode;
        // 促销图标
        private ImageView cuxiaoImg;
        // 补货图标
        private ImageView buhuoImg;
        // 商品赠送图标
        private TextView giveImg;
        // 库存
        private TextView inventoryCount;
        // 限制数量
        private TextView limitCount;
        //购物框
        private RelativeLayout shopingLl;
        //价格提示
        private TextView priceName;
        //价格单位
        private TextView unitName;
        //近期购买数量
        private TextView nearCount;

        public MyViewHolder(View view) {
            super(view);
            goodphoto = (ImageView) view.findViewById(R.id.goodphoto);
            //将商品图片设置成圆角图片
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            canclebutton = (TextView) view.findViewById(R.id.canclebutton);
            chosenum = (TextView) view.findViewById(R.id.chosenum);
            mainlayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) view.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) view.findViewById(R.id.hrv);
            standard = (TextView) view.findViewById(R.id.standard);
            barcode = (TextView) view.findViewById(R.id.barcode);
            price = (TextView) view.findViewById(R.id.price);
            goodname = (TextView) view.findViewById(R.id.goodname);
            cuxiaoImg = (ImageView) view.findViewById(R.id.cuxiao_image);
            buhuoImg = (ImageView) view.findViewById(R.id.buhuo_image);
            giveImg = (TextView) view.findViewById(R.id.give_tv);
            inventoryCount = (TextView) view.findViewById(R.id.inventory_count);
            limitCount = (TextView) view.findViewById(R.id.limit_count);
            shopingLl = (RelativeLayout) view.findViewById(R.id.shopping_rl);
            priceName = (TextView) view.findViewById(R.id.price_name);
            unitName = (TextView) view.findViewById(R.id.unit_name);
            nearCount = (TextView) view.findViewById(R.id.near_ordercount);
        }
    }

    /**
     * While a row is open, the first move on the list scrolls that row back, clears the record and
     * returns true, so the list does not scroll on that event. With no open row it returns false
     * and the list scrolls normally.
     */
    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;// 返回true, 不再执行父控件的触摸事件，即RecyclerView的滚动函数
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * item的点击事件该方法处理
     */
    private class OnClickListener extends NoFastClickListener {
        /**
         * Captured at bind time; the position is only refreshed when the row is bound again.
         */
        public MyViewHolder mvh;
        public int position;

        public OnClickListener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            Constant.hideInputKeyBroad(cont, v);
            // Tapping a row while any row is open only closes the open one; the popup opens only
            // when no row is open.
            if (v == mvh.mainlayout) {
                if (openedposition != -1) {
                    if (openmvh != null) {// 就是openedposition指向的viewholder, 将其复原
                        openmvh.hsv.smoothScrollTo(0, 0);// 滑回原点
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    //点击item弹出商品选择窗口
                    cont.showGoodChosePop(mvh.goodphoto, position);
                }
            }
            // Removes only the first chosen entry with this gid. The break is needed because
            // removing inside a for-each loop and then continuing would throw
            // ConcurrentModificationException.
            if (v == mvh.canclebutton) {
                for (MallGoodPojo mgp : chosedata) {
                    if (mgp.getGid().equals(data.get(position).getGid())) {
                        chosedata.remove(mgp);
                        break;
                    }
                }
                // 点击滑动的取消按钮
                data.get(position).setChoseCount(0);
                data.get(position).setChose(false);
                openedposition = -1;
                openmvh = null;
                notifyItemChanged(position); // 更新recyclerview该条目数据
                cont.refreshActivityTotal();//更新总计

            }

        }
    }

    /**
     * On release, snaps the row open or closed at half the cancel button's width and re-enables
     * swipe refresh. On a move, closes any other open row and disables swipe refresh. Both events
     * first close a different open row.
     */
    private class ItemTouchListener implements View.OnTouchListener {

        public MyViewHolder mvh;
        public int position;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // 手指抬起
                case MotionEvent.ACTION_UP:
                    // 滑回原点, 两个条件(1)满足条件前必须有item处于被打开状态(2)被打开的item和正在操作的的item不是同一个item
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {// 就是openedposition指向的viewholder, 将其复原
                            openmvh.hsv.smoothScrollTo(0, 0);// 滑回原点
                            openedposition = -1;
                            openmvh = null;
                        }
                    }

                    // 滑动距离超过取消按钮宽度的一半，展开取消按钮
                    if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                        // Scrolls by how far the inner layout's right edge extends past the main
                        // layout's right edge, and records this row as the open one.
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    // 滑动距离不足取消按钮宽度的一半，收回取消按钮
                    if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // 释放重新启动swipeRefreshLayout
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    // Consumes the release, so the scroll view's own release handling is skipped
                    // and the snap scroll sets the final position.
                    return true;
                // 手指划动

                case MotionEvent.ACTION_MOVE:
                    // 滑回原点, 两个条件(1)满足条件前必须有item处于被打开状态(2)被打开的item和正在操作的的item不是同一个item
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {// 就是openedposition指向的viewholder, 将其复原
                            openmvh.hsv.smoothScrollTo(0, 0);// 滑回原点
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // 禁用swipeRefreshLayout
                    if (swipe != null) {
                        swipe.setEnabled(false);
                    }
                    // Falls through to return false, so the scroll view still follows the finger
                    // during moves.
                    break;
            }
            return false;
        }

    }

}
