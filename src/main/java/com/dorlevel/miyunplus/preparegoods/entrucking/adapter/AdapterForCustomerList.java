/*
 * Shows the customers of one loading bill as RecyclerView rows, each inside a horizontal scroll
 * view that can be swiped sideways to reveal a load button. The row touch listeners and the list
 * touch listener share openedposition and openmvh, so a new swipe or a list scroll closes the row
 * recorded as open. Tapping a row works out the loadable quantity of that customer's goods and
 * opens the goods list screen. Tapping the load button does the same work and then calls the
 * activity's submitSingle. In reorder mode a handle starts a drag, and when the drag ends the
 * reordered customer list is saved as JSON under a key built from the bill id.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.CustomerListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingGoodListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingCustomersList;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingDetailList;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.itemtouchhelperUtil.ItemTouchHelperAdapter;
import com.dorlevel.util.itemtouchhelperUtil.ItemTouchHelperViewHolder;
import com.dorlevel.util.itemtouchhelperUtil.OnStartDragListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 功能描述： 客户列表页面适配器
 */

public class AdapterForCustomerList extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	implements ItemTouchHelperAdapter {
    //适配器上下文对象
    private CustomerListActivity context;
    //数据集合
    private ArrayList<EntruckingCustomersList> customer_data;

    /**
     * Progress dialog shown while the tapped customer's goods are gathered on a background thread.
     */
    private ProgressDialog pd;
    /**
     * Goods rows for every customer on the bill. They are matched to a customer by customer id,
     * and their loadable counts are rewritten on each tap.
     */
    private ArrayList<EntruckingDetailList> goods_data;
    //适配器的布局转换对象
    private LayoutInflater lf;
    //是否显示重新排序的按钮
    private boolean isShowReorderButton = false;
    //长按拖拽监听
    private OnStartDragListener mDragStartListener;

    /**
     * Holder of the row currently swiped open, or null. It is shared by the row and list touch
     * listeners.
     */
    private MyViewHolder openmvh;
    /**
     * Position of the row currently swiped open, or -1 when no row is open.
     */
    private int openedposition = -1;
    /**
     * Width from CommonUtils.getWidth, given to every row's main layout so the content after it
     * stays out of view until the row is scrolled.
     */
    private int screenWidth = 0;

    /**
     * 列表控件
     */
    private RecyclerView recyclerView;

    //true 显示客户名称，false 显示客户编码
    private boolean nameFlag = true;

    //RecyclerView的ViewHolder缓存对象
    private class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        //主布局
        private RelativeLayout mainlayout;
        //重新排序的按钮布局
        private View reorder;
        //重新排序上下拖拽时的布局
        private View touchlayout;
        //已装车标识的图片
        private ImageView dzclogo;
        //已装车标识的文字
        private TextView dzctv;
        //客户姓名
        private TextView customername;
        //客户缺货标识
        private View iscustomerquehuo;
        //客户编号布局
        private View customerCodeLayout;
        //客户编号文本控件
        private TextView customerCode;
        //客户片区
        private TextView area;
        //配送范围
        private TextView customerRange;
        //装车按钮
        private TextView carUp;
        //水平滑动控件内的布局
        private LinearLayout linearLayoutInHsv;
        //水平滑动控件
        private HorizontalScrollView hsv;
        //拣货状态图标
        private ImageView carupImage;
        /**
         * 主控件缓存对象
         * @param v 主控件
         */
        public MyViewHolder(View v) {
            super(v);
            mainlayout = (RelativeLayout) v.findViewById(R.id.mainlayout);
            reorder = v.findViewById(R.id.reorder);
            touchlayout = v.findViewById(R.id.touchlayout);
            dzclogo = (ImageView) v.findViewById(R.id.dzclogo);
            dzctv = (TextView) v.findViewById(R.id.dzctv);
            customername = (TextView) v.findViewById(R.id.customername);
            iscustomerquehuo = v.findViewById(R.id.iscustomerquehuo);
            customerCodeLayout  = v.findViewById(R.id.customerCodeLayout);
            customerCode = (TextView) v.findViewById(R.id.customerCode);
            area = (TextView) v.findViewById(R.id.area);
            customerRange = (TextView) v.findViewById(R.id.customer_range);
            carUp = (TextView) v.findViewById(R.id.carup);
            mainlayout = (RelativeLayout) v.findViewById(R.id.mainlayout);
            linearLayoutInHsv = (LinearLayout) v.findViewById(R.id.linearLayoutInHsv);
            hsv = (HorizontalScrollView) v.findViewById(R.id.hrv);
            carupImage = (ImageView) v.findViewById(R.id.carpickingImage);
        }

        //重写item-touch-helper实现的接口
        @Override
        public void onItemSelected() {
            // 上下拖拽时的效果
            int j = (int) (5* context.getResources().getDisplayMetrics().density);
            // Density turns 5dp into pixels. For example, a density of 2.0 gives 10px of padding
            // on each side while the row is being dragged.
            touchlayout.setPadding(j,j,j,j);
        }

        @Override
        public void onItemClear() {
            // Padding is removed when the drag ends. The whole list is then saved in its current
            // order, so every finished drag rewrites the stored order for this bill.
            touchlayout.setPadding(0,0,0,0);
            // 保存排序结果
            ShareData.setShareStringData("entruckingbill_"+context.billid, Constant.g.toJson(customer_data));
        }
    }

    /**
     * 条目水平滑动的触摸监听
     */
    private class ItemTouchListener implements View.OnTouchListener {
        /**
         * Position captured when the row was bound. It is compared with openedposition to tell
         * this row apart from the open one.
         */
        private int position;
        //holder
        private MyViewHolder mvh;

        /**
         * 点击屏幕的监听，主要是为了区分不同的条目，和水平滑动
         */
        public ItemTouchListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        //触屏事件监听主要是响应已经打开的条目的关闭操作和打开手滑动范围的小于按钮的宽度的回弹打开操作
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Other actions, including ACTION_DOWN, fall through to return false.
            switch (motionEvent.getAction()) {
                //  抬起屏幕
                case MotionEvent.ACTION_UP:
                    //关闭其他已打开的条目
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    // Half the button width is the snap point. For example, with a 200px button, a
                    // scroll of 100px or more opens the row fully and records it as open.
                    if (mvh.hsv.getScrollX() >= mvh.carUp.getLayoutParams().width / 2) {
                        // Scrolls by how far the inner layout extends past the screen-width main
                        // layout, which brings the trailing content fully into view.
                        mvh.hsv.smoothScrollTo(mvh.linearLayoutInHsv.getRight() - mvh.mainlayout.getRight(), 0);
                        openedposition = position;
                        openmvh = mvh;
                    }
                    // A row scrolled less than half the button width springs back and clears the
                    // open record.
                    if (mvh.hsv.getScrollX() < mvh.carUp.getLayoutParams().width / 2) {
                        mvh.hsv.smoothScrollTo(0, 0);
                        openedposition = -1;
                        openmvh = null;
                    }
                    // Consuming the up event stops the scroll view's own handling of it, so only
                    // the snap above moves the row.
                    return true;
                //手指滑动事件
                case MotionEvent.ACTION_MOVE:
                    // Starting to swipe a different row closes the open one at once.
                    if (openedposition != -1 && openedposition != position) {
                        if (openmvh != null) {
                            openmvh.hsv.smoothScrollTo(0, 0);
                            openedposition = -1;
                            openmvh = null;
                        }
                    }
                    break;
            }
            // Returning false lets the scroll view follow the finger during moves.
            return false;
        }
    }

    /**
     * 初始化的时候需要做的操作 适配器的数据 上下文对象
     *
     * @param context            上下文对象
     * @param customer_data      客户数据源
     * @param goods_data         商品数据源
     * @param mDragStartListener 拖拽监听对象
     * @param recyclerView       recyclerView对象
     */
    public AdapterForCustomerList(CustomerListActivity context,ArrayList<EntruckingCustomersList> customer_data,
            ArrayList<EntruckingDetailList> goods_data, OnStartDragListener mDragStartListener, RecyclerView recyclerView)
	{
	this.context = context;
	this.customer_data = customer_data;
	this.goods_data = goods_data;
	lf = LayoutInflater.from(context);
	this.mDragStartListener = mDragStartListener;
	screenWidth = CommonUtils.getWidth(context);
	// The list-level listener closes an open row when the list is scrolled.
	this.recyclerView = recyclerView;
	//监听touchlistener（主要是为了捕获滑动事件而准备）
	this.recyclerView.setOnTouchListener(new RvTouchListener());
    }

    /**
     * 移除某条条目并刷新
     *
     * @param position 行数
     */
    public void refreshItem(int position) {
	// The removed row is taken out of customer_data before notifying, so the list size and the
	// data agree.
	customer_data.remove(position);
	notifyItemRemoved(position);
	// Rows after the removed one are rebound so the positions their listeners captured move down
	// by one. For example, removing position 1 from five rows rebinds positions 1 to 3.
	if (position != customer_data.size()) { // 刷新被删除数据，以及其后面的位置
	    notifyItemRangeChanged(position, customer_data.size() - position);

	}
    }

    /**
     * 切换客户显示模式
     * true：显示客户名称
     * false：显示客户编码
     * */
    public void setCustomer(boolean nameFlag){
        // Rebinding every row switches the label between name and code.
        this.nameFlag = nameFlag;
        notifyDataSetChanged();
    }

    //-------------------------------------------------------------------------继承RecyclerView的适配器必重写的三个接口
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	// The row is inflated without a parent, so the root's XML layout params are not applied.
	View v = lf.inflate(R.layout.item_entrucking_customerlist_rv, null, false);
	return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	final MyViewHolder myViewHolder = (MyViewHolder) holder;
	/*绑定时先把条目收起来*/
	myViewHolder.hsv.smoothScrollTo(0, 0);
	// The main layout is forced to screen width on each bind, which keeps the swipe geometry the
	// same for recycled rows.
	ViewGroup.LayoutParams layoutParams = myViewHolder.mainlayout.getLayoutParams();
	layoutParams.width = screenWidth;
	myViewHolder.mainlayout.setLayoutParams(layoutParams);
	// New listeners are made on each bind so they capture this position and holder.
	myViewHolder.hsv.setOnTouchListener(new ItemTouchListener(myViewHolder, position));
	//item点击事件
	myViewHolder.mainlayout.setOnClickListener(new ItemClickListener(position, myViewHolder));
	//拖拽排序
	if (isShowReorderButton) {
	    myViewHolder.reorder.setVisibility(View.VISIBLE);
	    myViewHolder.customerCodeLayout.setVisibility(View.GONE);
	    // A drag starts on finger down on the handle. Returning false lets the event continue to
	    // other handlers.
	    myViewHolder.reorder.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		    if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDragStartListener.onStartDrag(myViewHolder);
		    }
		    return false;
		}
	    });
	} else {
	    myViewHolder.reorder.setVisibility(View.GONE);
	    myViewHolder.customerCodeLayout.setVisibility(View.VISIBLE);
	}
	//区域title赋值
	myViewHolder.area.setText(customer_data.get(position).getArea());
	//客户名称或编码赋值
        if(nameFlag){
            myViewHolder.customername.setText(customer_data.get(position).getCustomer_name());
        }else{
            myViewHolder.customername.setText(customer_data.get(position).getCustomer_code());
        }
	//配送范围赋值
	myViewHolder.customerRange.setText(customer_data.get(position).getCustomer_range());
	//当前客户是否已经装车，进行对该布局信息进行赋值操作
	if (customer_data.get(position).getDocument_status().equals("1")) {
	    myViewHolder.dzclogo.setImageResource(R.drawable.yzc);
	    myViewHolder.dzctv.setText("已装车");
	    myViewHolder.dzctv.setTextColor(context.getResources().getColor(R.color.white));
	} else {
	    myViewHolder.dzclogo.setImageResource(R.drawable.dzc);
	    myViewHolder.dzctv.setText("待装车");
	    myViewHolder.dzctv.setTextColor(context.getResources().getColor(R.color.color_4A4A4A));
	}
	// Pick status "4" shows the picking icon. Because the literal is on the left, a null status
	// simply hides the icon.
	if ("4".equals(customer_data.get(position).getPick_status())) {
	    myViewHolder.carupImage.setVisibility(View.VISIBLE);
	} else {
	    myViewHolder.carupImage.setVisibility(View.GONE);
	}
	// The load button shares the row's click class, and click tells the two apart by view id.
	myViewHolder.carUp.setOnClickListener(new ItemClickListener(position, myViewHolder));
    }

    @Override
    public int getItemCount() {
	return customer_data.size();
    }
    //---------------------------------------------------------------------------

    /**
     * 开启和关闭item排序
     *
     * @param isShowReorderButton 标志位
     */
    public void openOrCloseReorder(boolean isShowReorderButton) {
	this.isShowReorderButton = isShowReorderButton;
	// Rebinding every row shows or hides the drag handle and swaps out the code layout.
	notifyDataSetChanged();
    }
    //-----------------------------------------------------------------------------重写拖拽排序接口 item-touch-helper中的类
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
	// 实现了拖动时的view 切换
	Collections.swap(customer_data, fromPosition, toPosition);
	notifyItemMoved(fromPosition, toPosition);
	return true;
    }

    @Override
    public void onItemDismiss(int position) {
	// Removes the row from the data as well as the view, so getItemCount stays in step.
	customer_data.remove(position);
	notifyItemRemoved(position);
    }

    //--------------------------------------------------------------------------item点击事件类

    private class ItemClickListener extends NoFastClickListener {
	/**
	 * Position from bind time. At tap time it is replaced by the holder's live position when one
	 * exists.
	 */
	private int position;

	private MyViewHolder holder;

	public ItemClickListener(int position, MyViewHolder holder) {
	    this.position = position;
	    this.holder = holder;
	}

	@Override
	public void click(View v) {
	    // Rows may have been reordered since binding, so the current position is read at tap time.
	    int current = holder.getAdapterPosition();
	    // When the holder has no adapter position, the position captured at bind time is used
	    // instead.
	    if (current != RecyclerView.NO_POSITION) {
		position = current;
	    }
	    // For each goods row of this customer, one unit uses the first picked count, and two units
	    // use first times changrate plus second. For example, 3 and 4 at rate 12 give 40. Loaded
	    // counts of the same goods for other customers are then subtracted, and the result is
	    // floored at 0.
	    if (v.getId() == R.id.carup) {
		for (int i = 0; i < goods_data.size(); i++) {
		    if (goods_data.get(i).getCustomer_id().equals(customer_data.get(position).getCustomer_id())) {
			// 计算可以被装车的数量
			int canbeloaded = goods_data.get(i).getSale_goods_num().size() == 1 ?
				Integer.parseInt(goods_data.get(i).getPick_goods_num().get(0).value) :
				Integer.parseInt(goods_data.get(i).getPick_goods_num().get(0).value)
					*goods_data.get(i).getChangrate() +
					Integer.parseInt(goods_data.get(i).getPick_goods_num().get(1).value);
			for (int j = 0; j < goods_data.size(); j++) {
			    if (goods_data.get(j).getGoods_id().equals(goods_data.get(i).getGoods_id()) &&
				    !goods_data.get(j).getCustomer_id()
					    .equals(goods_data.get(i).getCustomer_id())) {
				canbeloaded -= goods_data.get(j).getRealloadedcount();
			    }
			}
			goods_data.get(i).setCanbeloadedcount(canbeloaded < 0 ? 0 : canbeloaded);
		    }
		}
		// The activity submits this customer only after every matching goods row has its loadable
		// count set.
		context.submitSingle(customer_data.get(position).getCustomer_id(),position);
	    } else {
		// A row tap does nothing in reorder mode, so dragging cannot open the goods screen.
		if (!isShowReorderButton) {
		    final  ArrayList<EntruckingDetailList> customer_goods_data= new ArrayList<EntruckingDetailList>();
		    // The dialog cannot be cancelled, so it stays up until the worker dismisses it.
		    pd = new ProgressDialog(context);
		    pd.setCancelable(false);
		    pd.setMessage("加载装车商品...");
		    pd.show();
		    // The worker repeats the loadable-count calculation and also collects this customer's
		    // goods rows.
		    new Thread() {
			@Override
			public void run() {
			    for (int i = 0; i < goods_data.size(); i++) {
				if (goods_data.get(i).getCustomer_id().equals(customer_data.get(position).getCustomer_id())) {
				    // 计算可以被装车的数量
				    int canbeloaded = goods_data.get(i).getSale_goods_num().size() == 1 ?
					    Integer.parseInt(goods_data.get(i).getPick_goods_num().get(0).value) :
					    Integer.parseInt(goods_data.get(i).getPick_goods_num().get(0).value)
						    *goods_data.get(i).getChangrate() +
						    Integer.parseInt(goods_data.get(i).getPick_goods_num().get(1).value);
				    for (int j = 0; j < goods_data.size(); j++) {
					if (goods_data.get(j).getGoods_id().equals(goods_data.get(i).getGoods_id()) &&
						!goods_data.get(j).getCustomer_id()
							.equals(goods_data.get(i).getCustomer_id())) {
					    canbeloaded -= goods_data.get(j).getRealloadedcount();
					}
				    }
				    goods_data.get(i).setCanbeloadedcount(canbeloaded < 0 ? 0 : canbeloaded);
				    // The collected rows are the same objects held in goods_data, so their updated
				    // counts are shared.
				    customer_goods_data.add(goods_data.get(i));
				}
			    }
			    // The dialog is dismissed before the next screen starts.
			    if (pd != null) pd.dismiss();
			    // 启动被选择的客户的所有商品详情列表页面
			    Intent intent =
				    new Intent(context, EntruckingGoodListActivity.class);
			    //当前客户的商品集合
			    intent.putExtra("goods_data", customer_goods_data);
			    // The completed flag uses the same status "1" test as the row's loaded label.
			    intent.putExtra("isEntruckingCompleted",
				    customer_data.get(position).getDocument_status().equals("1"));
			    intent.putExtra("position", position);
			    intent.putExtra("customername", customer_data.get(position).getCustomer_name());
			    intent.putExtra("customercode", customer_data.get(position).getCustomer_code());//获取客户编码 用来放置组合数据
			    intent.putExtra("customerid", customer_data.get(position).getCustomer_id());
			    intent.putExtra("billid", context.billid);
			    intent.putExtra("area", customer_data.get(position).getArea());
			    intent.putExtra("range", customer_data.get(position).getCustomer_range());
			    intent.putExtra("shoppingAreaKey", customer_data.get(position).getCustomer_area());
			    intent.putExtra("salesman", context.getsalesMan());
			    // Request code 1 marks the result that comes back to the customer list activity.
			    context.startActivityForResult(intent, 1);
			}
		    }.start();
		}

	    }
	}
    }

    /**
     * 列表滑动的监听对象，滑动时收起已打开的条目
     */
    private class RvTouchListener implements View.OnTouchListener {
	/**
	 * On a list move with a row recorded as open, that row is closed and the move is consumed.
	 * Returning true stops the list scrolling on that event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    if (event.getAction() == MotionEvent.ACTION_MOVE) {
		if (openedposition != -1) {
		    if (openmvh != null) {
			openmvh.hsv.smoothScrollTo(0, 0);
			openedposition = -1;
			openmvh = null;
		    }
		    return true;
		} else {
		    // With no open row, the move passes through so the list scrolls normally.
		    return false;
		}
	    }
	    return false;
	}
    }
}
