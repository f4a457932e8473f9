/*
 * Shows a filter popup that combines a list of screening options with a two-thumb range slider.
 * The slider callback keeps low and big up to date, and the adapter is given this menu so it can
 * toggle options through setScreeningDTOS and query them through isCreeningDTOS. Nothing is
 * reported while the user edits: only ok sends typeName, capacityNum, the selected options and the
 * range to SortUpdateListener. reset restores the range 0 to 20, clears the other choices and
 * redraws both views through setDefData. Dismissal by back key or background tap goes through
 * closeAnimation, which acts once.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.bean.ScreeningApiList;
import com.renlania.jz.night_store_activity.adapter.ListSortAdapter;
import com.renlania.jz.util.DoubleSlideSeekBar;
import com.renlania.jz.util.ScreenUtils;
import com.renlania.jz.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序筛选下拉菜单
 */
public class ListSortMenu extends BasePopupWindow {

    private PopupWindow.OnDismissListener dismissListener;
    private View mMenuView = null;

    private Activity mContext;
    private boolean isToClose;

    private ListSortAdapter adapter;


    /**
     * Read by ok and cleared by reset; public so other code holding the menu can change it.
     */
    public String typeName;
    public String capacityNum;
    /**
     * Starts as the caller's list and is edited in place by setScreeningDTOS, so the caller's list
     * changes until reset replaces it with null.
     */
    public List<ScreeningApiList.StoreScreeningDTOSBean> storeScreeningDTOSBeans;
    /**
     * low and big are the slider's current range; they are passed to the slider as ints, so 2.7
     * shows as 2 while ok still sends 2.7 until the user moves the slider.
     */
    private float low;
    private float big;
    private ScreeningApiList data;
    public SortUpdateListener sortUpdateListener;

    /**
     * Builds the filter menu with the previous choices and shows it 5 px left and 3 px below the
     * anchor's bottom-left corner.
     */
    public static ListSortMenu show(View view,
                                    Activity mContext,
                                    ScreeningApiList data,
                                    String typeName,
                                    String capacityNum,
                                    List<ScreeningApiList.StoreScreeningDTOSBean> storeScreeningDTOSBeans,
                                    float low,
                                    float big,
                                    SortUpdateListener sortUpdateListener,
                                    PopupWindow.OnDismissListener dismissListener) {
        ListSortMenu menu = new ListSortMenu(mContext,
                data,
                typeName,
                capacityNum,
                storeScreeningDTOSBeans,
                low,
                big,
                sortUpdateListener,
                dismissListener);
        //菜单相对位置弹出，这里是显示在区域的下方
        menu.showAsDropDown(view,-5, 3);

        return menu;
    }

    public ListSortMenu(Activity mContext,
                        ScreeningApiList data,
                        String typeName,
                        String capacityNum,
                        List<ScreeningApiList.StoreScreeningDTOSBean> storeScreeningDTOSBeans,
                        float low,
                        float big,
                        SortUpdateListener sortUpdateListener,
                        PopupWindow.OnDismissListener dismissListener) {
        super(mContext);
        this.typeName = typeName;
        this.capacityNum = capacityNum;
        this.storeScreeningDTOSBeans = storeScreeningDTOSBeans;
        this.low = low;
        this.big = big;
        this.data = data;
        this.sortUpdateListener = sortUpdateListener;
        this.mContext = mContext;

        //这里载入我们自定义的弹出框布局文件
        mMenuView = mContext.getLayoutInflater().inflate(R.layout.win_goods_coupon, null);

        // 设置弹出框的View
        this.setContentView(mMenuView);

        // Relies on ll_content and withoutrule being bound already; mRecy is also looked up
        // directly in the inflated view just below.
        setContentListener(ll_content);

        mRecy = mMenuView.findViewById(R.id.recy);

        //点击外部不消失
        this.setOutsideTouchable(false);
        //设置可以获取点击事件
        this.setFocusable(true);

        // Each slider move overwrites the range, so ok sends the last position the user left it
        // at.
        withoutrule.setOnRangeListener((l, b) -> {
            this.low = l;
            this.big = b;
        });


        // The option list is capped at a height equal to the screen width in pixels.
        mRecy.setMaxHeight(ScreenUtils.getScreenWidth(mContext));
        //设置弹出窗体宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 添加按键事件监听
        mMenuView.setOnKeyListener((v, keyCode, event) -> {
            // Consumes both the down and up events of the back key; the flag in closeAnimation
            // makes the second event a no-op.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeAnimation();
                return true;
            }
            return false;
        });

        isToClose = false;

        //设置recyclerview
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecy.setLayoutManager(manager);

        // The adapter gets the whole ScreeningApiList plus this menu, which it can use to read and
        // toggle the current choices.
        adapter = new ListSortAdapter(this.mContext, data, this);
        mRecy.setAdapter(adapter);

        // Pushes the initial range to the slider and draws the list from the passed-in choices.
        setDefData();


        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }

    }

    /**
     * 隐藏菜单
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @BindView(R.id.doubleslide_withoutrule)
    DoubleSlideSeekBar withoutrule;//范围滑动标尺
    @OnClick(R.id.tv_reset)
    public void reset(View view) {

        // Default range used by reset: 0 to 20.
        low = 0;
        big = 20;

        typeName = null;
        capacityNum = null;
        // Dropping the list instead of clearing it leaves the caller's list untouched; the next
        // toggle starts a new list.
        storeScreeningDTOSBeans = null;

        setDefData();
    }

    private void setDefData() {
        // The float range is cut to ints here, for example 4.9 becomes 4. postInvalidate then asks
        // the slider to redraw.
        withoutrule.setRange((int) low, (int) big);
        withoutrule.postInvalidate();

        // Rebuilds every row so highlights follow the current typeName, capacityNum and selected
        // options.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_ok)
    public void ok(View view) {
        if (sortUpdateListener != null) {
            // Sends the current choices even if nothing changed, then closes the popup.
            sortUpdateListener.sortOnClick(typeName, capacityNum, storeScreeningDTOSBeans, low, big);
        }

        dismiss();
    }

    public interface SortUpdateListener {
        void sortOnClick(String typeName, String capacityNum, List<ScreeningApiList.StoreScreeningDTOSBean> storeScreeningDTOSBeans,
                         float low, float big);
    }

    @BindView(R.id.recy)
    MaxHeightRecyclerView mRecy;
    @BindView(R.id.ll_content)
    View ll_content;
    @OnClick(R.id.view_bg)
    public void onClick(View view) {
        // Only view_bg is wired to this handler, so the early return applies only to a click
        // reported by the content panel.
        if (R.id.ll_content == view.getId()) {
           return;
        }
        closeAnimation();
    }

    /**
     * Dismisses at most once per instance; ok calls dismiss directly and does not set the flag.
     */
    public void closeAnimation() {
        if (isToClose) {
            return;
        }
        isToClose = true;
        dismiss();
    }

    //已选中则移除，否则加入
    public void setScreeningDTOS(ScreeningApiList.StoreScreeningDTOSBean selectItem) {
        // Lazily creates the list, for example after reset or when the caller passed null.
        if (storeScreeningDTOSBeans == null) {
            storeScreeningDTOSBeans = new ArrayList<>();
        }
        // Membership uses equals, so tapping an option adds it and tapping it again removes the
        // first equal entry.
        if (storeScreeningDTOSBeans.contains(selectItem)) {
            storeScreeningDTOSBeans.remove(selectItem);
        } else {
            storeScreeningDTOSBeans.add(selectItem);
        }
    }

    public boolean isCreeningDTOS(ScreeningApiList.StoreScreeningDTOSBean item) {
        // Returns false when nothing has been selected yet, including after reset.
        return storeScreeningDTOSBeans != null && storeScreeningDTOSBeans.contains(item);
    }
}
