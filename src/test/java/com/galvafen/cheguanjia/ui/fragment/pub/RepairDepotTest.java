/*
 * Drives the repair-depot flow end to end under Robolectric, against the backend AppRun reaches. A
 * signed-in user opens the depot list and refuses location, then opens the add form from the
 * toolbar and fills its text rows. The user takes an address from the map search and a picture
 * from the album, then submits. The test reads the saved depot back from the backend's depot
 * endpoint, then reopens the list and taps through to the depot's detail page. Lists and screens
 * fill asynchronously, so the helpers poll with AppRun.waitFor rather than reading views at once.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.AppRun;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.MapSearchFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miviro.base.RouteActivity;
import com.miviro.base.utils.RouteUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairDepotTest {

    @Before
    public void setUp() {
        AppRun.backend();
        App.selectCity = null; // a fresh start: the city another test picked stays in this static
    }

    /**
     * Waits until the screen has asked for a permission, then answers that same request code and
     * permission list with a denial, so the screen carries on without a location fix.
     */
    private static void refuseLocation(Activity activity) {
        AppRun.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    /** The row at that adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A position off screen has no view holder, so findViewHolderForAdapterPosition stays null
        // until the scroll has been laid out; the wait below covers that gap.
        list.scrollToPosition(position);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The menu the screen added last to its toolbar. */
    private static View toolbarMenu(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Relies on child order: the menu view is the toolbar's last child, so a view added after
        // it would be clicked instead.
        return toolbar.getChildAt(toolbar.getChildCount() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T> T shown(Activity activity, Class<T> type) {
        // The cast to T is unchecked, so a fragment of another type fails with ClassCastException
        // where the caller assigns the result, not here.
        return (T) ((RouteActivity) activity).getCurrentFragment();
    }

    /** The depot list near the fallback city; answers the row showing that name, or null. */
    private static View listedDepot(Activity depots, String name) {
        RecyclerView list = depots.findViewById(R.id.recyclerView);
        // Waits for at least one row; the loop then scrolls each position into view in turn and
        // answers the first row whose name matches.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View candidate = row(list, i);
            TextView nameTv = candidate.findViewById(R.id.nameTv);
            // contentEquals compares against the CharSequence that getText returns, which
            // String.equals would not match when the text is a Spanned; rows without a nameTv are
            // skipped.
            if (nameTv != null && name.contentEquals(nameTv.getText())) {
                return candidate;
            }
        }
        return null;
    }

    @Test
    public void aDepotAddedWithAnAddressFromTheMapIsListedAndShown() throws Exception {
        User user = AppRun.signIn("13800800003");
        Activity depots = AppRun.launch(AppRun.screen("/pub/repairDepot")).get();
        refuseLocation(depots);
        // The name must not be listed yet, so finding it at the end shows that this run added it.
        assertTrue(listedDepot(depots, "八号汽修") == null);
        toolbarMenu(depots).performClick();
        Intent addIntent = AppRun.waitStarted();
        assertEquals("/user/add/repairDepot", addIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));

        Activity add = AppRun.launch(addIntent).get();
        RecyclerView form = add.findViewById(R.id.recyclerView);
        // The row indexes below depend on the form's eight rows: 0 name, 1 address picker, 2 and 3
        // contact name and number, 5 services, 7 photo grid.
        AppRun.waitFor(() -> form.getAdapter() != null && form.getAdapter().getItemCount() == 8);
        ((EditText) row(form, 0).findViewById(R.id.editText)).setText("八号汽修");
        ((EditText) row(form, 2).findViewById(R.id.editText)).setText("赵师傅");
        ((EditText) row(form, 3).findViewById(R.id.editText)).setText("13800800003");
        ((EditText) row(form, 5).findViewById(R.id.editText)).setText("补胎、保养、钣金");

        // the address: the map search finds nothing without the network here, so its list gets
        // the place as the search's answer would bring it, and a tap hands it back
        row(form, 1).performClick();
        Intent searchIntent = AppRun.waitStarted();
        assertEquals("/pub/map_search", searchIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity search = AppRun.launch(searchIntent).get();
        refuseLocation(search);
        EditText query = search.findViewById(R.id.editText);
        query.setText("余杭");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MapSearchFragment map = shown(search, MapSearchFragment.class);
        // The snippet argument is the address the form should show, and city code 0571 matches the
        // citycode queried from the backend below.
        PoiItem place = new PoiItem("B0FFH1", new LatLonPoint(30.29, 120.01), "八号汽修", "杭州市余杭区良渚街道8号");
        place.setCityCode("0571");
        map.onLoadResult(Collections.singletonList(place));
        row(search.findViewById(R.id.recyclerView), 0).performClick();
        assertTrue(search.isFinishing());
        // Screens launched separately do not pass results to each other here, so the search's
        // result intent is delivered to the form by hand, under the intent that started the
        // search.
        shadowOf(add).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Runs the work the result posted to the main looper before row 1 is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("杭州市余杭区良渚街道8号", ((TextView) row(form, 1).findViewById(R.id.valueTv)).getText().toString());

        // a photo from the album
        RecyclerView photos = row(form, 7).findViewById(R.id.recyclerView);
        // Position 0 of the photo grid is the tile that opens the album.
        row(photos, 0).findViewById(R.id.contentIv).performClick();
        Intent album = AppRun.waitStarted();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Writes a real 40 by 40 PNG to the cache so the picked path points at a file that can be
        // decoded and uploaded.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "depot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        // Calls the album's static result callback with one picked file, as the album does when
        // the choice is confirmed.
        AlbumActivity.sResult.onAction(0, new ArrayList<>(Collections.singletonList(picked)));
        AppRun.waitFor(() -> photos.getAdapter().getItemCount() == 2);

        toolbarMenu(add).performClick();
        // The form finishes itself once the save has gone through.
        AppRun.waitFor(add::isFinishing);
        JsonObject added = null;
        // Asks the backend directly, without a token, for the first 50 depots of type A in city
        // 0571; the new depot must be among them.
        JsonArray served = AppRun.post("truck/garageDistance", "type=A&citycode=0571&page=1&pageSize=50", null)
                .getAsJsonObject("data").getAsJsonArray("list");
        // Keeps the last entry with the name; if none matches, added stays null and the next
        // assertion fails with a NullPointerException.
        for (JsonElement depot : served) {
            if (depot.getAsJsonObject().get("name").getAsString().equals("八号汽修")) {
                added = depot.getAsJsonObject();
            }
        }
        assertEquals("杭州市余杭区良渚街道8号", added.get("address").getAsString());
        // The latitude 30.29 given to the search result must reach the stored depot.
        assertEquals(30.29, added.get("latitude").getAsDouble(), 1e-6);
        assertEquals(1, added.getAsJsonArray("pics").size());

        // listed on the depots screen; a tap opens its page
        Activity again = AppRun.launch(AppRun.screen("/pub/repairDepot")).get();
        refuseLocation(again);
        View listed = listedDepot(again, "八号汽修");
        listed.performClick();
        Intent detailIntent = AppRun.waitStarted();
        assertEquals("/pub/repairDepotDetail", detailIntent.getStringExtra(RouteUtils.FRAGMENT_ROUTE));
        Activity detail = AppRun.launch(detailIntent).get();
        TextView title = detail.findViewById(R.id.repairDepotNameTv);
        // The detail loads asynchronously; its title showing the name is the cue that the data has
        // arrived.
        AppRun.waitFor(() -> "八号汽修".contentEquals(title.getText()));
        assertEquals("赵师傅", ((TextView) detail.findViewById(R.id.nameTv)).getText().toString());
    }
}
