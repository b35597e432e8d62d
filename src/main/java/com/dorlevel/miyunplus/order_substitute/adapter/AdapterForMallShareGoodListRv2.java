/*
 * Shows the goods list for the share-to-mall screen and lets the user build a quantity selection
 * per good, with the hosting MallShareActivity2 owning the actual counts. Each bind reads the good
 * from data and its chosen count, if any, from chosedata, matched by gid. Row plus, minus and
 * number taps are routed through OnClickListener to the activity's numJia, numJian or to a
 * quantity popup, and each change ends in notifyDataSetChanged so every row is rebound from
 * chosedata. The popup is stored in the activity's shared pop field, which onDismiss clears, and
 * GoodTextWatcher2 caps the typed amount at the stock or purchase limit.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallShareActivity2;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.BigImagePanDianShareActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adapter that is also the dismiss listener of the quantity popup, so closing it in any way
 * restores the window alpha and clears the activity's popup reference.
 */
public class AdapterForMallShareGoodListRv2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    private SwipeRefreshLayout swipe;
    private LayoutInflater lf;
    private MallShareActivity2 cont;
    /**
     * Stored by reference, as is chosedata below, so the adapter always reads the caller's current
     * lists; data gives one row per element.
     */
    private ArrayList<MallGoodPojo> data;
    private Drawable.ConstantState defaImage;
    private int rowNum = 1;
    private int columNum = 0;
    private boolean isNum3 = false;
    private PopupWindow pop;
    /**
     * Goods already picked, with their choseCount; may be null, which the bind treats as nothing
     * chosen.
     */
    private ArrayList<MallGoodPojo> chosedata;
    /**
     * Watcher of the most recently opened popup; replaced each time choseJiaJian runs.
     */
    private GoodTextWatcher2 watcher2;


    public AdapterForMallShareGoodListRv2(MallShareActivity2 cont, RecyclerView view, SwipeRefreshLayout swipe, ArrayList<MallGoodPojo> data, ArrayList<MallGoodPojo> chosedata) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        this.chosedata = chosedata;
        this.lf = LayoutInflater.from(cont);
        // The listener returns false, so touches are never consumed and scrolling and clicks pass
        // through unchanged.
        view.setOnTouchListener(new RvTouchListener());
        defaImage = cont.getResources().getDrawable(R.drawable.goodphotodefault).getConstantState();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_mall_goodslistrv4, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;
        // One listener per bind captures this holder and position, so each button knows which good
        // it belongs to.
        OnClickListener listener = new OnClickListener(mvh, position);

        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(data.get(position).getgImage()), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto); // 圆角
        mvh.tvShopName.setText(data.get(position).getName());

        mvh.goodphoto.setOnClickListener(listener);


        // 先处理好默认状态，再进行分情况设置
        mvh.linearRight.setVisibility(View.GONE);
        // Count and minus start hidden and reset to "0", so after any rebind a row only shows a
        // count if the chosedata loop below finds its gid.
        mvh.tvNum.setText("0");
        mvh.tvNum.setVisibility(View.GONE);
        mvh.ivJian.setVisibility(View.GONE);

        // 设置促销标签和商品价格
        if ("1".equals(data.get(position).getPromotionType())) { // 促销商品
            mvh.cuxiaoImg.setVisibility(View.VISIBLE);
            // 商品价格为限购价格
            mvh.price.setText(Constant.df.format(data.get(position).getLimitPrice()));
        } else { // 非促销的普通商品，不显示促销标识
            mvh.cuxiaoImg.setVisibility(View.INVISIBLE);
            // 商品价格为订货价格
            mvh.price.setText(Constant.df.format(data.get(position).getgOrderPrice()));
        }

        mvh.unitName.setText("/" + data.get(position).getSellUnit());

        // 设置赠品标签
        if ("1".equals(data.get(position).getActivity_typ())) {
            mvh.giveImg.setVisibility(View.VISIBLE);
        } else {
            mvh.giveImg.setVisibility(View.GONE);
        }

        // 不显示近期订单数量
        mvh.nearCount.setVisibility(View.INVISIBLE);
        // 商品数量>0,可订货
        if (data.get(position).getgCount() > 0) {
            mvh.linear_num.setVisibility(View.VISIBLE);
            mvh.ivJia.setBackgroundResource(R.drawable.icon_jia);
            // 不显示补货字样
            mvh.tvBuHuo.setVisibility(View.GONE);
            // 在订货状态下添加加减及数量的监听
            mvh.ivJia.setOnClickListener(listener);
            mvh.ivJian.setOnClickListener(listener);
            mvh.tvNum.setOnClickListener(listener);
        } else {  //  库存为0，补货中
            mvh.tvBuHuo.setVisibility(View.VISIBLE);
            mvh.ivJia.setBackgroundResource(R.drawable.icon_jianun);
            // 不显示加减及数量
            mvh.linear_num.setVisibility(View.GONE);

            // 点击加号只提示补货中
            mvh.ivJia.setOnClickListener(new NoFastClickListener() {

                @Override
                public void click(View v) {
                    Constant.showToast(cont, "商品补货中...");
                }
            });
        }

        // 已选商品显示选择的数量
        try {
            // Linear scan by gid; if chosedata holds the same gid twice, the last match sets the
            // shown count. An exception here is printed and the row keeps its hidden-count
            // defaults.
            if (chosedata != null && chosedata.size() > 0) {
                for (MallGoodPojo shopPojo : chosedata) {
                    if (shopPojo.getGid().equals(data.get(position).getGid())) {
                        mvh.tvNum.setVisibility(View.VISIBLE);
                        mvh.ivJian.setVisibility(View.VISIBLE);
                        mvh.tvNum.setText(String.valueOf(shopPojo.getChoseCount()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置长按监听
        mvh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickCallback != null) {
                    mItemClickCallback.itemLongClick(mvh.itemView, position);
                }
                return true;
            }
        });
    }

    /**
     * 商品数量加减逻辑所使用的类
     *
     */
    private class OnClickListener extends NoFastClickListener {

        /**
         * Position is captured at bind time and used to index data on click.
         */
        public MyViewHolder mvh;
        public int position;

        public OnClickListener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View view) {
            // Any tap on the row's controls first hides the soft keyboard.
            Constant.hideInputKeyBroad(cont, view);
            if (view == mvh.ivJia) {
                mvh.tvNum.setVisibility(View.VISIBLE);
                mvh.ivJian.setVisibility(View.VISIBLE);
                // The count shown is reset to the good's own choseCount from data before numJia
                // receives that TextView together with the position and the row's plus button.
                mvh.tvNum.setText(String.valueOf(data.get(position).getChoseCount()));
                cont.numJia(mvh.tvNum, position, mvh.ivJia);
                notifyDataSetChanged();
            }
            if (view == mvh.ivJian) {
                // Checked before numJian runs: a count of "1" is about to reach zero, so count and
                // minus are hidden first.
                if (mvh.tvNum.getText().toString().equals("1")) {
                    mvh.tvNum.setVisibility(View.GONE);
                    mvh.ivJian.setVisibility(View.GONE);
                }
                // 命令执行减操作
                cont.numJian(mvh.tvNum, position, mvh.ivJia);
                notifyDataSetChanged();
            }
            //弹出加减编辑框
            if (view == mvh.tvNum) {
                choseJiaJian(mvh.tvNum, position, mvh.ivJia);
            }

            if (view == mvh.goodphoto) {
                Intent i = new Intent(cont, BigImagePanDianShareActivity.class);
                // The cast needs MallGoodPojo to implement Serializable, otherwise it throws
                // ClassCastException when the photo is tapped.
                i.putExtra("data", (Serializable) data.get(position));
                cont.startActivity(i);
            }
        }

    }


    /**
     * Opens a full-screen dialog-like popup for typing a quantity: the window dims to half alpha,
     * the EditText starts with the row's current count and the cursor at the end, and a
     * GoodTextWatcher2 bound to this good clamps what is typed. ibJia is the row's plus button, so
     * the watcher greys the row's button, not one inside the popup.
     */
    private void choseJiaJian(final TextView textView, final int position, final ImageButton ibJia) {
        // 调低窗口透明度,参数0.5代表透明度为50%
        Constant.changeWindowAlpha(cont, 0.5f);
        View showView = lf.inflate(R.layout.popwindowforshopjiajian, null, false);
        final EditText etNum = (EditText) showView.findViewById(R.id.pop_num);
        etNum.setText(textView.getText().toString());
        etNum.setSelection(textView.getText().length());
        watcher2 = new GoodTextWatcher2(data.get(position), etNum, ibJia);
        etNum.addTextChangedListener(watcher2);


        TextView okTv = (TextView) showView.findViewById(R.id.ok);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the activity's choseposition to this row before setCartNum is handed the
                // EditText; the list is then rebound and the popup dismissed, which triggers
                // onDismiss.
                cont.choseposition = position;
                cont.setCartNum(etNum);
                notifyDataSetChanged();
                if (cont.pop != null) {
                    cont.pop.dismiss();
                }
            }
        });

        TextView cancleTv = (TextView) showView.findViewById(R.id.cancle);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cont.pop != null) {
                    cont.pop.dismiss();
                }
            }
        });
        ImageButton ibJiaView = (ImageButton) showView.findViewById(R.id.pop_jia);
        ibJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's own plus and minus change the text through inputNum; the resulting
                // text change runs the watcher, which clamps the value.
                inputNum(1, etNum, position);
                etNum.setSelection(etNum.getText().length());

            }
        });
        ImageButton ibJianView = (ImageButton) showView.findViewById(R.id.pop_jian);
        ibJianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputNum(-1, etNum, position);
                etNum.setSelection(etNum.getText().length());
            }
        });
        // Focusable so the EditText can take input; a non-null background lets outside touches
        // dismiss it, and ADJUST_RESIZE keeps the input visible above the keyboard.
        cont.pop = new PopupWindow(showView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        cont.pop.setTouchable(true);
        cont.pop.setOutsideTouchable(true);
        cont.pop.setBackgroundDrawable(new BitmapDrawable());
        cont.pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cont.pop.setOnDismissListener(this);
        cont.pop.setAnimationStyle(R.style.popupAnimation);
        // Centred in the window that holds the activity's popwindowanchor view.
        cont.pop.showAtLocation((View) cont.findViewById(R.id.popwindowanchor), Gravity.CENTER, 0, 0);
    }

    // popwindow的消失事件监听
    @Override
    public void onDismiss() {
        // Undoes the 0.5 alpha set when the popup opened. The keyboard is hidden rather than
        // toggled, so it stays closed if it was already closed.
        Constant.changeWindowAlpha(cont, 1f);
        InputMethodManager imm = (InputMethodManager) cont.getSystemService(cont.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cont.getWindow().getDecorView().getWindowToken(), 0);

        // Cleared so the null checks on cont.pop in both adapters treat the popup as closed.
        cont.pop = null;
    }

    /**
     * Holds one row's views, looked up once at creation.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodphoto;
        private TextView price;
        private ImageView cuxiaoImg;// 促销标签
        private LinearLayout linear_num;
        private ImageButton ivJia;
        private ImageButton ivJian;
        private EditText tvNum; // 商品数量
        private TextView giveImg; // 赠品标签
        private TextView unitName;// 商品单位
        private TextView nearCount;// 近期订单数量
        private LinearLayout linearRight;
        private TextView tvShopName;
        private TextView tvBuHuo;


        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            // Tag read by the image loading helper under glideTagKey.
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            price = (TextView) itemView.findViewById(R.id.price);
            cuxiaoImg = (ImageView) itemView.findViewById(R.id.cuxiao_image);
            linear_num = (LinearLayout) itemView.findViewById(R.id.linear_num);
            ivJia = (ImageButton) itemView.findViewById(R.id.jia);
            ivJian = (ImageButton) itemView.findViewById(R.id.jian);
            tvNum = (EditText) itemView.findViewById(R.id.num);
            giveImg = (TextView) itemView.findViewById(R.id.give_tv);
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
            nearCount = (TextView) itemView.findViewById(R.id.near_ordercount);
            linearRight = (LinearLayout) itemView.findViewById(R.id.linearRight);
            tvShopName = (TextView) itemView.findViewById(R.id.tvShopName);
            tvBuHuo = (TextView) itemView.findViewById(R.id.tvBuHuo);
        }
    }

    private class RvTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            event.getAction();
            return false;
        }

    }

    /**
     * Steps the number in tvNum by rate, never below 1, and does nothing but toast when the
     * network check fails. Empty text counts as 0, so "" +1 gives "1", "3" −1 gives "2", and "1"
     * −1 gives 0 which is raised to "1". Text that is not an int makes parseInt throw.
     */
    private void inputNum(int rate, TextView tvNum, int position) {
        if (!IsWebCanBeUse.isWebCanBeUse(cont)) {
            Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        String amountText = tvNum.getText().toString();
        if (amountText.equals("")) {
            amountText = "0";
        }
        int amount = Integer.parseInt(amountText);
        amount = amount + rate;
        if (amount < 1) {
            tvNum.setText("1");
        } else {
            tvNum.setText(amount + "");
        }
    }


    /**
     * Clamps the typed quantity for one good: the cap is the limit quantity when the good is
     * purchase-limited and its stock exceeds the limit, otherwise the stock. At the cap the plus
     * icon turns grey, below it green, and above it a toast is shown and the text is reset to the
     * cap, or 0 if the cap is not positive.
     */
    private class GoodTextWatcher2 implements TextWatcher {
        private ImageButton ibJia;
        private MallGoodPojo goodPojo;
        private EditText tvNum;

        private GoodTextWatcher2(MallGoodPojo pojo, EditText tvNum, ImageButton ibJia) {
            this.goodPojo = pojo;
            this.tvNum = tvNum;
            this.ibJia = ibJia;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text is treated as 0; 0 never greys the plus, so a stock of 0 keeps it green.
            String amountText = editable.toString();
            if (amountText.equals("")) {
                amountText = "0";
            }
            int amount = Integer.parseInt(amountText);

            // 当商品有限购时,如果购买数量已达限购数量，则将加号置灰
            if (goodPojo.isQuantityLimit()) {
                // 库存数量大于限购数量时按限购数量判断
                if (goodPojo.getgCount() > goodPojo.getLimitQuantity()) {
                    // 如果订货数量已达限订货数量
                    if ((amount == goodPojo.getLimitQuantity() && amount != 0)) {
                        ibJia.setImageResource(R.drawable.icon_jianun);
                    } else { // 若仍然可订货则加号绿色
                        ibJia.setImageResource(R.drawable.icon_jia);
                    }

                    // 如果购买数量大于限订货数量则提示并改回限购数量
                    if ((amount > goodPojo.getLimitQuantity() && amount != 0)) {
                        Constant.showToast(cont, "订购数量不能超过限购数量");
                        tvNum.setText(String.valueOf(goodPojo.getLimitQuantity() > 0 ? goodPojo.getLimitQuantity() : 0));
                    }
                } else {
                    // 比较可以购买的数量和库存数量，判断加号的颜色
                    if ((amount == goodPojo.getgCount() && amount != 0)) {
                        ibJia.setImageResource(R.drawable.icon_jianun);
                    } else { // 若仍然可订货则加号绿色
                        ibJia.setImageResource(R.drawable.icon_jia);
                    }
                    if (amount > goodPojo.getgCount() && amount != 0) {
                        Constant.showToast(cont, "订购数量不能超过库存数量");
                        tvNum.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                    }
                }
            } else { // 没有限订货的情况下按照库存数量判断
                // 如果订货数量已达库存数量，则加号置灰
                if ((amount == goodPojo.getgCount() && amount != 0)) {
                    ibJia.setImageResource(R.drawable.icon_jianun);
                } else { // 若仍然可订货则加号绿色
                    ibJia.setImageResource(R.drawable.icon_jia);
                }
                // 如果订购数量超过了库存数量
                if (amount > goodPojo.getgCount() && amount != 0) {
                    Constant.showToast(cont, "订购数量不能超过库存数量");
                    tvNum.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                }
            }
        }
    }

    // 商品item点击事件的接口
    private OnItemClickCallback mItemClickCallback;

    /**
     * Lets the activity react to a long press on a row, receiving the row view and its position.
     */
    public interface OnItemClickCallback {
        void itemLongClick(View view, int position);
    }

    /**
     * 设置商品item点击事件的监听器
     */
    public void setOnItemClickCallback(OnItemClickCallback itemClickCallback) {
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }
}
