/*
 * Drives a swipeable list of picking bills. Each row shows its bill number, picker count,
 * warehouse, handler and creation time. Row and button clicks record the chosen row in
 * clickposition, show a blocking progress dialog and start an async request that carries a Message
 * from the static handler. MyHandler forwards each reply to handlmessage, which dismisses the
 * dialog and, by the message's what code, opens a picking, sorting, collection-area or bill-view
 * screen or shows the error text. Touch listeners on each row's horizontal scroll view and on the
 * RecyclerView close a row left slid open when another row or the list is dragged. The hosting
 * activity sets isAlreadyJoinPicking, which locks the join view on every row except the one
 * matching the activity's current picking entry id.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.JiHuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickedJihuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingBillListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingGoodActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingUsersActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.SortPickingBillClassActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodTypeListPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingBillDetailPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodType;
import com.dorlevel.util.asynctask.AsyncTaskForGetPickCustomerLocations;
import com.dorlevel.util.asynctask.AsyncTaskForJoinPickingJob;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AdapterForPickingBillListrv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so each new adapter replaces it. Messages already obtained keep their original
     * target handler, which reaches its own adapter through a weak reference.
     */
    private static Handler handler;
    private PickingBillListActivity context;
    private LayoutInflater lf;
    /**
     * Index into data of the row whose request is in flight. Cases 0, 1 and 3 of handlmessage read
     * the row through it at reply time, so it must be set before the request or message is sent.
     * Case 5 uses msg.arg2 instead.
     */
    private int clickposition = 0;
    private ArrayList<PickingBillDetailPojo> data;
    /**
     * One shared dialog: each request method replaces it, and handlmessage dismisses whichever one
     * is current.
     */
    private ProgressDialog pd;
    //是否已经加入了对应的拣货任务
    private boolean isAlreadyJoinPicking = false;
    /**
     * Each row's main layout is stretched to this width, which pushes the action views in the
     * scroll view past the right edge until the row is swiped.
     */
    private int screenWidth;
    private RecyclerView recyclerView;
    //是否有对应的点击拣货任务
    private boolean isExsite = false;

    /**
     * The list reference is held as given, so getItemCount and the handler cases see the caller's
     * later changes to it. The RecyclerView also gets the listener that closes an open row when
     * the list is dragged.
     */
    public AdapterForPickingBillListrv(PickingBillListActivity context, ArrayList<PickingBillDetailPojo> data, RecyclerView recyclerView) {
        handler = new MyHandler(this);
        this.context = context;
        this.data = data;
        this.recyclerView = recyclerView;
        lf = LayoutInflater.from(context);
        screenWidth = CommonUtils.getWidth(context);
        this.recyclerView.setOnTouchListener(new RvTouchListener());
    }

    /**
     * msg.what selects the action. For cases with a payload, arg1 of 0 means success with the
     * result in obj; any other arg1 means obj is an error string to show. The dialog is dismissed
     * first for every code, including 3, which may have none showing.
     */
    private void handlmessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case 0://加入拣货
                if (msg.arg1 == 0) {
                    PickingGoodPojo pickingGoodPojo = (PickingGoodPojo) msg.obj;
                    Intent intent = new Intent(context, PickingGoodActivity.class);
                    intent.putExtra("goodinfo", pickingGoodPojo);
                    // Row fields are read at reply time through clickposition, not captured when
                    // the request started.
                    intent.putExtra("warehouse", data.get(clickposition).getWarehouse());
                    intent.putExtra("billno", data.get(clickposition).getOrderno());
                    intent.putExtra("handler", data.get(clickposition).getHandler());
                    intent.putExtra("salesman", data.get(clickposition).getSalesMan());
                    //用于更新拣货任务
                    intent.putExtra("billid", data.get(clickposition).getId());
                    intent.putExtra("warehouseId", data.get(clickposition).getWarehouse_id());
                    // Passes the activity's location list, which case 2 refills in place.
                    intent.putExtra("customerLocationsData", context.customerLocationsData);

                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }

                break;
            case 1://获取集货区商品类别
                if (msg.arg1 == 0) {
                    GoodTypeListPojo goodTypeListPojo = (GoodTypeListPojo) msg.obj;
                    //类别个数大于等于3个并且排序状态不为3时进入排序页面,否则直接加入拣货
                    if (goodTypeListPojo.getGoods_type_list().size() >= 3 && goodTypeListPojo.getSort_status() != 3) {
                        Intent goKind = new Intent(context, SortPickingBillClassActivity.class);
                        goKind.putExtra("data", goodTypeListPojo.getGoods_type_list());
                        goKind.putExtra("warehouse", data.get(clickposition).getWarehouse());
                        goKind.putExtra("handler", data.get(clickposition).getHandler());
                        goKind.putExtra("billid", data.get(clickposition).getId());
                        context.startActivity(goKind);
                    } else {
                        // Starts a second request for the same row; its reply comes back as case 0
                        // with a fresh dialog shown.
                        joinPicking(clickposition);
                    }
                } else {
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }

                break;

            case 2:
                if (msg.arg1 == 0) {
                    // The activity's list is cleared and refilled in place rather than replaced,
                    // so holders of that list see the new entries.
                    ArrayList allGoodAreaPojo = (ArrayList) msg.obj;
                    context.customerLocationsData.clear();
                    context.customerLocationsData.addAll(allGoodAreaPojo);

                    // A pending join is carried out once locations arrive. The flag is cleared
                    // first, so a later locations reply does not join again.
                    if (isJoinMession) {
                        isJoinMession = false;
                        joinPicking(clickposition);
                    }
                } else {
                    Constant.showToast(context, (String) msg.obj);
                }

                break;

            case 3://查看拣货单
                // Has no arg1 check. The message sent by the locations button carries no payload
                // and just opens the bill view for clickposition.
                Intent intent = new Intent(context, PickedJihuoActivity.class);
                intent.putExtra("ORDER_NO", data.get(clickposition).getOrderno());
                intent.putExtra("TYPE", data.get(clickposition).getPicking_status());
                intent.putExtra("ID", data.get(clickposition).getId());
                intent.putExtra("SALESMAN", data.get(clickposition).getSalesMan());
                intent.putExtra("PICKINGPOJO", data.get(clickposition));
                intent.putExtra("PICKINGPOJO", data.get(clickposition));
                intent.putExtra("PICKINGPOJO", data.get(clickposition));
                intent.putExtra("PICKINGPOJO", data.get(clickposition));
                intent.putExtra("warehouse_id", data.get(clickposition).getWarehouse_id());
                // Status "3" and the activity's current goods_id are always sent here. A null
                // pickingListPojo or distribution throws; MyHandler catches it and no screen
                // opens.
                intent.putExtra("document_status", "3");
                intent.putExtra("goods_id", context.pickingListPojo.getDistribute().getGoods_id());
                // When a job is already joined, showjianhuo carries the row index as text (row 2
                // gives "2"); otherwise it is an empty string.
                if (isAlreadyJoinPicking) {
                    intent.putExtra("showjianhuo", clickposition + "");
                } else {
                    intent.putExtra("showjianhuo", "");
                }
                context.startActivity(intent);
                break;
            case 5:
                if (msg.arg1 == 0) {
                    // Unlike the other cases, this payload arrives as JSON text and is parsed with
                    // the shared Gson. The row comes from arg2, which getSOrtJihuo set to the
                    // clicked position, so clickposition is not used.
                    PickingGoodPojo pickingGoodPojo = Constant.gson.fromJson(String.valueOf(msg.obj), PickingGoodPojo.class);
                    // An empty history list only shows a toast; no screen opens.
                    if (pickingGoodPojo.getPicking_history_list().size() == 0) {
                        Toast.makeText(context, "集货区暂无商品信息,请拣货", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent jihuointent = new Intent(context, JiHuoActivity.class);
                        jihuointent.putExtra("ORDER_NO", data.get(msg.arg2).getOrderno());
                        //商品list
                        jihuointent.putExtra("GOODSLIST", pickingGoodPojo.getPicking_history_list());
                        jihuointent.putExtra("billid", data.get(msg.arg2).getId());
                        jihuointent.putExtra("type", 2);
                        jihuointent.putExtra("salesman", data.get(msg.arg2).getSalesMan());
                        context.startActivity(jihuointent);
                    }
                } else {
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    /**
     * The item is inflated without a parent, so its root's XML layout parameters are not kept. The
     * main layout's width is set on every bind instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_pickingbilllist_rv, null, false));
    }

    /**
     * Binding resets the row's scroll state, layout width, lock state, status views, text and
     * listeners. A recycled holder therefore carries nothing over from its previous row.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;

        // A recycled holder may still be slid open from the row it showed before.
        mvh.hsv.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams mainLayoutParams = mvh.mainlayout.getLayoutParams();
        mainLayoutParams.width = screenWidth;
        mvh.mainlayout.setLayoutParams(mainLayoutParams);
        // A new touch listener per bind captures this row's position and replaces the one left
        // from the holder's previous row.
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));
        // Only the last row hides its divider.
        if (position == data.size() - 1) {
            mvh.line.setVisibility(View.GONE);
        } else {
            mvh.line.setVisibility(View.VISIBLE);
        }


        // While a job is joined, only the row whose id equals the activity's picking entry id
        // keeps an enabled, coloured join view and a visible warning. Every other row is greyed
        // out and disabled, and a disabled join view makes its row click do nothing.
        if (isAlreadyJoinPicking) {
            if (data.get(position).getId().equals(context.pickingListPojo.getDistribute().getPicking_entry_id())) {
                mvh.joinpicking.setEnabled(true);
                mvh.joinpicking.setTextColor(context.getResources().getColor(R.color.joinpicking_color));
                mvh.warning.setVisibility(View.VISIBLE);
                isExsite = true;
            } else {
                mvh.joinpicking.setEnabled(false);
                mvh.joinpicking.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
                mvh.warning.setVisibility(View.INVISIBLE);
            }
        } else {
            mvh.joinpicking.setEnabled(true);
            mvh.joinpicking.setTextColor(context.getResources().getColor(R.color.joinpicking_color));
            mvh.warning.setVisibility(View.INVISIBLE);
        }
        //3==拣货完成 可以查看拣单信息
        if ("3".equals(data.get(position).getPicking_status())) {
            mvh.joinpicking.setVisibility(View.INVISIBLE);
            mvh.pickingUp.setVisibility(View.INVISIBLE);
            mvh.pickCompleted.setVisibility(View.VISIBLE);
            mvh.mainlayout.setOnClickListener(new ButtonClickListener(position, mvh));
            mvh.pickingUsers.setVisibility(View.GONE);
        } else if ("5".equals(data.get(position).getPicking_status())) {
            mvh.joinpicking.setVisibility(View.INVISIBLE);
            mvh.pickingUp.setVisibility(View.VISIBLE);
            mvh.pickCompleted.setVisibility(View.INVISIBLE);
            mvh.mainlayout.setOnClickListener(new ButtonClickListener(position, mvh));
            mvh.pickingUsers.setVisibility(View.GONE);
        } else {
            mvh.joinpicking.setVisibility(View.VISIBLE);
            mvh.pickCompleted.setVisibility(View.INVISIBLE);
            mvh.pickingUp.setVisibility(View.INVISIBLE);
            mvh.mainlayout.setOnClickListener(new ButtonClickListener(position, mvh));
            mvh.pickingUsers.setVisibility(View.VISIBLE);
        }
        mvh.jianhuodanhao.setText(data.get(position).getOrderno());
        mvh.jianhuorenshu.setText(data.get(position).getPicking_count());
        mvh.warehouse.setText(data.get(position).getWarehouse());


        //设置点击事件
        //通用点击事件
        ButtonClickListener bl = new ButtonClickListener(position, mvh);
        //拣货位
        mvh.pickingCustomerLocations.setOnClickListener(bl);


        //拣货人
        mvh.handler.setText(TextUtils.isEmpty(data.get(position).getSalesMan()) ? "(暂无)" : data.get(position).getSalesMan());
        // The stamp is in seconds and is scaled to milliseconds for Date. A null or non-positive
        // stamp shows the placeholder text.
        if (data.get(position).getCreate_date_time_stamp() != null && data.get(position).getCreate_date_time_stamp() > 0) {
            mvh.date.setText(simpleDateFormat.format(new Date(data.get(position).getCreate_date_time_stamp() * 1000l)));
        } else {
            mvh.date.setText("暂无日期");
        }
        //查看拣货人列表

        mvh.pickingUsers.setOnClickListener(bl);


    }

    /**
     * Shared formatter, used only in onBindViewHolder. It formats in the device's default time
     * zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * The count follows the held list directly; there is no header or footer row.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Captures the position and holder at bind time, and handles clicks through
     * NoFastClickListener's click hook. One instance serves the locations and picker-list views,
     * and another the main layout; click switches on the view id.
     */
    private class ButtonClickListener extends NoFastClickListener {
        private int position = 0;
        private MyViewHolder holder;

        private ButtonClickListener(int position, MyViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.joinpicking:
                    // The flag is set and cleared again before joining, so it is false afterwards,
                    // and the join happens straight away.
                    isJoinMession = true;
                    if (isJoinMession) {
                        isJoinMession = false;
                        joinPicking(position);
                    }
                    break;
                case R.id.pickingUsers:
                    // Opens the picker list for this row, passing its id and order number.
                    context.startActivity(new Intent(context, PickingUsersActivity.class)
                            .putExtra("id", data.get(position).getId())
                            .putExtra("orderno", data.get(position).getOrderno()));
                    break;
                case R.id.mainlayout:
                    // The join view's visibility stands in for the status: it is visible only when
                    // the status is neither 3 nor 5. Such rows join on click when their join view is
                    // enabled, while the other rows load the collection area goods.
                    if (holder.joinpicking.getVisibility() == View.VISIBLE) {
                        // The flag ends false either way; when set, it only gates the direct join
                        // below.
                        isJoinMession = holder.joinpicking.isEnabled();
                        if (isJoinMession) {
                            isJoinMession = false;
                            joinPicking(position);
                        }
                    } else {
                        // Rows with status 3 or 5 take this branch. The reply arrives as what 5
                        // with the position in both args.
                        getSOrtJihuo(position);
                    }
                    break;
                case R.id.pickingCustomerLocations:
                    //查看拣货单
                    clickposition = position;
                    handler.obtainMessage(3).sendToTarget();
                    break;
            }
        }
    }

    /**
     * Rows bound after the change show the new lock state, and the next joinPicking call reads it.
     * Rows already on screen keep their old state until they are bound again.
     */
    public void setIsAlreadyJoinPicking(boolean isAlreadyJoinPicking) {
        this.isAlreadyJoinPicking = isAlreadyJoinPicking;
    }

    /**
     * Holds the row's views. The scroll view wraps the main layout and the action views, and its
     * width and scroll position are reset on each bind.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date, joinpicking, pickingUp, jianhuodanhao, jianhuorenshu, warehouse, handler, warning;
        private View line;
        private RelativeLayout mainlayout;
        private LinearLayout linearLayoutInHsv;
        private HorizontalScrollView hsv;
        private View pickingCustomerLocations, pickingUsers, pickCompleted;

        public MyViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            //加入拣货
            joinpicking = (TextView) itemView.findViewById(R.id.joinpicking);
            //正在拣货
            pickingUp = (TextView) itemView.findViewById(R.id.picking_up);
            jianhuodanhao = (TextView) itemView.findViewById(R.id.jianhuodanhao);
            jianhuorenshu = (TextView) itemView.findViewById(R.id.jianhuorenshu);
            warehouse = (TextView) itemView.findViewById(R.id.warehouse);
            handler = (TextView) itemView.findViewById(R.id.handler);
            warning = (TextView) itemView.findViewById(R.id.warning);
            date = (TextView) itemView.findViewById(R.id.date);
            pickCompleted = itemView.findViewById(R.id.pickCompleted);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
            //拣货位
            pickingCustomerLocations = itemView.findViewById(R.id.pickingCustomerLocations);
            //拣货人
            pickingUsers = itemView.findViewById(R.id.pickingUsers);

        }
    }

    /**
     * Snaps its row fully open or closed when the finger lifts, and closes any other row left
     * open. It works with RvTouchListener through the shared openedposition and openmvh fields.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        private int position;
        private MyViewHolder mvh;
        private float x1, y1, x2, y2 = 0;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging a different row slides the previously opened one closed and clears
                    // the tracking.
                    if (openedposition != -1 && openedposition != position) {

                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    x2 = event.getX();
                    y2 = event.getY();

                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    Constant.print("滑动" + mvh.hsv.getScrollX() + "&" + mvh.pickingUsers.getLayoutParams().width);

                    // The threshold is the locations view's layout width. Example: with a width of
                    // 200, scrollX 250 snaps open to linearLayoutInHsv.right − mainlayout.right
                    // (1480 − 1080 = 400) and records this row as open. scrollX 150 snaps back to
                    // 0 and clears the tracking.
                    if (mvh.hsv.getScrollX() >= mvh.pickingCustomerLocations.getLayoutParams().width) {
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    if (mvh.hsv.getScrollX() < mvh.pickingCustomerLocations.getLayoutParams().width) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }

                    // Returning true on release consumes the event, so the scroll view's own
                    // release handling is skipped and only the snap above applies. Down and move
                    // return false, so the scroll view still follows the finger.
                    return true;
            }
            return false;
        }
    }

    /**
     * openedposition is −1 when no row is open. It and openmvh are always set or cleared together,
     * by the item listeners and RvTouchListener.
     */
    private int openedposition = -1;
    private MyViewHolder openmvh;

    //列表滑动时收起已展开的条目
    private class RvTouchListener implements View.OnTouchListener {


        /**
         * A vertical drag of the list closes the open row and consumes that move event. With no
         * row open it returns false, so the RecyclerView scrolls normally.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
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


    //获取集货区商品信息
    private void getSOrtJihuo(int position) {
        // Builds the query by plain concatenation: id 17 with user id 5 gives
        // "?id=17&userId=5&type=0". The user id is read from shared data under "id".
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            clickposition = position;
            pd = new ProgressDialog(context);
            pd.setMessage("获取集货区商品/位置数据...");
            pd.setCancelable(false);
            pd.show();
            String joinstring="?id="+data.get(position).getId() + "&userId=" + ShareData.getShareStringData("id") + "&type=0";
            // THREAD_POOL_EXECUTOR lets requests run in parallel instead of on AsyncTask's default
            // serial executor.
            new AsyncTaskForCommon(Constant.getCookie(context, Constant.domain),joinstring ,"picking/focusRouteGoods",
                    handler.obtainMessage(5,position,position)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //获取集货区商品类别
    private void getGoodsTypeList(int position) {
        // Sends the bill's picking_id and company id as GET parameters; the reply is handled as
        // what 1, which either opens sorting or joins.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            pd = new ProgressDialog(context);
            pd.setMessage("获取单据商品类别...");
            pd.setCancelable(false);
            pd.show();
            clickposition = position;
            HashMap<String, Object> map = new HashMap<String, Object>(2);
            map.put("picking_id", data.get(position).getId());
            map.put("sys_office_id", ShareData.getShareStringData("company_id"));
            new AsyncTaskForGetGoodType(Constant.getCookie(context, Constant.domain), Constant.assembleParam(map, "GET"),
                    "picking/getGoodsTypeList", handler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    //加入拣货任务
    private void joinPicking(int position) {
        // Sends the bill id, company id and warehouse id by POST. When a job is already joined, it
        // adds status "3" and the current goods_id. The reply is handled as what 0, which opens
        // the picking screen.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            pd = new ProgressDialog(context);
            pd.setMessage("加入拣货任务...");
            pd.setCancelable(false);
            pd.show();
            clickposition = position;
            HashMap<String, Object> map = new HashMap<String, Object>(2);
            map.put("id", data.get(position).getId());
            map.put("sys_office_id", ShareData.getShareStringData("company_id"));
            map.put("warehouse_id", data.get(position).getWarehouse_id());

            if (isAlreadyJoinPicking) {
                map.put("document_status", "3");
                map.put("goods_id", context.pickingListPojo.getDistribute().getGoods_id());
            }
            new AsyncTaskForJoinPickingJob(Constant.getCookie(context, Constant.domain), Constant.assembleParam(map, "POST"),
                    "picking/joinAllPicking", handler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks a join to be done once locations load; case 2 consumes and clears it.
     */
    private boolean isJoinMession = false;

    //获取拣货位详情
    private void getCustomerLocations(int position) {
        // Requests the bill's picking areas. The reply is handled as what 2, which refills the
        // activity's location list and may chain into joinPicking.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            pd = new ProgressDialog(context);
            pd.setMessage("获取拣货位数据...");
            pd.setCancelable(false);
            pd.show();
            clickposition = position;
            HashMap<String, Object> map = new HashMap<String, Object>(1);
            map.put("picking_id", data.get(position).getId());
            new AsyncTaskForGetPickCustomerLocations(Constant.getCookie(context, Constant.domain), Constant.assembleParam(map, "GET"),
                    "picking/getAllPickingArea", handler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Gates whether getJihuoLocations shows its dialog; it is cleared after one show.
     */
    private boolean flag = false;

    //获取历史拣货位数据
    private void getJihuoLocations(int position) {
        // The dialog is created even when flag is false, and handlmessage dismisses it either way.
        // The reply goes to case 3, which opens the bill view from clickposition without reading
        // the payload.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            pd = new ProgressDialog(context);
            pd.setMessage("获取拣货位数据...");
            pd.setCancelable(false);
            if (flag) {
                pd.show();
                flag = false;
            }
            clickposition = position;
            HashMap<String, Object> map = new HashMap<String, Object>(1);
            map.put("picking_id", data.get(position).getId());
            new AsyncTaskForGetPickCustomerLocations(Constant.getCookie(context, Constant.domain), Constant.assembleParam(map, "GET"),
                    "picking/getAllHistoryPickingArea", handler.obtainMessage(3)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //弱引用持有适配器,避免内存泄漏
    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps queued replies from holding the adapter and its activity. If the
         * adapter has been collected, the message is dropped.
         */
        private WeakReference<AdapterForPickingBillListrv> adapterForPickingBillListrvWeakReference;

        private MyHandler(AdapterForPickingBillListrv adapterForPickingBillListrv) {
            adapterForPickingBillListrvWeakReference = new WeakReference<AdapterForPickingBillListrv>(adapterForPickingBillListrv);
        }

        /**
         * Every exception from dispatch is caught and printed. A failing case, for example an
         * index that is no longer in data, leaves the screen as it was.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                AdapterForPickingBillListrv adapterForPickingBillListrv = adapterForPickingBillListrvWeakReference.get();
                if (adapterForPickingBillListrv != null) {
                    adapterForPickingBillListrv.handlmessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
