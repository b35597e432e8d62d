/*
 * Shows the goods picked for a sell bill as swipeable rows whose positions come in two blocks:
 * positions below the activity's choselist size are sold goods and later positions are gifts, so
 * each lookup and removal picks the regular or the gift maps by that test. Each row is a
 * horizontal scroll view that a swipe snaps open to reveal a cancel button. Only one row is open
 * at a time, held in openedposition and openmvh and shared by the list touch listener, the per-row
 * touch listener and the click listener. Tapping a row opens the quantity popup in
 * SellBillSubmitActivity, and cancelling a row removes it from the activity's lists.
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
import com.dorlevel.miyunplus.sell.activity.SellBillSubmitActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForSellBillSubmitGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SellBillSubmitActivity cont;
    private ArrayList<SellGoodInfo> data = new ArrayList<>();
    private LayoutInflater lf;
    private int screenWidth;
    /**
     * Position of the row that is currently swiped open, or -1 when every row is closed; it is
     * always set or cleared together with openmvh.
     */
    private int openedposition = -1;
    /**
     * Holder of the open row, kept so that another touch can scroll that row shut; null when no
     * row is open.
     */
    private MyViewHolder openmvh;

    public AdapterForSellBillSubmitGoodListRv(SellBillSubmitActivity cont, ArrayList<SellGoodInfo> data, RecyclerView rv) {
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
        // Read once here; each bind sizes the main layout and the cancel button from this width.
        screenWidth = CommonUtils.getWidth(cont);
        // The list itself gets a touch listener so that a drag anywhere on the list can close an
        // open row.
        rv.setOnTouchListener(new rvtouchlistener());
    }

    class rvtouchlistener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On any move while a row is open, that row is scrolled back and the open state is
            // cleared.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {//只要开始滑动
                if (openedposition != -1) {//已经打开------全部关闭
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.ll.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Returning true consumes the move, so the list does not scroll while a row is
                    // open; once the state is cleared, later moves fall through to false and the
                    // list scrolls normally.
                    return true;
                }
            }
            return false;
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
            if (event.getAction() == MotionEvent.ACTION_MOVE) {//只要开始滑动
                // A drag on a different row closes the row that was open first, which keeps at
                // most one row open.
                if (openedposition != -1 && openedposition != position) {//已经打开但不是自己正在操作---全部关闭
                    // The event is not handled when the position is recorded but no holder is
                    // held.
                    if (openmvh == null) {
                        return false;
                    }
                    openmvh.hsv.smoothScrollTo(0, 0);

                    openedposition = -1;
                    openmvh = null;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The row snaps by half the button width: with a screen 1080 px wide the button is
                // 1080 / 3 + 50 = 410 px, so releasing at a scroll of 205 px or more opens the row
                // and anything less closes it.
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                    // The open target is how far the whole row extends past the screen-wide main
                    // layout, which brings the cancel button fully into view.
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition = position;
                    openmvh = mvh;
                }
                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }
                // The release is always consumed so the scroll view's own fling does not override
                // the snap.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // Holders are recycled, so a reused holder may still be scrolled open from another row and
        // is reset to closed here.
        mvh.hsv.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams lls = mvh.mainlayout.getLayoutParams();
        // The main part fills the screen width, so the cancel button starts just off screen and
        // appears only when the row is scrolled.
        lls.width = screenWidth;
        mvh.mainlayout.setLayoutParams(lls);


        ViewGroup.LayoutParams lls1 = mvh.canclebutton.getLayoutParams();
        lls1.width = (screenWidth / 3 + 50);
        mvh.canclebutton.setLayoutParams(lls1);

        // Listeners are made anew on each bind so that they hold this bind's position and holder.
        MyOnclicklistener clicklistener = new MyOnclicklistener(mvh, position);


        mvh.mainlayout.setOnClickListener(clicklistener);
        mvh.canclebutton.setOnClickListener(clicklistener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));


        SellGoodInfo info = data.get(position);

        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(info.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(info.name);
        mvh.kucun.setText(info.qty);

        int nowchose=0;
        // Positions at or past the number of regular picks are gifts, so their chosen count comes
        // from the gift lookup.
        if (position >= cont.choselist.size()) {
            nowchose=cont.getGoodGiftChoseKuCun(position);
        } else {
            nowchose=cont.getGoodChoseKuCun(position);
        }
        // A good with a chosen count above zero shows the gift label or its sell price and a
        // visible cancel button; at zero it shows the default pick text and hides the cancel
        // button.
        if (nowchose>0) {
            RelativeLayout.LayoutParams slp= (RelativeLayout.LayoutParams) mvh.sign.getLayoutParams();
            slp.setMargins(0,Constant.dip2px(cont,1),Constant.dip2px(cont,10),0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            mvh.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));
            if (position >= cont.choselist.size()) {
                mvh.sign.setText("赠");
            } else {
                mvh.sign.setText(String.valueOf("¥" + Constant.df00.format(cont.getChoise(position).sellprice)));
            }
            mvh.canclebutton.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams slp= (RelativeLayout.LayoutParams) mvh.sign.getLayoutParams();
            slp.setMargins(0,Constant.dip2px(cont,2),Constant.dip2px(cont,10),0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            mvh.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }
        showCountChose(mvh,position);

        // The gift header with the count of chosen gifts appears only on the row at the boundary
        // index, which is the first gift row when gifts exist.
        if(position==cont.choselist.size()){
            mvh.giftlayout.setVisibility(View.VISIBLE);
            String msg="赠品:&nbsp;&nbsp;<font color=#00B9E6>"+cont.chosegiftlist.size()+"种";
            mvh.giftshuoming.setText(Html.fromHtml(msg));
        }else{
            mvh.giftlayout.setVisibility(View.GONE);
        }
    }

    class MyOnclicklistener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;

        public MyOnclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {


            if (v == mvh.mainlayout) {


                // When a row is open, a tap only closes it and does not open the quantity popup.
                if (openedposition != -1) {//已经打开------全部关闭
                    if (openmvh == null) {
                        return;
                    }
                    openmvh.hsv.smoothScrollTo(0, 0);
                    openmvh = null;
                    openedposition = -1;

                } else {
                    // The activity records which position the popup is for before it opens,
                    // anchored on the good's photo.
                    cont.nowchoseposition = position;
                    cont.choseKucunPop(mvh.goodphoto, position);


                }


            }


            if (v == mvh.canclebutton) {


                // The branch is chosen from choselist's size before anything is removed, so the
                // good id is taken out of the gift maps or the regular maps to match the row's
                // block.
                if (position >= cont.choselist.size()) {
                    cont.chosegiftlist.remove(data.get(position).good_id);
                    cont.goodgiftchosekucun.remove(data.get(position).good_id);
                    cont.goodlist.remove(position);
                    openedposition = -1;
                    openmvh = null;
                    cont.reFreshShuoMing();
                    // The whole list is redrawn because every later position and the gift boundary
                    // shift after a removal.
                    notifyDataSetChanged();
                } else {
                    cont.choselist.remove(data.get(position).good_id);
                    cont.goodchosekucun.remove(data.get(position).good_id);
                    cont.goodlist.remove(position);
                    openedposition = -1;
                    openmvh = null;
                    cont.reFreshShuoMing();
                    notifyDataSetChanged();
                }
                // When the last good is removed, the activity's clearGood is called.
                if (cont.goodlist.size() == 0) {
                    cont.clearGood();
                }

            }


        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodphoto;
        TextView goodname, kucuntv, kucun, sign, canclebutton, yixuanshuliangbig;
        RelativeLayout mainlayout,giftlayout;
        TextView giftshuoming;
        HorizontalScrollView hsv;
        LinearLayout ll;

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
            ll=(LinearLayout) itemView.findViewById(R.id.ll);
            hsv=(HorizontalScrollView) itemView.findViewById(R.id.hrv);
            giftlayout=(RelativeLayout)itemView.findViewById(R.id.giftlayout);
            giftshuoming=(TextView)itemView.findViewById(R.id.giftshuoming);
        }
    }

    /**
     * Sets the chosen-quantity label from the same gift or regular lookup that the bind uses, as
     * the count followed by the name of the good's selected unit; a null holder does nothing, and
     * a count of zero hides the label but keeps its space.
     */
    public void showCountChose(MyViewHolder mvh, int position) {
        if (mvh != null) {
            int chosecount;
            if (position >= cont.choselist.size()) {
                chosecount = cont.getGoodGiftChoseKuCun(position);
            } else {
                chosecount = cont.getGoodChoseKuCun(position);
            }
            if (chosecount > 0) {
                mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
                List<ComputeUnitInfo> units=data.get(position).compute_unit;
                mvh.yixuanshuliangbig.setText(chosecount + data.get(position).selectUnit.name);
            } else {
                mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
            }
        }
    }
}
