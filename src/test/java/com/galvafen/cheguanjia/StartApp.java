package com.galvafen.cheguanjia;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): `mvn -q test -Dtest=StartApp`. Starts the app as a phone would: the
 * application is created, the launcher activity runs, the splash timer elapses in real time and
 * the app's own navigation is followed. Prints the screen it ends on and writes target/screen.png.
 * The app's preferences are kept in target/start-data between runs, as a phone keeps them. With
 * -Dstart.finishGuide=true a run that reaches the guide pages to its end and taps it, as a person
 * would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final Set<Object> ANSWERED = new HashSet<>();
    private static final File SAVED = new File("target/start-data/shared_prefs");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File prefs = new File(app.getDataDir(), "shared_prefs");
        copy(SAVED, prefs);
        System.out.println("backend: " + AppRun.backend());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, info.activityInfo.name);
        Activity screen = followFrom(AppRun.launch(launcher).get());
        if (screen instanceof GuideActivity && Boolean.getBoolean("start.finishGuide")) {
            ViewPager pager = screen.findViewById(R.id.viewPager);
            int last = pager.getAdapter().getCount() - 1;
            pager.setCurrentItem(last, false);
            settle();
            ((GuideFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(last)).iv.performClick();
            screen = followFrom(screen);
        }

        System.out.println("screen: " + screen.getClass().getName() + shownFragments(screen));
        View root = screen.getWindow().getDecorView();
        System.out.print(AppRun.describe(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");

        QueuedWork.waitToFinish();
        copy(prefs, SAVED);
    }

    /**
     * Follows the activities the app starts, from the given one; answers the last. A permission
     * the app asks for is refused, as location can't be had here.
     */
    private static Activity followFrom(Activity screen) throws ClassNotFoundException {
        for (Intent next = follow(); next != null || refusePermission(screen); next = follow()) {
            if (next != null && next.getComponent() == null) {
                System.out.println("outside the app: " + next);
            } else if (next != null) {
                screen = AppRun.launch(next).get();
            }
        }
        return screen;
    }

    private static boolean refusePermission(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null || !ANSWERED.add(request)) {
            return false;
        }
        System.out.println("refused: " + String.join(", ", request.requestedPermissions));
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return true;
    }

    /** Lets timers, requests and posted work run for a while, then takes the activity started. */
    private static Intent follow() {
        settle();
        return AppRun.nextStarted();
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String shownFragments(Activity activity) {
        StringBuilder names = new StringBuilder();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    names.append(names.length() == 0 ? " showing " : ", ").append(fragment.getClass().getName());
                }
            }
        }
        return names.toString();
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
