/*
 * Shows a product list for an ordering screen and lets the user set how many of each product to
 * order. onBindViewHolder fills each row from the product list. It marks rows that are already
 * chosen by matching gid against the chosen list, and it picks the layout of the right-hand panel
 * from the activity's choiceType. Taps on plus, minus and the count go through the
 * NoFastClickListener subclass. Plus and minus hand off to the activity's numJia and numJian
 * methods. The count opens a quantity popup kept in the activity's pop field, where
 * GoodTextWatcher2 caps the typed number by the limit quantity or by stock.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.BigImagePanDianShareActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * Description 商品展示列表
 */
@SuppressWarnings("deprecation")
public class AdapterForMallGoodListRv3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    /**
     * Product rows to show, kept by reference, so changes the activity makes to this list appear
     * on the next bind or notifyDataSetChanged.
     */
    public ArrayList<MallGoodPojo> data;
    /**
     * Products already put in the cart, matched to rows by gid to show their chosen count; may be
     * null or empty, and both are checked before use.
     */
    private ArrayList<MallGoodPojo> chosedata;
    /**
     * Owning activity; its choiceType, pop, choseposition and cart methods are read and written
     * here, so the adapter only works with that activity.
     */
    private MallOrderActivity3 cont;
    private LayoutInflater lf;
    /**
     * Pull-to-refresh layout, only read by ItemTouchListener, which switches it off while a finger
     * drags.
     */
    private SwipeRefreshLayout swipe;
    private OnItemClickCallback mItemClickCallback;
    /**
     * Watcher of the most recently opened quantity popup, replaced each time choseJiaJian runs.
     */
    private GoodTextWatcher2 watcher2;

    @SuppressWarnings("unused")
    public AdapterForMallGoodListRv3(MallOrderActivity3 cont, RecyclerView view, SwipeRefreshLayout swipe,
                                     ArrayList<MallGoodPojo> data, ArrayList<MallGoodPojo> chosedata) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        this.chosedata=chosedata;
        this.lf = LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        // One row per product; an empty list shows nothing.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_mall_goodslistrv4, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A single listener per bind serves the photo, plus, minus and count views; it remembers
        // this holder and position and tells them apart by which view was clicked.
        final MyViewHolder mvh = (MyViewHolder) holder;
        OnClickListener listener = new OnClickListener(mvh, position);
        MallOrderActivity3.getObjectFromShare(cont, "YiXuanNum");
        //点击大图
        mvh.goodphoto.setOnClickListener(listener);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(data.get(position).getgImage()), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.tvShopName.setText(data.get(position).getName());

        // Count and minus start hidden on every bind so a reused holder does not keep the state of
        // another product; a branch below shows them again only if the product is in the chosen
        // list.
        mvh.tvNum.setVisibility(View.GONE);
        mvh.ivJian.setVisibility(View.GONE);
        // 判断是否有活动
        if ("1".equals(data.get(position).getPromotionType())) {// 表示商品有促销活动
            mvh.cuxiaoImg.setVisibility(View.VISIBLE);
            mvh.price.setText(Constant.df.format(data.get(position).getLimitPrice()));
        } else {//没有活动
            mvh.cuxiaoImg.setVisibility(View.INVISIBLE);
            mvh.price.setText(Constant.df.format(data.get(position).getgOrderPrice()));
        }
        mvh.unitName.setText("/" + data.get(position).getSellUnit());
        // 如果有赠送的商品
        if ("1".equals(data.get(position).getActivity_typ())) {
            mvh.giveImg.setVisibility(View.VISIBLE);
        } else {
            mvh.giveImg.setVisibility(View.GONE);
        }
        // With stock above zero the quantity controls are live; with zero or less they are hidden,
        // the restocking label shows, and the plus button only shows a toast. Minus and count get
        // no listener in that case.
        if (data.get(position).getgCount() > 0) {
            mvh.tvBuHuo.setVisibility(View.GONE);
            mvh.linear_num.setVisibility(View.VISIBLE);
            mvh.ivJia.setBackgroundResource(R.drawable.icon_jia);
            mvh.ivJia.setOnClickListener(listener);
            mvh.ivJian.setOnClickListener(listener);
            mvh.tvNum.setOnClickListener(listener);
        } else {
            mvh.linear_num.setVisibility(View.GONE);
            mvh.tvBuHuo.setVisibility(View.VISIBLE);
            mvh.ivJia.setBackgroundResource(R.drawable.icon_jianun);
            // Throttled click listener: the out-of-stock plus button only gives a toast and never
            // changes the cart.
            mvh.ivJia.setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View v) {
                    Constant.showToast(cont, "商品补货中...");
                }
            });
        }
        // Modes 0 and 1 share the chosen-count lookup. Mode 0 then shows the right panel with
        // order cycle and buy count, while mode 1 hides the panel and cycle. Modes 3, 4 and 6 are
        // handled below; any other value leaves those views as bound before.
        if (cont.choiceType==0 || cont.choiceType==1){
            if (chosedata!=null && chosedata.size()>0){
                // Linear scan by gid; if several chosen entries share a gid, the last one sets the
                // count text.
                for (MallGoodPojo pojo:chosedata){
                    if (pojo.getGid().equals(data.get(position).getGid())){
                        mvh.tvNum.setVisibility(View.VISIBLE);
                        mvh.ivJian.setVisibility(View.VISIBLE);
                        mvh.tvNum.setText(String.valueOf(pojo.getChoseCount()));
                    }
                }
            }
            if (cont.choiceType==0){
                mvh.nearCount.setVisibility(View.VISIBLE);
                mvh.linearRight.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.get(position).getDate())){
                    mvh.tvZhouqi.setVisibility(View.VISIBLE);
                    mvh.tvZhouqi.setText("订货周期："+data.get(position).getDate());
                }else{
                    mvh.tvZhouqi.setVisibility(View.GONE);
                }
                // Decision "1" shows the buy count on the highlight colour; anything else shows
                // the distribution label on the danjubtnbg colour.
                if("1".equals(data.get(position).getDecision())){
                    mvh.linearRight.setBackgroundColor(Color.parseColor("#3CB371"));
                    mvh.nearCount.setText(String.valueOf(data.get(position).getBuyCount()));
                }else{
                    mvh.linearRight.setBackgroundColor(cont.getResources().getColor(R.color.danjubtnbg));
                    mvh.nearCount.setText("铺货");
                }
            }else{
                mvh.linearRight.setVisibility(View.GONE);
                mvh.tvZhouqi.setVisibility(View.GONE);
            }
        }else if (cont.choiceType==3){
            mvh.nearCount.setVisibility(View.VISIBLE);
            mvh.linearRight.setVisibility(View.VISIBLE);
            if (chosedata!=null && chosedata.size()>0){
                for (MallGoodPojo pojo:chosedata){
                    if (pojo.getGid().equals(data.get(position).getGid())){
                        mvh.tvNum.setVisibility(View.VISIBLE);
                        mvh.ivJian.setVisibility(View.VISIBLE);
                        mvh.tvNum.setText(String.valueOf(pojo.getChoseCount()));
                    }
                }
            }
            if (!TextUtils.isEmpty(data.get(position).getDate())){
                mvh.tvZhouqi.setVisibility(View.VISIBLE);
                mvh.tvZhouqi.setText("订货周期："+data.get(position).getDate());
            }else{
                mvh.tvZhouqi.setVisibility(View.GONE);
            }
            mvh.linearRight.setBackgroundColor(Color.parseColor("#3CB371"));
            mvh.nearCount.setText(String.valueOf(data.get(position).getBuyCount()));
        }else if (cont.choiceType==4){
            mvh.tvZhouqi.setVisibility(View.GONE);
            mvh.nearCount.setVisibility(View.VISIBLE);
            mvh.linearRight.setVisibility(View.VISIBLE);
            if (chosedata!=null && chosedata.size()>0){
                for (MallGoodPojo pojo:chosedata){
                    if (pojo.getGid().equals(data.get(position).getGid())){
                        mvh.tvNum.setVisibility(View.VISIBLE);
                        mvh.ivJian.setVisibility(View.VISIBLE);
                        mvh.tvNum.setText(String.valueOf(pojo.getChoseCount()));
                    }
                }
            }
            mvh.linearRight.setBackgroundColor(cont.getResources().getColor(R.color.danjubtnbg));
            mvh.nearCount.setText("铺货");
        }else if (cont.choiceType==6){
            mvh.tvZhouqi.setVisibility(View.GONE);
            mvh.linearRight.setVisibility(View.VISIBLE);
            mvh.nearCount.setVisibility(View.VISIBLE);
            if (chosedata!=null && chosedata.size()>0){
                for (MallGoodPojo pojo:chosedata){
                    if (pojo.getGid().equals(data.get(position).getGid())){
                        mvh.tvNum.setVisibility(View.VISIBLE);
                        mvh.ivJian.setVisibility(View.VISIBLE);
                        mvh.tvNum.setText(String.valueOf(pojo.getChoseCount()));
                    }
                }
            }
            if (!TextUtils.isEmpty(data.get(position).getDate())){
                mvh.tvZhouqi.setVisibility(View.VISIBLE);
                mvh.tvZhouqi.setText("订货周期："+data.get(position).getDate());
            }else{
                mvh.tvZhouqi.setVisibility(View.GONE);
            }
            if("1".equals(data.get(position).getDecision())){
                mvh.linearRight.setBackgroundColor(Color.parseColor("#3CB371"));
                mvh.nearCount.setText(String.valueOf(data.get(position).getBuyCount()));
            }else{
                mvh.linearRight.setBackgroundColor(cont.getResources().getColor(R.color.danjubtnbg));
                mvh.nearCount.setText("铺货");
            }
        }

        //itemView 的长按事件
        mvh.flMain.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mItemClickCallback != null) {
                    mItemClickCallback.itemLongClick(mvh.flMain, position);
                }
                // Returning true consumes the long press, so no ordinary click follows; the
                // callback runs only if one was set.
                return true;
            }
        });
    }

    public void setOnItemClickCallback(OnItemClickCallback mItemClickCallback) {
        this.mItemClickCallback = mItemClickCallback;
    }

    /**
     * Description 数量加减的弹窗
     */
    private void choseJiaJian(final TextView tvNum, final int position, final ImageButton ibJia) {
        // Opens a full-screen quantity popup over the popwindowanchor view. The window is dimmed
        // to half alpha here and restored in onDismiss. The popup object lives in cont.pop so OK,
        // cancel and onDismiss all reach the same instance.
        Constant.changeWindowAlpha(cont, 0.5f);
        View contentView = lf.inflate(R.layout.popwindowforshopjiajian, null, false);
        final EditText etNum = (EditText) contentView.findViewById(R.id.pop_num);
        // The edit box starts with the row's current count and the cursor at its end.
        etNum.setText(tvNum.getText().toString());
        etNum.setSelection(tvNum.getText().length());
        // The watcher is bound to this product and the row's plus button, so typing in the popup
        // also changes the row button's image when the cap is reached.
        watcher2 = new GoodTextWatcher2(data.get(position), etNum, ibJia);
        etNum.addTextChangedListener(watcher2);
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // choseposition must be set before setCartNum so the activity applies the typed
                // number to the right product; the list is then redrawn from the updated data and
                // the popup closed.
                cont.choseposition = position;
                cont.setCartNum(etNum);
                notifyDataSetChanged();
                if (cont.pop != null) {
                    cont.pop.dismiss();
                }
            }
        });
        TextView cancle = (TextView) contentView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cont.pop != null) {
                    cont.pop.dismiss();
                }
            }
        });
        ImageButton popJia = (ImageButton) contentView.findViewById(R.id.pop_jia);
        popJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup plus and minus step the typed number by one; inputNum keeps it at least 1,
                // and the cursor is moved back to the end after the text is replaced.
                inputNum(1, etNum, position);
                etNum.setSelection(etNum.getText().length());
            }
        });
        ImageButton popJian = (ImageButton) contentView.findViewById(R.id.pop_jian);
        popJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputNum(-1, etNum, position);
                etNum.setSelection(etNum.getText().length());
            }
        });
        // Focusable popup so the EditText can take keyboard input; with ADJUST_RESIZE the layout
        // shrinks instead of being covered by the keyboard.
        cont.pop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        cont.pop.setTouchable(true);
        cont.pop.setOutsideTouchable(true);
        cont.pop.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        cont.pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cont.pop.setOnDismissListener(this);// 设置pop关闭监听，用于改变背景透明度
        cont.pop.setAnimationStyle(R.style.popupAnimation);  //设置加载动画
        cont.pop.showAtLocation((View) cont.findViewById(R.id.popwindowanchor), Gravity.CENTER, 0, 0);   //设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onDismiss() {
        // Runs for every way the popup closes; it restores full window alpha and clears cont.pop,
        // so the null checks in OK and cancel skip a second dismiss.
        Constant.changeWindowAlpha(cont, 1f);
        cont.pop = null;
    }

    /**
     * Description 输入框加减，最小为1
     */
    private void inputNum(int num, TextView etNum, int position) {
        // With no network the number stays unchanged and only a toast is shown.
        if (!IsWebCanBeUse.isWebCanBeUse(cont)) {
            Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty field counts as 0. For example, empty plus -1 gives -1, which is below 1, so
        // "1" is written; "3" plus 1 gives "4". Setting the text then fires GoodTextWatcher2,
        // which may cap it further.
        int inputNumber = Integer.parseInt(etNum.getText().toString().equals("") ? "0" : etNum.getText().toString()) + num;
        if (inputNumber < 1) {
            etNum.setText("1");
        } else {
            etNum.setText(inputNumber + "");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one
        // position for another position.
        return position;
    }


    /**
     * Holds the row's views, looked up once when the row is inflated so bind does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView giveImg;//赠送标识
        private EditText tvNum;
        private ImageButton ivJia;
        private ImageButton ivJian;
        private ImageView cuxiaoImg;//促销图片
        private ImageView goodphoto;//商品图片
        private TextView tvShopName;//商品名
        private LinearLayout linear_num;//数量加减自定义按钮
        private FrameLayout flMain;
        private TextView price;//商品单价
        private TextView unitName;//商品单位名
        private TextView tvBuHuo,tvZhouqi;
        private TextView nearCount;
        private LinearLayout linearRight;

        public MyViewHolder(View view) {
            super(view);
            flMain = (FrameLayout) view.findViewById(R.id.flMain);
            goodphoto = (ImageView) view.findViewById(R.id.goodphoto);
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            price = (TextView) view.findViewById(R.id.price);
            cuxiaoImg = (ImageView) view.findViewById(R.id.cuxiao_image);
            linear_num = (LinearLayout) view.findViewById(R.id.linear_num);
            ivJia = (ImageButton) view.findViewById(R.id.jia);
            ivJian = (ImageButton) view.findViewById(R.id.jian);
            tvNum = (EditText) view.findViewById(R.id.num);
            giveImg = (TextView) view.findViewById(R.id.give_tv);
            unitName = (TextView) view.findViewById(R.id.unit_name);
            nearCount = (TextView) view.findViewById(R.id.near_ordercount);
            linearRight = (LinearLayout) view.findViewById(R.id.linearRight);
            tvShopName = (TextView) view.findViewById(R.id.tvShopName);
            tvBuHuo=(TextView)view.findViewById(R.id.tvBuHuo);//补货提示
            tvZhouqi=(TextView)view.findViewById(R.id.tvZhouqi);//订货周期
        }
    }

    /**
     * Click handler fixed to one holder and the position it was bound at; it first hides the soft
     * keyboard, then acts according to which view was clicked.
     */
    private class OnClickListener extends NoFastClickListener {
        public int position;
        public MyViewHolder mvh;

        public OnClickListener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            Constant.hideInputKeyBroad(cont, v); //点击之后的自动软键盘消失操作
            // 添加删除
            if (v == mvh.ivJia) {
                mvh.tvNum.setVisibility(View.VISIBLE);
                mvh.ivJian.setVisibility(View.VISIBLE);
                mvh.tvNum.setText(String.valueOf(data.get(position).getChoseCount()));
                cont.numJia(mvh.tvNum, position, mvh.ivJia);
                notifyDataSetChanged();
            }
            if (v == mvh.ivJian) {
                // When the count is "1" a minus will remove the item, so count and minus are
                // hidden before numJian runs.
                if (mvh.tvNum.getText().toString().equals("1")){
                    mvh.tvNum.setVisibility(View.GONE);
                    mvh.ivJian.setVisibility(View.GONE);
                }
                cont.numJian(mvh.tvNum, position, mvh.ivJia);
                notifyDataSetChanged();
            }
            // Tapping the count opens the popup for typing an exact number.
            if (v == mvh.tvNum) {
                choseJiaJian(mvh.tvNum, position, mvh.ivJia);
            }
            // 点击大图
            if (v == mvh.goodphoto) {
                // Opens the large-image screen with the product and current choiceType only when
                // an image path exists; otherwise it shows a toast.
                if (!TextUtils.isEmpty(data.get(position).getgImage())) {
                    Intent goShowPic = new Intent(cont, BigImagePanDianShareActivity.class);
                    goShowPic.putExtra("choiceType",cont.choiceType);
                    goShowPic.putExtra("data", data.get(position));
                    cont.startActivity(goShowPic);
                } else {
                    Constant.showToast(cont, "该商品没有大图");
                }
            }
        }
    }

    /**
     * Touch handler that turns pull-to-refresh off while the finger moves and back on when it
     * lifts or the gesture is cancelled. It consumes only up and cancel events, and each step is
     * skipped when swipe is null.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        private MyViewHolder mvh;
        private int position;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (swipe != null) {
                        swipe.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    return true;
            }
            return false;
        }
    }


    /**
     * 自定义接口，用于回调条目长按事件到Activity
     */
    public interface OnItemClickCallback {
        /**
         * Receives the row view and the position captured when the row was bound.
         */
        void itemLongClick(View itemView, int position);
    }

    /**
     * Keeps the popup's typed count within range. With a quantity limit and stock above it, the
     * limit is the cap; otherwise stock is the cap. Reaching the cap shows the disabled plus
     * image, and going over it shows a toast and writes the cap back.
     */
    private class GoodTextWatcher2 implements TextWatcher {
        private MallGoodPojo goodPojo;
        private EditText tvNum;
        private ImageButton ibJia;

        private GoodTextWatcher2(MallGoodPojo shan, EditText tvNum, ImageButton ibJia) {
            this.goodPojo = shan;
            this.tvNum = tvNum;
            this.ibJia = ibJia;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field counts as 0, and 0 never triggers the cap checks because each check
            // also needs num to be non-zero.
            int num = Integer.parseInt(s.toString().equals("") ? "0" : s.toString());
            if (goodPojo.isQuantityLimit()) {//商品是否有数量限定
                if (goodPojo.getgCount() > goodPojo.getLimitQuantity()) { //仓库数量是否大于限量数量
                    // Example: limit 5, stock 10, typing 7 gives a toast and sets the text to 5.
                    // That setText calls this method again with 5, which now equals the limit and
                    // switches plus to the disabled image.
                    if (num == goodPojo.getLimitQuantity() && num != 0) {
                        ibJia.setImageResource(R.drawable.icon_jianun);
                    } else {
                        ibJia.setImageResource(R.drawable.icon_jia);
                    }
                    if (num > goodPojo.getLimitQuantity() && num != 0) {
                        Constant.showToast(cont, "订购数量不能超过限购数量");
                        // A negative limit is written as 0 instead.
                        tvNum.setText((goodPojo.getLimitQuantity() > 0 ? goodPojo.getLimitQuantity() : 0) + "");
                    }
                } else {
                    // Stock is at or below the limit, so stock is the cap, e.g. limit 5, stock 3:
                    // typing 4 is reset to 3.
                    if (num == goodPojo.getgCount() && num != 0) {
                        ibJia.setImageResource(R.drawable.icon_jianun);
                    } else {
                        ibJia.setImageResource(R.drawable.icon_jia);
                    }
                    if (num > goodPojo.getgCount() && num != 0) {
                        Constant.showToast(cont, "订购数量不能超过库存数量");
                        tvNum.setText((goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0) + "");
                    }
                }
            } else {
                // No limit applies, so only stock caps the number; a stock of 0 or less is written
                // back as 0.
                if (num == goodPojo.getgCount() && num != 0) {
                    ibJia.setImageResource(R.drawable.icon_jianun);
                } else {
                    ibJia.setImageResource(R.drawable.icon_jia);
                }
                if (num > goodPojo.getgCount() && num != 0) {
                    Constant.showToast(cont, "订购数量不能超过库存数量");
                    tvNum.setText((goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0) + "");
                }
            }
        }
    }
}
