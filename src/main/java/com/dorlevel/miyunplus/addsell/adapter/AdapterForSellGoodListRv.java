/*
 * Lists the goods for a sell bill in rows that swipe sideways to show a delete button. Each row is
 * a HorizontalScrollView. Its main layout is as wide as the screen, so the delete button sits just
 * past the right edge. openedposition and openmvh track the single open row. The list-level and
 * row-level touch listeners and the click listener close that row before anything else happens.
 * Chosen quantities and prices come from AddSellBillActivity through getGoodChoseKuCun and
 * getChoise.
 */
package com.dorlevel.miyunplus.addsell.adapter;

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
import com.dorlevel.miyunplus.addsell.activity.AddSellBillActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForSellGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater lf;
    private AddSellBillActivity cont;
    private ArrayList<SellGoodInfo> data;
    private SwipeRefreshLayout swipe;
    /**
     * Screen width in pixels, read once. It sizes every row and its delete button.
     */
    private int screenWidth;
    /**
     * -1 means no row is open. It is set and cleared together with openmvh.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;

    public AdapterForSellGoodListRv(AddSellBillActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<SellGoodInfo> data){
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        // Installs the list-level listener that closes an open row as soon as the list is dragged.
        rv.setOnTouchListener(new rvtouchlistener());
    }

    /*set data*/
    public void setData(ArrayList<SellGoodInfo> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_new_sellbill_goodslistrv,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder)holder;
        // A recycled row may still be scrolled open, so each bind resets it to closed.
        mvh.hsv.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams mllp = mvh.mainlayout.getLayoutParams();
        // Making the main layout exactly the screen width pushes the delete button off screen. The
        // button is screenWidth/3+50 wide: 1080 px gives 410 px.
        mllp.width = screenWidth;
        mvh.mainlayout.setLayoutParams(mllp);
        ViewGroup.LayoutParams cllp = mvh.canclebutton.getLayoutParams();
        cllp.width = screenWidth/3+50;//设置删除框的宽度
        mvh.canclebutton.setLayoutParams(cllp);

        Onclicklistener onclicklistener = new Onclicklistener(mvh,position);
        mvh.mainlayout.setOnClickListener(onclicklistener);
        mvh.canclebutton.setOnClickListener(onclicklistener);

        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));

        SellGoodInfo sInfo = data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(sInfo.imgaddress),R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);
        mvh.goodname.setText(sInfo.name);
        mvh.kucun.setText(sInfo.qty);

        // A positive chosen count switches the row to a red price and shows the delete button.
        // Otherwise the row shows the grey "选择" label and no delete button.
        int count = cont.getGoodChoseKuCun(position);

        if(count > 0){
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)mvh.sign.getLayoutParams();
            p.setMargins(0,Constant.dip2px(cont,1),Constant.dip2px(cont,10),0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            mvh.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));
            // The price comes from the activity's chosen entry for this position and is formatted
            // with Constant.df00.
            mvh.sign.setText(String.valueOf("¥"+ Constant.df00.format(cont.getChoise(position).sellprice)));

            mvh.canclebutton.setVisibility(View.VISIBLE);

        }else{
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)mvh.sign.getLayoutParams();
            p.setMargins(0,Constant.dip2px(cont,2),Constant.dip2px(cont,10),0);
            mvh.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            mvh.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            mvh.sign.setText("选择");

            mvh.canclebutton.setVisibility(View.GONE);
        }

        showCountChose(mvh,position);

    }

    /**
     * Returns early on a null holder, so callers can pass a holder for a row that is not on
     * screen.
     */
    public void showCountChose(MyViewHolder mvh, int position) {
        if (mvh == null){
            return;
        }
        int countChose = cont.getGoodChoseKuCun(position);
        // Shows the count followed by the chosen unit's name. INVISIBLE rather than GONE keeps the
        // label's space, so the row layout does not shift when the count drops to zero.
        if (countChose > 0){
            mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
            List<ComputeUnitInfo> compute_unit = data.get(position).compute_unit;
            mvh.yixuanshuliangbig.setText(countChose + cont.getChoise(position).selectUnit.name);
        }else{
            mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
        }
    }

    //listview滑动监听
    class rvtouchlistener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // While a row is open, the first move on the list asks that row to scroll back, clears
            // the open state and consumes the event, so the drag closes the row instead of
            // scrolling the list. Any other event, or a move with no open row, passes through.
            if(ev.getAction() == MotionEvent.ACTION_MOVE){
                //只能一个页面展开可以关闭可以删除，若有页面已展开，其他页面滑动时响应该页面关闭
                if(openedposition != -1) {
                    if(openmvh!=null){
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

    //swiprecylerview滑动监听
    class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public MyViewHolder mvh;
        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            //滑动事件
            if(ev.getAction() == MotionEvent.ACTION_MOVE){
                //判断是否在展开页面进行滑动事件，若是则关闭展开的页面
                if(openedposition!=-1&&openedposition!=position){
                    if(openmvh !=null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                }
                //禁用刷新事件
                swipe.setEnabled(false);
            }
            // On release the row snaps by a threshold of half the delete width. With a width of
            // 410, the threshold is 205: scrollX 250 opens the row and 120 closes it. The open
            // target ll.getRight() - mainlayout.getRight() is how far the row's content extends
            // past the main layout.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                //手指放开
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {//当滑动距离大于删除框一半时打开
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition = position;//传打开页面的position
                    openmvh = mvh;
                }
                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {//滑动距离小于删除框一半时关闭
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }
                // Refresh is turned back on for both release and cancel, so an interrupted swipe
                // cannot leave it off. Returning true consumes the release.
                swipe.setEnabled(true);
                return true;
            }
            return false;
        }
    }

    //item点击事件
    class Onclicklistener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;

        public Onclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Hides the soft keyboard before handling any tap.
            Constant.hideInputKeyBroad(cont,v);
            //点击主体布局
            if (v == mvh.mainlayout) {
                //判断是否有展开的页面，若有则关闭
                if(openedposition!=-1){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openmvh = null;
                        openedposition = -1;
                    }
                    return;
                }

                // Records the position before opening the popup, so the activity knows which good
                // the popup is for.
                cont.nowchoseposition = position;
                //打开选库存窗
                cont.choseKucunPop(mvh.goodphoto,position);
            }
            //关闭展开页面
            if(v == mvh.canclebutton){
                //删除选单数据
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);

                cont.goodlist.get(position).pricemode = false;
                openedposition = -1;
                openmvh = null;
                // Rebinding the row with a chosen count of 0 brings back the "选择" label, hides the
                // delete button and scrolls the row closed. The activity then refreshes its state
                // through hideShowXiaoHongDian.
                notifyItemChanged(position);
                mvh.sign.setText("选择");

                cont.hideShowXiaoHongDian();
            }
        }
    }

    /**
     * hsv is found by R.id.hrv. The photo view is tagged under R.id.glideTagKey before any image
     * is loaded into it.
     */
    class  MyViewHolder extends RecyclerView.ViewHolder{
        ImageView goodphoto;
        TextView goodname;
        TextView kucuntv;
        TextView kucun;
        RelativeLayout mainlayout;
        LinearLayout ll;
        HorizontalScrollView hsv;
        TextView sign;
        TextView canclebutton;
        TextView yixuanshuliangbig;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey,"圆角");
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
