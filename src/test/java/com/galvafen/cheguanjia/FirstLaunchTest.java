/*
 * Checks the first-start path. The splash screen leads to the guide, and finishing the guide
 * stores "true" under the "welcome" preference. After that, a new splash screen leads to the main
 * screen instead. The splash delay runs on RxJava's computation scheduler, which setUp swaps for a
 * TestScheduler so the test moves time forward by hand, and tearDown puts the default handler
 * back.
 */
package com.galvafen.cheguanjia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.miviro.base.store.StringPreferenceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    /**
     * Every computation-scheduler request during a test gets this one instance, so advancing it
     * fires the splash delay without real waiting.
     */
    private final TestScheduler splashTimer = new TestScheduler();

    @Before
    public void setUp() {
        AppRun.backend();
        // This must be set before the splash screen is built, so that its timer lands on
        // splashTimer.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> splashTimer);
    }

    @After
    public void tearDown() {
        // Clearing the handler keeps the hand-driven clock out of other test classes that run in
        // the same JVM.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private Intent splashLeadsTo() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of virtual time must cover the splash delay; the assertion below fails if
        // the splash has not finished by then.
        splashTimer.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent[] next = new Intent[1];
        // The next screen can be started from posted work, so the main looper runs until an intent
        // shows up.
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void firstStartShowsTheGuideAndFinishingItSkipsItLater() throws Exception {
        Intent next = splashLeadsTo();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = AppRun.launch(next).get();
        for (Resources shown : new Resources[]{RuntimeEnvironment.getApplication().getResources(), guide.getResources()}) {
            DisplayMetrics metrics = shown.getDisplayMetrics();
            // On both the application's and the guide's resources, scaledDensity must equal
            // density times fontScale, within 1e-4.
            assertEquals(metrics.density * shown.getConfiguration().fontScale, metrics.scaledDensity, 1e-4f);
        }
        ViewPager pager = guide.findViewById(R.id.viewPager);
        AppRun.waitFor(() -> pager.getAdapter() != null);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false);
        GuideFragment lastPage = (GuideFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(last);
        // The page's iv view is set only once the page is laid out, so the test waits for it
        // before tapping.
        AppRun.waitFor(() -> lastPage.iv != null);
        lastPage.iv.performClick();

        // The second splash run reads this preference to choose the main screen over the guide.
        assertEquals("true", new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "welcome").load());
        assertTrue(guide.isFinishing());
        // This takes the intent the guide started off the queue, so that the next splashLeadsTo
        // call sees only the splash screen's own.
        AppRun.nextStarted();

        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }
}
