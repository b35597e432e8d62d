/*
 * Lists the customers for one good in a popup, with each row's area and the quantity to pick for
 * that customer. When isPresentGood is true, every row gets a switch. Toggling a switch records
 * pickOver on that item, saves the whole list as JSON under a fixed ShareData key, and once every
 * item is picked calls pickNextGood("1") on the activity. show changes whether the name column
 * holds the customer name or the bold customer code. It only sets a flag, so the change appears on
 * the next bind.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingGoodActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

public class AdapterForPickingGoodDetailPresentGoodCustomerLocationsRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CustomerLocationPojo> data;
    private LayoutInflater lf;
    private PickingGoodActivity context;
    /**
     * Chosen at construction; it decides both whether the pick switch is shown and whether items
     * get the bill/good tag.
     */
    private boolean isPresentGood = false;
    /**
     * true shows customer names; false shows the customer code in bold in the name column.
     */
    private boolean flag = true;

    public AdapterForPickingGoodDetailPresentGoodCustomerLocationsRv
            (PickingGoodActivity context, ArrayList<CustomerLocationPojo> data, String billID, String goodID, boolean isPresentGood) {
        this.data = data;
        this.context = context;
        this.isPresentGood = isPresentGood;
        lf = LayoutInflater.from(context);
        // The items are changed in place with billID and goodID joined as a string, e.g. "B1" and
        // "G7" give "B1G7", so the caller's objects carry the tag too.
        if (isPresentGood) {
            for (int i = 0; i < this.data.size(); i++) {
                data.get(i).setBillIDANDGoodID(billID + goodID);
            }
        }


    }

    /**
     * Sets the flag without notifying; the caller must refresh the adapter for visible rows to
     * change.
     */
    public void show(boolean flag1) {
        this.flag = flag1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_pickinggooddetail_customerlocationrvonpopwindow, null, false));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;

        holder1.customerCode.setText(data.get(position).getCustomer_code());
        // The area is wrapped in <big> markup so Html.fromHtml renders it larger than the code.
        holder1.customerLocation.setText(Html.fromHtml("<big>" + data.get(position).getArea() + "</big>"));
        if (flag) {
            holder1.customerName.setText(data.get(position).getCustomer_name());
        } else {
            holder1.customerName.setText(Html.fromHtml("<strong>" + data.get(position).getCustomer_code() + "</strong>"));
        }
        // Uses only the first goods_num entry: its value is parsed as a double, formatted with
        // Constant.df and shown larger, then followed by the entry's name. The list must have at
        // least one entry and the value must parse.
        holder1.goodNum.setText(
                Html.fromHtml("<big>" + Constant.df.format(Double.parseDouble(data.get(position).getGoods_num().get(0).getValue())) +
                        "</big>" + data.get(position).getGoods_num().get(0).getName())
        );

        if (isPresentGood) {
            holder1.pickOver.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so restoring this row's saved state on
            // a recycled holder does not fire a listener, save data or advance to the next good.
            holder1.pickOver.setOnCheckedChangeListener(null);
            holder1.pickOver.setChecked(data.get(position).isPickOver());
            holder1.pickOver.setOnCheckedChangeListener(new SwitchCompatCheckChangeListener(position));

        } else {
            holder1.pickOver.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class SwitchCompatCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        private SwitchCompatCheckChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes the change into the shared list item, and then persists the entire list, not
            // just this row.
            data.get(position).setPickOver(isChecked);
            ShareData.setShareStringData("customerLocationsDataOfPresentGood", Constant.g.toJson(data));
            // move on to the next good only once every location is picked
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).isPickOver()) {
                    return;
                }
            }
            // Reached only when every item including this one is picked; turning a switch off
            // always leaves this row unpicked and returns in the loop above.
            context.pickNextGood("1");
        }
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerName, customerCode, customerLocation, goodNum;
        private SwitchCompat pickOver;

        public MyViewHolder(View view) {
            super(view);
            customerName = (TextView) view.findViewById(R.id.customerName);
            customerCode = (TextView) view.findViewById(R.id.customerCode);
            customerLocation = (TextView) view.findViewById(R.id.customerLocation);
            pickOver = (SwitchCompat) view.findViewById(R.id.pickOver);
            goodNum = (TextView) view.findViewById(R.id.goodNum);
        }
    }
}
