/*
 * Shows previously ordered goods in rows that can be swiped left to reveal a cancel button, and
 * marks each row found in the chosen list with its count and chosen price. At most one row is open
 * at a time, tracked by openedposition and openmvh, which the touch and click handlers share.
 * Releasing a row's swipe opens or closes it, a move on the list or on another row closes the open
 * one, and a tap closes it before any chooser is shown. Cancelling drops the good from the chosen
 * list, zeroes its count, rebinds the row and asks the activity to recompute totals.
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
import com.dorlevel.miyunplus.order_substitute.activity.HistoryGoodActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

public class AdapterForHistoryGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private HistoryGoodActivity cont;
    private ArrayList<GoodPojo> data, chosedata;
    private LayoutInflater lf;
    private int screenWidth;//屏幕宽度

    /**
     * Position of the open row, or -1 when none; kept in step with openmvh, that row's holder.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;

    public AdapterForHistoryGoodListRv(HistoryGoodActivity cont, RecyclerView view, ArrayList<GoodPojo> data, ArrayList<GoodPojo> chosedata) {
        this.cont = cont;
        this.data = data;
        this.chosedata = chosedata;
        this.lf = LayoutInflater.from(cont);
        this.screenWidth = CommonUtils.getWidth(cont);

        view.setOnTouchListener(new RvTouchListener());
    }

    /**
     * While a row is open, a move on the list scrolls that row shut and is consumed, which keeps
     * the event from the list's own handling; with nothing open the move passes through.
     */
    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (openedposition != -1) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_addorder_goodslistrv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        // Holders are recycled, so every bind starts the row closed; if this holder was the open
        // one, the tracked open state is cleared with it.
        myHolder.hsv.smoothScrollTo(0, 0);
        if (openmvh == myHolder) {
            openedposition = -1;
            openmvh = null;
        }

        // At screen width the main layout fills the row, so what follows it in the scroll view,
        // the cancel button included, shows only after a swipe.
        ViewGroup.LayoutParams layoutParams = myHolder.mainlayout.getLayoutParams();
        layoutParams.width = screenWidth;
        myHolder.mainlayout.setLayoutParams(layoutParams);

        // One listener serves both views; click tells them apart by comparing the view it
        // receives.
        Onclicklistener onclicklistener = new Onclicklistener(myHolder, position);
        myHolder.mainlayout.setOnClickListener(onclicklistener);
        myHolder.canclebutton.setOnClickListener(onclicklistener);
        myHolder.hsv.setOnTouchListener(new ItemTouchListener(myHolder, position));

//        商品图片
        Constant.displayImageByWonderfulGlide(cont, data.get(position).getDefault_imgaddress(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, myHolder.goodphoto);
//        商品名称
        myHolder.goodname.setText(data.get(position).getGoods_name());
//        商品条形码
        myHolder.barcode.setText("条码:" + data.get(position).getBarcode());
//        商品价格
        myHolder.price.setText("¥" + Constant.df00.format(data.get(position).getSales_big_unit_price()) + "/" + data.get(position).getSales_big_unit_name());
//        商品规格
        myHolder.standard.setText(data.get(position).getStandard());
//        已选数量--先全置未选状态,然后根据已选列表设置
        myHolder.canclebutton.setVisibility(View.GONE);
        myHolder.chosenum.setVisibility(View.GONE);
        myHolder.chosenum.setText("0");

        // Matching is by goods id and the loop has no break, so if an id repeats, the last entry
        // wins. The price comes from the chosen entry, and the unit name from the row's own good.
        for (GoodPojo gp : chosedata) {
            if (gp.getGoods_id().equals(data.get(position).getGoods_id())) {
                myHolder.price.setText("¥" + Constant.df00.format(gp.getSales_big_unit_price()) + "/" + data.get(position).getSales_big_unit_name());
                myHolder.canclebutton.setVisibility(View.VISIBLE);
                myHolder.chosenum.setVisibility(View.VISIBLE);
                myHolder.chosenum.setText(String.valueOf(gp.getChoseCount()));
            }
        }
    }

    private class Onclicklistener extends NoFastClickListener {
        private MyViewHolder mvh;
        private int position;

        public Onclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View view) {
            Constant.hideInputKeyBroad(cont, view);
            if (view == mvh.mainlayout) {
                // While any row is open, a tap only closes that row; showGoodChosePop is reached
                // only when nothing is open.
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
            if (view == mvh.canclebutton) {
                // The break right after remove ends the for-each before its iterator steps over
                // the changed list; only the first match is removed.
                for (GoodPojo gp : chosedata) {
                    if (gp.getGoods_id().equals(data.get(position).getGoods_id())) {
                        chosedata.remove(gp);
                        break;
                    }
                }
                data.get(position).setChoseCount(0);
                data.get(position).setChose(false);

                // notifyItemChanged rebinds this row, which hides the cancel button and count and
                // scrolls the row closed, so the open state is cleared to match before the
                // activity recomputes totals.
                openedposition = -1;
                openmvh = null;

                notifyItemChanged(position);
                cont.refreshActivityTotal();
            }
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainlayout;
        private LinearLayout linearLayoutInHsv;
        private ImageView goodphoto;
        private TextView goodname, barcode, price, standard, canclebutton, chosenum;
        private HorizontalScrollView hsv;

        public MyViewHolder(View v) {
            super(v);
            goodphoto = (ImageView) v.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            canclebutton = (TextView) v.findViewById(R.id.canclebutton);
            chosenum = (TextView) v.findViewById(R.id.chosenum);

            mainlayout = (RelativeLayout) v.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) v.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) v.findViewById(R.id.hrv);
            standard = (TextView) v.findViewById(R.id.standard);
            barcode = (TextView) v.findViewById(R.id.barcode);
            price = (TextView) v.findViewById(R.id.price);
            goodname = (TextView) v.findViewById(R.id.goodname);
        }
    }

    /**
     * Snaps one row's swipe on release; moves return false so the scroll view still follows the
     * finger.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        private int position;
        private MyViewHolder mvh;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Releasing on another row first closes the one that was open.
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // The threshold is half the cancel button's width: with a width of 160, a
                    // release at scrollX 90 opens the row fully and records it, while a release at
                    // 50 scrolls back and clears the state.
                    if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                        // The open offset is how far the inner layout runs past the main layout's
                        // right edge.
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Returning true consumes the release, so the scroll view's own handling of it
                    // does not run after the snap.
                    return true;
                // Moving over another row closes the open one; this case has no break and falls
                // into default.
                case MotionEvent.ACTION_MOVE: {
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                }
                default:
                    return false;
            }
        }
    }
}
