/*
 * Drives a RecyclerView of goods rows on a weighing screen. Each row shows the ordered, receivable
 * and actually received quantities plus a return or deduction amount, and the user edits them
 * through popups hosted by ChengZhongItemDetailsActivity. Typed weights, summed handheld scan
 * readings and crate-price changes all go through yanzhengNum, which posts them to the
 * checkAndReturnMoney endpoint. The reply comes back through the static MyHandler into
 * handlMessage, which writes the new giveNum and weighedMoney into the row and updates the
 * activity's bottom bar. Because the reply arrives later, the edited row is kept in the static pos
 * and the sent value in checkedNum, while isScanCode and isClear tell the reply path how the
 * request started. Popups are stored in the activity's pop and popCheng fields, and each new popup
 * replaces the reference held there.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ChengZhongItemDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ChengZhongDetailsEtNumPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ChengZhongDetailsListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

public class AdapterForChengZhongDetailsList
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements PopupWindow.OnDismissListener {
	
	/**
	 * Hosting activity; its pop, popCheng, isSwitch and weightStatus fields and its setBottom
	 * method are read and written directly by this adapter.
	 */
	private ChengZhongItemDetailsActivity context;
	private LayoutInflater inflater;
	/**
	 * Rows shown by the list; edits are written into these objects in place and then re-bound with
	 * notifyItemChanged.
	 */
	private ArrayList<ChengZhongDetailsListPojo.GoodList> mData;
	/**
	 * Index of the row whose edit is being applied; static, so it is shared by every adapter
	 * instance, and handlMessage and showChenzhong read it when the server reply arrives.
	 */
	private static int pos;
	private double num;
	/**
	 * Replaced by each constructor call, so replies to requests built with it are delivered to the
	 * most recently created adapter.
	 */
	public static MyHandler handler;
	/**
	 * Set by the clear button so that the next yanzhengNum call skips the progress dialog;
	 * yanzhengNum resets it on every call.
	 */
	private boolean isClear = false;
	private boolean isNoData = false;
	/**
	 * True while a request started from the scan popup is pending; the reply then takes the
	 * received amount from tvTotal instead of checkedNum.
	 */
	private boolean isScanCode = false;
	/**
	 * Crate price input of the latest choseNum popup, read by that popup's confirm listener.
	 */
	private EditText etPopNameNum;
	/**
	 * Manual weight input of the latest choseJiaJian popup; the clear button writes "0" into it if
	 * it still holds text.
	 */
	private EditText etNum;
	/**
	 * Total line of the latest scan popup, in the form 合计： followed by the sum; the prefix is
	 * stripped off before the number is parsed.
	 */
	private TextView tvTotal;
	private LinearLayoutManager manager;
	private RecyclerView mRecycler;
	private AdapterForShouChiScanListItem shouChiScanAdapter;
	private ArrayList<ChengZhongDetailsListPojo.NumList> numLists;
    /**
     * Never changed in this class, so every setBottom call made here passes 1.
     */
    private int recordNum = 0;
    /**
     * True when the row had no giveNum before the update now being applied; passed on to
     * setBottom.
     */
    private boolean isRecordSu = false;
    /**
     * Starts false; a tap on the weight, clear, crate or crate-clear control sets it, and nothing
     * here sets it back. From then on, binding no longer refreshes the baseline price and amount.
     */
    private boolean isClickKuangzi = false;
    /**
     * Weight string last sent by yanzhengNum; it becomes the row's giveNum when the reply to a
     * non-scan request arrives.
     */
    private String checkedNum;
    
    public AdapterForChengZhongDetailsList(ChengZhongItemDetailsActivity context,
                                           ArrayList<ChengZhongDetailsListPojo.GoodList> data) {
        this.mData = data;
        this.context = context;
        isClickKuangzi = false;
        handler = new MyHandler(this);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Handles only what == 1 replies: arg1 0 applies the checked result, 200 asks the user to
     * confirm an out-of-range value, and any other value shows msg.obj as a toast.
     */
    private void handlMessage(Message msg) {
        if (msg.what == 1) {
            // Hidden for every reply, including requests started by the clear button that never
            // showed it.
            ProgressUtil.hide();
            if (msg.arg1 == 0) {
                //关闭popWindow
                if (context.pop != null) {
                    Constant.changeWindowAlpha(context, 1f);
                    context.pop.dismiss();
                }
                //修改实称的值
                ChengZhongDetailsEtNumPojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), ChengZhongDetailsEtNumPojo.class);
                if (pojo != null) {
                	
                	// Scientific-notation strings are rewritten through BigDecimal, for example
                	// "0E-8" becomes "0.0", before being stored.
                	if(pojo.getInteral().contains("0E")){
                    	BigDecimal bigDecimal = new BigDecimal(pojo.getInteral());
                    	mData.get(pos).setWeighedMoney(String.valueOf(bigDecimal.doubleValue()));
                    } else {
                    	mData.get(pos).setWeighedMoney(pojo.getInteral());
                    }
                	
                    // Decided before giveNum is overwritten below, so it reflects whether this row
                    // had already been recorded.
                    if (!TextUtils.isEmpty(mData.get(pos).getGiveNum())) {
                        isRecordSu = false;
                    } else {
                        isRecordSu = true;
                    }
                    if (isScanCode) {
                        isScanCode = false;
                        //修改实收
                        if (tvTotal != null && !TextUtils.isEmpty(tvTotal.getText().toString())) {
                            // For example, "合计：3.75" leaves "3.75", which is parsed and formatted
                            // with df00.
                            String d = tvTotal.getText().toString().replace("合计：","");
                            mData.get(pos).setGiveNum(Constant.df00.format(Double.parseDouble(d)));
                        } else {
                            mData.get(pos).setGiveNum("0.00");
                        }
                    } else {
                    	isScanCode = false;
                    	//修改实收
                        if (!TextUtils.isEmpty(checkedNum)) {
                            // Non-scan requests store the exact string that yanzhengNum sent.
                            mData.get(pos).setGiveNum(Constant.df00.format(Double.parseDouble(checkedNum)));
                        } else {
                            mData.get(pos).setGiveNum("0.00");
                        }
                    }

                    notifyItemChanged(pos);
                    context.setBottom(recordNum+1, isRecordSu);
                }
            } else if (msg.arg1 == 200) {
                ChengZhongDetailsEtNumPojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), ChengZhongDetailsEtNumPojo.class);
                if(pojo!=null){
                    showChenzhong(pojo.getInteral());
                }
            } else {
                Constant.showToast(context, (String) msg.obj);
            }
        }
    }
	
	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new CutomHolder(inflater.inflate(R.layout.item_chengzhongdetails_list, parent, false));
	}
	
	/**
	 * Fills a row from mData and gives each tappable view a fresh ItemClickListener that captures
	 * this position and holder.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		final CutomHolder mvh = (CutomHolder) holder;

        //处理点击事件
        mvh.tvKuangzi.setOnClickListener(new ItemClickListener(position, mvh));

		mvh.goodsName.setText(mData.get(position).getGoodsName());
		mvh.goodsNum.setText(mData.get(position).getSaleNum() + mData.get(position).getSaleUnit());
		mvh.goodsPrice.setText(mData.get(position).getGoodsStandard());
		mvh.goods_yingshou.setText(Html.fromHtml("<font color='#545454'>应收：</font>" + mData.get(position).getPayNum() + mData.get(position).getUnitName()));
		
		if (!TextUtils.isEmpty(mData.get(position).getGiveNum())) {
            // The clear icon appears only for rows that are not processed and whose received
            // amount is above zero.
            if (!mData.get(position).getReturnMoneyStatus().equals("1") && (Double.parseDouble(mData.get(position).getGiveNum()) > 0)) {
                mvh.ivClear.setVisibility(View.VISIBLE);
                mvh.ivClear.setOnClickListener(new ItemClickListener(position, mvh));
            } else {
                mvh.ivClear.setVisibility(View.GONE);
            }
            // giveNum must be numeric here; an empty value falls through to "0.00" below.
            mvh.goods_shide.setText(Constant.df00.format(Double.parseDouble(mData.get(position).getGiveNum())));
        } else {
            mvh.ivClear.setVisibility(View.GONE);
            mvh.goods_shide.setText("0.00");
        }
		
		mvh.tvUnitName.setText(mData.get(position).getUnitName());

		//根据货品详情获取已处理
        if (mData.get(position).getReturnMoneyStatus().equals("1")) {
            // A returnMoneyStatus of "1" marks the row as processed: the processed image replaces
            // the crate controls.
            mvh.ivYiChuli.setVisibility(View.VISIBLE);
            mvh.linearKZ.setVisibility(View.GONE);
        } else {
            mvh.ivYiChuli.setVisibility(View.GONE);
            mvh.linearKZ.setVisibility(View.VISIBLE);
        }
		
		// The sign picks the label: zero or positive is shown as 返还, negative as 扣减 with its minus
		// sign, for example "-2.5".
		if(!TextUtils.isEmpty(mData.get(position).getWeighedMoney())){
			if(Float.parseFloat(mData.get(position).getWeighedMoney()) == 0) {
				mvh.goods_koujian.setText(Html.fromHtml("<font color='#545454'>返还：</font>0.00"));
			} else if (Float.parseFloat(mData.get(position).getWeighedMoney()) > 0) {
				mvh.goods_koujian.setText(Html.fromHtml("<font color='#545454'>返还：</font>" + Constant.strTwoPointOfFloat(Float.parseFloat(mData.get(position).getWeighedMoney()))));
			} else if (Float.parseFloat(mData.get(position).getWeighedMoney()) < 0) {
				mvh.goods_koujian.setText(Html.fromHtml("<font color='#545454'>扣减：</font>" + Constant.strTwoPointOfFloat(Float.parseFloat(mData.get(position).getWeighedMoney()))));
			}
		} else {
			mvh.goods_koujian.setText(Html.fromHtml("<font color='#545454'>返还：</font>0.00"));
		}
		
		//判断称重状态
        if (context.weightStatus.equals("0")) {
            mvh.goods_shide.setOnClickListener(new ItemClickListener(position, mvh));
            mvh.goods_shide.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
        } else {
            mvh.goods_shide.setBackgroundResource(R.color.white);
        }

        //判断是否点击过框子
        if(mData.get(position).isClickKz()){
            mvh.ivClearKZ.setVisibility(View.VISIBLE);
            mvh.ivClearKZ.setOnClickListener(new ItemClickListener(position, mvh));
        } else {
            mvh.ivClearKZ.setVisibility(View.GONE);
        }

        //记录初始状态的校验金额、单价
        if (!isClickKuangzi) {
            // Snapshots the server-given price and amount as the baseline that crate edits
            // subtract from and crate-clear restores.
            mData.get(position).setBasicsPriceTwo(mData.get(position).getBasicsPrice());
            mData.get(position).setWeighedMoneyTwo(mData.get(position).getWeighedMoney());
        }

        //判断是否记录输入的框子的数量
        if(!TextUtils.isEmpty(mData.get(position).getKuangziValue())){
            // Left unchanged when no crate value is recorded, so the layout's own text shows.
            mvh.tvKuangzi.setText(mData.get(position).getKuangziValue());
        }
	}
	
	@Override
	public int getItemCount() {
		return mData.size();
	}

    /**
     * Routes a tap by comparing the clicked view with the holder's views. Every branch first
     * stores its position in pos so later reply handling updates the right row.
     */
    private class ItemClickListener extends NoFastClickListener {

        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
            if (view == mvh.goods_shide) {
                pos = position;
                isClickKuangzi = true;
                // The activity's isSwitch chooses between the handheld scan popup and manual
                // entry.
                if (context.isSwitch) {
                    showShouChiInput(position);
                } else {
                    choseJiaJian(mvh.goods_shide, position);
                }
            }
            if (view == mvh.ivClear) {
                pos = position;
                // Suppresses the progress dialog for the reset request sent below.
                isClear = true;
                isClickKuangzi = true;
                if (etNum != null && !TextUtils.isEmpty(etNum.getText().toString())) {
                    etNum.setText("0");
                }
                if (tvTotal != null && !TextUtils.isEmpty(tvTotal.getText().toString())) {
                    tvTotal.setText("0");
                }
                // Drops all scan readings for this row.
                numLists = new ArrayList<>();
                mData.get(position).setNumList(numLists);
                //判断是否点击过框子
                if(mData.get(position).isClickKz()){

                    //结算返还数值去掉框子
                    double weigh = (TextUtils.isEmpty(mData.get(position).getWeighedMoneyTwo()) ? 0 : Float.parseFloat(mData.get(position).getWeighedMoneyTwo())) - Double.parseDouble(mData.get(position).getKuangziValue());
                    // With a crate applied, the reset is done locally: baseline amount minus crate
                    // total, for example 10 − 3 = 7, with giveNum set to zero and no request.
                    // Otherwise "0" is sent to the server as the new weight.
                    String b = Constant.strTwoPointOfFloat((float)weigh);
                    mData.get(position).setWeighedMoney(b);

                    mData.get(position).setGiveNum("0.00");
                    notifyItemChanged(position);
                    context.setBottom(recordNum+1, false);
                    isClear = false;
                } else {
                    //发送0表示重置
                    yanzhengNum(mData.get(position), "0");
                }
            }

            //点击框子
            if (view == mvh.tvKuangzi){
                pos = position;
                isClickKuangzi = true;
                choseNum(position);
            }

            if(view == mvh.ivClearKZ){
                pos = position;
                // Undoes choseNum by restoring the baseline amount and price captured during
                // binding.
                mData.get(position).setWeighedMoney(mData.get(position).getWeighedMoneyTwo());
                mData.get(position).setBasicsPrice(mData.get(position).getBasicsPriceTwo());
                mData.get(position).setKuangziValue("0.00");
                mData.get(position).setClickKz(false);
                isClickKuangzi = true;
                // Revalidates with the current received amount, or "0" when empty, because the
                // unit price has changed.
                yanzhengNum(mData.get(position), TextUtils.isEmpty(mData.get(position).getGiveNum())?"0":mData.get(position).getGiveNum());
            }
        }

    }
	
	/**
	 * Caches the row's views once per inflated item so binding does not look them up again.
	 */
	class CutomHolder extends RecyclerView.ViewHolder {
		private TextView goodsName;
		private TextView goodsPrice;
		private TextView goodsNum;
		private TextView goods_yingshou;
		private TextView goods_shide;
		private TextView tvUnitName;
		private TextView goods_koujian;
		private FrameLayout linearMain;
		private ImageView ivYiChuli;
		private ImageView ivClear;
		private TextView tvKuangzi;
		private ImageView ivClearKZ;
		private LinearLayout linearKZ;
		
		public CutomHolder(View view) {
			super(view);
			goodsName = (TextView) view.findViewById(R.id.goods_name);
			goodsPrice = (TextView) view.findViewById(R.id.goods_price);
			goodsNum = (TextView) view.findViewById(R.id.goods_num);
			goods_yingshou = (TextView) view.findViewById(R.id.goods_yingshou);
			goods_shide = (TextView) view.findViewById(R.id.goods_shide);
			tvUnitName = (TextView) view.findViewById(R.id.tvUnitName);
			goods_koujian = (TextView) view.findViewById(R.id.goods_koujian);
			linearMain = (FrameLayout) view.findViewById(R.id.relative_main);
			ivYiChuli = (ImageView) view.findViewById(R.id.ivYiChuli);
			ivClear = (ImageView) view.findViewById(R.id.ivClear);
			tvKuangzi = (TextView) view.findViewById(R.id.tvKuangzi);
			ivClearKZ = (ImageView) view.findViewById(R.id.ivClearKZ);
			linearKZ = (LinearLayout) view.findViewById(R.id.linearKZ);
		}
	}

	/**
	 * 选择框子数
	 * @param position
     */
    private void choseNum(final int position){
		// Opens a popup for a per-crate price. On confirm, the crate total is subtracted from the
		// baseline amount, a new unit price is derived from it, and the row is revalidated if it
		// already has a nonzero received amount.
		Constant.changeWindowAlpha(context, 0.5f);
		final View view = inflater.inflate(R.layout.popwindowforchengzhongnum, null, false);
		((TextView) view.findViewById(R.id.tvTiShi)).setText("请输入单个框子的价格");
		//输入框
		etPopNameNum = (EditText) view.findViewById(R.id.pop_num);
		//输入框的监听事件
		etPopNameNum.addTextChangedListener(new GoodTextWatcher(etPopNameNum));
		//确认
		TextView tvSave = (TextView) view.findViewById(R.id.ok);
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(etPopNameNum.getText().toString())) {
					Constant.showToast(context, "请先输入单个框子的价格");
				} else {
					// Crate total is price times saleNum, for example 0.5 × 6 = 3.0.
					double kuangzi = Double.parseDouble(etPopNameNum.getText().toString()) * Double.parseDouble(mData.get(position).getSaleNum());

					//值
					double weigh = (TextUtils.isEmpty(mData.get(position).getWeighedMoneyTwo()) ? 0 : Float.parseFloat(mData.get(position).getWeighedMoneyTwo())) - kuangzi;
					// Computed from the baseline weighedMoneyTwo, not the current amount, so
					// repeated crate entries replace each other instead of stacking.
					String b = Constant.strTwoPointOfFloat((float)weigh);
					mData.get(position).setWeighedMoney(b);

					mData.get(position).setKuangziValue(Constant.df00.format(kuangzi));

					//算出单价
					if (!mData.get(position).getPayNum().equals("未设置")) {
						// With amount 7, payNum 12 and saleNum 6, this gives 7 / (12 / 6) / 6 ≈
						// 0.583; it is skipped when payNum is 未设置.
						double newPrice = Double.parseDouble(b)/(Double.parseDouble(mData.get(position).getPayNum())/Double.parseDouble(mData.get(position).getSaleNum()))
								/ Double.parseDouble(mData.get(position).getSaleNum());
						mData.get(position).setBasicsPrice(String.valueOf(newPrice));
					}

					//标记框子数为点击过状态
					mData.get(position).setClickKz(true);

					// An empty or zero received amount needs no server check, so the row is only
					// redrawn.
					if(!TextUtils.isEmpty(mData.get(position).getGiveNum()) && Double.parseDouble(mData.get(position).getGiveNum()) != 0){
						yanzhengNum(mData.get(position), mData.get(position).getGiveNum());
					}else{
						notifyItemChanged(position);
						context.setBottom(recordNum+1, false);
					}

					// Closed right away, whether or not a request was sent.
					if (context.pop != null) {
						context.pop.dismiss();
					}
				}
			}
		});

		//取消
		TextView tvCancle = (TextView) view.findViewById(R.id.cancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (context.pop != null) {
					context.pop.dismiss();
				}
			}
		});

		//设置context.pop
		context.pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		context.pop.setTouchable(true);
		context.pop.setOutsideTouchable(true);
		//设置背景 不然取消按钮无效
		context.pop.setBackgroundDrawable(new BitmapDrawable());
		context.pop.setOnDismissListener(context);
		//设置动画
		context.pop.setAnimationStyle(R.style.popupAnimation);
		context.pop.showAtLocation((View) context.findViewById(R.id.rlMain), Gravity.CENTER, 0, 0);

		popupInputMethodWindow(etPopNameNum);
	}

	/**
	 * 加减
	 */
	private void choseJiaJian(TextView tv, final int position) {
		// Opens the manual weight popup prefilled with the row's current value. Confirm only sends
		// the value to yanzhengNum; handlMessage closes the popup once the check succeeds.
		Constant.changeWindowAlpha(context, 0.5f);
		View view = inflater.inflate(R.layout.popwindowforchengzhongnum, null, false);
		//输入框
		etNum = (EditText) view.findViewById(R.id.pop_num);
		// The cell text must parse as a number; a zero value opens with an empty field instead of
		// "0.00".
		etNum.setText(Double.parseDouble(tv.getText().toString()) ==0 ?"":tv.getText().toString());
		//将光标移到最后一个数字后面
		if(!TextUtils.isEmpty(etNum.getText().toString().trim())){
			etNum.setSelection(etNum.getText().length());
		}
		//输入框的监听事件
		etNum.addTextChangedListener(new GoodTextWatcher(etNum));
		//确认
		TextView tvSave = (TextView) view.findViewById(R.id.ok);
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(etNum.getText().toString())) {
					Constant.showToast(context, "请先输入重量值");
				} else {
					yanzhengNum(mData.get(position), etNum.getText().toString());
				}
			}
		});

		//取消
		TextView tvCancle = (TextView) view.findViewById(R.id.cancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (context.pop != null) {
					context.pop.dismiss();
				}
			}
		});

		//设置context.pop
		context.pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		context.pop.setTouchable(true);
		context.pop.setOutsideTouchable(true);
		//设置背景 不然取消按钮无效
		context.pop.setBackgroundDrawable(new BitmapDrawable());
		context.pop.setOnDismissListener(context);
		//设置动画
		context.pop.setAnimationStyle(R.style.popupAnimation);
		context.pop.showAtLocation((View) context.findViewById(R.id.rlMain), Gravity.CENTER, 0, 0);

		popupInputMethodWindow(etNum);
	}

	/**
	 * 手持
	 * @param position
     */
	private void showShouChiInput(final int position) {
		//设置背景半透明
		Constant.changeWindowAlpha(context, 0.5f);
		// Opens the handheld scan popup listing this row's readings, shows their total, and on
		// confirm sends that total for checking.
		View view = context.getLayoutInflater().inflate(R.layout.popwindow_chengzhong_scan, null, false);
		//商品名称
		((TextView) view.findViewById(R.id.pop_sign_tv)).setText(mData.get(position).getGoodsName());
		//关闭按钮
		((ImageView) view.findViewById(R.id.pop_sign_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.pop.dismiss();
			}
		});
		//总数

		tvTotal = (TextView) view.findViewById(R.id.pop_tv_num);

		// Drops blank readings; i is stepped back because removal shifts the next entry into slot
		// i.
		if (mData.get(position).getNumList() != null && mData.get(position).getNumList().size() > 0) {
			for (int i = 0; i < mData.get(position).getNumList().size(); i++) {
				if (TextUtils.isEmpty(mData.get(position).getNumList().get(i).getUnitName())) {
					mData.get(position).getNumList().remove(i);
					i--;
				}
			}
			// Ensures the list holds at least one blank entry, whether it started empty or became
			// empty after cleanup.
			if (mData.get(position).getNumList().size() == 0) {
				numLists = new ArrayList<>();
				ChengZhongDetailsListPojo.NumList numList = new ChengZhongDetailsListPojo.NumList();
				numList.setUnitName("");
				numLists.add(numList);
				mData.get(position).setNumList(numLists);
			}
		} else {
			numLists = new ArrayList<>();
			ChengZhongDetailsListPojo.NumList numList = new ChengZhongDetailsListPojo.NumList();
			numList.setUnitName("");
			numLists.add(numList);
			mData.get(position).setNumList(numLists);
		}

		mRecycler = (RecyclerView) view.findViewById(R.id.pop_sign_rv);
		// The scan list adapter gets the row's own list object and this adapter, so its changes
		// land directly in mData.
		shouChiScanAdapter = new AdapterForShouChiScanListItem(context, mData.get(position).getNumList(), this, mData.get(position).getMarkingRatio(), position);
		manager = new LinearLayoutManager(context);
		mRecycler.setLayoutManager(manager);
		mRecycler.setAdapter(shouChiScanAdapter);
		shouChiScanAdapter.notifyDataSetChanged();

		// Must run after tvTotal is assigned above, because getTotal writes into it.
		getTotal(position);

		//设置mPopupWindow显示的大小  可以直接设置宽高 或者writ_parent
		context.pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		context.pop.setTouchable(true);
		context.pop.setOutsideTouchable(true);
		//设置背景 不然取消按钮无效
		context.pop.setBackgroundDrawable(new BitmapDrawable());
		context.pop.setOnDismissListener(context);
		//设置动画
		context.pop.setAnimationStyle(R.style.popupAnimation);
		context.pop.showAtLocation((View) context.findViewById(R.id.rlMain), Gravity.CENTER, 0, 0);
		//确定按钮
		view.findViewById(R.id.pop_tvsure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm requires at least one non-blank reading; otherwise it shows a toast and
				// nothing is sent.
				isNoData = false;
				for (int i = 0; i < mData.get(position).getNumList().size(); i++) {
					if (!TextUtils.isEmpty(mData.get(position).getNumList().get(i).getUnitName())) {
						isNoData = true;
					}
				}

				if (!isNoData) {
					isNoData = true;
					Constant.showToast(context, "请先获取称重数");
					return;
				}
				// Set before the request so that the reply path takes the received amount from
				// tvTotal.
				isScanCode = true;
				yanzhengNum(mData.get(position), tvTotal.getText().toString().replace("合计：",""));
				context.pop.dismiss();
			}
		});
	}

	/**
	 * Asks the user to confirm a value the server flagged with arg1 200. Confirming applies the
	 * same updates as a normal reply, using price as the new amount.
	 */
	private void showChenzhong(final String price) {
		//设置背景半透明
		Constant.changeWindowAlpha(context, 0.5f);
		View view = inflater.inflate(R.layout.popwindowforsaveaddshop, null, false);
		TextView tvMain = ((TextView) view.findViewById(R.id.tishitv));
		tvMain.setTextColor(context.getResources().getColor(R.color.red_word));
		tvMain.setText("您输入值超过预警范围，确认提交么?");
		//确定
		TextView ok = (TextView) view.findViewById(R.id.ok);
		ok.setText("确   定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the input popup as well as the warning popup.
				if (context.pop != null) {
					context.pop.dismiss();
				}
				//修改实称的值
				if (!TextUtils.isEmpty(mData.get(pos).getGiveNum())) {
					isRecordSu = false;
				} else {
					isRecordSu = true;
				}
				// Mirrors the scan versus manual choice in handlMessage, but the scan branch
				// leaves giveNum unchanged when tvTotal is missing or empty.
				if (isScanCode) {
					isScanCode = false;
					//修改实收
					if (tvTotal != null && !TextUtils.isEmpty(tvTotal.getText().toString())) {
						String d = tvTotal.getText().toString().replace("合计：","");
						mData.get(pos).setGiveNum(Constant.df00.format(Double.parseDouble(d)));
					}
				} else {
					isScanCode = false;
					//修改实收
						mData.get(pos).setGiveNum(Constant.df00.format(Double.parseDouble(checkedNum)));
				}
				// The returned amount is stored as received, without the BigDecimal rewrite used
				// in handlMessage.
				mData.get(pos).setWeighedMoney(price);
				notifyItemChanged(pos);
				context.setBottom(recordNum + 1, isRecordSu);
				if(context.popCheng!=null){
					Constant.changeWindowAlpha(context, 1f);
					context.popCheng.dismiss();
					context.popCheng = null;
				}
			}
		});

		//取消
		TextView tvCancle = (TextView) view.findViewById(R.id.cancle);
		// Cancel closes only the warning, leaving the input popup open to change the value.
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (context.popCheng != null) {
					context.popCheng.dismiss();
				}
			}
		});

		//设置context.popCheng
		context.popCheng = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		context.popCheng.setTouchable(true);
		context.popCheng.setOutsideTouchable(true);
		//设置背景
		context.popCheng.setBackgroundDrawable(new BitmapDrawable());
		//为了避免弹出的PopupWindow键盘重叠问题，设置windowSoftInputMode属性
		context.popCheng.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		context.popCheng.setAnimationStyle(R.style.popupAnimation);
		context.popCheng.showAtLocation((View) context.findViewById(R.id.rlMain), Gravity.CENTER, 0, 0);
		// Clears the reference on any dismissal so a later check builds a fresh warning popup.
		context.popCheng.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (context.popCheng != null) {
					context.popCheng.dismiss();
					context.popCheng = null;
				}
			}
		});
	}

	/**
	 * 获取合计
	 */
	public void getTotal(int position) {
		// Sums the non-blank readings into tvTotal, for example "1.5", "" and "2.25" give 合计：3.75;
		// nothing is written for an empty list.
		if (mData.get(position).getNumList().size() > 0) {
			double sum = 0;
			for (ChengZhongDetailsListPojo.NumList ls : mData.get(position).getNumList()) {
				if (!TextUtils.isEmpty(ls.getUnitName())) {
					//添加
					sum += Double.parseDouble(ls.getUnitName());
				}
			}
			tvTotal.setText("合计：" + Constant.df00.format(sum));
		}
	}

	/**
	 * 关闭输入框
	 */
	@Override
	public void onDismiss() {
		// Restores full window alpha and drops the activity's pop reference; the popups built in
		// this class register the activity, not this adapter, as their dismiss listener.
		if (context.pop != null) {
			Constant.changeWindowAlpha(context, 1f);
			context.pop.dismiss();
			context.pop = null;
		}
	}

	/**
	 * Holds the adapter only weakly, so a pending reply does not keep it alive; a reply arriving
	 * after the adapter has been collected is ignored.
	 */
	public static class MyHandler extends Handler {
		
		/**
		 * Static, so creating a new handler redirects the existing one to the newest adapter as
		 * well.
		 */
		private static WeakReference<AdapterForChengZhongDetailsList> weakReference;
		
		private MyHandler(AdapterForChengZhongDetailsList adapter) {
			weakReference = new WeakReference<AdapterForChengZhongDetailsList>(adapter);
		}
		
		@Override
		public void handleMessage(Message msg) {
			AdapterForChengZhongDetailsList adapter = weakReference.get();
			if (adapter != null) {
				adapter.handlMessage(msg);
			}
		}
	}

	/**
	 * 打开EditText的软键盘
	 */
	private void popupInputMethodWindow(final EditText etNum) {
		// Shows the keyboard after 100 ms, giving the popup shown just before time to attach.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Constant.showKeyboard(etNum);
			}
		}, 100);
	}

	/**
	 * 实时重量值验证
	 * @param goods
	 * @param num
	 */
    private void yanzhengNum(ChengZhongDetailsListPojo.GoodList goods, String num){
        // Read and reset first, so one clear suppresses the spinner for one call only, even when
        // the network is unavailable.
        boolean showProgress = !isClear;
        isClear = false;
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            if (showProgress) {
                ProgressUtil.show(context, "请稍等", true);
            }
            // Stored so the reply handler can write the same value into giveNum.
            checkedNum = num;
            String ss = "";
			String bb = "";
			// The price is sent in plain form, for example "0E-8" is sent as "0.0".
			if(goods.getBasicsPrice().contains("0E")){
				BigDecimal bigDecimal = new BigDecimal(goods.getBasicsPrice());
				bb = String.valueOf(bigDecimal.doubleValue());
			} else {
				bb = goods.getBasicsPrice();
			}
            // payNum and basicsPrice are each included only when not 未设置, which gives four
            // possible bodies; companyId and giveNum are always sent.
            if(goods.getPayNum().equals("未设置") && !goods.getBasicsPrice().equals("未设置")){
                ss = "companyId=" + ShareData.getShareStringData("company_id") + "&giveNum=" + num + "&basicsPrice=" + bb;
            } else if(goods.getBasicsPrice().equals("未设置") && !goods.getPayNum().equals("未设置")) {
                ss = "companyId=" + ShareData.getShareStringData("company_id") + "&giveNum=" + num + "&payNum=" + goods.getPayNum();
            } else if(goods.getBasicsPrice().equals("未设置") && goods.getPayNum().equals("未设置")){
                ss = "companyId=" + ShareData.getShareStringData("company_id") + "&giveNum=" + num;
            } else{
                ss = "companyId=" + ShareData.getShareStringData("company_id") + "&giveNum=" + num + "&payNum=" + goods.getPayNum() + "&basicsPrice=" + bb;
            }
            // The reply is delivered as a what == 1 message on the static handler, which forwards
            // it to handlMessage.
            new DifferentAsyncTaskRequestCode(Constant.getCookie(context, Constant.domain), "POST", ss, "LoadingApp/checkAndReturnMoney", handler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

	/**
	 * Limits decimal input to two places for both popup fields.
	 */
	private class GoodTextWatcher implements TextWatcher {
		
		private EditText tvNum;
		
		private GoodTextWatcher(EditText tvNum) {
			this.tvNum = tvNum;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
		
		@Override
		public void afterTextChanged(Editable s) {

			if (s == null) {
				return;
			}

			String str = s.toString();
			int posDot = str.indexOf(".");

			// Text with no dot, or with the dot first, is left as typed.
			if (posDot <= 0) {
				return;
			}
			// 最多保留两位小数
			if (str.length() - posDot - 1 > 2) {
				// Removes one surplus digit per pass, for example "1.234" becomes "1.23". Editing
				// s calls this method again, so a longer tail is trimmed step by step.
				s.delete(posDot + 3, posDot + 4);
			}
		}
	}
}
