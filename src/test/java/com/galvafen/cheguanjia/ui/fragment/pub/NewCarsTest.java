package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.MainActivity;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.UserCenterFragment;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.utils.LoadMoreAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.miviro.base.RouteActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCarsTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Opens the main screen, as the app starts, and waits for its config sync (the pickers' lists). */
    private static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        StringPreferenceLoader lastGroup = new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "I");
        AppRun.waitFor(() -> !lastGroup.load().isEmpty());
        return main;
    }

    /** The shown row of the list that holds that text. */
    private static View row(RecyclerView list, String text) {
        AppRun.waitFor(() -> rowOrNull(list, text) != null);
        return rowOrNull(list, text);
    }

    private static View rowOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.describe(list.getChildAt(i)).contains("\"" + text + "\"")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static RecyclerView list(android.support.v4.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static CarInfo car(NewCarsMallFragment mall, String id) {
        for (CarInfo car : cars(mall)) {
            if (car.id.equals(id)) {
                return car;
            }
        }
        throw new AssertionError("no car " + id);
    }

    private static List<String> collected(String token) {
        return ids(AppRun.post("truck/collectList", "type=A", token).getAsJsonArray("data"));
    }

    private static NewCarsMallFragment openMall() throws Exception {
        RouteActivity screen = (RouteActivity) AppRun.launch(AppRun.screen("/pub/newCarsMall")).get();
        NewCarsMallFragment mall = (NewCarsMallFragment) screen.getCurrentFragment();
        AppRun.waitFor(() -> !cars(mall).isEmpty());
        return mall;
    }

    private static List<CarInfo> cars(NewCarsMallFragment mall) {
        List<CarInfo> cars = new ArrayList<>();
        for (Object item : ((LoadMoreAdapter) ((RecyclerView) mall.getView().findViewById(R.id.recyclerView)).getAdapter()).items) {
            if (item instanceof CarInfo) {
                cars.add((CarInfo) item);
            }
        }
        return cars;
    }

    private static List<String> ids(List<CarInfo> cars) {
        List<String> ids = new ArrayList<>();
        for (CarInfo car : cars) {
            ids.add(car.id);
        }
        return ids;
    }

    private static List<String> ids(JsonArray served) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : served) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private static JsonArray served(String form) {
        return AppRun.post("truck/newTruckList", form, null).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Picks the wheel entry with that label in the bottom dialog the last tap opened, and confirms. */
    private static void pickInWheel(String label) {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.wheelPicker) != null) {
                dialog = shown;
            }
        }
        WheelPicker wheel = dialog.findViewById(R.id.wheelPicker);
        List<?> data = wheel.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((com.galvafen.cheguanjia.multitype.interf.IWheel) data.get(i)).getName().equals(label)) {
                wheel.setSelectedItemPosition(i);
            }
        }
        // ButterKnife takes one click a frame: the frame of the tap that opened the dialog ends first.
        shadowOf(getMainLooper()).idle();
        dialog.findViewById(R.id.sureTv).performClick();
    }

    private static String tags(NewCarsMallFragment mall) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < mall.tagRv.getChildCount(); i++) {
            out.append(((TextView) mall.tagRv.getChildAt(i)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void theMallFiltersByTypeAndBrandAndSortsByPrice() throws Exception {
        startApp();
        NewCarsMallFragment mall = openMall();
        assertEquals(ids(served("")), ids(cars(mall)));
        JsonArray banners = AppRun.post("truck/bannerList", "type=N", null).getAsJsonArray("data");
        AppRun.waitFor(() -> mall.route != null);
        assertEquals(banners.get(0).getAsJsonObject().get("route").getAsString(), mall.route);

        mall.filerView.findViewById(R.id.typeTv).performClick();
        pickInWheel("牵引车");
        AppRun.waitFor(() -> ids(served("class_id=1")).equals(ids(cars(mall))));
        assertEquals("牵引车", tags(mall));

        mall.filerView.findViewById(R.id.brandTv).performClick();
        Intent pick = AppRun.nextStarted();
        assertEquals("/pub/common_select", pick.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity picker = AppRun.launch(pick).get();
        RecyclerView brands = picker.findViewById(R.id.cityRv);
        AppRun.waitFor(() -> brands.getChildCount() > 0);
        View jiefang = null;
        for (int i = 0; i < brands.getChildCount(); i++) {
            if (AppRun.describe(brands.getChildAt(i)).contains("\"解放\"")) {
                jiefang = brands.getChildAt(i);
            }
        }
        jiefang.performClick();
        Activity mallScreen = mall.getActivity();
        shadowOf(mallScreen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRun.waitFor(() -> ids(served("class_id=1&brand_id=41")).equals(ids(cars(mall))));
        assertEquals(1, cars(mall).size());
        assertEquals("牵引车 解放", tags(mall));

        mall.filerView.findViewById(R.id.sortTv).performClick();
        pickInWheel("价格最高");
        AppRun.waitFor(() -> tags(mall).equals("牵引车 解放 价格最高"));
        mall.tagRv.getChildAt(0).performClick();
        AppRun.waitFor(() -> ids(served("brand_id=41&by=1")).equals(ids(cars(mall))));
        assertEquals(ids(served("brand_id=41&by=1")).size(), 2);
        assertEquals("解放 价格最高", tags(mall));
    }

    @Test
    public void aTruckFavouredInTheMallIsListedInMyFavouritesFromTheMeMenu() throws Exception {
        User user = AppRun.signIn("13801200001");
        MainActivity main = startApp();
        NewCarsMallFragment mall = openMall();
        CarInfo first = cars(mall).get(0);
        row(list(mall), first.name).findViewById(R.id.collectIv).performClick();
        AppRun.waitFor(() -> car(mall, first.id).is_collect);
        assertTrue(row(list(mall), first.name).findViewById(R.id.collectIv).isSelected());
        assertEquals(first.id, collected(user.token).get(0));

        UserCenterFragment me = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof UserCenterFragment) {
                me = (UserCenterFragment) tab;
            }
        }
        row(list(me), "我的收藏").performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals("/user/myCollectionCar", next[0].getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        RouteActivity favourites = (RouteActivity) AppRun.launch(next[0]).get();
        android.support.v4.app.Fragment page = favourites.getCurrentFragment().getChildFragmentManager().getFragments().get(0);
        row(list(page), first.name).performClick();
        Intent detail = AppRun.nextStarted();
        assertEquals("/pub/newCarDetail", detail.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        assertEquals(first.id, detail.getStringExtra("data"));

        row(list(mall), first.name).findViewById(R.id.collectIv).performClick();
        AppRun.waitFor(() -> !car(mall, first.id).is_collect);
        assertTrue(!collected(user.token).contains(first.id));
    }
}
