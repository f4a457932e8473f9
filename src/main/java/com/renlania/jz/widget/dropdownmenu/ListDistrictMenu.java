/*
 * Shows a two-level district picker as a full-width popup under an anchor view: the first list
 * holds the districts and the second holds the streets of the selected district. Both adapters are
 * given this menu. setClass switches the district and rebuilds the street list, and setClass2
 * reports the chosen district and street to DistrictUpdateListener and then closes the popup. The
 * back key and taps on the background both go through closeAnimation, whose flag lets only the
 * first of them dismiss. The constructor uses the @BindView fields right after setContentView, so
 * they must already be filled at that point.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.bean.DistrictList;
import com.renlania.jz.night_store_activity.adapter.ListDistrictAdapter;
import com.renlania.jz.night_store_activity.adapter.ListDistrictClassAdapter;
import com.renlania.jz.util.ScreenUtils;
import com.renlania.jz.widget.MaxHeightRecyclerView;

import java.util.List;

/**
 * 区域下拉菜单
 */
public class ListDistrictMenu extends BasePopupWindow {

    private PopupWindow.OnDismissListener dismissListener;
    private View mMenuView = null;

    private Activity mContext;
    /**
     * Set once closeAnimation has started dismissing, so repeated back presses or background taps
     * do not dismiss again.
     */
    private boolean isToClose;
    private List<DistrictList> itemList;
    private ListDistrictAdapter adapter;


    public DistrictUpdateListener districtUpdateListener;

    /**
     * Builds the menu and shows it below the anchor, shifted 5 px left and 3 px down from the
     * anchor's bottom-left corner. The caller gets the instance back so it can dismiss it later.
     */
    public static ListDistrictMenu show(View view,
                                    Activity mContext,
                                    List<DistrictList> itemList,
                                    DistrictList selectItem,
                                    DistrictList.StreetListBean selectClassItem,
                                    DistrictUpdateListener districtUpdateListener,
                                    PopupWindow.OnDismissListener dismissListener) {
        ListDistrictMenu menu = new ListDistrictMenu(mContext, itemList, selectItem, selectClassItem, districtUpdateListener, dismissListener);
        //菜单相对位置弹出，这里是显示在区域的下方
        menu.showAsDropDown(view,-5, 3);

        return menu;
    }

    /**
     * selectItem and selectClassItem are the current choices to highlight. When selectItem is
     * null, the street list is left without an adapter until a district is picked.
     */
    public ListDistrictMenu(Activity mContext,
                            List<DistrictList> itemList,
                            DistrictList selectItem,
                            DistrictList.StreetListBean selectClassItem,
                            DistrictUpdateListener districtUpdateListener,
                            PopupWindow.OnDismissListener dismissListener) {
        super(mContext);
        this.itemList = itemList;
        this.selectItem = selectItem;
        this.selectClassItem = selectClassItem;
        this.districtUpdateListener = districtUpdateListener;
        this.mContext = mContext;

        //这里载入我们自定义的弹出框布局文件
        mMenuView = mContext.getLayoutInflater().inflate(R.layout.win_district, null);

        // 设置弹出框的View
        this.setContentView(mMenuView);

        // This relies on ll_content already being bound; if it were still null, this call and the
        // mRecy calls below would get an unbound view.
        setContentListener(ll_content);

        //点击外部不消失
        this.setOutsideTouchable(false);
        //设置可以获取点击事件
        this.setFocusable(true);

        // Caps the district list at a height equal to the screen width in pixels, so a long list
        // scrolls inside the popup instead of stretching it.
        mRecy.setMaxHeight(ScreenUtils.getScreenWidth(mContext));

        //设置弹出窗体宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 添加按键事件监听
        mMenuView.setOnKeyListener((v, keyCode, event) -> {
            // Returns true for both the down and up events of the back key so it never reaches the
            // activity; the second call is a no-op because of isToClose.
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

        // The adapter holds this menu so a tapped district can be passed back through setClass.
        adapter = new ListDistrictAdapter(this.mContext, itemList, this);
        mRecy.setAdapter(adapter);

        // 二级分类
        showClass2();


        // A null listener simply leaves the popup without a dismiss callback.
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }

    }

    public DistrictList selectItem;
    /**
     * Ignores a tap on the district that is already selected: TextUtils.equals compares the ids,
     * with two null ids counting as equal. For example, if the current id is "3", tapping "3" does
     * nothing, while tapping "5" clears the street choice, shows district 5's streets and
     * refreshes the first list so its highlight moves. The argument must not be null, because
     * getId is called on it.
     */
    public void setClass(DistrictList selectItem) {
        if (this.selectItem != null &&
                TextUtils.equals(this.selectItem.getId(), selectItem.getId())) {
            return;
        }
        this.selectItem = selectItem;
        selectClassItem = null;
        showClass2();
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the second list's layout manager and adapter with new ones built on selectItem's
     * street list. With no district selected it returns, leaving whatever the second list already
     * shows.
     */
    private void showClass2() {
        if (selectItem == null) {
            return;
        }
        //设置recyclerview
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecy2.setLayoutManager(manager);
        listDistrictClassAdapter = new ListDistrictClassAdapter(this.mContext, selectItem.getStreetList(), this);
        mRecy2.setAdapter(listDistrictClassAdapter);
    }

    private ListDistrictClassAdapter listDistrictClassAdapter;

    public DistrictList.StreetListBean selectClassItem;
    //选中二级菜单列表项
    public void setClass2(DistrictList.StreetListBean bean) {

        // The listener receives the pair before dismiss runs, so a dismiss listener sees the
        // selection already reported.
        this.selectClassItem = bean;

        if (districtUpdateListener != null) {
            districtUpdateListener.onClick(selectItem, selectClassItem);
        }
        dismiss();
    }

    /**
     * 隐藏菜单
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called with the district and the street the user picked in the second list.
     */
    public interface DistrictUpdateListener {
        void onClick(DistrictList district, DistrictList.StreetListBean selectClassItem);
    }

    @BindView(R.id.recy)
    MaxHeightRecyclerView mRecy;
    @BindView(R.id.recy_2)
    MaxHeightRecyclerView mRecy2;
    @BindView(R.id.ll_content)
    View ll_content;
    @OnClick(R.id.view_bg)
    public void onClick(View view) {
        // Only view_bg is bound to this handler, so the id check returns early only if the click
        // comes from the content panel itself.
        if (R.id.ll_content == view.getId()) {
           return;
        }
        closeAnimation();
    }

    /**
     * Closes at most once per menu instance; setClass2 dismisses directly and does not set the
     * flag.
     */
    public void closeAnimation() {
        if (isToClose) {
            return;
        }
        isToClose = true;
        dismiss();
    }

}
