package com.galvafen.cheguanjia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.galvafen.cheguanjia.api.MainRetrofit;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.ui.fragment.HomeFragment;
import com.galvafen.cheguanjia.ui.fragment.UserCenterFragment;
import com.galvafen.cheguanjia.utils.LocationUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.AlbumFile;
import com.miviro.base.RouteActivity;
import com.miviro.base.utils.RouteUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app's screens the way the phone would, on the main looper, against the
 * replacement backend in stubs/ on this machine.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Points the app at the replacement backend, started once for the whole JVM. Each test also
     * starts with ButterKnife's double-tap guard open: it is static and reopens only through a
     * posted task, which Robolectric drops when a test ends right after a tap.
     */
    public static String backend() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (System.getProperty("api.host") == null) {
            System.setProperty("api.host", backend.BackendServer.start(0).baseUrl());
        }
        return System.getProperty("api.host");
    }

    /** The sign-in code the backend last sent to that phone number or mail address, or null. */
    public static String sentCode(String name) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend() + "admin/smsCode/" + name).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
                return body.nextLine();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the phone number in at the backend, as the sign-in screen does, and stores the user. */
    public static User signIn(String phone) {
        post("userauth/sendCode", "name=" + phone + "&auth_type=P", null);
        String token = post("userauth/login", "name=" + phone + "&code=" + sentCode(phone) + "&type=P", null)
                .getAsJsonObject("data").get("token").getAsString();
        User user = MainRetrofit.GSON.fromJson(post("truck/user/profile", "", token).get("data"), User.class);
        user.token = token;
        App.getInstance().setUser(user);
        return user;
    }

    /** A form POST to the backend; answers the response envelope. */
    public static JsonObject post(String path, String form, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(body).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture as album's picker hands it back, written to the app's cache. */
    public static ArrayList<AlbumFile> picked(Activity activity, String name) throws Exception {
        File picture = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(file);
        return result;
    }

    /** The intent that opens a routed fragment screen, as RouteUtils.createFragment does. */
    public static Intent screen(String fragmentRoute) {
        return new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra(RouteUtils.FRAGMENT_ROUTE, fragmentRoute);
    }

    /** Runs the main looper until the condition holds, or fails after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Plays the device's part for a screen waiting for a location fix: grants the location
     * permission it asked for, then hands a fix in that city to the listener its LocationUtils set
     * on its AMap client. The SDK has no public way to it: the client's location manager keeps it
     * in a list.
     */
    public static void locate(Activity screen, LocationUtils locationUtils, double latitude, double longitude, String cityCode) {
        waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setCityCode(cityCode);
        try {
            Field client = LocationUtils.class.getDeclaredField("locationClient");
            client.setAccessible(true);
            Field manager = AMapLocationClient.class.getDeclaredField("b");
            manager.setAccessible(true);
            Object locationManager = manager.get(client.get(locationUtils));
            Field listeners = locationManager.getClass().getDeclaredField("d");
            listeners.setAccessible(true);
            for (Object listener : (List<?>) listeners.get(locationManager)) {
                ((AMapLocationListener) listener).onLocationChanged(fix);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, or null; the system's permission dialog is left out. */
    public static Intent nextStarted() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens the main screen, where the launcher's path ends; the location permission it asks for is refused. */
    public static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        return main;
    }

    /** The shown fragment of that type, such as a tab of the main screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    /** Taps the view and answers the screen the app starts. */
    public static Intent tapStarts(View view) {
        shadowOf(getMainLooper()).idle();
        view.performClick();
        return waitStarted();
    }

    /** Waits for the next activity the app starts and answers it. */
    public static Intent waitStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The text of the latest toast, or null (ToastUtils shows it in a TextView of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The services menu, opened by the home tab's last service tile (全部服务). */
    public static Activity allServices(MainActivity main) throws ClassNotFoundException {
        RecyclerView feed = shown(main, HomeFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null);
        RecyclerView grid = (RecyclerView) feed.findViewHolderForAdapterPosition(1).itemView;
        waitFor(() -> grid.getChildCount() == 7);
        return launch(tapStarts(grid.getChildAt(6))).get();
    }

    /** The tiles of the services menu's first group (主要服务). */
    public static RecyclerView mainServices(Activity menu) {
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1) instanceof RecyclerView);
        return (RecyclerView) list.getChildAt(1);
    }

    /** From the main screen, through 全部服务, taps the first group's tile at that position; answers the screen it starts. */
    public static Intent mainService(MainActivity main, int position) throws ClassNotFoundException {
        return tapStarts(mainServices(allServices(main)).getChildAt(position));
    }

    /** Taps the Me tab's menu entry with that title; answers the screen it starts. */
    public static Intent meMenu(MainActivity main, String title) {
        RecyclerView menu = shown(main, UserCenterFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> menu.getChildCount() == 4);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.tv)).getText())) {
                return tapStarts(menu.getChildAt(i));
            }
        }
        throw new AssertionError(title + " is not in the Me menu");
    }

    /** The view tree with ids and texts, one view a line. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made at run time
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
