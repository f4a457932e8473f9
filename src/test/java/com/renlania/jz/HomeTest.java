/*
 * Exercises HomeActivity and the screens reached from it (splash, advert, search, scanner, login)
 * against a local BackendServer. Before each test, setUp clears the advert and guide keys, the
 * cached preferences and the saved user, so every test starts signed out unless it signs in
 * itself. Tests that swap RxJava's computation scheduler rely on tearDown resetting RxJavaPlugins.
 * Network results are awaited with Await, and screens reached by intent are built from the
 * recorded intents.
 */
package com.renlania.jz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renlania.jz.bean.OtherHomepageBean;
import com.renlania.jz.bean.User;
import com.renlania.jz.fragment.FragmentFind;
import com.renlania.jz.fragment.FragmentMine;
import com.renlania.jz.fragment.HomeFragment;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.GetOtherUserSender;
import com.renlania.jz.httpUtils.httpSender.LoginSender;
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender;
import com.renlania.jz.night_store_activity.LoginActivity;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.util.SPUtils;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.ui.SplashActivity;
import com.renlania.jz.v1.ui.home.AdvertingActivity;
import com.renlania.jz.v1.ui.home.SearchActivity_;
import com.renlania.jz.v1.ui.home.widget.MyFlowLayout;
import com.renlania.jz.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, the scan result it handles, and the advert it keeps for the next start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The user id followed through the scan result.
     */
    private static final String OTHER_USER = "1300000000000000002";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test and stopped in tearDown.
        server = BackendServer.start(0);
        // Removing these keys keeps an advert URL or guide flag from an earlier test from changing
        // which screen the splash opens.
        SPUtils.INSTANCE.remove("advert_url", "is_guide");
        // UserShareUtil keeps the first test's preferences; each test has an application of its own
        ReflectionHelpers.setStaticField(UserShareUtil.class, "mPreferences", null);
        UserShareUtil.clear(RuntimeEnvironment.getApplication(), false);
        // Clearing the saved data and the in-memory user makes each test start signed out.
        UserShareUtil.user = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // Undoes the scheduler handler set in the advert test, so later tests use real schedulers.
        RxJavaPlugins.reset();
    }

    /** The tab fragment on show (the fragment manager also holds the image and bar libraries' own). */
    private static Fragment shown(HomeActivity home) {
        // Tabs are hidden rather than removed, so the shown tab is the one fragment in the content
        // container that is not hidden. It returns null if none qualifies.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home_content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsStandInStoresAndTabsSwitch() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertTrue(shown(home) instanceof HomeFragment);
        // The recommended list fills from the server, so the wait lasts until its adapter has
        // rows.
        Await.until(() -> {
            RecyclerView list = home.findViewById(R.id.rlv_recommend);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });

        home.findViewById(R.id.tv_tab_find).performClick();
        assertTrue(shown(home) instanceof FragmentFind);
        // The message header shows only on the message tab; it is hidden on the find tab and
        // visible after switching to messages.
        assertEquals(View.GONE, home.findViewById(R.id.ll_message_header).getVisibility());
        home.findViewById(R.id.tv_tab_message).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_message_header).getVisibility());
        home.findViewById(R.id.tv_tab_mine).performClick();
        assertTrue(shown(home) instanceof FragmentMine);
        home.findViewById(R.id.tv_tab_home).performClick();
        assertTrue(shown(home) instanceof HomeFragment);
        assertTrue(home.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeTabTitlesStayOnOneLine() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Draining the looper lets the tab views lay out before their line counts are read.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(1, ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_text)).getLineCount());
        }
    }

    @Test
    public void mineTabSignedOutHidesTheLevel() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        // With no saved user, the mine tab hides the level view and asks the user to sign in.
        assertFalse(home.findViewById(R.id.level_view).isShown());
        assertEquals("点击登录", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Signs in through the app's own SMS login calls. */
    private static void signIn(String phone) {
        // The SMS step is awaited first, so the server has a code on record before the login reads
        // it.
        boolean[] sent = {false};
        new SmsCodeSender(phone).post(null, new BaseSender.OnHttpListener() {
            @Override
            public void onFinish() {
                sent[0] = true;
            }
        });
        Await.until(() -> sent[0]);
        Object[] user = {null};
        new LoginSender(phone, BackendServer.lastSmsCode(phone), "", 30.6, 104.0).post(null, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object content) {
                user[0] = content;
            }
        });
        // Waits on onSuccess only, so a refused login fails in Await rather than saving a null
        // user.
        Await.until(() -> user[0] != null);
        UserShareUtil.saveUser(RuntimeEnvironment.getApplication(), (User) user[0]);
    }

    @Test
    public void scanResultFollowsTheUser() {
        signIn("13900000009");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The scan icon must start CaptureActivity for a result; the camera permission granted
        // above is in place before the tap.
        home.findViewById(R.id.ic_zxing).performClick();
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // NO_WRAP keeps line breaks out of the Base64 payload.
        String code = Base64.encodeToString(("{\"type\":\"user\",\"id\":\"" + OTHER_USER + "\"}")
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The camera is skipped by handing the decoded text back directly as the codedContent
        // extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        boolean followed = false;
        // The follow is sent asynchronously after the result, so the server is polled up to 20
        // times, stopping at the first answer that shows the user followed.
        for (int i = 0; i < 20 && !followed; i++) {
            OtherHomepageBean[] other = {null};
            new GetOtherUserSender(OTHER_USER).post(null, new BaseSender.OnHttpListener() {
                @Override
                public void onSuccess(Object content) {
                    other[0] = (OtherHomepageBean) content;
                }
            });
            Await.until(() -> other[0] != null);
            followed = other[0].isFocus();
        }
        assertTrue(followed);
    }

    @Test
    public void advertKeptAtOneStartIsShownAtTheNext() {
        Robolectric.setupActivity(HomeActivity.class);
        // The first start fetches the advert and stores its URL; the test waits until the key
        // exists.
        Await.until(() -> SPUtils.INSTANCE.hasKey("advert_url"));
        assertEquals("seed/advert1.png", SPUtils.INSTANCE.getString("advert_url", ""));

        // With is_guide set, the splash is expected to open the advert screen, as checked below.
        SPUtils.INSTANCE.put("is_guide", true);
        TestScheduler clock = new TestScheduler();
        // A TestScheduler replaces the computation scheduler so the splash's wait can be skipped
        // by advancing virtual time 2200 ms.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        clock.advanceTimeBy(2200, TimeUnit.MILLISECONDS);
        Intent advert = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertingActivity.class.getName(), advert.getComponent().getClassName());

        AdvertingActivity ad = Robolectric.buildActivity(AdvertingActivity.class, advert).setup().get();
        // Five seconds of main-looper time let the advert screen finish its wait and move on to
        // HomeActivity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        // The stored advert URL stays in place after being shown, ready for the next start.
        assertFalse(SPUtils.INSTANCE.getString("advert_url", "").isEmpty());
    }

    @Test
    public void searchFromHomeShowsHistoryAndResultsAndClearsHistory() {
        // History is stored as a JSON array string; this seeds one entry.
        SPUtils.INSTANCE.put("search_home_history", "[\"威士忌\"]");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_search).performClick();
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        MyFlowLayout history = search.findViewById(R.id.flow_layout);
        assertEquals("威士忌", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history)).getText().toString());

        EditText word = search.findViewById(R.id.et_search);
        word.setText("回声");
        // The search action both runs the search and adds the word to history.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> search.findViewById(R.id.tv_store_name) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The store header's parent is taken as the row itself, so the row's own views can be
        // checked.
        View storeRow = (View) search.findViewById(R.id.fl_store_header).getParent();
        assertEquals("回声电音俱乐部", ((TextView) storeRow.findViewById(R.id.tv_store_name)).getText().toString());
        assertNull("a store row holds no other kind's views", storeRow.findViewById(R.id.tv_user_focus_state));
        // The new word joins the seeded one, giving two history cells.
        assertEquals(2, history.getChildCount());

        search.findViewById(R.id.tv_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the clear writes an empty JSON array and removes every cell.
        assertEquals("[]", SPUtils.INSTANCE.getString("search_home_history", ""));
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void expandedSearchHistoryKeepsTheArrowToCollapse() {
        SPUtils.INSTANCE.put("search_home_history", "[\"词1\",\"词2\",\"词3\",\"词4\",\"词5\",\"词6\",\"词7\",\"词8\"]");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_search).performClick();
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        MyFlowLayout history = search.findViewById(R.id.flow_layout);
        // collapsed: six cells, the sixth holds the arrow
        assertEquals(6, history.getChildCount());
        // The arrow on the sixth cell expands the list.
        history.getChildAt(5).findViewById(R.id.iv_up_down).performClick();

        // expanded: all eight, the last shows its entry and the arrow
        assertEquals(8, history.getChildCount());
        View last = history.getChildAt(7);
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_up_down).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_history).getVisibility());
        assertEquals("词8", ((TextView) last.findViewById(R.id.tv_history)).getText().toString());
        // The arrow on the last cell collapses the list back to six.
        last.findViewById(R.id.iv_up_down).performClick();
        assertEquals(6, history.getChildCount());
    }

    @Test
    public void refusedChatTokenSendsToSignIn() {
        signIn("13900000011");
        // An empty chat token is saved with the user, and on start the home screen must send the
        // user to LoginActivity.
        UserShareUtil.user.setRongToken("");
        UserShareUtil.saveUser(RuntimeEnvironment.getApplication(), UserShareUtil.user);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineShareBindsAnInviteCode() {
        signIn("13900000010");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_tab_mine).performClick();
        home.findViewById(R.id.tv_share).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.et_invite_code)).setText("JZ1001");
        invite.findViewById(R.id.tv_bind_invite_code).performClick();
        Await.until(() -> !invite.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }
}
