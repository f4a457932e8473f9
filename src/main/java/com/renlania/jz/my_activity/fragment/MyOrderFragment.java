/*
 * Shows one category of orders, chosen by the type argument, as a paged list. init reads type,
 * wires pull-to-refresh and load-more to the shared currentPage counter, then calls loadData,
 * which posts type, page and storeName and either replaces or extends the adapter's rows. Row
 * clicks open a delete confirmation, order detail, comment or store screens, and a confirmed
 * delete removes the row only after the server reports success. Refresh events and search events
 * for the same type reload from page 1.
 */
package com.renlania.jz.my_activity.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseFragment;
import com.renlania.jz.bean.MyOrderListBean;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.DeleteOrderSender;
import com.renlania.jz.httpUtils.httpSender.MyOrderListSender;
import com.renlania.jz.my_activity.adapter.MyOrderListAdapter;
import com.renlania.jz.night_store_activity.StoreDetailActivity;
import com.renlania.jz.util.DisplayUtils;
import com.renlania.jz.v1.base.OnDialogListener;
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration;
import com.renlania.jz.v1.event.BaseEvent;
import com.renlania.jz.v1.event.OrderSearchEvent;
import com.renlania.jz.v1.ui.comment.PublishOrderCommentActivity;
import com.renlania.jz.v1.ui.order.OrderDetailActivity;
import com.renlania.jz.v1.widget.CommonTipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import org.greenrobot.eventbus.Subscribe;

public class MyOrderFragment extends BaseFragment {
    @BindView(R.id.page_ll)
    LoadingLayout loadingLayout;
    @BindView(R.id.rlv_order)
    public RecyclerView rlvOrder;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * The page is 1-based and shared by refresh, load-more and search; load-more raises it before
     * the request, and a failure lowers it again.
     */
    private int currentPage = 1;
    /**
     * Besides selecting which orders are requested, type decides which OrderSearchEvent this
     * fragment answers.
     */
    private int type = 0;
    /**
     * The last search text is kept, so later refreshes and load-more requests stay filtered by it.
     */
    private String storeName = "";
    private MyOrderListAdapter orderAdapter;
    private CommonTipDialog<MyOrderListBean.OrderItemBean> deleteDialog;

    public static MyOrderFragment newInstance(String label, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putInt("type", type);
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // getArguments() must be set, as newInstance does, or this line throws; a missing "type"
        // key falls back to 0.
        type = getArguments().getInt("type", 0);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            loadData();
        });
        // Example: on page 2 a load-more asks for page 3, and if that request fails onFailure
        // returns the counter to 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            currentPage++;
            loadData();
        });
        initAdapter();
        initDialog();
        // The adapter and dialog are created before the first request, because its callback and
        // the row clicks use them.
        loadData();
    }

    private void loadData() {
        new MyOrderListSender(type, currentPage, storeName).post(mActivity, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object t) {
                // A result of any other type is ignored and leaves the list unchanged.
                if (t instanceof MyOrderListBean) {
                    MyOrderListBean listBean = (MyOrderListBean) t;
                    setRefreshState(refreshLayout, currentPage, listBean.getTotalPage());
                    // Page 1 replaces the whole list and switches the loading layout to empty or
                    // success; later pages only append rows.
                    if (currentPage == 1) {
                        setLoadingState(loadingLayout, listBean.getList().isEmpty() ? LoadingLayout.TYPE_EMPTY : LoadingLayout.TYPE_SUCCESS);
                        orderAdapter.setData(listBean.getList());
                    } else {
                        orderAdapter.addData(listBean.getList());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Undoes the load-more increment, so the next load-more requests the same page
                // again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Both indicators are finished because this callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private void initDialog() {
        // The item passed to setData when the dialog is shown is the one handed back to onConfirm.
        deleteDialog = new CommonTipDialog(mActivity, new OnDialogListener<MyOrderListBean.OrderItemBean>() {
            @Override
            public void onConfirm(String action, MyOrderListBean.OrderItemBean data) {
                deleteOrder(data.getOrderNo());
            }

            @Override
            public void onCancel(String action, String data) {

            }
        });
    }

    private void initAdapter() {
        rlvOrder.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rlvOrder.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DisplayUtils.dp2px(mActivity, 12.0F), 0));
        // The click handler switches on the clicked view's id; any view not listed, such as the
        // row itself, opens the order detail.
        orderAdapter = new MyOrderListAdapter(mActivity, (view, data, pos) -> {
            switch (view.getId()) {
                case R.id.iv_delete_order: //删除订单
                    if (deleteDialog != null)
                        deleteDialog.setData("delete", "", "确定删除吗？", data, "取消", "确认")
                                .show();
                    break;
                case R.id.my_order_evaluate_btn_iv://评价
                    // Statuses 1, 5 and 2 open the order detail; status 3 opens the comment screen
                    // only if no comment exists yet; any other status does nothing.
                    if (data.getOrderStatus() == 1 || data.getOrderStatus() == 5 || data.getOrderStatus() == 2) {
                        Bundle arg = new Bundle();
                        arg.putString("orderNo", data.getOrderNo());
                        OrderDetailActivity.launch(mActivity, arg);
                    } else if (data.getOrderStatus() == 3 && !data.isComment()) {
                        PublishOrderCommentActivity.Companion.launch(mActivity, data.getOrderNo(), data.getStoreId());
                    }
                    break;
                case R.id.store_name_tv:  //门店详情
                    StoreDetailActivity.launch(mActivity, data.getStoreId());
                    break;
                default:
                    Bundle arg = new Bundle();
                    arg.putString("orderNo", data.getOrderNo());
                    OrderDetailActivity.launch(mActivity, arg);
                    break;
            }
        });
        rlvOrder.setAdapter(orderAdapter);
    }

    private void deleteOrder(String orderNo) {
        new DeleteOrderSender(orderNo).post(mContext, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object t) {
                ToastUtils.show("删除成功");
                // The row is removed locally only after the server succeeds; a failed delete is
                // silent and leaves the list as it is.
                orderAdapter.removeItem(orderNo);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void handleMessageEvent(int msg) {
        // autoRefresh goes through the refresh listener set in init, so the page resets to 1 and
        // the current storeName filter is kept.
        if (msg == BaseEvent.REFRESH_ORDER_LIST || msg == BaseEvent.REFRESH_ORDER) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe
    public void onSearchEvent(OrderSearchEvent event) {
        // Several order fragments can receive the same event, so only the one whose type matches
        // takes the search text and reloads from page 1.
        if (event.getType() == type) {
            storeName = event.getSearch();
            currentPage = 1;
            loadData();
        }
    }
}
