/*
 * Shows a list of customers and lets the user pick one. Each row shows a photo, name, address and
 * a formatted distance. A tap adds the customer to the history list stored under the key
 * localcustom, unless a customer with the same id is already there. It then returns the customer
 * to CustomerActivity with result code 2 and closes that activity.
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

public class AdapterForKehuList extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private ArrayList<KehuPojo> kehulistLocal;
    private LayoutInflater lf;
    private CustomerActivity cont;
    private ArrayList<KehuPojo> kehulist;
    /**
     * Always prints one decimal and at least one integer digit: 1.53 becomes "1.5" and 850 becomes
     * "850.0".
     */
    private DecimalFormat df = new DecimalFormat("######0.0");

    public AdapterForKehuList(CustomerActivity cont, ArrayList<KehuPojo> kehulist){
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
        return new MyViewHolder(lf.inflate(R.layout.item_adapter_kehulist,parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder)holder;
        // A new listener is made on each bind and holds this position, so a click reports the item
        // that was at this position when the row was last bound.
        Onclicklistener onclicklistener = new Onclicklistener(mvh,position);
        mvh.mainlayout.setOnClickListener(onclicklistener);

        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(kehulist.get(position).photo),R.drawable.kehuphotodefault,R.drawable.kehuphotodefault,mvh.logourl);
        mvh.address.setText(kehulist.get(position).address);
        mvh.name.setText(kehulist.get(position).name);
        // distance is a numeric string in metres. For "1530", 1530/1000 = 1.53 shows as "1.5公里",
        // and "850" shows as "850.0米". A null or empty value shows nothing, and a non-numeric
        // string makes parseDouble throw NumberFormatException.
        if(kehulist.get(position).distance!=null&&!kehulist.get(position).distance.equals("")){
            if (Double.parseDouble(kehulist.get(position).distance) >=1000){
                mvh.distance.setText(df.format((Double.parseDouble(kehulist.get(position).distance)/1000))+ "公里");
            }else{
                mvh.distance.setText(df.format(Double.parseDouble(kehulist.get(position).distance))+ "米");
            }
        }else{
            mvh.distance.setText("");
        }


    }

    private class  Onclicklistener extends NoFastClickListener {
        private int position;
        private MyViewHolder mvh;

        public Onclicklistener(MyViewHolder mvh, int position) {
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
                // Appends the customer at the end only when no saved entry has an equal id. Repeat
                // picks therefore add no duplicates and leave the earlier order unchanged.
                if(kehulistLocal.size() > 0){
                    boolean exists = false;
                    for(KehuPojo item : kehulistLocal){
                        if(kehulist.get(position).id.equals(item.id)){
                            exists = true;
                            break;
                        }
                    }
                    if(!exists){
                        //不存在历史记录
                        kehulistLocal.add(kehulist.get(position));
                    }
                }else{
                    kehulistLocal.add(kehulist.get(position));
                }
                // Writes the history back before finishing. The caller gets result code 2 with the
                // customer in the extra kehuItem. The cast requires KehuPojo to be Serializable at
                // runtime.
                Constant.setObjectToShare(cont,kehulistLocal,"localcustom");
                Intent i = new Intent();
                i.putExtra("kehuItem", (Serializable) kehulist.get(position));
                cont.setResult(2, i);
                cont.finish();
            }
        }
    }



    /**
     * Finds the row's views once per inflated row, so binding does no view-tree searches.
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
