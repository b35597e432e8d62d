/*
 * Dialog run as an Activity that shows the "address" string from the launching intent and asks the
 * user to confirm it. Tapping yes returns result 1 with the same address back under "address". No,
 * the background layout or back return 0 with no data. Each close path sets the result, then plays
 * the exit animation. The activity finishes only in onAnimationEnd, which is reached through the
 * listener set on exitas in onCreate.
 */
package com.dorlevel.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;

/**
 * 地图弹窗
 */
public class Activity_Dialog_ReplaceLocation extends Activity implements Animation.AnimationListener {
	@BindView(R.id.mainlayout)
	RelativeLayout mainlayout;
	@BindView(R.id.nowaddress)
	TextView nowaddress;
	@BindView(R.id.no)
	View cancle;
	@BindView(R.id.yes)
	View ok;
	@BindView(R.id.genlayout)
	RelativeLayout genlayout;

	AnimationSet enteras;
	AnimationSet exitas;
	Onclick clickListener = new Onclick();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindowforreplacelocationdialog);
		ButterKnife.bind(this);
		enteras = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.connectmanagerpopwindow_in);
		exitas = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.connectmanagerpopwindow_out);
		// Needed for onAnimationEnd to fire. Without it, no path in this class would call finish.
		exitas.setAnimationListener(this);
		// Kept in a field so the ok handler can send the same string back. If the extra is missing
		// it is null, and null is returned.
		address = getIntent().getStringExtra("address");
		nowaddress.setText(address);

		genlayout.setOnClickListener(clickListener);
		cancle.setOnClickListener(clickListener);
		ok.setOnClickListener(clickListener);
		// The enter animation only plays below API 23.
		if (Build.VERSION.SDK_INT < 23) {
			mainlayout.startAnimation(enteras);

		}
	}

	String address;

	class Onclick extends NoFastClickListener {
		@Override
		public void click(View v) {

			if (v == genlayout) {
				setResult(0);
				mainlayout.startAnimation(exitas);
			}
			if (v == cancle) {
				setResult(0);
				mainlayout.startAnimation(exitas);
			}
			if (v == ok) {
				// Only this path attaches data. Every other close path calls setResult(0) with no
				// intent.
				Intent res = new Intent();
				res.putExtra("address", address);
				setResult(1, res);
				mainlayout.startAnimation(exitas);
				
			}

		}

	}

	@Override
	public void onBackPressed() {
		setResult(0);
		mainlayout.startAnimation(exitas);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Hides the layout, then finishes so the result set before the animation is delivered.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		mainlayout.setVisibility(View.GONE);
		finish();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
