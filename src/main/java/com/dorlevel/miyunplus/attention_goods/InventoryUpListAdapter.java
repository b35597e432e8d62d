/*
 * Binds each inventory record from the list into a row showing a day header, the goods name, the
 * stock detail, the remark, the entry time and a grid of images. The list is held by reference, so
 * the caller changes it and notifies this adapter, and getItemCount follows its size.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.List;

public class InventoryUpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private InventoryUpListActivity activity;
    private LayoutInflater inflater;
    private List<InventoryListPojo> list;

    public InventoryUpListAdapter(InventoryUpListActivity activity, List<InventoryListPojo> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.inventoryup_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;

        // The header text comes from getDifferentDays of the record time against its nowtime. A
        // result of 0 gives "今天" (today), -1 gives "昨天" (yesterday), and any other result falls
        // back to the date formatted by toDate.
        if (InventoryListPojo.getDifferentDays(list.get(position).getTime(),list.get(position).getNowtime()) == 0){
            myHolder.itemTitle.setText("今天");
        }else if (InventoryListPojo.getDifferentDays(list.get(position).getTime(),list.get(position).getNowtime()) == -1){
            myHolder.itemTitle.setText("昨天");
        }else {
            myHolder.itemTitle.setText(InventoryListPojo.toDate(list.get(position).getTime()));
        }
        // The header is shown only for rows whose type is 1. Other rows hide it with GONE, so it
        // takes no space.
        myHolder.itemTitle.setVisibility(list.get(position).getType()==1? View.VISIBLE: View.GONE);

        myHolder.name.setText(list.get(position).getGoodsName());

        myHolder.count.setText("库存: " + list.get(position).getUnitDetail());

        // An empty or null remark shows the remark label followed by "无" instead of a blank.
        if (!TextUtils.isEmpty(list.get(position).getRemark())){
            myHolder.remark.setText("备注: " + list.get(position).getRemark());
        }else {
            myHolder.remark.setText("备注: 无" );
        }

        myHolder.time.setText(InventoryListPojo.toTime(list.get(position).getTime()));

        // A new ImageAdapter and a five-column grid layout are set on every bind, so a recycled
        // row never keeps the previous record's images.
        ImageAdapter adapter = new ImageAdapter(activity,list.get(position).getImageList());
        GridLayoutManager manager = new GridLayoutManager(activity,5);
        myHolder.recyclerView.setLayoutManager(manager);
        myHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six child views once per inflated row, so binding does not search the layout
     * again.
     */
    private class MyHolder extends RecyclerView.ViewHolder{
        private TextView itemTitle; //今天||昨天 title
        private TextView name; //商品名称
        private TextView count; //商品单位及库存
        private TextView remark; //商品备注
        private TextView time; //录入时间
        private RecyclerView recyclerView; //图片集合

        public MyHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.item_title);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            remark = itemView.findViewById(R.id.remark);
            time = itemView.findViewById(R.id.time);
            recyclerView = itemView.findViewById(R.id.images_rv);
        }
    }

}
