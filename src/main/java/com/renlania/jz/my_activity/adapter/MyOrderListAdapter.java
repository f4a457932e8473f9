/*
 * Shows a list of orders as cards, each with the store name, a price breakdown, a status line and
 * a nested list of up to four goods. Each bind picks status text, colour, button image and view
 * visibility from the order status code. For an order waiting for payment, it starts a countdown
 * to the order's end time. Timers are kept in countDownCounters, so rebinding a recycled card
 * cancels the timer it was running. When a countdown ends, it marks the order closed and asks for
 * a partial redraw with the "order_close" payload, which the three-argument onBindViewHolder
 * handles.
 */
package com.renlania.jz.my_activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.bean.MyOrderListBean;
import com.renlania.jz.tabmanagersolution.MyViewHolder;
import com.renlania.jz.tabmanagersolution.RecycleViewDivider;
import com.renlania.jz.v1.base.adapter.OnItemClickListener;
import com.renlania.jz.v1.utils.NumberUtil;
import com.renlania.jz.v1.utils.TextMatchUtil;
import com.renlania.jz.v1.utils.TimeFormatUtil;

import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.OrderViewHolder> {

    // running payment countdowns, keyed by the hash of the view they update
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    /**
     * Set by setData as the caller's own list. addData appends to this same list, so it must be
     * mutable and already set.
     */
    private List<MyOrderListBean.OrderItemBean> orderItemBeans;

    private Context context;

    /**
     * Leaves orderItemBeans null, so getItemCount is 0 until setData is called.
     */
    public MyOrderListAdapter(Context context, OnItemClickListener<MyOrderListBean.OrderItemBean> orderItemClickListener) {
        this.context = context;
        this.listener = orderItemClickListener;
    }

    public static class OrderViewHolder extends MyViewHolder {
        @BindView(R.id.tv_trading_hour)
        TextView tv_trading_hour;
        @BindView(R.id.iv_delete_order)
        ImageView iv_delete_order;
        @BindView(R.id.my_order_evaluate_btn_iv)
        ImageView my_order_evaluate_btn_iv;
        @BindView(R.id.rl_booze)
        RecyclerView rl_booze;
        @BindView(R.id.store_name_tv)
        TextView store_name_tv;
        @BindView(R.id.tv_deal_state)
        TextView tv_deal_state;
        @BindView(R.id.tv_total_price)
        TextView tv_total_price;
        @BindView(R.id.tv_special_offers)
        TextView tv_special_offers;
        @BindView(R.id.tv_actual_payment)
        TextView tv_actual_payment;

        @BindView(R.id.tv_discount_coupon)
        TextView tv_discount_coupon;

        @BindView(R.id.layout_discount)
        RelativeLayout layoutDiscount;

        @BindView(R.id.layout_special)
        RelativeLayout layoutSpecial;

        View view;

        public OrderViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent, the layout's root width and height attributes are not applied. The
        // layout manager's defaults are used when the card is attached.
        View view = View.inflate(context, R.layout.my_order_fragment, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {

        MyOrderListBean.OrderItemBean orderItemBean = orderItemBeans.get(position);

        // Builds a fresh goods adapter and layout manager on every bind, so a recycled card never
        // shows the previous order's goods.
        MyOrderGoodsAdapter nearbyStoreRecycleViewAdapter = new MyOrderGoodsAdapter(context, orderItemBean.getGoodsList());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        holder.rl_booze.setLayoutManager(linearLayoutManager);
        // Recycled cards keep their decorations, so the divider is added only on a card's first
        // bind; otherwise each rebind would stack another divider.
        if (holder.rl_booze.getItemDecorationCount() == 0) {
            holder.rl_booze.addItemDecoration(new RecycleViewDivider(context, 0, 1, Color.parseColor("#2C304B")));
        }

        holder.rl_booze.setAdapter(nearbyStoreRecycleViewAdapter);

        holder.store_name_tv.setText(orderItemBean.getStoreName());
        holder.tv_total_price.setText("￥"+NumberUtil.decimalFormatTwo(orderItemBean.getPayableAmount().doubleValue()));
        holder.tv_special_offers.setText("￥"+NumberUtil.decimalFormatTwo(orderItemBean.getDiscountFee().doubleValue()));

        String s = NumberUtil.decimalFormatTwo(orderItemBean.getOrderAmount().doubleValue());
        holder.tv_actual_payment.setText(TextMatchUtil.matcherSearchText(Color.parseColor("#EF5954"), "￥"+s, "￥", 0.6f, 0));
        holder.tv_discount_coupon.setText("￥"+NumberUtil.decimalFormatTwo(orderItemBean.getCouponAmount().doubleValue()));

        // A coupon amount of 0.00 hides the coupon row, and 5.00 shows it. The special-offer row
        // below follows the same rule for the discount fee.
        holder.layoutDiscount.setVisibility(orderItemBean.getCouponAmount().doubleValue()>0? View.VISIBLE : View.GONE);
        holder.layoutSpecial.setVisibility(orderItemBean.getDiscountFee().doubleValue()>0? View.VISIBLE : View.GONE);

        // Runs before the status switch so that a recycled card whose text view was counting down
        // for another order stops writing to it. The cancelled timer stays in the map until a new
        // one replaces it.
        CountDownTimer countDownTimer = countDownCounters.get(holder.tv_trading_hour.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        int orderStatus = orderItemBean.getOrderStatus();

        boolean isComment =  orderItemBean.isIsComment();

        // Status codes other than 1 to 5 match no case. The status views then keep whatever the
        // previous bind of this recycled card set.
        switch (orderStatus) {
            case 5:  //待商家接单
                holder.tv_deal_state.setText("等待商家接单");
                holder.tv_deal_state.setTextColor(Color.parseColor("#FACE15"));
                holder.my_order_evaluate_btn_iv.setImageResource(R.drawable.look_order_btn);
                holder.iv_delete_order.setVisibility(View.INVISIBLE);
                holder.my_order_evaluate_btn_iv.setVisibility(View.VISIBLE);
                holder.tv_trading_hour.setVisibility(View.GONE);
                break;
            case 3:  //交易成功
                holder.tv_deal_state.setText("交易成功");
                holder.tv_deal_state.setTextColor(Color.parseColor("#FFFFFF"));
                if(!isComment) {
                    holder.my_order_evaluate_btn_iv.setImageResource(R.drawable.my_order_evaluate_btn);
                } else {
                    holder.my_order_evaluate_btn_iv.setImageResource(R.drawable.my_order_evaluate_ok);
                }
                holder.iv_delete_order.setVisibility(View.VISIBLE);
                holder.my_order_evaluate_btn_iv.setVisibility(View.VISIBLE);
                holder.tv_trading_hour.setVisibility(View.GONE);
                break;
            case 2: //等待支付
                holder.tv_deal_state.setText("等待支付");
                holder.tv_deal_state.setTextColor(Color.parseColor("#EF5954"));
                holder.my_order_evaluate_btn_iv.setImageResource(R.drawable.immediate_payment);
                holder.my_order_evaluate_btn_iv.setVisibility(View.VISIBLE);
                holder.iv_delete_order.setVisibility(View.VISIBLE);
                holder.tv_trading_hour.setVisibility(View.VISIBLE);
                // The time view is made visible first, because setCountDownTimer fills it only
                // when time remains.
                setCountDownTimer(holder,  orderItemBean, position);

                break;

            case 4: //交易关闭
                holder.tv_deal_state.setText("交易关闭");
                holder.tv_deal_state.setTextColor(Color.parseColor("#FFFFFF"));
                holder.my_order_evaluate_btn_iv.setImageResource(R.drawable.add_to_shopping_cart);
                holder.iv_delete_order.setVisibility(View.VISIBLE);
                holder.my_order_evaluate_btn_iv.setVisibility(View.GONE);
                holder.tv_trading_hour.setVisibility(View.VISIBLE);
                // For a closed order, the time view shows the close reason instead of a countdown.
                holder.tv_trading_hour.setText(orderItemBean.getClosedReason());

                break;
            case 1: //待使用
                holder.tv_deal_state.setText("等待使用");
                holder.tv_deal_state.setTextColor(Color.parseColor("#FACE15"));
                holder.my_order_evaluate_btn_iv.setImageResource(R.drawable.look_order_btn);
                holder.iv_delete_order.setVisibility(View.INVISIBLE);
                holder.my_order_evaluate_btn_iv.setVisibility(View.VISIBLE);
                holder.tv_trading_hour.setVisibility(View.GONE);
                break;
        }

        // Every click target reports through the same listener with the same order and position.
        // The listener tells them apart by the view it receives.
        holder.store_name_tv.setOnClickListener(v -> {
                listener.onItemClick(v, orderItemBean, position);
        });

        holder.iv_delete_order.setOnClickListener(v -> {
            listener.onItemClick(v, orderItemBean, position);
        });

        holder.my_order_evaluate_btn_iv.setOnClickListener(v -> {
            // Passes the button itself, which is the same view as v.
            listener.onItemClick(holder.my_order_evaluate_btn_iv, orderItemBean, position);
        });

        // A click on any goods row is forwarded as a click on the whole card for this order. The
        // goods entry and its position are dropped.
        nearbyStoreRecycleViewAdapter.setOnItemClickListener((view, goods, position1) -> {
            listener.onItemClick(holder.itemView, orderItemBean, position);
        });

        holder.itemView.setOnClickListener(v -> {
            listener.onItemClick(holder.itemView, orderItemBean, position);
        });
    }

    /**
     * Starts a one-second countdown on the card's time view until the order's end time, and
     * registers the timer under that view's hash so the next bind can cancel it.
     */
    private void setCountDownTimer(OrderViewHolder holder, MyOrderListBean.OrderItemBean orderItem, int position) {
        // endTime is read as a millisecond timestamp string. An empty string becomes 0, which
        // gives a negative remainder, so no timer starts. Text that is not a number throws
        // NumberFormatException.
        long closeTime = orderItem.getEndTime().isEmpty() ? 0 : Long.parseLong(orderItem.getEndTime());
        long current = System.currentTimeMillis();
        long timeRemaining = closeTime - current;
        // If the end time has passed, no timer starts and tv_trading_hour is cleared.
        if (timeRemaining > 0) {
            // For example, an end time 90000 ms from now gives a 90000 ms timer that ticks roughly
            // 90 times, once per 1000 ms.
            CountDownTimer countDownTimer = new CountDownTimer(timeRemaining, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Text is rebuilt from millisUntilFinished on each tick, so it always shows
                    // the time left rather than a running decrement.
                    holder.tv_trading_hour.setText("交易倒计时 剩余" + TimeFormatUtil.countDownTimeHMS(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // On expiry the bean itself is marked closed. The "order_close" payload then
                    // redraws only the status views, at the order's current position in the list.
                    orderItem.setClosedReason("订单超时");
                    orderItem.setOrderStatus(4);
                    // The position captured at bind time may be stale after removals, so the order
                    // is looked up again. It gives -1 if setData or removeItem has dropped the
                    // order, and then nothing is redrawn.
                    int index = orderItemBeans.indexOf(orderItem);
                    if (index >= 0) {
                        notifyItemChanged(index, "order_close");
                    }
                }
            };
            countDownTimer.start();
            // Keyed by the time view's hash, which stays the same for as long as the holder is
            // reused. The next bind of this card will therefore find and cancel this timer.
            countDownCounters.put(holder.tv_trading_hour.hashCode(), countDownTimer);
        } else {
            holder.tv_trading_hour.setText("");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. A non-empty payload list whose first entry is not
        // "order_close" changes nothing and does not fall back to a full bind.
        if (payloads.size() > 0) {
            if (payloads.get(0).toString().equals("order_close")) {
                MyOrderListBean.OrderItemBean orderItemBean = orderItemBeans.get(position);
                holder.tv_deal_state.setText("交易关闭");
                // Uses #FF3636 for the closed state, while a full bind of status 4 uses #FFFFFF.
                holder.tv_deal_state.setTextColor(Color.parseColor("#FF3636"));
                holder.my_order_evaluate_btn_iv.setImageResource(R.drawable.add_to_shopping_cart);
                holder.my_order_evaluate_btn_iv.setVisibility(View.GONE);
                // Delete button and time view visibility are left as the waiting-for-payment bind
                // set them, which is visible.
                holder.tv_trading_hour.setText(orderItemBean.getClosedReason());
            }
        } else {
            // An empty payload list means a full rebind.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return orderItemBeans == null ? 0 : orderItemBeans.size();
    }

    public void addData(List<MyOrderListBean.OrderItemBean> list) {
        // Requires setData to have supplied a mutable list first, because there is no null check
        // here. The whole list is then redrawn.
        orderItemBeans.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<MyOrderListBean.OrderItemBean> list) {
        this.orderItemBeans = list;
        notifyDataSetChanged();
    }

    private OnItemClickListener<MyOrderListBean.OrderItemBean> listener;

    /**
     * Removes only the first order whose orderNo matches; later duplicates stay. Nothing happens
     * when the data are unset or no order matches.
     */
    public void removeItem(String orderNo) {
        if (orderItemBeans == null) {
            return;
        }
        int position = -1;
        for (int i = 0; i < orderItemBeans.size(); i++) {
            if (orderItemBeans.get(i).getOrderNo().equals(orderNo)) {
                orderItemBeans.remove(i);
                position = i;
                break;
            }
        }
        if (position == -1) {
            return;
        }
        notifyItemRemoved(position);
        if (position != orderItemBeans.size()) { // 如果移除的是最后一个，忽略
            // The remaining cards' click lambdas captured their old positions, so they are
            // rebound. For example, with five orders, removing index 2 leaves four, and positions
            // 2 and 3 are refreshed.
            notifyItemRangeChanged(position, orderItemBeans.size() - position);
        }
    }
}
