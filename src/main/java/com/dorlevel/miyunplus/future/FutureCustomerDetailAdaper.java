/*
 * Backs the goods list of FutureCustomerDetailActivity. The constructor splits the goods by
 * whether they carry an inventory goods id, writes the with-id group first and the rest after into
 * the caller's list, and marks the first id-less item so its row shows a title. Rows read the
 * activity's public shareList to show checkbox state, and ItemOnclick writes back to it and calls
 * reFreshCount; outside selection mode ItemOnclick opens FutureGoodsOrderActivity. The type given
 * at construction picks one of two row layouts for every row.
 */
package com.dorlevel.miyunplus.future;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FutureCustomerDetailAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 selects the plain goods row; any other value selects the per-customer row with checkbox,
     * date and title. It stays fixed for the adapter's lifetime.
     */
    private int type = 0;
    private FutureCustomerDetailActivity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list, reordered in place by the constructor and read by position when binding
     * and clicking.
     */
    private List<FutureGoods> list;
    //带id商品
    private List<FutureGoods> upList = new ArrayList<>();
    /**
     * Goods with an empty inventory id, shown after upList; they never get a checkbox.
     */
    private List<FutureGoods> downList = new ArrayList<>();
    /**
     * Selection mode, set through setIsedit by the activity's share toggle.
     */
    private boolean isedit = false;
    //是否显示标题
    private boolean showTitle = true;

    public FutureCustomerDetailAdaper(FutureCustomerDetailActivity activity, List<FutureGoods> list, int i) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        type = i;
        this.list = list;
        //商品分组
        upList.clear();
        downList.clear();
        // Example: A without id, B with id, C without id gives upList [B] and downList [A, C] with
        // A marked type 1, and list becomes [B, A, C]; A's row then carries the title.
        for (int j = 0; j < list.size(); j++) {
            if (TextUtils.isEmpty(list.get(j).gettMallInventoryGoodsId())) {
                if (showTitle) {
                    list.get(j).setType(1);
                    showTitle = false;
                }
                downList.add(list.get(j));
            } else {
                upList.add(list.get(j));
            }
        }
        // Clearing and refilling the same list object also reorders the list held by the
        // activity's pojo.
        list.clear();
        list.addAll(upList);
        list.addAll(downList);
        // With nothing shareable the activity hides its share toggle.
        if (upList.size() == 0)
            activity.hiddenShare();
    }

    /**
     * Returns the live with-id list; the activity copies from it with addAll and compares its size
     * with shareList.
     */
    public List<FutureGoods> getUpgoods() {
        return upList;
    }

    /**
     * Redraws all rows so checkboxes and arrows match the new mode.
     */
    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row gets the same holder class because type is fixed; onBindViewHolder casts by
        // the same rule.
        return type == 0 ? new GoodsHoder(inflater.inflate(R.layout.future_goods_layout, parent, false)) : new GoodsforCustomerHoder(inflater.inflate(R.layout.future_goodsforcustomer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (type == 0) {
            GoodsHoder hoder = (GoodsHoder) holder;
            hoder.name.setText(list.get(position).getGoodsName());
            hoder.standard.setText(list.get(position).getGoodsStandard());
            hoder.count.setText(Constant.df.format(list.get(position).getForecastNum()));
            hoder.unit.setText(list.get(position).getSalesName());

        } else {
            final GoodsforCustomerHoder hoder = (GoodsforCustomerHoder) holder;
            // Name and standard go into one HTML line, with the standard in small grey text.
            hoder.name.setText(Html.fromHtml(list.get(position).getGoodsName() + " <small><font color='#666666'>(" + list.get(position).getGoodsStandard() + ")</small></font>"));
            // Dashes become dots, so a yyyy-MM-dd date shows as yyyy.MM.dd.
            hoder.date.setText("订货日期:  " + list.get(position).getSubscripDate().replaceAll("-", "."));
            hoder.count.setText(Constant.df.format(list.get(position).getForecastNum()));
            hoder.unit.setText(list.get(position).getSalesName());
            //点击事件
            //判断是否是编辑状态
            if (isedit) {
                hoder.into.setVisibility(View.GONE);
                //判断可否分享
                if (!TextUtils.isEmpty(list.get(position).gettMallInventoryGoodsId())) {
                    hoder.cb.setVisibility(View.VISIBLE);
                    hoder.layout.setOnClickListener(new ItemOnclick(position, hoder));
                } else {
                    hoder.cb.setVisibility(View.GONE);
                    // Rows are recycled, so the listener from an earlier binding has to be removed
                    // here or an id-less row would stay tappable.
                    hoder.layout.setOnClickListener(null);
                }
                //判断是否选中
                if (activity.shareList.contains(list.get(position)))
                    hoder.cb.setChecked(true);
                else hoder.cb.setChecked(false);
            } else {
                // Outside selection mode every row, shareable or not, shows the arrow and gets a
                // listener that opens the order screen.
                hoder.into.setVisibility(View.VISIBLE);
                hoder.cb.setVisibility(View.GONE);
                hoder.layout.setOnClickListener(new ItemOnclick(position, hoder));
            }

            // Set on every bind because a recycled holder may still show the title of another row.
            if (list.get(position).getType() == 1)
                hoder.title.setVisibility(View.VISIBLE);
            else
                hoder.title.setVisibility(View.GONE);


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row holder for type 0: name, standard, forecast count and unit, with no checkbox or click
     * handling.
     */
    private class GoodsHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView standard;
        TextView count;
        RelativeLayout layout;
        TextView unit;

        public GoodsHoder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.goods_name);
            standard = (TextView) view.findViewById(R.id.goods_standard);
            count = (TextView) view.findViewById(R.id.count);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            unit = (TextView) view.findViewById(R.id.unit);
        }
    }

    /**
     * Row holder for the per-customer layout; cb and into swap visibility with selection mode, and
     * title marks the start of the id-less goods.
     */
    private class GoodsforCustomerHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView standard;
        TextView date;
        TextView count;
        TextView unit;
        CheckBox cb;
        RelativeLayout layout;
        TextView title;
        ImageView into;

        public GoodsforCustomerHoder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.goods_name);
            standard = (TextView) view.findViewById(R.id.standard);
            date = (TextView) view.findViewById(R.id.date);
            count = (TextView) view.findViewById(R.id.count);
            unit = (TextView) view.findViewById(R.id.unit);
            cb = (CheckBox) view.findViewById(R.id.cb);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            title = (TextView) view.findViewById(R.id.title);
            into = (ImageView) view.findViewById(R.id.into);
        }
    }

    /**
     * Captures the position at bind time and the holder whose checkbox it flips; a new instance is
     * made on each bind, so a recycled row gets its current position.
     */
    private class ItemOnclick extends NoFastClickListener {
        private int position;
        private GoodsforCustomerHoder hoder;

        public ItemOnclick(int position, GoodsforCustomerHoder hoder) {
            this.position = position;
            this.hoder = hoder;
        }

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    //判断是单个选择还是进入编写明细
                    if (isedit) {
                        // The checkbox serves as this row's selection state: an unchecked box adds
                        // the item to shareList, a checked one removes it, and reFreshCount then
                        // updates the counter and the select-all box.
                        if (hoder.cb.isChecked()) {
                            hoder.cb.setChecked(false);
                            //取消分享
                            activity.shareList.remove(list.get(position));
                        } else {
                            hoder.cb.setChecked(true);
                            //加入分享
                            activity.shareList.add(list.get(position));
                        }
                        activity.reFreshCount();
                    } else {
                        // Passes the good as a Serializable, along with the shop name, the
                        // customerId extra of the activity's own intent and the goods id.
                        activity.startActivity(new Intent(activity, FutureGoodsOrderActivity.class).putExtra("pojo", (Serializable) list.get(position)).putExtra("shopName", activity.getShopName()).putExtra("customerId", activity.getIntent().getStringExtra("customerId")).putExtra("goodsId", list.get(position).getGoodsId()));
                    }
                    break;
            }
        }
    }
}
