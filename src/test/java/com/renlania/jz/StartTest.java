/*
 * Robolectric tests walk the app's first-start path: the splash screen's timed jump, the guide
 * with its policy dialog, and the home screen. Results are read from started intents, finishing
 * flags and stored preference keys. The RxJava computation scheduler is replaced by a virtual
 * clock, so the splash delay moves only when the test advances it. Preference keys are removed
 * before each test so every run begins as a first launch, and the RxJava hooks are reset
 * afterwards.
 */
package com.renlania.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renlania.jz.util.SPUtils;
import com.renlania.jz.v1.ui.GuideActivity;
import com.renlania.jz.v1.ui.SplashActivity;
import com.renlania.jz.v1.widget.PolicyTipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: splash, guide with its policy dialog, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Virtual time passes only through advanceTimeBy, so the splash delay can be stepped to the
     * exact millisecond.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every computation scheduler asked for from here on is the virtual clock, so this must
        // run before any activity is set up.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Without this, a key stored by an earlier test would make the splash skip the guide or
        // the guide skip the dialog.
        SPUtils.INSTANCE.remove("is_guide", "policy_flag", "advert_url");
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later tests do not run on a clock nobody advances.
        RxJavaPlugins.reset();
    }

    /** Starts the splash, lets its 2200 ms run out and returns the screen it opened. */
    private Intent leaveSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 2100 ms, just under the delay, nothing may have started yet; the next 100 ms reach
        // 2200 and must trigger the jump.
        clock.advanceTimeBy(2100, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Moves the pager to the page without animation and idles the main looper so ViewPager2 binds
     * it. The view is then read from the holder at that position in the pager's internal
     * RecyclerView, its child 0.
     */
    private static View guideButton(Activity guide, int page, int id) {
        ViewPager2 pager = guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(page, false);
        // Without idling, the new page's holder may not be bound yet and
        // findViewHolderForAdapterPosition would give null.
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(page).itemView.findViewById(id);
    }

    @Test
    public void firstStartShowsGuideAndPolicyThenHome() {
        Intent next = leaveSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();

        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PolicyTipDialog && policy.isShowing());
        // Agreeing must close the dialog and store policy_flag.
        policy.findViewById(R.id.tv_agree).performClick();
        assertFalse(policy.isShowing());
        assertTrue(SPUtils.INSTANCE.hasKey("policy_flag"));

        // The start button is looked up on page 2 and must be visible there.
        View start = guideButton(guide, 2, R.id.tv_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(SPUtils.INSTANCE.hasKey("is_guide"));
    }

    @Test
    public void refusingThePolicyClosesTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, leaveSplash()).setup().get();
        // Refusing must finish the guide and leave policy_flag unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refused).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(SPUtils.INSTANCE.hasKey("policy_flag"));
    }

    @Test
    public void laterStartSkipsTheGuide() {
        // With is_guide already stored, the splash opens home instead of the guide.
        SPUtils.INSTANCE.put("is_guide", true);
        assertEquals(HomeActivity.class.getName(), leaveSplash().getComponent().getClassName());
        // the agreed policy is not asked again
        SPUtils.INSTANCE.put("policy_flag", 1);
        Robolectric.setupActivity(GuideActivity.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
