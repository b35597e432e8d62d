/*
 * Shows a list of ListDetail entries as a vertical timeline, oldest first. The constructor sorts
 * the caller's list in place by its time string, and getItemViewType then picks one of three row
 * layouts per entry. An entry with an order number gets a sales row labelled 销售, an entry whose
 * time equals signTime gets a combined row with a 巡店 block and a 打卡 block, and any other entry
 * gets a plain 巡店 row. onBindViewHolder fills the matching holder, highlights the last (latest)
 * row, and builds a nested image grid whose column count comes from flag. Tapping a sales row
 * opens SellInfoActivity for that entry's order id.
 */
package com.dorlevel.miyunplus.signin.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.performancemanagement.SellInfoActivity;
import com.dorlevel.miyunplus.signin.activity.SignInTimeActivity;
import com.dorlevel.miyunplus.signin.pojo.TimeLinePojo.List.ListDetail;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 时间轴Adapter
 */
public class SignInTimeLineDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, grid layout managers, the nested image adapters and starting
     * SellInfoActivity.
     */
    private SignInTimeActivity activity;
    private LayoutInflater inflater;
    /**
     * The same list object the caller passes in; the constructor reorders it, so the caller also
     * sees the sorted order.
     */
    private List<ListDetail> mData;
    /**
     * Reassigned on every bind of a row with images, so it only refers to the adapter of the most
     * recently bound row.
     */
    private SignInImageAdapter imageAdapter;
    /**
     * signTime is compared by exact string equality with each entry's time to find the combined
     * row; name is handed to every SignInImageAdapter.
     */
    private String signTime, name;
    /**
     * A value of 1 gives a 4-column grid and 2 gives a 3-column grid; any other value leaves the
     * nested RecyclerView's layout manager as it was.
     */
    private int flag;//根据返回flag来判断九宫格显示样式

    public SignInTimeLineDetailsAdapter(SignInTimeActivity activity, List<ListDetail> mData, String signTime, String name, int flag) {
        this.activity = activity;
        this.mData = mData;
        this.signTime = signTime;
        this.name = name;
        this.flag = flag;
        inflater = LayoutInflater.from(activity);
        // Sorting here, before any binding, makes position order equal time order; the last-row
        // highlight in onBindViewHolder relies on this.
        sspMerchantSort(mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 maps to signin_time_layout1, 2 to
        // signin_time_layout3, and 0 (or any other value) to signin_time_layout2.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.signin_time_layout1, null);
            return new CustomViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.signin_time_layout3, null);
            return new CustomViewHolder3(view);
        } else {
            View view = inflater.inflate(R.layout.signin_time_layout2, null);
            return new CustomViewHolder2(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CustomViewHolder) {
            final CustomViewHolder viewHolder = (CustomViewHolder) holder;
            // After the ascending sort the last position holds the latest entry, so only it gets
            // shape_round3 with white time text. Every other row is set back to shape_round5 and
            // grey, which matters because holders are reused.
            if (mData.size() - 1 == position) {
                viewHolder.linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.shape_round3));
                viewHolder.tvTime.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                viewHolder.linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.shape_round5));
                viewHolder.tvTime.setTextColor(activity.getResources().getColor(R.color.color_666666));
            }
            // Takes characters 10 to 15 of a "yyyy-MM-dd HH:mm:ss" string, that is the space
            // followed by HH:mm. The time must be at least 16 characters long or substring throws.
            viewHolder.tvTime.setText(mData.get(position).getTime().substring(10, 16));
            viewHolder.tvName.setText("销售");
            if (mData.get(position).getCount() == 0) {
                viewHolder.tvNum.setText("商品：0");
            } else {
                viewHolder.tvNum.setText("商品：" + mData.get(position).getCount());
            }
            // Only the amount, formatted by Constant.df00, sits inside the red font tag, so
            // Html.fromHtml colours the number but not the 合计 label.
            viewHolder.tvPrice.setText(Html.fromHtml("合计：" + "<font color='#FF0000'>" + Constant.df00.format(mData.get(position).getSalesMoney()) + "</font>"));//赋值
            // The first row hides its connector line.
            if (position == 0) {
                viewHolder.line.setVisibility(View.GONE);
            }
            // A new listener is made on each bind and captures this position, which ItemOnclick
            // uses to look up the order id.
            viewHolder.relativeLayout.setOnClickListener(new ItemOnclick(position));
        } else if (holder instanceof CustomViewHolder2) {
            final CustomViewHolder2 cvh = (CustomViewHolder2) holder;
            if (mData.size() - 1 == position) {
                cvh.linearLayout2.setBackground(activity.getResources().getDrawable(R.drawable.shape_round3));
                cvh.tvTime2.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                cvh.linearLayout2.setBackground(activity.getResources().getDrawable(R.drawable.shape_round5));
                cvh.tvTime2.setTextColor(activity.getResources().getColor(R.color.color_666666));
            }
            cvh.tvTime2.setText(mData.get(position).getTime().substring(10, 16));
            cvh.tvName2.setText("巡店");
            cvh.tvText2.setText(mData.get(position).getRemark());
            if (flag == 1) {
                cvh.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            } else if (flag == 2) {
                cvh.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            }
            // A fresh SignInImageAdapter is built on each bind. When the entry has no image list,
            // nothing is set on the nested RecyclerView here.
            if (mData.get(position).getImageList() != null) {
                imageAdapter = new SignInImageAdapter(activity, mData.get(position).getImageList(), name);
                cvh.recyclerView.setAdapter(imageAdapter);
            }
            if (position == 0) {
                cvh.line.setVisibility(View.GONE);
            }
        } else if (holder instanceof CustomViewHolder3) {
            // The combined row holds two blocks. The upper 巡店 block (views with the 0 suffix) is
            // filled the same way as the plain row, and the lower 打卡 block shows the entry's
            // location.
            final CustomViewHolder3 cvh1 = (CustomViewHolder3) holder;
            if (mData.size() - 1 == position) {
                cvh1.linearLayout20.setBackground(activity.getResources().getDrawable(R.drawable.shape_round3));
                cvh1.tvTime20.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                cvh1.linearLayout20.setBackground(activity.getResources().getDrawable(R.drawable.shape_round5));
                cvh1.tvTime20.setTextColor(activity.getResources().getColor(R.color.color_666666));
            }
            cvh1.tvTime20.setText(mData.get(position).getTime().substring(10, 16));
            cvh1.tvName20.setText("巡店");
            cvh1.tvText20.setText(mData.get(position).getRemark());
            if (flag == 1) {
                cvh1.recyclerView0.setLayoutManager(new GridLayoutManager(activity, 4));
            } else if (flag == 2) {
                cvh1.recyclerView0.setLayoutManager(new GridLayoutManager(activity, 3));
            }
            if (mData.get(position).getImageList() != null) {
                imageAdapter = new SignInImageAdapter(activity, mData.get(position).getImageList(), name);
                cvh1.recyclerView0.setAdapter(imageAdapter);
            }

            // The 打卡 block always uses the non-highlighted style and the same HH:mm time as the
            // block above it, whatever the position.
            cvh1.linearLayout3.setBackground(activity.getResources().getDrawable(R.drawable.shape_round5));
            cvh1.tvTime3.setTextColor(activity.getResources().getColor(R.color.color_666666));
            cvh1.tvTime3.setText(mData.get(position).getTime().substring(10, 16));
            cvh1.tvName3.setText("打卡");
            cvh1.tvText3.setText(mData.get(position).getLocation());
        }
    }


    /**
     * 将list里面的时间先后循序弄好
     */
    private void sspMerchantSort(List<ListDetail> list) {
        // Sorts ascending by parsed time. For two times on the same day ending in 09:00:00 and
        // 08:30:00, compare returns 1, so the 08:30 entry comes first.
        Collections.sort(list, new Comparator<ListDetail>() {
            @Override
            public int compare(ListDetail bean, ListDetail t1) {
                // A new formatter is made for each comparison. The pattern must match the start of
                // getTime(), the same layout the substring(10, 16) reads rely on.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date1 = sdf.parse(bean.getTime());
                    Date date2 = sdf.parse(t1.getTime());
                    if (date1.getTime() > date2.getTime()) {
                        return 1;
                    } else if (date1.getTime() < date2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The order number is checked first, so an entry with an order number is a sales row even
        // if its time equals signTime. Non-sales entries need a non-null time for the equals call.
        if (mData.get(position).getOrderNo() != null) {
            return 1;//销售显示样式
        } else if (mData.get(position).getTime().equals(signTime)) {  //代表出勤时间的对象
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holder for signin_time_layout1; relativeLayout is the tap target that ItemOnclick listens
     * on.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime, tvName, tvNum, tvPrice;
        private LinearLayout linearLayout;
        private View line;
        private RelativeLayout relativeLayout;

        public CustomViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.item_time_line_txt);
            tvName = (TextView) view.findViewById(R.id.item_time_line_txt2);
            tvNum = (TextView) view.findViewById(R.id.item_time_line_txt3);
            tvPrice = (TextView) view.findViewById(R.id.item_time_line_txt4);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            line = view.findViewById(R.id.line);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relative);
        }
    }

    /**
     * Holder for signin_time_layout2; recyclerView hosts the nested image grid.
     */
    public class CustomViewHolder2 extends RecyclerView.ViewHolder {
        private TextView tvTime2, tvName2, tvText2;
        private RecyclerView recyclerView;
        private LinearLayout linearLayout2;
        private View line;

        public CustomViewHolder2(View view) {
            super(view);
            tvTime2 = (TextView) view.findViewById(R.id.item_time_line_txt);
            tvName2 = (TextView) view.findViewById(R.id.item_time_line_txt2);
            tvText2 = (TextView) view.findViewById(R.id.item_time_line_txt3);
            recyclerView = (RecyclerView) view.findViewById(R.id.item_time_recycler);
            linearLayout2 = (LinearLayout) itemView.findViewById(R.id.linear);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Holder for signin_time_layout3. The fields bound to ids ending in 0 or 20 belong to the
     * upper 巡店 block, and those bound to the unsuffixed ids also used by layout2 belong to the 打卡
     * block.
     */
    public class CustomViewHolder3 extends RecyclerView.ViewHolder {
        private TextView tvTime20, tvName20, tvText20, tvTime3, tvName3, tvText3;
        private RecyclerView recyclerView0;
        private LinearLayout linearLayout20, linearLayout3;
        private View line0, line3;

        public CustomViewHolder3(View view) {
            super(view);
            tvTime20 = (TextView) view.findViewById(R.id.item_time_line_txt0);
            tvName20 = (TextView) view.findViewById(R.id.item_time_line_txt20);
            tvText20 = (TextView) view.findViewById(R.id.item_time_line_txt30);
            recyclerView0 = (RecyclerView) view.findViewById(R.id.item_time_recycler0);
            linearLayout20 = (LinearLayout) itemView.findViewById(R.id.linear0);
            line0 = itemView.findViewById(R.id.line0);
            tvTime3 = (TextView) view.findViewById(R.id.item_time_line_txt);
            tvName3 = (TextView) view.findViewById(R.id.item_time_line_txt2);
            tvText3 = (TextView) view.findViewById(R.id.item_time_line_txt3);
            linearLayout3 = (LinearLayout) itemView.findViewById(R.id.linear);
            line3 = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Click handler for a sales row, tied to one adapter position when it is created.
     */
    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Only a click on the relative view acts. The position captured at bind time is read
            // back from mData at click time to fetch the order id.
            switch (v.getId()) {
                case R.id.relative:
                    activity.startActivity(new Intent(activity, SellInfoActivity.class).putExtra("orderid", mData.get(position).getOrderId()).putExtra("xundian", "巡店"));
                    break;
            }
        }
    }
}
