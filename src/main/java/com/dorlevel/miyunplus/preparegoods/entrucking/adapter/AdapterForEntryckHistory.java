/*
 * Shows loading bills in a read-only history list that reuses the live list's row layout. In each
 * bound row, the discard button and checkbox are hidden, the main row gets a fixed height, and no
 * swipe or touch handling is attached. The arrow opens the history transfer list for the item. The
 * plate number is shown only when the item has one.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListHistoryActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListHistoryActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckListRightPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * Unlike the live list, this adapter has no handler and no open-row state.
 */
public class AdapterForEntryckHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private EntruckingBillListHistoryActivity context;//上下文
    private List<EntruckListRightPojo.EntruckListRightItemPojo> mData;//数据源
    private LayoutInflater inflater;
    private SwipeRefreshLayout swipe;
    private static int pos;


    public AdapterForEntryckHistory(EntruckingBillListHistoryActivity context, List<EntruckListRightPojo.EntruckListRightItemPojo> list, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        mData = list;
        swipe = swipeRefreshLayout;
        inflater = LayoutInflater.from(context);
    }

    //确定item View视图以及ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CutomHolder cutomHolder = new CutomHolder(inflater.inflate(R.layout.item_adapter_entruckright, parent, false));
        return cutomHolder;
    }

    //设置视图  holder可以分配到复用的holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        ViewGroup.LayoutParams layoutParams = mvh.rlMain.getLayoutParams();
        // 120 dp is turned into pixels for the device density before being set as the row height.
        layoutParams.height = Constant.dip2px(context, 120);
        mvh.rlMain.setLayoutParams(layoutParams);
        // Both are hidden on every bind, because history rows can be neither discarded nor
        // selected.
        mvh.canclebutton.setVisibility(View.GONE);
        mvh.cb.setVisibility(View.GONE);
        //设置监听
        mvh.tvLuxian.setText(mData.get(position).getRouteName().replace(",", "\n"));
        mvh.tvOrderNo.setText(mData.get(position).getZcOrderno());
        mvh.tvTime.setText(mData.get(position).getCreateDate());
        mvh.tvLuXianName.setText(mData.get(position).getCreateUser());
        mvh.ivArrow.setOnClickListener(new ItemClickListener(position, mvh));
        // Null or empty numb hides the plate view; otherwise the value is shown trimmed of
        // surrounding spaces.
        if (!TextUtils.isEmpty(mData.get(position).getNumb())) {
            mvh.tvChePai.setOnClickListener(new ItemClickListener(position, mvh));
            mvh.tvChePai.setVisibility(View.VISIBLE);
            mvh.tvChePai.setText(mData.get(position).getNumb().trim());
        } else {
            mvh.tvChePai.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Same layout fields as the live adapter's holder, with a plate TextView added and no print
     * icon.
     */
    class CutomHolder extends RecyclerView.ViewHolder {
        //可划动的水平ScrollView
        private HorizontalScrollView hsv;
        //显示编号的TextView
        private TextView tvOrderNo;
        //跳转按钮
        private LinearLayout ivArrow;
        //checkbox
        private CheckBox cb;
        //显示线路的TextView
        private TextView tvLuxian;
        private TextView canclebutton;//废弃按钮
        private LinearLayout linearLayoutInHsv;//放在HSV里面的LinearLayout
        //item的主布局  设置item宽度时候用
        private LinearLayout mainlayout;
        private LinearLayout rlMain;
        private RelativeLayout linearCb;
        //显示时间的TextView
        private TextView tvTime;
        private TextView tvLuXianName;
        private TextView tvChePai;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            tvOrderNo = (TextView) itemView.findViewById(R.id.orderno);
            tvLuxian = (TextView) itemView.findViewById(R.id.tvLuxian);
            tvTime = (TextView) itemView.findViewById(R.id.time);
            tvChePai = (TextView) itemView.findViewById(R.id.tvChePai);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            linearCb = (RelativeLayout) itemView.findViewById(R.id.linear_cb);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
            ivArrow = (LinearLayout) itemView.findViewById(R.id.iv_arrow);
            tvLuXianName = (TextView) itemView.findViewById(R.id.tvLuxianName);
        }
    }


    //item的点击监听
    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // Of the views given this listener, only the arrow starts an activity; it passes the
            // same extra keys the live list uses for its transfer screen.
            if (v == mvh.ivArrow) {
                Intent intent = new Intent(context, ZhuanCheListHistoryActivity.class);
                intent.putExtra("titleOrderno", mData.get(position).getZcOrderno());
                intent.putExtra("loadingId", mData.get(position).getLoadingId());
                intent.putExtra("tDeliverySchemeId", mData.get(position).gettDeliverySchemeId());
                context.startActivity(intent);
            }
        }
    }
}
