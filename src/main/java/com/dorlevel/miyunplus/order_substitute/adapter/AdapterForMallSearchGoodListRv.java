/*
 * Binds mall goods search results for SearchMallGoodActivity, with each row wrapped in a
 * HorizontalScrollView that can be dragged sideways to reveal a cancel button. Rows are matched by
 * gid against chosedata, the list of goods already picked, to show the chosen count and the cancel
 * button. At most one row is tracked as open, through openedposition and openmvh. The list's touch
 * listener and each row's touch listener consult that state to close the open row or to snap the
 * dragged row open or shut. Cancelling removes the good from chosedata, resets its count, rebinds
 * the row and asks the activity to recompute totals.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.dorlevel.miyunplus.order_substitute.activity.SearchMallGoodActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AdapterForMallSearchGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SearchMallGoodActivity cont;
    private ArrayList<MallGoodPojo> data;
    private ArrayList<MallGoodPojo> chosedata;
    private LayoutInflater lf;
    private SwipeRefreshLayout swipe;
    /**
     * Adapter position of the row whose cancel button is revealed, or -1 when none is open; it
     * always changes together with openmvh.
     */
    private int openedposition = -1;
    /**
     * Holder of the open row, used to scroll that row back when another gesture should close it.
     */
    private MyViewHolder openmvh;
    /**
     * Each row's main layout is set to this width so that it fills the screen and the cancel
     * button lies beyond it until the row is scrolled.
     */
    private int screenWidth;

    public int getItemCount() {
        return data.size();
    }

    public AdapterForMallSearchGoodListRv(SearchMallGoodActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<MallGoodPojo> data, ArrayList<MallGoodPojo> chosedata) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        this.chosedata = chosedata;
        lf = LayoutInflater.from(cont);

        screenWidth = CommonUtils.getWidth(cont);
        // A list-level listener is needed so that moving anywhere in the list can close an open
        // row.
        rv.setOnTouchListener(new RvTouchListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_mall_goodslistrv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // Holders are recycled, so the scroll is reset; if this holder was the open one, the open
        // state is cleared so that it does not point at a row now showing another good.
        mvh.hsv.smoothScrollTo(0, 0);
        if (openmvh == mvh) {
            openedposition = -1;
            openmvh = null;
        }

        ViewGroup.LayoutParams lp = mvh.mainlayout.getLayoutParams();
        lp.width = screenWidth;
        mvh.mainlayout.setLayoutParams(lp);

        // A single listener serves both the row body and the cancel button; click tells them apart
        // by comparing the clicked view.
        final OnClickListener onclick = new OnClickListener(mvh, position);
        mvh.canclebutton.setOnClickListener(onclick);
        final ItemTouchListener touchListener = new ItemTouchListener(mvh, position);
        mvh.hsv.setOnTouchListener(touchListener);

        Constant.displayImageByWonderfulGlide(cont, data.get(position).getgImage(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);
        mvh.goodname.setText(data.get(position).getName());
        mvh.barcode.setText(data.get(position).getCode());
        mvh.standard.setText(data.get(position).getgStandard());

        //默认隐藏已选数量和取消按钮
        mvh.canclebutton.setVisibility(View.GONE);
        mvh.chosenum.setVisibility(View.GONE);
        mvh.chosenum.setText("0");
        // Promotion type "1" shows the promo icon, the red label and the limit price; any other
        // value, including null, shows the regular order price.
        if ("1".equals(data.get(position).getPromotionType())) {
            mvh.cuxiaoImg.setVisibility(View.VISIBLE);
            mvh.priceName.setTextColor(Color.parseColor("#ffff3f4a"));
            mvh.priceName.setText("促销价:");
            mvh.price.setText(Constant.df.format(data.get(position).getLimitPrice()));//限量价格
        } else {
            mvh.cuxiaoImg.setVisibility(View.INVISIBLE);
            mvh.priceName.setTextColor(Color.parseColor("#ff555555"));
            mvh.priceName.setText("供应价:");
            mvh.price.setText(Constant.df.format(data.get(position).getgOrderPrice()));
        }
        //单位
       mvh.unitName.setText("/" + data.get(position).getSellUnit());
        mvh.nearCount.setText(Html.fromHtml("已购<font color='#ff3f4a'>"
                +data.get(position).getBuyCount()+"</font>"));
        //赠
        if ("1".equals(data.get(position).getActivity_typ())) { //赠品
            mvh.giveImg.setVisibility(View.VISIBLE);
        } else {
            mvh.giveImg.setVisibility(View.GONE);
        }
        //已购买量
        mvh.nearCount.setText(Html.fromHtml("已购<font color='#ff3f4a'>"
                +data.get(position).getBuyCount()+"</font>"));
        //库存和限购数量
        if (data.get(position).getgCount() > 0) {//库存大于0
            mvh.buhuoImg.setVisibility(View.GONE);
            mvh.inventoryCount.setVisibility(View.VISIBLE);
            mvh.inventoryCount.setText("库存:" + Constant.df.format(data.get(position).getgCount()));
            if (data.get(position).isQuantityLimit()) {//限量
                mvh.limitCount.setVisibility(View.VISIBLE);
                mvh.limitCount.setText("限购" + data.get(position).getLimitQuantity());
            } else {
                mvh.limitCount.setVisibility(View.GONE);
            }
            mvh.shopingLl.setVisibility(View.VISIBLE);
            mvh.mainlayout.setOnClickListener(onclick);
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
        // Every entry with the same gid overwrites the count, so if chosedata held duplicates the
        // last match would be shown.
        for(MallGoodPojo mg : chosedata){
            if(mg.getGid().equals(data.get(position).getGid())){
                mvh.canclebutton.setVisibility(View.VISIBLE);
                mvh.chosenum.setVisibility(View.VISIBLE);
                mvh.chosenum.setText(String.valueOf(mg.getChoseCount()));
            }
        }
        //订货周期
        if ("1".equals(data.get(position).getDecision())) {
            if (!TextUtils.isEmpty(data.get(position).getDate())) {
                mvh.tvZhouqi.setVisibility(View.VISIBLE);
                mvh.tvZhouqi.setText("订货周期："+data.get(position).getDate());
            } else {
                mvh.tvZhouqi.setVisibility(View.GONE);
            }
        } else {
            mvh.tvZhouqi.setVisibility(View.GONE);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodphoto;
        private TextView canclebutton;
        private TextView chosenum;
        private RelativeLayout mainlayout;
        private HorizontalScrollView hsv;
        private LinearLayout linearLayoutInHsv;
        private TextView standard;
        private TextView barcode;
        private TextView price;
        private TextView goodname;
        private ImageView cuxiaoImg;
        private ImageView buhuoImg;
        private TextView giveImg;
        private TextView inventoryCount;
        private TextView limitCount;
        private RelativeLayout shopingLl;
        private TextView priceName;
        private TextView unitName;
        private TextView nearCount;
        private TextView tvZhouqi;

        public MyViewHolder(View convertView) {
            super(convertView);
            goodphoto = (ImageView) convertView.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            canclebutton = (TextView) convertView.findViewById(R.id.canclebutton);
            chosenum = (TextView) convertView.findViewById(R.id.chosenum);
            mainlayout = (RelativeLayout) convertView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) convertView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) convertView.findViewById(R.id.hrv);
            standard = (TextView) convertView.findViewById(R.id.standard);
            barcode = (TextView) convertView.findViewById(R.id.barcode);
            price = (TextView) convertView.findViewById(R.id.price);
            goodname = (TextView) convertView.findViewById(R.id.goodname);
            cuxiaoImg = (ImageView) convertView.findViewById(R.id.cuxiao_image);
            buhuoImg = (ImageView) convertView.findViewById(R.id.buhuo_image);
            giveImg = (TextView) convertView.findViewById(R.id.give_tv);
            inventoryCount = (TextView) convertView.findViewById(R.id.inventory_count);
            limitCount = (TextView) convertView.findViewById(R.id.limit_count);
            shopingLl = (RelativeLayout) convertView.findViewById(R.id.shopping_rl);
            priceName = (TextView) convertView.findViewById(R.id.price_name);
            unitName = (TextView) convertView.findViewById(R.id.unit_name);
            nearCount = (TextView) convertView.findViewById(R.id.near_ordercount);
            tvZhouqi = (TextView) convertView.findViewById(R.id.tvZhouqi);
        }
    }

    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // While a row is open, a move over the list scrolls that row back, clears the
                    // open state and consumes the event so the list does not scroll during that
                    // move. The event is consumed even if openmvh is already null.
                    if (openedposition != -1) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                        return true;
                    }
                    return false;
            }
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
        public void click(View v) {
            // Hides the soft keyboard first, so any tap on a row dismisses it.
            Constant.hideInputKeyBroad(cont, v);
            if (v == mvh.mainlayout) {
                // While any row is open, including this one, tapping the body only closes it; a
                // second tap is needed to open the choose popup.
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    cont.showGoodChosePop(mvh.goodphoto, position);
                }
            }

            if (v == mvh.canclebutton) {
                // Only the first matching gid is removed. The loop breaks right after the removal,
                // so the iterator is never advanced after the list has been changed.
                Iterator<MallGoodPojo> it = chosedata.iterator();//取出来先把购物车里面的数据减掉
                while (it.hasNext()) {
                    MallGoodPojo mg = it.next();
                    if (mg.getGid().equals(data.get(position).getGid())) {
                        chosedata.remove(mg);
                        break;
                    }
                }
                data.get(position).setChoseCount(0);
                data.get(position).setChose(false);
                // The rebind that follows resets the scroll of this holder, so the open state is
                // cleared here to match.
                openedposition = -1;
                openmvh = null;
                // Rebinding hides the cancel button and the count, because the good is no longer
                // in chosedata.
                notifyItemChanged(position);
                // The activity recalculates its totals from the updated chosedata.
                cont.refreshActivityTotal();
                return;
            }


        }
    }

    private class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder mvh;
        public int position;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 打开一个按钮后，只能关闭
                    if (openedposition != -1) {
                        if(openedposition==position){
                        }else {
                            if(openmvh != null){
                                openmvh.hsv.smoothScrollTo(0,0);
                                openedposition = -1;
                                openmvh = null;
                            }
                        }
                    }
                    // 禁止父布局滑动事件
                    if (swipe != null) {
                        swipe.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 打开一个按钮后，只能关闭
                    if (openedposition != -1) {
                        if(openedposition==position){
                            //点击了同样一个的才这样
                        }else {//点击的不是同一个 先关闭开的item
                            if(openmvh != null){
                                openmvh.hsv.smoothScrollTo(0,0);
                                openedposition = -1;
                                openmvh = null;
                            }
                        }
                    }
                    // Snaps using half the cancel button's layout width: with a width of 160, a
                    // scroll of 100 reaches the threshold of 80 and opens the row, while a scroll
                    // of 50 closes it.
                    if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {//如果大于或者等于 也就是如果往右滑动的多于 canclebutton控件的一半宽度
                        // 打开右边
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {//少于控件一半的话
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    // Returning true means the scroll view does not process the release itself, so
                    // only the snap above moves the row.
                    return true;
            }
            return false;
        }
    }

}
