/*
 * Runs the app end to end under Robolectric against a locally started backend, and records each
 * settled screen as console text and PNG pictures. start() routes RxJava's computation scheduler
 * to a TestScheduler, so timed steps only pass when run() advances it. run() launches each
 * activity and follows the ones it starts until a screen stays put. show() then uses collect() to
 * gather visible texts and save() to render the window, and does the same for a showing dialog.
 * The scheduler handler must be installed before the first activity is built, so that timers made
 * at launch use the test clock.
 */
package com.renlania.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renlania.jz.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, then Robolectric hosts the app, starts it
 * from the manifest's launcher and lets its clock run to the guide, which it prints and saves (target/start-guide.png);
 * then agrees to the policy, leaves the guide, and prints and saves the home tab (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 is passed to start; the printed baseUrl() shows where the server actually
        // listens.
        BackendServer server = BackendServer.start(0);
        System.out.println("backend stand-in: " + server.baseUrl());
        TestScheduler clock = new TestScheduler();
        // Every Schedulers.computation() lookup now returns this clock, so a delay or interval on
        // it fires only when run() calls advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The manifest's launcher intent names the first activity; run() reads its component to
        // pick the class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = run(launch, clock);
        show(activity, "target/start-guide.png");

        // a person agrees to the policy and leaves the guide from its last page
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The policy dialog is clicked only when one is showing, so a run where none appears goes
        // straight on to the pager.
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.tv_agree).performClick();
        }
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        if (pager != null) {
            // Jumps to the last page without animation, e.g. page index 3 of 4. The looper idle
            // then lays that page out, so its view holder exists below.
            pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
            ShadowLooper.idleMainLooper();
            // ViewPager2 holds its pages in an internal RecyclerView at child 0; the holder at the
            // current position carries the tv_start button.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.tv_start).performClick();
            // The click only records a start intent; run() builds that screen and follows any
            // screen it opens in turn.
            activity = run(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), clock);
        }
        // the home tab loads its banners and stores from the stand-in
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        show(activity, "target/start.png");
        server.stop();
    }

    /** Starts the screen and follows the screens it opens while its clock runs, up to the one that stays. */
    private static Activity run(Intent next, TestScheduler clock) throws Exception {
        Activity activity = null;
        // Each pass builds the named activity through create, start and resume. The loop ends when
        // a screen starts nothing explicit within its wait.
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + activity.getClass().getName());
            next = null;
            // At most 10 steps, each advancing both the Rx clock and the main looper by one
            // second. A screen that moves on after 3 s is left on the third step, while one that
            // never moves on is kept after ten.
            for (int second = 0; second < 10 && next == null; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An intent without a component, such as a system action, is logged and dropped,
                // and waiting continues on the current screen.
                if (next != null && next.getComponent() == null) {
                    System.out.println("asks the system: " + next.getAction());
                    next = null;
                }
            }
        }
        // Gives null only when the first intent is null.
        return activity;
    }

    /** Prints the screen and the dialog over it, and saves them as pictures. */
    private static void show(Activity activity, String path) throws Exception {
        System.out.println("resumed: " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("texts: " + texts);
        save(activity.getWindow().getDecorView(), path);
        // Only the latest dialog is checked. Its picture goes to the same path with -dialog added,
        // e.g. target/start.png becomes target/start-dialog.png.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("dialog: " + dialogTexts);
            save(dialog.getWindow().getDecorView(), path.replace(".png", "-dialog.png"));
        }
    }

    /**
     * Depth-first walk that appends each non-empty TextView text (buttons included) after " | ". A
     * view that is not VISIBLE cuts off its whole subtree.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // Sizes are raised to at least 1 because createBitmap rejects zero, so a view not yet laid
        // out (0x0) gives a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
