/*
 * Binds a list of mall goods to swipeable rows, each a HorizontalScrollView whose main part fills
 * the screen width and hides a remove button to its right. Row taps and the plus and minus
 * controls hand quantity changes to MallOrderActivity3 (numJia, numJian, setCartNum) and then
 * rebind, while the cart list chosedata decides which rows show a chosen count. The fields
 * openedposition and openmvh are shared by the item touch, list touch and click listeners to track
 * the row swiped open, and any tap or list drag first closes it. Tapping the count opens a
 * quantity popup stored on the activity, where GoodTextWatcher2 caps the typed number and
 * onDismiss restores the window.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

/**
 * 选择列表适配器
 */
//PopupWindow.OnDismissListener：为了窗口关闭后，窗口透明度还原，键盘关闭
public class AdapterForMallGoodListRvBiaoQian3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    /**
     * Goods shown by the list, indexed by adapter position; binds and clicks read it directly, so
     * changes to it only show after a notify call.
     */
    public ArrayList<MallGoodPojo> data;
    /**
     * Screen width from CommonUtils, applied to each row's main layout so that the remove button
     * starts off screen.
     */
    private int screenWidth;
    private LayoutInflater lf;
    private MallOrderActivity3 cont;
    /**
     * Position of the row currently swiped open, or -1 when none is open; it is kept in step with
     * openmvh, and every place that closes a row resets both.
     */
    private int openedposition = -1;

    /**
     * Holder of the open row, used to scroll it back when another row is dragged, the list is
     * dragged or a control is tapped.
     */
    private MyViewHolder openmvh;
    private SwipeRefreshLayout swipe;
    /**
     * Goods already in the cart, matched to rows by gid; when null, no row shows a chosen count.
     */
    private ArrayList<MallGoodPojo> chosedata;
    /**
     * Watcher attached to the quantity popup's text box; a new one is made each time the popup
     * opens.
     */
    private GoodTextWatcher2 watcher2;

    /**
     * Keeps references to the activity, the list data and the cart list, and hooks the
     * RecyclerView's touch events so that dragging the list closes an open row.
     */
    public AdapterForMallGoodListRvBiaoQian3(MallOrderActivity3 cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<MallGoodPojo> data, ArrayList<MallGoodPojo> chosedata) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        this.chosedata = chosedata;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
        rv.setOnTouchListener(new RvTouchListener());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns the position, so each position has its own view type and a
        // holder made here is only reused for that same position.
        MyViewHolder myViewHolder = new MyViewHolder(lf.inflate(R.layout.item_mall_goodslistrv3, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders keep the state of their last bind, so every visible state (scroll, counts,
        // buttons) is reset first and then only what this good's data calls for is shown.
        final MyViewHolder mvh = (MyViewHolder) holder;

        mvh.hsv.smoothScrollTo(0, 0);//hrv内容归位
        // The holder was just scrolled back to the start, so if it was the open row it no longer
        // is, and the shared open-row state is cleared.
        if (openmvh == mvh) {
            openedposition = -1;
            openmvh = null;
        }
        // Making the main layout exactly one screen wide pushes the rest of the scroll view's
        // content, including the remove button, past the right edge until the row is swiped.
        ViewGroup.LayoutParams params2 = mvh.mainlayout.getLayoutParams();
        params2.width = screenWidth;
        mvh.mainlayout.setLayoutParams(params2);
        // One listener per bind carries this holder and position for all the row's clickable
        // views; click tells them apart by comparing the view it receives.
        OnClickListener onClickListener = new OnClickListener(mvh, position);

        mvh.canclebutton.setOnClickListener(onClickListener);
        mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));//hsv条目被触摸时的触发操作：iteam横向移动的动作
        MallOrderActivity3.getObjectFromShare(cont, "YiXuanNum");
        mvh.goodphoto.setOnClickListener(onClickListener);
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(data.get(position).getgImage()),
                R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(data.get(position).getName());
        mvh.barcode.setText(data.get(position).getCode());
        mvh.standard.setText(data.get(position).getgStandard());
        //默认选购数量和选购状态
        mvh.canclebutton.setVisibility(View.GONE);
        mvh.chosenum.setVisibility(View.GONE);
        mvh.chosenum.setText("0");
        mvh.tvNum.setText("0");
        mvh.tvNum.setVisibility(View.GONE);
        mvh.ivJian.setVisibility(View.GONE);
        // Promotion type "1" shows the promotion badge and a red label with getLimitPrice; any
        // other value, including null, shows the supply price from getgOrderPrice.
        if ("1".equals(data.get(position).getPromotionType())) {
            mvh.cuxiaoImg.setVisibility(View.VISIBLE);
            mvh.priceName.setTextColor(Color.parseColor("#ffff3f4a"));
            mvh.priceName.setText("促销价:");
            mvh.price.setText(Constant.df.format(data.get(position).getLimitPrice()));
        } else {
            mvh.cuxiaoImg.setVisibility(View.INVISIBLE);
            mvh.priceName.setTextColor(Color.parseColor("#ff555555"));
            mvh.priceName.setText("供应价:");
            mvh.price.setText(Constant.df.format(data.get(position).getgOrderPrice()));
        }
        // The sell unit follows the price after a slash.
        mvh.unitName.setText("/" + data.get(position).getSellUnit());
        if ("1".equals(data.get(position).getActivity_typ())) {
            mvh.giveImg.setVisibility(View.VISIBLE);
        } else {
            mvh.giveImg.setVisibility(View.GONE);
        }
        // Only goods with stock above zero get the quantity controls and their click listeners; an
        // out-of-stock row hides them and answers a tap on its main layout with a restocking
        // toast.
        if (data.get(position).getgCount() > 0) {
            mvh.buhuoImg.setVisibility(View.GONE);
            mvh.linear_num.setVisibility(View.VISIBLE);
            mvh.inventoryCount.setVisibility(View.VISIBLE);
            mvh.inventoryCount.setText("库存:" + Constant.df.format(data.get(position).getgCount()));
            // The limit label shows getLimitQuantity only for quantity-limited goods.
            if (data.get(position).isQuantityLimit()) {
                mvh.limitCount.setVisibility(View.VISIBLE);
                mvh.limitCount.setText("限购" + data.get(position).getLimitQuantity());
            } else {
                mvh.limitCount.setVisibility(View.GONE);
            }
            mvh.shopingLl.setVisibility(View.VISIBLE);
            mvh.mainlayout.setOnClickListener(onClickListener);
            mvh.ivJia.setOnClickListener(onClickListener);
            mvh.ivJian.setOnClickListener(onClickListener);
            mvh.tvNum.setOnClickListener(onClickListener);
        } else {
            mvh.buhuoImg.setVisibility(View.VISIBLE);
            mvh.linear_num.setVisibility(View.GONE);
            mvh.shopingLl.setVisibility(View.INVISIBLE);
            mvh.inventoryCount.setVisibility(View.INVISIBLE);
            mvh.limitCount.setVisibility(View.GONE);
            mvh.mainlayout.setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View v) {
                    Constant.showToast(cont, "商品补货中...");
                }
            });
        }
        // The purchased count is rendered through Html.fromHtml so that the number alone shows in
        // red.
        mvh.nearCount.setText(Html.fromHtml("已购<font color='#ff3f4a'>" + data.get(position).getBuyCount() + "</font>"));
        //已选购数量及状态
        if (chosedata != null) {
            //判断是否购物车里面已经有这种货了，如果有，则置为选购状态
            for (MallGoodPojo pojo : chosedata) {
                if (pojo.getGid().equals(data.get(position).getGid())) {
                    mvh.canclebutton.setVisibility(View.VISIBLE);
                    mvh.chosenum.setVisibility(View.GONE);
                    mvh.tvNum.setVisibility(View.VISIBLE);
                    mvh.ivJian.setVisibility(View.VISIBLE);
                    mvh.tvNum.setText(String.valueOf(pojo.getChoseCount()));
                }
            }
        }


    }

    /**
     * 弹出输入框
     *
     * @param tvNum
     * @param position
     * @param ibJia
     */
    private void choseJiaJian(final TextView tvNum, final int position, final ImageButton ibJia) {

        // Dims the activity window to half opacity; onDismiss brings it back to full.
        Constant.changeWindowAlpha(cont, 0.5f);

        View view = lf.inflate(R.layout.popwindowforshopjiajian, null, false);

        final EditText et_num = (EditText) view.findViewById(R.id.pop_num);
        TextView oknum = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        ImageButton pop_jia = (ImageButton) view.findViewById(R.id.pop_jia);
        ImageButton pop_jian = (ImageButton) view.findViewById(R.id.pop_jian);
        // The popup starts with the row's current count, with the cursor at its end.
        et_num.setText(tvNum.getText().toString());

        et_num.setSelection(tvNum.getText().length());

        // The watcher gets this row's good and plus button so it can cap typed values against
        // stock or limit and grey out the plus button at the cap.
        watcher2 = new GoodTextWatcher2(data.get(position),et_num,ibJia);
        et_num.addTextChangedListener(watcher2);

        oknum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity's choseposition is set before setCartNum is handed the text box,
                // then every row is rebound so that the new count shows.
                cont.choseposition = position;
                cont.setCartNum(et_num);
                notifyDataSetChanged();
                if (cont.pop != null) {
                    cont.pop.dismiss();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cont.pop != null) {
                    cont.pop.dismiss();
                }

            }
        });
        pop_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // inputNum moves the box up or down by one with a floor of 1, the watcher caps the
                // top, and the cursor is put back at the end after the text changes.
                inputNum(1, et_num, position);
                et_num.setSelection(et_num.getText().length());

            }
        });
        pop_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                inputNum(-1, et_num, position);
                et_num.setSelection(et_num.getText().length());

            }
        });
        //在editext的化，focasable只能在true/false改变，然后touchebel在打开,再实例化PopupWindow
        cont.pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        cont.pop.setTouchable(true);//若为false，则整个框被挡住了
        cont.pop.setOutsideTouchable(true);
        cont.pop.setBackgroundDrawable(new BitmapDrawable());// 若为null则内容外部点击无效；
        cont.pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dismissal by any path, whether OK, cancel or an outside touch, calls onDismiss on this
        // adapter.
        cont.pop.setOnDismissListener(this);

        cont.pop.setAnimationStyle(R.style.popupAnimation);
        // Shown centered over the activity's view with id popwindowanchor.
        cont.pop.showAtLocation((View) cont.findViewById(R.id.popwindowanchor), Gravity.CENTER, 0, 0);

    }

    /**
     * 购物车弹窗消失监听
     */
    @Override
    public void onDismiss() {
        // Undoes the dimming from choseJiaJian, hides the keyboard using the decor view's window
        // token, and clears the activity's popup reference.
        Constant.changeWindowAlpha(cont, 1f);
        InputMethodManager inputMethodManager = (InputMethodManager) cont.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(cont.getWindow().getDecorView().getWindowToken(), 0);
        cont.pop = null;
    }

    /**
     * 让商品数增加或减少
     *
     * @param i
     * @param tvNum
     * @param position
     */
    private void inputNum(int i, TextView tvNum, int position) {
        // Without a network the count is left unchanged and only a toast is shown.
        if (!IsWebCanBeUse.isWebCanBeUse(cont)) {
            Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty text counts as 0. Example: text "1" with i = -1 gives 0, which is below 1, so the
        // box is set back to "1"; empty text with i = 1 gives "1".
        String string = tvNum.getText().toString().equals("") ? "0" : tvNum.getText().toString();
        int tem = Integer.parseInt(string);
        tem += i;
        if (tem < 1) {
            tvNum.setText("1");//数量最少为1
        } else {
            tvNum.setText(tem + "");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type.
        return position;
    }

    /**
     * Keeps a typed quantity within a cap and greys the plus button when the value equals the cap.
     * The cap is getLimitQuantity when the good is quantity-limited and its stock exceeds that
     * limit; otherwise the cap is the stock from getgCount.
     */
    private class GoodTextWatcher2 implements TextWatcher {
        private MallGoodPojo goodPojo;
        private EditText tvNum;
        private ImageButton ibJia;

        private GoodTextWatcher2(MallGoodPojo goodPojo, EditText tvNum, ImageButton ibJia) {
            this.goodPojo = goodPojo;
            this.tvNum = tvNum;
            this.ibJia = ibJia;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * 选购量变化的时候所有的操作
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is read as 0, and a value of 0 never greys the plus button or triggers
            // the cap.
            int tem = Integer.parseInt(s.toString().equals("") ? "0" : s.toString());
            if (goodPojo.isQuantityLimit()) {
                // Example: stock 10, limit 5. Typing 7 shows the limit toast and sets the text to
                // "5"; that setText runs this method again with 5, which equals the cap and sets
                // icon_jia_un.
                if (goodPojo.getgCount() > goodPojo.getLimitQuantity()) {
                    if (tem == goodPojo.getLimitQuantity() && tem != 0) {
                        ibJia.setImageResource(R.drawable.icon_jia_un);
                    } else {
                        ibJia.setImageResource(R.drawable.icon_jia);
                    }
                    if (tem > goodPojo.getLimitQuantity() && tem != 0) {
                        Constant.showToast(cont, "订购数量不能超过限购数量");
                        tvNum.setText(String.valueOf(goodPojo.getLimitQuantity() > 0 ? goodPojo.getLimitQuantity() : 0));
                        return;
                    }
                } else {
                    // When the stock is at or below the limit, the stock becomes the cap, just as
                    // for goods without a limit below.
                    if (tem == goodPojo.getgCount() && tem != 0) {
                        ibJia.setImageResource(R.drawable.icon_jia_un);
                    } else {
                        ibJia.setImageResource(R.drawable.icon_jia);
                    }
                    if (tem > goodPojo.getgCount() && tem != 0) {
                        Constant.showToast(cont, "订购数量不能超过库存数量");
                        tvNum.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                        return;
                    }
                }
            } else {
                if (tem == goodPojo.getgCount() && tem != 0) {
                    ibJia.setImageResource(R.drawable.icon_jia_un);
                } else {
                    ibJia.setImageResource(R.drawable.icon_jia);
                }
                if (tem > goodPojo.getgCount() && tem != 0) {
                    Constant.showToast(cont, "订购数量不能超过库存数量");
                    tvNum.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                    return;
                }
            }
        }
    }

    /**
     * Handles horizontal drags on one row: closes any other open row while moving, keeps
     * pull-to-refresh off during the drag, and on release snaps this row fully open or closed.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        public MyViewHolder mvh;
        public int position;

        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE://滑动过程中不停执行，先把其他已展开的条目收回
                    if (openedposition != -1 && openedposition != position && openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    if (swipe != null) {
                        // Pull-to-refresh is disabled during a horizontal drag so it does not take
                        // the gesture. It is enabled again on ACTION_UP or ACTION_CANCEL.
                        swipe.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //如果之前有条目回复到原位置，则赋值openedposition=-1；
                    //如果没有，则swc。getscrollx（）= 0,看是否小于width 来进行判断条目弹回
                    if (openedposition != -1 && openedposition != position && openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // The row opens once it has been dragged at least half the remove button's
                    // layout width. Example: with a width of 200 px, a scrollX of 120 is at least
                    // 100, so the row scrolls to linearLayoutInHsv's right minus mainlayout's
                    // right and becomes the open row; a scrollX of 80 scrolls back to 0 and clears
                    // the open state.
                    if (mvh.hsv.getScrollX() >= mvh.canclebutton.getLayoutParams().width / 2) {//当item移动到到getScrollX>=宽/2
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);//最大距离carclebutton的宽度
                        openedposition = position;
                        openmvh = mvh;
                    }
                    if (mvh.hsv.getScrollX() < mvh.canclebutton.getLayoutParams().width / 2) {//当item移动到到getScrollX<宽/2
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    if (swipe != null) {
                        swipe.setEnabled(true);
                    }
                    // Consuming the release keeps the scroll view from handling it as well, so
                    // only the snap set above applies.
                    return true;

            }
            // Other actions return false, so the scroll view still carries out the drag itself.
            return false;
        }
    }

    /**
     * Closes the open row as soon as the list itself is dragged, and consumes that move event
     * while a row is open so that the list does not scroll on it.
     */
    private class RvTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.linearLayoutInHsv.getRight(), 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Returns true whenever openedposition is set, even when openmvh is null.
                    return true;
                }

            }
            return false;
        }
    }

    /**
     * Debounced click handler for a row's views. For the plus, minus and count views, a tap while
     * any row is open only closes that row; their action runs only when no row is open.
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
            // The keyboard is hidden for every tap before it is handled.
            Constant.hideInputKeyBroad(cont, v);

            if (v == mvh.mainlayout) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);//hrv内容归位
                        openmvh = null;
                        openedposition = -1;
                    }
                }
            }
            if (v == mvh.ivJia) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);//hrv内容归位
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    //点+，显示-
                    mvh.tvNum.setVisibility(View.VISIBLE);
                    mvh.ivJian.setVisibility(View.VISIBLE);
                    // numJia on the activity changes the count for this position, then all rows
                    // rebind so that cart state and counts come from the data again.
                    cont.numJia(mvh.tvNum, position, mvh.ivJia);
                    notifyDataSetChanged();

                }
            }
            if (v == mvh.ivJian) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);//hrv内容归位
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    //点-，等于1时隐藏数量和减号
                    if (mvh.tvNum.getText().toString().equals("1")) {
                        mvh.tvNum.setVisibility(View.GONE);
                        mvh.ivJian.setVisibility(View.GONE);
                    }
                    cont.numJian(mvh.tvNum, position, mvh.ivJia);
                    notifyDataSetChanged();

                }
            }

            if (v == mvh.tvNum) {
                if (openedposition != -1) {
                    if (openmvh != null) {
                        openmvh.hsv.smoothScrollTo(0, 0);//hrv内容归位
                        openmvh = null;
                        openedposition = -1;
                    }
                } else {
                    choseJiaJian(mvh.tvNum, position, mvh.ivJia);
                }
            }
            if (v == mvh.canclebutton) {
                // choiceType 0 or 1 removes the good from the local cart list and resets it; 3 or
                // 4 closes the row and leaves deletion to the activity's deleteGoodsPop; any other
                // value does nothing.
                if (cont.choiceType == 0 || cont.choiceType == 1) {
                    //在选择购物车里面遍历
                    if (chosedata != null) {
                        for (MallGoodPojo pojo : chosedata) {
                            if (pojo.getGid().equals(data.get(position).getGid())) {
                                //在购物车列表里面移除。
                                chosedata.remove(pojo);
                                break;
                            }
                        }
                    }
                    //重置选购数量和选购状态
                    data.get(position).setChoseCount(0);
                    data.get(position).setChose(false);
                    openedposition = -1;
                    openmvh = null;
                    notifyItemChanged(position);

                    mvh.tvNum.setText("0");
                    //购物车总数量改变
                    cont.refreshActivityTotal();
                }
                if (cont.choiceType == 3 || cont.choiceType == 4) {
                    openedposition = -1;
                    openmvh = null;
                    // notifyItemChanged rebinds this row, which also scrolls it back to its start.
                    notifyItemChanged(position);

                    cont.getBiaoJi();
                    cont.deleteGoodsPop(data.get(position).gid, data.get(position).getName(), position);
                }
            }
            if (v == mvh.goodphoto) {
                // An empty or null image path shows a toast instead of opening BigImageActivity
                // with the path as the "imageView" extra.
                if (!TextUtils.isEmpty(data.get(position).getgImage())) {
                    Intent intent = new Intent(cont, BigImageActivity.class);
                    intent.putExtra("imageView", data.get(position).getgImage());
                    cont.startActivity(intent);
                } else {
                    Constant.showToast(cont, "该商品没有大图");
                }
            }
        }
    }

    /**
     * Looks up the views of one row once, when the holder is created, so binds only set their
     * content.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayoutInHsv;
        private HorizontalScrollView hsv;
        private TextView canclebutton;
        private TextView goodname;
        private TextView barcode;
        private RelativeLayout mainlayout;
        private ImageView goodphoto;
        private ImageView cuxiaoImg;
        private ImageView buhuoImg;
        private ImageButton ivJian;
        private EditText tvNum;
        private ImageButton ivJia;
        private LinearLayout linear_num;
        private TextView standard;
        private TextView chosenum;
        private TextView price;
        private TextView giveImg;//赠字
        private TextView inventoryCount;//库存数量
        private RelativeLayout shopingLl;
        private TextView limitCount;//限购数量
        private TextView priceName;
        private TextView unitName;
        private TextView nearCount;//已购数量

        public MyViewHolder(View itemView) {
            super(itemView);
            hsv = (HorizontalScrollView) itemView.findViewById(R.id.hrv);
            linearLayoutInHsv = (LinearLayout) itemView.findViewById(R.id.linearLayoutInHsv);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            //图片加载时按圆角显示的标记
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            barcode = (TextView) itemView.findViewById(R.id.barcode);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainlayout);
            cuxiaoImg = (ImageView) itemView.findViewById(R.id.cuxiao_image);
            buhuoImg = (ImageView) itemView.findViewById(R.id.buhuo_image);
            ivJian = (ImageButton) itemView.findViewById(R.id.jian);
            tvNum = (EditText) itemView.findViewById(R.id.num);
            ivJia = (ImageButton) itemView.findViewById(R.id.jia);
            standard = (TextView) itemView.findViewById(R.id.standard);
            price = (TextView) itemView.findViewById(R.id.price);
            linear_num = (LinearLayout) itemView.findViewById(R.id.linear_num);
            chosenum = (TextView) itemView.findViewById(R.id.chosenum);
            giveImg = (TextView) itemView.findViewById(R.id.give_tv);
            inventoryCount = (TextView) itemView.findViewById(R.id.inventory_count);//库存
            limitCount = (TextView) itemView.findViewById(R.id.limit_count);//限购
            shopingLl = (RelativeLayout) itemView.findViewById(R.id.shopping_rl);

            priceName = (TextView) itemView.findViewById(R.id.price_name);
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
            nearCount = (TextView) itemView.findViewById(R.id.near_ordercount);
        }
    }

}
