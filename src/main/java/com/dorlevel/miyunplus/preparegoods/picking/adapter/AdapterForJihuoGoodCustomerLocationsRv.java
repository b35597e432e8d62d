/*
 * Lists the customer locations for one good, one row each, showing customer name, area, code, and
 * a quantity with its unit. When the good is a present good, each row also shows a switch. The
 * switch writes its pick-over state straight into the caller's CustomerLocationPojo objects, so
 * the caller sees the changes in the list it passed in. The constructor stamps each of those same
 * objects with the bill id joined to the goods id.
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
import com.dorlevel.miyunplus.preparegoods.picking.activity.JiHuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodsNum;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForJihuoGoodCustomerLocationsRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater lf;
    private JiHuoActivity context;
    private ArrayList<CustomerLocationPojo> data;
    private boolean isPresentGood=false;
    public AdapterForJihuoGoodCustomerLocationsRv(JiHuoActivity context, ArrayList<CustomerLocationPojo> data, String billid, String goodsid,boolean isPresentGood){
        this.data=data;
        this.context=context;
        this.isPresentGood=isPresentGood;
        lf = LayoutInflater.from(context);
        // For present goods, every item gets billid and goodsid concatenated with no separator,
        // and the caller's objects are changed in place.
        if(isPresentGood){
            for(int i=0;i<this.data.size();i++){
                data.get(i).setBillIDANDGoodID(billid+goodsid);
            }
        }
    }
    private boolean flag=true;
    public void show(boolean show){
        this.flag=show;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.foucsareaforgoods, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
            myViewHolder.customerName.setText(data.get(position).getCustomer_name());
            // The area and the quantity number are wrapped in big tags so they render larger than
            // the surrounding text.
            myViewHolder.customerLocation.setText(Html.fromHtml("<big>"+data.get(position).getArea()+"</big>"));
        myViewHolder.customerCode.setText(data.get(position).getCustomer_code());
            // Uses only the first goods_num entry. Its value is parsed as a double and formatted
            // with Constant.df, then its name is appended as the unit, so the list needs at least
            // one entry with a numeric value or binding throws.
            myViewHolder.goodNum.setText(Html.fromHtml("<big>"+Constant.df.format(Double.parseDouble(data.get(position).getGoods_num().get(0).getValue()))+"</big>"+data.get(position).getGoods_num().get(0).getName()));
            if(isPresentGood) {
                myViewHolder.pickOver.setVisibility(View.VISIBLE);
                // Clears the old listener first: a recycled holder still carries the listener for
                // its previous item, and setChecked would fire it and write this row's state into
                // that item.
                myViewHolder.pickOver.setOnCheckedChangeListener(null);
                myViewHolder.pickOver.setChecked(data.get(position).isPickOver());
                // Captured as final so the listener always updates the item this row was bound to.
                final CustomerLocationPojo item = data.get(position);
                myViewHolder.pickOver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setPickOver(isChecked);
                    }
                });
            }else{
                // The switch is hidden for goods that are not present goods, and no listener is
                // attached.
                myViewHolder.pickOver.setVisibility(View.GONE);
            }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView customerName;
        private TextView customerLocation;
        private SwitchCompat pickOver;
        private TextView customerCode;
        private TextView goodNum;
        public MyViewHolder(View itemView) {
            super(itemView);
            customerName = (TextView)itemView.findViewById(R.id.customerName);
            customerCode = (TextView)itemView.findViewById(R.id.customerCode);
            customerLocation = (TextView)itemView.findViewById(R.id.customerLocation);
            pickOver = (SwitchCompat)itemView.findViewById(R.id.pickOver);
            goodNum = (TextView) itemView.findViewById(R.id.goodNum);
            customerCode = (TextView) itemView.findViewById(R.id.customer_code);
        }
    }
}
