/*
 * Binds the goods of a sell bill being built into swipeable rows, and passes taps and swipes to
 * the owning AddSellBillNewActivity, which keeps each good's selection (chosen count, chosen price
 * and unit). Each row is a horizontal scroll view whose main layout is stretched to screen width,
 * so a cancel button placed after it only shows when the row is dragged left. openedposition and
 * openmvh record the one row left open. The row touch handler snaps rows open or shut and closes
 * any other open row, the list touch handler closes the open row when the list is dragged, and a
 * tap on any row while one is open only closes that open row. Cancelling a row deletes its
 * selection from the activity and rebinds the row.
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
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForSellBillGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<SellGoodInfo> data;
    private LayoutInflater lf;
    private AddSellBillNewActivity cont;
    private int screenWidth;
    /**
     * -1 means no row is swiped open; otherwise it is the adapter position of the open row, and it
     * is set and cleared together with openmvh in every handler.
     */
    private int  openedposition=-1;
    private MyViewHolder openmvh;
    private SwipeRefreshLayout swipe;

    public AdapterForSellBillGoodListRv(AddSellBillNewActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<SellGoodInfo> data){
        this.cont=cont;
        this.swipe=swipe;
        this.data=data;
        lf=LayoutInflater.from(cont);
        screenWidth= CommonUtils.getWidth(cont);

        // Listens on the list itself, so dragging the list can close an open row (see
        // rvtouchlistener).
        rv.setOnTouchListener(new rvtouchlistener());

    }

    /**
     * Replaces the list reference and rebinds every row, which also rebuilds each row's listeners
     * with fresh positions.
     */
    public void setData(ArrayList<SellGoodInfo> data){
        this.data=data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // data must be non-null; an empty list simply shows no rows.
        return this.data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_new_sellbill_goodslistrv,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh=(MyViewHolder)holder;
        // A recycled holder may still be scrolled open from an earlier row, so every bind starts
        // the row closed.
        mvh.hsv.smoothScrollTo(0,0);
        ViewGroup.LayoutParams mainlp=mvh.mainlayout.getLayoutParams();
        // The main layout takes the full screen width, which pushes the cancel button past the
        // right edge.
        mainlp.width=screenWidth;
        mvh.mainlayout.setLayoutParams(mainlp);
        ViewGroup.LayoutParams canclebuttonlp=mvh.canclebutton.getLayoutParams();
        // For example, a 1080 px screen gives a 410 px button, and the row snaps open once it is
        // dragged at least 205 px (half that width, see ItemTouchListener).
        canclebuttonlp.width=screenWidth/3+50;
        mvh.canclebutton.setLayoutParams(canclebuttonlp);


        // Each listener captures the position at bind time, so it stays correct only while rows
        // are rebound after the data changes, as setData and notifyItemChanged do.
        Onclicklistener onclick=new Onclicklistener(mvh,position);
        mvh.mainlayout.setOnClickListener(onclick);
        mvh.canclebutton.setOnClickListener(onclick);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));


        SellGoodInfo gi=data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(gi.imgaddress), R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);
        mvh.goodname.setText(gi.name);

        mvh.kucun.setText(gi.qty);

        // A positive count means the good is selected: the label shows the chosen sell price in
        // larger red text and the cancel button becomes reachable. Otherwise the label asks the
        // user to select, and the button is GONE, so there is nothing to swipe to.
        if(this.cont.getGoodChoseKuCun(position)>0){//说明选择了数量不为0
            RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams)mvh.sign.getLayoutParams();
            rlp.setMargins(0,Constant.dip2px(cont,1),Constant.dip2px(cont,10),0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);//单位是dp
            mvh.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));
            mvh.sign.setText(String.valueOf("¥"+Constant.df00.format(this.cont.getChoise(position).sellprice)));
            mvh.canclebutton.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams)mvh.sign.getLayoutParams();
            rlp.setMargins(0,Constant.dip2px(cont,2),Constant.dip2px(cont,10),0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);//单位是dp
            mvh.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }
        // Uses the same count test to show or hide the chosen quantity.
        showCountChose(mvh,position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodphoto;
        TextView goodname;
        TextView kucun;
        TextView kucuntv;
        TextView sign;
        TextView yixuanshuliangbig;
        TextView canclebutton;
        RelativeLayout mainlayout;
        LinearLayout ll;
        HorizontalScrollView hsv;

        public MyViewHolder(View view) {
            super(view);
            this.goodphoto = (ImageView) view.findViewById(R.id.goodphoto);
            this.goodphoto.setTag(R.id.glideTagKey, "圆角");
            this.goodname = (TextView) view.findViewById(R.id.goodname);
            this.kucuntv= (TextView) view.findViewById(R.id.kucuntv);
            this.kucun = (TextView) view.findViewById(R.id.kucun);
            this.sign = (TextView) view.findViewById(R.id.sign);
            this.yixuanshuliangbig = (TextView) view.findViewById(R.id.yixuanshuliangbig);
            this.canclebutton= (TextView) view.findViewById(R.id.canclebutton);
            this.mainlayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
            this.ll = (LinearLayout) view.findViewById(R.id.ll);
            // The scroll view is found under the id hrv.
            this.hsv = (HorizontalScrollView) view.findViewById(R.id.hrv);


        }
    }
    //仓位显示已经选择的数量
    public void showCountChose(MyViewHolder mvh,int nowPosition) {
        if (mvh == null) return;
        int dataCount = this.cont.getGoodChoseKuCun(nowPosition);//该商品已经选择的数量
        //数量选择status
        if (dataCount > 0) {//说明选择了商品
            mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
            List<ComputeUnitInfo> list=this.data.get(nowPosition).compute_unit;
            // Shows the count followed by the chosen unit's name, e.g. count 3 with unit 箱 gives
            // 3箱. getChoise must return a choice with selectUnit set whenever the count is
            // positive.
            mvh.yixuanshuliangbig.setText(dataCount+this.cont.getChoise(nowPosition).selectUnit.name);


        } else {
            // INVISIBLE rather than GONE keeps the space the quantity text takes.
            mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * One instance per bind serves both the main layout and the cancel button, and tells them
     * apart by view identity.
     */
    class Onclicklistener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;
        public Onclicklistener(MyViewHolder mvh,int position){
            this.mvh=mvh;
            this.position=position;
        }

        @Override
        public void click(View v) {
            Constant.hideInputKeyBroad(cont,v);//activity就点击隐藏输入法
            if(v==mvh.mainlayout){
                // While a row is open, the tap only closes it and does not open the selection
                // popup; if openmvh is null, the tap does nothing.
                if(openedposition!=-1){
                    //复位
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openmvh=null;
                        openedposition=-1;
                    }

                }else{
                    //弹出这个商品的价格和仓位的popwindow
                    cont.nowchoseposition=position;
                    cont.choseKucunPop(mvh.goodphoto,position);

                }


            }
            // Removes the good's entries from choselist and goodchosekucun by good_id and turns
            // pricemode off on the activity's goodlist entry at the same position, which assumes
            // cont.goodlist and data share positions. notifyItemChanged then rebinds the row from
            // the cleared selection and resets its scroll.
            if(v==mvh.canclebutton){
                //清空这个item的选择
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);//把仓位的选择弹出
                cont.goodlist.get(position).pricemode=false;
                openedposition=-1;
                openmvh=null;
                notifyItemChanged(position);
                mvh.sign.setText("选择");
                cont.hideShowXiaoHongDian();

            }

        }
    }
    /**
     * Handles the swipe on one row. Returning false for other events, including moves, lets the
     * scroll view keep following the finger.
     */
    class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder mvh;
        public int position;

        public ItemTouchListener(MyViewHolder mvh,int position){
            this.position=position;
            this.mvh=mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()== MotionEvent.ACTION_MOVE){
                //判断是否需要复位
                if(openedposition!=-1&&openedposition!=position){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openedposition=-1;
                        openmvh=null;
                    }

                }
                // Swipe refresh is turned off during the drag so the gesture stays with the row.
                // It is turned back on when the finger is lifted or the gesture is cancelled.
                swipe.setEnabled(false);

            }
            if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){

                // The snap is decided when the drag ends: a scroll of at least half the cancel
                // button's width opens the row, and less closes it. Example: with a 410 px button,
                // scrollX 250 is at least 205, so the row opens.
                if(mvh.hsv.getScrollX()>=mvh.canclebutton.getLayoutParams().width/2){
                    //打开
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight()-mvh.mainlayout.getRight(),0);
                    openedposition=position;
                    openmvh=mvh;

                }
                if(mvh.hsv.getScrollX()<mvh.canclebutton.getLayoutParams().width/2){
                    //复位
                    mvh.hsv.smoothScrollTo(0,0);
                    openedposition=-1;
                    openmvh=null;
                }
                swipe.setEnabled(true);
                // Consuming UP and CANCEL keeps the scroll view's own touch handling from running,
                // so the row settles only at the snapped position.
                return true;

            }
            return false;

        }
    }
    /**
     * Closes the open row when the list is dragged and consumes that move. With no row open it
     * returns false, and the list scrolls normally.
     */
    class rvtouchlistener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_MOVE){
                if(openedposition!=-1){//有item打开
                        if(openmvh!=null){
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.ll.getRight(),0);
                            openedposition=-1;
                            openmvh=null;
                        }
                        return true;
                }
            }
            return false;
        }
    }






}
