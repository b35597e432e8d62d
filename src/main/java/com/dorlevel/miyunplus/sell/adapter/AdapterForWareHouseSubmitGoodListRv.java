/*
 * Binds the goods list on the warehouse submit screen: the first cont.choselist.size() rows are
 * chosen goods and the remaining rows are gifts. Each row sits in a HorizontalScrollView and can
 * be swiped sideways to reveal a cancel button. openedposition and openmvh are shared by every
 * listener so that only one row stays open. The per-row touch listener snaps a row open or shut on
 * release, and the list-wide touch listener closes the open row when the list is dragged. The
 * click listener either opens the activity's quantity picker or removes the row from the
 * activity's selection maps and goodlist.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.dorlevel.miyunplus.sell.activity.WareHouseSubmitActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForWareHouseSubmitGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row source read by position in getItemCount and binding; the constructor replaces this
     * initial empty list with the caller's list.
     */
    private ArrayList<SellGoodInfo> data = new ArrayList<>();
    private WareHouseSubmitActivity cont;
    private int screenWidth;
    private LayoutInflater lf;
    /**
     * Adapter position of the row currently swiped open, or -1 when none is; every listener that
     * changes it also sets or clears openmvh in the same step.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;

    /**
     * Caches the inflater and screen width used during binding, and installs the list-wide touch
     * listener on rv so that dragging the list can close an open row.
     */
    public AdapterForWareHouseSubmitGoodListRv(WareHouseSubmitActivity cont, ArrayList<SellGoodInfo> data, RecyclerView rv) {
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        rv.setOnTouchListener(new rvtouchlistener());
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
        MyViewHolder vh = (MyViewHolder) holder;

        // A recycled holder may still be scrolled open from an earlier row, so each bind scrolls
        // it back to the closed position.
        vh.hsv.smoothScrollTo(0, 0);

        // Making the main area exactly screen-wide means the cancel button only comes into view
        // when the row is scrolled sideways.
        ViewGroup.LayoutParams layoutParams = vh.mainlayout.getLayoutParams();
        layoutParams.width = screenWidth;
        vh.mainlayout.setLayoutParams(layoutParams);

        // The cancel button is a third of the screen plus 50 px; on a 1080 px screen that is 360 +
        // 50 = 410, and ItemTouchListener uses half of it (205) as the snap threshold.
        ViewGroup.LayoutParams layoutParams1 = vh.canclebutton.getLayoutParams();
        layoutParams1.width = (screenWidth / 3) + 50;
        vh.canclebutton.setLayoutParams(layoutParams1);

        // One listener instance serves both views and tells them apart by comparing v; the
        // position it holds is fixed at bind time.
        Onclicklistener onclicklistener = new Onclicklistener(vh, position);
        vh.mainlayout.setOnClickListener(onclicklistener);
        vh.canclebutton.setOnClickListener(onclicklistener);

        vh.hsv.setOnTouchListener(new ItemTouchListener(vh, position));

        SellGoodInfo sellGoodInfo = data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(sellGoodInfo.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, vh.goodphoto);
        vh.goodname.setText(sellGoodInfo.name);

        //计算商品库存
        double kucun = 0;
        String num = "";
        // Sums available_quantity over all inventory entries. num is the last character of the
        // first entry's qty string and is appended after the double sum, e.g. 12.0 followed by
        // that character. An empty inventory shows "0.0".
        for (int i = 0; i < sellGoodInfo.inventory.size(); i++) {
            kucun += sellGoodInfo.inventory.get(i).available_quantity;
            num = sellGoodInfo.inventory.get(0).qty.substring(sellGoodInfo.inventory.get(0).qty.length() - 1);
        }
        vh.kucun.setText(kucun + num);

        // Rows before choselist.size() read the regular chosen quantity, and later rows read the
        // gift quantity.
        int choseKucun = position < cont.choselist.size() ? cont.getGoodChoseKuCun(position) : cont.getGoodGiftChoseKuCun(position);

        // A positive chosen quantity switches the tag to the larger red style and shows the gift
        // mark or the formatted sell price, and it reveals the cancel button. Otherwise the tag
        // shows the default choose prompt and the cancel button is removed from the layout.
        if (choseKucun > 0) {
            ((RelativeLayout.LayoutParams) vh.sign.getLayoutParams()).setMargins(0, Constant.dip2px(cont, 1), Constant.dip2px(cont, 10), 0);
            vh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            vh.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));

            if (position >= cont.choselist.size()) {
                vh.sign.setText("赠");
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("¥" + Constant.df00.format(cont.getChoise(position).sellprice));
                vh.sign.setText(String.valueOf(sb));
            }
            vh.canclebutton.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout.LayoutParams) vh.sign.getLayoutParams()).setMargins(0, Constant.dip2px(cont, 2), Constant.dip2px(cont, 10), 0);
            vh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            vh.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            vh.sign.setText("选择");
            vh.canclebutton.setVisibility(View.GONE);
        }

        showCountChose(vh, position);

        //增加赠品说明板块
        if (position == cont.choselist.size()){
            vh.giftlayout.setVisibility(View.VISIBLE);
            String str = "赠品:&nbsp;&nbsp;<font color=#00B9E6>" +cont.chosegiftlist.size()+"种";
            vh.giftshuoming.setText(Html.fromHtml(str));
        }else {
            vh.giftlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same regular/gift split as binding and shows the chosen quantity followed by the
     * row's selectUnit name. INVISIBLE keeps the view's space in the row when nothing is chosen,
     * and the method does nothing when holder is null.
     */
    public void showCountChose(MyViewHolder holder, int p) {
        if (holder != null) {
            int actual_quantity = p < cont.choselist.size() ?cont.getGoodChoseKuCun(p) : cont.getGoodGiftChoseKuCun(p);

            if (actual_quantity > 0) {
                holder.yixuanshuliangbig.setVisibility(View.VISIBLE);

                List<ComputeUnitInfo> computeUnitInfos = null;
                computeUnitInfos = data.get(p).compute_unit;

                holder.yixuanshuliangbig.setText(actual_quantity + data.get(p).selectUnit.name);

            } else {
                holder.yixuanshuliangbig.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * While a row is open, a move on the RecyclerView scrolls that row to canclebutton.getLeft() -
     * ll.getRight() and clears the open state. It returns true to consume the move; with no open
     * row the event is left to the list.
     */
    class rvtouchlistener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.ll.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodphoto;
        TextView goodname;
        TextView kucun;
        TextView sign;
        TextView canclebutton;
        RelativeLayout mainlayout;
        LinearLayout ll;
        HorizontalScrollView hsv;
        TextView yixuanshuliangbig;
        TextView kucuntv;
        RelativeLayout giftlayout;
        TextView giftshuoming;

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
            giftlayout = (RelativeLayout) itemView.findViewById(R.id.giftlayout);
            giftshuoming = (TextView) itemView.findViewById(R.id.giftshuoming);
        }
    }

    class Onclicklistener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;

        public Onclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            if (v == mvh.mainlayout) {
                // A tap on the main area while any row is open only closes that row. The quantity
                // picker opens only when no row is open, after nowchoseposition is set for the
                // activity.
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    //选择商品
                    cont.nowchoseposition = position;
                    cont.choseKucunPop(mvh.goodphoto, position);
                }
            }

            if (v == mvh.canclebutton) {
                // Cancel removes the good_id from the gift or the regular selection and quantity
                // maps, depending on the row's section, then removes the row at its bound position
                // from cont.goodlist.
                if (position>=cont.choselist.size()){
                    cont.chosegiftlist.remove(data.get(position).good_id);
                    cont.goodgiftchosekucun.remove(data.get(position).good_id);
                    cont.goodlist.remove(position);
                    openedposition = -1;
                    openmvh = null;
                    cont.reFreshShuoMing();
                    // A full notifyDataSetChanged rebinds every row, so the positions captured by
                    // the listeners are refreshed after the later rows shift up by one.
                    notifyDataSetChanged();
                }else{
                    cont.choselist.remove(data.get(position).good_id);
                    cont.goodchosekucun.remove(data.get(position).good_id);
                    cont.goodlist.remove(position);
                    openedposition = -1;
                    openmvh = null;
                    cont.reFreshShuoMing();
                    notifyDataSetChanged();
                }
                // Once no goods remain, the activity's clearGood is called.
                if (cont.goodlist.size() == 0) {
                    cont.clearGood();
                }

            }

        }
    }

    class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder mvh;
        public int position;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Starting to drag a different row closes the one already open, which keeps at most
            // one row open.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if (openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                }
            }

            // On release the row snaps open if it was scrolled at least half the cancel button's
            // width (e.g. 205 px for a 410 px button), and closed otherwise. The up event is
            // consumed so the scroll view does not also handle it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                    // The open offset is ll's right edge minus mainlayout's right edge, and this
                    // row is recorded as the shared open row.
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition = position;
                    openmvh = mvh;
                }
                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }

                return true;

            }


            return false;
        }
    }

}
