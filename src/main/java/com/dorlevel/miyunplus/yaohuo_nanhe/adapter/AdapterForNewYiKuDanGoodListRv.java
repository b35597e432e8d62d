/*
 * Shows goods as swipeable rows in a RecyclerView, each row a horizontal scroll view holding a
 * screen-wide main part followed by a cancel button. Binding fills in photo, name, standard and
 * the chosen quantity, which it reads back from the owning activity. The adapter fields openmvh
 * and openedposition record the single row whose cancel button is revealed. The list's touch
 * listener, each row's touch listener and the click listener all read and reset that pair. Tapping
 * a row opens the activity's quantity picker, and cancelling removes the good's choice from the
 * activity's collections.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

import android.os.Handler;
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
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodInfo;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.AddYiKuDanZhuangCheActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForNewYiKuDanGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private AddYiKuDanZhuangCheActivity cont;
    private ArrayList<GoodInfo> data;
    private LayoutInflater lf;
    private SwipeRefreshLayout swipe;
    /**
     * Read once in the constructor and used to size every row's main part to the full screen
     * width, so the cancel button starts just past the right edge.
     */
    private int screenWidth;
    public AdapterForNewYiKuDanGoodListRv(AddYiKuDanZhuangCheActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<GoodInfo> data){
        this.cont=cont;
        this.data=data;
        this.swipe=swipe;
        lf=LayoutInflater.from(cont);
        screenWidth= CommonUtils.getWidth(cont);
        // Dragging the list itself closes whichever row is open.
        rv.setOnTouchListener(new rvtouchlistener());
    }

    class rvtouchlistener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When a row is open, the move is consumed (true) after closing it, so the list does
            // not scroll on that move; with nothing open, false lets normal scrolling go on.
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
     * openmvh and openedposition are set and cleared together: null and -1 mean no row is open,
     * and every close path resets both.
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
        // Recycled holders may still carry the previous row's scroll offset, so each bind snaps
        // back to closed.
        mvh.hsv.smoothScrollTo(0,0);
        ViewGroup.LayoutParams para=mvh.mainlayout.getLayoutParams();
        para.width=screenWidth;
        mvh.mainlayout.setLayoutParams(para);
        ViewGroup.LayoutParams para2=mvh.canclebutton.getLayoutParams();
        // For a 1080 px screen the button is 1080/3+50 = 410 px wide, and the row snaps open once
        // dragged 205 px.
        para2.width=screenWidth/3+50;
        mvh.canclebutton.setLayoutParams(para2);
        // New listeners are built on every bind so they capture this holder and position.
        Onclicklistener listener=new Onclicklistener(mvh,position);
        mvh.mainlayout.setOnClickListener(listener);
        mvh.canclebutton.setOnClickListener(listener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));
        GoodInfo good=data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(good.imgaddress),R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);
        mvh.goodname.setText(good.name);
        mvh.unit.setText(good.standard);
        // A stored quantity above zero marks the good as chosen, which shows the "修改" label and
        // the cancel button; otherwise the row shows "选择" and hides the button.
        if(cont.getGoodKuCun(position)>0){
            mvh.sign.setText("修改");
            mvh.canclebutton.setVisibility(View.VISIBLE);
        }else{
            mvh.sign.setText("选择");
            mvh.canclebutton.setVisibility(View.GONE);
        }
        showCount(mvh,position);
    }

    /**
     * Hides the quantity when the count is zero or less. With one compute unit it shows the count
     * followed by that unit's name. With two units it splits the count by the first unit's
     * changrate into whole first units and a remainder in the second unit.
     */
    public void showCount(MyViewHolder holder, int position){
        if(holder!=null){
            int count=cont.getGoodKuCun(position);
            if(count>0) {
                holder.yixuanshuliangbig.setVisibility(View.VISIBLE);
                GoodInfo goodInfo = data.get(position);
                List<ComputeUnitInfo> computeUnitInfos = goodInfo.compute_unit;
                // For a unit list of any size other than one or two, no text is set.
                switch (computeUnitInfos.size()) {
                    case 1:
                        holder.yixuanshuliangbig.setText(count + computeUnitInfos.get(0).name);
                        break;
                    case 2:
                        // Example: count 25 with changrate 12 gives 25/12 = 2 of the first unit
                        // and 25%12 = 1 of the second.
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

    private void popupInputMethodWindow() {
        // The Handler binds to the calling thread's looper and hides the keyboard 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.hideInputKeyBroad(cont);
            }
        }, 100);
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
            Constant.hideInputKeyBroad(cont,v);
            if(v==mvh.mainlayout) {
                // While any row is open, a tap on a main part only closes that row, and a second
                // tap is needed to open the picker.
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
                // The good's choice is removed by good_id from both activity collections.
                // notifyItemChanged then rebinds the row, which resets its scroll and re-reads the
                // quantity for the label and button.
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);
                openedposition=-1;
                openmvh=null;
                notifyItemChanged(position);
                mvh.sign.setText("选择");
                cont.refreshChosenGoodState();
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
            // During a horizontal drag, any other open row closes and pull-to-refresh is disabled
            // so the drag is not taken as a refresh gesture.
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
                swipe.setEnabled(false);
            }
            // CANCEL is handled like UP so that a drag taken over by a parent still snaps the row
            // and re-enables refresh.
            if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width/2) {
                    // The open offset ll.getRight() - mainlayout.getRight() is how far the row
                    // extends past its screen-wide main part.
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition=position;
                    openmvh=mvh;
                }
                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition=-1;
                    openmvh=null;
                }
                swipe.setEnabled(true);
                // Returning true keeps the scroll view's own handling of the release from running
                // after the snap.
                return true;
            }
            return false;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodphoto;
        TextView goodname,unit,sign,yixuanshuliangbig;
        TextView canclebutton;
        RelativeLayout mainlayout;
        HorizontalScrollView hsv;
        LinearLayout ll;

        public MyViewHolder(View view){
            super(view);
            goodphoto=(ImageView)view.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey,"圆角");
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
