/*
 * Robolectric tests run the store screens' requests against a BackendServer that is started before
 * each test and stopped after it. post sends a sender and waits until its callback has finished;
 * storeList and search do the same for HttpUtils calls and fail on any error. signIn requests an
 * SMS code, logs in with the code the server recorded and saves the returned user. The tests check
 * list filtering and paging, detail lookup, collecting, search, the row-number screen, the area
 * popup and the AA list search.
 */
package com.renlania.jz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.bean.StoreDetail;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.CancelCollectionSender;
import com.renlania.jz.httpUtils.httpSender.CollectionSender;
import com.renlania.jz.httpUtils.httpSender.LoginSender;
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender;
import com.renlania.jz.httpUtils.httpSender.StoreDetailSender;
import com.renlania.jz.my_activity.bean.MyCollectBean;
import com.renlania.jz.night_store_activity.StoreRowNumberActivity;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.user.sender.MyCollectionSender;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.entity.req.SearchReq;
import com.renlania.jz.v1.entity.req.StoreListReq;
import com.renlania.jz.v1.entity.resp.ResultList;
import com.renlania.jz.v1.entity.resp.SearchItem;
import com.renlania.jz.v1.entity.resp.SearchResBean;
import com.renlania.jz.v1.entity.resp.StoreAreaItem;
import com.renlania.jz.v1.entity.resp.StoreAreaStreetItem;
import com.renlania.jz.v1.entity.resp.StoreListBean;
import com.renlania.jz.v1.entity.resp.StoreListItem;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.ui.store.StoreAACollageListActivity;
import com.renlania.jz.v1.ui.store.StoreListActivity;
import com.renlania.jz.v1.widget.StoreAreaPopupView;
import com.lxj.xpopup.XPopup;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Stores: a city's list (filtered, paged), detail, collecting, search; through the calls the store screens make. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Started in setUp and stopped in tearDown; a test may stop it early so that requests find no
     * server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // UserShareUtil keeps the preferences of the first application it saw; each test has a new one
        ReflectionHelpers.setStaticField(UserShareUtil.class, "mPreferences", null);
        // Clears the stored preferences, so each test begins with no saved user.
        UserShareUtil.clear(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts with no context and waits until the Calls callback reports finished. The returned
     * Calls carries the reply's code, msg and content for the caller to check.
     */
    private static NetworkTest.Calls post(BaseSender<?> sender) {
        NetworkTest.Calls calls = new NetworkTest.Calls();
        sender.post(null, calls);
        Await.until(() -> calls.finished);
        return calls;
    }

    private static void signIn(String phone) {
        post(new SmsCodeSender(phone));
        // lastSmsCode reads the code the server issued for the request just made, so the login
        // succeeds without a real message.
        NetworkTest.Calls login = post(new LoginSender(phone, BackendServer.lastSmsCode(phone), "", 0.0, 0.0));
        // From here the senders act as this user; collecting, for example, no longer comes back
        // with code 700.
        UserShareUtil.saveUser(RuntimeEnvironment.getApplication(), (User) login.content);
    }

    /** The request StoreListActivity builds for a kind of store in a city. */
    private static StoreListReq listReq(String city, int kind, int pageNo, int pageSize) {
        StoreListReq req = new StoreListReq();
        // The kind of store goes into storeLocation.
        req.setStoreLocation(kind);
        req.setCityName(city);
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        return req;
    }

    /**
     * Waits until the Answer is done and asserts there was no error before returning its data.
     */
    private static StoreListBean storeList(StoreListReq req) {
        NetworkTest.Answer<StoreListBean> answer = new NetworkTest.Answer<>();
        HttpUtils.INSTANCE.getStoreListInfo(req, answer);
        Await.until(() -> answer.done);
        assertNull(answer.error);
        return answer.data;
    }

    /**
     * Store ids in the order the page lists them.
     */
    private static List<String> ids(StoreListBean page) {
        List<String> ids = new ArrayList<>();
        for (StoreListItem item : page.getList()) ids.add(item.getStoreId());
        return ids;
    }

    private static List<String> ids(StoreListReq req) {
        return ids(storeList(req));
    }

    @Test
    public void cityStoreListIsFilteredAndPaged() {
        // Two matching stores with a page size of 1 give totalPage 2. The ids from pages 1 and 2
        // are sorted before comparing, so the order the server returns is not asserted.
        StoreListBean first = storeList(listReq("成都市", 1, 1, 1));
        assertEquals(2, first.getTotal());
        assertEquals(2, first.getTotalPage());
        assertEquals(1, first.getPageNo());
        List<String> both = ids(first);
        both.addAll(ids(listReq("成都市", 1, 2, 1)));
        both.sort(null);
        assertEquals(Arrays.asList("2001", "2002"), both);

        StoreListReq district = listReq("成都市", 1, 1, 10);
        // Restricting to district 510104 leaves only store 2001 of the two.
        district.setDistrictCode("510104");
        assertEquals(Arrays.asList("2001"), ids(district));

        // a price range; groups left untouched arrive empty or as the text "null", both taken as no filter
        StoreListReq cheap = listReq("成都市", 1, 1, 10);
        cheap.setDistance(0);
        cheap.setAvgConsumption("300以下");
        cheap.setNumberOfPeople("null");
        cheap.setTypeIds("null");
        // Of the two stores, only 2002 falls in the price range.
        assertEquals(Arrays.asList("2002"), ids(cheap));

        // The city filter holds: 杭州市 returns 2007 and none of the Chengdu stores.
        assertEquals(Arrays.asList("2007"), ids(listReq("杭州市", 1, 1, 10)));
    }

    @Test
    public void storeDetailShowsTheStoreOrRefusesAnUnknownOne() {
        NetworkTest.Calls found = post(new StoreDetailSender("2001"));
        StoreDetail detail = (StoreDetail) found.content;
        assertEquals("2001", detail.getStoreInfo().getStoreId());
        assertEquals("回声电音俱乐部", detail.getStoreInfo().getName());
        // A caller who is not signed in sees the store as not collected.
        assertFalse(detail.getStoreInfo().isUserCollectionFlag());
        assertFalse(detail.getRecommendGoodsList().isEmpty());

        // An unknown id returns no content, and the server's message comes back in msg.
        NetworkTest.Calls missing = post(new StoreDetailSender("9999"));
        assertNull(missing.content);
        assertEquals("门店不存在", missing.msg);
    }

    /**
     * True when the store is on the first page of the signed-in user's collection list.
     */
    private static boolean collected(String storeId) {
        MyCollectBean mine = (MyCollectBean) post(new MyCollectionSender(1)).content;
        return mine.getList().stream().anyMatch(item -> storeId.equals(item.getStoreId()));
    }

    /**
     * The collection flag that the detail reply reports for the current user.
     */
    private static boolean detailFlag(String storeId) {
        return ((StoreDetail) post(new StoreDetailSender(storeId)).content).getStoreInfo().isUserCollectionFlag();
    }

    @Test
    public void collectThenUncollectAStore() {
        // Before sign-in, the collect request comes back with code 700.
        assertEquals(Integer.valueOf(700), post(new CollectionSender("2002")).code);

        signIn("13900000002");
        assertFalse(collected("2002"));
        // A successful collect leaves code null; both the collection list and the detail flag then
        // show the store.
        assertNull(post(new CollectionSender("2002")).code);
        assertTrue(collected("2002"));
        assertTrue(detailFlag("2002"));

        // Cancelling must undo both views of the collection.
        assertNull(post(new CancelCollectionSender("2002")).code);
        assertFalse(collected("2002"));
        assertFalse(detailFlag("2002"));
    }

    /**
     * Only the word and the type vary between calls; the rest of the request stays fixed.
     */
    private static SearchResBean search(String word, int type) {
        NetworkTest.Answer<SearchResBean> answer = new NetworkTest.Answer<>();
        HttpUtils.INSTANCE.getSearchResult(new SearchReq("成都市", 0.0, 0.0, word, 1, 30, 0, type, ""), answer);
        Await.until(() -> answer.done);
        assertNull(answer.error);
        return answer.data;
    }

    @Test
    public void searchFindsSeedStoresOrNothing() {
        // Type 1 yields a first group of type 1 whose only hit is store 2001.
        SearchResBean stores = search("电音", 1);
        ResultList group = stores.getList().get(0);
        assertEquals(1, group.getType());
        List<String> ids = new ArrayList<>();
        for (SearchItem item : group.getContent()) ids.add(item.getId());
        assertEquals(Arrays.asList("2001"), ids);

        // A word that matches no store gives an empty list and a total of 0.
        SearchResBean nothing = search("没有这家店", 0);
        assertTrue(nothing.getList().isEmpty());
        assertEquals(0, nothing.getTotal());
    }

    @Test
    public void rowNumberScreenShowsTheQueuesAndTheirTips() {
        signIn("13900000306");
        // The extras mirror what the launcher passes: the store id, a type and the fetched detail.
        StoreDetail detail = (StoreDetail) post(new StoreDetailSender("2001")).content;
        // As StoreRowNumberActivity.launch hands the store over
        StoreRowNumberActivity row = Robolectric.buildActivity(StoreRowNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreRowNumberActivity.class)
                        .putExtra("id", "2001").putExtra("type", 1).putExtra("storeDetail", detail)).setup().get();
        TextView grab = row.findViewById(R.id.tv_grab_seats_num);
        // The queue counts arrive asynchronously, and the text stays empty until they do.
        Await.until(() -> grab.getText().length() > 0);
        assertEquals("0桌", grab.getText().toString());
        ((ViewGroup) grab.getParent()).getChildAt(0).performClick();
        // The first child of the count's parent opens the tip dialog for the grab-seat queue.
        assertEquals("当前为抢座队列", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rowNumberWaitTipDoesNothingWhenTheQueuesNeverLoad() {
        StoreDetail detail = (StoreDetail) post(new StoreDetailSender("2001")).content;
        // the queue request then finds no server, so the counts never arrive
        server.stop();
        StoreRowNumberActivity row = Robolectric.buildActivity(StoreRowNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreRowNumberActivity.class)
                        .putExtra("id", "2001").putExtra("type", 1).putExtra("storeDetail", detail)).setup().get();
        // The failed queue request surfaces as the network-failure toast.
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        TextView wait = row.findViewById(R.id.tv_wait_num);
        // No counts arrived, so the wait count is still empty.
        assertEquals("", wait.getText().toString());
        ((ViewGroup) wait.getParent()).getChildAt(0).performClick();
        // With no queue data, the tip click shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void storeListAreaPopupOpensUnderTheFilterBar() {
        // Native graphics and a fixed 360x640 dp screen give views real sizes and positions for
        // the checks below.
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class).putExtra("storeType", 1)).setup().get();
        // The popup field is filled only after loading, so a click made earlier would find no
        // popup to open.
        Await.until(() -> ReflectionHelpers.getField(list, "areaPopupWindow") != null);
        list.findViewById(R.id.tv_area).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Searches the window for a shown text view reading 锦江区, which proves the popup's district
        // list is on screen with a real height.
        View district = OrderTest.find(list.getWindow().getDecorView(), v -> v instanceof TextView && "锦江区".contentEquals(((TextView) v).getText()) && v.isShown());
        assertTrue(district != null && district.getHeight() > 0);
        // the bar sits above the list, so the popup opens over the list however long it is
        int[] bar = new int[2], rows = new int[2];
        list.findViewById(R.id.layout_filter).getLocationInWindow(bar);
        list.findViewById(R.id.rlv_list).getLocationInWindow(rows);
        // The bar's bottom edge, its top plus its height, must not pass below the list's top.
        assertTrue(bar[1] + list.findViewById(R.id.layout_filter).getHeight() <= rows[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void areaPopupShowsNoStreetsForAnAreaWithout() {
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class).putExtra("storeType", 1)).setup().get();
        // Two areas: 锦江区 with one street, and 高新区 with no street list set.
        StoreAreaItem jinjiang = new StoreAreaItem(), gaoxin = new StoreAreaItem();
        jinjiang.setName("锦江区");
        jinjiang.setStreetList(Collections.singletonList(new StoreAreaStreetItem("510104", "春熙路", "51010401", "")));
        gaoxin.setName("高新区");
        // The callback ignores the chosen street, since only the street list's contents are
        // checked.
        StoreAreaPopupView popup = new StoreAreaPopupView(list, Arrays.asList(jinjiang, gaoxin), street -> Unit.INSTANCE);
        new XPopup.Builder(list).asCustom(popup).show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView areas = popup.findViewById(R.id.rlv_area), streets = popup.findViewById(R.id.rlv_street);
        // Choosing the area with a street first and then the one without checks that the street
        // list is emptied, not left showing 春熙路.
        areas.getChildAt(0).performClick();
        areas.getChildAt(1).performClick();
        assertEquals(0, streets.getAdapter().getItemCount());
    }

    @Test
    public void aaListSearchesByStoreName() {
        signIn("13800000001");
        StoreAACollageListActivity aa = Robolectric.setupActivity(StoreAACollageListActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = aa.findViewById(R.id.rlv_list);
        // The signed-in user's AA list holds one row before any search.
        Await.until(() -> rows.getAdapter().getItemCount() == 1);
        EditText search = aa.findViewById(R.id.et_search);
        search.setText("月台");
        // Fires the keyboard's action, the same path a user's search key takes.
        search.onEditorAction(search.getImeActionId());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No row matches 月台, so the list must empty.
        Await.until(() -> rows.getAdapter().getItemCount() == 0);
    }
}
