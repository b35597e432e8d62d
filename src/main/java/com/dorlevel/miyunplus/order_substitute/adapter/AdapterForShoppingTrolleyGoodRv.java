/*
 * Shows shopping-trolley goods in a RecyclerView. Each row can be swiped left to reveal a delete
 * button, tapped to toggle selection, and edited for quantity. At most one row is swiped open at a
 * time, and it is recorded in openedposition and openmvh. The list touch listener, the row touch
 * listener, clicks and rebinding all close that row and clear both fields together. Quantity edits
 * come from the plus/minus buttons or from typing into num. A per-row text watcher caps them at
 * stock, writes the count into the shared GoodPojo list and asks the activity to refresh its
 * totals.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingTrolleyActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

public class AdapterForShoppingTrolleyGoodRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ShoppingTrolleyActivity actv;
    private ArrayList<GoodPojo> data;
    private LayoutInflater lf;
    /**
     * Screen width in pixels. It is applied to each row's main layout so the content fills the
     * screen and the delete button starts off to its right inside the horizontal scroll view.
     */
    private int screenWidth;
    /**
     * Adapter position of the row currently swiped open, or -1 when none is open; it is always
     * cleared together with openmvh.
     */
    private int openedposition = -1;
    /**
     * Holder of the open row, kept so the row can be scrolled shut from any listener; null when no
     * row is open.
     */
    private MyViewHolder openmvh;


    public AdapterForShoppingTrolleyGoodRv(ShoppingTrolleyActivity actv, RecyclerView rv, ArrayList<GoodPojo> data) {
        this.actv = actv;
        this.data = data;
        lf = LayoutInflater.from(actv);
        screenWidth = CommonUtils.getWidth(actv);
        // Installing the list touch listener here means that dragging the list while a row is open
        // is first used to close that row.
        rv.setOnTouchListener(new rvtouchlistener());
    }

    /**
     * Touch listener on the RecyclerView itself. On a move while a row is open, it scrolls that
     * row's hsv to an offset computed from the delete button and inner layout positions and
     * forgets the open row. It then returns true so the RecyclerView's own handling skips that
     * move; other events, or moves with nothing open, fall through with false.
     */
    private class rvtouchlistener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (openedposition != -1) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(openmvh.rightbutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                        // Returned even when openmvh is already null, so the move is swallowed
                        // whenever openedposition is set.
                        return true;
                    }
                    break;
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
        View view = lf.inflate(R.layout.item_shoppingtrolley_rv, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;

        // A recycled holder may still be scrolled open from its previous row, so it is reset to
        // the closed position before showing new data.
        mvh.hsv.smoothScrollTo(0, 0);
        // If this holder was the open one, the record is cleared, since the holder now shows a
        // different position.
        if (openmvh == mvh) {
            openedposition = -1;
            openmvh = null;
        }

        ViewGroup.LayoutParams layoutParams = mvh.mainlayout.getLayoutParams();
        layoutParams.width = screenWidth;
        mvh.mainlayout.setLayoutParams(layoutParams);


        // The watcher is kept in the view's tag so the one attached for the holder's previous
        // position can be removed; otherwise old watchers would keep writing counts into other
        // rows' data.
        if (mvh.num.getTag() != null) {
            mvh.num.removeTextChangedListener((TextWatcher) mvh.num.getTag());
            mvh.num.setTag(null);
        }
        // Attached before num.setText below, so that call also runs afterTextChanged with the
        // bound count, storing it again and triggering an activity refresh on each bind.
        mvh.num.setTag(new TextWatcher(position, mvh));
        mvh.num.addTextChangedListener((TextWatcher) mvh.num.getTag());


        // One listener instance serves all clickable parts of the row and tells them apart by
        // comparing the clicked view.
        final OnClickListener onClickListener = new OnClickListener(mvh, position);
        mvh.mainlayout.setOnClickListener(onClickListener);
        mvh.rightbutton.setOnClickListener(onClickListener);
        mvh.editlogo.setOnClickListener(onClickListener);
        mvh.completedmodify.setOnClickListener(onClickListener);
        mvh.jia.setOnClickListener(onClickListener);
        mvh.jian.setOnClickListener(onClickListener);
        mvh.num.setOnClickListener(onClickListener);
        mvh.orderprice.setOnClickListener(onClickListener);

        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));


        // billOptionState picks the layout for every row. When set, rows show stock and the
        // quantity and price editors and hide the delete button. Otherwise they show the read-only
        // name, unit price, count and subtotal.
        if (actv.billOptionState){//查询可修改状态
            mvh.goodname.setVisibility(View.GONE);
            mvh.price.setVisibility(View.GONE);
            mvh.stock.setVisibility(View.VISIBLE);
            mvh.totalprice.setVisibility(View.GONE);
            mvh.goodnum.setVisibility(View.GONE);
            mvh.completedmodify.setVisibility(View.GONE);
            mvh.numlayout.setVisibility(View.VISIBLE);
            mvh.standard.setVisibility(View.VISIBLE);
            mvh.rightbutton.setVisibility(View.GONE);
            mvh.orderpricelayout.setVisibility(View.VISIBLE);
        }else{
            mvh.goodname.setVisibility(View.VISIBLE);
            mvh.price.setVisibility(View.VISIBLE);
            mvh.stock.setVisibility(View.GONE);
            mvh.totalprice.setVisibility(View.VISIBLE);
            mvh.goodnum.setVisibility(View.VISIBLE);
            mvh.standard.setVisibility(View.VISIBLE);
            mvh.completedmodify.setVisibility(View.GONE);
            mvh.numlayout.setVisibility(View.GONE);
            mvh.rightbutton.setVisibility(View.VISIBLE);
            mvh.orderpricelayout.setVisibility(View.GONE);
        }
        mvh.price.setText("¥" + Constant.df00.format(data.get(position).getSales_big_unit_price()) + "/" + data.get(position).getSales_big_unit_name());
        mvh.orderprice.setText(Constant.df00.format(data.get(position).getSales_big_unit_price()));
        mvh.unit.setText("/" + data.get(position).getSales_big_unit_name());
        mvh.goodname.setText(data.get(position).getGoods_name());
        mvh.num.setText(String.valueOf(data.get(position).getChoseCount()));
        mvh.stock.setText("库存:" + data.get(position).getStock());
        mvh.standard.setText("规格:" + data.get(position).getStandard());
        mvh.goodnum.setText("x " + data.get(position).getChoseCount());
        Constant.displayImageByWonderfulGlide(actv, data.get(position).getDefault_imgaddress(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        // Subtotal is the count times the big-unit price; for example, a count of 3 at 12.5 gives
        // 37.5 before df00 formatting.
        mvh.totalprice.setText("¥" + Constant.df00.format(data.get(position).getChoseCount() * data.get(position).getSales_big_unit_price()));//小计

        // The checkbox only mirrors isChose here; row taps change the data and then rebind the
        // row.
        if (data.get(position).isChose()) {
            mvh.cb.setChecked(true);
        } else {
            mvh.cb.setChecked(false);
        }
    }

    /**
     * Per-row touch listener on the horizontal scroll view that provides swipe-to-reveal, snapping
     * to fully open or fully closed on release.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        private int position;
        private MyViewHolder mvh;

        private ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Dragging a different row closes the one already open, keeping at most one
                    // open.
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // The snap threshold is half the delete button's layout width. With a width of
                    // 160 px, a release at scrollX 100 snaps open to the inner layout's right edge
                    // minus the main layout's right edge and records this row. A release at 60
                    // snaps back to 0 and clears the record.
                    if (mvh.hsv.getScrollX() >= mvh.rightbutton.getLayoutParams().width / 2) {
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    if (mvh.hsv.getScrollX() < mvh.rightbutton.getLayoutParams().width / 2) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Consuming ACTION_UP keeps the scroll view's own onTouchEvent from handling
                    // the release, so only this snap decides the final offset.
                    return true;
            }
            return false;
        }
    }


    /**
     * Watches the quantity field of one bound row; its position and holder are fixed at bind time
     * and replaced on each rebind.
     */
    private class TextWatcher implements android.text.TextWatcher {
        private int position;
        private MyViewHolder mvh;

        private TextWatcher(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field counts as 0.
            int count = Integer.parseInt((s.toString().equals("")) ? "0" : s.toString());
            // Input above stock is replaced by the stock value. That setText re-enters this method
            // with the stock figure, which passes the check and is stored, so the data never holds
            // more than stock.
            if (count > data.get(position).getStock()) {
                Toast.makeText(actv, "订购数量不能超过库存数量", Toast.LENGTH_SHORT).show();
                mvh.num.setText(String.valueOf(data.get(position).getStock()));
                return;
            }

            // Writes the count straight into the shared list, updates the row's count and subtotal
            // labels, and asks the activity to recompute page totals.
            data.get(position).setChoseCount(count);
            mvh.goodnum.setText("x " + data.get(position).getChoseCount());
            mvh.totalprice.setText(Constant.df00.format(data.get(position).getChoseCount() * data.get(position).getSales_big_unit_price()));

            actv.refreshAllPageContent();
        }
    }

    /**
     * Handles every click in a row and hides the soft keyboard before acting, so a quantity being
     * typed is dismissed first.
     */
    private class OnClickListener implements View.OnClickListener {
        public MyViewHolder mvh;
        public int position;

        public OnClickListener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            //隐藏键盘
            Constant.hideInputKeyBroad(actv, view);

            if (view == mvh.mainlayout) {
                // While any row is swiped open, tapping a row's body only closes that row and does
                // not change selection.
                if (openedposition != -1 && openmvh != null) {
                    openmvh.hsv.smoothScrollTo(0, 0);
                    openmvh = null;
                    openedposition = -1;
                    return;
                }

                // Unselecting any row also unchecks the activity's select-all box; selecting a row
                // does not check it.
                if (data.get(position).isChose()) {
                    data.get(position).setChose(false);
                    actv.allchosecb.setChecked(false);
                } else {
                    data.get(position).setChose(true);
                }

                // Rebinding the row refreshes its checkbox from the changed data.
                notifyItemChanged(position);
                actv.refreshAllPageContent();
            }

            if (view == mvh.rightbutton) {
                openedposition = -1;
                openmvh = null;

                // Removes the item from the shared list. A full notifyDataSetChanged is used
                // because every later row's listeners captured positions that are now off by one.
                data.remove(position);
                notifyDataSetChanged();

                // The activity is refreshed here only when the list has become empty.
                if (data.size() < 1) {
                    actv.refreshAllPageContent();
                }
            }

            // Tapping the count or the order price opens the activity's edit popup for this
            // position; the boolean tells it which of the two was tapped.
            if (view == mvh.num) {
                actv.showModifyGoodPop(position, false);
            }
            if (view == mvh.orderprice) {
                actv.showModifyGoodPop(position, true);
            }
            // The edit mode toggled here and at completedmodify changes only this holder's views;
            // the next bind resets visibility from billOptionState.
            if (view == mvh.editlogo) {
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
            if (view == mvh.completedmodify) {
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
            // Plus and minus go through inputNum. Its setText fires the row's text watcher, which
            // applies the stock cap and stores the count.
            if (view == mvh.jia) {
                inputNum(1, mvh.num);
            }

            if (view == mvh.jian) {
                inputNum(-1, mvh.num);
            }
        }


        /**
         * Adds i to the number in inputtv, treating empty as 0 and never going below 1. For
         * example, empty with -1 gives -1, shown as 1, and 3 with +1 gives 4.
         */
        private void inputNum(int i, TextView inputtv) {
            String beforeValueStr = inputtv.getText().toString().equals("") ? "0" : inputtv.getText().toString();
            int beforeValueInt = Integer.parseInt(beforeValueStr);
            int afterValueInt = beforeValueInt + i;
            if (afterValueInt < 1) {
                inputtv.setText("1");
            } else {
                inputtv.setText(String.valueOf(afterValueInt));
            }
        }
    }


    /**
     * Holds the row's views, looked up once when the row layout is inflated.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainlayout;
        private TextView rightbutton;
        private HorizontalScrollView hsv;
        private ImageView goodphoto;
        private CheckBox cb;
        private TextView goodname;
        private TextView goodnum;
        private TextView standard;
        private TextView price;
        private TextView totalprice;
        private LinearLayout linearLayoutInHsv;

        private View numlayout;
        private View jia;
        private View jian;
        private View editlogo;
        private View completedmodify;
        private TextView num;
        private TextView stock;

        private View orderpricelayout;
        private TextView orderprice;
        private TextView unit;

        public MyViewHolder(View itemView) {
            super(itemView);

            goodphoto = itemView.findViewById(R.id.goodphoto);
            // Marks the photo view under R.id.glideTagKey before any image is loaded into it.
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            rightbutton = itemView.findViewById(R.id.rightbutton);
            mainlayout = itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = itemView.findViewById(R.id.hrv);
            cb = itemView.findViewById(R.id.cb);
            standard = itemView.findViewById(R.id.standard);
            price = itemView.findViewById(R.id.price);
            goodnum = itemView.findViewById(R.id.goodnum);
            totalprice = itemView.findViewById(R.id.totalprice);
            goodname = itemView.findViewById(R.id.goodname);
            numlayout = itemView.findViewById(R.id.numlayout);
            num = itemView.findViewById(R.id.num);
            stock = itemView.findViewById(R.id.stock);
            jia = itemView.findViewById(R.id.jia);
            jian = itemView.findViewById(R.id.jian);
            editlogo = itemView.findViewById(R.id.editlogo);
            completedmodify = itemView.findViewById(R.id.completedmodify);
            orderpricelayout = itemView.findViewById(R.id.orderpricelayout);
            orderprice = itemView.findViewById(R.id.orderprice);
            unit = itemView.findViewById(R.id.unit);
        }
    }
}
