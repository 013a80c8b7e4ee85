/*
 * Tests the company picker: its default list, a search that finds nothing and shows one empty row
 * with a feedback button, and the suggestion dialog behind that button. What was sent is checked
 * through the backend's admin endpoint, which holds suggestions per user id, so each test signs in
 * with its own number. The second test saves a last location before launch and checks that the
 * list follows it, that a search replaces the list, and that a dialog missing its phone sends
 * nothing.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miviro.base.store.ObjectPreferenceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectCompanyTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private static JsonArray suggestions(User user) throws IOException {
        // The \\A delimiter makes the Scanner return the whole body as one token; an empty body
        // would make next() throw NoSuchElementException.
        try (Scanner body = new Scanner(new URL(AppRun.backend() + "admin/invitations/" + user.getId()).openStream(), "UTF-8")) {
            return new JsonParser().parse(body.useDelimiter("\\A").next()).getAsJsonArray();
        }
    }

    private static void search(Activity picker, String key) {
        // Sets the box and fires the IME search action, as pressing the keyboard's search key
        // does.
        EditText box = picker.findViewById(R.id.editText);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void anEmptyCompanySearchLetsThePersonSuggestACompany() throws Exception {
        User user = AppRun.signIn("13800900101");
        ActivityController<Activity> screen = AppRun.launch(AppRun.screen("/pub/selectCompany"));
        Activity picker = screen.get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.describe(list).contains("杭州顺达物流挂靠有限公司"));

        search(picker, "没有这家公司");
        AppRun.waitFor(() -> AppRun.describe(list).contains("暂无搜索结果"));
        // The list holds only the empty-result row, which carries the feedback button.
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.feedbackBt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.companyEt)).setText("宁波港通物流有限公司");
        ((EditText) dialog.findViewById(R.id.nameEt)).setText("钱经理");
        ((EditText) dialog.findViewById(R.id.telEt)).setText("0574-86001234");
        dialog.findViewById(R.id.sureTv).performClick();

        AppRun.waitFor(() -> "反馈成功".equals(AppRun.toast()));
        screen.pause().stop().destroy();
        // A picker another test left open would have sent it too (EventBus is one for the JVM).
        JsonArray held = suggestions(user);
        // Reads the last entry, so earlier suggestions held for this user do not affect the check.
        JsonObject suggestion = held.get(held.size() - 1).getAsJsonObject();
        assertEquals("宁波港通物流有限公司", suggestion.get("name").getAsString());
        assertEquals("钱经理", suggestion.get("contact").getAsString());
        assertEquals("0574-86001234", suggestion.get("phone").getAsString());
    }

    @Test
    public void theListFollowsTheLastLocationAndASearchReplacesItButAnIncompleteSuggestionIsNotSent() throws Exception {
        User user = AppRun.signIn("13800900102");
        LastLocation linyi = new LastLocation();
        linyi.cityCode = "0539";
        linyi.latitude = 35.09;
        linyi.longitude = 118.41;
        // Saved under the key the picker reads before the screen starts, so its first list is
        // built around city 0539 and these coordinates.
        new ObjectPreferenceLoader(RuntimeEnvironment.getApplication(), "last_location", LastLocation.class).save(linyi);
        ActivityController<Activity> screen = AppRun.launch(AppRun.screen("/pub/selectCompany"));
        Activity picker = screen.get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Only that city's companies, the nearest first.
        AppRun.waitFor(() -> AppRun.describe(list).contains("临沂天和物流挂靠中心"));
        // The first row must be the nearest company, even though the wait above was for another
        // one.
        assertTrue(AppRun.describe(list.getChildAt(0)).contains("临沂鲁南冷链运输有限公司"));
        assertFalse(AppRun.describe(list).contains("杭州"));

        search(picker, "杭州");
        AppRun.waitFor(() -> AppRun.describe(list).contains("暂无搜索结果"));
        list.getChildAt(0).findViewById(R.id.feedbackBt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.companyEt)).setText("临沂远航物流");
        ((EditText) dialog.findViewById(R.id.nameEt)).setText("孙经理");
        dialog.findViewById(R.id.sureTv).performClick();
        // Company and contact are filled but the phone is left empty; the dialog stays open, so
        // nothing was sent.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelTv).performClick();

        search(picker, "天和");
        // The search answer replaces the list: a single row, the one company that matches.
        AppRun.waitFor(() -> list.getChildCount() == 1 && AppRun.describe(list).contains("临沂天和物流挂靠中心"));
        screen.pause().stop().destroy();
        // Neither the incomplete dialog nor the cancel sent a suggestion.
        assertEquals(0, suggestions(user).size());
    }
}
