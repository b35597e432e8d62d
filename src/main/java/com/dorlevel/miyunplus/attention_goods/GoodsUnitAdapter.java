/*
 * Lets the user pick several stock units for one goods item, each with a typed count, in a list
 * whose first row is an add row and whose other rows can delete themselves. Clicking a row records
 * its index in selectPosition and either adds or removes a row, or opens a bottom popup listing
 * the units from data that no row has picked yet. select then writes the picked unit into the row
 * at selectPosition, so it relies on that index having been set by the click that opened the
 * popup. Typed counts are written straight back into list, which getList hands to the caller.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class GoodsUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener{
    private InventoryUploadActivity activity;
    private LayoutInflater inflater;
    /**
     * Rows shown by the adapter; the constructor seeds one empty entry, and index 0 always serves
     * as the add row.
     */
    private ArrayList<AttentionPojo.AllUnit> list = new ArrayList<>();
    /**
     * Every unit available for the current goods; the empty initializer is replaced by the
     * constructor argument.
     */
    private ArrayList<AttentionPojo.AllUnit> data=new ArrayList<>();
    private PopupWindow pop;
    /**
     * Index of the row last clicked, shared by the click handler, showUnits and select.
     */
    private  int selectPosition;
    public GoodsUnitAdapter(InventoryUploadActivity activity, ArrayList<AttentionPojo.AllUnit> data) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.data=data;
        list.add(new AttentionPojo.AllUnit());
    }

    public ArrayList<AttentionPojo.AllUnit> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.inventoryupload_item_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Row 0 gets the add icon and every other row the delete icon, matching the branch taken
        // in ItemOnclick.
        if (position==0){
            myHolder.addDel.setImageResource(R.drawable.upload_add);
        }else {
            myHolder.addDel.setImageResource(R.drawable.upload_del);
        }
        // The listener keeps the position from bind time; after a removal, notifyItemRangeChanged
        // rebinds the later rows so their stored positions follow the shift.
        myHolder.addDel.setOnClickListener(new ItemOnclick(position));
        myHolder.unitName.setOnClickListener(new ItemOnclick(position));
        myHolder.count.addTextChangedListener(new MyTextWatcher(myHolder));
        myHolder.unitName.setText(list.get(position).getName());
        // setText fires the watcher added above, which stores the same text back into the row at
        // the holder's position.
        myHolder.count.setText(list.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView unitName;
        private EditText count;
        private ImageView addDel;

        public MyHolder(View itemView) {
            super(itemView);
            count = (EditText) itemView.findViewById(R.id.count);
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
            addDel = (ImageView) itemView.findViewById(R.id.add_del);
        }
    }

    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View view) {
            // Stored before the switch because showUnits, and later select, read the index from
            // this field rather than from the listener.
            selectPosition=position;
            switch (view.getId()) {
                case R.id.unit_name:
                    // Both actions need a goods name chosen in the activity first; otherwise only
                    // a toast is shown.
                    if (TextUtils.isEmpty(activity.getGoodsName())){
                        Constant.showToast(activity,"请先选择商品");
                    }else {
                        showUnits();
                    }
                    break;
                case R.id.add_del:
                    if (TextUtils.isEmpty(activity.getGoodsName())){
                        Constant.showToast(activity,"请先选择商品");
                    }else {
                        if (selectPosition==0){
                            // list includes the add row, so rows total at most data.size(): with 3
                            // units, adding works at sizes 1 and 2 and is refused once there are 3
                            // rows.
                            if (list.size()>data.size()-1){
                                Constant.showToast(activity,"此商品库存单位种类"+data.size()+"种");
                            }else {
                                list.add(new AttentionPojo.AllUnit());
                                notifyItemInserted(list.size() - 1);
                            }
                        }else {
                            // Removing a middle row shifts later rows down; for example, removing
                            // index 1 from 4 rows leaves 3 and rebinds positions 1 to 2 so their
                            // listeners get the new indexes.
                            list.remove(selectPosition);
                            notifyItemRemoved(selectPosition);
                            if (selectPosition != list.size()) {
                                notifyItemRangeChanged(selectPosition, list.size() - selectPosition);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Candidate units for the popup, reused across openings and rebuilt from data each time
     * showUnits runs.
     */
    ArrayList<AttentionPojo.AllUnit> choiedList=new ArrayList<>();

    /**
     * 展示计量单位的pop
     */
    private void showUnits() {
        // Hides the soft keyboard using the window token of the goods_name view before the popup
        // appears.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.findViewById(R.id.goods_name).getWindowToken(), 0);
        if (data.size() == 0) {
            Constant.showToast(activity, "此商品无计量单位");
            return;
        }else {
            choiedList.clear();
            choiedList.addAll(data);
            // Drops from the candidates every unit whose id is already set in some row; rows with
            // no id yet, such as a fresh empty row, are skipped.
            for (int i=0;i<list.size();i++){
                AttentionPojo.AllUnit allUnit = list.get(i);
                if (!TextUtils.isEmpty(allUnit.getId())){
                    for (int j=0;j<choiedList.size();j++){
                        Constant.print(choiedList.get(j).getId());
                        if (allUnit.getId().equals(choiedList.get(j).getId())){
                            choiedList.remove(j);
                        }
                    }
                }
            }
        }
        // If every unit is already taken, no popup opens and the click does nothing.
        if (choiedList.size()==0){
            return;
        }
        // Dims the activity to half alpha; onDismiss restores it to 1.
        Constant.changeWindowAlpha(activity, 0.5f);
        View view = inflater.inflate(R.layout.collection_unit, null, false);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(new CollectionUnitAdapter(activity,choiedList));
        // A focusable popup with a background drawable and outside touch enabled closes on a tap
        // outside, which runs onDismiss.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setOnDismissListener(this);
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择计量单位
     * @param allUnit
     */
    public void select(AttentionPojo.AllUnit allUnit) {
        if (pop!=null){
            pop.dismiss();
        }
        // Only name, id and rate of the selected row change; the count already typed there is
        // kept.
        list.get(selectPosition).setName(allUnit.getName());
        list.get(selectPosition).setId(allUnit.getId());
        list.get(selectPosition).setChangrate(allUnit.getChangrate());
        Constant.print(Constant.g.toJson(list));
        notifyDataSetChanged();
    }


    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(activity, 1f);
        pop = null;
    }

    private class MyTextWatcher implements TextWatcher {
        public MyHolder holder;

        private MyTextWatcher(MyHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the holder's current layout position, not the one from bind time, so text lands
            // in the row the holder shows now.
            int position = holder.getLayoutPosition();
            list.get(position).setCount(s.toString().trim());
        }
    }
}
