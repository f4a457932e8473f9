/*
 * Drives detail screens against a local BackendServer that is started fresh for each test and
 * stopped after it. Each test signs in through the real SMS login senders and builds activities
 * with Robolectric. It acts through clicks and results, then waits with Await for network answers
 * or toasts. Outcomes are checked both on screen and by reading state back from the server, so a
 * screen that only updates its own views would not pass.
 */
package com.renlania.jz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.bean.OtherHomepageBean;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.GetOtherUserSender;
import com.renlania.jz.httpUtils.httpSender.LoginSender;
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.user.ui.HomePageActivity;
import com.renlania.jz.user.ui.MemberCardActivity;
import com.renlania.jz.user.ui.MemberCardDetailActivity;
import com.renlania.jz.user.ui.PictureDynamicActivity;
import com.renlania.jz.user.ui.VideoDynamicActivity;
import com.renlania.jz.util.Base64Util;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.entity.resp.PostDetailBean;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;
import com.renlania.jz.zxing.android.CaptureActivity;
import com.renlania.jz.zxing.encode.CodeCreator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the detail screens: scanning a user's code to follow them, liking and following from a picture post, a VIP card's detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * User ids on the backend. The signed-in user opens AJIE's page, and MIA is the user whose
     * code is scanned and followed.
     */
    private static final String AJIE = "1300000000000000001";
    private static final String MIA = "1300000000000000003";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Posts a sender and returns what its onSuccess got (null on failure). */
    private static Object post(BaseSender<?> sender) {
        // Single-element arrays serve as mutable holders that the anonymous listener can write to.
        Object[] content = new Object[1];
        boolean[] done = {false};
        sender.post(null, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object c) {
                content[0] = c;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        // Waiting on onFinish rather than onSuccess lets a failed call return null instead of
        // timing out.
        Await.until(() -> done[0]);
        return content[0];
    }

    /** Signs in with an SMS code and saves the user as LoginActivity does (in this test's preferences). */
    private static void signIn(String phone) {
        // Dropping the cached preferences makes saveUser write into this test's application rather
        // than an earlier test's.
        ReflectionHelpers.setStaticField(UserShareUtil.class, "mPreferences", null);
        post(new SmsCodeSender(phone));
        // The server records the code it sent, so the login uses that code without any SMS.
        User user = (User) post(new LoginSender(phone, BackendServer.lastSmsCode(phone), "", 0, 0));
        UserShareUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Toasts appear only after the network answer reaches the main thread, so this polls until
        // the latest toast matches.
        Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static PostDetailBean onServer(String id) {
        PostDetailBean[] onServer = new PostDetailBean[1];
        // Reads the post straight from the server, independent of what the screen shows.
        HttpUtils.INSTANCE.getPostDetail(id, new OnResponseListener<PostDetailBean>() {
            @Override
            public void onSuccess(PostDetailBean data, String msg) {
                onServer[0] = data;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onTokenRefresh() {
            }

            @Override
            public void onError(String error) {
            }
        });
        // Waits for data only, so an error answer ends in Await's "no answer in time" failure.
        Await.until(() -> onServer[0] != null);
        return onServer[0];
    }

    @Test
    public void scanningAUserCodeFollowsThem() throws Exception {
        signIn("13800000001");
        // Snapshot of MIA before the scan, used for the follow and fan-count comparison at the
        // end.
        OtherHomepageBean before = (OtherHomepageBean) post(new GetOtherUserSender(MIA));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("targetId", AJIE)).setup().get();
        Await.until(() -> text(home, R.id.tv_user_name).equals("阿杰"));

        // own page: more -> scan, with the camera allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.iv_scan_code).performClick();
        // The scan screen is started for a result, and the recorded intent is reused to build it.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The code payload is a Base64-encoded JSON object naming a user by id.
        String code = Base64Util.encoder("{\"type\":\"user\",\"id\":\"" + MIA + "\"}");
        // Round trip: the payload is encoded into a 400x400 QR bitmap, decoded back by the
        // scanner, and handed to onDecoded, which must accept it.
        assertTrue(capture.onDecoded(CaptureActivity.decodeBitmap(CodeCreator.createCode(code, 400, 400))));
        assertTrue(capture.isFinishing());
        // Robolectric does not route results between activities, so the scanner's result code and
        // intent are handed back to the home page by hand.
        shadowOf(home).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        awaitToast("操作成功!");

        OtherHomepageBean after = (OtherHomepageBean) post(new GetOtherUserSender(MIA));
        // Following must flip isFocus from false to true and raise the fan count by exactly one.
        assertTrue(!before.isFocus() && after.isFocus());
        assertEquals(before.getFansNumb() + 1, after.getFansNumb());
    }

    @Test
    public void pictureDetailLikesAndFollowsOnTheServer() throws Exception {
        signIn("13800000004");
        PictureDynamicActivity detail = Robolectric.buildActivity(PictureDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureDynamicActivity.class).putExtra("id", "6006")).setup().get();
        // its pull-to-refresh starts the first load after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The author's name appearing means the post has loaded, and the like count starts at 0.
        Await.until(() -> text(detail, R.id.tv_username).equals("小鹿"));
        assertEquals("0", text(detail, R.id.tv_post_like_number));

        detail.findViewById(R.id.ll_like).performClick();
        // The count only changes once the like request answers.
        Await.until(() -> text(detail, R.id.tv_post_like_number).equals("1"));
        detail.findViewById(R.id.iv_focus).performClick();
        awaitToast("关注啦");

        // Likes, like state and follow state are all confirmed on the server, not just on screen.
        PostDetailBean onServer = onServer("6006");
        assertEquals(1, onServer.getFabulous());
        assertEquals(1, onServer.isLike());
        assertTrue(onServer.isFocus());

        // a second tap, past the button's 500 ms guard, takes the like back
        Thread.sleep(600);
        detail.findViewById(R.id.ll_like).performClick();
        Await.until(() -> text(detail, R.id.tv_post_like_number).equals("0"));
        // After the second tap the server's like state must be 0 again.
        assertEquals(0, onServer("6006").isLike());
    }

    @Test
    public void videoCommentsListAgainWhenTheDialogIsReopened() throws Exception {
        signIn("13800000001");
        VideoDynamicActivity detail = Robolectric.buildActivity(VideoDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDynamicActivity.class).putExtra("id", "6005")).setup().get();
        Await.until(() -> text(detail, R.id.tv_user_name).equals("老周"));

        // the comment icon opens the dialog, which loads the post's one comment
        detail.findViewById(R.id.iv_comment_icon).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.rvCommentList);
        // Advances the main looper clock so any delayed load in the dialog gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> list.getAdapter().getItemCount() == 1);

        // dismissed, then opened again past the icon's 500 ms guard: the comment is loaded anew
        comments.dismiss();
        // Draining the looper lets the dismissal empty the list before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        Thread.sleep(600);
        detail.findViewById(R.id.iv_comment_icon).performClick();
        // The same dialog instance is shown again, so the same RecyclerView is checked afterwards.
        assertTrue(comments.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        // Waits until the first row is bound, so its text can be read.
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("这首我来接", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void vipCardRowOpensItsDetail() {
        signIn("13800000001");
        MemberCardActivity cards = Robolectric.buildActivity(MemberCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class).putExtra("type", 0)).setup().get();
        RecyclerView[] rows = {null};
        // The cards list lives inside a fragment, so every fragment is searched. Only a resumed
        // one with a view counts, and the wait lasts until a list has rows and its first row
        // holder is bound.
        Await.until(() -> {
            for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.isResumed() && f.getView() != null ? f.getView().findViewById(R.id.rv) : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) rows[0] = list;
            }
            return rows[0] != null && rows[0].findViewHolderForAdapterPosition(0) != null;
        });
        rows[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail activity is built from the intent the row click started, because Robolectric
        // does not launch it.
        MemberCardDetailActivity card = Robolectric.buildActivity(MemberCardDetailActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals("会员卡", text(card, R.id.tv_title));
        // The buy button must be on show for a VIP card's detail.
        assertTrue(card.findViewById(R.id.tv_buy).isShown());
    }
}
