/*
 * Exercises the social features against a BackendServer holding the seeded users and posts; the
 * server is started before each test and stopped after it. Most tests call the app's senders and
 * HttpUtils directly, the way the screens do, and check what the server reports afterwards; the
 * others drive screens through Robolectric and read their views. Sign-in goes through an SMS code
 * and LoginSender. as() switches which saved user's token later requests carry, so the order of
 * signIn and as calls decides who acts. ok() blocks until a sender finishes and fails the test on
 * any error code from the server.
 */
package com.renlania.jz;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.naver.android.helloyako.imagecrop.urop.PreviewActivity;
import com.renlania.jz.bean.CommentBean;
import com.renlania.jz.bean.CreateGroupEntity;
import com.renlania.jz.bean.ListDynamicData;
import com.renlania.jz.bean.OtherHomepageBean;
import com.renlania.jz.bean.PostCommentList;
import com.renlania.jz.bean.User;
import com.renlania.jz.find_activity.ReleaseDynamicActivity;
import com.renlania.jz.find_activity.SelectAddressActivity;
import com.renlania.jz.find_activity.TopicListActivity;
import com.renlania.jz.httpUtils.httpSender.AttentionSender;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.DynamicParticularsSender;
import com.renlania.jz.httpUtils.httpSender.GetAaCollageSender;
import com.renlania.jz.httpUtils.httpSender.GetOtherUserSender;
import com.renlania.jz.httpUtils.httpSender.InsertPostCommentSender;
import com.renlania.jz.httpUtils.httpSender.LoginSender;
import com.renlania.jz.httpUtils.httpSender.PostCommentLikeSender;
import com.renlania.jz.httpUtils.httpSender.PostCommentListSender;
import com.renlania.jz.httpUtils.httpSender.PostLikeSender;
import com.renlania.jz.httpUtils.httpSender.PostSaveSender;
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender;
import com.renlania.jz.httpUtils.utils.JsonUtil;
import com.renlania.jz.im.entity.AllGroupUserEntity;
import com.renlania.jz.im.entity.FollowStatusEntity;
import com.renlania.jz.im.entity.GroupInfoEntity;
import com.renlania.jz.im.entity.GroupUserInfo;
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity;
import com.renlania.jz.im.sender.CreateGroupSender;
import com.renlania.jz.im.sender.GetAllGroupUserSender;
import com.renlania.jz.im.sender.GetTargetGroupDetailInfoSender;
import com.renlania.jz.im.sender.InviteUserToGroupSender;
import com.renlania.jz.im.sender.LeaveGroupSender;
import com.renlania.jz.im.ui.GroupMoreInfoActivity;
import com.renlania.jz.im.ui.MessageCombineActivity;
import com.renlania.jz.im.ui.UpdateGroupNameActivity;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.user.sender.AddBlackListSender;
import com.renlania.jz.user.ui.DynamicActivity;
import com.renlania.jz.user.ui.MyFriendsListActivity;
import com.renlania.jz.user.ui.PrivateSettingActivity;
import com.renlania.jz.user.ui.SearchUserActivity;
import com.renlania.jz.util.MyLocationUtil;
import com.renlania.jz.util.SPKey;
import com.renlania.jz.util.SPUtils;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.base.adapter.BaseAdapter;
import com.renlania.jz.v1.entity.req.DynamicListReq;
import com.renlania.jz.v1.entity.resp.DynamicBean;
import com.renlania.jz.v1.entity.resp.DynamicListBean;
import com.renlania.jz.v1.entity.resp.DynamicRecommendTopicBean;
import com.renlania.jz.v1.entity.resp.DynamicRecommendTopicBeanItem;
import com.renlania.jz.v1.entity.resp.RentCarChooseCarBeanItem;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;
import com.renlania.jz.v1.ui.rentcar.activity.RentCarChoseActivity;
import com.renlania.jz.v1.ui.rentcar.activity.RentCarCityActivity;
import com.renlania.jz.v1.ui.rentcar.entity.RentCarCityBean;
import com.renlania.jz.v1.ui.rentcar.entity.RentLocationBean;
import com.renlania.jz.v1.ui.rentcar.entity.RentTimeLocationBean;
import com.renlania.jz.v1.widget.carwheel.WheelItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social jobs: posts and feeds, comments and likes, following, blocking, group chats, finding users, the post's pickers; and the cars of one type. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /** Seed users: 阿杰 is followed by 小鹿, Mia and 老周; 阿杰's post 6001 is public. */
    private static final String AJIE = "13800000001", XIAOLU = "13800000002", MIA = "13800000003", LAOZHOU = "13800000004";
    /**
     * The id of the seeded public post by 阿杰.
     */
    private static final String POST_6001 = "6001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // UserShareUtil keeps the preferences of the first test's application; the interceptor reads this one's.
        Field prefs = UserShareUtil.class.getDeclaredField("mPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // Stored login data is cleared and the static cached user is nulled, so each test starts
        // signed out.
        UserShareUtil.clear(RuntimeEnvironment.getApplication(), false);
        UserShareUtil.user = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Posts the sender and returns what it succeeded with; fails with the server's message otherwise. */
    @SuppressWarnings("unchecked")
    private static <T> T ok(BaseSender<?> sender) {
        // content, failure and done are one-element arrays that the listener writes into. getCode
        // stores "code msg", so any refusal fails the assert below with the server's text. The
        // result is cast unchecked to the caller's type, so a wrong expected type fails with a
        // ClassCastException where the caller uses the result.
        Object[] content = {null};
        String[] failure = {null};
        boolean[] done = {false};
        sender.post(null, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object c) {
                content[0] = c;
            }

            @Override
            public void getCode(int code, String msg) {
                failure[0] = code + " " + msg;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        Await.until(() -> done[0]);
        assertNull(failure[0]);
        return (T) content[0];
    }

    /** Signs in through the app's SMS login as LoginActivity does and returns the user it saved. */
    private static User signIn(String phone) {
        // The code has to be requested first: LoginSender is then given the code the server last
        // sent to that phone, along with fixed coordinates.
        ok(new SmsCodeSender(phone));
        User user = ok(new LoginSender(phone, BackendServer.lastSmsCode(phone), "", 30.66, 104.07));
        as(user);
        return user;
    }

    /** Makes the user the signed-in one, whose token the app's interceptor sends. */
    private static void as(User user) {
        // Saving replaces the stored user, so every later request carries this user's token until
        // the next as or signIn call.
        UserShareUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** Page 1 of a feed as the find screen's fragments ask for it (type 1 focus, 2 recommended). */
    private static List<DynamicBean> feed(int type) {
        // With no topic id, the request is for the whole feed of that type.
        return feed("", type);
    }

    private static List<DynamicBean> feed(String topicId, int type) {
        Object[] page = {null};
        // Asks for page 1 with the given topic id and feed type.
        HttpUtils.INSTANCE.getDynamicList(new DynamicListReq("", 1, 20, topicId, type), new OnResponseListener<DynamicListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DynamicListBean data, String msg) {
                page[0] = data;
            }

            @Override
            public void onTokenRefresh() {
                // A token refresh or an error also fills page[0], so the wait ends either way. The
                // assert below then fails with "token" or the error text as its message.
                page[0] = "token";
            }

            @Override
            public void onError(String error) {
                page[0] = error;
            }
        });
        Await.until(() -> page[0] != null);
        assertTrue(String.valueOf(page[0]), page[0] instanceof DynamicListBean);
        return ((DynamicListBean) page[0]).getList();
    }

    /**
     * Matches the article text exactly.
     */
    private static boolean hasArticle(List<DynamicBean> feed, String article) {
        for (DynamicBean b : feed) {
            if (b.getArticle().equals(article)) return true;
        }
        return false;
    }

    /**
     * True if any post on the page is by that user id.
     */
    private static boolean hasPostOf(List<DynamicBean> feed, String userId) {
        for (DynamicBean b : feed) {
            if (b.getUserId().equals(userId)) return true;
        }
        return false;
    }

    @Test
    public void publishedPostReachesRecommendedAndFollowersFocusFeed() {
        // The seeded follower signs in first. AJIE signs in last, so he is the signed-in user who
        // writes the post.
        User follower = signIn(XIAOLU);
        signIn(AJIE);
        String article = "今晚春熙路见";
        // As ReleaseDynamicActivity sends a public picture post: the first picture is the cover.
        ok(new PostSaveSender(article, 0, 0, Collections.singletonList("seed/post1.png"), "成都市", "", null, null, 0,
                "seed/post1.png", Collections.emptyList()));
        // The author sees the new post in the recommended feed.
        assertTrue(hasArticle(feed(DynamicListReq.Companion.getTYPE_RECOMMEND()), article));

        // After switching to the follower, the focus feed holds the new post, at the top.
        as(follower);
        List<DynamicBean> focus = feed(DynamicListReq.Companion.getTYPE_FOCUS());
        assertTrue(hasArticle(focus, article));
        assertEquals(article, focus.get(0).getArticle());
    }

    @Test
    public void squarePhotoIsPostedFromTheReleaseScreen() throws Exception {
        signIn(AJIE);
        // An 800x800 PNG is written to the cache directory, so the picker result points at a real
        // file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(photo.getPath());
        picked.setWidth(800);
        picked.setHeight(800);
        // 发布 on the feeds screen, 图片 in its popup, and the picker hands back the square photo
        DynamicActivity feeds = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        // Storage permissions are granted before the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        feeds.findViewById(R.id.tv_post).performClick();
        ShadowLooper.idleMainLooper();
        feeds.getWindow().getDecorView().findViewById(R.id.tv_image).performClick();
        // The picker's static result listener is called directly with the photo, instead of
        // running the picker screen.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(picked)));
        // The crop preview was started for result. Its result is passed back with the same intent,
        // so the feeds screen matches it to its request.
        ShadowActivity.IntentForResult preview = shadowOf(feeds).getNextStartedActivityForResult();
        PreviewActivity crop = Robolectric.buildActivity(PreviewActivity.class, preview.intent).setup().get();
        crop.findViewById(R.id.tv_next).performClick();
        shadowOf(feeds).receiveResult(preview.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The release screen is built from the intent the feeds screen sent after the crop.
        ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class,
                shadowOf(feeds).getNextStartedActivity()).setup().get();
        ((EditText) release.findViewById(R.id.et_content)).setText("周末的夜");
        release.findViewById(R.id.btn_release).performClick();
        // The screen finishes once the post has been sent, so the feed check below runs after the
        // upload.
        Await.until(release::isFinishing);
        assertTrue(hasArticle(feed(DynamicListReq.Companion.getTYPE_RECOMMEND()), "周末的夜"));
    }

    @Test
    public void recommendTabsAreNamedAndListTheirCategorysPosts() {
        NetworkTest.Answer<DynamicRecommendTopicBean> tabs = new NetworkTest.Answer<>();
        HttpUtils.INSTANCE.getDynamicRecommendTopic(tabs);
        Await.until(() -> tabs.done);
        List<String> names = new ArrayList<>();
        // getDynamicType holds each tab's name; the three arrive in seed order.
        for (DynamicRecommendTopicBeanItem tab : tabs.data) names.add(tab.getDynamicType());
        assertEquals(Arrays.asList("夜生活", "喝一杯", "K歌"), names);

        // as DynamicRecommendSubFragment asks with its tab's id: the posts of the category's topics
        List<String> ids = new ArrayList<>();
        // The first tab's id is used as the topic id of the request.
        for (DynamicBean b : feed(tabs.data.get(0).getId(), DynamicListReq.Companion.getTYPE_RECOMMEND())) ids.add(b.getId());
        // The ids are sorted so the check doesn't depend on the feed's order.
        Collections.sort(ids);
        assertEquals(Arrays.asList("6001", "6004"), ids);
    }

    @Test
    public void commentAndLikeShowOnThePost() {
        signIn(MIA);
        // The post's counts before the comment and the like, kept for comparison later.
        ListDynamicData before = ok(new DynamicParticularsSender(POST_6001));
        String comment = "下次带上我";
        // As the focus feed sends a comment: the post author as master, no mentions, no reply.
        ok(new InsertPostCommentSender(comment, before.getUserId(), POST_6001, "", ""));
        // The new comment is first on page 1 and belongs to the signed-in user.
        PostCommentList comments = ok(new PostCommentListSender(POST_6001, 1));
        CommentBean first = comments.getList().get(0);
        assertEquals(comment, first.getComment());
        assertEquals(UserShareUtil.getUserId(), first.getUserId());
        // the comment lists show a comment as liked by its isFocus
        ok(new PostCommentLikeSender(first.getId(), first.getUserId()));
        assertEquals(1, ((PostCommentList) ok(new PostCommentListSender(POST_6001, 1))).getList().get(0).isFocus);

        ok(new PostLikeSender(POST_6001, before.getUserId()));
        ListDynamicData after = ok(new DynamicParticularsSender(POST_6001));
        // The post shows one more comment than before.
        assertEquals(Integer.parseInt(before.getCommentNum()) + 1, Integer.parseInt(after.getCommentNum()));
        // the focus feed takes the post's count from the list's total: replies count in both
        assertEquals(Integer.parseInt(after.getCommentNum()), comments.getTotal());
        // The first like raises the count by one and marks the post as liked for this user.
        assertEquals(before.getFabulous() + 1, after.getFabulous());
        assertEquals(1, after.isLike);

        // The feeds flip their count on each success, so a second like must take the like back.
        ok(new PostLikeSender(POST_6001, before.getUserId()));
        ListDynamicData undone = ok(new DynamicParticularsSender(POST_6001));
        assertEquals(before.getFabulous(), undone.getFabulous());
        // The second like brings the count back down and sets isLike to 0.
        assertEquals(0, undone.isLike);
    }

    @Test
    public void followThenUnfollowChangesTheFanCount() {
        User mia = signIn(MIA);
        signIn(XIAOLU);
        // XIAOLU views MIA's homepage before following her.
        OtherHomepageBean before = ok(new GetOtherUserSender(mia.getId()));
        assertFalse(before.isFocus());

        // The same sender toggles. The first call follows (del false) and adds a fan; the second
        // unfollows (del true) and takes the fan away.
        FollowStatusEntity followed = ok(new AttentionSender(mia.getId()));
        assertFalse(followed.getDel());
        OtherHomepageBean after = ok(new GetOtherUserSender(mia.getId()));
        assertTrue(after.isFocus());
        assertEquals(before.getFansNumb() + 1, after.getFansNumb());

        FollowStatusEntity unfollowed = ok(new AttentionSender(mia.getId()));
        assertTrue(unfollowed.getDel());
        OtherHomepageBean again = ok(new GetOtherUserSender(mia.getId()));
        assertFalse(again.isFocus());
        assertEquals(before.getFansNumb(), again.getFansNumb());
    }

    @Test
    public void blockedUsersPostsLeaveTheFeedUntilUnblocked() {
        User ajie = signIn(AJIE);
        signIn(XIAOLU);
        // Before the block, AJIE's posts are in XIAOLU's recommended feed.
        assertTrue(hasPostOf(feed(DynamicListReq.Companion.getTYPE_RECOMMEND()), ajie.getId()));

        // After the block, his posts are gone from the feed and his homepage reports him as
        // blocked. A second call to the same sender lifts the block.
        ok(new AddBlackListSender(ajie.getId()));
        assertFalse(hasPostOf(feed(DynamicListReq.Companion.getTYPE_RECOMMEND()), ajie.getId()));
        assertTrue(((OtherHomepageBean) ok(new GetOtherUserSender(ajie.getId()))).isBlack());

        // The block list screen sends the same call to take a user off the list.
        ok(new AddBlackListSender(ajie.getId()));
        assertTrue(hasPostOf(feed(DynamicListReq.Companion.getTYPE_RECOMMEND()), ajie.getId()));
    }

    @Test
    public void hiddenMessageDetailsStayHiddenAfterARestart() {
        signIn(MIA);
        // Removing the key makes the screen start from its default.
        SPUtils.INSTANCE.remove(SPKey.IS_SHOW_DETAIL);
        PrivateSettingActivity screen = Robolectric.buildActivity(PrivateSettingActivity.class).setup().get();
        View showDetail = screen.findViewById(R.id.switch_detail);
        // pressed, as a tap is: the screen saves only what the user changes
        showDetail.setPressed(true);
        showDetail.performClick();
        // The click turned message details off.
        assertFalse(MyApp.Companion.isShowDetail());

        // a new process starts with the field's default and runs the application's onCreate
        MyApp.Companion.setShowDetail(true);
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(MyApp.Companion.isShowDetail());
    }

    private static List<String> members(String roomNo) {
        // Asks for page 1 with Integer.MAX_VALUE as the size, so every member arrives in one page;
        // the ids are sorted for comparison.
        AllGroupUserEntity page = ok(new GetAllGroupUserSender(1, Integer.MAX_VALUE, roomNo));
        List<String> ids = new ArrayList<>();
        for (GroupUserInfo u : page.getList()) ids.add(u.getUserId());
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void groupIsCreatedInvitedToAndLeft() {
        User xiaolu = signIn(XIAOLU), mia = signIn(MIA), ajie = signIn(AJIE);
        // As SearchAndChooseActivity creates a group: the chosen friends plus the user's own id.
        CreateGroupEntity group = ok(new CreateGroupSender(new ArrayList<>(Arrays.asList(xiaolu.getId(), ajie.getId()))));
        String roomNo = group.getRoomNo();
        // AJIE signed in last, so he creates the group; it has two members, XIAOLU and AJIE.
        assertEquals(2, group.getUserCount());

        // Inviting MIA brings the group to three members.
        ok(new InviteUserToGroupSender(roomNo, new ArrayList<>(Collections.singletonList(mia.getId()))));
        List<String> all = new ArrayList<>(Arrays.asList(ajie.getId(), xiaolu.getId(), mia.getId()));
        Collections.sort(all);
        assertEquals(all, members(roomNo));

        // MIA leaves as herself and the group reports two users. Back as AJIE, the member list no
        // longer holds her.
        as(mia);
        GroupInfoEntity left = ok(new LeaveGroupSender(roomNo));
        assertEquals(2, left.getUserCount());
        as(ajie);
        assertFalse(members(roomNo).contains(mia.getId()));
    }

    private static WheelItem day(LocalDate d, String hour) {
        // Builds a wheel item for a date and hour: the year, "MM月dd日" zero-padded (the 2nd of
        // March gives "03月02日"), an empty field, the hour, and "00".
        return new WheelItem(String.valueOf(d.getYear()), String.format("%02d月%02d日", d.getMonthValue(), d.getDayOfMonth()), "",
                hour, "00");
    }

    @Test
    public void carListTabShowsOnlyCarsOfItsType() {
        // The dates are counted from today: pick-up tomorrow at 10, return the day after at 10,
        // one day in all.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        RentLocationBean at = new RentLocationBean("成都市", "春熙路", 30.656, 104.08, "028");
        RentTimeLocationBean info = new RentTimeLocationBean(day(tomorrow, "10"), day(tomorrow.plusDays(1), "10"),
                day(tomorrow, "10"), at, at, "1天", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentCarChoseActivity.class).putExtra("info", info);
        RentCarChoseActivity screen = Robolectric.buildActivity(RentCarChoseActivity.class, intent).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.vp_car_list);
        // Waits until the pager has one page per car type, three in all.
        Await.until(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 3);

        // Tabs follow the seeded labels: 经济型, SUV, 新能源.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        Fragment[] tab = {null};
        // ViewPager2's fragment adapter tags each fragment "f" plus its item id, so with the
        // default ids "f1" is the second tab's fragment. The wait ends once that fragment is
        // resumed and its list shows at least one car.
        Await.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && "f1".equals(f.getTag())) tab[0] = f;
            }
            if (tab[0] == null || tab[0].getView() == null) return false;
            RecyclerView list = tab[0].getView().findViewById(R.id.rlv_list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        View view = tab[0].getView();
        @SuppressWarnings("unchecked")
        BaseAdapter<RentCarChooseCarBeanItem> cars =
                (BaseAdapter<RentCarChooseCarBeanItem>) ((RecyclerView) view.findViewById(R.id.rlv_list)).getAdapter();
        // The tab lists the single seeded car of its type.
        assertEquals(1, cars.getItemCount());
        assertEquals("本田CR-V", cars.getItem(0).getCarName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rentCarCityIsFoundByItsPinyin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentCarCityActivity.class)
                .putExtra("location", new RentCarCityBean("成都市", "028", 30.66, 104.07, "", "四川省", "51"));
        RentCarCityActivity screen = Robolectric.buildActivity(RentCarCityActivity.class, intent).setup().get();
        RecyclerView cities = screen.findViewById(R.id.rv_city);
        // More than two rows means the city list has loaded.
        Await.until(() -> cities.getAdapter().getItemCount() > 2);

        ((EditText) screen.findViewById(R.id.et_city)).setText("hang zhou");
        assertEquals(1, cities.getAdapter().getItemCount());
        assertEquals("杭州", ((BaseAdapter<RentCarCityBean>) cities.getAdapter()).getItem(0).getCity());
    }

    /** The comment lines under the posts of a feed. */
    private static List<String> commentLines(View view) {
        // Collects, depth first, the texts of the direct children of each ll_comment view, casting
        // each child to TextView. It doesn't look any deeper inside an ll_comment.
        List<String> lines = new ArrayList<>();
        if (view.getId() == R.id.ll_comment) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lines.add(((TextView) ((ViewGroup) view).getChildAt(i)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lines.addAll(commentLines(((ViewGroup) view).getChildAt(i)));
        }
        return lines;
    }

    @Test
    public void focusFeedPreviewsTheCommentsOfAFollowedPost() {
        signIn(XIAOLU);
        // The home screen, its find tab and the feed entry lead to DynamicActivity, which is built
        // from the intent the home screen started.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_tab_find).performClick();
        home.findViewById(R.id.ll_find_dynamic).performClick();
        DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        feed.findViewById(R.id.tv_focus).performClick();
        // The focus fragment is read from its private field to reach its list.
        RecyclerView focus = ((Fragment) ReflectionHelpers.getField(feed, "mFocusFragment")).getView().findViewById(R.id.rv_content);
        Await.until(() -> {
            // The main looper runs 100 ms forward on each poll, so the list's load can finish.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return focus.getAdapter().getItemCount() == 2;
        });
        // newest first: the video post has no comments, the picture post below it has two
        focus.scrollToPosition(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Each line reads "name: text", and a reply starts with "回复:name".
        assertEquals(Arrays.asList("阿杰: 回复:小鹿 好呀，周六见", "小鹿: 下次一起！"), commentLines(focus));
    }

    @Test
    public void messageCentreListsLikesCommentsAndMentions() {
        User ajie = signIn(AJIE);
        signIn(MIA);
        // MIA comments on 阿杰's post and also passes his id as the mention.
        ok(new InsertPostCommentSender("@阿杰 一起来", ajie.getId(), POST_6001, ajie.getId(), ""));
        as(ajie);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The like, comment and @ entries of the home screen each open MessageCombineActivity. The
        // first row of each must show, in that order, the like notice, the comment and the
        // mention.
        int[] pages = {R.id.tv_msg_like, R.id.tv_msg_comment, R.id.tv_msg_at};
        String[] first = {"赞了你的动态", "@阿杰 一起来", "@阿杰 一起来"};
        for (int i = 0; i < pages.length; i++) {
            home.findViewById(pages[i]).performClick();
            MessageCombineActivity page = Robolectric.buildActivity(MessageCombineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            Await.until(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return page.findViewById(R.id.tv_content) != null;
            });
            assertEquals(first[i], ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        }
    }

    @Test
    public void messageTabNamesTheGroupAndTheSenderOfAMessageFromTheIm() {
        signIn(AJIE);
        // 阿杰 starts the order of the seed AA group 7003 (his and 老周's) as its chat does; the IM service sends the group his message
        ok(new GetAaCollageSender("7003"));
        // LAOZHOU, the other member of the seed group, is the one who reads the message tab.
        signIn(LAOZHOU);
        // the IM kit keeps the context it saw first, whose preferences hold no IM token of this test
        ReflectionHelpers.setStaticField(RongContext.class, "sInstance", null);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_tab_message).performClick();
        View list = home.findViewById(R.id.fl_home_content);
        // The tab shows the sender's name with the message, and below it the group's name.
        line(list, "阿杰:拼单信息");
        assertTrue(OrderTest.find(list, v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().equals("回声电音俱乐部·A2拼单")) != null);
    }

    /** The shown text under the root that reads the text, once its list has loaded (a refresh may start after a delay). */
    private static TextView line(View root, String text) {
        // Polls, idling the main looper 100 ms each round, until a shown TextView under root reads
        // exactly text. The assignment inside the return keeps the match.
        View[] found = {null};
        Await.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (found[0] = OrderTest.find(root, v -> v instanceof TextView && v.isShown()
                    && ((TextView) v).getText().toString().equals(text))) != null;
        });
        return (TextView) found[0];
    }

    @Test
    public void friendsRemarkStandsBeforeTheirOwnNameWhenTheListOpensAgain() {
        signIn(AJIE);
        MyFriendsListActivity friends = Robolectric.setupActivity(MyFriendsListActivity.class);
        View rows = friends.findViewById(R.id.rv_friends);
        // The friend's row is the parent of the name text.
        View laozhou = (View) line(rows, "老周").getParent();
        friends.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        laozhou.findViewById(R.id.iv_remark).performClick();
        // The remark is typed into the screen's dialog editor and confirmed on the latest dialog.
        friends.getMDialog().getEditor().setText("鹿鹿");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The row then shows the remark followed by the name in parentheses.
        line(rows, "鹿鹿(老周)");

        // A new list screen shows the remark again, while a friend without a remark keeps the
        // plain name.
        View again = Robolectric.setupActivity(MyFriendsListActivity.class).findViewById(R.id.rv_friends);
        line(again, "鹿鹿(老周)");
        line(again, "小鹿");
    }

    @Test
    public void ownerRenamesTheGroup() {
        signIn(AJIE);
        // Group 7001's detail is passed as JSON under "data".
        TargetGroupDetailInfoEntity group = ok(new GetTargetGroupDetailInfoSender("7001"));
        // As ConversationActivity opens the group's info screen with the detail it loaded
        GroupMoreInfoActivity info = Robolectric.buildActivity(GroupMoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMoreInfoActivity.class).putExtra("data", JsonUtil.convertObjToJson(group))).setup().get();
        info.findViewById(R.id.rl_group_name).performClick();
        UpdateGroupNameActivity rename = Robolectric.buildActivity(UpdateGroupNameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        EditText name = rename.findViewById(R.id.et_group_name);
        // The rename screen opens with the current name filled in.
        assertEquals(group.getName(), name.getText().toString());
        name.setText("成都夜猫子俱乐部");
        rename.findViewById(R.id.btn_confirm).performClick();
        Await.until(rename::isFinishing);
        // The server now returns the new name.
        assertEquals("成都夜猫子俱乐部", ((TargetGroupDetailInfoEntity) ok(new GetTargetGroupDetailInfoSender("7001"))).getName());
    }

    @Test
    public void ownerRemovingAMemberLowersTheCountInTheTitle() {
        signIn(AJIE);
        TargetGroupDetailInfoEntity group = ok(new GetTargetGroupDetailInfoSender("7001"));
        GroupMoreInfoActivity info = Robolectric.buildActivity(GroupMoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMoreInfoActivity.class).putExtra("data", JsonUtil.convertObjToJson(group))).setup().get();
        TextView title = info.findViewById(R.id.tv_appbar);
        // The title shows the member count from the detail.
        assertEquals("聊天信息(2)", title.getText().toString());
        // Tapping 小鹿's cell opens a dialog whose confirm removes her.
        RecyclerView grid = info.findViewById(R.id.rv_group_user);
        ((View) line(grid, "小鹿").getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // 阿杰 and the invite cell are left
        Await.until(() -> grid.getAdapter().getItemCount() == 2);
        // The title count falls to 1.
        assertEquals("聊天信息(1)", title.getText().toString());
    }

    @Test
    public void searchUserOpensOnRecommendedUsers() {
        signIn("13800000001");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_msg_find_user).performClick();
        // The search screen's intent is taken from the application's shadow.
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView recommended = search.findViewById(R.id.rv_recommend);
        Await.until(() -> recommended.getAdapter().getItemCount() > 0);
        assertTrue(recommended.isShown());
    }

    @Test
    public void topicAndPlacePickersGoBack() {
        signIn("13800000001");
        // The release screen is opened with an empty "files" list.
        Intent release = new Intent(RuntimeEnvironment.getApplication(), ReleaseDynamicActivity.class)
                .putParcelableArrayListExtra("files", new ArrayList<>());
        ReleaseDynamicActivity post = Robolectric.buildActivity(ReleaseDynamicActivity.class, release).setup().get();
        post.findViewById(R.id.rl_topic).performClick();
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        // Back finishes each picker.
        topics.findViewById(R.id.tv_back).performClick();
        assertTrue(topics.isFinishing());
        post.findViewById(R.id.rl_location).performClick();
        SelectAddressActivity places = Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        places.findViewById(R.id.tv_back).performClick();
        assertTrue(places.isFinishing());
    }

    @Test
    public void placePickerSearchesATypedWordBeforeAnyLocationFix() {
        SelectAddressActivity places = Robolectric.setupActivity(SelectAddressActivity.class);
        ((EditText) places.findViewById(R.id.et_search)).setText("春熙路");
        // the search runs 500 ms after the last edit, with no location yet
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The screen is still open after the delayed search ran with no location fix.
        assertFalse(places.isFinishing());
    }

    @Test
    public void placePickerClosesItsLoadingDialogWhenNoLocationFixComes() {
        SelectAddressActivity places = Robolectric.setupActivity(SelectAddressActivity.class);
        MyLocationUtil locator = ReflectionHelpers.getField(places, "myLocationUtil");
        AMapLocationListener answer = ReflectionHelpers.getField(locator, "mLocationListener");
        // The listener is handed a null location, as happens when no fix comes; the loading dialog
        // must then be hidden.
        answer.onLocationChanged(null);
        KProgressHUD loading = ReflectionHelpers.getField(places, "loadingDialog");
        assertFalse(loading.isShowing());
    }

    @Test
    public void placePickerTakesInputTipsBeforeTheNearbyResult() {
        SelectAddressActivity places = Robolectric.setupActivity(SelectAddressActivity.class);
        Tip tip = new Tip();
        tip.setName("春熙路");
        tip.setAddress("锦江区春熙路");
        // the tips can answer first, while the list the search cleared is still empty
        places.onGetInputtips(new ArrayList<>(Collections.singletonList(tip)), 1000);
        List<PoiItem> rows = ReflectionHelpers.getField(places, "poiList");
        assertEquals("春熙路", rows.get(0).getTitle());
    }
}
