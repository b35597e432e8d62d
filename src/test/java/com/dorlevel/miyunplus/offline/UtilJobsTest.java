package com.dorlevel.miyunplus.offline;

import android.content.Intent;
import android.widget.ImageView;

import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.service.BaiduEyeService;
import com.dorlevel.util.BigImageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import miyunplus.service.BaiduOpenEyeInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UT2 a goods picture full screen, UT3 the salesman's background location trace. */
@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void goodsPictureFullScreen() {
        AppHost host = new AppHost().loginDemo().tapText("退货").tapText("选择").tap("goodphoto");
        assertTrue(host.activity() instanceof BigImageActivity);
        String url = host.activity().getIntent().getStringExtra("imageView");
        assertTrue(url, url.startsWith(AppHost.server().imgUrl() + "goods/"));
        // full screen, showing the picture the server holds (96 px wide) instead of the 24 px placeholder
        ImageView icon = (ImageView) host.view("icon");
        assertEquals(host.activity().getWindow().getDecorView().getWidth(), icon.getWidth());
        assertEquals(96, icon.getDrawable().getIntrinsicWidth());
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Object traceClient(String name) throws ReflectiveOperationException {
        return field(((AgencyApplication) RuntimeEnvironment.getApplication()).mClient, name);
    }

    @Test
    public void salesmanTraceInBackground() throws Exception {
        // nobody signed in: opening the eye through the service does nothing
        AppHost host = new AppHost().launch();
        BaiduEyeService service = Robolectric.buildService(BaiduEyeService.class).create().get();
        BaiduOpenEyeInterface.Stub.asInterface(service.onBind(new Intent())).openEye();
        Thread.sleep(3300);
        host.settle();
        assertFalse((Boolean) traceClient("traceStarted"));

        // a user with route:see signs in: the home screen opens the eye and keeps its service running
        host.tap("login_agreement").tap("login_btn");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        for (int i = 0; i < 20 && started == null; i++) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // a busy machine logs in slower
            host.settle();
        }
        assertEquals(BaiduEyeService.class.getName(), started.getComponent().getClassName());
        Thread.sleep(3300);
        host.settle();
        assertTrue((Boolean) traceClient("traceStarted"));
        assertTrue((Boolean) traceClient("gatherStarted"));
        assertEquals(60, traceClient("gatherInterval"));
        assertEquals("1001", field(((AgencyApplication) RuntimeEnvironment.getApplication()).mTrace, "entityName"));
    }
}
