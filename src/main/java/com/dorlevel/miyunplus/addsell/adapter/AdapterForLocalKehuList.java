/*
 * Shows the customer history list and marks the customer currently chosen in the activity with a
 * check icon. A tap moves that customer to the front of the history stored under localcustom and
 * removes duplicates by id. The activity then gets the customer with result code 2 and finishes.
 * quChong turns the prepended list into the deduplicated list that is saved.
 */
package com.dorlevel.miyunplus.addsell.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.addsell.activity.CustomerActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterForLocalKehuList extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the loaded history with the new pick put at the front. This list may contain the same
     * id twice.
     */
    private ArrayList<KehuPojo> kehulistLocal = new ArrayList<>();
    /**
     * The deduplicated copy of kehulistLocal that is actually written back to storage.
     */
    private ArrayList<KehuPojo> kehulistLocalQu = new ArrayList<>();
    private LayoutInflater lf;
    private CustomerActivity cont;
    private ArrayList<KehuPojo> kehulist;
    /**
     * Formats distances with one decimal, for example 1.53 becomes "1.5".
     */
    private DecimalFormat df = new DecimalFormat("######0.0");

    public AdapterForLocalKehuList(CustomerActivity cont, ArrayList<KehuPojo> kehulist){
        this.cont = cont;
        this.kehulist = kehulist;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return kehulist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterForLocalKehuList.MyViewHolder(lf.inflate(R.layout.item_adapter_kehulist,parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AdapterForLocalKehuList.MyViewHolder mvh =  (AdapterForLocalKehuList.MyViewHolder)holder;

        AdapterForLocalKehuList.Onclicklistener onclicklistener = new AdapterForLocalKehuList.Onclicklistener(mvh,position);
        mvh.mainlayout.setOnClickListener(onclicklistener);

        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(kehulist.get(position).photo),R.drawable.kehuphotodefault,R.drawable.kehuphotodefault,mvh.logourl);
        mvh.address.setText(kehulist.get(position).address);
        mvh.name.setText(kehulist.get(position).name);
        // Same distance display: "1530" shows "1.5公里", "850" shows "850.0米", and null or empty
        // shows nothing. A non-numeric value throws in parseDouble.
        if(kehulist.get(position).distance!=null&&!kehulist.get(position).distance.equals("")){
            if (Double.parseDouble(kehulist.get(position).distance) >=1000){
                mvh.distance.setText(df.format((Double.parseDouble(kehulist.get(position).distance)/1000))+ "公里");
            }else{
                mvh.distance.setText(df.format(Double.parseDouble(kehulist.get(position).distance))+ "米");
            }
        }else{
            mvh.distance.setText("");
        }
        // Shows the check mark only on the row whose id equals cont.kehuId. The else branch is
        // needed because recycled rows keep the visibility they had before.
        if(kehulist.get(position).id.equals(cont.kehuId)){
            mvh.ivChecked.setVisibility(View.VISIBLE);
        }else {
            mvh.ivChecked.setVisibility(View.GONE);
        }


    }

    private class  Onclicklistener extends NoFastClickListener {
        private int position;
        private MyViewHolder mvh;

        public Onclicklistener(AdapterForLocalKehuList.MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            if (v == mvh.mainlayout){

                //现有数据
                //当前点击
                if(Constant.getObjectFromShare(cont, "localcustom")!=null) {
                    kehulistLocal = (ArrayList<KehuPojo>) Constant.getObjectFromShare(cont, "localcustom");
                }else{
                    kehulistLocal = new ArrayList<>();
                }
                // Puts the pick at the front and then rebuilds the saved list, keeping the first
                // entry for each id. Stored [B, A, C] plus pick A gives [A, B, A, C], and [A, B,
                // C] is saved.
                if(kehulistLocal.size() > 0){
                    kehulistLocal.add(0,kehulist.get(position));
                    quChong(kehulistLocal);
                }else{
                    // With an empty history there can be no duplicate, so the pick goes straight
                    // into both lists and quChong is skipped.
                    kehulistLocal.add(0,kehulist.get(position));
                    kehulistLocalQu.add(0,kehulist.get(position));
                }
                // Saves the deduplicated list, then returns the customer under kehuItem with
                // result code 2 and closes the activity.
                Constant.setObjectToShare(cont,kehulistLocalQu,"localcustom");
                Intent i = new Intent();
                i.putExtra("kehuItem", (Serializable) kehulist.get(position));
                cont.setResult(2, i);
                cont.finish();
            }
        }
    }

    /**
     * Clears kehulistLocalQu and refills it in list order. An item is added only when set.add
     * reports its id as new, so the first entry for each id wins and later ones are dropped.
     */
    private  void quChong(List<KehuPojo> list1){
        Set set = new HashSet();
        kehulistLocalQu.clear();
        for(KehuPojo item : list1){
            if(set.add(item.id)){
                kehulistLocalQu.add(item);
            }
        }
    }



    /**
     * Finds the row's views once per inflated row. ivChecked is the check mark that
     * onBindViewHolder turns on or off.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView logourl;
        private TextView name;
        private TextView address;
        private TextView distance;
        private RelativeLayout mainlayout;
        private LinearLayout ll;
        private ImageView ivChecked;

        public MyViewHolder(View itemView) {
            super(itemView);
            logourl = (ImageView) itemView.findViewById(R.id.logourl);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
            distance = (TextView) itemView.findViewById(R.id.distance);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            ivChecked= (ImageView)itemView.findViewById(R.id.checked);
        }
    }
}
