/*
 * Robolectric tests that open the web screen through the app's own link helper and check what its
 * web view is given: the URL, the settings, the page title shown in the header, and how the
 * activity handles geolocation prompts, downloads and competing link extras. Each test goes
 * through open, which routes a link and catches the started intent. It then launches that intent
 * and finds the WebView in the layout with webView. setUp repoints ARouter's static context at the
 * current test's application before any link is opened.
 */
package com.galvafen.cheguanjia.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.utils.IntentUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() throws Exception {
        // Called at the start of each test; the same call later yields the base address that
        // served page links are built from.
        AppRun.backend();
        pointARouterAtThisApp();
    }

    /**
     * ARouter is set up once per JVM here: a link opened without a context (IntentUtils.toWeb)
     * would start from the first test's application, so it is pointed at this test's one.
     */
    private static void pointARouterAtThisApp() throws Exception {
        // Reflection on a static field, so the value is process-wide and must be set again in
        // every setUp, not once per class.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Opens the web screen the way the app's links do, and answers its web view. */
    private static WebView open(String link, boolean zoomable) throws Exception {
        IntentUtils.toWeb(link);
        // A one-element array lets the lambda hand back the intent it polled; nextStarted is read
        // again on each poll until it gives a non-null intent.
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        Intent intent = next[0];
        // Fails at once if the link was routed anywhere but WebActivity.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // zoom_able is added here rather than by toWeb, so each test chooses whether the page may
        // zoom.
        Activity screen = AppRun.launch(intent.putExtra("zoom_able", zoomable)).get();
        return webView(screen.findViewById(R.id.webLl));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first search. The instanceof test in the loop condition makes a plain view skip
        // the loop and fall through to null, and the first WebView in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aServedPageLoadsInTheWebScreenUnderItsOwnTitle() throws Exception {
        String link = AppRun.backend() + "page/rescue.html";
        WebView web = open(link, false);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(link, shadow.getLastLoadedUrl());
        String page;
        try (Scanner body = new Scanner(new URL(link).openStream(), "UTF-8")) {
            page = body.useDelimiter("\\A").next();
        }
        // "<title>" is 7 characters long, so for a page starting with "<title>X</title>" this
        // takes substring(7, 8), which is X.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        assertEquals("道路救援", title);

        // The title as a phone's WebView reports it once the page has loaded.
        shadow.getWebChromeClient().onReceivedTitle(web, title);
        Activity screen = (Activity) web.getContext();
        assertEquals(title, ((TextView) screen.findViewById(R.id.centerTitleTv)).getText().toString());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getUseWideViewPort());
        // open passed zoom_able false, which must show up as supportZoom false.
        assertFalse(settings.supportZoom());
    }

    @Test
    public void theAppsSettingsAndPermissionInterceptorGovernThePage() throws Exception {
        WebView web = open("127.0.0.1:1/page/etc.html", true);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:1/page/etc.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().supportZoom());
        Activity screen = (Activity) web.getContext();

        // Starts as true, so a false afterwards proves the prompt's callback really was called,
        // and with allow false.
        boolean[] allowed = {true};
        shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:1", (origin, allow, retain) -> allowed[0] = allow);
        // The prompt makes the screen request both location permissions, and none are granted in
        // this test.
        AppRun.waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        assertFalse(allowed[0]);

        // User agent and content disposition are empty; only the URL and the MIME type matter to
        // the assertions that follow.
        shadow.getDownloadListener().onDownloadStart("http://127.0.0.1:1/files/form.pdf", "", "", "application/pdf", 10);
        Intent download = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:1/files/form.pdf", download.getDataString());

        // A link handed on as ARouter's "url" parameter wins over "data".
        Intent both = new Intent(screen, WebActivity.class).putExtra("url", "http://127.0.0.1:1/a.html").putExtra("data", "http://127.0.0.1:1/b.html");
        // Launched directly with an explicit intent instead of through open, so both extras reach
        // the same WebActivity.
        assertEquals("http://127.0.0.1:1/a.html", shadowOf(webView(AppRun.launch(both).get().findViewById(R.id.webLl))).getLastLoadedUrl());
    }
}
