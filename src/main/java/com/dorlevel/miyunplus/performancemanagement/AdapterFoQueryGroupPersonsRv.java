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
 * Lists the members of one group. It reads date and today from ActivityForQureyGroupPersons when a
 * row is tapped.
 */
public class AdapterFoQueryGroupPersonsRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    ArrayList<PojoForAllPersonList> list;
    LayoutInflater lf;
    ActivityForQureyGroupPersons cont;
    public AdapterFoQueryGroupPersonsRv(ActivityForQureyGroupPersons cont, ArrayList<PojoForAllPersonList> list) {
        this.cont=cont;
        // Shares the activity's list, so rows change only after the activity calls
        // notifyDataSetChanged.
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

        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(list.get(position).header_url),R.drawable.managerphoto,R.drawable.managerphoto,holder1.photo);


        // Sales of 10000 or more are shown divided by 10000 with wan visible; for example, 25000
        // becomes 2.5 before formatting. Below that, the raw figure is shown and wan is hidden.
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
        public MyViewHolder(View itemView) {
            super(itemView);
          rowno=(TextView) itemView.findViewById(R.id.rowno);
          photo= (ImageView) itemView.findViewById(R.id.photo);
            photo.setTag(R.id.glideTagKey,"圆形");
          name=(TextView)itemView.findViewById(R.id.name);
          wan=(TextView)itemView.findViewById(R.id.wan);
          xiaoshoue=(TextView)itemView.findViewById(R.id.xiaoshoue);
          mainlayout=itemView.findViewById(R.id.mainlayout);

        }
    }
}
