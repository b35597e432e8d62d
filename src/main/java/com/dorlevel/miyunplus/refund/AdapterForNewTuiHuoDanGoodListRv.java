/*
 * Lists the goods chosen for a return order in a RecyclerView. Each row is a horizontal scroll
 * view: the row content fills one screen width, and dragging it left reveals a cancel button.
 * Binding asks the activity for the chosen quantity (getGoodChoseKuCun) to show a price and a
 * count, or the "选择" prompt when nothing is chosen. The fields openedposition and openmvh track
 * the one row left open. The row touch listener sets them on release, and a row tap, a drag on
 * another row or a drag of the list closes that row. Cancel removes the good's id from the
 * activity's choselist and goodchosekucun and rebinds the row.
 */
package com.dorlevel.miyunplus.refund;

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
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForNewTuiHuoDanGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AddTuiHuoActivity cont;
    private ArrayList<SellGoodInfo> data;
    private SwipeRefreshLayout swipe;
    private LayoutInflater lf;
    private int screenWidth;

    public AdapterForNewTuiHuoDanGoodListRv(AddTuiHuoActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<SellGoodInfo> data) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        this.lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        // Dragging the list itself closes any open row; see rvtouchlistener.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder tmph = (MyViewHolder) holder;
        ((MyViewHolder) holder).hsv.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams maips = tmph.mainlayout.getLayoutParams();
        // Making the row content exactly one screen wide means anything after it in the scroll
        // view can only be reached by scrolling.
        maips.width = screenWidth;
        tmph.mainlayout.setLayoutParams(maips);
        ViewGroup.LayoutParams btnp = tmph.canclebutton.getLayoutParams();
        // Width in pixels; on a 1080-pixel-wide screen it is 1080/3 + 50 = 410. Half of it (205)
        // is the snap threshold used in ItemTouchListener.
        btnp.width = screenWidth / 3 + 50;
        tmph.canclebutton.setLayoutParams(btnp);
        // A single listener serves both views; click tells them apart by comparing the clicked
        // view.
        Onclicklistener cl = new Onclicklistener(tmph, position);
        ((MyViewHolder) holder).mainlayout.setOnClickListener(cl);
        ((MyViewHolder) holder).canclebutton.setOnClickListener(cl);
        tmph.hsv.setOnTouchListener(new ItemTouchListener(tmph,position));
        SellGoodInfo tmpgdinfo = data.get(position);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(tmpgdinfo.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, tmph.goodphoto);
        tmph.goodname.setText(tmpgdinfo.name);
        tmph.unit.setText(tmpgdinfo.standard);
        // With a quantity chosen, the sign shows the line total in red, with slightly different
        // margins and size, and the cancel button is shown; otherwise the grey prompt is shown and
        // cancel is hidden.
        if (cont.getGoodChoseKuCun(position) > 0){
            ((RelativeLayout.LayoutParams) tmph.sign.getLayoutParams()).setMargins(0, Constant.dip2px(cont,1), Constant.dip2px(cont,10),0);
            tmph.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            tmph.sign.setTextColor(cont.getResources().getColor(android.R.color.holo_red_dark));
            // When pricemode is true, sellprice is applied per counted unit. Otherwise sellprice
            // is first divided by the first compute unit's changrate: a price of 48 with changrate
            // 12 gives 4 each, so 24 chosen shows 96.
            if(data.get(position).pricemode) {
                tmph.sign.setText("¥" + Constant.df00.format(cont.getGoodChoseKuCun(position) * data.get(position).sellprice));
            }else{
                tmph.sign.setText("¥"+Constant.df00.format(cont.getGoodChoseKuCun(position)*(data.get(position).sellprice / data.get(position).compute_unit.get(0).changrate)));
            }
            tmph.canclebutton.setVisibility(View.VISIBLE);
        }else{
            ((RelativeLayout.LayoutParams) tmph.sign.getLayoutParams()).setMargins(0, Constant.dip2px(cont,2), Constant.dip2px(cont,10),0);
            tmph.sign.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            tmph.sign.setTextColor(cont.getResources().getColor(R.color.sellbillgoodslist_chosetextdefaultcolor));
            tmph.sign.setText("选择");
            tmph.canclebutton.setVisibility(View.GONE);
        }
        showCount(tmph, position);
    }

    /**
     * 展示已选数量
     **/
    public void showCount(MyViewHolder tmph, int position) {
        if (tmph != null) {
            // Shows the chosen quantity, converted into the good's compute units, in
            // yixuanshuliangbig; with a count of zero or less the view stays invisible.
            int count = cont.getGoodChoseKuCun(position);
            if (count > 0) {
                tmph.yixuanshuliangbig.setVisibility(View.VISIBLE);
                List<ComputeUnitInfo> cu = data.get(position).compute_unit;
                switch (cu.size()) {
                    case 1:
                        tmph.yixuanshuliangbig.setText((count) + cu.get(0).name);
                        break;
                    case 2:
                        StringBuffer sb = new StringBuffer();
                        // Splits the count into whole first units plus remainder in the second
                        // unit; the int casts truncate. A count of 27 with changrate 12 gives 2 of
                        // the first unit name followed by 3 of the second.
                        sb.append((int)(count / cu.get(0).changrate) + cu.get(0).name + (int)(count % cu.get(0).changrate) + cu.get(1).name);
                        tmph.yixuanshuliangbig.setText(sb.toString());
                        break;
                }
            }else{
                tmph.yixuanshuliangbig.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Click handler bound to one holder and position at bind time; it reaches the activity's
     * selection state through cont.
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
            // While any row is open, a row tap only closes that row and does not open the quantity
            // picker.
            if (v == mvh.mainlayout) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    // nowchoseposition is stored on the activity before the picker is opened for
                    // this position.
                    AdapterForNewTuiHuoDanGoodListRv.this.cont.nowchoseposition = position;
                    AdapterForNewTuiHuoDanGoodListRv.this.cont.choseKucunPop(mvh.goodphoto, position);
                }
            }
            if (v == mvh.canclebutton) {
                // Cancel drops the good from both activity collections by good_id and resets its
                // pricemode, so a rebind computes a count of zero.
                cont.choselist.remove(data.get(position).good_id);
                cont.goodchosekucun.remove(data.get(position).good_id);
                cont.goodlist.get(position).pricemode=false;
                // The cancel button lives on the open row, so the open state is cleared.
                // notifyItemChanged rebinds the row, which scrolls it back and hides the button.
                openedposition =-1;
                openmvh = null;
                notifyItemChanged(position);
                mvh.sign.setText("选择");
                cont.hideShowXiaoHongDian();
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView hsv;
        LinearLayout ll;
        ImageView goodphoto;
        TextView goodname, unit, sign, yixuanshuliangbig, canclebutton;
        RelativeLayout mainlayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey,"圆角");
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

    /**
     * Set to -1 when no row is open; openmvh holds the open row's holder. The listeners set and
     * clear the two together.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;

    class ItemTouchListener implements View.OnTouchListener{
        public int position;
        public MyViewHolder mvh;

        public ItemTouchListener( MyViewHolder mvh,int position){
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // On a drag, any different row that is open is closed. Swipe refresh is disabled so a
            // horizontal drag is not taken as a pull-to-refresh.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1 && openedposition != position) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                }
                swipe.setEnabled(false);
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On release, a row scrolled at least half the cancel width snaps fully open. Its
                // target is the distance ll extends past mainlayout, and the row is recorded as
                // open; with a 410-pixel button, releasing at 205 or more opens it.
                if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition = position;
                    openmvh = mvh;
                }

                // Below the threshold, the row snaps shut and the open state is cleared.
                if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }
                // Refresh is re-enabled here because every gesture ends in up or cancel.
                swipe.setEnabled(true);
                // Up and cancel are consumed; other actions return false so the scroll view still
                // handles the drag.
                return true;
            }

            return false;
        }
    }

    class rvtouchlistener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A drag on the list while a row is open scrolls that row back toward its start and
            // clears the open state.
            if(event.getAction()==MotionEvent.ACTION_MOVE){
                if(openedposition != -1)
                {
                    if(openmvh!=null)
                    {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.ll.getRight(),0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Consuming the move stops the list from scrolling during the gesture that
                    // closes the open row.
                    return true;
                }
            }
            return false;
        }
    }

}
