/*
 * Shows a customer's contacts as rows of name, phone and photo, and turns taps into actions. Each
 * bind attaches one Onclick, holding that row's position, to both the phone text and the whole
 * row. Tapping the phone dials it. Tapping the row opens AddLianXiRenActivity for that contact
 * through ContactListActivity.startActivityForResult with request code 100. Either tap shows a
 * toast instead when the contact has no mobile number.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.AddLianXiRenActivity;
import com.dorlevel.miyunplus.sell.activity.ContactListActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AdapterForContactList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    ContactListActivity cont;
    /**
     * The constructor replaces this with the caller's own list rather than a copy, so the caller's
     * later changes appear here once the adapter is notified.
     */
    private ArrayList<KehuLianXiRenPojo> data = new ArrayList<>();
    USERPojo user;
    KehuPojo kehu;
    public AdapterForContactList(ContactListActivity mainpageactivity, ArrayList<KehuLianXiRenPojo> output, USERPojo user, KehuPojo kehu) {
        cont=mainpageactivity;
        inflater=LayoutInflater.from(mainpageactivity);
        this.data=output;
        this.user=user;
        this.kehu=kehu;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder=new MyViewHolder(inflater.inflate(R.layout.item_delivery_contact,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myholder=(MyViewHolder)holder;
        Onclick onclick=new Onclick(position);
        myholder.tvName.setText(data.get(position).name);
        myholder.tvTel.setText(data.get(position).mobile);
        myholder.tvTel.setOnClickListener(onclick);
        String url=data.get(position).photo;
        if (url.contains("storage")){
            url="file://"+url;
        }
        // The managerphoto drawable serves as both placeholder and error image, and the URL first
        // passes through Constant.getPhotoPixelUrl.
        Constant.displayImageByWonderfulGlide(cont,Constant.getPhotoPixelUrl(url),R.drawable.managerphoto,R.drawable.managerphoto,myholder.iv);
        myholder.mainlayout.setOnClickListener(onclick);
    }



    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvTel;
        RelativeLayout mainlayout;
        ImageView iv;
        public MyViewHolder(View itemView) {
            super(itemView);
            mainlayout=(RelativeLayout)itemView.findViewById(R.id.mainlayout);
            tvName=(TextView)itemView.findViewById(R.id.name);
            tvTel=(TextView)itemView.findViewById(R.id.tel);
            iv=(ImageView)itemView.findViewById(R.id.iv);
            // The tag is set once when the holder is created, so every later bind of this holder
            // loads its image with the same glideTagKey tag.
            iv.setTag(R.id.glideTagKey,"圆形");
        }
    }

    class Onclick extends NoFastClickListener {

        /**
         * Fixed at bind time; click reads data at this index, so rows must be rebound after the
         * list changes for the index to match its contact.
         */
        public int position;
        public Onclick(int position){
            this.position=position;
        }
        @Override
        public void click(View view) {

            // One listener serves two views, told apart by view id; any other id does nothing.
            if(view.getId()==R.id.tel){
                KehuLianXiRenPojo pojo=data.get(position);
                if (pojo.mobile==null||pojo.mobile.length()<1){
                    Toast.makeText(cont,"当前联系人尚无电话",Toast.LENGTH_SHORT).show();
                }else
                CommonUtils.phone(cont,pojo.mobile);
            }
            if(view.getId()==R.id.mainlayout){
                KehuLianXiRenPojo pojo=data.get(position);
                // The row tap also requires a mobile number; without one it shows the same toast
                // and opens nothing.
                if (pojo.mobile==null||pojo.mobile.length()<1){
                    Toast.makeText(cont,"当前联系人尚无电话",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent();
                    intent.setClass(cont, AddLianXiRenActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("lianxiren", (Serializable) data.get(position));
                    intent.putExtra("kehu",kehu);
                    // The list index is sent as master_no and the customer's name as shopname.
                    intent.putExtra("master_no",position);
                    intent.putExtra("shopname",kehu.name);
                    cont.startActivityForResult(intent, 100);
                }
            }
        }
    }
}
