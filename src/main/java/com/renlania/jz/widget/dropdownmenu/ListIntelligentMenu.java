/*
 * Shows a single-list picker of IntelligentList items as a full-width popup under an anchor view.
 * The adapter is given this menu, and setSelectItem is its entry point: it stores the item,
 * reports it to IntelligentListUpdateListener and dismisses. The back key and background taps go
 * through closeAnimation, whose flag lets only the first of them dismiss. The bound views are used
 * right after setContentView, so binding must have filled them by then.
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
import com.renlania.jz.bean.IntelligentList;
import com.renlania.jz.night_store_activity.adapter.IntelligentDistrictAdapter;
import com.renlania.jz.util.ScreenUtils;
import com.renlania.jz.widget.MaxHeightRecyclerView;

import java.util.List;

public class ListIntelligentMenu extends BasePopupWindow {

    private PopupWindow.OnDismissListener dismissListener;
    private View mMenuView = null;

    private Activity mContext;
    /**
     * Becomes true on the first closeAnimation call; later back presses or background taps then
     * return without dismissing.
     */
    private boolean isToClose;
    private List<IntelligentList> itemList;
    private IntelligentDistrictAdapter adapter;


    public IntelligentListUpdateListener intelligentListUpdateListener;

    /**
     * Anchors the popup 5 px left and 3 px below the anchor's bottom-left corner and returns the
     * instance so the caller can close it.
     */
    public static ListIntelligentMenu show(View view,
                                    Activity mContext,
                                    List<IntelligentList> itemList,
                                    IntelligentList selectItem,
                                    IntelligentListUpdateListener intelligentListUpdateListener,
                                    PopupWindow.OnDismissListener dismissListener) {
        ListIntelligentMenu menu = new ListIntelligentMenu(mContext, itemList, selectItem, intelligentListUpdateListener, dismissListener);
        //菜单相对位置弹出，这里是显示在区域的下方
        menu.showAsDropDown(view,-5, 3);

        return menu;
    }

    public ListIntelligentMenu(Activity mContext,
                               List<IntelligentList> itemList,
                               IntelligentList selectItem,
                               IntelligentListUpdateListener intelligentListUpdateListener,
                               PopupWindow.OnDismissListener dismissListener) {
        super(mContext);
        this.itemList = itemList;
        this.selectItem = selectItem;
        this.intelligentListUpdateListener = intelligentListUpdateListener;
        this.mContext = mContext;

        //这里载入我们自定义的弹出框布局文件
        mMenuView = mContext.getLayoutInflater().inflate(R.layout.win_intelligent, null);

        // 设置弹出框的View
        this.setContentView(mMenuView);

        // Needs ll_content already bound; the mRecy calls below have the same requirement.
        setContentListener(ll_content);

        //点击外部不消失
        this.setOutsideTouchable(false);
        //设置可以获取点击事件
        this.setFocusable(true);

        // Limits the list height to the screen width in pixels, so long lists scroll inside the
        // popup.
        mRecy.setMaxHeight(ScreenUtils.getScreenWidth(mContext));

        //设置弹出窗体宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 添加按键事件监听
        mMenuView.setOnKeyListener((v, keyCode, event) -> {
            // Consumes both the down and up events of the back key; the second call does nothing
            // because of isToClose.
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

        // The adapter holds this menu so a tapped item can come back through setSelectItem.
        adapter = new IntelligentDistrictAdapter(this.mContext, itemList, this);
        mRecy.setAdapter(adapter);


        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }

    }


    public IntelligentList selectItem;
    //选中菜单列表项
    public void setSelectItem(IntelligentList selectItem) {

        // The listener hears about the item before dismiss, so any dismiss listener runs after the
        // selection has been reported.
        this.selectItem = selectItem;

        if (intelligentListUpdateListener != null) {
            intelligentListUpdateListener.onClick(selectItem);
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

    public interface IntelligentListUpdateListener {
        void onClick(IntelligentList bean);
    }

    @BindView(R.id.recy)
    MaxHeightRecyclerView mRecy;
    @BindView(R.id.ll_content)
    View ll_content;
    @OnClick(R.id.view_bg)
    public void onClick(View view) {
        // Only view_bg triggers this handler, so the check returns early only for a click reported
        // by the content panel itself.
        if (R.id.ll_content == view.getId()) {
            return;
        }
        closeAnimation();
    }

    /**
     * Dismisses at most once per instance; setSelectItem calls dismiss directly and leaves the
     * flag untouched.
     */
    public void closeAnimation() {
        if (isToClose) {
            return;
        }
        isToClose = true;
        dismiss();
    }
}
