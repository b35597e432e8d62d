/*
 * Shows a camera preview inside previewFl and waits for a PlateInfo event on the EventBus, then
 * hands its plateName back to the caller under the "carNum" extra with result code 222. The
 * preview is built in onResume only when none exists and torn down in onPause, so each return to
 * the foreground gets a fresh one. Tapping buttonRecogNow hides both buttons and starts a 15000 ms
 * CountDownTimer; if no event arrives first, onFinish shows the buttons again for a retry.
 * buttonShougong finishes with code 202 and no data, and ivClose finishes without setting a
 * result.
 */
package com.dorlevel.miyunplus.preparegoods.chepai;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseActivity {



    @BindView(R.id.preview_fl)
    FrameLayout previewFl;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.plate_tv)
    TextView plateTv;
    @BindView(R.id.button_recog_now)
    TextView buttonRecogNow;
    @BindView(R.id.button_shougong)
    TextView buttonShougong;
    CameraPreviews cameraPreview;
    private static final int SECOND = 1000;
    /**
     * Despite its name, MINUTE is 15 * 1000 = 15000 ms, and DEFAULT_TIMEOUT reuses it as the
     * countdown length.
     */
    private static final int MINUTE = 15 * SECOND;
    private static final int DEFAULT_TIMEOUT = MINUTE;
    /**
     * Created on the first recognition attempt and reused on later ones; onDestroy cancels it and
     * clears it.
     */
    public CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        buttonRecogNow.setOnClickListener(this.oc);
        buttonShougong.setOnClickListener(this.oc);
        ivClose.setOnClickListener(this.oc);
    }

    @Override
    protected void handlMessage(Message msg) {

    }

    private void initCamera() {
        cameraPreview=new CameraPreviews(this);
        previewFl.addView(cameraPreview);
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // These are separate ifs rather than else-ifs, but v is compared by identity with distinct
        // views, so at most one branch runs.
        if(v==ivClose){
            finish();
        }
        if (v==buttonRecogNow){
            startTime();
            buttonRecogNow.setVisibility(View.GONE);
            buttonShougong.setVisibility(View.GONE);
            plateTv.setText("识别中...");
        }
        if (v==buttonShougong){
            // Finishes with code 202 and no Intent, so the caller gets no "carNum" extra on this
            // path.
            setResult(202);
            finish();;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraPreview==null)
            initCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
        // Nulling the field makes the null check in onResume build a new preview when the activity
        // comes back.
        cameraPreview=null;
    }

    private void stopPreview() {
        previewFl.removeAllViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity receives PlateInfo events only between onStart and onStop; an event posted
        // while it is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlateInfo event) {
        //接收到车牌号
        Intent intent=new Intent();
        intent.putExtra("carNum",event.plateName);
        // setResult runs before finish so that the caller gets code 222 together with the plate
        // text.
        setResult(222,intent);
        stopPreview();
        finish();
    }

    private void startTime() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(DEFAULT_TIMEOUT, SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    plateTv.setText("无法识别");
                    buttonRecogNow.setText("重新识别");
                    buttonShougong.setVisibility(View.VISIBLE);
                    buttonRecogNow.setVisibility(View.VISIBLE);
                }
            };
            countDownTimer.start();
        } else {
            // On a retry after onFinish, start() runs the same timer again for another full 15000
            // ms.
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from changing the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
