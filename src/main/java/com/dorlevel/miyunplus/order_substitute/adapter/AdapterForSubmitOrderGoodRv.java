/*
 * Lists the goods of an order being submitted, followed by one extra footer row for the delivery
 * date and a remark. The item count is the goods count plus one. The position equal to the goods
 * count gets view type 1, which onCreateViewHolder and onBindViewHolder both rely on to pick the
 * footer. Goods rows flag items whose id is in putawayErrorIdList and show live stock for items in
 * mallInventoryLessList. The date and remark are kept in fields so the footer shows them again
 * whenever it is rebound.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.SubmitOrderActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MallInventoryLessList;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterForSubmitOrderGoodRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SubmitOrderActivity cont;
    private ArrayList<GoodPojo> gooddata;
    private ArrayList<String> putawayErrorIdList;
    private ArrayList<MallInventoryLessList.GoodInfo> mallInventoryLessList;
    private LayoutInflater lf;
    /**
     * Latest accepted remark text, at most 50 characters; starts empty.
     */
    public String remark_back = "";
    /**
     * Delivery date shown in the footer, defaulting to the date at construction formatted as
     * yyyy-MM-dd.
     */
    public String deliverydate_back;

    public AdapterForSubmitOrderGoodRv(SubmitOrderActivity cont, ArrayList<GoodPojo> gooddata,ArrayList<String> putawayErrorIdList, ArrayList<MallInventoryLessList.GoodInfo> mallInventoryLessList) {
        this.cont = cont;
        this.gooddata = gooddata;
        this.putawayErrorIdList = putawayErrorIdList;
        this.mallInventoryLessList = mallInventoryLessList;
        lf = LayoutInflater.from(cont);
        deliverydate_back = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new MyViewHolder(lf.inflate(R.layout.item_submitorder_goodslistrv, null, false)) ;
        } else {
            return new MyViewHolder_LastItem(lf.inflate(R.layout.item_submitorder_goodslistrv_lastitem, null, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position one past the last goods item is the footer, matching view type 1.
        if (position == gooddata.size()) {
            MyViewHolder_LastItem mvh =(MyViewHolder_LastItem) holder;
            mvh.remark.setText(remark_back);
            mvh.deliverydate.setText(deliverydate_back);
            mvh.deliverydatelayout.setOnClickListener(new OnItemClickListener());
        } else {
            MyViewHolder mvh =(MyViewHolder) holder;
            mvh.barcode.setText("条码:" + gooddata.get(position).getBarcode());
            mvh.goodname.setText(gooddata.get(position).getGoods_name());
            mvh.goodnum.setText("x " + gooddata.get(position).getChoseCount());
            mvh.price.setText("¥" + Constant.df00.format(gooddata.get(position).getSales_big_unit_price()) + "/" + gooddata.get(position).getSales_big_unit_name());
            mvh.standard.setText("规格:" + gooddata.get(position).getStandard());

            // The flag shows only when this goods id appears in putawayErrorIdList.
            if (putawayErrorIdList.contains(gooddata.get(position).getGoods_id())) {
                mvh.isPutawayLogo.setVisibility(View.VISIBLE);
            } else {
                mvh.isPutawayLogo.setVisibility(View.GONE);
            }

            // The stock label is hidden first because holders are recycled. It is shown only when
            // an entry with the same goods id exists, and if several match, the last one's
            // quantity wins.
            mvh.goodLackNum.setVisibility(View.GONE);
            for (MallInventoryLessList.GoodInfo lessData : mallInventoryLessList) {
                if (lessData.getGoods_id().equals(gooddata.get(position).getGoods_id())) {
                    mvh.goodLackNum.setText("实时库存:" + lessData.getBig_unity_num() + gooddata.get(position).getSales_big_unit_name());
                    mvh.goodLackNum.setVisibility(View.VISIBLE);
                }
            }

            Constant.displayImageByWonderfulGlide(cont, gooddata.get(position).getDefault_imgaddress(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position != gooddata.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty goods list still shows it at position 0.
        return gooddata.size() + 1;
    }


    private class OnItemClickListener extends NoFastClickListener {
        @Override
        public void click(View v) {
            // Only the date layout gets this listener, and it hands the date change to the
            // activity.
            if (v.getId() == R.id.deliverydatelayout) {
                cont.changeDeliveryDate();
            }
        }
    }



    /**
     * Limits the remark to 50 characters and mirrors accepted text into remark_back.
     */
    private class RemarkTextWatcher implements TextWatcher {
        private TextView remark;

        private RemarkTextWatcher(TextView remark) {
            this.remark = remark;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String remarkStr = s.toString();
            // Text over 50 characters loses its last character and is set back, which re-runs this
            // method. 51 characters become 50 and are stored. A longer paste is trimmed one
            // character per pass, with a toast each time, until it reaches 50.
            if (remarkStr.length() > 50) {
                remark.setText(remarkStr.substring(0, (remarkStr.length() - 1)));
                Toast.makeText(cont, "您最多可输入50个字", Toast.LENGTH_SHORT).show();
                return;
            }
            remark_back = remarkStr;
        }
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodphoto;
        private TextView goodname;
        private TextView goodnum;
        private TextView standard;
        private TextView price;
        private TextView barcode;
        private View isPutawayLogo;
        private TextView goodLackNum;


        private MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = itemView.findViewById(R.id.goodphoto);
            goodname = itemView.findViewById(R.id.goodname);
            standard = itemView.findViewById(R.id.standard);
            barcode = itemView.findViewById(R.id.barcode);
            price = itemView.findViewById(R.id.price);
            goodnum = itemView.findViewById(R.id.goodnum);
            isPutawayLogo = itemView.findViewById(R.id.isPutawayLogo);
            goodLackNum = itemView.findViewById(R.id.goodLackNum);
        }
    }

    private class MyViewHolder_LastItem extends RecyclerView.ViewHolder {
        private View deliverydatelayout;
        private TextView deliverydate;
        private EditText remark;

        private MyViewHolder_LastItem(View itemView) {
            super(itemView);
            deliverydatelayout = itemView.findViewById(R.id.deliverydatelayout);
            deliverydate = itemView.findViewById(R.id.deliverydate);
            remark = itemView.findViewById(R.id.remark);//备注输入框
            // Attached once per footer holder, so rebinding with remark.setText does not stack
            // watchers; that setText re-runs the watcher, which stores the same text again.
            remark.addTextChangedListener(new RemarkTextWatcher(remark));
        }
    }


}
