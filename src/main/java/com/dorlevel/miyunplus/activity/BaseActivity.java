package com.dorlevel.miyunplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.OffLineDataService;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;

/**
 * Base of the app's screens. It gives them
 * <ul>
 * <li>basehandler: replies of the AsyncTasks come back to handlMessage on the main thread;</li>
 * <li>oc: a click listener (double taps swallowed) that hands clicks to btnOnClick;</li>
 * <li>activity: this screen;</li>
 * <li>the hooks that goods-category pickers and list adapters call (choseGoodClassLevel1..3,
 * getChoseLevel1..3ClassId, getDate), empty here;</li>
 * <li>the floating offline-data button: shown when Settings stored "1" under
 * Constant.OffLineDataButtonIsShown, it opens OffLineDataActivity; its red dot
 * (offlinedatabuttonxiaohongdian) shows while offline records wait for upload.</li>
 * </ul>
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * RecyclerView's drag state, for scroll listeners that switch on newState.
     */
    public static final int SCROLL_STATE_DRAGGING = RecyclerView.SCROLL_STATE_DRAGGING;

    public Activity activity = this;

    public Handler basehandler = new BaseHandler(this);

    public NoFastClickListener oc = new NoFastClickListener() {
        @Override
        public void click(View v) {
            btnOnClick(v);
        }
    };

    /**
     * 离线数据按钮
     */
    protected View offlinedatabutton;

    /**
     * 离线数据按钮上的小红点，有待上传的离线数据时显示
     */
    protected View offlinedatabuttonxiaohongdian;

    private static class BaseHandler extends Handler {
        private final WeakReference<BaseActivity> activityWeakReference;

        private BaseHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            activityWeakReference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.handlMessage(msg);
            }
        }
    }

    /**
     * Replies sent to basehandler arrive here.
     */
    protected void handlMessage(Message msg) {
    }

    /**
     * Clicks on views that use oc arrive here.
     */
    public void btnOnClick(View v) {
    }

    public void choseGoodClassLevel1(int position) {
    }

    public void choseGoodClassLevel2(int position) {
    }

    public void choseGoodClassLevel3(int position) {
    }

    public String getChoseLevel1ClassId() {
        return "";
    }

    public String getChoseLevel2ClassId() {
        return "";
    }

    public String getChoseLevel3ClassId() {
        return "";
    }

    /**
     * A list adapter reports the chosen row.
     */
    public void getDate(int position) {
    }

    public static void changeSwipeRefreshLayout(SwipeRefreshLayout swipe, boolean isRefreshing) {
        // Some screens call this without a refresh layout (SignInActivity never sets one).
        if (swipe != null) {
            swipe.setRefreshing(isRefreshing);
        }
    }

    /**
     * Shows or hides the offline-data button.
     */
    public void setViewVisibility(int visibility) {
        if (offlinedatabutton != null) {
            offlinedatabutton.setVisibility(visibility);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Added after the screen's own onCreate has set its content, so it floats above it.
        if (!(this instanceof OffLineDataActivity)) {
            addOffLineDataButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (offlinedatabutton != null) {
            boolean shown = ShareData.getShareStringData(Constant.OffLineDataButtonIsShown).equals("1");
            setViewVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (shown) {
                refreshOffLineDataCount();
            }
        }
    }

    private void addOffLineDataButton() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int size = Constant.dip2px(this, 48);
        int dotSize = Constant.dip2px(this, 10);
        FrameLayout button = new FrameLayout(this);
        button.setId(R.id.offlinedatabutton);

        TextView text = new TextView(this);
        text.setText(R.string.offlinedatabutton);
        text.setTextColor(getResources().getColor(R.color.white));
        text.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(getResources().getColor(R.color.titlebg));
        text.setBackgroundDrawable(circle);
        button.addView(text, new FrameLayout.LayoutParams(size, size));

        View dot = new View(this);
        dot.setId(R.id.offlinedatabuttonxiaohongdian);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(getResources().getColor(R.color.red_word));
        dot.setBackgroundDrawable(red);
        dot.setVisibility(View.INVISIBLE);
        button.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT));

        button.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(BaseActivity.this, OffLineDataActivity.class));
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, Constant.dip2px(this, 16), Constant.dip2px(this, 80));
        content.addView(button, params);
        offlinedatabutton = button;
        offlinedatabuttonxiaohongdian = dot;
        button.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts the offline records waiting for upload off the main thread and shows the red dot when
     * there are any.
     */
    private void refreshOffLineDataCount() {
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int count = OffLineDataService.getOffLineCount(MySqliteOpenHelper.getSQLiteDatabase(context));
                basehandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (offlinedatabuttonxiaohongdian != null) {
                            offlinedatabuttonxiaohongdian.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                });
            }
        }).start();
    }
}
