/*
 * Full screen image viewer. It takes the "imageView" string from the intent, passes it through
 * Constant.getPhotoPixelUrl, and loads the result into a zoomable view. goodphotodefault is given
 * as both fallback drawables.
 */
package com.dorlevel.util;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.myutils.image.ZoomImageView;

public class BigImageActivity extends Activity {

	@BindView(R.id.icon)
	ZoomImageView icon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigimage);
		ButterKnife.bind(this);
		String imageView = getIntent().getStringExtra("imageView");
		imageView = Constant.getPhotoPixelUrl(imageView);
		Constant.displayImageByWonderfulGlide(this, imageView, R.drawable.goodphotodefault, R.drawable.goodphotodefault, icon);
	}
}
