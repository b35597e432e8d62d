/*
 * Lists vehicle plates in rows that slide sideways to expose a delete button, and lets the user
 * pick or delete a plate. Each row's main part is stretched to screen width so the button starts
 * off screen. On release a row snaps open past half the button width and closed otherwise, and at
 * most one row is tracked open. Picking returns name and id with result code 111 and finishes the
 * activity. Deleting posts the id in the background, and the reply, routed through the static
 * handler, removes the row with that id.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryChooseChePaiActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryPSCheInfoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdapterForDeliveryChooseCP extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DeliveryChooseChePaiActivity context;
    private ArrayList<DeliveryPSCheInfoPojo.TVehicleList> mData;
    private LayoutInflater inflater;
    /**
     * Static and reassigned in each constructor, so only the most recently built adapter receives
     * delete replies.
     */
    public static MyHandler handler;
    /**
     * -1 means no row is open; it is always set and cleared together with openmvh, which holds
     * that row's holder.
     */
    private int openedposition = -1;
    private CutomHolder openmvh;
    private SwipeRefreshLayout swipe;
    /**
     * Read once at construction and applied to every row's main part on bind.
     */
    private int screenWidth;

    public AdapterForDeliveryChooseCP(DeliveryChooseChePaiActivity context,
                                      ArrayList<DeliveryPSCheInfoPojo.TVehicleList> mData,
                                      RecyclerView view, SwipeRefreshLayout swipe) {
        this.context = context;
        this.mData = mData;
        this.swipe = swipe;
        inflater = LayoutInflater.from(context);
        handler = new MyHandler(this);
        screenWidth = CommonUtils.getWidth(context);
        view.setOnTouchListener(new RvTouchListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_choosecp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        // Every bind resets the scroll so a recycled holder never appears already open.
        mvh.hsv.smoothScrollTo(0, 0);
        //调整大小
        ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
        params.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params);
        // New listeners per bind capture the current position, which the open-row bookkeeping
        // compares against.
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));
        mvh.canclebutton.setOnClickListener(new ItemClickListener(position, mvh));
        mvh.mainlayout.setOnClickListener(new ItemClickListener(position, mvh));
        mvh.name.setText(mData.get(position).getNumb());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView name;
        private LinearLayout mainlayout;
        private HorizontalScrollView hsv;
        private TextView canclebutton;
        private LinearLayout linearLayoutInHsv;

        public CutomHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            name = (TextView) view.findViewById(R.id.tv_Name);
            canclebutton = (TextView) view.findViewById(R.id.canclebutton);
            mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) view.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) view.findViewById(R.id.hrv);
        }
    }

    private class ItemTouchListener implements View.OnTouchListener {

        public int position;
        public CutomHolder ch;

        public ItemTouchListener(CutomHolder ch, int position) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                    // 判断是否已经有打开了
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // Threshold example: with a delete button 160 px wide, releasing at scrollX 80
                    // or more opens the row and 79 closes it.
                    if (ch.hsv.getScrollX() >= (ch.canclebutton.getLayoutParams().width / 2)) {
                        // Scrolls by the gap between the inner layout's right edge and the main
                        // part's right edge, which brings the button fully into view.
                        ch.hsv.smoothScrollTo(ch.linearLayoutInHsv.getRight() - ch.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = ch;
                    }
                    if (ch.hsv.getScrollX() < (ch.canclebutton.getLayoutParams().width / 2)) {
                        ch.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Pull-to-refresh comes back once the finger lifts; returning true consumes
                    // the release, so the scroll view's own fling does not override the snap.
                    swipe.setEnabled(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // 判断是否已经有打开了
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // Pull-to-refresh is off during a sideways drag so the two gestures do not
                    // compete; returning false lets the scroll view follow the finger.
                    swipe.setEnabled(false);
                    return false;
                default:
                    return false;
            }
        }
    }

    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // The caller reads chepaiName and chepaiId under result code 111 once this activity
            // finishes.
            if (v == mvh.mainlayout) {// 返回选中的车牌
                Intent intent = new Intent();
                intent.putExtra("chepaiName", mData.get(position).getNumb());
                intent.putExtra("chepaiId", mData.get(position).getId());
                context.setResult(111, intent);
                context.finish();
            }
            if (v == mvh.canclebutton) {
                // The open-row state is dropped before the request because this row's slot may be
                // reused or removed.
                openedposition = -1;// 恢复-1
                openmvh = null;
                // The row is not removed here; the success reply removes the row of the id it carries.
                removeData(mData.get(position).getId());
            }
        }
    }

    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 判断是否已经有打开了
                    if (openedposition != -1) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                        return true;
                    } else {
                        return false;
                    }
            }
            return false;
        }
    }

    private void removeData(String id) {
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            // The form body carries the stored company id and the vehicle id.
            String str = "companyId=" + ShareData.getShareStringData("company_id")
                    + "&id=" + id;
            // what = 1 routes the reply to the delete branch of handlMessage, and the id rides in
            // the message bundle so the reply can find its row by id, not by position.
            Message message = handler.obtainMessage(1);
            message.getData().putString("id", id);
            DifferentAsyncTaskRequest request = new DifferentAsyncTaskRequest(
                    Constant.getCookie(context, Constant.domain), "POST", str,
                    "tVehicleApp/delete", message);
            // Runs on the thread pool rather than the default serial executor, so it does not wait
            // behind other AsyncTasks.
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    public static class MyHandler extends Handler {
        /**
         * Static, so every MyHandler instance forwards to whichever adapter was built last.
         */
        private static WeakReference<AdapterForDeliveryChooseCP> weakReference;

        private MyHandler(AdapterForDeliveryChooseCP adapter) {
            weakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the adapter has been collected, the reply is dropped.
            AdapterForDeliveryChooseCP adapterForSC_Cankaosou = weakReference.get();
            if (adapterForSC_Cankaosou != null) {
                adapterForSC_Cankaosou.handlMessage(msg);
            }
        }
    }

    private int indexOfId(String id) {
        for (int i = 0; i < mData.size(); i++) {
            // A null id matches nothing, so the result is -1.
            if (id != null && id.equals(mData.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void handlMessage(Message msg) {
        if (msg.what == 1) {
            // arg1 of 0 counts as success; any other value shows obj as the toast text.
            if (msg.arg1 == 0) {
                int pos = indexOfId(msg.getData().getString("id"));//要删除的位置
                if (pos >= 0) {
                    mData.remove(pos);
                    notifyItemRemoved(pos);
                }
                // Rebinds the rows after the removed one so their captured positions shift down;
                // for example removing index 2 of 5 leaves 4 rows and rebinds indices 2 and 3.
                // Removing the last row skips this.
                if (pos >= 0 && pos != mData.size()) {
                    notifyItemRangeChanged(pos, mData.size() - pos);
                }
                // An empty list asks the activity to refresh; the success toast is shown either
                // way.
                if (mData.size() == 0) {
                    context.onRefresh();
                    Constant.showToast(context, "车牌删除成功");
                } else {
                    Constant.showToast(context, "车牌删除成功");
                }
            } else {
                Constant.showToast(context, (String) msg.obj);
            }
        }
    }
}
