/*
 * Robolectric tests for the document-style screens: the about-us page, the registration agreement,
 * the service list of one type and the image preview. Each check compares what a screen shows with
 * the backend's answer to the same request, made directly through AppRun.post. Because of this the
 * tests hold for whatever content the server has. Documents reach the screen as HTML handed to a
 * WebView, and shownDocument reads that HTML back together with the header title.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miviro.base.utils.RouteUtils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        // ARouter is set up once per JVM here: a link opened without a context (IntentUtils.toWeb)
        // would start from the first test's application, so it is pointed at this test's one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    private static void click(View view) {
        view.performClick();
        // Without idling, work that the click posted to the main looper would not yet have run
        // when the next assertion reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.centerTitleTv)).getText().toString();
    }

    /** Opens the document screen the intent names and answers the HTML its web view was given. */
    private static String shownDocument(Intent intent) throws Exception {
        // Both document links are expected to open the same fragment route, /pub/protocol.
        assertEquals("/pub/protocol", intent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity screen = AppRun.launch(intent).get();
        WebView web = screen.findViewById(R.id.webView);
        // The HTML is given to the web view through loadDataWithBaseURL only after it arrives, so
        // the test polls until that call has been recorded.
        AppRun.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Title and HTML are joined with "|" so that one assertEquals checks both; for example,
        // title T and HTML H give "T|H".
        return title(screen) + "|" + shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String document(String type) {
        // Only the first entry of the data array is read, and its text is the HTML the screen must
        // show.
        JsonObject document = AppRun.post("truck/common/document", "type=" + type, null).getAsJsonArray("data").get(0).getAsJsonObject();
        return document.get("text").getAsString();
    }

    @Test
    public void aboutUsAndTheRegistrationAgreementShowTheServersDocuments() throws Exception {
        click(AppRun.shown(AppRun.openMain(), UserCenterFragment.class).getView().findViewById(R.id.aboutUsTv));
        // Type "A" is compared with the about-us page, and type "R" below with the registration
        // agreement.
        assertEquals("关于我们|" + document("A"), shownDocument(AppRun.waitStarted()));

        // The login screen is launched by route instead of from the me tab; its protocol link
        // leads to the same document screen.
        Activity login = AppRun.launch(AppRun.screen("/pub/login")).get();
        click(login.findViewById(R.id.protocolTv));
        assertEquals("注册协议|" + document("R"), shownDocument(AppRun.waitStarted()));
    }

    @Test
    public void theServiceListShowsTheServicesOfItsTypeAndOpensTheirPages() throws Exception {
        Activity screen = AppRun.launch(AppRun.screen("/pub/service_info").putExtra("title", "车辆服务").putExtra("type", "B")).get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        JsonArray served = AppRun.post("truck/serviceList", "type=B", null).getAsJsonObject("data").getAsJsonArray("list");
        // Waits until every served entry has a laid-out row, so that getChildAt(i) below lines up
        // with served index i.
        AppRun.waitFor(() -> list.getChildCount() == served.size());
        assertEquals("车辆服务", title(screen));
        for (int i = 0; i < served.size(); i++) {
            assertEquals(served.get(i).getAsJsonObject().get("name").getAsString(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.nameTv)).getText().toString());
        }

        // The view button in the second row; that row's link must arrive as the web screen's
        // "data" extra.
        click(list.getChildAt(1).findViewById(R.id.seeTv));
        Intent web = AppRun.waitStarted();
        assertEquals("com.galvafen.cheguanjia.ui.WebActivity", web.getComponent().getClassName());
        assertEquals(served.get(1).getAsJsonObject().get("link").getAsString(), web.getStringExtra("data"));
    }

    @Test
    public void theImagePreviewShowsThePictureAndBackClosesIt() throws Exception {
        // The avatar of the first type-A service supplies a picture URL that the backend serves.
        String picture = AppRun.post("truck/serviceList", "type=A", null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("avatar").getAsString();
        Activity screen = AppRun.launch(AppRun.screen("/pub/image_preview").putExtra("data", picture)).get();
        ImageView image = screen.findViewById(R.id.iv);
        // No placeholder is set: a picture appears only once Glide has fetched and decoded it.
        AppRun.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

        click(screen.findViewById(R.id.backIv));
        // The back button finishes the preview activity.
        assertTrue(screen.isFinishing());
    }
}
