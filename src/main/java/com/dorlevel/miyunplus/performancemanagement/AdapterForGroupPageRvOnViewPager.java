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
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * Shows one card per group. Tapping the photo or its text opens that group's member list for the
 * day currently shown.
 */
public class AdapterForGroupPageRvOnViewPager extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    ArrayList<PojoForGroupsInfoList> list;
    LayoutInflater lf;
    ActivityForGroupPage cont;
    public AdapterForGroupPageRvOnViewPager(ActivityForGroupPage cont, ArrayList<PojoForGroupsInfoList> list) {
        this.cont=cont;
        this.list=list;
        lf=LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_jixiaoguanli_grouppage_rv_onviewpager,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder holder1=(MyViewHolder)holder;

        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(list.get(position).headman_header_url),android.R.color.transparent,android.R.color.transparent,holder1.groupphoto);

        holder1.groupname.setText(list.get(position).name);
        // groupphototv shows the first character of the name. An empty name makes substring throw.
        holder1.groupphototv.setText((list.get(position).name.substring(0,1)));
        // Sales of 10000 or more are shown divided by 10000 with wan visible; for example, 25000
        // becomes 2.5. Smaller sales are shown raw, with wan hidden.
        if(list.get(position).sale>=10000){
            holder1.xiaoshoueed.setText(""+Constant.df00.format(list.get(position).sale/10000.0));
            holder1.wan.setVisibility(View.VISIBLE);
        }else{
            holder1.xiaoshoueed.setText(""+list.get(position).sale);
            holder1.wan.setVisibility(View.GONE);

        }

       // One listener serves both the image and the text.
       Itemclicklistener itemclicklistiner=new Itemclicklistener(position);
       holder1.groupphototv.setOnClickListener(itemclicklistiner);
       holder1.groupphoto.setOnClickListener(itemclicklistiner);

    }

    class Itemclicklistener extends NoFastClickListener {
        public Itemclicklistener(int position) {
            this.position = position;
        }

        public int position;

        @Override
        public void click(View view) {
            Intent intent=new Intent(cont,ActivityForQureyGroupPersons.class);
            intent.putExtra("groupname",list.get(position).name);
            // The "今天" label is passed on as today's date, so the next screen gets a real
            // yyyy-MM-dd value.
            intent.putExtra("date",cont.date.getText().toString().equals("今天")?cont.today:cont.date.getText().toString());
            intent.putExtra("groupid",list.get(position).group_id);
            cont.startActivity(intent);
        }
    }

    class  MyViewHolder extends RecyclerView.ViewHolder{
        TextView groupname;
        TextView groupphototv;
        ImageView groupphoto;
        TextView xiaoshoueed;
        TextView wan;
        public MyViewHolder(View itemView) {
            super(itemView);
          groupname=(TextView) itemView.findViewById(R.id.groupname);
          groupphototv=(TextView)itemView.findViewById(R.id.groupphototv);
          groupphoto=(ImageView) itemView.findViewById(R.id.groupphoto);
            groupphoto.setTag(R.id.glideTagKey,"圆形");
          xiaoshoueed=(TextView)itemView.findViewById(R.id.xiaoshoueed);
            wan=(TextView) itemView.findViewById(R.id.wan);
        }
    }
}
