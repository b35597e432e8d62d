/*
 * Lists approval documents in Activity_shenpi_list and, on a row tap, fetches that document's
 * detail before opening Activity_shenpidan_detail. A tap records the row in nowposition, shows a
 * blocking progress dialog on the activity, and starts AsyncTaskForGetShenPiDanDetail with a
 * message taken from the static handler h. When that message arrives, MyHandler forwards it
 * through a weak reference to handlMessage. That method dismisses the dialog and then either
 * launches the detail screen for a result or shows a failure toast.
 */
package com.dorlevel.miyunplus.approve.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.approve.activity.Activity_shenpi_list;
import com.dorlevel.miyunplus.approve.activity.Activity_shenpidan_detail;
import com.dorlevel.miyunplus.approve.pojo.ResShenPiDanDetailPojo;
import com.dorlevel.miyunplus.approve.pojo.ShenPiDanListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetShenPiDanDetail;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AdapterForShenPiDanListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ShenPiDanListPojo> data;
    private LayoutInflater lf;
    private Activity_shenpi_list cont;
    /**
     * Produces a 4-digit year, then "MM月dd日" (six characters), a space, and "HH:mm".
     * onBindViewHolder splits the text at those fixed offsets, so changing this pattern means
     * changing the substring indices too.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyyMM月dd日 HH:mm");
    /**
     * Read once at construction, so the year compared against is the current year at the time the
     * adapter was created.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * Static, so each new adapter replaces it. The handler's weak reference is static too, so
     * replies reach the most recently created adapter.
     */
    public static MyHandler h;
    /**
     * The row whose detail request is in flight; handlMessage reads it to fill the intent extras.
     */
    private int nowposition = 0;
    /**
     * Shared across taps; only the "id" key is set, and each tap overwrites it.
     */
    private HashMap<String,Object> req_map = new HashMap<>();

    public AdapterForShenPiDanListRv(Activity_shenpi_list cont, ArrayList<ShenPiDanListPojo> data){
        h = new MyHandler(this);
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_shenpidan_list,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder)holder;
        h.name.setText(data.get(position).operator);
        h.orderno.setText(data.get(position).no);
        h.mainlayout.setOnClickListener(new Onclick(position));
        // getDt() is passed to Date as epoch milliseconds.
        String time = sf.format(new Date(data.get(position).getDt()));
        String year = time.substring(0,4);
        String day = time.substring(4,10);
        // Index 10 is the space, so the time part starts at 11.
        String second = time.substring(11);
        h.year.setText(year);
        h.day.setText(day);
        h.second.setText(second);
        // INVISIBLE rather than GONE keeps the row's layout in place when the year is hidden for
        // current-year entries.
        if (year.equals(c.get(Calendar.YEAR)+"")) {
            h.year.setVisibility(View.INVISIBLE);
        }else{
            h.year.setVisibility(View.VISIBLE);
        }

        // Status "3" and "4" each get their own badge, and any other value hides it. Every branch
        // sets visibility, so a recycled row does not keep a stale badge.
        if (data.get(position).status.equals("3")){
            h.state.setImageDrawable(cont.getResources().getDrawable(R.drawable.shenpiyitongguo));
            h.state.setVisibility(View.VISIBLE);
        }else if (data.get(position).status.equals("4")){
            h.state.setImageDrawable(cont.getResources().getDrawable(R.drawable.shenpiyijujue));
            h.state.setVisibility(View.VISIBLE);
        }else {
            h.state.setVisibility(View.GONE);
        }

    }

    class Onclick extends NoFastClickListener {
        public int position;

        public Onclick(int position) {
            super();
            this.position = position;
        }

        @Override
        public void click(View view) {
            if (IsWebCanBeUse.isWebCanBeUse(cont)) {
                cont.pd = new ProgressDialog(cont);
                cont.pd.setMessage("获取单据...");
                cont.pd.setCancelable(false);
                cont.pd.show();
                // Stored before the request so the reply can be matched back to this row.
                nowposition = position;
                req_map.put("id",data.get(position).id);
                // The message comes from h, so the task's reply is handled by MyHandler on the
                // thread h was created on. THREAD_POOL_EXECUTOR lets the task run alongside other
                // AsyncTasks.
                new AsyncTaskForGetShenPiDanDetail(Constant.getCookie(cont,Constant.domain),"task/documents/transGoods",Constant.assembleParam(req_map,"GET"),h.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
            }else{
                Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void handlMessage(Message msg){
        // The dialog is dismissed for both outcomes.
        if (cont.pd!=null) {cont.pd.dismiss();}
        // An arg1 of 0 is treated as success, with obj holding the parsed detail.
        if (msg.arg1==0){
            ResShenPiDanDetailPojo response_info = (ResShenPiDanDetailPojo) msg.obj;
            Intent intent = new Intent(cont,Activity_shenpidan_detail.class);
            intent.putExtra("pojo",response_info);
            intent.putExtra("position",nowposition);
            intent.putExtra("orderno",data.get(nowposition).no);
            intent.putExtra("id",data.get(nowposition).id);
            // Request code 1 identifies this launch when the result returns to the activity.
            cont.startActivityForResult(intent,1);

        }else {
            Toast.makeText(cont, "单据获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView orderno;
        TextView second;
        TextView day;
        TextView year;
        ImageView state;
        RelativeLayout mainlayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            orderno = itemView.findViewById(R.id.orderno);
            second = itemView.findViewById(R.id.second);
            day = itemView.findViewById(R.id.day);
            year = itemView.findViewById(R.id.year);
            state = itemView.findViewById(R.id.state);
            mainlayout = itemView.findViewById(R.id.mainlayout);

        }
    }


    public static class MyHandler extends Handler {
        private static WeakReference<AdapterForShenPiDanListRv> adapterForShenPiDanListRvWeakReference;

        /**
         * Private so only the adapter creates it. The weak reference lets the adapter be collected
         * while a request is still pending.
         */
        private MyHandler(AdapterForShenPiDanListRv view){
            adapterForShenPiDanListRvWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg){
            try{
                AdapterForShenPiDanListRv self = adapterForShenPiDanListRvWeakReference.get();
                // If the adapter has been collected, the reply is ignored.
                if (self!=null){
                    self.handlMessage(msg);
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }


}
