/*
 * Lists search-result goods in rows whose horizontal scroll view slides left to reveal a cancel
 * button, and marks rows whose goods appear in the shared chosen list. The adapter keeps at most
 * one open row, recorded in openedposition and openmvh, and three listeners read and update that
 * record. The list-level touch listener closes the open row when the list is dragged. Each row's
 * touch listener opens or closes that row when the finger lifts. The click listener either opens
 * the activity's chooser popup or removes the goods from the chosen list. After a removal it
 * rebinds the row and asks the activity to recompute its totals.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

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
import com.dorlevel.miyunplus.order_substitute.activity.SearchGoodActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

public class AdapterForSearchGoodGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SearchGoodActivity cont;

    private LayoutInflater lf;
    private ArrayList<GoodPojo> data;
    private ArrayList<GoodPojo> chosedata;
    /**
     * -1 means no row is open. Every path sets or clears it together with openmvh.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;
    /**
     * Used to size mainlayout to the full screen width, so the cancel button to its right stays
     * off-screen until the row is scrolled.
     */
    private int screenWidth;


    public AdapterForSearchGoodGoodListRv(SearchGoodActivity context, RecyclerView rv, ArrayList<GoodPojo> goodPojos, ArrayList<GoodPojo> chosedata) {

        this.cont = context;
        this.data = goodPojos;
        this.chosedata = chosedata;

        lf = LayoutInflater.from(context);
        screenWidth = CommonUtils.getWidth(context);
        // The constructor attaches a list-level touch listener to the RecyclerView it is given.
        rv.setOnTouchListener(new RvTouchListener());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_addorder_goodslistrv, parent, false);
        return new MyViewHolder(view);
    }

    private class RvTouchListener implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On a drag while a row is open, that row scrolls back and the event is consumed by
            // returning true. As a result, the first drag after opening only closes the row.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //有东西打开的话，就关闭打开的.
                if (openedposition != -1) {
                    if (openmvh != null) {
                        // The target x is the cancel button's left edge minus the inner layout's
                        // right edge, which is below zero, so the row returns to its start.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        //把各种组件的值放进去，触摸监听，
        mvh.hsv.smoothScrollTo(0, 0);
        if (openmvh == mvh) {
            openedposition = -1;
            openmvh = null;
        }

        ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
        params.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params);

        Onclicklistener ocl = new Onclicklistener(mvh, position);
        mvh.mainlayout.setOnClickListener(ocl);
        mvh.canclebutton.setOnClickListener(ocl);

        // A new touch listener is attached on every bind so that it captures the current position.
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

        //对商品内容的设置，图片，名称，条码，单价/单位，规格
        Constant.displayImageByWonderfulGlide(cont, data.get(position).getDefault_imgaddress(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(data.get(position).getGoods_name());
        mvh.barcode.setText("条码:" + data.get(position).getBarcode());
        // This is the list price from data. A matching entry in chosedata overrides it below with
        // that entry's price.
        mvh.price.setText("¥" + Constant.df00.format(data.get(position).getSales_big_unit_price()) + "/" + data.get(position).getSales_big_unit_name());
        mvh.standard.setText(data.get(position).getStandard());


        // The chosen markers are reset before the loop. The loop does not break, so if several
        // entries match, the last one sets the price and count.
        mvh.canclebutton.setVisibility(View.GONE);
        //数据
        mvh.chosenum.setVisibility(View.GONE);
        mvh.chosenum.setText("0");
        for (GoodPojo good : chosedata) {
            if (good.getGoods_id().equals(data.get(position).getGoods_id())) {
                mvh.price.setText("¥" + Constant.df00.format(good.getSales_big_unit_price()) + "/" + data.get(position).getSales_big_unit_name());
                mvh.canclebutton.setVisibility(View.VISIBLE);
                mvh.chosenum.setVisibility(View.VISIBLE);
                mvh.chosenum.setText(String.valueOf(good.getChoseCount()));
            }
        }
    }

    private class ItemTouchListener implements View.OnTouchListener {
        private MyViewHolder mvh;
        private int position;

        public ItemTouchListener(MyViewHolder mvh, int position) {

            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // On lift, another open row is closed first. Then this row opens if it was
                // scrolled at least half the cancel button's layout width. For example, a 200 px
                // button needs at least 100 px of scroll.
                case MotionEvent.ACTION_UP:
                    //1.如果有其他的打开，则关掉其他的
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    //2.判断本次手指离开的位置，打开or关闭,记录是否有打开的item
                    if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                        // Scrolls by how far the inner layout extends past mainlayout, which is
                        // the width of the revealed area, and records this row as the open one.
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }

                    // Returning true consumes the lift, so the scroll view does not run its own
                    // handling of the release after this snap.
                    return true;
                // Dragging a row other than the open one closes the open row. Returning false lets
                // this row keep scrolling.
                case MotionEvent.ACTION_MOVE:
                    if (openedposition != -1) {
                        if (openedposition != position) {
                            //非本item的移动		//如果有其他的打开
                            if (openmvh != null) {
                                openmvh.hsv.smoothScrollTo(0, 0);
                                openedposition = -1;
                                openmvh = null;
                            }
                        }
                    }
                    break;
            }
            return false;
        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodphoto;
        private TextView goodname, barcode, price, standard, canclebutton, chosenum;//拖拉删除
        private HorizontalScrollView hsv;
        private RelativeLayout mainlayout;//动画宽度设置
        private LinearLayout linearLayoutInHsv;//右滑参数

        public MyViewHolder(View itemView) {
            super(itemView);

            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            // Tags the photo view under R.id.glideTagKey when the holder is created.
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            chosenum = (TextView) itemView.findViewById(R.id.chosenum);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);

            standard = (TextView) itemView.findViewById(R.id.standard);
            barcode = (TextView) itemView.findViewById(R.id.barcode);
            price = (TextView) itemView.findViewById(R.id.price);
            goodname = (TextView) itemView.findViewById(R.id.goodname);
        }
    }

    private class Onclicklistener extends NoFastClickListener {

        private int position;
        private MyViewHolder mvh;


        public Onclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }


        @Override
        public void click(View v) {
            // The keyboard is hidden before either action.
            Constant.hideInputKeyBroad(cont, v);
            // If a row is open, tapping any row's main area only closes the open row. The chooser
            // popup opens only when no row is open.
            if (v == mvh.mainlayout) {
                //有打开的关闭先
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
                //删除chosedata的数据
                for (GoodPojo good : chosedata) {
                    if (good.getGoods_id().equals(data.get(position).getGoods_id())) {
                        chosedata.remove(good);
                        break;
                    }
                }
                // Clears the count and chosen flag on the listed item so that they match its
                // removal from chosedata.
                data.get(position).setChoseCount(0);
                data.get(position).setChose(false);

                openedposition = -1;
                openmvh = null;
                // Rebinding the row hides the cancel button and count and scrolls the row back to
                // its start.
                notifyItemChanged(position);
                // Runs after chosedata has changed, so the activity's total reflects the removal.
                cont.refreshActivityTotal();
                return;
            }
        }
    }


}
