/*
 * Renders the lines of one sale bill in a RecyclerView, goods first and gifts after. It relies on
 * the list order that SellInfoActivity.sortData produces and on the goods and gifts counts
 * computed there. A section header appears on the first goods row and on the first gift row, and
 * row numbers restart at 1 in the gift section. Each row shows the line total, name, specification
 * and quantities in one or two units, with the unit price formatted by sale_price_type.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailListGoodPojo;
import com.dorlevel.util.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterForSellInfoRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context cont;
    private ArrayList<KehuHistoryBillDetailListGoodPojo> list;
    private int goods, gifts;
    private LayoutInflater lf;
    private DecimalFormat df;
    private int sale_price_type = 1;

    public AdapterForSellInfoRv(Context cont, ArrayList<KehuHistoryBillDetailListGoodPojo> list, int goods, int gifts, int sale_price_type) {
        this.cont = cont;
        this.list = list;
        this.goods = goods;
        this.gifts = gifts;
        this.sale_price_type = sale_price_type;
        lf = LayoutInflater.from(cont);
        // Pattern with no fraction digits, used for the second-unit quantity; 3.0 formats as "3".
        df = new DecimalFormat("######0");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_sellbillprint_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        // The goods header goes only on row 0 when it is not a gift. The gift header goes on the
        // first gift: row 0 when the bill has no goods, or the first gift after a non-gift row.
        // Every other row hides the header, which resets recycled holders.
        if ((position == 0 && !list.get(position).isgift)) {
            h.titlelayout.setVisibility(View.VISIBLE);
            h.gongjizhong.setText("共" + goods + "种");
            h.goodtype.setText("销售明细");
        } else if ((position == 0 && list.get(position).isgift) || (position != 0 && list.get(position).isgift && !list.get(position - 1).isgift)) {
            h.titlelayout.setVisibility(View.VISIBLE);
            h.gongjizhong.setText("共" + gifts + "种");
            h.goodtype.setText("赠品");
        } else {
            h.titlelayout.setVisibility(View.GONE);
        }
        h.allprice.setText("" + Constant.df00.format(list.get(position).sum_money));
        h.goodname.setText(list.get(position).name);
        h.unit.setText(list.get(position).standard);
        // The first unit and the first quantity entry are read on every row, so each line needs at
        // least one compute_unit and one count entry.
        h.shuliangbigtv.setText("数量(" + list.get(position).compute_unit.get(0).name + ")");
        h.shuliangbig.setText("" + list.get(position).counts.get(0).count.get(0).qty);

        //匹配序号名称
        if (position < goods) {
            // Numbering assumes goods come first: with goods = 3, row 2 shows "3." and row 4, the
            // second gift, shows "2." (4 - 3 + 1).
            h.position.setText(1 + position + ".");
        } else {
            h.position.setText(position - goods + 1 + ".");
        }
        //如果单位只有一个
        if (list.get(position).compute_unit.size() == 1) {
            // With a single unit the second-unit views are hidden with INVISIBLE, keeping their
            // space, and the price is the raw sale_price per the first unit. Any other unit count
            // takes the else branch, which reads compute_unit index 1.
            h.shuliangsmalltv.setVisibility(View.INVISIBLE);
            h.shuliangsmall.setVisibility(View.INVISIBLE);
            h.baozhuang.setVisibility(View.INVISIBLE);
            h.price.setText("单价:￥" + list.get(position).sale_price + "/" + list.get(position).compute_unit.get(0).name);
        } else {
            h.shuliangsmalltv.setVisibility(View.VISIBLE);
            h.shuliangsmall.setVisibility(View.VISIBLE);
            h.baozhuang.setVisibility(View.VISIBLE);
            // The package text casts changrate to int, dropping any fraction. With changrate 12.0,
            // a first unit named box and a second named pc, it reads "(12pc/box)".
            h.baozhuang.setText(("(" + (int) list.get(position).compute_unit.get(0).changrate + list.get(position).compute_unit.get(1).name + "/" + list.get(position).compute_unit.get(0).name + ")"));
            h.shuliangsmalltv.setText("数量(" + list.get(position).compute_unit.get(1).name + ")");
            // qty is a String parsed to a double before formatting, so a non-numeric value throws
            // NumberFormatException here.
            h.shuliangsmall.setText("" + df.format(Double.parseDouble(list.get(position).counts.get(0).count.get(1).qty)));
            // sale_price_type 1 formats the price with Constant.df0000 against the second unit;
            // any other value uses Constant.df00 against the first unit.
            if (sale_price_type == 1) {
                h.price.setText("单价:￥" + Constant.df0000.format(list.get(position).sale_price) + "/" + list.get(position).compute_unit.get(1).name);
            } else {
                h.price.setText("单价:￥" + Constant.df00.format(list.get(position).sale_price) + "/" + list.get(position).compute_unit.get(0).name);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView gongjizhong;
        private TextView position;
        private TextView goodname;
        private TextView price;
        private TextView allprice;
        private TextView shuliangbig;
        private TextView shuliangsmall;
        private TextView unit;
        private TextView baozhuang;
        private RelativeLayout titlelayout;
        private TextView goodtype;
        private TextView shuliangbigtv;
        private TextView shuliangsmalltv;

        public MyViewHolder(View itemView) {
            super(itemView);
            gongjizhong = itemView.findViewById(R.id.gongjizhong);
            position = itemView.findViewById(R.id.position);
            goodname = itemView.findViewById(R.id.goodname);
            price = itemView.findViewById(R.id.price);
            allprice = itemView.findViewById(R.id.allprice);
            shuliangbig = itemView.findViewById(R.id.shuliangbig);
            shuliangsmall = itemView.findViewById(R.id.shuliangsmall);
            unit = itemView.findViewById(R.id.unit);
            baozhuang = itemView.findViewById(R.id.baozhuang);
            titlelayout = itemView.findViewById(R.id.titlelayout);
            goodtype = itemView.findViewById(R.id.goodtype);
            shuliangbigtv = itemView.findViewById(R.id.shuliangbigtv);
            shuliangsmalltv = itemView.findViewById(R.id.shuliangsmalltv);
        }
    }
}
