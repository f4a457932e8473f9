/*
 * Robolectric tests that drive the app's ordering flows against a BackendServer started before and
 * stopped after each test: booking seats and KTV rooms, editing the cart, creating, paying,
 * cancelling and deleting orders, coupons, the fund password, stored drinks and AA collages. Each
 * test signs in through the same SMS-code senders, and the saved user is what later requests go
 * out as. The shared helpers wrap the two request styles, BaseSender posts with a
 * NetworkTest.Calls recorder and HttpUtils calls with a NetworkTest.Answer, and block with Await
 * until the reply lands. The screen tests build real activities, click their views and poll the
 * main looper until the server's answers show.
 */
package com.renlania.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renlania.jz.bean.AaCollageCreateEntity;
import com.renlania.jz.bean.AaCollageJoinEntity;
import com.renlania.jz.bean.CartGoods;
import com.renlania.jz.bean.CreateOrder;
import com.renlania.jz.bean.Good;
import com.renlania.jz.bean.Goods;
import com.renlania.jz.bean.KtvReserve;
import com.renlania.jz.bean.KtvRoom;
import com.renlania.jz.bean.MineUser;
import com.renlania.jz.bean.MyOrderListBean;
import com.renlania.jz.bean.ReservationTableDate;
import com.renlania.jz.bean.RoomTimeInterval;
import com.renlania.jz.bean.RoomTimeSceneItem;
import com.renlania.jz.bean.Sku;
import com.renlania.jz.bean.StoreGoods;
import com.renlania.jz.bean.StoreReserveLayout;
import com.renlania.jz.bean.StoreSeat;
import com.renlania.jz.bean.User;
import com.renlania.jz.bean.UsersDTOS;
import com.renlania.jz.httpUtils.httpSender.AaCollageCreateSender;
import com.renlania.jz.httpUtils.httpSender.AaCollageJoinSender;
import com.renlania.jz.httpUtils.httpSender.AaCollageMemberSender;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.CartEmptySender;
import com.renlania.jz.httpUtils.httpSender.CheckVerifySender;
import com.renlania.jz.httpUtils.httpSender.DeleteOrderSender;
import com.renlania.jz.httpUtils.httpSender.GetUserSender;
import com.renlania.jz.httpUtils.httpSender.KtvReserveSender;
import com.renlania.jz.httpUtils.httpSender.ListByUserSender;
import com.renlania.jz.httpUtils.httpSender.LoginSender;
import com.renlania.jz.httpUtils.httpSender.MyOrderListSender;
import com.renlania.jz.httpUtils.httpSender.RealPeopleCertificationSender;
import com.renlania.jz.httpUtils.httpSender.SetCartSender;
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender;
import com.renlania.jz.httpUtils.httpSender.StoreGoodsListSender;
import com.renlania.jz.httpUtils.httpSender.StoreReserveLayoutSender;
import com.renlania.jz.im.IMManager;
import com.renlania.jz.im.ui.ConversationActivity;
import com.renlania.jz.im.ui.PayAaCollageActivity;
import com.renlania.jz.my_activity.MyDiscountCouponActivity;
import com.renlania.jz.my_activity.MyOrderActivity;
import com.renlania.jz.my_activity.SetMoneyPasswordActivity;
import com.renlania.jz.my_activity.SettingActivity;
import com.renlania.jz.my_activity.UpdateBindingPhoneActivity;
import com.renlania.jz.my_activity.fragment.MyOrderFragment;
import com.renlania.jz.night_store_activity.CartGoodsActivity;
import com.renlania.jz.night_store_activity.OrderActivity;
import com.renlania.jz.night_store_activity.StoreDetailActivity;
import com.renlania.jz.night_store_activity.StoreGoodsActivity;
import com.renlania.jz.night_store_activity.StoreGoodsDetailActivity;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.util.DateUtils;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.adapter.ChoseDiscountAdapter;
import com.renlania.jz.v1.entity.req.CreateOrderReq;
import com.renlania.jz.v1.entity.req.OrderDrinkReq;
import com.renlania.jz.v1.entity.req.PaySignReq;
import com.renlania.jz.v1.entity.req.SetCapitalReq;
import com.renlania.jz.v1.entity.req.UseDiscountReq;
import com.renlania.jz.v1.entity.resp.DiscountDataBean;
import com.renlania.jz.v1.entity.resp.DiscountItem;
import com.renlania.jz.v1.entity.resp.OrderDetailBean;
import com.renlania.jz.v1.entity.resp.OrderDrinkBean;
import com.renlania.jz.v1.entity.resp.VipPointInfoBean;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.ui.order.OrderDetailActivity;
import com.renlania.jz.v1.ui.order.OrderSaveDrinkActivity;
import com.renlania.jz.v1.utils.DataHelper;
import com.renlania.jz.widget.CartGoodsView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering: seat and cart, the order and its payment, detail, cancel and delete, coupons, the fund password, AA collages. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Store id the seat, cart, goods, order and coupon helpers use by default; the KTV tests pass
     * KTV explicitly instead.
     */
    static final String STORE = "2001";
    /**
     * Used here only to stop the server in tearDown; the tests reach backend state through
     * BackendServer's static helpers.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test, so each test talks to a running backend.
        server = BackendServer.start(0);
        // UserShareUtil keeps the preferences of the first application it saw; each test has a new one
        ReflectionHelpers.setStaticField(UserShareUtil.class, "mPreferences", null);
        // Clearing comes after the static reset so it acts on this test's application preferences,
        // dropping any user a previous test saved.
        UserShareUtil.clear(RuntimeEnvironment.getApplication(), true);
        // and the IM kit keeps the context it saw first, whose preferences hold no IM token of this test
        ReflectionHelpers.setStaticField(RongContext.class, "sInstance", null);
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the server is always stopped.
        server.stop();
    }

    // ---- shared steps, each through the app's own senders and HttpUtils calls ----

    static NetworkTest.Calls post(BaseSender<?> sender) {
        // A fresh recorder per call, so a reply from an earlier post can't satisfy the wait below.
        NetworkTest.Calls calls = new NetworkTest.Calls();
        // The sender gets a null first argument and the recorder as its callback.
        sender.post(null, calls);
        // Blocks until the callback marks the call finished; the reply itself is not checked, so
        // tests expecting a refusal read msg or code themselves.
        Await.until(() -> calls.finished);
        return calls;
    }

    /** Posts and expects code 0; returns the data. */
    @SuppressWarnings("unchecked")
    static <T> T ok(BaseSender<?> sender) {
        // Same wait as post, so ok blocks until the reply is in.
        NetworkTest.Calls calls = post(sender);
        // The two-argument assertNull checks that code is null and uses msg as the failure text,
        // so a refused call fails the test showing the server's message.
        assertNull(calls.msg, calls.code);
        // Unchecked cast: T comes from the caller's target type, so a wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) calls.content;
    }

    static <T> NetworkTest.Answer<T> call(Consumer<NetworkTest.Answer<T>> request) {
        // A new Answer for each call, handed to the lambda, which starts the HttpUtils request
        // with it as the callback.
        NetworkTest.Answer<T> answer = new NetworkTest.Answer<>();
        request.accept(answer);
        // Waits until the answer is marked done; error and data are left for the caller to check.
        Await.until(() -> answer.done);
        return answer;
    }

    /** Signs in by SMS code as LoginActivity does and saves the user, so the token goes with every call. */
    static User signIn(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        // Makes the backend issue a code so lastSmsCode has one for this phone on the next line.
        ok(new SmsCodeSender(phone));
        // Logs in with the code the backend recorded; the remaining arguments are empty or zero.
        User user = ok(new LoginSender(phone, BackendServer.lastSmsCode(phone), "", 0, 0));
        // Signing in again with another phone overwrites this saved user, so later calls act as
        // the newest one; the AA chat test relies on that when it switches between owner and
        // member.
        UserShareUtil.saveUser(app, user);
        return user;
    }

    /** Tomorrow as the booking screen lists it (today's latest booking time may have passed). */
    static ReservationTableDate tomorrow() {
        // Takes the second entry of the list; its date and week index feed the layout, order and
        // AA requests.
        return DateUtils.getSevendate().get(1);
    }

    static List<StoreSeat> seats(ReservationTableDate day) {
        // Asks for the store's layout on the day's week index; the other arguments are empty or
        // zero.
        StoreReserveLayout layout = ok(new StoreReserveLayoutSender(STORE, 0, day.getWeekIndex(), "", 0, new ArrayList<>()));
        return layout.getStoreSeatList();
    }

    static StoreSeat seat(ReservationTableDate day, String code) {
        // The layout is fetched anew on every call, so the attribute read back reflects bookings
        // made since the last look.
        for (StoreSeat s : seats(day)) if (s.getSeatCode().equals(code)) return s;
        // A missing code fails at once rather than passing null into a later assertion.
        throw new AssertionError("no seat " + code);
    }

    /** The cheapest seat open for booking (seatAttribute 2) on the day. */
    static StoreSeat freeSeat(ReservationTableDate day) {
        StoreSeat best = null;
        for (StoreSeat s : seats(day)) {
            // The strict less-than keeps the first listed seat on a tie; once a seat is booked its
            // attribute leaves 2, so the next call picks another one.
            if (s.getSeatAttribute() == 2 && (best == null || s.getMinConsumption() < best.getMinConsumption())) best = s;
        }
        // Fails when no seat on the day is open any more.
        assertNotNull(best);
        return best;
    }

    static Goods goods(String goodsId) {
        // Looks the goods up in STORE; the KTV helper uses the two-argument form.
        return goods(STORE, goodsId);
    }

    static Goods goods(String storeId, String goodsId) {
        // The whole goods list is fetched on each call; the other arguments are empty or zero.
        StoreGoods list = ok(new StoreGoodsListSender(storeId, "", 0));
        // Walks the categories in order and returns the first goods with the id.
        for (Good kind : list.getGoods()) for (Goods g : kind.getGoodsList()) if (g.getGoodsId().equals(goodsId)) return g;
        throw new AssertionError("no goods " + goodsId);
    }

    static List<CartGoods> cart() {
        // The signed-in user's cart lines in STORE.
        return ok(new ListByUserSender(STORE));
    }

    static String cartIds() {
        return cartIds(STORE);
    }

    static String cartIds(String storeId) {
        StringBuilder ids = new StringBuilder();
        for (CartGoods g : OrderTest.<List<CartGoods>>ok(new ListByUserSender(storeId))) ids.append(ids.length() == 0 ? "" : ",").append(g.getId());
        return ids.toString();
    }

    /** Step one of PayMethodActivity's create-order path, as OrderActivity hands it over. */
    static NetworkTest.Answer<CreateOrder> createOrder(ReservationTableDate day, String seatCode, String couponIds) {
        // cartIds is read when the request is built, so the order takes whatever the cart holds
        // now; the seat code goes in two positions and couponIds is one comma-joined string such
        // as "5101,5102".
        CreateOrderReq req = new CreateOrderReq(STORE, 0, 0, day.getDate(), 0.0, 0, seatCode, cartIds(), "", seatCode,
                "", "", "", couponIds, "", 0);
        // Step one only creates the order; paying is the separate call in pay.
        return call(a -> HttpUtils.INSTANCE.createOrderStep1(req, a));
    }

    /** Step two: the sign for WeChat (1) / Alipay (0), or a points payment (2) with the fund password. */
    static NetworkTest.Answer<String> pay(String orderNo, int payWay, String capitalPassword) {
        // Only order number, pay way and password are set; the signed payments send an empty
        // password.
        PaySignReq req = new PaySignReq();
        req.setOrderNo(orderNo);
        req.setPayWay(payWay);
        req.setCapitalPassword(capitalPassword);
        return call(a -> HttpUtils.INSTANCE.createOrderStep2(req, a));
    }

    static OrderDetailBean detail(String orderNo) {
        // Fails on any error, so tests expecting a failed lookup call getOrderDetail through call
        // directly, as the delete test does.
        NetworkTest.Answer<OrderDetailBean> a = call(x -> HttpUtils.INSTANCE.getOrderDetail(orderNo, x));
        assertNull(a.error);
        return a.data;
    }

    /** A seat booked tomorrow with one bottle of whisky (enough for the minimum spend), left unpaid. */
    static String unpaidOrder(ReservationTableDate day, StoreSeat seat) {
        // One unit of 3001 with no spec chosen (null sku).
        ok(new SetCartSender(true, goods("3001"), null));
        // No coupons are applied.
        NetworkTest.Answer<CreateOrder> created = createOrder(day, seat.getSeatCode(), "");
        assertNull(created.error);
        // A new order must come back with status 2, the value the detail checks then report while
        // it awaits payment.
        assertEquals(2, created.data.getStatus());
        return created.data.getOrderNo();
    }

    /** A seat order paid by WeChat, the payment service's answer being the test's own step. */
    static String paidOrder(ReservationTableDate day) {
        // The seat booked here stops being open, so a second paidOrder on the same day gets the
        // next cheapest seat.
        String orderNo = unpaidOrder(day, freeSeat(day));
        // Way 1 with an empty password; only the absence of an error is checked.
        assertNull(pay(orderNo, 1, "").error);
        // Without this the order stays at status 2 with paid 0, as the first test shows.
        BackendServer.markPaid(orderNo);
        return orderNo;
    }

    // ---- jobs ----

    @Test
    public void bookedSeatPaidByWeChatStaysUnpaidAndHeld() throws Exception {
        // A new session; setUp cleared any user an earlier test saved.
        signIn("13900000201");
        ReservationTableDate day = tomorrow();
        StoreSeat seat = freeSeat(day);
        String orderNo = unpaidOrder(day, seat);
        assertTrue("the order takes the cart", cart().isEmpty());

        NetworkTest.Answer<String> sign = pay(orderNo, 1, "");
        assertNull(sign.error);
        // The sign comes back as a JSON string; only a non-empty prepayid is required of it.
        assertFalse(new JSONObject(sign.data).getString("prepayid").isEmpty());

        // no payment service answered: the order waits for payment and holds the seat
        OrderDetailBean order = detail(orderNo);
        assertEquals(2, order.getOrderStatus());
        assertEquals(0, order.getPaid());
        assertEquals(seat.getSeatCode(), order.getSeatCode());
        assertFalse(order.getOutTradeNo().isEmpty());
        // The order list queried with 2 and page 1, no search text, must hold this order first.
        MyOrderListBean unpaid = ok(new MyOrderListSender(2, 1, ""));
        assertEquals(orderNo, unpaid.getList().get(0).getOrderNo());
        // Refetched, the layout now reports 3 for the booked seat instead of the open 2.
        assertEquals(3, seat(day, seat.getSeatCode()).getSeatAttribute());
    }

    @Test
    public void orderRefusedOnATakenSeatAndBelowTheMinimumSpend() {
        signIn("13900000202");
        ReservationTableDate day = tomorrow();
        StoreSeat seat = freeSeat(day);
        // The first order holds the cheapest open seat, unpaid.
        unpaidOrder(day, seat);

        // That order emptied the cart, so the whisky goes in again for the second try.
        ok(new SetCartSender(true, goods("3001"), null));
        // The same seat is refused while the first order holds it, even unpaid.
        assertEquals("该座位已被预订或暂不可订", createOrder(day, seat.getSeatCode(), "").error);

        // The refused order left the whisky in the cart, so it is emptied before 3013 alone goes
        // in.
        ok(new CartEmptySender(STORE));
        ok(new SetCartSender(true, goods("3013"), null));
        // The first seat is held, so this is the next cheapest open seat.
        StoreSeat other = freeSeat(day);
        String refused = createOrder(day, other.getSeatCode(), "").error;
        // 3013 alone falls below that seat's minimum spend; only the start of the message is
        // compared.
        assertTrue(refused, refused.startsWith("对不起，您选购的商品总额不满足最低消费"));
        assertEquals("a refused order leaves the cart", 1, cart().size());
    }

    @Test
    public void cartAddsReducesAndEmpties() {
        signIn("13900000203");
        assertTrue(cart().isEmpty());
        Goods whisky = goods("3001");
        // Two adds with no spec and one with the second sku give two lines; the lookup below shows
        // the null-sku adds landed on the 3001-700 line.
        ok(new SetCartSender(true, whisky, null));
        ok(new SetCartSender(true, whisky, null));
        ok(new SetCartSender(true, whisky, whisky.getSkuList().get(1)));
        List<CartGoods> lines = cart();
        assertEquals(2, lines.size());
        CartGoods small = lines.get(0).getSkuCode().equals("3001-700") ? lines.get(0) : lines.get(1);
        assertEquals(2, small.getNumber());
        // 988 per unit times 2 units is 1976; the delta absorbs floating-point error.
        assertEquals(988 * 2, small.getTotalPresentPrice(), 0.001);

        // A reduce with no spec takes one from the 3001-700 line, leaving each line at one unit.
        ok(new SetCartSender(false, whisky, null));
        lines = cart();
        assertEquals(2, lines.size());
        for (CartGoods g : lines) assertEquals(1, g.getNumber());
        // A second one takes that line to zero, which removes it, leaving the other spec.
        ok(new SetCartSender(false, whisky, null));
        assertEquals("a line reduced to none goes", 1, cart().size());

        Goods chivas = goods("3014");
        // post, not ok, since a refusal is expected: 3014's second sku is sold out.
        NetworkTest.Calls soldOut = post(new SetCartSender(true, chivas, chivas.getSkuList().get(1)));
        assertEquals("该商品已售罄", soldOut.msg);

        ok(new CartEmptySender(STORE));
        assertTrue(cart().isEmpty());
    }

    @Test
    public void unpaidOrderDetailCancelThenDelete() {
        signIn("13900000204");
        ReservationTableDate day = tomorrow();
        StoreSeat seat = freeSeat(day);
        String orderNo = unpaidOrder(day, seat);

        OrderDetailBean order = detail(orderNo);
        // One whisky at 988, the only goods in the cart.
        assertEquals(988, order.getOrderAmount(), 0.001);
        assertEquals("黑标威士忌", order.getGroupGoods().get(0).getGoodsList().get(0).getGoodsName());
        // Deleting is refused while the order is still open.
        NetworkTest.Calls early = post(new DeleteOrderSender(orderNo));
        assertEquals("只能删除已完成或已关闭的订单", early.msg);

        // The check returns a confirmation text as data; cancelOrder then does the cancelling.
        assertEquals("确定取消该订单吗？", call((NetworkTest.Answer<String> a) -> HttpUtils.INSTANCE.cancelOrderCheck(orderNo, a)).data);
        assertNull(call((NetworkTest.Answer<String> a) -> HttpUtils.INSTANCE.cancelOrder(orderNo, a)).error);
        order = detail(orderNo);
        // Cancelled orders carry status 4 and the closed reason shown.
        assertEquals(4, order.getOrderStatus());
        assertEquals("用户取消订单", order.getClosedReason());
        assertEquals("the seat is free again", 2, seat(day, seat.getSeatCode()).getSeatAttribute());
        // Once closed, the same check now comes back as an error.
        assertEquals("订单已完成或已关闭，不能取消", call((NetworkTest.Answer<String> a) -> HttpUtils.INSTANCE.cancelOrderCheck(orderNo, a)).error);

        ok(new DeleteOrderSender(orderNo));
        // After deletion the detail lookup itself fails, hence call rather than detail.
        assertEquals("订单不存在", call((NetworkTest.Answer<OrderDetailBean> a) -> HttpUtils.INSTANCE.getOrderDetail(orderNo, a)).error);
        // The list queried with 0 is empty once the only order is gone.
        MyOrderListBean all = ok(new MyOrderListSender(0, 1, ""));
        assertTrue(all.getList().isEmpty());
    }

    @Test
    public void couponsFitByStoreDateAndAmount() {
        // This user already holds coupons on the backend; none are granted in the test.
        signIn("13800000001");
        ReservationTableDate day = tomorrow();
        StoreSeat seat = freeSeat(day);
        // 3003 alone; it costs 398, as the 1386 total with one 3001 at 988 shows below.
        ok(new SetCartSender(true, goods("3003"), null));
        NetworkTest.Answer<DiscountDataBean> offered = call(a -> HttpUtils.INSTANCE.getUseDiscountList(new UseDiscountReq(1, 100, STORE), a));
        List<String> ids = new ArrayList<>();
        for (DiscountItem d : offered.data.getList()) ids.add(d.getId());
        // 5102 must come before 5101.
        assertEquals("other store's and expired coupons are not offered", List.of("5102", "5101"), ids);
        // the chooser, as OrderActivity opens it: nothing below the seat's minimum spend, else by each coupon's threshold
        ChoseDiscountAdapter chooser = new ChoseDiscountAdapter();
        // 398 is the cart with 3003 alone.
        chooser.setDiscountData(offered.data.getList(), 398, seat.getMinConsumption(), null);
        for (DiscountItem d : offered.data.getList()) assertFalse(d.isCanChose());
        // 1386 is 3003 plus one 3001 at 988; at that total every offered coupon is choosable.
        chooser.setDiscountData(offered.data.getList(), 1386, seat.getMinConsumption(), null);
        for (DiscountItem d : offered.data.getList()) assertTrue(d.isCanChose());

        // Still only 398 in the cart, so the backend refuses 5101 by its threshold before the
        // whisky is added.
        assertEquals("优惠券满500减50不满足使用条件", createOrder(day, seat.getSeatCode(), "5101").error);
        ok(new SetCartSender(true, goods("3001"), null));
        NetworkTest.Answer<CreateOrder> created = createOrder(day, seat.getSeatCode(), "5101,5102");
        assertNull(created.error);
        OrderDetailBean order = detail(created.data.getOrderNo());
        assertEquals(1386, order.getOrderAmount(), 0.001);
        // 1316 is 1386 less 70 for both coupons; the refusal above names 5101's 500-spend, 50-off
        // rule, which leaves 20 for 5102.
        assertEquals(1316, order.getSubtotal(), 0.001);

        // held by the unpaid order, the coupons are no longer offered
        ok(new SetCartSender(true, goods("3001"), null));
        // The cart holds goods again, yet the list is empty because both coupons now belong to the
        // unpaid order.
        assertTrue(call((NetworkTest.Answer<DiscountDataBean> a) -> HttpUtils.INSTANCE.getUseDiscountList(new UseDiscountReq(1, 100, STORE), a))
                .data.getList().isEmpty());
    }

    @Test
    public void couponKindsStayWhenAKindHasNone() {
        signIn("13800000001");
        // setup() runs create, start and resume, so the screen has asked for its first data.
        MyDiscountCouponActivity coupons = Robolectric.buildActivity(MyDiscountCouponActivity.class).setup().get();
        ((TabLayout) coupons.findViewById(R.id.tab_layout)).getTabAt(3).select();
        View root = coupons.getWindow().getDecorView();
        // Idles the main looper in 100 ms steps so posted UI work and callbacks run, until the
        // kind chips show.
        Await.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shown(root, R.id.rlvType) != null;
        });
        RecyclerView kinds = (RecyclerView) shown(root, R.id.rlvType);
        // The first kind's list on tab 3 is empty, so its empty-state text must appear.
        kinds.getChildAt(0).performClick();
        Await.until(() -> find(root, v -> v instanceof TextView && v.isShown() && "暂无数据".contentEquals(((TextView) v).getText())) != null);
        assertTrue("the expired tab's kind chips stay over its empty 满减券 list", kinds.isShown());
        // The second kind on the same tab must list exactly one coupon.
        kinds.getChildAt(1).performClick();
        Await.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View list = shown(root, R.id.rlvDiscount);
            return list != null && ((RecyclerView) list).getChildCount() == 1;
        });
    }

    @Test
    public void pointsPayWithTheFundPassword() {
        User user = signIn("13900000205");
        ReservationTableDate day = tomorrow();
        String orderNo = unpaidOrder(day, freeSeat(day));
        // Points payment is refused before any fund password exists.
        assertEquals("请先设置资金密码", pay(orderNo, 2, "123456").error);

        // Sets 123456 as the password for the signed-in user's phone.
        assertNull(call((NetworkTest.Answer<Object> a) -> HttpUtils.INSTANCE.setCapitalPassword(new SetCapitalReq("123456", user.getPhone()), a)).error);
        // The password now passes, but the balance is 0.
        assertEquals("积分不足，当前可用0", pay(orderNo, 2, "123456").error);
        // 1000 points for this user at STORE.
        BackendServer.givePoints(user.getId(), STORE, 1000);
        // A wrong password is refused and leaves the order unpaid at status 2.
        assertEquals("资金密码错误", pay(orderNo, 2, "654321").error);
        assertEquals(2, detail(orderNo).getOrderStatus());

        NetworkTest.Answer<String> paid = pay(orderNo, 2, "123456");
        assertNull(paid.error);
        OrderDetailBean order = detail(orderNo);
        // Paid with points: status 5 and the integral flag 1.
        assertEquals(5, order.getOrderStatus());
        assertEquals(1, order.isIntegral());
        VipPointInfoBean points = call((NetworkTest.Answer<VipPointInfoBean> a) -> HttpUtils.INSTANCE.getVipPointInfo(STORE, a)).data;
        assertTrue(points.isCapitalPassword());
        // 1000 points less the 988 order leaves 12.
        assertEquals(12, points.getVipPoint(), 0.001);
    }

    /** The collage as ReservationTableActivity starts it: split equally, drinks chosen in the store. */
    private static AaCollageCreateSender startAa(ReservationTableDate day, String seatCode) {
        // The day's date and week index and the seat code identify the booking; the remaining
        // arguments are empty or zero.
        return new AaCollageCreateSender(1, AaCollageCreateSender.TYPE_RESERVE_SHARE_EQUALLY, AaCollageCreateSender.TYPE_WINE_STORE_SELECT,
                day.getDate(), seatCode, STORE, day.getWeekIndex(), "", "", 0);
    }

    private static NetworkTest.Calls joinAa(String roomNo, String seatCode, ReservationTableDate day) {
        // The seat is named as "store,seat", e.g. STORE 2001 and seat X give "2001,X".
        return post(new AaCollageJoinSender(roomNo, STORE + "," + seatCode, 1, day.getDate()));
    }

    @Test
    public void aaCollageNeedsRealNameThenAnotherUserJoins() {
        User creator = signIn("13900000206");
        ReservationTableDate day = tomorrow();
        String seat = freeSeat(day).getSeatCode();
        // Before face verification the start returns code 900 instead of a room.
        assertEquals(Integer.valueOf(900), post(startAa(day, seat)).code);

        // the face service's part is the test's own step
        assertFalse(OrderTest.<String>ok(new RealPeopleCertificationSender()).isEmpty());
        // The check fails until the backend records the face as verified.
        assertEquals("人脸认证未完成，请重试", post(new CheckVerifySender()).msg);
        BackendServer.verifyFace(creator.getId());
        // MyAuthenticationActivity asks a new token on each tap before the check
        ok(new RealPeopleCertificationSender());
        // Now the check passes, after a new token was asked.
        ok(new CheckVerifySender());
        // The same start now returns a room.
        AaCollageCreateEntity room = ok(startAa(day, seat));
        // While the collage holds it, the seat reports attribute 5.
        assertEquals(5, seat(day, seat).getSeatAttribute());

        signIn("13900000207");
        // This user has not verified and gets the same code 900 the creator got before verifying.
        assertEquals(Integer.valueOf(900), joinAa(room.getRoomNo(), seat, day).code);
        signIn("13800000004");
        // Reads content directly, without ok's code check.
        AaCollageJoinEntity joined = (AaCollageJoinEntity) joinAa(room.getRoomNo(), seat, day).content;
        assertEquals(room.getRoomNo(), joined.getRoomNo());
        List<UsersDTOS> members = ok(new AaCollageMemberSender(1, STORE, seat, day.getDate()));
        // The creator and 13800000004; the refused user is not a member.
        assertEquals(2, members.size());
        // The first member carries group flag 1.
        assertEquals(1, members.get(0).isGroup());
    }

    @Test
    public void takenOrderTurnsIntoStoredDrinksThatOpenTheirStore() {
        signIn("13900000208");
        ReservationTableDate day = tomorrow();
        String orderNo = unpaidOrder(day, freeSeat(day));
        // The sign result is not checked; markPaid and acceptOrder move the order on.
        pay(orderNo, 1, "");
        BackendServer.markPaid(orderNo);
        BackendServer.acceptOrder(orderNo);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", orderNo)).setup().get();
        TextView saveDrink = detail.findViewById(R.id.tv_save_drink);
        // The button shows this text once the accepted order has loaded.
        Await.until(() -> saveDrink.getText().toString().equals("转为存酒"));
        saveDrink.performClick();
        // Confirms the dialog the click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The backend detail reports applyWine 2 once the conversion is done.
        Await.until(() -> detail(orderNo).isApplyWine() == 2);

        OrderSaveDrinkActivity drinks = Robolectric.buildActivity(OrderSaveDrinkActivity.class).setup().get();
        RecyclerView stores = drinks.findViewById(R.id.rlv_list);
        // its pull-to-refresh starts the first load after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits for one store row and for its view holder to exist, so it can be clicked.
        Await.until(() -> stores.getAdapter().getItemCount() == 1 && stores.findViewHolderForAdapterPosition(0) != null);
        stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_order).performClick();
        // The click starts the store screen with STORE as its id extra.
        Intent store = shadowOf(drinks).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(STORE, store.getStringExtra("id"));
    }

    @Test
    public void orderSearchFiltersTheTabShown() {
        signIn("13900000209");
        ReservationTableDate day = tomorrow();
        unpaidOrder(day, freeSeat(day));
        // the mine tab opens the orders on 待付款, page 1
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", 1)).setup().get();
        // A one-element array so the lambda can set it.
        RecyclerView[] unpaid = {null};
        Await.until(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // The fragment tagged f1, once its view exists, holds the list shown for type 1.
                if ("f1".equals(f.getTag()) && f.getView() != null) unpaid[0] = f.getView().findViewById(R.id.rlv_order);
            }
            return unpaid[0] != null && unpaid[0].getAdapter().getItemCount() == 1;
        });

        EditText search = orders.findViewById(R.id.edtSearch);
        search.setText("霓虹工厂");
        // Enter in the search box runs the search on the shown tab; for this text the list must
        // empty.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Await.until(() -> unpaid[0].getAdapter().getItemCount() == 0);
    }

    @Test
    public void fundPasswordGoesWithTheNewlyBoundPhone() {
        signIn("13900000210");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Opens the phone binding screen.
        settings.findViewById(R.id.tv_bind_phone).performClick();
        UpdateBindingPhoneActivity bind = Robolectric.buildActivity(UpdateBindingPhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_get_phone)).setText("13900000211");
        bind.findViewById(R.id.tv_send_code).performClick();
        // The code is sent asynchronously; wait until the backend has one for the new phone.
        Await.until(() -> BackendServer.lastSmsCode("13900000211") != null);
        ((EditText) bind.findViewById(R.id.edt_code)).setText(BackendServer.lastSmsCode("13900000211"));
        // Called directly instead of through a view click.
        bind.updatePhoneNum();
        // The screen finishes once the change is done.
        Await.until(bind::isFinishing);

        // A new settings screen, built after the phone change.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_money_password).performClick();
        SetMoneyPasswordActivity password = Robolectric.buildActivity(SetMoneyPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // what its code view hands over once six digits are typed
        password.setCapitalPassword("123456");
        // The screen finishing is what the test waits for.
        Await.until(password::isFinishing);
    }

    /** Texts under a view, as shown. */
    private static void texts(View view, List<String> out) {
        // Depth-first with the parent first, so texts come in layout order; views that are neither
        // add nothing.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) texts(((ViewGroup) view).getChildAt(k), out);
    }

    @Test
    public void myOrdersShowEachUnderItsTabWithItsCount() {
        signIn("13900000208");
        ReservationTableDate day = tomorrow();
        // One unpaid, one paid and one paid then accepted, each on its own seat since every
        // booking takes the cheapest open one.
        unpaidOrder(day, freeSeat(day));
        paidOrder(day);
        BackendServer.acceptOrder(paidOrder(day));

        // as Mine's 进行中 entry opens it: the store's waiting order counts and lists as in progress
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", 2)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tab_layout_my_order);
        // Waits until the counts load: tab 1 counts the one unpaid order.
        Await.until(() -> tabs.getTabAt(1).getText().toString().equals("待付款(1)"));
        // Tab 2 counts the paid order and the accepted one.
        assertEquals("进行中(2)", tabs.getTabAt(2).getText().toString());
        MyOrderFragment[] page = {null};
        Await.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) if ("f2".equals(f.getTag())) page[0] = (MyOrderFragment) f;
            // Page f2 must lay out two rows.
            return page[0] != null && page[0].rlvOrder.getAdapter() != null && page[0].rlvOrder.getChildCount() == 2;
        });
        List<String> shown = new ArrayList<>();
        texts(page[0].rlvOrder, shown);
        // Each order holds one whisky at 988.
        assertTrue(shown.toString(), shown.contains("￥988.00"));

        int badge = -1;
        // The count of the entry with status 1; it stays -1 if there is none, which fails the
        // assertion.
        for (MineUser.OrderUserCountDTOS n : OrderTest.<MineUser>ok(new GetUserSender()).getOrderUserCountDTOS()) if (n.getStatus() == 1) badge = n.getCount();
        assertEquals("Mine's badge counts the same", 2, badge);
    }

    @Test
    public void storedDrinksShowTheirAmount() {
        signIn("13900000209");
        ReservationTableDate day = tomorrow();
        String orderNo = paidOrder(day);
        BackendServer.acceptOrder(orderNo);
        assertNull(call((NetworkTest.Answer<Object> a) -> HttpUtils.INSTANCE.applyWineOrder(orderNo, a)).error);

        OrderDrinkBean drinks = call((NetworkTest.Answer<OrderDrinkBean> a) -> HttpUtils.INSTANCE.getOrderDrinks(new OrderDrinkReq(1, 100, ""), a)).data;
        // One whisky at 988 is stored.
        assertEquals("988", drinks.getAsset());
        // The first store's total line built by DataHelper from that 988.
        assertEquals("存酒累计金额约：￥988", DataHelper.INSTANCE.orderDrinkTrans(drinks.getInventoryWineItemList().getList()).get(0).getStoreTotal());
    }

    /**
     * KTV store id; its theme room is k601.
     */
    static final String KTV = "2006";

    /** The theme room's slots (one room of its kind) on the day, as the KTV booking screen lists them. */
    private static List<RoomTimeInterval> themeRoomSlots(ReservationTableDate day) {
        KtvReserve reserve = ok(new KtvReserveSender(KTV, day.getDate(), 1));
        // Only room k601's slots are returned.
        for (KtvRoom room : reserve.getKtvRoomList()) if (room.getRoomId().equals("k601")) return room.getRoomTimeIntervalList();
        throw new AssertionError("no room k601");
    }

    /** The KTV order PayMethodActivity sends for the room's slot and scene, with the party set in the cart. */
    private static NetworkTest.Answer<CreateOrder> ktvOrder(ReservationTableDate day, String period, int field) {
        // Two units of 3009 for each call, so every ktvOrder call puts two more in the cart.
        ok(new SetCartSender(true, goods(KTV, "3009"), null));
        ok(new SetCartSender(true, goods(KTV, "3009"), null));
        // k601 fills both room positions, period picks the time slot and field the last argument.
        CreateOrderReq req = new CreateOrderReq(KTV, 0, 0, day.getDate(), 0.0, 0, "k601", cartIds(KTV), period, "k601",
                "", "", "", "", "", field);
        return call(a -> HttpUtils.INSTANCE.createOrderStep1(req, a));
    }

    @Test
    public void ktvSlotBookedWholeIsShutAndAScenePicksFromTheFreeOnes() {
        signIn("13900000210");
        ReservationTableDate day = tomorrow();
        List<RoomTimeInterval> slots = themeRoomSlots(day);
        // Before any booking slot 0 has status 0 and no reserve flag, and slot 1 has status 2 with
        // two scenes.
        assertEquals(0, slots.get(0).getKtvFieldStatus());
        assertFalse(slots.get(0).getReserveFlag());
        assertEquals(2, slots.get(1).getKtvFieldStatus());
        assertEquals(2, slots.get(1).getKtvFieldsDTOS().size());

        // Books period 6011 with field 0.
        assertNull(ktvOrder(day, "6011", 0).error);
        // Books period 6012 with field 1.
        assertNull(ktvOrder(day, "6012", 1).error);
        slots = themeRoomSlots(day);
        // Slot 0 now has status 1 and the reserve flag.
        assertEquals(1, slots.get(0).getKtvFieldStatus());
        assertTrue(slots.get(0).getReserveFlag());
        // Slot 1 keeps status 2 but lists only the one scene left.
        assertEquals(2, slots.get(1).getKtvFieldStatus());
        List<String> scenes = new ArrayList<>();
        for (RoomTimeSceneItem s : slots.get(1).getKtvFieldsDTOS()) scenes.add(s.getName());
        assertEquals(List.of("下半场"), scenes);
        // Field 1 of 6012 a second time is refused.
        assertEquals("该时段的包间已订满", ktvOrder(day, "6012", 1).error);
    }

    /** The first view under the root (the root included) that matches, if any. */
    static View find(View root, Predicate<View> match) {
        // The root is tested before its children, and the first child subtree with a match wins.
        if (match.test(root)) return root;
        // A non-group view skips the loop and returns null after its own test.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown view with the id under the root, if any. */
    static View shown(View root, int id) {
        // isShown also needs every ancestor visible and the view attached, so a matching id on a
        // hidden page is skipped.
        return find(root, v -> v.getId() == id && v.isShown());
    }

    @Test
    public void specDialogOfAMultiSpecDrinkPutsTheChosenSpecInTheCart() {
        signIn("13900000208");
        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("id", STORE)).setup().get();
        // Waits for the store info to load.
        Await.until(() -> store.getStoreInfo() != null);
        // Opens the goods screen from the recommended-goods entry.
        store.findViewById(R.id.layout_goods_recommend).performClick();
        StoreGoodsActivity goods = Robolectric.buildActivity(StoreGoodsActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        Await.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Idles the looper until a spec icon shows.
            return shown(goods.getWindow().getDecorView(), R.id.iv_select_spec) != null;
        });
        shown(goods.getWindow().getDecorView(), R.id.iv_select_spec).performClick();
        // Lets the dialog's posted work run for a second before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog spec = ShadowDialog.getLatestDialog();
        ((ViewGroup) spec.findViewById(R.id.rlvSpec)).getChildAt(0).performClick();
        // Kept so a reload can be spotted by identity below.
        Object loaded = ReflectionHelpers.getField(goods, "storeGoods");
        spec.findViewById(R.id.iv_add_cart).performClick();
        // The count row shows once the cart holds the spec.
        Await.until(() -> spec.findViewById(R.id.rl_num).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) spec.findViewById(R.id.tv_num)).getText().toString());
        // The first spec in the dialog is 3001-700.
        assertEquals("3001-700", cart().get(0).getSkuCode());
        // the reloaded list holds the recommended 3001 once (热销), so the bar counts it once
        Await.until(() -> ReflectionHelpers.getField(goods, "storeGoods") != loaded);
        // Read after the reload so the bar reflects the new list.
        assertEquals("1", ((TextView) goods.findViewById(R.id.tv_cart_num)).getText().toString());
    }

    /** Signs in as LoginActivity does, IM included, and opens the seed AA group 7003 (阿杰 and 老周) as the AA list does. */
    private static ConversationActivity aaChat(String phone) {
        signIn(phone);
        IMManager.getInstance().init(RuntimeEnvironment.getApplication());
        IMManager.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.GROUP, "7003", "");
        // startConversation only starts an intent; the test builds the activity from it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        // Waits until the chat treats the group as an AA collage group.
        Await.until(() -> chat.isAaCollageGroup());
        return chat;
    }

    /** The newest message row once the chat holds n messages (in this group only the AA messages the IM stand-in delivers). */
    private static View newestMessage(ConversationActivity chat, int n) {
        // The first ListView under the container is the message list.
        ListView list = (ListView) find(chat.findViewById(R.id.container), v -> v instanceof ListView);
        // Waits for exactly n items and at least one laid-out row.
        Await.until(() -> list.getCount() == n && list.getChildCount() > 0);
        // Returns the parent of the last laid-out row's tv_content, the view the tests click.
        return (View) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_content).getParent();
    }

    @Test
    public void aaOrderStartedInTheChatIsAgreedToOrderedAndLeadsMembersToPayTheirShare() {
        ConversationActivity owner = aaChat("13800000001");
        // The owner starts the AA order from the chat and joins in its dialog; the first message
        // appears.
        owner.findViewById(R.id.tv_aa_collage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_join).performClick();
        newestMessage(owner, 1);

        ConversationActivity member = aaChat("13800000004");
        // The member opens that message and joins too.
        newestMessage(member, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_join).performClick();

        // Signs the owner in again, since the member's sign-in replaced the saved user.
        owner = aaChat("13800000001");
        newestMessage(owner, 1).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_aa_people) != null);
        // Two have joined.
        assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_num)).getText().toString());
        // The owner confirms; a second message follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        newestMessage(owner, 2);

        member = aaChat("13800000004");
        // The member taps the newest message, which starts the share screen.
        newestMessage(member, 2).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayAaCollageActivity.class.getName(), share.getComponent().getClassName());
        PayAaCollageActivity payInfo = Robolectric.buildActivity(PayAaCollageActivity.class, share).setup().get();
        // The share screen starts the payment screen by itself once loaded.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The pay intent carries payFrom 6.
        assertEquals(6, pay.getIntExtra("payFrom", 0));
        // the seat's minimum spend on the booked day (1288 to 1888 by weekday) split equally between the two who agreed
        double minSpend = Double.parseDouble(((TextView) payInfo.findViewById(R.id.tv_min_cost)).getText().toString());
        assertTrue(minSpend >= 1288);
        // E.g. a minimum of 1288 gives 644 each.
        assertEquals(minSpend / 2, pay.getDoubleExtra("orderAmount", 0), 0.001);
    }

    @Test
    public void fundPasswordBoxesShowOnlyAfterTheSmsStep() {
        signIn("13900000208");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.tv_money_password).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        SetMoneyPasswordActivity screen = Robolectric.buildActivity(SetMoneyPasswordActivity.class, open).setup().get();
        // The code boxes are hidden before the SMS step.
        assertFalse(screen.findViewById(R.id.indent_code).isShown());
        screen.findViewById(R.id.tv_start_set).performClick();
        // Feeds RESULT_OK back for the SMS screen's request.
        Intent sms = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(sms, Activity.RESULT_OK, new Intent());
        // With that result the code boxes show.
        assertTrue(screen.findViewById(R.id.indent_code).isShown());
    }

    @Test
    public void goodsDetailAddsShowsTheCartAndSettles() {
        signIn("13900000209");
        StoreGoodsActivity store = Robolectric.buildActivity(StoreGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreGoodsActivity.class).putExtra("id", STORE).putExtra("type", 1).putExtra("orderType", 1)).setup().get();
        // Waits for the goods list to load.
        Await.until(() -> ReflectionHelpers.getField(store, "storeGoods") != null);
        // Opens the detail of 3002.
        store.goodsDetail("3002");
        StoreGoodsDetailActivity detail = Robolectric.buildActivity(StoreGoodsDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        Await.until(() -> detail.getItem() != null);

        detail.findViewById(R.id.iv_add).performClick();
        // The add is asynchronous; waits until the backend cart holds one line.
        Await.until(() -> cart().size() == 1);
        detail.findViewById(R.id.layout_cart).performClick();
        // The cart icon opens the cart panel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_cart).getVisibility());
        detail.findViewById(R.id.tv_back).performClick();
        // Back closes only the panel and leaves the screen open.
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_cart).getVisibility());
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.tv_settlement).performClick();
        // Settlement starts the order screen.
        assertEquals(OrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartScreenSettlesThenDeletesTheSelection() {
        signIn("13900000210");
        ok(new SetCartSender(true, goods("3001"), null));
        // A plain host activity to launch from.
        Activity host = Robolectric.setupActivity(Activity.class);
        CartGoodsActivity.Companion.launch(host, 1, STORE, "回声电音俱乐部", "", null, "");
        CartGoodsActivity screen = Robolectric.buildActivity(CartGoodsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Await.until(() -> screen.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.iv_go_settlement).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        // Settlement passes the cart ids in the same comma form cartIds builds.
        assertEquals(cartIds(), order.getStringExtra("ids"));
        // Edit mode, then select all through the icon's parent, then delete.
        screen.findViewById(R.id.tv_edit).performClick();
        ((View) screen.findViewById(R.id.iv_all_select_bottom).getParent()).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The empty view shows once the delete and reload finish.
        Await.until(() -> screen.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // The backend cart is empty too.
        assertTrue(cart().isEmpty());
    }

    @Test
    public void goodsRowThatShowedASoldOutDrinkShowsTheSpecPickerForAMultiSpecOne() {
        Goods multi = goods("3014");
        // 3014's second sku is the sold-out one, as the cart test shows.
        Sku soldOut = multi.getSkuList().get(1);
        // A single-spec goods built on that sold-out sku, to put the row into its sold-out look
        // first.
        Goods single = new Goods(0, "3015", 0, "", "单规格", 0, 0.0, 0.0, List.of(soldOut), STORE, "", 0, 0, 0.0, 0, soldOut);
        CartGoodsView row = new CartGoodsView(Robolectric.setupActivity(Activity.class));
        // The same row shows the single goods, then the multi-spec one, as a recycled row would.
        row.showData(single, 0);
        row.showData(multi, 1);
        ImageView spec = row.findViewById(R.id.iv_select_spec);
        // getDrawable gives a new instance each time, so the drawables are compared by constant
        // state; the multi-spec row must show the spec icon.
        assertEquals(spec.getContext().getDrawable(R.drawable.ic_word_spec).getConstantState(), spec.getDrawable().getConstantState());
    }
}
