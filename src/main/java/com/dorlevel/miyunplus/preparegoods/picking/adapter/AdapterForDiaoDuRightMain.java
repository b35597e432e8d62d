/*
 * Shows one row per date group of dispatch orders, each with a date label, its order count, an
 * all-select checkbox and a nested list. Tapping a row's all-select area sets or clears every
 * order in that group and copies the flag onto the entry at the left adapter's selected position
 * in the activity's LeftPojoList and rightPojosAll. It then calls refreshBottomContent, which
 * recomputes group flags from their orders, collects distinct checked customer names into the
 * activity's resetList and rewrites the activity's bottom bar. State is shared by writing straight
 * into the activity's public lists and views, so each change ends with notifyDataSetChanged on
 * this adapter or on the left adapter.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoDuListActivity2;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterForDiaoDuRightMain extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private List<DiaoduPojo.DataBean.DataListBean> mData;
    private DiaoDuListActivity2 activity;
    private AdapterForDiaoDuRight adapter;
    /**
     * Produces the same yyyy-MM-dd form as a group's create date, so the two can be compared as
     * strings to detect today.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the label of the row being bound; because it is a field, it keeps its last value
     * between binds.
     */
    private String date;

    public AdapterForDiaoDuRightMain(DiaoDuListActivity2 activity, List<DiaoduPojo.DataBean.DataListBean> mData) {
        this.mData = mData;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Each holder's constructor sets these, so they point at the views of the most recently
     * created holder.
     */
    public CheckBox allchosecb1;
    public TextView allchosetv1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapterfor_diaodurightmain, null, false));
    }

    /**
     * Reassigned on every bind, so it refers to the holder bound last.
     */
    CutomHolder cutomHolder;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder mvh = (CutomHolder) holder;
        cutomHolder = mvh;
        try {
            // A date equal to today's formatted date shows the today label, and one that
            // Constant.IsYesterday accepts shows the yesterday label. Any other date shows as it
            // is. If IsYesterday throws ParseException, date keeps whatever the previous bind left
            // in it.
            if (mData.get(position).getCateateDate().equals(sdf.format(new Date()))){
                date="今天";
            }else if (Constant.IsYesterday(mData.get(position).getCateateDate())){
                date="昨天";
            }else {
                date=mData.get(position).getCateateDate();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For example, a group created today with 5 orders reads as the today label followed by
        // (5).
        mvh.tvName.setText(date + "(" + mData.get(position).getOrderSize() + ")");
        // The checkbox and its text color come from the group's stored flag on every bind, black
        // when checked and light gray when not, so a recycled holder never keeps a stale state.
        if (mData.get(position).isCheck()) {
            mvh.allchosecb.setChecked(true);
            mvh.allchosetv.setTextColor(Color.parseColor("#000000"));
        } else {
            mvh.allchosecb.setChecked(false);
            mvh.allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
        }

        // A fresh layout manager is set on every bind, and nested scrolling is off so the outer
        // list does the scrolling. The inner adapter is notified only when it is non-null.
        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        mvh.recyclerView.setLayoutManager(manager1);
        mvh.recyclerView.setNestedScrollingEnabled(false);
        mvh.recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The listener captures the bind-time position; every change calls notifyDataSetChanged,
        // so rows are rebound and get fresh listeners.
        mvh.allchoselayout.setOnClickListener(new ItemClickListener(position, mvh));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Handles taps on a group's all-select area, throttled by NoFastClickListener, using the
     * position and holder captured at bind time.
     */
    private class ItemClickListener extends NoFastClickListener {

        private CutomHolder ch;
        private int position;

        public ItemClickListener(int position, CutomHolder ch) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public void click(View view) {

            if (view == ch.allchoselayout) {
                // The search list is emptied first, so refreshBottomContent skips its
                // name-matching pass and works only from the order flags set here.
                activity.rightPojosSearch.clear();
                // The checkbox still shows the state from before the tap, so checked means this
                // tap deselects the group and unchecked means it selects it.
                if (ch.allchosecb.isChecked()) {
                    for (DiaoduPojo.DataBean.OrderData bean : mData.get(position).getOrderData()) {
                        bean.setCheck(false);
                    }
                    // Only the index equal to the left adapter's selected position is changed. The
                    // loop runs over LeftPojoList but also indexes rightPojosAll, so both lists
                    // must reach that index.
                    for (int i = 0; i < activity.LeftPojoList.size(); i++) {
                        if (i == activity.leftAdapter.getSelectPos()) {
                            activity.rightPojosAll.get(i).setAllCheck(false);
                            activity.rightPojosAll.get(i).setCheck(false);
                            activity.LeftPojoList.get(i).setAllCheck(false);
                            activity.LeftPojoList.get(i).setCheck(false);
                        }
                    }
                    // Clears the flag of every route, not just the selected one, that still has at
                    // least one unchecked delivery point.
                    for (int i = 0; i < activity.rightPojosAll.size(); i++) {
                        for (int i1 = 0; i1 < activity.rightPojosAll.get(i).getDeliveryPointList().size(); i1++) {
                            if (!activity.rightPojosAll.get(i).getDeliveryPointList().get(i1).isCheck()) {
                                activity.rightPojosAll.get(i).setCheck(false);
                                activity.leftAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    ch.allchosecb.setChecked(false);
                    ch.allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                    notifyDataSetChanged();
                    refreshBottomContent(false);
                } else {
                    for (DiaoduPojo.DataBean.OrderData bean : mData.get(position).getOrderData()) {
                        bean.setCheck(true);
                    }
                    for (int i = 0; i < activity.LeftPojoList.size(); i++) {
                        if (i == activity.leftAdapter.getSelectPos()) {
                            activity.rightPojosAll.get(i).setAllCheck(true);
                            activity.rightPojosAll.get(i).setCheck(true);
                            activity.LeftPojoList.get(i).setAllCheck(true);
                            activity.LeftPojoList.get(i).setCheck(true);
                        }
                    }
                    // Mirrors the clearing pass: any route with at least one checked delivery
                    // point is flagged as checked.
                    for (int i = 0; i < activity.rightPojosAll.size(); i++) {
                        for (int i1 = 0; i1 < activity.rightPojosAll.get(i).getDeliveryPointList().size(); i1++) {
                            if (activity.rightPojosAll.get(i).getDeliveryPointList().get(i1).isCheck()) {
                                activity.rightPojosAll.get(i).setCheck(true);
                                activity.leftAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    ch.allchosecb.setChecked(true);
                    ch.allchosetv.setTextColor(Color.parseColor("#000000"));
                    notifyDataSetChanged();
                    // Passing false leaves the selected route's flags as set above;
                    // refreshBottomContent can still clear them if no order ends up checked.
                    refreshBottomContent(false);
                }
            }
        }
    }

    /**
     * Rebuilds group flags and the bottom bar from the orders' check flags; with mBooleanCheck
     * true it first flags the selected left route as checked. Any exception, including an index
     * error on an empty list or an empty first group, is caught and printed, and the bottom bar is
     * left as it was.
     */
    public void refreshBottomContent(boolean mBooleanCheck) {
        List<String> stringList = new ArrayList<>();
        // When the activity holds search results, every order whose customer name equals a
        // result's name is checked. The LeftPojoList entry at the same index as that order's group
        // is also flagged. Names are compared with equals, so matches in several groups are all
        // checked.
        if (activity.rightPojosSearch.size() > 0) {
            for (int j = 0; j < activity.rightPojosSearch.size(); j++) {
                for (int i = 0; i < mData.size(); i++) {
                    for (int i1 = 0; i1 < mData.get(i).getOrderData().size(); i1++) {
                        if (activity.rightPojosSearch.get(j).getCustomerName().equals(mData.get(i).getOrderData().get(i1).getCustomerName())) {
                            activity.LeftPojoList.get(i).setCheck(true);
                            activity.leftAdapter.notifyDataSetChanged();
                            mData.get(i).getOrderData().get(i1).setCheck(true);
                            this.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        try {
            if (mBooleanCheck) {
                activity.LeftPojoList.get(activity.leftAdapter.getSelectPos()).setCheck(true);
                activity.rightPojosAll.get(activity.leftAdapter.getSelectPos()).setCheck(true);
                activity.leftAdapter.notifyDataSetChanged();
            }
            stringList.clear();
            activity.resetList.clear();
            // m and z end at the last checked order; if no order is checked they stay 0 and point
            // at the first order of the first group.
            int m = 0;
            int z = 0;
            for (int i = 0; i < mData.size(); i++) {
                for (int i1 = 0; i1 < mData.get(i).getOrderData().size(); i1++) {
                    if (mData.get(i).getOrderData().get(i1).isCheck()) {
                        stringList.add(mData.get(i).getOrderData().get(i1).getCustomerName());
                        m = i;
                        z = i1;
                    } else {
                        // A single unchecked order is enough to clear its group's flag.
                        mData.get(i).setCheck(false);
                    }
                }
            }

            // Sets the flag again for groups whose orders are all checked. A group with no orders
            // enters neither loop, so its flag is left unchanged.
            for (int m1 = 0; m1 < mData.size(); m1++) {
                for (int z1 = 0; z1 < mData.get(m1).getOrderData().size(); z1++) {
                    if (isSelectAllChild(mData.get(m1).getOrderData())) {
                        mData.get(m1).setCheck(true);
                    }
                }
            }

            // count the checked routes in the left list
            int num=0;
            // Indexes LeftPojoList up to the size of rightPojosAll, so LeftPojoList must be at
            // least that long.
            for (int i5 = 0; i5 <activity. rightPojosAll.size(); i5++) {
                if (activity.LeftPojoList.get(i5).isCheck()){
                    num++;
                }
            }

            // Fills resetList with distinct names in first-seen order; checked names A, B, A give
            // resetList A, B and a count of 2.
            quChong(stringList);

            // The last checked order stands in for whether anything is checked. For example, group
            // 0 with orders A and B checked and group 1 with C unchecked leaves m=0 and z=1. The
            // bar then reports the checked route count and 2 delivery points in white on orange,
            // and both totals are stored on the activity.
            if ((mData.get(m).getOrderData().get(z).isCheck())) {
                activity.totalLuxxian = num;
                activity.totalKKehu = activity.resetList.size();
                activity.tvBottom.setText("选择 " + num + "条路线 " + "共" + activity.resetList.size() + "个配送点，下一步");
                activity.tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
                activity.cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            } else {
                // Nothing is checked: the selected route's flags are cleared in both activity
                // lists, and the bar shows its prompt in gray on light gray.
                activity.LeftPojoList.get(activity.leftAdapter.getSelectPos()).setCheck(false);
                activity.rightPojosAll.get(activity.leftAdapter.getSelectPos()).setCheck(false);
                activity.leftAdapter.notifyDataSetChanged();
                activity.tvBottom.setText("请选择配送点");
                activity.tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                activity.cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
            }

            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  不排序的list集合去重
    private void quChong(List<String> list) {
        // Appends to resetList without clearing it, so the caller must clear it first, as
        // refreshBottomContent does.
        Set set = new HashSet();
        for (String integer : list) {
            if (set.add(integer))
                activity.resetList.add(integer);
        }
    }

    /**
     * @param data 集合数据
     * @return 判断 是否 全选， 每次对 集合判断
     */
    private static boolean isSelectAllGroup(List<DiaoduPojo.DataBean> data) {
        // Also returns true for an empty list.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every order in the list is checked; an empty list also gives true.
     */
    private static boolean isSelectAllChild(List<DiaoduPojo.DataBean.OrderData> data) {
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holder for one date group; its constructor also hands its checkbox and label to the
     * adapter's allchosecb1 and allchosetv1 fields.
     */
    public class CutomHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private RecyclerView recyclerView;
        private LinearLayout allchoselayout;
        private CheckBox allchosecb;
        private TextView allchosetv;

        public CutomHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.item_time_line_txt2);
            recyclerView = v.findViewById(R.id.recycler);
            allchoselayout = v.findViewById(R.id.allchoselayout);
            allchosecb = v.findViewById(R.id.allchosecb);
            allchosetv = v.findViewById(R.id.allchosetv);
            allchosecb1 = allchosecb;
            allchosetv1 = allchosetv;
        }
    }

    public int num;

}
