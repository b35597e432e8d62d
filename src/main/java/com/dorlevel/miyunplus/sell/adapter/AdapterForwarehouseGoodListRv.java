/*
 * Lists sellable goods for the warehouse-sell activity, where each row is a HorizontalScrollView
 * that can be swiped left to reveal a cancel button. One open row at a time is tracked in
 * openedposition and openmvh, which the list-wide touch listener, each row's touch listener and
 * the click listener all read and reset. Tapping a closed row asks the activity to show its
 * stock-choice popup, and cancel drops the row's choice from the activity's collections and
 * rebinds the row. Price, chosen quantity and unit are read back from the activity on every bind.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorlevel.miyunplus.sell.activity.WarehouseSellActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForwarehouseGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owning activity; the adapter reads and changes its public fields and calls its methods
     * directly.
     */
    private WarehouseSellActivity cont;
    private LayoutInflater lf;
    private SwipeRefreshLayout swipe;
    private ArrayList<SellGoodInfo> data;
    private int screenWidth;

    public AdapterForwarehouseGoodListRv(WarehouseSellActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<SellGoodInfo> data) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        // Registered on the whole list so that a drag anywhere can close an open row.
        rv.setOnTouchListener(new rvtouchlistener());
    }

    class rvtouchlistener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // A drag while a row is open scrolls that row back and returns true, which
                // consumes the move so the list itself does not scroll. With no open row the event
                // passes through.
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.ll.getRight(), 0);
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

    /**
     * -1 means no row is open; otherwise this is the index of the swiped-open row, and openmvh
     * holds its holder.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;

    public void setData(ArrayList<SellGoodInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * One instance per bound row serves both mainlayout and canclebutton, and the two are told
     * apart by comparing the clicked view.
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
                // While any row is open, a tap on a row only closes the open one. The popup opens
                // only when nothing is open.
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {//弹出库存选择
                    cont.nowchoseposition = position;
                    cont.choseKucunPop(mvh.goodphoto, position);
                }
            }

            if (v == mvh.canclebutton) {
                // Removes the choice keyed by good_id and clears pricemode on cont.goodlist at the
                // same index, so data and cont.goodlist must list goods in the same order.
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);
                cont.goodlist.get(position).pricemode = false;
                openedposition = -1;
                openmvh = null;
                // Rebinding scrolls the row closed and restyles it from the activity's updated
                // state.
                notifyItemChanged(position);
                mvh.sign.setText("选择");

                cont.hideShowXiaoHongDian();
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
        public boolean onTouch(View view, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                //滑动其他条目，自动隐藏打开的条目
                if (openedposition != -1) {
                    if (openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                }
                // Pull-to-refresh is off during a drag so it cannot take the gesture. It is turned
                // back on at ACTION_UP or ACTION_CANCEL.
                swipe.setEnabled(false);
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                // On release the row snaps based on half the cancel button's width. With a
                // 1080-pixel screen the button is 1080 / 3 + 50 = 410 wide, so the threshold is
                // 205. A release at scrollX 250 opens the row to ll.getRight() -
                // mainlayout.getRight() and records it, while scrollX 100 snaps it back and clears
                // the record.
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition = position;
                    openmvh = mvh;
                }

                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }

                swipe.setEnabled(true);
                return true;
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
        return new MyViewHolder(lf.inflate(R.layout.item_new_sellbill_goodslistrv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder mvh = (MyViewHolder) holder;

        // Holders are recycled, so every bind scrolls the row back to closed; otherwise an offset
        // left over from another row would show.
        mvh.hsv.smoothScrollTo(0, 0);

        ViewGroup.LayoutParams mlp = mvh.mainlayout.getLayoutParams();
        // The main area is made exactly screen-wide, so the cancel button starts off-screen to the
        // right and is revealed only by scrolling.
        mlp.width = screenWidth;
        mvh.mainlayout.setLayoutParams(mlp);

        ViewGroup.LayoutParams clp = mvh.canclebutton.getLayoutParams();
        clp.width = screenWidth / 3 + 50;
        mvh.canclebutton.setLayoutParams(clp);

        Onclicklistener ocl = new Onclicklistener(mvh, position);
        mvh.mainlayout.setOnClickListener(ocl);
        mvh.canclebutton.setOnClickListener(ocl);
        // Listeners are rebuilt on each bind so they capture this holder and position.
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));


        SellGoodInfo info = data.get(position);

        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(info.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(info.name);

        double count = 0;
        String goodunit = "";
        // Stock is the sum of available_quantity over all inventory entries, shown as a double.
        // The unit is the last character of the first entry's qty, so quantities 3 and 4 show 7.0
        // followed by that character. With no entries it shows 0.0 and no unit.
        for (int i = 0; i < info.inventory.size(); i++) {
            count += info.inventory.get(i).available_quantity;
            goodunit = info.inventory.get(0).qty.substring(info.inventory.get(0).qty.length() - 1);
        }
        mvh.kucun.setText(count + goodunit);

        // A positive chosen quantity means the good is priced. In that case the label shows ¥ and
        // the chosen sell price in red at 14dp, and the cancel button is shown. Otherwise the
        // label reads 选择 in the default colour at 12dp and the cancel button is hidden.
        if (cont.getGoodChoseKuCun(position) > 0) {//已定价
            ((RelativeLayout.LayoutParams) mvh.sign.getLayoutParams()).setMargins(0, Constant.dip2px(cont, 1), Constant.dip2px(cont, 10), 0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mvh.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));
            mvh.sign.setText(String.valueOf("¥" + Constant.df00.format(cont.getChoise(position).sellprice)));
            mvh.canclebutton.setVisibility(View.VISIBLE);
        } else {//未定价
            ((RelativeLayout.LayoutParams) mvh.sign.getLayoutParams()).setMargins(0, Constant.dip2px(cont, 2), Constant.dip2px(cont, 10), 0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mvh.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }

        showCountChose(mvh,position);
    }

    /**
     * Public so it can be called with a single row's holder, and a null holder is ignored. A
     * positive chosen quantity shows as that number followed by the selected unit's name;
     * otherwise the view is made invisible but keeps its space.
     */
    public void showCountChose(MyViewHolder mvh, int position) {
        if (mvh != null) {
            int kucun = cont.getGoodChoseKuCun(position);
            if (kucun > 0) {
                mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
                List<ComputeUnitInfo> unitlist = data.get(position).compute_unit;
                mvh.yixuanshuliangbig.setText((kucun) + cont.getChoise(position).selectUnit.name);
            } else {
                mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView goodphoto;
        TextView goodname;
        TextView kucuntv;
        TextView kucun;
        TextView yixuanshuliangbig;
        TextView sign;
        TextView canclebutton;
        RelativeLayout mainlayout;
        LinearLayout ll;
        HorizontalScrollView hsv;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            kucuntv = (TextView) itemView.findViewById(R.id.kucuntv);
            kucun = (TextView) itemView.findViewById(R.id.kucun);
            sign = (TextView) itemView.findViewById(R.id.sign);
            yixuanshuliangbig = (TextView) itemView.findViewById(R.id.yixuanshuliangbig);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
        }
    }
}
