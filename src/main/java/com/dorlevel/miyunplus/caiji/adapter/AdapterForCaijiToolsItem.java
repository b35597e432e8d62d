/*
 * A RecyclerView adapter that lists pick tool records and lets each row swipe sideways to reveal a
 * delete button. Touch listeners on each row's HorizontalScrollView and on the list keep at most
 * one row open, tracked by openedposition and openmvh. Clicks store the row in the static pos
 * before one of two full-screen popups opens: a delete confirmation or an enlarged-image view. A
 * confirmed delete sends an asynchronous POST, and the reply comes back through the static handler
 * into handlMessage, which removes the row.
 */
package com.dorlevel.miyunplus.caiji.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.caiji.activity.CaijiAddToolsActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiToolsActivity;
import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoM;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The adapter is also the dismiss listener for both popups it creates, so closing either one
 * restores the window alpha.
 */
public class AdapterForCaijiToolsItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener{

    /**
     * The list is shared with the caller, and removals in handlMessage change it in place.
     */
    public ArrayList<GoodSearchInfoPojo.Info> mData;
    private LayoutInflater lf;
    private CaijiToolsActivity context;
    private SwipeRefreshLayout swipe;
    /**
     * A value of -1 means no row is open; each write here is paired with a write to openmvh, so
     * the two are -1 and null together.
     */
    private int openedposition = -1;// 存放当前已经拉开item的位置
    private MyViewHolder openmvh;// 存放当前已经拉开item的指针
    private int screenWidth;// 屏幕宽度

    public AdapterForCaijiToolsItem(CaijiToolsActivity context, ArrayList<GoodSearchInfoPojo.Info> mData, RecyclerView rv, SwipeRefreshLayout swipe) {
        super();
        this.context = context;
        this.mData = mData;
        lf = LayoutInflater.from(context);
        this.swipe = swipe;
        // The handler field is static and each new adapter replaces it, so delete replies reach
        // the most recently created adapter.
        handler = new MyHandler(this);
        screenWidth = CommonUtils.getWidth(this.context);
        rv.setOnTouchListener(new RvTouchListener());
    }

    /**
     * 功能 :   handler的消息
     */
    public static MyHandler handler;
    /**
     * Handles the reply to a delete: arg1 of 0 means success, and any other value shows msg.obj as
     * the error text.
     */
    private void handlMessage(Message msg) {
        switch (msg.what) {
            case 1://删除工具
                // The index is looked up from the stored item rather than from pos, so it is still
                // correct if the list changed while the request ran.
                int pos = mData.indexOf(removingItem);
                removingItem = null;
                if(msg.arg1 == 0 && pos != -1){
                    mData.remove(pos);
                    notifyItemRemoved(pos);
                    // Rows after the removed one were bound with their old positions captured in
                    // listeners, so they are rebound; e.g. with 5 rows, removing index 2 leaves
                    // size 4 and rebinds indexes 2 and 3.
                    if(pos != mData.size()){
                        notifyItemRangeChanged(pos, mData.size()-pos);
                    }
                    // An empty list triggers the activity's refresh as well as the toast.
                    if(mData.size() == 0){
                        context.onRefresh();
                        Constant.showToast(context, "删除成功");
                    }else {
                        Constant.showToast(context, "删除成功");
                    }
                }else if(msg.arg1 == 0){
                    Constant.showToast(context, "删除成功");
                }else {
                    Constant.showToast(context, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData==null? 0:mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder created for one position is never
        // rebound to a different position's type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_caijitool_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh=(MyViewHolder) holder;

        mvh.hsv.smoothScrollTo(0, 0);// 重置条目状态（防止ItemView的错乱）

        // 处理自适应
        ViewGroup.LayoutParams lp=mvh.mainlayout.getLayoutParams();
        // The content is made exactly one screen wide, so the delete button beside it inside the
        // scroll view starts off screen and is shown only by scrolling.
        lp.width= screenWidth;// item宽度设为屏幕宽度
        mvh.mainlayout.setLayoutParams(lp);

        // Every listener set here keeps the bind-time position, which is why removals must rebind
        // the rows that follow.
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));// 这里的监听是处理横向滑动和item点击事件的整合部分

        mvh.canclebutton.setOnClickListener(new ItemClickListener(position, mvh));

        mvh.mainlayout.setOnClickListener(new ItemClickListener(position, mvh));

        mvh.ivSeeBigImg.setOnClickListener(new ItemClickListener(position, mvh));

        if(!TextUtils.isEmpty(mData.get(position).getImgAddress())){
            mvh.ivSeeBigImg.setVisibility(View.VISIBLE);
        }else {
            mvh.ivSeeBigImg.setVisibility(View.GONE);
        }

        Constant.displayImageByWonderfulGlide(context, Constant.getPhotoPixelUrl(mData.get(position).getImgAddress()), R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, mvh.ivImg);
        mvh.tvName.setText(mData.get(position).getPickTollName());//名称
        mvh.tvTiJi.setText("满载体积：" + mData.get(position).getPickTollLength() + "cm×" + mData.get(position).getPickTollWidth() + "cm×" + mData.get(position).getPickTollHeight() +"cm");//体积
        // parseDouble throws NumberFormatException if the ratio is present but not numeric. An
        // empty ratio or weight leaves that TextView's text unchanged.
        if(!TextUtils.isEmpty(mData.get(position).getClearanceRatio())){
            mvh.tvKongXi.setText("空隙率：" + Constant.df.format(Double.parseDouble(mData.get(position).getClearanceRatio())) + "%");//空隙率
        }
        if(!TextUtils.isEmpty(mData.get(position).getPickTollWeight())){
            mvh.tvZaiZhong.setText("载重：" + mData.get(position).getPickTollWeight() + "Kg");//载重
        }

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainlayout,linearLayoutInHsv;
        private HorizontalScrollView hsv;
        private TextView canclebutton;
        private ImageView ivImg, ivSeeBigImg;
        private TextView tvName,tvTiJi,tvKongXi,tvZaiZhong;

        public MyViewHolder(View view) {
            super(view);
            ivImg = (ImageView)view.findViewById(R.id.ivImg);
            // The tag is stored under R.id.glideTagKey on the thumbnail view before any image is
            // loaded into it.
            ivImg.setTag(R.id.glideTagKey, "圆角");
            ivSeeBigImg = (ImageView)view.findViewById(R.id.ivSeeBigImg);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTiJi = (TextView) view.findViewById(R.id.tvTiJi);
            tvKongXi = (TextView) view.findViewById(R.id.tvKongXi);
            tvZaiZhong = (TextView) view.findViewById(R.id.tvZaiZhong);
            canclebutton = (TextView) view.findViewById(R.id.canclebutton);
            mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout)view.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) view.findViewById(R.id.hrv);
        }
    }

    /**
     * 功能 : RecyclerView的Item里面的控件的监听事件
     */
    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private MyViewHolder mvh;

        public ItemClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // The view passed in decides the action: the row body opens the editor, the delete
            // button opens the confirmation, and the eye icon opens the enlarged image.
            if (v == mvh.mainlayout){
                Intent intent = new Intent(context, CaijiAddToolsActivity.class);
                intent.putExtra("addTools", mData.get(position));
                // The activity gets this row's record under "addTools" and receives the result
                // with request code 102.
                context.startActivityForResult(intent, 102);
            }
            if (v == mvh.canclebutton) {
                // The open state is cleared because the confirmation popup takes over; pos is
                // written before the popup opens because removeData reads it later.
                openedposition = -1;
                openmvh = null;
                pos = position;
                cancleAllChe();
            }
            if(v == mvh.ivSeeBigImg){
                pos = position;
                seeBigImg();
            }
        }
    }


    /**
     * 功能 :RecyclerView里Item的触摸监听事件，处理横向滑动和item点击事件
     */
    private class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder ch;
        public int position;

        public ItemTouchListener(MyViewHolder ch, int position) {
            super();
            this.position = position;
            this.ch = ch;
        }

        /**
         * Only MOVE, CANCEL and UP are handled; returning false for the others lets the
         * HorizontalScrollView scroll itself normally.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:// 滑动时禁止SwipeRefreshLayout的触摸事件
                    // 如果openedposition！=-1且不是当前条目，那么证明有其他条目被拉开，那就应该弹回去
                    if (openedposition != -1 && openedposition != position && openmvh != null) {

                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // This stops a sideways drag from also starting pull-to-refresh. It is
                    // re-enabled on ACTION_UP or ACTION_CANCEL.
                    swipe.setEnabled(false);//SwipeRefreshLayout禁用触摸事件
                    break;

                case MotionEvent.ACTION_CANCEL:
                    swipe.setEnabled(true);
                    break;

                case MotionEvent.ACTION_UP:// 放开了

                    // 判断如果 当前已经有条目被拉开，用户却点击了其他条目，那么应该回弹拉开的条目
                    if (openedposition != -1 && openedposition != position && openmvh != null) {

                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;


                    }

                    // 获取删除按钮的布局参数
                    ViewGroup.LayoutParams lp = ch.canclebutton
                            .getLayoutParams();
                    // 一旦发现滑动距离过半，就打开
                    if (ch.hsv.getScrollX() >= (lp.width / 2)) {

                        // Example: with a delete button 200 px wide, a release at scrollX 120
                        // passes the 100 px threshold, and the row snaps to the content overflow,
                        // i.e. linearLayoutInHsv's right edge minus mainlayout's right edge.
                        ch.hsv.smoothScrollTo((ch.linearLayoutInHsv.getRight()-ch.mainlayout.getRight()), 0);
                        openedposition = position;
                        openmvh = ch;
                    }

                    // 一旦发现滑动距离不足半，就回弹
                    if (ch.hsv.getScrollX() < (lp.width / 2)) {
                        // This is checked after the open branch, and it collapses the row and
                        // clears the open state when the drag stopped short of half the button
                        // width.
                        ch.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    swipe.setEnabled(true);// 先复位，恢复SwipeRefreshLayout的触摸事件
                    return true;// 消费ACTION_UP事件
            }
            return false;
        }
    }

    /**
     * 功能 :RecyclerView外部的列表的滑动事件，处理已经拉开的横向拉条这时候应该恢复到原位
     */
    private class RvTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 列表滑动时，将已经拉开的条目弹回去
                    // 需要判断openedposition != -1 否则刚启动的时候openmvh是null，那是有问题的
                    if (openedposition != -1) {
                        if (openmvh != null){
                            // The target is the delete button's left minus the inner layout's
                            // right, which is at or left of zero, so the open row scrolls back to
                            // its start.
                            openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.linearLayoutInHsv.getRight(), 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                        // Consuming this move stops the list scrolling on the same gesture that
                        // closes the row; later moves pass through because openedposition is now
                        // -1.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
    }

    /*
     * popupwindow的消失监听事件
     */
    @Override
    public void onDismiss() {
        // Runs for both popups, undoing the 0.5 dimming set when each opened, and dropping pop so
        // the next popup starts fresh.
        Constant.changeWindowAlpha(context, (float) 1.0);
        pop = null;
    }

    private PopupWindow pop;//popupwindow弹窗
    /**
     * This is static, so it is shared by all adapter instances. A click stores the row here before
     * the dialog opens. removeData and seeBigImg read it later, so it must still name the same
     * row by then.
     */
    private static int pos;
    // The item whose delete request is in flight; the reply looks it up in mData.
    private GoodSearchInfoPojo.Info removingItem;
    //弹出移除拣货工具的确认弹窗
    private void cancleAllChe() {
        // The window is dimmed before the popup is built; onDismiss resets it to 1.0.
        Constant.changeWindowAlpha(context, (float) 0.5);
        View popvView = context.getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tishitv = (TextView) popvView.findViewById(R.id.tishitv);
        TextView okbutton = (TextView) popvView.findViewById(R.id.ok);
        tishitv.setText("移除选中的拣货工具");
        tishitv.setTextColor(Color.parseColor("#000000"));
        okbutton.setText("移    除");
        okbutton.setTextColor(Color.parseColor("#EC7574"));
        //取消点击
        popvView.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            public void click(View v) {
                pop.dismiss();
            }
        });
        //确定点击
        popvView.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            public void click(View v) {
                // removeData reads pos and mData before dismissal, so the request is built from
                // the row that was clicked.
                removeData();//删除指定位置的item
                pop.dismiss();
            }
        });

        // The popup is focusable and fills the screen, and outside touches do not dismiss it, so
        // the user must choose cancel or remove.
        pop = new PopupWindow(popvView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this); // onDismiss
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored on the activity's relativeMain view, so that view must already be
        // attached when a row is clicked.
        pop.showAtLocation(context.relativeMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Holding the adapter weakly lets a pending reply arrive after the adapter is gone; such a
     * message is then ignored.
     */
    public static class MyHandler extends Handler {
        /**
         * The reference is static, so each new MyHandler points every handler instance at the
         * newest adapter.
         */
        private static WeakReference<AdapterForCaijiToolsItem> weakReference;

        private MyHandler(AdapterForCaijiToolsItem context){
            weakReference=new WeakReference<AdapterForCaijiToolsItem>(context);
        }

        public void handleMessage(Message msg) {
            AdapterForCaijiToolsItem frag = weakReference.get();
            if (frag != null){
                frag.handlMessage(msg);
            }
        }
    }

    //删除工具
    private void removeData() {
        // Without a network, only a toast is shown, and removingItem and the list are left
        // unchanged.
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            // The body is form-encoded with the record id and the current user's id and name from
            // LocalData as the updater.
            String params = "id="+mData.get(pos).getId()+"&updateBy.id="+LocalData.getUserInfo().id+"&updateBy.name="+LocalData.getUserInfo().name;
            // The item is remembered before the request starts, so handlMessage can find its
            // current index in mData when the reply arrives.
            removingItem = mData.get(pos);
            // Message what is 1, matching the delete case in handlMessage, and the task runs on
            // the shared thread pool.
            new DifferentAsyncTaskRequestInfoM(Constant.getCookie(context, Constant.domain),  "POST", params,
                    "pickTollCollectInfo/deletePickTollCollectInfo", handler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    //点击了查看大图
    private void seeBigImg() {
        Constant.changeWindowAlpha(context, (float) 0.5);
        View popvView = context.getLayoutInflater().inflate(R.layout.popwindowforcaijiseebigimg, null, false);
        TextView tvSeeName =  (TextView) popvView.findViewById(R.id.tvSeeName);
        TextView tvSeeCode =  (TextView) popvView.findViewById(R.id.tvSeeCode);
        TextView tvSeeUnit =  (TextView) popvView.findViewById(R.id.tvSeeUnit);
        ImageView bigImg =  (ImageView) popvView.findViewById(R.id.ivSeeImg);

        tvSeeName.setText(mData.get(pos).getPickTollName());//名称
        tvSeeCode.setText("满载体积：" + mData.get(pos).getPickTollLength() + "cm×" + mData.get(pos).getPickTollWidth() + "cm×" + mData.get(pos).getPickTollHeight() + "cm");//体积
        String ratio = mData.get(pos).getClearanceRatio();
        // For example, a ratio of "12.5" becomes "空隙率：" plus Constant.df's format of 12.5 plus
        // "%"; an empty ratio leaves just the label.
        String kongXi = TextUtils.isEmpty(ratio) ? "空隙率：" : "空隙率：" + Constant.df.format(Double.parseDouble(ratio)) + "%";
        if(!TextUtils.isEmpty(mData.get(pos).getPickTollWeight())){
            // The weight is appended only when it is present; the clearance ratio label is always shown.
            tvSeeUnit.setText(kongXi + "       载重：" + mData.get(pos).getPickTollWeight() + "Kg");//载重
        }else {
            tvSeeUnit.setText(kongXi);
        }
        // The enlarged image is loaded only when the record has an address; otherwise the
        // ImageView keeps what the layout gives it.
        if(!TextUtils.isEmpty(mData.get(pos).getImgAddress())){
            Constant.displayImageByWonderfulGlide(context, Constant.getPhotoPixelUrl(mData.get(pos).getImgAddress()), R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, bigImg);
        }

        //点击屏幕关闭弹窗
        popvView.findViewById(R.id.genlayout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // Unlike the delete confirmation, this popup allows outside touches, and a tap on
        // genlayout also closes it.
        pop = new PopupWindow(popvView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(this); // onDismiss
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(context.relativeMain, Gravity.CENTER, 0, 0);
    }
}
