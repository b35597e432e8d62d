/*
 * Two UI checks against the stub server. The first follows 退货 then 选择 to a goods photo and checks
 * it opens full screen with the server's image. The second starts BaiduEyeService, first with no
 * one signed in and then after a login. It reads the trace client's state through reflection on
 * private fields of the AgencyApplication's mClient and mTrace.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import miyunplus.service.BaiduOpenEyeInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A goods picture full screen, the salesman's background location trace. */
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
        // The tapped photo's URL arrives in the "imageView" extra and must sit under the server's
        // goods image path; the URL is also the failure message.
        String url = host.activity().getIntent().getStringExtra("imageView");
        assertTrue(url, url.startsWith(AppHost.server().imgUrl() + "goods/"));
        // full screen, showing the picture the server holds (96 px wide) instead of the 24 px placeholder
        ImageView icon = (ImageView) host.view("icon");
        assertEquals(host.activity().getWindow().getDecorView().getWidth(), icon.getWidth());
        assertEquals(96, icon.getDrawable().getIntrinsicWidth());
    }

    /**
     * Only looks at fields declared on the object's runtime class, not inherited ones;
     * setAccessible allows reading private fields.
     */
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
        Intent eye = new Intent(RuntimeEnvironment.getApplication(), BaiduEyeService.class);
        RuntimeEnvironment.getApplication().startService(eye);
        host.settle();
        // The binder from onBind is wrapped in the AIDL interface and openEye is called directly,
        // the way a bound client would call it.
        BaiduOpenEyeInterface.Stub.asInterface(host.service(BaiduEyeService.class).onBind(eye)).openEye();
        // Waits 3.3 s of wall-clock time and then settles before checking, so a start that comes
        // late would already show.
        Thread.sleep(3300);
        host.settle();
        assertFalse((Boolean) traceClient("traceStarted"));
        // The service is stopped here, so the wait loop after login only ends when the home screen
        // has started it again.
        RuntimeEnvironment.getApplication().stopService(eye);
        host.settle();

        // a user with route:see signs in: the home screen opens the eye and keeps its service running
        host.tap("login_agreement").tap("login_btn");
        // Polls at most 20 settles for the service after login.
        for (int i = 0; i < 20 && host.service(BaiduEyeService.class) == null; i++) {
            host.settle(); // a busy machine logs in slower
        }
        assertNotNull(host.service(BaiduEyeService.class));
        Thread.sleep(3300);
        host.settle();
        assertTrue((Boolean) traceClient("traceStarted"));
        assertTrue((Boolean) traceClient("gatherStarted"));
        // The trace runs with a 60 gather interval, and its entity is "1001", the same id the
        // other tests use for the demo user.
        assertEquals(60, traceClient("gatherInterval"));
        assertEquals("1001", field(((AgencyApplication) RuntimeEnvironment.getApplication()).mTrace, "entityName"));
    }
}
