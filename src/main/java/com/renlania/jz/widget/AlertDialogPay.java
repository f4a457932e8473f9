/*
 * Shows a bottom sheet that offers two payment ways for one order and starts the chosen payment.
 * The constructor stores the order's contact, number, amount and remarks. builder inflates the
 * sheet, shows the amount and sends taps to onClick. A tap posts the order with a payment-way code
 * through PayOrderSender, and on success the response data goes to PayUtils to launch the matching
 * payment flow. builder must run before show, dismiss or isShowing, because those use dialog
 * without a null check.
 */
package com.renlania.jz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseOrderPayActivity;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.PayOrderSender;
import com.renlania.jz.v1.utils.PayUtils;

/**
 * 自定义对话框
 */

public class AlertDialogPay implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private View lLayout_bg;
    private ImageView iv_tip;
    private View rl_wx_pay;
    private View rl_ali_pay;
    private TextView tv_pay_price;
    private Display display;
    private String contactName;
    private String contactTel;
    private String orderNo;
    private String payAmount;
    private String remarks;

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }


    public AlertDialogPay(Context context, String contactName, String contactTel, String orderNo, String payAmount, String remarks) {
        this.context = context;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.orderNo = orderNo;
        this.payAmount = payAmount;
        this.remarks = remarks;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogPay builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_pay, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);

        tv_pay_price = view.findViewById(R.id.tv_pay_price);
        iv_tip = view.findViewById(R.id.iv_tip);
        rl_wx_pay = view.findViewById(R.id.rl_wx_pay);
        rl_ali_pay = view.findViewById(R.id.rl_ali_pay);


        // Stretches the content to the display width; the window parameters below also request
        // full width.
        view.setMinimumWidth(display.getWidth());
        iv_tip.setOnClickListener(this);
        rl_wx_pay.setOnClickListener(this);
        rl_ali_pay.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);


        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        // Anchors the sheet at the bottom-left with zero offsets, so at full width it covers the
        // bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // The amount string is shown as given; for example "88.00" appears as "¥88.00".
        tv_pay_price.setText("¥" + payAmount);


        return this;
    }


    @Override
    public void onClick(View v) {
        // The rl_ali_pay row sends way 0 and the rl_wx_pay row sends way 1. Any other clicked view
        // does nothing here.
        switch (v.getId()) {
            case R.id.rl_ali_pay:
                paySender(0);
                break;
            case R.id.rl_wx_pay:
                paySender(1);
                break;
        }
    }


    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * payWay is sent to the server and also decides how the response data is used on success.
     * context must be an Activity, because both payment calls cast it.
     */
    private void paySender(int payWay) {
        PayOrderSender payOrderSender = new PayOrderSender(contactName, contactTel, orderNo, payAmount, payWay, null, null, null, remarks);
        payOrderSender.post(context, new BaseSender.OnHttpListener() {

            @Override
            public void onSuccess(Object data) {
                switch (payWay) {
                    case 0:
                        // A null response skips the payment launch without any message.
                        if (data == null) {
                            break;
                        }
                        // data.toString() goes to the aliPay wrapper, and the outcome is handled
                        // in the subscriber. On success it shows a toast and calls
                        // BaseOrderPayActivity.paySuccessBack; on any other status it shows the
                        // result memo.
                        PayUtils.aliPay(((Activity) context), data.toString()).subscribe(result->{
                            Log.e("支付宝：", result.toString());
                            String resultStatus = result.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ToastUtils.show("支付成功");
                                BaseOrderPayActivity.paySuccessBack();
                            } else {
                                ToastUtils.show(result.getMemo());
                            }
                        });

                        break;
                    case 1:
                        if (data != null) {
                            // For way 1 this class only launches the flow; it handles no result.
                            PayUtils.wxPay(((Activity) context), data.toString());
                        }
                        break;
                }

            }

            // Failure is left to the base listener's handling. Nothing here dismisses the dialog
            // on either outcome.
            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }

        });
    }
}
