package com.dorlevel.miyunplus.performancemanagement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

/**
 * Lists all members with their group name. It reads date and today from ActivityForGroupPage when
 * a row is tapped.
 */
public class AdapterFoQueryAllPersonsRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    ArrayList<PojoForAllPersonList> list;
    LayoutInflater lf;
    ActivityForGroupPage cont;
    public AdapterFoQueryAllPersonsRv(ActivityForGroupPage cont, ArrayList<PojoForAllPersonList> list) {
        this.cont=cont;
        // Keeps the caller's list itself, so the caller must notify the adapter after changing it.
        this.list=list;
        lf=LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_jixiaoguanli_queryall_rv,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder holder1=(MyViewHolder)holder;
        // Row numbers start at 1.
        holder1.rowno.setText((position+1)+".");
        holder1.name.setText(list.get(position).name);
        holder1.groupname.setVisibility(View.VISIBLE);
        holder1.groupname.setText(list.get(position).group_name);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(list.get(position).header_url),R.drawable.managerphoto,R.drawable.managerphoto,holder1.photo);


        // Sales of 10000 or more are divided by 10000 and shown with the wan label visible; for
        // example, 25000 becomes 2.5 before df00 formats it. Smaller sales show as they are, with
        // the label hidden.
        if(list.get(position).sale>=10000){
            holder1.xiaoshoue.setText(""+Constant.df00.format(list.get(position).sale/10000.0));
            holder1.wan.setVisibility(View.VISIBLE);
        }else{
            holder1.xiaoshoue.setText(""+list.get(position).sale);
            holder1.wan.setVisibility(View.GONE);

        }

       // The listener keeps the position it was bound at, and rebinding replaces it.
       holder1.mainlayout.setOnClickListener(new ItemClickListener(position));

    }


    class ItemClickListener implements View.OnClickListener{
        public ItemClickListener(int position) {
            this.position = position;
        }

        public int position;

        @Override
        public void onClick(View view) {
            Intent intent=new Intent(cont,ActivityForPersonalSellList.class);
            intent.putExtra("id",list.get(position).id);
            // The "今天" label is passed on as today's date string.
            intent.putExtra("date",cont.date.getText().toString().equals("今天")?cont.today:cont.date.getText().toString());
            intent.putExtra("name",list.get(position).name);
            intent.putExtra("url",list.get(position).header_url);
            cont.startActivity(intent);
        }
    }

    class  MyViewHolder extends RecyclerView.ViewHolder{
        TextView rowno;
        ImageView photo;
        TextView name;
        TextView wan;
        TextView xiaoshoue;
        View mainlayout;
        TextView groupname;
        public MyViewHolder(View itemView) {
            super(itemView);
          rowno=(TextView) itemView.findViewById(R.id.rowno);
          photo= (ImageView) itemView.findViewById(R.id.photo);
            photo.setTag(R.id.glideTagKey,"圆形");
          name=(TextView)itemView.findViewById(R.id.name);
          wan=(TextView)itemView.findViewById(R.id.wan);
          xiaoshoue=(TextView)itemView.findViewById(R.id.xiaoshoue);
          groupname=(TextView)itemView.findViewById(R.id.groupname);
          mainlayout=itemView.findViewById(R.id.mainlayout);

        }
    }
}
