/*
 * Lists goods for an order, with a badge showing the chosen count and a swipe-to-reveal cancel
 * button on each row. Each row sits in a horizontal scroll view whose main part is exactly
 * screen-wide, so the cancel button stays off screen until dragged into view. The fields
 * openedposition and openmvh record the single row currently swiped open. Three listeners share
 * that state: the per-row touch listener snaps rows open or shut, the list-wide touch listener
 * closes an open row when the list scrolls, and the click listener either closes it or acts on the
 * tap. Cancelling removes the good from chosedata, which the activity also holds, and asks the
 * activity to recompute totals.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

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
import com.dorlevel.miyunplus.order_substitute.activity.AddOrderActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

public class AdapterForAddOrderGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private AddOrderActivity cont;
    /**
     * Goods already chosen for the order, matched to rows of data by goods_id; this is the
     * activity's own list, so removals made here change its state.
     */
    private ArrayList<GoodPojo> chosedata;
    private ArrayList<GoodPojo> data;
    private int screenWidth;
    private LayoutInflater lf;
    /**
     * At most one row is open at a time; -1 here together with a null openmvh means no row is
     * swiped open.
     */
    private int openedposition=-1;
    private MyViewHolder openmvh;
    /**
     * May be null, so every use below checks it first.
     */
    private SwipeRefreshLayout swipe;

    public AdapterForAddOrderGoodListRv(AddOrderActivity context, RecyclerView refreshLayout, SwipeRefreshLayout swipe,ArrayList<GoodPojo> data,ArrayList<GoodPojo> chosedata) {
        this.cont = context;
        this.swipe=swipe;
        this.data = data;
        this.chosedata=chosedata;
        this.lf=LayoutInflater.from(context);
        screenWidth = CommonUtils.getWidth(context);
        // Installed once, on the list itself, so list-wide drags can close any open row.
        refreshLayout.setOnTouchListener(new RvTouchListener());
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mv=new MyViewHolder (lf.inflate(R.layout.item_addorder_goodslistrv,parent,false));
        return mv;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder mvh=(MyViewHolder)holder;
        // Holders are recycled, so the scroll is reset on every bind; if this holder was the open
        // one, the open state is cleared so the newly bound row is not mistaken for it.
        mvh.hsv.smoothScrollTo(0,0);
        if(openmvh==mvh){
            openedposition=-1;
            openmvh=null;
        }
        ViewGroup.LayoutParams cameralLayoutParams = mvh.mainlayout.getLayoutParams();
        // Making the main part exactly screen-wide pushes the cancel button past the right edge
        // inside the scroll view, so it only appears when the row is swiped.
        cameralLayoutParams.width = screenWidth;
        mvh.mainlayout.setLayoutParams(cameralLayoutParams);
        // One listener serves both views; click tells them apart by comparing the clicked view
        // with each holder field.
        OnClickListener onclickListener=new OnClickListener(mvh,position);
        mvh.mainlayout.setOnClickListener(onclickListener);
        mvh.canclebutton.setOnClickListener(onclickListener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));

        /*加载商品图片*/
        Constant.displayImageByWonderfulGlide(cont,Constant.getPhotoPixelUrl(data.get(position).getDefault_imgaddress()),R.drawable.goodphotodefault,R.drawable.goodphotodefault, mvh.goodphoto);

        mvh.goodname.setText(data.get(position).getGoods_name());
        mvh.barcode.setText("条码:"+data.get(position).getBarcode());
        mvh.price.setText("¥"+Constant.df00.format(data.get(position).getSales_big_unit_price())+"/"+data.get(position).getSales_big_unit_name());
        mvh.standard.setText(data.get(position).getStandard());

        // Defaults to the unchosen look, and the loop below switches it on only for a chosen good;
        // without this reset a recycled holder would keep the previous row's badge.
        mvh.canclebutton.setVisibility(View.GONE);
        mvh.chosenum.setVisibility(View.GONE);
        mvh.chosenum.setText("0");
        // Matches by goods_id. A chosen good with stock of 0 or less keeps the unchosen look, and
        // a match shows the chosen entry's price in place of the list price. If several entries
        // match, the last one wins.
        for(GoodPojo pojo:chosedata){
            if(pojo.getGoods_id().equals(data.get(position).getGoods_id())){
                if(data.get(position).getStock()>0){
                    mvh.price.setText("¥"+Constant.df00.format(pojo.getSales_big_unit_price())+"/"+data.get(position).getSales_big_unit_name());
                    mvh.canclebutton.setVisibility(View.VISIBLE);
                    mvh.chosenum.setVisibility(View.VISIBLE);
                    mvh.chosenum.setText(String.valueOf(pojo.getChoseCount()));
                }
            }
        }

    }
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mainlayout;
        private TextView canclebutton,standard,chosenum,barcode,price,goodname;
        private ImageView goodphoto;
        private HorizontalScrollView hsv;
        private LinearLayout linearLayoutInHsv;
        public MyViewHolder(View view){
            super(view);
            goodphoto=(ImageView)view.findViewById(R.id.goodphoto);
            // Tags the image view under glideTagKey, which the image loader call in
            // onBindViewHolder receives along with the view.
            goodphoto.setTag(R.id.glideTagKey,"圆角");
            canclebutton=(TextView)view.findViewById(R.id.canclebutton);
            chosenum=(TextView)view.findViewById(R.id.chosenum);
            mainlayout=(RelativeLayout)view.findViewById(R.id.mainlayout);
            linearLayoutInHsv=(LinearLayout)view.findViewById(R.id.linearLayoutInHsv);
            hsv=(HorizontalScrollView)view.findViewById(R.id.hrv);
            standard=(TextView)view.findViewById(R.id.standard);
            barcode=(TextView)view.findViewById(R.id.barcode);
            price=(TextView)view.findViewById(R.id.price);
            goodname=(TextView)view.findViewById(R.id.goodname);
        }
    }


    private class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder mvh;
        public int position;
        public ItemTouchListener(MyViewHolder mvh,int position){
            this.position=position;
            this.mvh=mvh;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN is ignored, MOVE closes any other open row and pauses pull-to-refresh, and UP
            // snaps this row open or shut.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // Opening or touching one row first closes a different row that is open, which
                    // keeps the single-open-row rule.
                    if(openedposition!=-1){
                        if(openedposition!=position){
                            if(AdapterForAddOrderGoodListRv.this.openmvh!=null){
                                AdapterForAddOrderGoodListRv.this .openmvh.hsv.smoothScrollTo(0,0);
                                AdapterForAddOrderGoodListRv.this .openedposition=-1;
                                AdapterForAddOrderGoodListRv.this .openmvh=null;
                            }
                        }
                    }
                    // The threshold is half the cancel button's layout width. With a width of 160
                    // px the threshold is 80: a scrollX of 90 snaps fully open to
                    // linearLayoutInHsv.getRight() minus mainlayout.getRight(), while a scrollX of
                    // 70 falls to the next check and snaps shut.
                    if(mvh.hsv.getScrollX()>=((mvh.canclebutton.getLayoutParams().width)/2)){
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight()-mvh.mainlayout.getRight(),0);
                        AdapterForAddOrderGoodListRv.this .openedposition=position;
                        AdapterForAddOrderGoodListRv.this .openmvh=mvh;
                    }
                    if(mvh.hsv.getScrollX()<((mvh.canclebutton.getLayoutParams().width)/2)){
                        mvh.hsv.smoothScrollTo(0,0);
                        AdapterForAddOrderGoodListRv.this.openedposition=-1;
                        AdapterForAddOrderGoodListRv.this.openmvh=null;
                    }

                    // Pull-to-refresh was disabled during the drag and is turned back on once the
                    // finger lifts.
                    if(swipe!=null){
                        swipe.setEnabled(true);
                    }

                    // Returning true keeps the scroll view's own onTouchEvent from seeing the
                    // lift, so the snap above is the only motion that settles the row.
                    return true;
                case MotionEvent.ACTION_MOVE:

                    // As in the UP branch, a drag on this row closes any other row that is open.
                    if(openedposition!=-1){
                        if(openedposition!=position){
                            if(AdapterForAddOrderGoodListRv.this.openmvh!=null){
                                AdapterForAddOrderGoodListRv.this .openmvh.hsv.smoothScrollTo(0,0);
                                AdapterForAddOrderGoodListRv.this .openedposition=-1;
                                AdapterForAddOrderGoodListRv.this .openmvh=null;
                            }
                        }
                    }

                    if(swipe!=null){
                        // Disabled while a row is dragged so the vertical refresh gesture does not
                        // take over a horizontal swipe.
                        swipe.setEnabled(false);
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    if(swipe!=null){
                        swipe.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
            // Returning false for the other events lets the scroll view follow the finger
            // normally.
            return false;
        }
    }

    private class RvTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // When a row is open, a drag on the list closes it and consumes that move, so
                    // the first drag only closes the row; with nothing open, the list scrolls as
                    // usual.
                    if(AdapterForAddOrderGoodListRv.this .openedposition!=-1){
                        if(AdapterForAddOrderGoodListRv.this .openmvh!=null){
                            AdapterForAddOrderGoodListRv.this .openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.linearLayoutInHsv.getRight(),0);
                            AdapterForAddOrderGoodListRv.this .openedposition=-1;
                            AdapterForAddOrderGoodListRv.this .openmvh=null;
                        }
                        return true;
                    }else{
                        return false;
                    }
                case MotionEvent.ACTION_UP:
                    return false;
                default:
                    break;
            }
            return false;
        }


    }

    private class OnClickListener extends NoFastClickListener {

        public MyViewHolder mvh;
        public int position;
        public OnClickListener(MyViewHolder mvh,int position){
            this.mvh=mvh;
            this.position=position;
        }
        @Override
        public void click(View v) {
            // The soft keyboard is hidden before any tap is handled.
            Constant.hideInputKeyBroad(cont,v);
            if(v==mvh.mainlayout){
                // While any row is open, a tap on a row only closes the open row; the choose popup
                // opens only when no row is open.
                if(openedposition!=-1){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openmvh=null;
                        openedposition=-1;
                    }

                }else{
                    cont.showGoodChosePop(mvh.goodphoto,position);
                }
            }
            if(v==mvh.canclebutton){
                // Only the first entry with this goods_id is removed, and the loop breaks right
                // after the removal so the iterator never steps over the modified list.
                for(GoodPojo pojo:chosedata){
                    if(pojo.getGoods_id().equals(data.get(position).getGoods_id())){
                        chosedata.remove(pojo);
                        break;
                    }
                }
                data.get(position).setChoseCount(0);
                data.get(position).setChose(false);
                // The open state is cleared here because notifyItemChanged rebinds this row and
                // resets its scroll to zero; refreshActivityTotal then lets the activity recompute
                // totals from the updated chosedata.
                openedposition=-1;
                openmvh=null;
                notifyItemChanged(position);
                cont.refreshActivityTotal();
            }
        }
    }
}
