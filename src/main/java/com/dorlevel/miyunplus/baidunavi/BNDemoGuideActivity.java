package com.dorlevel.miyunplus.baidunavi;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.dorlevel.miyunplus.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Guidance screen opened when the Baidu navigator has planned a route. The screens that start it
 * pass the start node as the "routePlanNode" extra; it is shown here. Open guide screens are kept
 * in activityList so that no second one is started.
 */
public class BNDemoGuideActivity extends Activity {
    public static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Needed before the navigator can be initialised (its data folder and the position).
     */
    public static String[] authBaseArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * The full set, asked for before a route is planned.
     */
    public static String[] authComArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityList.add(this);
        setContentView(R.layout.activity_bn_guide);
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra("routePlanNode");
        if (node != null) {
            ((TextView) findViewById(R.id.guide_start)).setText("起点：" + node.getName()
                    + "（" + node.getLongitude() + "，" + node.getLatitude() + "）");
        }
    }

    @Override
    protected void onDestroy() {
        activityList.remove(this);
        super.onDestroy();
    }
}
