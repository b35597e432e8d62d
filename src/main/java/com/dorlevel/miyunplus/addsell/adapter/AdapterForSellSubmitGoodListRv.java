/*
 * Shows the goods on the sell-submit screen as swipeable rows. Each row sits in a horizontal
 * scroll view, and swiping it left reveals a cancel button. Positions below the activity's
 * choselist size are ordinary goods; positions at or above that size are gifts, and chosen
 * quantities and removals go to the matching activity collections. The fields openedposition and
 * openmvh record which row is swiped open. The list's touch listener, each row's touch listener
 * and the click listener all read and reset that pair.
 */
package com.dorlevel.miyunplus.addsell.adapter;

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
import com.dorlevel.miyunplus.addsell.activity.SellSubmitActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForSellSubmitGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SellSubmitActivity cont;
    private ArrayList<SellGoodInfo> data = new ArrayList<>();
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * -1 means no row is open. It is set and cleared together with openmvh, the holder of the open
     * row.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;
    public AdapterForSellSubmitGoodListRv(SellSubmitActivity cont, ArrayList<SellGoodInfo> data,RecyclerView rv){
        this.cont = cont;
        this.data = data;
        inflater = LayoutInflater.from(cont);
        screenWidth =CommonUtils.getWidth(cont);
        // Sitting on the RecyclerView itself, this listener lets a drag on the list close
        // whichever row is currently open.
        rv.setOnTouchListener(new rvtouchlistener());
    }
    class rvtouchlistener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // While a row is open, a move scrolls that row back, clears the open state and returns
            // true. That move is consumed, so the list does not scroll during the closing gesture.
            if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                if(openedposition!=-1){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.ll.getRight(),0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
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
        MyViewHolder mvh = new MyViewHolder(inflater.inflate(R.layout.item_new_sellbill_goodslistrv,parent,false));
        return mvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;
        // Recycled holders can keep the scroll offset of the row they showed before, so every bind
        // starts closed.
        mvh.hsv.smoothScrollTo(0,0);
        /**动态设置布局宽度*/
        ViewGroup.LayoutParams rlParams87 = mvh.mainlayout.getLayoutParams();
        // The main layout is as wide as the screen, which pushes the cancel button past the right
        // edge until the row is swiped.
        rlParams87.width = screenWidth;
        mvh.mainlayout.setLayoutParams(rlParams87);

        ViewGroup.LayoutParams rlParams9 = mvh.canclebutton.getLayoutParams();
        // For example, a 1080 px wide screen gives a cancel button 1080/3+50 = 410 px wide.
        rlParams9.width = screenWidth/3+50;
        mvh.canclebutton.setLayoutParams(rlParams9);

        // New listeners are built on each bind so they capture the holder and position of this
        // binding.
        Onclicklistener onclicklistener = new Onclicklistener(mvh,position);

        mvh.mainlayout.setOnClickListener(onclicklistener);
        mvh.canclebutton.setOnClickListener(onclicklistener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));

        final SellGoodInfo sellGoodInfo = data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(sellGoodInfo.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(sellGoodInfo.name);
        mvh.kucun.setText(sellGoodInfo.qty);
        int choseqty =0;
        // The position decides which activity method gives the chosen quantity: gift for positions
        // at or beyond choselist size, goods otherwise.
        if(position>=cont.choselist.size()){
            choseqty = cont.getGoodGiftChoseKuCun(position);
        }else {
            choseqty = cont.getGoodChoseKuCun(position);
        }
        // A chosen row shows a larger red label, "赠" for a gift or the formatted sell price for a
        // goods row. An unchosen row shows "选择" and hides the cancel button, so swiping it reveals
        // nothing to tap.
        if(choseqty >0){//已选
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mvh.sign.getLayoutParams();
            layoutParams.setMargins(0,Constant.dip2px(cont,1),Constant.dip2px(cont,10),0);//left,top,right,buttom
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            mvh.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));
            if(position>=cont.choselist.size()){
                mvh.sign.setText("赠");
            }else {
                mvh.sign.setText(String.valueOf("¥"+Constant.df00.format(cont.getChoise(position).sellprice)));
            }

            mvh.canclebutton.setVisibility(View.VISIBLE);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mvh.sign.getLayoutParams();
            layoutParams.setMargins(0,Constant.dip2px(cont,2),Constant.dip2px(cont,10),0);//left,top,right,buttom
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            mvh.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }
        /**赠品*/
        showCountChose(mvh,position);
        // The gift header appears only on the first gift row, the one whose position equals
        // choselist size. It shows how many gifts are in chosegiftlist.
        if(position == cont.choselist.size()){
            mvh.giftlayout.setVisibility(View.VISIBLE);
            String str = "赠品:&nbsp;&nbsp;<font color=#00B9E6>"+cont.chosegiftlist.size()+"种";
            mvh.giftshuoming.setText(Html.fromHtml(str));
        }else {
            mvh.giftlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the chosen quantity followed by the selected unit name, so 3 with a unit named "箱"
     * gives "3箱". With no quantity the view is INVISIBLE rather than GONE, so the row layout keeps
     * its space. A null holder does nothing.
     */
    public void showCountChose(MyViewHolder mvh, int position){
        if(mvh!=null){
            int choseqty = 0;
            if(position>=cont.choselist.size()){//赠品
                choseqty = cont.getGoodGiftChoseKuCun(position);
            }else {//商品
                choseqty = cont.getGoodChoseKuCun(position);
            }
            if(choseqty>0){
                mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
                List<ComputeUnitInfo> computeUnitInfos = data.get(position).compute_unit;
                mvh.yixuanshuliangbig.setText(choseqty+data.get(position).selectUnit.name);
            }else {
                mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Caches the row's views once per inflated layout. The tag on goodphoto is stored under
     * R.id.glideTagKey for the image loader.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView canclebutton;
        TextView goodname,kucuntv;
        TextView kucun;
        TextView sign,yixuanshuliangbig;
        ImageView goodphoto;
        LinearLayout ll;
        HorizontalScrollView hsv;
        RelativeLayout mainlayout,giftlayout;
        TextView giftshuoming;
        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            kucuntv = (TextView) itemView.findViewById(R.id.kucuntv);
            kucun = (TextView) itemView.findViewById(R.id.kucun);
            sign = (TextView) itemView.findViewById(R.id.sign);
            yixuanshuliangbig =(TextView) itemView.findViewById(R.id.yixuanshuliangbig);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            ll =(LinearLayout)itemView.findViewById(R.id.ll);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
            giftlayout = (RelativeLayout)itemView.findViewById(R.id.giftlayout);
            giftshuoming = (TextView)itemView.findViewById(R.id.giftshuoming);

        }
    }

    /**
     * Snaps one row open or closed when the finger lifts, and closes a different open row as soon
     * as this one is dragged.
     */
    class ItemTouchListener implements View.OnTouchListener{
        public int position;
        public MyViewHolder mvh;
        public ItemTouchListener(MyViewHolder mvh,int position){
            this.position = position;
            this.mvh = mvh;
        }
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                // Only one row stays open at a time: dragging this row closes a previously opened
                // one at another position.
                if(openedposition!=-1&&openedposition!=position&&openmvh!=null){//之前的打开了
                    openmvh.hsv.smoothScrollTo(0,0);
                    openedposition = -1;
                    openmvh =null;
                }
            }

            // On release the row snaps open if it was dragged at least half the cancel width, e.g.
            // 205 px for a 410 px button. It snaps to the difference between the right edges of ll
            // and mainlayout and is recorded as the open row. Otherwise it closes and the open
            // state is cleared. Returning true skips the scroll view's own release handling.
            if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                int scrollx = mvh.hsv.getScrollX();
                int canclebuttonwidth = mvh.canclebutton.getLayoutParams().width;
                int canclebuttonpianyiwidth = mvh.ll.getRight() - mvh.mainlayout.getRight();
                if(scrollx>=canclebuttonwidth/2){//滑动超过半个作废按钮就自动到位
                    mvh.hsv.smoothScrollTo(canclebuttonpianyiwidth,0);
                    openedposition =position;
                    openmvh = mvh;
                }
                if(mvh.hsv.getScrollX()<canclebuttonwidth/2){//自动关闭
                    mvh.hsv.smoothScrollTo(0,0);
                    openedposition = -1;
                    openmvh = null;
                }
                return true;
            }
            return false;
        }
    }
    /**
     * Handles taps on the row body and on the cancel button. Timing between taps is left to
     * NoFastClickListener.
     */
    class Onclicklistener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;
        public Onclicklistener(MyViewHolder mvh,int position){
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View view) {
            if(view == mvh.mainlayout){
                // When any row is open, a tap on a row body only closes the open row. The quantity
                // picker opens only when nothing is swiped open.
                if(openedposition!=-1){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openmvh = null;
                        openedposition = -1;
                    }
                }else {
                    // The activity records the tapped position before the picker opens, and
                    // choseKucunPop receives the goods photo view.
                    cont.nowchoseposition =position;
                    cont.choseKucunPop(mvh.goodphoto,position);
                }

            }
            // Cancelling removes the good's entry by good_id from the chosen list and quantity map
            // for its kind. It then removes the row from goodlist by index and clears the open
            // state.
            if(view == mvh.canclebutton){//作废删除选中的商品
                if(position>=cont.choselist.size()){//赠品
                    cont.chosegiftlist.remove(data.get(position).good_id);
                    cont.goodgiftchosekucun.remove(data.get(position).good_id);
                    cont.goodlist.remove(position);
                    openedposition =-1;
                    openmvh = null;
                    cont.reFreshShuoMing();
                    // A full refresh is used because removing a row shifts every later position
                    // and can move the goods/gift boundary and the gift header.
                    notifyDataSetChanged();
                }else {//商品
                    cont.choselist.remove(data.get(position).good_id);
                    cont.goodchosekucun.remove(data.get(position).good_id);
                    cont.goodlist.remove(position);
                    openedposition =-1;
                    openmvh = null;
                    cont.reFreshShuoMing();
                    notifyDataSetChanged();
                }
                // Once the last row is cancelled, the activity's clearGood is called.
                if(cont.goodlist.size()==0){
                    cont.clearGood();
                }
            }
        }
    }

}
