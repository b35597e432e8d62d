/*
 * Shows goods rows with a star and toggles each row's collection state on the server. A tap posts
 * through AsyncTaskForCommonPost with a Message from the static handler whose what is the
 * requested state, and pendingGoods records that Message's goods id. The reply reaches MyHandler,
 * which forwards it to handlMessage. handlMessage finds the row by goods id and either redraws its
 * star or, in the starred view, removes the row and has the activity lower its count. The list is
 * the activity's own instance, so both sides see the same rows.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCommonPost;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;

public class AttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AttentionPojo> list;
    private AttentionGoodsActivity activity;
    private LayoutInflater inflater;
    private int clickPosition=-1;
    /**
     * 0 for the all-goods view, 1 for the starred view; decides whether a successful unstar
     * redraws the row or removes it.
     */
    private int type;
    /**
     * Maps each sent Message to its goods id by reference identity, so a reply is matched to its
     * row even after the list was reloaded or reordered.
     */
    private final IdentityHashMap<Message, String> pendingGoods = new IdentityHashMap<>();

    /**
     * Static, so each new adapter replaces it and replies reach the most recently built adapter;
     * built with no Looper given, it binds to the constructing thread's Looper.
     */
    public static AttentionAdapter.MyHandler handler;

    public void setType(int type) {
        this.type = type;
    }

    public AttentionAdapter(AttentionGoodsActivity activity, ArrayList<AttentionPojo> list,int type) {
        handler=new AttentionAdapter.MyHandler(this);
        this.activity=activity;
        inflater=LayoutInflater.from(activity);
        this.list=list;
        this.type=type;
    }

    /**
     * Reply to a collection post. what is the requested value (0 unstar, 1 star). arg1 0 means
     * success; otherwise obj holds the message text. The row is found by the goods id recorded
     * for this message.
     */
    private void handlMessage(Message msg){
        // The entry is taken out first because the Looper recycles a Message after dispatch and
        // obtainMessage may hand the same object out again; a missing entry yields -1.
        int position = findRow(pendingGoods.remove(msg));
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 0) {
                    // -1 means the goods is no longer listed, for example because the activity
                    // reloaded the list while the post was in flight, so there is nothing to
                    // update.
                    if (position < 0) break;
                    if(type==0){
                        list.get(position).setIsCollection(0);
                        notifyItemChanged(position);
                    }else{
                        // In the starred view an unstarred goods no longer belongs, so its row is
                        // dropped and the activity's shown count is lowered.
                        list.remove(position);
                        notifyItemRemoved(position);
                        // Rows after the removed one moved up and are rebound so their listeners
                        // get new positions; removing index 4 of 5 leaves size 4 with nothing
                        // after it to rebind.
                        if (position!= list.size())
                            notifyItemRangeChanged(position, list.size() - position);
                        activity.resetTitle();
                    }
                } else {
                    // Failure leaves the row and its star as they were.
                    String message = (String) msg.obj;
                    Constant.showToast(activity, message);
                }
                break;

            case 1:
                if (msg.arg1 == 0) {
                    if (position < 0) break;
                    list.get(position).setIsCollection(1);
                    notifyItemChanged(position);
                } else {
                    String message = (String) msg.obj;
                    Constant.showToast(activity, message);
                }
                break;
        }
    }

    /**
     * Linear scan returning the first row whose goods id matches, or -1 for a null id or no match.
     */
    private int findRow(String goodsId) {
        if (goodsId == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (goodsId.equals(list.get(i).getGoodsId())) return i;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.attention_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder=(MyHolder)holder;

        myHolder.imageButton.setImageResource(list.get(position).getIsCollection()==1?R.drawable.star:R.drawable.star_empty);
        myHolder.name.setText(list.get(position).getGoodsName());
        myHolder.standard.setText("("+list.get(position).getGoodsStandrd()+")");
        // A fresh listener per bind captures this position, which is why rows shifted by a removal
        // must be rebound.
        myHolder.imageLl.setOnClickListener(new ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder{
        private TextView itemTitle;
        private TextView name;
        private TextView standard;
        private ImageView imageButton;
        private LinearLayout imageLl;

        public MyHolder(View itemView) {
            super(itemView);

            itemTitle=itemView.findViewById(R.id.item_title);
            name=itemView.findViewById(R.id.name);
            standard=itemView.findViewById(R.id.standard);
            imageButton=itemView.findViewById(R.id.collectin_image);
            imageLl=itemView.findViewById(R.id.collectin_ll);
        }
    }

    private class ItemOnclick extends NoFastClickListener{
        private int position=-1;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Stored here; the reply handler finds the row by goods id.
            clickPosition=position;
            // Requests the opposite of the current state: 0 asks to star, any other value asks to
            // unstar.
            if(list.get(clickPosition).getIsCollection()==0){
                collection(list.get(clickPosition).getGoodsId(),1);
            }else {
                collection(list.get(clickPosition).getGoodsId(),0);
            }
        }
    }

    private void collection(String goodId,int IsCollection){
        if(IsWebCanBeUse.isWebCanBeUse(activity)){
            String dataStr = "company_id="+ ShareData.getShareStringData("company_id")+
                    "&user_id="+ShareData.getShareStringData("id") +
                    "&goods_id=" +goodId + "&type="+IsCollection;
            // what carries the requested state so handlMessage knows which action the reply
            // answers; the goods id is stored before the task starts, so the entry exists when the
            // reply arrives.
            Message message = handler.obtainMessage(IsCollection);
            pendingGoods.put(message, goodId);
            new AsyncTaskForCommonPost(Constant.getCookie(activity, Constant.domain),
                    dataStr, "goods/updateGoodsCollection", message).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else{
            Constant.showToast(activity,"当前网络不可用");
        }
    }

    /**
     * Holds the adapter only weakly so a pending reply does not keep it alive; a reply arriving
     * after the adapter is gone is dropped.
     */
    public static class MyHandler extends Handler{
        private static WeakReference<AttentionAdapter> adapterForDeliveryOrderListWeakReference;
        private MyHandler(AttentionAdapter adapterForDeliveryOrderList) {
            adapterForDeliveryOrderListWeakReference = new WeakReference<>(adapterForDeliveryOrderList);

        }
        @Override
        public void handleMessage(Message msg) {
            AttentionAdapter adapterForDeliveryOrderList = adapterForDeliveryOrderListWeakReference.get();
            if (adapterForDeliveryOrderList != null) {
                adapterForDeliveryOrderList.handlMessage(msg);
            }
        }
    }
}
