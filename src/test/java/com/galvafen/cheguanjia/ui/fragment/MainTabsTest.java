/*
 * Robolectric tests for the main screen's tabs against a running backend. They cover the start-up
 * sync of config groups and tags into string preferences, the home list of banners, services and
 * companies, the services menu and picking a city. They also cover the me tab before and after
 * sign-in, including an avatar upload. Tests open the main screen through openMain, take a tab
 * fragment with tab, and compare what it shows with the backend's answer to the same request sent
 * through AppRun.post. The home list is read by position: 0 is the banner module, 1 the service
 * tiles and 3 the companies.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Banner;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.CompanyWrapper;
import com.galvafen.cheguanjia.multitype.model.ListWrap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Set by openMain; each call replaces it with a newly opened main screen, and tab reads from
     * whichever one is current.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Opens the main screen; the location permission it asks for is refused. */
    private void openMain() {
        main = AppRun.openMain();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        return AppRun.shown(main, type);
    }

    private HomeFragment loadedHome() {
        HomeFragment home = tab(HomeFragment.class);
        // Home counts as loaded only once it has at least four items and item 3's company list is
        // non-null. A shorter list or a null list means the companies have not arrived yet.
        AppRun.waitFor(() -> home.adapter.getItems().size() >= 4 && ((CompanyWrapper) home.adapter.getItems().get(3)).list != null);
        return home;
    }

    private static List<String> values(JsonArray array, String key) {
        List<String> values = new ArrayList<>();
        // Keeps the array's order, so lists compared with assertEquals must match element by
        // element and in the same order.
        for (JsonElement element : array) {
            values.add(element.getAsJsonObject().get(key).getAsString());
        }
        return values;
    }

    @Test
    public void theStartUpSyncStoresEveryConfigGroupAndTheTags() {
        openMain();
        StringPreferenceLoader lastGroup = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "I");
        StringPreferenceLoader agentTags = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "tag_agent");
        // Polls on group I, the last group the loop below checks, and on the agent tags before any
        // group is compared.
        AppRun.waitFor(() -> !lastGroup.load().isEmpty() && !agentTags.load().isEmpty());

        for (String group : new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"}) {
            // Each group's served values, in order, must equal the values stored under the group's
            // own name; the group name is the assertion message.
            JsonArray served = AppRun.post("truck/common/truckSelect", "type=" + group, null).getAsJsonObject("data").getAsJsonArray("data");
            JsonArray stored = new JsonParser().parse(new StringPreferenceLoader(main, group).load()).getAsJsonArray();
            assertEquals(group, values(served, "value"), values(stored, "value"));
        }
        JsonArray servedTags = AppRun.post("truck/common/tag", "type=A", null).getAsJsonArray("data");
        assertEquals(values(servedTags, "name"), values(new JsonParser().parse(agentTags.load()).getAsJsonArray(), "name"));
    }

    @Test
    public void homeShowsTheServersBannersServicesAndCompaniesAndATileOpensItsRoute() {
        openMain();
        HomeFragment home = loadedHome();

        BannerModule banner = (BannerModule) home.adapter.getItems().get(0);
        JsonArray served = AppRun.post("truck/bannerList", "type=A", null).getAsJsonArray("data");
        List<String> shown = new ArrayList<>();
        for (Banner b : banner.banners) {
            shown.add(b.picture);
        }
        assertEquals(values(served, "picture"), shown);
        // The companies below are fetched with a fixed citycode, not one read from the banner.
        assertEquals("杭州", banner.cityName);
        // Position 1 holds the service tiles, and seven are expected.
        assertEquals(7, ((ListWrap<?>) home.adapter.getItems().get(1)).list.size());
        JsonArray companies = AppRun.post("truck/companyDistance", "citycode=0571&page=1&pageSize=10", null)
                .getAsJsonObject("data").getAsJsonArray("list");
        // Only the number of companies is compared, not their contents.
        assertEquals(companies.size(), ((CompanyWrapper) home.adapter.getItems().get(3)).list.size());

        // The item view at position 1 is itself a RecyclerView of tiles; its first child must open
        // the new-cars route.
        RecyclerView grid = (RecyclerView) home.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        grid.getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals("/pub/newCarsMall", next[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE));
    }

    @Test
    public void theLastHomeTileOpensTheServicesMenuInGroupsAndATileOpensItsRoute() throws Exception {
        AppRun.signIn("13800000014");
        openMain();
        // The menu of service groups is reached through AppRun's helpers. Its first group must
        // hold five tiles, and the third of them opens the annual survey route.
        RecyclerView firstGroup = AppRun.mainServices(AppRun.allServices(main));
        assertEquals(5, firstGroup.getAdapter().getItemCount());
        firstGroup.getChildAt(2).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals("/user/annual_survey", next[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE));
    }

    @Test
    public void pickingACityRenamesTheHomeLabelAndMovesTheSignedInUser() throws Exception {
        User user = AppRun.signIn("13800000011");
        openMain();
        HomeFragment home = loadedHome();
        // The location label sits in the banner row at adapter position 0.
        TextView label = home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.locationTv);
        label.performClick();
        Intent[] pick = new Intent[1];
        AppRun.waitFor(() -> (pick[0] = AppRun.nextStarted()) != null);
        assertEquals("/pub/select_city", pick[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE));

        Activity picker = AppRun.launch(pick[0]).get();
        RecyclerView cities = picker.findViewById(R.id.cityRv);
        AppRun.waitFor(() -> cities.getChildCount() > 1);
        // Row 1 of the city list is picked; the result intent this sets on the picker carries the
        // chosen City as "data".
        cities.getChildAt(1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        City city = result.getParcelableExtra("data");
        // The picker's result is handed to main by hand, against the original request intent, so
        // main handles it as a returned pick.
        shadowOf(main).receiveResult(pick[0], Activity.RESULT_OK, result);

        // The label is read from a fresh view holder on each poll, since the row may be rebound
        // when the city changes.
        AppRun.waitFor(() -> city.name.equals(((TextView) home.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.locationTv)).getText().toString()));
        // Both the app's cached user and then the server profile must carry the picked city's id.
        AppRun.waitFor(() -> city.id.equals(App.getInstance().getUser_2().getCity_id()));
        assertEquals(city.id, AppRun.post("truck/user/profile", "", user.token).getAsJsonObject("data").get("city_id").getAsString());
    }

    @Test
    public void theMeTabShowsSignInWhenSignedOutAndTheAccountWhenSignedIn() {
        openMain();
        UserCenterFragment me = tab(UserCenterFragment.class);
        // When signed out, only the sign-in prompt is visible and the name is hidden.
        assertEquals(View.VISIBLE, me.loginTv.getVisibility());
        assertEquals(View.GONE, me.nameTv.getVisibility());

        User user = AppRun.signIn("13800000012");
        // The nickname is set through the API, not the screen. The main screen is then opened
        // again so that it loads the updated profile.
        AppRun.post("truck/user/update", "nickname=老王", user.token);
        openMain();
        UserCenterFragment signedIn = tab(UserCenterFragment.class);
        AppRun.waitFor(() -> "老王".contentEquals(signedIn.nameTv.getText()));
        assertEquals(View.GONE, signedIn.loginTv.getVisibility());
        assertEquals("账号：13800000012", signedIn.accountTv.getText().toString());
    }

    @Test
    public void aPickedAvatarIsUploadedAndSavedToTheProfile() throws Exception {
        User user = AppRun.signIn("13800000013");
        openMain();
        UserCenterFragment me = tab(UserCenterFragment.class);
        me.avatarIv.performClick();
        Intent[] album = new Intent[1];
        AppRun.waitFor(() -> (album[0] = AppRun.nextStarted()) != null);
        // If a different screen was started, the whole intent is the failure message.
        assertTrue(album[0].toString(), album[0].getComponent().getClassName().endsWith("AlbumActivity"));

        // A real 40 by 40 PNG is written to the cache so that the upload has a file to send.
        File picture = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        // The album screen is not driven; the picked file goes straight to the presenter's upload.
        me.presenter.uploadFile(picked);

        // The avatar counts as saved once the cached user's avatar is a URL on the backend.
        AppRun.waitFor(() -> App.getInstance().getUser_2().getAvatar().startsWith(AppRun.backend()));
        String avatar = App.getInstance().getUser_2().getAvatar();
        // The server profile must hold that same URL.
        assertEquals(avatar, AppRun.post("truck/user/profile", "", user.token).getAsJsonObject("data").get("avatar").getAsString());
    }
}
