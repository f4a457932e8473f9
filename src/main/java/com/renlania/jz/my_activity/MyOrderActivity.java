/*
 * Shows the user's orders in five tabs, each a MyOrderFragment for one order status, with a
 * ViewPager2 under a TabLayout. Tab labels get a count suffix from getOrderListCount, fetched at
 * start and again whenever a REFRESH_ORDER_LIST or REFRESH_ORDER event arrives. Pressing enter or
 * search in the search box posts an OrderSearchEvent for the status of the visible page.
 * initTabLayout must run before getOrderCount so the tabs exist when the counts come back.
 */
package com.renlania.jz.my_activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.my_activity.fragment.MyOrderFragment;
import com.renlania.jz.v1.entity.req.EmptyReq;
import com.renlania.jz.v1.entity.resp.OrderListCountBean;
import com.renlania.jz.v1.entity.resp.OrderListCountBeanItem;
import com.renlania.jz.v1.event.BaseEvent;
import com.renlania.jz.v1.event.OrderSearchEvent;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;
import com.renlania.jz.v1.utils.KeyInputManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderActivity extends BaseActivity{

    @BindView(R.id.my_order_return_iv)
    ImageView my_order_return_iv;

    @BindView(R.id.tab_layout_my_order)
    TabLayout tabLayout;

    @BindView(R.id.view_pager_my_order)
    ViewPager2 viewPagerView;

    /**
     * Tab order here fixes page positions, while the status codes come from the switch in
     * initTabLayout, so 待付款 is position 1 but status 2.
     */
    private String[] tabs = {"全部", "待付款", "进行中", "已完成", "已作废"};

    /**
     * Filled once in initTabLayout; index i is page i, which the search listener relies on to find
     * the visible fragment.
     */
    private List<MyOrderFragment> myOrderFragments = new ArrayList<>();

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_order;
    }

    private int type = 0;

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", type);

        initTabLayout();

        edtSearch.setOnKeyListener((v, keyCode, event) -> {
            // Reacting to ACTION_DOWN only means one press posts a single search rather than one
            // for down and one for up.
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The event carries the current page's status type and the raw text. Returning false
                // lets the key continue to normal handling.
                EventBus.getDefault().post(new OrderSearchEvent(myOrderFragments.get(viewPagerView.getCurrentItem()).getArguments().getInt("type"), edtSearch.getText().toString()));
                KeyInputManager.hideInput(this, getWindow());
            }
            return false;
        });

        getOrderCount();
    }

    private void getOrderCount() {
        HttpUtils.getOrderListCount(new EmptyReq(), new OnResponseListener<OrderListCountBean>() {
            @Override
            public void onSuccess(OrderListCountBean orderListCountBean, String s) {
                // Each label is rebuilt from the bare tabs[i], so repeated refreshes replace the
                // suffix instead of stacking it; e.g. status 2 with count 120 gives 待付款(99+), and
                // count 5 gives 待付款(5). Tabs whose count is 0 are left unchanged.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (getOrderStatusCount(tabs[i], orderListCountBean) > 0) {
                        String temp = getOrderStatusCount(tabs[i], orderListCountBean) > 99 ? "99+" : "" + getOrderStatusCount(tabs[i], orderListCountBean);
                        tabLayout.getTabAt(i).setText(tabs[i] + "(" + temp + ")");
                    }
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onTokenRefresh() {

            }
        });
    }

    private int getOrderStatusCount(String status, OrderListCountBean countBean) {
        int temp;
        // The label is mapped back to its status code with contains, matching the codes used in
        // initTabLayout.
        if (status.contains("全部")) {
            temp = 0;
        } else if (status.contains("进行中")) {
            temp = 1;
        } else if (status.contains("待付款")) {
            temp = 2;
        } else if (status.contains("已完成")) {
            temp = 3;
        } else if (status.contains("已作废")) {
            temp = 4;
        } else {
            temp = 0;
        }

        // Returns the count of the first item whose status matches, and 0 when the response has no
        // entry for that status.
        for (OrderListCountBeanItem s : countBean) {
            if (s.getStatus() == temp) {
                return s.getCount();
            }
        }

        return 0;
    }

    @OnClick({R.id.my_order_return_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_order_return_iv:
                finish();
                break;
        }
    }


    /**
     * 初始化 tab
     */
    private void initTabLayout() {

        for (int i = 0; i < tabs.length; i++) {
            // 各 tab 对应的订单状态
            int orderType;
            switch (tabs[i]) {
                case "全部":
                    orderType = 0;
                    break;
                case "待付款":
                    orderType = 2;
                    break;
                case "进行中":
                    orderType = 1;
                    break;
                case "已完成":
                    orderType = 3;
                    break;
                case "已作废":
                    orderType = 4;
                    break;
                default:
                    orderType = 0;
                    break;
            }

            myOrderFragments.add(MyOrderFragment.newInstance(tabs[i], orderType));
        }

        // With the limit equal to the tab count, all five pages stay within the offscreen range
        // once created.
        viewPagerView.setOffscreenPageLimit(tabs.length);
        // The adapter hands back the prebuilt instances from myOrderFragments instead of creating
        // new ones per position.
        viewPagerView.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                return myOrderFragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return myOrderFragments.get(position);
            }
        });



        // The mediator names every tab from tabs; count suffixes are applied later by
        // getOrderCount.
        new TabLayoutMediator(tabLayout, viewPagerView, true, (tab, position) -> tab.setText(tabs[position])).attach();

        // The extra is used as a page position, not a status: type 2 opens the third tab, 进行中,
        // while 0 or less keeps the first.
        int t = getIntent().getIntExtra("type", 0);
        if (t > 0) {
            viewPagerView.setCurrentItem(t, false);
        }
    }

    @Override
    public void handleMessageEvent(int message) {
        if (message == BaseEvent.REFRESH_ORDER_LIST || message == BaseEvent.REFRESH_ORDER) getOrderCount();
    }
}
