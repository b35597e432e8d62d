/*
 * Shows the goods of one picking as rows with name, standard and quantity, flagging type "4" rows
 * with an icon. The quantity comes from the first entry of each good's goods_num list. Its numeric
 * value is formatted by Constant.df and drawn large in a fixed colour, then followed by the
 * entry's name. The adapter sets no click handling.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickedJihuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.util.Constant;

import java.util.List;

/**<p>备货</p>
 * <p>PickedJihuoDetailAdapter</p>*/
public class PickedJihuoDetailAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<PickingGoodPojo> goodPojoList;
    private PickedJihuoActivity context;
    private LayoutInflater inflater;

    public PickedJihuoDetailAdapter(PickedJihuoActivity context,List<PickingGoodPojo> goodPojoList) {
        this.context = context;
        this.goodPojoList = goodPojoList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsHoder hoder = new GoodsHoder(inflater.inflate(R.layout.jihuo_item_layout,parent,false));
        return hoder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GoodsHoder hoder = (GoodsHoder) holder;
        // Visibility is set in both branches because holders are recycled. A null type counts as
        // not "4".
        if ("4".equals(goodPojoList.get(position).getType())) {
            hoder.imageView.setVisibility(View.VISIBLE);
        } else {
            hoder.imageView.setVisibility(View.GONE);
        }
        hoder.name.setText(goodPojoList.get(position).getGoods_name());
        hoder.standard.setText(goodPojoList.get(position).getGoods_standard());
        // Only goods_num entry 0 is used, so an empty list throws IndexOutOfBoundsException. A
        // non-numeric value throws NumberFormatException from Double.parseDouble. For value "12"
        // and name "box", the markup is the df-formatted 12.0 inside the font and double big tags,
        // followed by "box". Html.fromHtml turns that into styled text, and the name is also read
        // as markup.
        hoder.count.setText(Html.fromHtml("<font color=\"#00B9E6\"><big><big>"+ Constant.df.format(Double.parseDouble(goodPojoList.get(position).getGoods_num().get(0).getValue()))+"</big></big></font>"+goodPojoList.get(position).getGoods_num().get(0).getName()));
    }

    @Override
    public int getItemCount() {
        return goodPojoList.size();
    }

    public class GoodsHoder extends RecyclerView.ViewHolder{
        TextView name;
        TextView standard;
        TextView count;
        ImageView imageView;
        RelativeLayout goodsOut;//点击容器
        public GoodsHoder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            standard = (TextView) view.findViewById(R.id.standard);
            count = (TextView) view.findViewById(R.id.count);
            goodsOut = view.findViewById(R.id.goods_out);
            imageView = view.findViewById(R.id.carpickingImage);
        }
    }
}
