/*
 * Lists the goods being confirmed as swipeable rows, each a horizontal scroll view with a
 * screen-wide main part and a cancel button revealed by dragging left. Binding shows photo, name,
 * standard, a no-stock marker and the chosen quantity read from the owning activity. The adapter
 * fields openmvh and openedposition track the one revealed row; the list touch listener, the row
 * touch listener and the click listener close or set it. Cancelling removes the good from the
 * activity's lists, and clearGood is called once none remain.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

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
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodInfo;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.YiKuDanQueRenActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForNewYiKuDanSubmitGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private YiKuDanQueRenActivity cont;
    private ArrayList<GoodInfo> data=new ArrayList<>();
    private LayoutInflater lf;
    private int screenWidth;
    public AdapterForNewYiKuDanSubmitGoodListRv(YiKuDanQueRenActivity cont, ArrayList<GoodInfo> data, RecyclerView rv){
        this.cont=cont;
        lf=LayoutInflater.from(cont);
        this.data=data;
        // Captured once and used to make every row's main part exactly one screen wide.
        screenWidth= CommonUtils.getWidth(cont);
        rv.setOnTouchListener(new rvtouchlistener());
    }

    class rvtouchlistener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When a row is open, a list drag closes it and consumes the move; otherwise the event
            // passes on.
            if(event.getAction()==MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.ll.getRight(), 0);
                        openedposition=-1;
                        openmvh=null;
                    }
                    return true;
                }
                return false;
            }else{
                return false;
            }
        }
    }

    /**
     * Paired state: openmvh is null exactly when openedposition is -1 in every path shown here.
     */
    private MyViewHolder openmvh;
    private int openedposition=-1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mvh=new MyViewHolder(lf.inflate(R.layout.item_new_yikudan_goodslistrv, parent, false));
        return mvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh=(MyViewHolder)holder;
        // A recycled holder may be left scrolled open, so binding resets it.
        mvh.hsv.smoothScrollTo(0,0);
        ViewGroup.LayoutParams para=mvh.mainlayout.getLayoutParams();
        para.width=screenWidth;
        mvh.mainlayout.setLayoutParams(para);
        ViewGroup.LayoutParams para2=mvh.canclebutton.getLayoutParams();
        // On a 720 px screen the button is 720/3+50 = 290 px wide, so 145 px of drag opens the
        // row.
        para2.width=screenWidth/3+50;
        mvh.canclebutton.setLayoutParams(para2);
        Onclicklistener listener=new Onclicklistener(mvh,position);
        mvh.mainlayout.setOnClickListener(listener);
        mvh.canclebutton.setOnClickListener(listener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));
        GoodInfo good=data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(good.imgaddress),R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);
        mvh.goodname.setText(good.name);
        mvh.unit.setText(good.standard);
        // A positive stored quantity shows "修改" and the cancel button; zero or less shows "选择" and
        // hides the button.
        if(cont.getGoodKuCun(position)>0){
            mvh.sign.setText("修改");
            mvh.canclebutton.setVisibility(View.VISIBLE);
        }else{
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }

        // The isNoKuCun flag on the good alone controls the marker.
        if(good.isNoKuCun){
            mvh.noKuCun.setVisibility(View.VISIBLE);
        }else {
            mvh.noKuCun.setVisibility(View.GONE);
        }
        showCount(mvh,position);
    }

    /**
     * Zero or less hides the quantity. With two units the count is split by the first unit's
     * changrate, e.g. 30 with rate 8 gives 3 first units and 6 second units.
     */
    public void showCount(MyViewHolder holder, int position){
        if(holder!=null){
            int count=cont.getGoodKuCun(position);
            if(count>0) {
                holder.yixuanshuliangbig.setVisibility(View.VISIBLE);
                GoodInfo goodInfo = data.get(position);
                List<ComputeUnitInfo> computeUnitInfos = goodInfo.compute_unit;
                // Unit lists of other sizes leave the text untouched.
                switch (computeUnitInfos.size()) {
                    case 1:
                        holder.yixuanshuliangbig.setText(count + computeUnitInfos.get(0).name);
                        break;
                    case 2:
                        holder.yixuanshuliangbig.setText(new StringBuffer().append((int) (count / computeUnitInfos.get(0).changrate) + computeUnitInfos.get(0).name)
                                .append((int) (count % computeUnitInfos.get(0).changrate) + computeUnitInfos.get(1).name)
                                .toString());
                        break;
                }
            }else{
                holder.yixuanshuliangbig.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Onclicklistener extends NoFastClickListener {
        public int position;
        public MyViewHolder mvh;
        public Onclicklistener(MyViewHolder mvh, int position){
            this.mvh=mvh;
            this.position=position;
        }
        @Override
        public void click(View v) {
            if(v==mvh.mainlayout) {
                // A tap while a row is open closes that row instead of opening the picker.
                if(openedposition!=-1){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openmvh=null;
                        openedposition=-1;
                    }
                }else{
                    cont.nowchoseposition=position;
                    cont.choseKucunPop(mvh.goodphoto,position);
                }
            }
            if(v==mvh.canclebutton){
                // The good is dropped from choselist and goodchosekucun by id and from goodlist by
                // position. notifyDataSetChanged is used because the rows after it shift, and
                // their listeners hold positions captured at bind time.
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);
                cont.goodlist.remove(position);
                openedposition=-1;
                openmvh=null;
                cont.reFreshShuoMing();
                notifyDataSetChanged();
                // Once the last good is cancelled, clearGood runs.
                if(cont.goodlist.size()==0){
                    cont.clearGood();
                }
            }
        }
    }

    class ItemTouchListener implements View.OnTouchListener{
        public MyViewHolder mvh;
        public int position;
        public ItemTouchListener(MyViewHolder mvh,int position){
            this.position=position;
            this.mvh=mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Moving this row closes a different open row first.
            if(event.getAction()==MotionEvent.ACTION_MOVE){
                if(openedposition!=-1) {
                    if (openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                }
            }
            // Only ACTION_UP snaps the row. A row at least half the button width out opens fully;
            // anything less snaps closed.
            if(event.getAction()==MotionEvent.ACTION_UP){
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width/2) {
                    // The offset ll.getRight() - mainlayout.getRight() is the width that ll
                    // extends past the main part.
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition=position;
                    openmvh=mvh;
                }
                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition=-1;
                    openmvh=null;
                }
                // Consuming the release keeps the scroll view from handling it after the snap.
                return true;
            }
            return false;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodphoto,noKuCun;
        TextView goodname,unit,sign,yixuanshuliangbig;
        TextView canclebutton;
        RelativeLayout mainlayout;
        HorizontalScrollView hsv;
        LinearLayout ll;

        public MyViewHolder(View view){
            super(view);
            goodphoto=(ImageView)view.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey,"圆角");
            // The no-stock marker is an ImageView with the id ivNoKuCun.
            noKuCun=(ImageView)view.findViewById(R.id.ivNoKuCun);
            goodname=(TextView)view.findViewById(R.id.goodname);
            unit=(TextView)view.findViewById(R.id.unit);
            sign=(TextView)view.findViewById(R.id.sign);
            yixuanshuliangbig=(TextView)view.findViewById(R.id.yixuanshuliangbig);
            canclebutton=(TextView)view.findViewById(R.id.canclebutton);
            mainlayout=(RelativeLayout)view.findViewById(R.id.mainlayout);
            ll=(LinearLayout)view.findViewById(R.id.ll);
            hsv=(HorizontalScrollView)view.findViewById(R.id.hrv);
        }
    }
}
