/*
 * Shows one goods item enlarged, taken from the serialized MallGoodPojo passed as "data". The
 * item's name, spec, barcode and zoomable image are displayed. An extra line is added whose
 * wording depends on the "choiceType" int and the item's decision value. Closing happens only
 * through the imgClose view, which ends the activity in btnOnClick.
 */
package com.dorlevel.util;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.myutils.image.ZoomImageView;

public class BigImagePanDianShareActivity extends BaseActivity {

	@BindView(R.id.icon)
	ZoomImageView icon;
	@BindView(R.id.tvShopName)
	TextView tvShopName;
	@BindView(R.id.tvNearCount)
	TextView tvNearCount;
	@BindView(R.id.tvCode)
	TextView tvCode;
	@BindView(R.id.tvGuiGe)
	TextView tvGuiGe;
	@BindView(R.id.imgClose)
	ImageView imgClose;
	
	private MallGoodPojo goodPojo;
	private int choiceType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigimage_pandianshare);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView() {
		imgClose.setOnClickListener(oc);
		// If "data" is absent, goodPojo is null and the getName call below throws.
		goodPojo = (MallGoodPojo) getIntent().getSerializableExtra("data");
		// Defaults to -1 when absent, which reaches the last branch and hides the extra line.
		choiceType = getIntent().getIntExtra("choiceType", -1);
		tvShopName.setText(goodPojo.getName());
		// Types 0 and 6 choose by decision. "1" shows the order period and bought count with unit,
		// and anything else shows the peer store volume. Type 3 always shows the first text and
		// type 4 always the second. Any other type, for example 5, hides the line.
		if (choiceType == 0 || choiceType == 6) {
			tvNearCount.setVisibility(View.VISIBLE);
			if ("1".equals(goodPojo.getDecision())) {
				tvNearCount.setText("订货周期" + goodPojo.getDate() + "\n" + "已购:"
						+ goodPojo.getBuyCount() + goodPojo.getSellUnit());
			} else {
				tvNearCount.setText("同类型门店订货量\n"
						+ Constant.df.format(goodPojo.getBuyCount())
						+ goodPojo.getSellUnit());
			}
		} else if (choiceType == 3) {
			tvNearCount.setVisibility(View.VISIBLE);
			tvNearCount.setText("订货周期" + goodPojo.getDate() + "\n" + "已购:"
					+ goodPojo.getBuyCount() + goodPojo.getSellUnit());
		} else if (choiceType == 4) {
			tvNearCount.setVisibility(View.VISIBLE);
			tvNearCount.setText("同类型门店订货量\n"
					+ Constant.df.format(goodPojo.getBuyCount())
					+ goodPojo.getSellUnit());
		} else {
			tvNearCount.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(goodPojo.getCode())) {
			tvCode.setVisibility(View.VISIBLE);
			tvCode.setText("条形码：" + goodPojo.getCode());
		} else {
			// INVISIBLE rather than GONE keeps the barcode row's space in the layout when the code
			// is null or empty.
			tvCode.setVisibility(View.INVISIBLE);
		}
		tvGuiGe.setText(goodPojo.getgStandard());

		String imageView = Constant.getPhotoPixelUrl(goodPojo.getgImage());
		Constant.displayImageByWonderfulGlide(this,
				imageView, R.drawable.goodphotodefault,
				R.drawable.goodphotodefault, icon);

	}

	@Override
	protected void handlMessage(Message msg) {
		
	}
	
	@Override
	public void btnOnClick(View v) {
		super.btnOnClick(v);
		
		// Only imgClose is handled here. Other views get just what super.btnOnClick does.
		if (v.getId() == R.id.imgClose) {
			finish();
		}
	}

}
