/*
 * Shows the goods in the shopping-mall activity's cart as list rows and turns taps, swipes and
 * quantity edits into changes on the shared goods list and calls back into ShoppingMallActivity.
 * Each row sits in a HorizontalScrollView whose main layout is forced to screen width, so swiping
 * left reveals a right-hand button. The fields openedposition and openmvh record the one row that
 * is swiped open, and the item, list and click listeners all read and reset them. Quantity
 * changes, from the plus and minus buttons or from setText, go through the TextView's watcher,
 * which writes the count back to the pojo, updates the row total and asks the activity to refresh
 * the page.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingMallActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

/**
 * 类描述：代下单购物车商品rv适配器
 */
public class AdapterForMallTrolleyGoodRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener{
    /**
     * The same list object the activity passed in; removals and selection changes made here are
     * visible to the caller.
     */
    private ArrayList<MallGoodPojo> data;
    private LayoutInflater lf;
    private ShoppingMallActivity cont;
    /**
     * Screen width in pixels, applied to each row's main layout so the swipe-revealed button
     * starts off-screen.
     */
    private int screenWidth;
    /**
     * Adapter position of the row currently swiped open, or -1 when no row is open; kept in step
     * with openmvh.
     */
    private int openedposition=-1;
    /**
     * Holder of the swiped-open row, null when none; used to scroll that row back when another row
     * or the list is touched.
     */
    private MyViewHolder openmvh;

    //活动列表弹窗，未显示时为null
    private PopupWindow pop;

    public AdapterForMallTrolleyGoodRv(ShoppingMallActivity cont, RecyclerView rv, ArrayList<MallGoodPojo> data) {
        this.cont=cont;
        this.data=data;
        lf= LayoutInflater.from(cont);
        screenWidth=CommonUtils.getWidth(cont);
        // The touch listener goes on the RecyclerView itself so any drag over the list can react
        // to an open row.
        rv.setOnTouchListener(new rvtouchlistener());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=new MyViewHolder(lf.inflate(R.layout.item_malltrolley_rv,parent,false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders only ever come from onCreateViewHolder, so the cast always succeeds.
        MyViewHolder mvh = (MyViewHolder) holder;

        //复用时先收起侧滑菜单，并让主布局占满屏宽
        mvh.hsv.smoothScrollTo(0, 0);
        // A recycled holder has just been scrolled back to 0, so if it was the tracked open row
        // the shared state must be cleared too; otherwise a later touch would scroll a row that
        // now shows different data.
        if (openmvh == mvh) {
            openedposition = -1;
            openmvh = null;
        }
        // Without this width the main layout would size to its content, and the right button would
        // already be visible without swiping.
        ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
        params.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params);

        //复用时恢复非编辑状态的显示
        showNormal(mvh);

        // The watcher is kept in the view's tag so the one added by an earlier binding can be
        // removed; left attached, a stale watcher would write counts into the wrong position's
        // pojo.
        if (mvh.num.getTag() != null){
            mvh.num.removeTextChangedListener((android.text.TextWatcher) mvh.num.getTag());
            mvh.num.setTag(null);
        }

        // The watcher is attached before the count is written below, so the setText in this method
        // also fires afterTextChanged, which stores the same count and calls refreshAllPageContent
        // on every bind.
        mvh.num.setTag(new TextWatcher(position, mvh));
        mvh.num.addTextChangedListener((android.text.TextWatcher) mvh.num.getTag());

        //设置监听
        OnClickListener onclick=new OnClickListener(mvh,position);
        mvh.mainlayout.setOnClickListener(onclick);
        mvh.rightbutton.setOnClickListener(onclick);
        mvh.editlogo.setOnClickListener(onclick);
        mvh.completedmodify.setOnClickListener(onclick);
        mvh.jia.setOnClickListener(onclick);
        mvh.jian.setOnClickListener(onclick);
        mvh.num.setOnClickListener(onclick);
        mvh.orderprice.setOnClickListener(onclick);
        // Both the item touch listener and the click listener capture this binding's position, so
        // they must be replaced on every bind.
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));
        mvh.delete.setOnClickListener(onclick);

        //根据活动状态类型决定是否显示活动
        if("1".equals(data.get(position).getActivity_typ())){
            //展示活动
            mvh.activityLl.setVisibility(View.VISIBLE);

            // Both branches attach the same click listener; only the arrow's visibility depends on
            // whether there are activities, so a row with an empty list still opens an empty
            // popup.
            if(data.get(position).getActivityGoodList().size()>0){
                mvh.more.setVisibility(View.VISIBLE);
                mvh.activityLl.setOnClickListener(onclick);
            }else{
                mvh.more.setVisibility(View.GONE);
                mvh.activityLl.setOnClickListener(onclick);
            }

            // The first activity's name labels the row; with an empty list the label is not
            // written here.
            if(data.get(position).getActivityGoodList().size()>0){
                mvh.activityTv.setText(data.get(position).getActivityGoodList().get(0).getActivity_name());
            }
        }else{
            mvh.activityLl.setVisibility(View.GONE);
        }

        // Promotion type "1" uses the limit price for both unit and line total. For example, with
        // a count of 3 and a limit price of 12.5 the total is 3 × 12.5 = 37.5, formatted by
        // Constant.df.
        if ("1".equals(data.get(position).getPromotionType())) {
            mvh.price.setText("¥" + Constant.df.format(data.get(position).getLimitPrice()) + " /" + data.get(position).getSellUnit());
            mvh.totalprice.setText("¥" + Constant.df.format(data.get(position).getChoseCount() * data.get(position).getLimitPrice()));
        } else {
            mvh.price.setText("¥" + Constant.df.format(data.get(position).getgOrderPrice()) + " /" + data.get(position).getSellUnit());
            mvh.totalprice.setText("¥" + Constant.df.format(data.get(position).getChoseCount() * data.get(position).getgOrderPrice()));
        }
        mvh.goodname.setText(data.get(position).getName());
        mvh.num.setText(String.valueOf(data.get(position).getChoseCount()));
        mvh.stock.setText("库存:" + data.get(position).getgCount());

        mvh.standard.setText(data.get(position).getgStandard());

        mvh.goodnum.setText("x " + data.get(position).getChoseCount() + data.get(position).getSellUnit());

        Constant.displayImageByWonderfulGlide(cont,data.get(position).getgImage(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);

        // The checkbox only reflects the pojo's chosen flag; selection is changed by tapping the
        // main layout, not by this binding.
        if(data.get(position).isChose()){
            mvh.cb.setChecked(true);
        }else{
            mvh.cb.setChecked(false);
        }
    }

    /**
     * Caches every child view of one cart row; the edit-mode views (stock, numlayout,
     * completedmodify, orderpricelayout) are toggled against the normal-mode views by showNormal
     * and the edit click.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodphoto;
        private TextView rightbutton;
        private RelativeLayout mainlayout;
        private  LinearLayout linearLayoutInHsv;
        private HorizontalScrollView hsv;
        private CheckBox cb;
        private TextView standard,price,goodnum,totalprice,goodname;//规格,单价,商品数量,总价,商品名称
        private View numlayout;//商品数量栏目布局
        private TextView num,stock;//商品数量,库存数量(编辑时)
        private View jia,jian,editlogo,completedmodify;//数量加减,编辑按钮,完成按钮
        private View orderpricelayout;//订购价布局
        private TextView orderprice,unit;//订购价,订购价单位

        private LinearLayout activityLl;
        private TextView activityTv;
        private LinearLayout delete;

        private ImageView more;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto=(ImageView) itemView.findViewById(R.id.goodphoto);
            rightbutton=(TextView) itemView.findViewById(R.id.rightbutton);
            mainlayout=(RelativeLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv=(LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv=(HorizontalScrollView) itemView.findViewById(R.id.hrv);
            cb=(CheckBox) itemView.findViewById(R.id.cb);
            standard=(TextView) itemView.findViewById(R.id.standard);
            price=(TextView) itemView.findViewById(R.id.price);
            goodnum=(TextView) itemView.findViewById(R.id.goodnum);
            totalprice=(TextView) itemView.findViewById(R.id.totalprice);
            goodname=(TextView) itemView.findViewById(R.id.goodname);
            numlayout=itemView.findViewById(R.id.numlayout);
            num=(TextView) itemView.findViewById(R.id.num);
            stock=(TextView) itemView.findViewById(R.id.stock);
            jia=itemView.findViewById(R.id.jia);
            jian=itemView.findViewById(R.id.jian);
            editlogo=itemView.findViewById(R.id.editlogo);
            completedmodify=itemView.findViewById(R.id.completedmodify);
            orderpricelayout=itemView.findViewById(R.id.orderpricelayout);
            orderprice=(TextView) itemView.findViewById(R.id.orderprice);
            unit=(TextView) itemView.findViewById(R.id.unit);

            activityLl = (LinearLayout) itemView.findViewById(R.id.activity_ll);
            activityTv = (TextView) itemView.findViewById(R.id.activity_tv);
            delete = (LinearLayout) itemView.findViewById(R.id.delete_single);

            more = (ImageView) itemView.findViewById(R.id.more);
        }
    }

    /**
     * 类描述：滚动列表监听
     */
    private class rvtouchlistener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_MOVE is handled. With no row open the event is returned unconsumed so
            // the list scrolls normally; with a row open the move is consumed, the open row is
            // scrolled to the offset rightbutton.getLeft() minus linearLayoutInHsv.getRight(), and
            // the tracking state is cleared.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if(openedposition==-1){
                        return false;
                    }else{
                        if(openmvh!=null){
                            openmvh.hsv.smoothScrollTo(openmvh.rightbutton.getLeft()-openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition=-1;
                            openmvh=null;
                        }
                        return true;
                    }
            }
            return false;
        }

    }
    /**
     * 类描述：itemView侧滑触摸监听
     */
    private class ItemTouchListener implements View.OnTouchListener{
        private int position;
        private MyViewHolder mvh;
        /**
         * Position and holder are fixed at bind time, which is why onBindViewHolder creates a new
         * listener for every binding.
         */
        private ItemTouchListener(MyViewHolder mvh,int position){
            this.position=position;
            this.mvh=mvh;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Starting to drag one row first scrolls any other open row back to 0, keeping
                    // at most one row tracked as open.
                    if(openedposition!=-1&&openedposition!=position&&openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition=-1;
                        openmvh=null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(openedposition!=-1&&openedposition!=position&&openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition=-1;
                        openmvh=null;
                    }
                    // The row snaps open once it has been dragged at least half the right button's
                    // layout width. For example, with a width of 200 the threshold is 100, so
                    // releasing at scrollX 120 opens it and releasing at 80 closes it. The open
                    // offset is the content's right edge minus the main layout's right edge.
                    if(mvh.hsv.getScrollX()>=mvh.rightbutton.getLayoutParams().width/2){
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight()-mvh.mainlayout.getRight(), 0);
                        openedposition=position;
                        openmvh=mvh;
                    }
                    if(mvh.hsv.getScrollX()<mvh.rightbutton.getLayoutParams().width/2){
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition=-1;
                        openmvh=null;
                    }
                    // ACTION_UP is consumed so the snap decided here is not overridden by the
                    // scroll view's own fling handling.
                    return true;
            }
            return false;
        }
    }

    /**
     * 类描述：数量显示框文本改变监听
     */
    private class TextWatcher implements android.text.TextWatcher{
        private int position;
        private MyViewHolder mvh;
        /**
         * Built per binding with that binding's position, so a watcher is only valid while it is
         * attached to the holder it was created for.
         */
        private TextWatcher(int position,MyViewHolder mvh){
            this.position=position;
            this.mvh=mvh;
        }
        @Override
        public void afterTextChanged(Editable editable) {
            //选择件数
            String numstr=editable.toString();
            // Empty text counts as 0. Integer.parseInt throws on any text that is not a plain
            // integer, so the num view must only ever receive digits.
            int num=Integer.parseInt(numstr.equals("")?"0":numstr);

            data.get(position).setChoseCount(num);
            // Only the count line and total are refreshed here; the unit price does not depend on
            // the count.
            mvh.goodnum.setText("x "+ data.get(position).getChoseCount() + data.get(position).getSellUnit());

            if ("1".equals(data.get(position).getPromotionType())) {
                mvh.totalprice.setText("¥"+Constant.df.format(data.get(position).getChoseCount() * data.get(position).getLimitPrice()));
            } else {
                mvh.totalprice.setText("¥"+Constant.df.format(data.get(position).getChoseCount() * data.get(position).getgOrderPrice()));
            }

            //刷新页面内容
            cont.refreshAllPageContent();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * 类描述：点击响应监听
     */
    private class OnClickListener extends NoFastClickListener {

        public MyViewHolder mvh;
        public int position;
        /**
         * One instance is shared by all clickable views of a row; click tells them apart by
         * comparing the view against the holder's fields.
         */
        public OnClickListener(MyViewHolder mvh,int position) {
            this.mvh = mvh;
            this.position=position;
        }

        @Override
        public void click(View v) {
            // The keyboard is hidden before any branch runs, so every tap on a row closes it.
            Constant.hideInputKeyBroad(cont,v);
            if (v == mvh.activityLl) {
                showActivitys(position);
            }else if (v == mvh.delete) {
                cont.comfirmClearShoppingTrolleyOrDeleteGoods(false, position);
            }
            // When some row is swiped open, a tap on any row's main layout only closes that row
            // and returns without toggling selection.
            if(v==mvh.mainlayout){
                if(openedposition!=-1&&openmvh!=null){
                    openmvh.hsv.smoothScrollTo(0, 0);
                    openmvh=null;
                    openedposition=-1;
                    return;
                }
                // Unchecking one item also unchecks the activity's select-all box; checking one
                // does not set it, because the other items may still be unchosen.
                if(data.get(position).isChose()){
                    data.get(position).setChose(false);
                    cont.allchosecb.setChecked(false);
                }else{
                    data.get(position).setChose(true);
                }
                // Rebinding this position makes onBindViewHolder copy the new chosen flag into the
                // checkbox.
                notifyItemChanged(position);
                cont.refreshAllPageContent();

            }
            // The open-row state is cleared before removal because positions after the removed
            // item shift down by one. notifyDataSetChanged then rebinds every row so the listeners
            // capture the new positions.
            if(v==mvh.rightbutton){
                openedposition=-1;
                openmvh=null;
                data.remove(position);
                notifyDataSetChanged();
                // The activity is only told to refresh here once the last item is gone.
                if (data.size() < 1) {
                    cont.refreshAllPageContent();
                }
            }
            if(v==mvh.num){
                // The boolean selects which popup the activity shows for this item: false for the
                // num view, true for the order price view.
                cont.showModifyGoodPop(position,false);
            }
            if(v==mvh.orderprice){
                cont.showModifyGoodPop(position,true);
            }
            // Edit mode lives only in view visibility and is not stored in the pojo, so any rebind
            // (notifyItemChanged, recycling) returns the row to normal display.
            if(v==mvh.editlogo){//进入编辑状态：显示库存、数量栏和订购价栏
                mvh.goodname.setVisibility(View.GONE);
                mvh.price.setVisibility(View.GONE);
                mvh.stock.setVisibility(View.VISIBLE);
                mvh.totalprice.setVisibility(View.GONE);
                mvh.goodnum.setVisibility(View.GONE);
                mvh.completedmodify.setVisibility(View.VISIBLE);
                mvh.numlayout.setVisibility(View.VISIBLE);
                mvh.standard.setVisibility(View.INVISIBLE);
                mvh.rightbutton.setVisibility(View.GONE);
                mvh.orderpricelayout.setVisibility(View.VISIBLE);
            }
            if(v==mvh.completedmodify){
                showNormal(mvh);
            }
            if(v==mvh.jia){
                //加
                inputNum(1,mvh.num,position);
            }
            if(v==mvh.jian){
                //减
                inputNum(-1,mvh.num,position);
            }
        }
    }

    /**
     * Called when the activity popup closes by any route: background tap, close button, outside
     * touch or back key.
     */
    @Override
    public void onDismiss() {
        //pop窗口关闭时恢复窗口透明度
        Constant.changeWindowAlpha(cont, 1);
        // Clearing the field means the background and close listeners skip dismiss once the popup
        // is already gone.
        pop = null;
    }

    /**
     * 非编辑状态的显示
     */
    private void showNormal(MyViewHolder mvh) {
        mvh.goodname.setVisibility(View.VISIBLE);
        mvh.price.setVisibility(View.VISIBLE);
        mvh.stock.setVisibility(View.GONE);
        mvh.totalprice.setVisibility(View.VISIBLE);
        mvh.standard.setVisibility(View.VISIBLE);
        mvh.goodnum.setVisibility(View.VISIBLE);
        mvh.completedmodify.setVisibility(View.GONE);
        mvh.numlayout.setVisibility(View.GONE);
        mvh.rightbutton.setVisibility(View.VISIBLE);
        mvh.orderpricelayout.setVisibility(View.GONE);
    }

    /**
     * 功能描述：显示商品所有活动
     */
    private void showActivitys(int position) {
        // The window is dimmed before the popup opens; onDismiss sets the alpha back to 1, so
        // every way of closing restores it.
        Constant.changeWindowAlpha(cont, 0.5f);
        View view = cont.getLayoutInflater().inflate(R.layout.mall_activity_pop, null, false);
        //点击背景关闭弹窗
        view.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(cont));

        // The popup lists this item's own activity goods; it is built again for every tap.
        MallActivityAdapter adapter = new MallActivityAdapter(cont, data.get(position).getActivityGoodList());
        rv.setAdapter(adapter);

        // The popup is focusable, so it takes key events such as back. The non-null background
        // together with outside touch lets a tap outside it dismiss it.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 类描述：输入数量加减改变方法
     */
    private void inputNum(int num,TextView showtv,int position){
        // With no network the step is refused before the count is read or changed.
        if(!IsWebCanBeUse.isWebCanBeUse(cont)){
            Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        String showtvStr=showtv.getText().toString();
        // The current count is read from the view rather than the pojo, because the two can differ
        // while the text is being edited.
        int countOfInputView=Integer.parseInt(showtvStr.equals("")?"0":showtvStr);

        // With a purchase limit, whichever of stock and limit is smaller caps the count. For
        // example, with stock 10, limit 5 and a current value of 5, pressing plus gives 6 > 5, so
        // a toast is shown and the text is reset to 5. With stock 3 and the same limit, the stock
        // of 3 is the cap instead.
        if(data.get(position).isQuantityLimit()) {//如果商品有限购数量
            if (data.get(position).getgCount() > data.get(position).getLimitQuantity()) {
                // A new value of exactly 0 skips the cap check and falls through to the
                // minimum-of-1 rule below.
                if (countOfInputView + num > data.get(position).getLimitQuantity() && countOfInputView + num != 0) {//使用输入框中已有商品加/减之后的数量
                    //库存>限购数量时，按限购数量判断
                    Constant.showToast(cont, "订购数量不能超过限购数量");
                    // The reset value is clamped at 0 so a negative limit or stock never shows as
                    // a negative count.
                    showtv.setText(String.valueOf(data.get(position).getLimitQuantity() > 0 ? data.get(position).getLimitQuantity() : 0));
                    return;
                }
            } else {
                if (countOfInputView + num > data.get(position).getgCount() && countOfInputView + num != 0) {
                    //按库存数量判断
                    Constant.showToast(cont, "订购数量不能超过库存数量");
                    showtv.setText(String.valueOf(data.get(position).getgCount() > 0 ? data.get(position).getgCount() : 0));
                    return;
                }
            }
        }else {//没有限购则按库存判断
            if (countOfInputView + num > data.get(position).getgCount() && countOfInputView + num != 0) {
                //按库存数量判断
                Constant.showToast(cont, "订购数量不能超过库存数量");
                showtv.setText(String.valueOf(data.get(position).getgCount() > 0 ? data.get(position).getgCount() : 0));
                return;
            }
        }
        // The count never drops below 1 from this method. For example, 1 with minus gives 0, which
        // is shown as "1" and does not call getGoodData. 2 with minus gives 1, which is shown and
        // does call getGoodData.
        if(countOfInputView+num<1){
            //输入小于1，则赋值1
            showtv.setText("1");
        }else{
            // setText fires this row's watcher, which stores the new count in the pojo and updates
            // the totals before the activity is asked for new goods data.
            showtv.setText(""+(countOfInputView+num));
            cont.getGoodData();
        }
    }
}
