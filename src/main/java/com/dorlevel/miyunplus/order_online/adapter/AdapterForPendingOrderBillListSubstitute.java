/*
 * Shows pending substitute orders in a RecyclerView whose rows slide sideways inside a
 * HorizontalScrollView to reveal modify and delete buttons. The row and list touch listeners share
 * openedposition and openmvh to track the single open row: they close it when another drag starts,
 * and they disable the SwipeRefreshLayout while a row is being dragged. Tapping a row starts a
 * background query for the stock counts of the order's goods, and the static MyHandler delivers
 * the result as message 0, which opens OrderBillDetailActivity. Modify builds cart items and opens
 * ShoppingTrolleyActivity. Delete stores the row and asks the activity to confirm; the activity
 * then calls deleteSubstituteBill, whose reply arrives as message 1 and removes the row.
 */
package com.dorlevel.miyunplus.order_online.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.dorlevel.miyunplus.order_online.activity.PendingOrderBillListActivity;
import com.dorlevel.miyunplus.order_online.pojo.Good_WareHouseListPojo;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingTrolleyActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillGoods_WareHouseList;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitOrderBillToXSCKBill;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 代客下单
 */
public class AdapterForPendingOrderBillListSubstitute extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as the concrete activity because the adapter writes its pd dialog, reads its user
     * field and calls isDeleteSubstituteBill on it.
     */
    private PendingOrderBillListActivity context;
    private ArrayList<OrderListPojo.OrderBillPojo> data;
    /**
     * Formats order_time, which is parsed as epoch milliseconds, into month, day, hour and minute
     * text.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Every row's main layout is set to this width, so the action buttons sit off-screen to the
     * right until the row is scrolled.
     */
    private int screenWidth;
    private LayoutInflater lf;
    /**
     * Remembers the tapped row because the stock-count reply arrives later in handlMessage case 0,
     * which reads the bill from this position.
     */
    private int clickposition;
    private SwipeRefreshLayout swipe;
    /**
     * Position of the row slid open to show its buttons, or -1 when none is open; always updated
     * together with openmvh.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;
    /**
     * Set by the delete button and read by both deleteSubstituteBill and the case 1 reply, so the
     * request and the removal act on the same row.
     */
    private int deletebillposition;
    /**
     * Static so that background tasks can post results through it; each new adapter replaces it
     * and binds it to itself.
     */
    public static MyHandler handler;

    public AdapterForPendingOrderBillListSubstitute(PendingOrderBillListActivity context,
                                                    ArrayList<OrderListPojo.OrderBillPojo> data,
                                                    RecyclerView rv,
                                                    SwipeRefreshLayout swipe) {
        handler = new MyHandler(this);
        this.context = context;
        this.data = data;
        lf = LayoutInflater.from(context);
        this.swipe = swipe;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // This list-level listener closes any open row when the user drags the list itself rather
        // than a row.
        rv.setOnTouchListener(new RvTouchListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_adapterforpendingorderbilllistsubstitute, null, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // A recycled holder may still be scrolled open from the row it showed before, so every
        // bind resets it to closed.
        mvh.hsv.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
        params.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params);
        // One listener serves all three views; click tells them apart by comparing the tapped view
        // with the holder's fields.
        OnItemclick oic = new OnItemclick(position, mvh);
        mvh.mainlayout.setOnClickListener(oic);
        mvh.modify.setOnClickListener(oic);
        mvh.delete.setOnClickListener(oic);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

        // An empty or "0" order_time shows no date; any other value must parse as a long,
        // otherwise Long.parseLong throws.
        if (data.get(position).order_time.equals("") || data.get(position).order_time.equals("0")) {
            mvh.date.setText("");
        } else {
            mvh.date.setText(simpleDateFormat.format(new Date(Long.parseLong(data.get(position).order_time))));
        }
        mvh.kehuname.setText(data.get(position).shop_name);
        mvh.orderno.setText(data.get(position).order_no);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView kehuname;
        TextView date;
        TextView orderno;
        View mainlayout;
        HorizontalScrollView hsv;
        View modify;
        View delete;
        /**
         * ll holds the main layout and the action buttons, so its right edge minus the main
         * layout's right edge is the scroll distance that fully reveals them.
         */
        LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            kehuname = (TextView) view.findViewById(R.id.kehuname);
            date = (TextView) view.findViewById(R.id.date);
            orderno = (TextView) view.findViewById(R.id.orderno);
            mainlayout = view.findViewById(R.id.mainlayout);
            hsv = (HorizontalScrollView) view.findViewById(R.id.hsv);
            modify = view.findViewById(R.id.modify);
            delete = view.findViewById(R.id.delete);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    /**
     * Decides on release whether the row snaps open or shut; during a move it closes any other
     * open row and turns off pull-to-refresh so the horizontal drag is not read as a refresh.
     */
    class ItemTouchListener implements View.OnTouchListener {
        public int position;
        public MyViewHolder mvh;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1 && openedposition != position) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                }
                swipe.setEnabled(false);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // A release scrolled at least the modify button's width snaps to the full button
                // area and records this row as open; for example, ll right 1380 and mainlayout
                // right 1080 scroll to 300.
                if (mvh.hsv.getScrollX() >= mvh.modify.getLayoutParams().width) {
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
                    openedposition = position;
                    openmvh = mvh;
                }
                // A release short of the delete button's width snaps shut and clears the open
                // record; a release between the two thresholds leaves the row where it stopped.
                if (mvh.hsv.getScrollX() < mvh.delete.getLayoutParams().width) {
                    mvh.hsv.smoothScrollTo(0, 0);
                    openedposition = -1;
                    openmvh = null;
                }
                swipe.setEnabled(true);
                return true;
            }
            // Events other than move and up return false, so the HorizontalScrollView still
            // handles them and scrolls the row.
            return false;
        }
    }

    /**
     * Keeps the bound position and holder, so a click can act on the right bill and tell which of
     * the row's views was tapped.
     */
    class OnItemclick extends NoFastClickListener {
        public int position;
        public MyViewHolder mvh;

        public OnItemclick(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
            if (view == mvh.mainlayout) {
                // While some row is open, a tap on any row's body only closes that open row and
                // does nothing else.
                if (openmvh != null) {
                    openmvh.hsv.smoothScrollTo(0, 0);
                    openmvh = null;
                    openedposition = -1;
                    return;
                }
                //查询库存信息
                if (IsWebCanBeUse.isWebCanBeUse(context)) {
                    context.pd = new ProgressDialog(context);
                    context.pd.setCancelable(false);
                    context.pd.setMessage("获取单据详情...");
                    context.pd.show();
                    clickposition = position;
                    // The query sends the company id from shared data and every goods_id of the
                    // order as JSON, appended to a GET path; the reply is posted as message 0.
                    Goodidlist g = new Goodidlist();
                    g.company_id = ShareData.getShareStringData("company_id");
                    for (int i = 0; i < data.get(position).order_goods.size(); i++) {
                        g.goods_id.add(data.get(position).order_goods.get(i).goods_id);
                    }
                    new AsyncTaskForGetOrderBillGoods_WareHouseList(
                            Constant.getCookie(context, Constant.domain),
                            "",
                            "onlineOrder/warehouse/goodsCount" + Constant.assembleParamWithOutReq_map(Constant.g.toJson(g), "GET"),
                            handler.obtainMessage(0)
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                } else {
                    Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }

            }
            // Only goods whose is_putaway is "1" become cart items; each is marked chosen and
            // keeps its ordered count.
            if (view == mvh.modify) {
                ArrayList<GoodPojo> goodPojos = new ArrayList<>();
                for (OrderListPojo.GoodPojo goodPojo : data.get(position).getOrder_goods()) {
                    if (goodPojo.is_putaway.equals("1")) {
                        GoodPojo pojo = new GoodPojo();
                        // The price is formatted through Constant.df00 and parsed back, so the
                        // cart receives the rounded value.
                        pojo.setSales_big_unit_price(Double.parseDouble(Constant.df00.format(goodPojo.price)));
                        pojo.setChose(true);
                        pojo.setChoseCount(goodPojo.count);
                        pojo.setBarcode(goodPojo.barcode);
                        pojo.setDefault_imgaddress(goodPojo.default_imgaddress);
                        pojo.setGoods_id(goodPojo.goods_id);
                        pojo.setGoods_name(goodPojo.name);
                        pojo.setSales_big_unit_name(goodPojo.sales_big_unit_name);
                        pojo.setStandard(goodPojo.standard);
                        // The offered stock adds the count already in this order to big_unit_num;
                        // for example, 5 in stock and 3 ordered gives 8.
                        pojo.setStock(goodPojo.big_unit_num + goodPojo.count);
                        goodPojos.add(pojo);

                    }
                }
                // If no goods remain, the edit stops here; if only some were dropped, it continues
                // and shows a notice.
                if (goodPojos.size() < 1) {
                    Toast.makeText(context, "所有商品都已下架,无法修改订单", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (goodPojos.size() != data.get(position).getOrder_goods().size()) {
                    Toast.makeText(context, "已过滤下架商品", Toast.LENGTH_SHORT).show();
                }

                // The cart opens in modify mode with this order's id, its shop as the customer and
                // the activity's user, under request code 100.
                Intent in = new Intent();
                in.setClass(context, ShoppingTrolleyActivity.class);
                in.putExtra("choseGoodData", goodPojos);
                in.putExtra("orderbillid", data.get(position).order_id);
                in.putExtra("isModifyOrder", true);
                KehuPojo k = new KehuPojo();
                k.name = data.get(position).shop_name;
                k.id = data.get(position).shop_id;
                in.putExtra("kehu", k);
                in.putExtra("user", context.user);
                context.startActivityForResult(in, 100);
            }
            // Only the position is stored here; the network request itself is sent later by
            // deleteSubstituteBill.
            if (view == mvh.delete) {
                deletebillposition = position;
                context.isDeleteSubstituteBill();
            }
        }

        /**
         * Shape of the JSON sent to the stock-count query.
         */
        class Goodidlist {
            public String company_id;
            public ArrayList<String> goods_id = new ArrayList<>();
        }
    }

    /**
     * Posts the company id and the order id at deletebillposition to the delete endpoint and shows
     * a blocking progress dialog; the outcome returns as message 1.
     */
    public void deleteSubstituteBill() {
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            context.pd = new ProgressDialog(context);
            context.pd.setCancelable(false);
            context.pd.setMessage("删除订单...");
            context.pd.show();

            HashMap<String, Object> bodyparam = new HashMap<>(2);
            bodyparam.put("del_order_id", data.get(deletebillposition).order_id);
            bodyparam.put("company_id", ShareData.getShareStringData("company_id"));

            new AsyncTaskForSubmitOrderBillToXSCKBill(
                    Constant.getCookie(context, Constant.domain),
                    Constant.assembleParam(bodyparam, "POST"),
                    "mall/mallOrder/delById",
                    handler.obtainMessage(1)
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * First dismisses the progress dialog, then dispatches on what; arg1 0 means success, and any
     * other value means obj holds an error text shown as a toast.
     */
    private void handlMessage(Message msg) {
        if (context.pd != null) {
            context.pd.dismiss();
        }
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 0) {//成功
                    Good_WareHouseListPojo warePojos = (Good_WareHouseListPojo) msg.obj;
                    // If there are no warehouses, the detail screen is not opened.
                    if (warePojos.warehouse_count < 1) {
                        Toast.makeText(context, "请至后台创建至少一个仓库", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The detail screen gets the bill, the warehouse data, the customer and the
                    // user, and opens under request code 100 like the cart.
                    Intent in = new Intent();
                    in.putExtra("type", 0);
                    in.putExtra("billdetail", data.get(clickposition));
                    in.putExtra("warehouse", warePojos);
                    in.putExtra("isModifyOrderBill", true);
                    KehuPojo k = new KehuPojo();
                    k.name = data.get(clickposition).shop_name;
                    k.id = data.get(clickposition).shop_id;
                    in.putExtra("kehu", k);
                    in.putExtra("user", context.user);
                    in.setClass(context, OrderBillDetailActivity.class);
                    context.startActivityForResult(in, 100);
                } else {//失败
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (msg.arg1 == 0) {//成功
                    // Removing a row shifts positions, so the open-row record is cleared, and a
                    // full rebind gives every listener its new captured position.
                    data.remove(deletebillposition);
                    openedposition = -1;
                    openmvh = null;
                    notifyDataSetChanged();
                    Toast.makeText(context, "单据已删除", Toast.LENGTH_SHORT).show();

                } else {//失败
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Holds the adapter weakly, so queued messages do not keep it alive; the reference is static,
     * so the most recently built adapter receives all messages, and errors thrown while handling
     * are printed and swallowed.
     */
    public static class MyHandler extends Handler {
        private static WeakReference<AdapterForPendingOrderBillListSubstitute> adapterForPendingOrderBillListWeakReference;

        private MyHandler(AdapterForPendingOrderBillListSubstitute adapter) {
            adapterForPendingOrderBillListWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                AdapterForPendingOrderBillListSubstitute adapter = adapterForPendingOrderBillListWeakReference.get();
                if (adapter != null) {
                    adapter.handlMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A drag on the list while a row is open closes that row and consumes the move; otherwise the
     * list handles touches normally.
     */
    private class RvTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
