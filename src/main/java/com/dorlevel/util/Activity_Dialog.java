/*
 * Confirmation dialog run as its own Activity. It shows the "message" string from the launching
 * intent. Tapping ok returns result 1, while cancel, the background layout or back return 0. Every
 * close path sets the result first and then starts the exit animation. The activity only finishes
 * when that animation ends, through the listener that onCreate registers on exitas.
 */
package com.dorlevel.util;

import android.app.Activity;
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
 * 弹窗
 */
public class Activity_Dialog extends Activity implements Animation.AnimationListener {
	@BindView(R.id.mainlayout)
	RelativeLayout mainlayout;
	@BindView(R.id.tishitv)
	TextView tishitv;
	@BindView(R.id.cancle)
	View cancle;
	@BindView(R.id.ok)
	View ok;
	@BindView(R.id.genlayout)
	RelativeLayout genlayout;
	AnimationSet enteras;
	AnimationSet exitas;
	Onclick clickListener = new Onclick();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindowforsavekehuinfo);
		ButterKnife.bind(this);
		enteras = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.connectmanagerpopwindow_in);
		exitas = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.connectmanagerpopwindow_out);
		// Without this listener, onAnimationEnd never runs and none of the close paths here would
		// call finish.
		exitas.setAnimationListener(this);
		tishitv.setText(getIntent().getStringExtra("message"));
		genlayout.setOnClickListener(clickListener);
		cancle.setOnClickListener(clickListener);
		ok.setOnClickListener(clickListener);
		// Below API 23 the enter animation is started here. On 23 and above this code runs no
		// enter animation.
		if (Build.VERSION.SDK_INT < 23) {
			mainlayout.startAnimation(enteras);

		}
	}



	/**
	 * Routes taps to a result code. The background and cancel give 0 and ok gives 1, and each then
	 * plays the same exit animation.
	 */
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
				setResult(1);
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
	 * Hides the layout and finishes. The result set before the animation started is what the
	 * caller receives.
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
