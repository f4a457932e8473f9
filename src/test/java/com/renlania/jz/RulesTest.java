/*
 * Checks, under Robolectric, how the app's own widgets and helpers behave, with one area per test.
 * The seat and dice tests build real views, drive them with synthetic touches or clicks, and read
 * back the recorded callbacks, toasts and drawables. The mention test types into an AitEditText
 * and deletes through its InputConnection. The QR test passes content through CodeCreator and then
 * through the ZXing decoder. The unread test signs in against a BackendServer it starts itself,
 * waits on IMManager's static counters, posts clear events on the bus, and removes the listener
 * and stops the server in a finally block.
 */
package com.renlania.jz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.LoginSender;
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender;
import com.renlania.jz.httpUtils.rxbus.MBusHelper;
import com.renlania.jz.im.IMManager;
import com.renlania.jz.im.ui.SearchAndChooseActivity;
import com.renlania.jz.im.util.Cn2Spell;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.user.entity.UnreadMsgEntityItem;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.ui.game.DiceActivity;
import com.renlania.jz.widget.ait.AitBean;
import com.renlania.jz.widget.ait.AitEditText;
import com.renlania.jz.widget.ait.AitUtils;
import com.renlania.jz.widget.ait.UserBean;
import com.renlania.jz.widget.customerview.SeatTable;
import com.renlania.jz.zxing.encode.CodeCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the app's own widgets and helpers that its jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    // ---- seat map ----

    /** 2 x 3 seats: (0,0) sold, (0,1) not selectable, (0,2) an aisle; the second row free. Records the callbacks. */
    private static SeatTable seatTable(List<String> calls) {
        // setData(2, 3, ...) sets the 2 rows of 3 columns that the helper's layout maths and the
        // tap coordinates assume.
        SeatTable table = new SeatTable(Robolectric.setupActivity(Activity.class));
        table.setData(2, 3, 0, 0);
        // The checker answers for each cell: (0,2) is invalid, (0,0) is sold and (0,1) is not
        // optional. checked and unCheck append "checked r,c" or "unCheck r,c", so a test can
        // compare the exact order of the callbacks.
        table.setSeatChecker(new SeatTable.SeatChecker() {
            public boolean isValidSeat(int row, int column) {
                return !(row == 0 && column == 2);
            }

            public boolean isSold(int row, int column) {
                return row == 0 && column == 0;
            }

            public boolean isNotOptionalSeat(int row, int column) {
                return row == 0 && column == 1;
            }

            public boolean isAASeat(int row, int column) {
                return false;
            }

            public void checked(int row, int column) {
                calls.add("checked " + row + "," + column);
            }

            public void unCheck(int row, int column) {
                calls.add("unCheck " + row + "," + column);
            }

            public String[] checkedSeatTxt(int row, int column) {
                return null;
            }
        });
        // The width is a 16dp row label plus three 48dp cells, converted with the density: 160px
        // at density 1, 320px at density 2. The height is left UNSPECIFIED so the table picks its
        // own. Measure and layout have to run before any touch so that hit-testing has sizes to
        // work with.
        float d = table.getResources().getDisplayMetrics().density;
        int width = (int) ((16 + 3 * 48) * d);
        table.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        table.layout(0, 0, width, table.getMeasuredHeight());
        return table;
    }

    /** A finger down and up on the middle of the seat (cells are 48dp after a 16dp row label). */
    private static void tap(SeatTable table, int row, int column) {
        float d = table.getResources().getDisplayMetrics().density;
        // This is the centre of a cell. For row 1, column 2 at density 1: x = 16 + 96 + 24 = 136px
        // and y = 48 + 24 = 72px. No header above the first row is assumed.
        float x = (16 + column * 48 + 24) * d, y = (row * 48 + 24) * d;
        // A down at time 0 and an up 10 ms later at the same point, with no move between them,
        // reads as a single tap.
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void seatTapTogglesOnlyFreeSeats() {
        List<String> calls = new ArrayList<>();
        SeatTable table = seatTable(calls);
        // Sold, not-optional and invalid cells raise no callback at all.
        tap(table, 0, 0);
        tap(table, 0, 1);
        tap(table, 0, 2);
        assertEquals(Collections.emptyList(), calls);

        // Tapping the same free seat twice toggles it: checked first, then unCheck.
        tap(table, 1, 2);
        tap(table, 1, 2);
        assertEquals(Arrays.asList("checked 1,2", "unCheck 1,2"), calls);

        // After setNotClick(true), a tap on a free seat adds nothing, so the list keeps only its
        // two earlier entries.
        table.setNotClick(true);
        tap(table, 1, 0);
        assertEquals(2, calls.size());
    }

    @Test
    public void seatMaxCountReplacesOrRefuses() {
        List<String> calls = new ArrayList<>();
        SeatTable table = seatTable(calls);
        // With a limit of 1, a second seat replaces the first, and the old seat's unCheck comes
        // before the new seat's checked.
        table.setMaxSelected(1);
        tap(table, 1, 0);
        tap(table, 1, 1);
        assertEquals(Arrays.asList("checked 1,0", "unCheck 1,0", "checked 1,1"), calls);

        // Seat (1,1) is still selected from the step above. With a limit of 2, tapping (1,2)
        // brings the count to two, so (1,0) is refused: no callback, and a toast names the limit.
        calls.clear();
        table.setMaxSelected(2);
        tap(table, 1, 2);
        tap(table, 1, 0);
        assertEquals(Collections.singletonList("checked 1,2"), calls);
        assertEquals("最多只能选择2个座位", ShadowToast.getTextOfLatestToast());
    }

    // ---- @ mentions ----

    private static Intent chosen(UserBean... users) {
        // Builds the result the picker returns: the users in an ArrayList under the "data" extra.
        return new Intent().putExtra("data", new ArrayList<>(Arrays.asList(users)));
    }

    @Test
    public void mentionsShowNamesAndReadBackUsers() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AitEditText input = new AitEditText(activity);
        // Mentions are switched on before the listener is installed on the input.
        AitUtils.INSTANCE.setCanAit(true);
        AitUtils.INSTANCE.initAitViewListener(input, activity, null);

        // a typed '@' opens the picker and is taken out again
        input.getText().insert(0, "@");
        // The '@' typed at the start is removed again, and the next activity started for result is
        // the user picker.
        assertEquals("", input.getText().toString());
        assertEquals(SearchAndChooseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The cursor sits after "hi ", so the chosen mentions go in at index 3.
        input.setText("hi ");
        input.setSelection(3);
        // Each user is inserted as "@name " in the order given. The 19-digit id comes back as the
        // same string. The ASCII comma in "a,b" reads back from getAitUsers as a full-width comma.
        AitUtils.INSTANCE.onAitResult(input, chosen(new UserBean("1300000000000000002", "小鹿"), new UserBean("7", "a,b")));
        assertEquals("hi @小鹿 @a,b ", input.getText().toString());
        assertEquals(Arrays.asList(new AitBean("1300000000000000002", "小鹿", 0, 0), new AitBean("7", "a，b", 0, 0)),
                AitUtils.INSTANCE.getAitUsers(input));

        // text typed before a mention moves it; a backspace at its end removes the whole mention
        input.getText().insert(0, "x");
        // The "x" inserted at index 0 moves both mentions one place right. "xhi @小鹿 " is 8
        // characters long, so the cursor lands just after the first mention's trailing space.
        input.setSelection("xhi @小鹿 ".length());
        InputConnection ic = input.onCreateInputConnection(new EditorInfo());
        // deleteSurroundingText(1, 0) deletes one character before the cursor, as a keyboard
        // backspace does. Here it drops the whole "@小鹿 ", and only the second mention is left in
        // both the text and the user list.
        assertTrue(ic.deleteSurroundingText(1, 0));
        assertEquals("xhi @a,b ", input.getText().toString());
        assertEquals(Collections.singletonList(new AitBean("7", "a，b", 0, 0)), AitUtils.INSTANCE.getAitUsers(input));
    }

    // ---- QR codes ----

    @Test
    public void qrCodeDecodesToItsContent() throws Exception {
        // The content holds non-ASCII characters, so the decode below passes the UTF-8
        // character-set hint to get the same string back.
        String content = "{\"type\":\"user\",\"id\":\"1300000000000000001\",\"name\":\"阿杰\"}";
        Bitmap code = CodeCreator.createCode(content, 300, 300);
        // The ARGB pixels of the 300x300 bitmap feed ZXing's luminance source, then its binarizer,
        // then the multi-format reader.
        int[] pixels = new int[300 * 300];
        code.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(content, new MultiFormatReader().decode(image,
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8")).getText());

        // Empty content or a zero width gives null instead of a bitmap.
        assertNull(CodeCreator.createCode("", 300, 300));
        assertNull(CodeCreator.createCode(content, 0, 300));
    }

    // ---- unread counts ----

    private static void await(BaseSender<?> sender, Object[] content) {
        // One-element arrays let the anonymous listener pass values out. content[0] takes the
        // onSuccess value, and the wait ends when onFinish runs.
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
        Await.until(() -> done[0]);
    }

    private static int unread(int type) {
        // Returns the count of the first item in IMManager.mUnReadMsgEntity whose message status
        // matches. It returns -1 when no item has that type, which keeps a missing type apart from
        // a count of zero.
        for (UnreadMsgEntityItem item : IMManager.mUnReadMsgEntity) {
            if (item.getMsgStatus() == type) return item.getCount();
        }
        return -1;
    }

    private static void clearUnread(int type) {
        // The type is put under the "type" key of a Bundle, which is posted on the bus as
        // CLEAR_UNREAD_HOME_PAGE_MSG.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MBusHelper.post(MBusHelper.CLEAR_UNREAD_HOME_PAGE_MSG, bundle);
    }

    @Test
    public void unreadActiveSumsServerCountsAndClearsOneType() throws Exception {
        BackendServer server = BackendServer.start(0);
        IMManager im = IMManager.getInstance();
        try {
            // sign in the seed user with one new fan and one like unread, as LoginActivity does
            String phone = "13800000001";
            // The code is requested first so that BackendServer.lastSmsCode has one to give to the
            // login.
            await(new SmsCodeSender(phone), new Object[1]);
            Object[] user = new Object[1];
            await(new LoginSender(phone, BackendServer.lastSmsCode(phone), "", 0, 0), user);
            // The cached preferences are dropped so that saveUser writes to this test's
            // application.
            ReflectionHelpers.setStaticField(UserShareUtil.class, "mPreferences", null);
            UserShareUtil.saveUser(RuntimeEnvironment.getApplication(), (User) user[0]);
            // mUnReadActive is static, so without this reset it would keep a count from an earlier
            // test.
            IMManager.mUnReadActive = 0;
            im.init(RuntimeEnvironment.getApplication());
            im.showAllConversation();
            im.loadConversationList();
            im.addUnreadMessageListener();
            // The total of 2 is one unread fan (type 1) plus one unread like (type 2); types 3 and
            // 4 hold zero.
            Await.until(() -> IMManager.mUnReadActive == 2);
            assertEquals(Arrays.asList(1, 1, 0, 0), Arrays.asList(unread(1), unread(2), unread(3), unread(4)));

            // Clearing type 2 sets its item to 0 and lowers the total by its count: 2 - 1 = 1. The
            // assertions follow the post with no wait, so the clear takes effect during the post.
            clearUnread(2);
            assertEquals(1, IMManager.mUnReadActive);
            assertEquals(Arrays.asList(1, 0), Arrays.asList(unread(1), unread(2)));

            // Neither a type that has no item nor a post with no bundle changes the total, which
            // stays at 1.
            clearUnread(5);
            MBusHelper.post(MBusHelper.CLEAR_UNREAD_HOME_PAGE_MSG, null);
            assertEquals(1, IMManager.mUnReadActive);
        } finally {
            // The listener is removed and the server stopped even when an assertion fails.
            im.removeUnReadMessageListener();
            server.stop();
        }
    }

    // ---- pinyin ----

    @Test
    public void fullPinyinOfEachHanzi() {
        // Each hanzi becomes its full pinyin with a capital first letter and no separator. Other
        // characters, such as "Bar2" and the space, are kept as they are. null gives an empty
        // string.
        assertEquals("ZhangSan", Cn2Spell.getPinYin("张三"));
        assertEquals("JiuZuo Bar2A", Cn2Spell.getPinYin("玖座 Bar2啊"));
        assertEquals("Xin", Cn2Spell.getPinYin("鑫"));
        assertEquals("", Cn2Spell.getPinYin(null));
    }

    // ---- dice ----

    private static final int[] FACES = {R.drawable.ic_dice_1, R.drawable.ic_dice_2, R.drawable.ic_dice_3, R.drawable.ic_dice_4,
            R.drawable.ic_dice_5, R.drawable.ic_dice_6, R.drawable.ic_dice_1_lock, R.drawable.ic_dice_2_lock,
            R.drawable.ic_dice_3_lock, R.drawable.ic_dice_4_lock, R.drawable.ic_dice_5_lock, R.drawable.ic_dice_6_lock};

    /** The points the dice on the stage show, read from their pictures. */
    private static int shownPoints(ViewGroup stage) {
        // Sums the points of every ImageView child, looked up by the resource id its drawable was
        // created from. Other children, and drawables not listed in FACES, add nothing.
        int sum = 0;
        for (int i = 0; i < stage.getChildCount(); i++) {
            if (!(stage.getChildAt(i) instanceof ImageView)) continue;
            int res = shadowOf(((ImageView) stage.getChildAt(i)).getDrawable()).getCreatedFromResId();
            // FACES indexes 0 to 5 are the plain faces 1 to 6, and 6 to 11 are their locked forms,
            // so f % 6 + 1 gives the points either way. For example, index 8, the locked 3, gives
            // 8 % 6 + 1 = 3.
            for (int f = 0; f < FACES.length; f++) if (FACES[f] == res) sum += f % 6 + 1;
        }
        return sum;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void diceTotalFollowsEachRollWithTheFirstDieLocked() throws Exception {
        DiceActivity screen = Robolectric.buildActivity(DiceActivity.class).setup().get();
        ViewGroup stage = screen.findViewById(R.id.dice_view);
        TextView total = screen.findViewById(R.id.tv_point);
        // The roll is tapped, then the main looper runs 2 seconds ahead so the roll's delayed work
        // has finished before the total is read.
        screen.findViewById(R.id.btn_yao).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(String.valueOf(shownPoints(stage)), total.getText().toString());

        // the first die on the stage is the first of the roll; it keeps its face from now on
        for (int i = 0; i < stage.getChildCount(); i++) {
            // The first ImageView child is clicked, which locks that die.
            if (stage.getChildAt(i) instanceof ImageView) {
                stage.getChildAt(i).performClick();
                break;
            }
        }
        for (int roll = 0; roll < 3; roll++) {
            // past the button's 500 ms guard
            Thread.sleep(600);
            screen.findViewById(R.id.btn_yao).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // After each roll, the total text must equal the sum of the faces shown, the locked
            // die included.
            assertEquals(String.valueOf(shownPoints(stage)), total.getText().toString());
        }
    }
}
