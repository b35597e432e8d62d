/*
 * Binds customer records into swipeable rows of a RecyclerView hosted by ShopActivity. Each row is
 * a HorizontalScrollView whose main panel is stretched to screen width, and dragging it sideways
 * reveals the action buttons that follow. ItemTouchListener snaps a row open or closed when the
 * finger lifts and records it in openedposition and openmvh, the single shared open-row state.
 * Dragging the list or tapping the open row's panel closes that row. Tapping a closed row either
 * opens the sale detail screen or, when the activity's flag is "打卡", hands the customer back to
 * the caller.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.KaQuanActivity;
import com.dorlevel.miyunplus.sell.activity.LocationBaiduMapActivity;
import com.dorlevel.miyunplus.sell.activity.NewSaleDetailActivity;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterForKehuListRv_A extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<KehuPojo> kehulist;
    private LayoutInflater lf;
    private ShopActivity cont;
    private RecyclerView rv;
    private SwipeRefreshLayout swipe;
    private USERPojo user;
    private int screenWidth;
    private int screenHigth;
    /**
     * Gives at least one integer digit and exactly one decimal place, so 1500 metres divided by
     * 1000 prints as "1.5" and 850 prints as "850.0".
     */
    private DecimalFormat df = new DecimalFormat("######0.0");
    public int openedposition = -1;//当前滑开的条目位置，-1表示没有
    /**
     * Kept in step with openedposition: every path that opens or closes a row sets both fields
     * together.
     */
    public MyViewHolder openmvh;//暂时只存了一个
    public AdapterForKehuListRv_A(ShopActivity cont, ArrayList<KehuPojo> kehulist, RecyclerView rv, SwipeRefreshLayout swipe,USERPojo user) {
        this.cont = cont;
        this.kehulist = kehulist;
        lf = LayoutInflater.from(cont);
        this.rv = rv;
        this.swipe=swipe;
        this.user=user;


        // Read once at construction; screenWidth is what onBindViewHolder uses to size each row's
        // main panel.
        DisplayMetrics dm = new DisplayMetrics();
        cont.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHigth = dm.heightPixels;

        // Lets a vertical drag of the list close whichever row is currently swiped open.
        rv.setOnTouchListener(new rvtouchlistener());
    }

    @Override
    public int getItemCount() {
        return kehulist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_kehulist_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;

        // A recycled holder may still be scrolled open from its previous position, so each bind
        // starts it closed.
        mvh.hsv.smoothScrollTo(0,0);
        //设置mainlayout
        ViewGroup.LayoutParams layoutParams = mvh.mainlayout.getLayoutParams();
        // Making the panel exactly as wide as the screen fills the visible width of the scroll
        // view, so the views after it start past the right edge until the row is swiped.
        layoutParams.width = screenWidth;
        mvh.mainlayout.setLayoutParams(layoutParams);



        // One listener per bind captures this holder and position. click tells the buttons apart
        // by comparing view identity.
        Onclicklistener onclicklistener = new Onclicklistener(mvh,position);
        mvh.loactionbutton.setOnClickListener(onclicklistener);
        mvh.connectionbutton.setOnClickListener(onclicklistener);
        mvh.naviButton.setOnClickListener(onclicklistener);
        mvh.mainlayout.setOnClickListener(onclicklistener);
        mvh.ivKaQuan.setOnClickListener(onclicklistener);
        // Loads the customer photo through the shared image helper, with kehuphotodefault as the
        // fallback drawable.
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(kehulist.get(position).photo), R.drawable.kehuphotodefault,
                R.drawable.kehuphotodefault, mvh.logourl);
        // Replaced on every bind so the touch handler always knows the position this holder now
        // shows.
        ItemTouchListener itemTouchListener = new ItemTouchListener(mvh, position);
        mvh.hsv.setOnTouchListener(itemTouchListener);

        mvh.address.setText(kehulist.get(position).address);
        mvh.name.setText(kehulist.get(position).name);

        // A location counts as present only when both latitude and longitude exceed 1, so a record
        // at 0,0 gets no shadow and no map or navigation buttons.
        if(kehulist.get(position).location.getLatitude()>1&&kehulist.get(position).location.getLongitude()>1){
            //lv_item_kehulist投影
            mvh.ifhasloacation.setVisibility(View.VISIBLE);
            mvh.naviButton.setVisibility(View.VISIBLE);
            mvh.loactionbutton.setVisibility(View.VISIBLE);
        }else{
            //lv_item_kehulist无投影
            mvh.ifhasloacation.setVisibility(View.INVISIBLE);
            mvh.naviButton.setVisibility(View.GONE);
            mvh.loactionbutton.setVisibility(View.GONE);
        }
        // distance is a string in metres. Null or empty shows a blank label; otherwise it is
        // parsed, so "1500" becomes "1.5公里" and "850" becomes "850.0米".
        if (kehulist.get(position).distance == null || kehulist.get(position).distance.equals("") ) {
            mvh.distance.setText("");
        } else {
            if (Double.parseDouble(kehulist.get(position).distance) >= 1000) {
                mvh.distance.setText(df.format((Double.parseDouble(kehulist.get(position).distance)) / 1000) + "公里");
            } else {
                mvh.distance.setText(df.format(Double.parseDouble(kehulist.get(position).distance)) + "米");
            }
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView logourl;//kehu头像
        private TextView name;//kehu名字
        private TextView address;//kehu地址
        private TextView distance;
        private View connectionbutton;//电话图标
        private View loactionbutton;//定位图标,有时会设置成GONE
        private View naviButton;//导航图标,有时会设置成GONE
        private RelativeLayout mainlayout;
        private LinearLayout ll;
        private HorizontalScrollView hsv;
        private View ifhasloacation;//用来定位本条数据有没有定位信息的，没有就没有阴影板
        private View slidingButtonLayout;//滑开后显示的按钮区域
        private ImageView ivKaQuan;

        public MyViewHolder(View itemView) {
            super(itemView);
            logourl = (ImageView) itemView.findViewById(R.id.logourl);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
            distance = (TextView) itemView.findViewById(R.id.distance);
            connectionbutton = itemView.findViewById(R.id.connectionbutton);
            loactionbutton = itemView.findViewById(R.id.loactionbutton);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            hsv=(HorizontalScrollView)itemView.findViewById(R.id.hsv);
            ifhasloacation=itemView.findViewById(R.id.ifhasloacation);
            naviButton=itemView.findViewById(R.id.naviButton);
            slidingButtonLayout=itemView.findViewById(R.id.slidingButtonLayout);
            ivKaQuan=(ImageView) itemView.findViewById(R.id.ivKaQuan);

        }
    }

    /**
     * Handles every tappable view in a row; the position is fixed at bind time, and it is
     * refreshed when the holder is rebound.
     */
    private class Onclicklistener extends NoFastClickListener {
        private MyViewHolder mvh;
        private int position;

        public Onclicklistener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            if (v == mvh.mainlayout) {
                // A tap on the panel of the open row only closes it, so the detail screen cannot
                // open while the buttons are showing.
                if(openedposition == position){
                    if(openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openmvh=null;
                        openedposition = -1;
                    }
                }else if(TextUtils.isEmpty(cont.flag) || !cont.flag.equals("打卡")){
                    Intent intent = new Intent(cont, NewSaleDetailActivity.class);
                    intent.putExtra("user",user);
                    intent.putExtra("kehu", (Serializable) kehulist.get(position));
                    cont.startActivityForResult(intent, 200);
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("user",user);
                    intent.putExtra("kehu", (Serializable) kehulist.get(position));
                    cont.setResult(22,intent);
                    cont.finish();
                }
            }
            if (v == mvh.loactionbutton) {
                // Uses the same below-1 test as the binding, so a zero coordinate only shows a
                // toast instead of opening the map.
                if (kehulist.get(position).location.getLatitude() < 1 || kehulist.get(position).location.getLongitude() < 1) {
                    Toast.makeText(cont, "暂无地址信息", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("kehu", (Serializable) kehulist.get(position));
                    intent.setClass(cont, LocationBaiduMapActivity.class);
                    cont.startActivity(intent);
                }

            }
            if (v == mvh.connectionbutton) {
                // Prefers the first contact whose master_type is 1. The return stops the loop from
                // also showing the fallback, which is the first contact in the list. An empty list
                // shows a toast instead.
                if (kehulist.get(position).getMaster().size() > 0) {
                    for (int i = 0; i < kehulist.get(position).getMaster().size(); i++) {
                        if (kehulist.get(position).getMaster().get(i).master_type == 1) {
                            cont.showConnectionInfo(kehulist.get(position).getMaster().get(i), kehulist.get(position));
                            return;
                        }
                    }
                    cont.showConnectionInfo(kehulist.get(position).getMaster().get(0), kehulist.get(position));
                } else {
                    Toast.makeText(cont, "当前客户暂无联系人", Toast.LENGTH_SHORT).show();
                }


            }
            if (v == mvh.naviButton) {
                if (kehulist.get(position).location.getLatitude() < 1 || kehulist.get(position).location.getLongitude() < 1) {
                    Toast.makeText(cont, "暂无地址信息", Toast.LENGTH_SHORT).show();
                } else {
                    // Navigation is only attempted once BaiduNaviManager reports it is
                    // initialised. The coordinates are passed as BD09LL.
                    if (BaiduNaviManager.isNaviInited()) {
                        cont.routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL,new LatLng(kehulist.get(position).location.getLatitude(),kehulist.get(position).location.getLongitude()),kehulist.get(position).name);
                    }else{
                        Toast.makeText(cont,"导航初始化失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (v == mvh.ivKaQuan) {
                cont.startActivity(new Intent(cont, KaQuanActivity.class).putExtra("customer_id", kehulist.get(position).id));
            }
        }
    }

    /**
     * Attached to each row's HorizontalScrollView. It returns false on a move, so the view still
     * scrolls with the finger, and true on release, so this listener alone decides where the row
     * settles.
     */
    class ItemTouchListener implements View.OnTouchListener {
        public int position;//item位置
        public MyViewHolder mvh;

        public ItemTouchListener(MyViewHolder mvh,int position) {
            this.position = position;
            this.mvh = mvh;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Starting to drag one row closes any other row that is open, so at most one row
                // is open at a time.
                if (openedposition != -1) {
                    if(openedposition != position && openmvh!=null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openedposition = -1;
                        openmvh=null;
                    }
                }
                // Pull-to-refresh is switched off during a horizontal drag so the gesture is not
                // taken as a refresh. It is switched back on when the finger lifts.
                swipe.setEnabled(false);

            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Snaps at half the button area's width. With buttons 300 px wide, releasing at
                // 160 px opens the row and releasing at 140 px closes it. The open target scrolls
                // by however far ll extends past the main panel's right edge.
                if(mvh.hsv.getScrollX()>=mvh.slidingButtonLayout.getWidth()/2){
                    mvh.hsv.smoothScrollTo(mvh.ll.getRight()-mvh.mainlayout.getRight(),0);
                    openedposition=position;
                    openmvh=mvh;
                }
                // Below half the button width, the row springs back shut and the shared open state
                // is cleared.
                if(mvh.hsv.getScrollX()<mvh.slidingButtonLayout.getWidth()/2){
                    mvh.hsv.smoothScrollTo(0,0);
                    openedposition = -1;
                    openmvh=null;
                }

                swipe.setEnabled(true);
                return true;
            }
            return false;
        }
    }

    /**
     * On a list drag while a row is open, it closes that row and returns true, so that move event
     * does not scroll the list. With no open row, it returns false and the list scrolls normally.
     */
    private class rvtouchlistener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if(openmvh != null){
                        openmvh.hsv.smoothScrollTo(0,0);
                        openedposition = -1;
                        openmvh=null;
                    }
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    }



}
