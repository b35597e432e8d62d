/*
 * Shows the chosen goods as swipeable rows. Each row is a horizontal scroll view holding a
 * screen-wide main layout, with a cancel button that slides in from the right. Price, count text
 * and the cancel button's visibility come from the activity's getGoodChoseKuCun for that position.
 * openedposition and openmvh record the one row left swiped open; the row touch listener, the list
 * touch listener and the click listener all read and clear that record, so at most one row stays
 * open.
 */
package com.dorlevel.miyunplus.refund;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForNewTuiHuoDanSubmitGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TuiHuoDanQueRenActivity cont;
    private ArrayList<SellGoodInfo> data = new ArrayList<>();
    private LayoutInflater lf;

    /**
     * Position of the row swiped open, or -1 when none is. It is always set and cleared together
     * with openmvh.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;
    /**
     * Read once. Each row's main layout is sized to this width, so the cancel button lies past the
     * visible area until the row is scrolled.
     */
    private int screenWidth;


    public AdapterForNewTuiHuoDanSubmitGoodListRv(TuiHuoDanQueRenActivity cont, ArrayList<SellGoodInfo> data, RecyclerView rv) {
        this.cont = cont;
        this.data = data;
        this.lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        // The listener sits on the RecyclerView itself, so a drag anywhere in the list can act on
        // the open row.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;

        // Holders are recycled, so a view left swiped open by an earlier row is scrolled back to
        // closed before reuse.
        mvh.hsv.smoothScrollTo(0, 0);

        final ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
        // The cancel button is a third of the screen width plus 50. For a width of 1080 it is 410
        // wide, and a row opens once dragged past 205.
        params.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params);

        final ViewGroup.LayoutParams paramsdel = mvh.canclebutton.getLayoutParams();
        paramsdel.width = (screenWidth / 3) + 50;
        mvh.canclebutton.setLayoutParams(paramsdel);


        // One listener serves both views and tells them apart by identity. It and the touch
        // listener capture this position, so every row must be rebound after a removal.
        Onclicklistener onclicklistener = new Onclicklistener(mvh, position);
        mvh.mainlayout.setOnClickListener(onclicklistener);
        mvh.canclebutton.setOnClickListener(onclicklistener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

        final SellGoodInfo goodinfo = data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(goodinfo.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(goodinfo.name);
        mvh.unit.setText(goodinfo.standard);

        //控制价格的显示
        if (cont.getGoodChoseKuCun(position) > 0) {
            // A positive chosen count shows the total price in red at 14dip, with the cancel
            // button. Margins, size and color are set in both branches because a recycled holder
            // keeps what the previous row set.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mvh.sign.getLayoutParams();
            lp.setMargins(0, Constant.dip2px(cont,1), Constant.dip2px(cont,10), 0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mvh.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));

            // With pricemode the total is count times sellprice. Otherwise sellprice is first
            // divided by the first compute unit's changrate: sellprice 24, changrate 12 and count
            // 3 give 2 each, so 6 in total.
            if (goodinfo.pricemode){
                mvh.sign.setText("¥" + Constant.df00.format(cont.getGoodChoseKuCun(position) * goodinfo.sellprice));
            }else {
                ComputeUnitInfo cu = goodinfo.compute_unit.get(0);
                double d = goodinfo.sellprice / cu.changrate;
                mvh.sign.setText("¥" + Constant.df00.format(cont.getGoodChoseKuCun(position) * d));
            }
            mvh.canclebutton.setVisibility(View.VISIBLE);
        } else {
            // With no chosen count, the row shows the prompt text at 12dip in the default color,
            // and the cancel button is gone.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mvh.sign.getLayoutParams();
            lp.setMargins(0, Constant.dip2px(cont,2), Constant.dip2px(cont,10), 0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mvh.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }

        showCount(mvh, position);




    }

    /**
     * A null holder does nothing. A count of zero or less hides the label but keeps its space.
     */
    public void showCount(MyViewHolder mvh, int position) {
        if (mvh != null) {
            int k = cont.getGoodChoseKuCun(position);
            if (k > 0) {
                mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);


                List<ComputeUnitInfo> additional = data.get(position).compute_unit;
                // Two units split the count by the first unit's changrate: a count of 25 with
                // changrate 12 shows 2 of the first unit, then 1 of the second. Any other number
                // of units leaves the label's earlier text.
                switch (additional.size()) {
                    case 1:{
                        mvh.yixuanshuliangbig.setText(k + additional.get(0).name);
                        break;
                    }
                    case 2:{
                        //假设这里是大单位 小单位
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append((int)(k / additional.get(0).changrate) + additional.get(0).name);
                        stringBuffer.append((int)(k % additional.get(0).changrate) + additional.get(1).name);

                        mvh.yixuanshuliangbig.setText(stringBuffer.toString());
                        break;
                    }
                    default:{}
                }


            } else {
                mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);

            }
        }
    }



    class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public MyViewHolder mvh;


        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // A drag on a different row scrolls the open row closed and forgets it.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1 && openedposition != position && null != openmvh) {
                    openmvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }
            }


            // On release, a row scrolled at least half the button width snaps open, by the
            // distance ll extends past the main layout, and becomes the open row; otherwise it
            // snaps closed. Returning true keeps the scroll view from handling the release itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mvh.hsv.getScrollX() >= (mvh.canclebutton.getLayoutParams().width / 2)) {
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition = position;
                    openmvh = mvh;
                }

                if (mvh.hsv.getScrollX() < (mvh.canclebutton.getLayoutParams().width / 2)) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }

                return true;
            }

            return false;
        }

    }

    class rvtouchlistener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // While a row is recorded as open, a move scrolls that row's view to the cancel
            // button's left minus ll's right, then forgets it. It returns true, so the list
            // consumes that move.
            if (event.getAction() == MotionEvent.ACTION_MOVE){
                if (openedposition != -1){
                    if (null != openmvh) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.ll.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
                }else {
                    return false;
                }
            }

            return false;
        }
    }


    class Onclicklistener extends NoFastClickListener {
        public int position;
        public MyViewHolder mvh;

        public Onclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            // A tap on the main layout while any row is open only closes that row. With none open,
            // it stores the position in cont.nowchoseposition and calls choseKucunPop anchored on
            // the photo.
            if (v ==mvh.mainlayout){
                if (openedposition != -1){
                    if (null != openmvh) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openmvh = null;
                        openedposition = -1;
                    }
                }else {
                    cont.nowchoseposition = position;
                    cont.choseKucunPop(mvh.goodphoto, position);
                }
            }
            // The good's id is read from data before the row leaves cont.goodlist. Rebinding then
            // gives every surviving row its new position, and an emptied goodlist also calls
            // cont.clearGood.
            if (v == mvh.canclebutton){
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);
                cont.goodlist.remove(position);
                openedposition = -1;
                openmvh = null;
                cont.reFreshShuoMing();
                notifyDataSetChanged();
                if (cont.goodlist.size() == 0){
                    cont.clearGood();
                }
            }
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView goodphoto;
        TextView goodname;
        TextView unit;
        TextView sign;
        TextView yixuanshuliangbig;
        TextView canclebutton;
        HorizontalScrollView hsv;
        LinearLayout ll;
        RelativeLayout mainlayout;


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



}
