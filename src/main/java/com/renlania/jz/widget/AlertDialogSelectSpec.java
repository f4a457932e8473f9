/*
 * Shows a centered dialog where the user picks one SKU of a Goods from a three-column grid and
 * changes its cart quantity by one through SetCartSender. Callers chain builder() and the optional
 * setters, then call showData(goods) and show(); builder() must come first because it assigns
 * every view and the dialog. The chosen Sku is kept both in selectSpec and on the Goods. Each
 * successful cart request updates both counts, redraws the quantity area and the selected-spec
 * summary, and posts refresh events on the bus.
 */
package com.renlania.jz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.bean.Goods;
import com.renlania.jz.bean.Sku;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.SetCartSender;
import com.renlania.jz.httpUtils.rxbus.MBusHelper;
import com.renlania.jz.httpUtils.rxbus.MBusUtil;
import com.renlania.jz.night_store_activity.adapter.SpecItemAdapter;
import com.renlania.jz.util.DisplayUtils;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration;
import com.renlania.jz.v1.utils.NumberUtil;
import com.renlania.jz.v1.utils.TextMatchUtil;

public class AlertDialogSelectSpec {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView tv_single_price;
    private Display display;
    private TextView tv_num;
    private RecyclerView rlvSpec;
    private View iv_add_cart;
    private LinearLayout layout_add_cart;
    private View rl_num;
    private TextView tv_single_origin;//单价原价
    private TextView tv_goods_name;
    private ImageView ivGoodImg;
    private Goods goods;
    /**
     * Currently chosen SKU, read by the price labels, the quantity area and the cart requests;
     * while it is null the cart buttons only show a toast.
     */
    private Sku selectSpec;
    private SelectListener selectListener;
    private TextView tv_select_spec;

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public AlertDialogSelectSpec setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public AlertDialogSelectSpec(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogSelectSpec builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dia_select_spec, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        tv_select_spec = view.findViewById(R.id.tv_select_spec);
        tv_single_price = view.findViewById(R.id.tv_single_price);
        tv_num = view.findViewById(R.id.tv_num);
        rlvSpec = view.findViewById(R.id.rlvSpec);
        rl_num = view.findViewById(R.id.rl_num);
        View btnToStore = view.findViewById(R.id.btnToStore);
        View btnNewSelect = view.findViewById(R.id.btnNewSelect);
        iv_add_cart = view.findViewById(R.id.iv_add_cart);
        layout_add_cart = view.findViewById(R.id.layout_add_cart);
        tv_single_origin = view.findViewById(R.id.tv_single_origin);
        tv_goods_name = view.findViewById(R.id.tv_goods_name);
        ivGoodImg = view.findViewById(R.id.ivGoodImg);
        View btnClose = view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogAlphaStyle);
        // Once the view is the dialog's content, the background is set to 80% of the display width
        // with wrapping height, for example a 1080 px wide display gives 864 px.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

        // Notifies the listener, then requests a decrement of one; the listener fires even with no
        // SKU chosen, because that check lives in setCartNum.
        btnToStore.setOnClickListener(v -> {
            if (selectListener!=null) {
                selectListener.toStoreSelect();
            }
            setCartNum(false);

        });

        // This button and iv_add_cart share one path: notify newSelect, then request an increment
        // of one.
        btnNewSelect.setOnClickListener(v -> {
            if (selectListener!=null) {
                selectListener.newSelect();
            }
            setCartNum(true);
        });
        iv_add_cart.setOnClickListener(v -> {
            if (selectListener!=null) {
                selectListener.newSelect();
            }
            setCartNum(true);
        });

        return this;
    }

    private void showSpecList( ) {
        selectSpec = goods.getSelectSpec();
        if (goods == null || goods.getSkuList().isEmpty() ) return;
        // Preselects the first SKU only when the Goods already has a positive count; otherwise
        // selectSpec stays null until the user taps a cell.
        if (selectSpec==null&&goods.getNumber()>0) {
            selectSpec = goods.getSkuList().get(0);
        }
        SpecItemAdapter sia = new SpecItemAdapter(context, goods.getSkuList(),selectSpec);
        // Tapping a cell stores the choice on both this dialog and the Goods, then refreshes the
        // summary, the quantity area and the prices.
        sia.setListener(selectSpec -> {
            this.selectSpec = selectSpec;
            goods.setSelectSpec(selectSpec);
            showTotalPrice();
            showAddCarBtn();
            setSelectPrice();
        });
        rlvSpec.setLayoutManager(new GridLayoutManager(context, 3));
        int space = DisplayUtils.dp2px(context, 12f);
        // The spacing decoration is added only once, so calling showData again does not stack
        // extra 12 dp gaps.
        if (rlvSpec.getItemDecorationCount() == 0) {
            rlvSpec.addItemDecoration(new SpaceItemDecoration(0, space, 0, space, 0));
        }
        rlvSpec.setAdapter(sia);
    }

    private void setSelectPrice() {
        if (selectSpec != null) {
            // Prices are formatted to two decimals after a yuan sign; for the present price the
            // sign and 0.6f are passed to TextMatchUtil, while the original price is plain text.
            tv_single_price.setText(TextMatchUtil.matcherTextSize("￥"+NumberUtil.decimalFormatTwo(selectSpec.getPresentPrice()),"￥",0.6f,0));
            tv_single_origin.setText("￥" + NumberUtil.decimalFormatTwo(selectSpec.getOriginalPrice()));
            tv_single_origin.getPaint().setFlags(tv_single_origin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
    }

    private void setCartNum(boolean isAdd) {
        if (selectSpec==null) {
            ToastUtils.show("请先选择规格");
            return;
        }
        // The request carries the direction, the Goods and the chosen SKU; local counts change
        // only in onSuccess, so a failed request leaves the display as it was.
        new SetCartSender(isAdd, goods, selectSpec).post(context, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (isAdd) {
                    goods.setNumber(goods.getNumber() + 1);
                    selectSpec.setNumber(selectSpec.getNumber()+1);
                } else {
                    goods.setNumber(goods.getNumber() - 1);
                    selectSpec.setNumber(selectSpec.getNumber()-1);
                }
                showTotalPrice();
                showAddCarBtn();
                // Two bus posts let other screens reload the cart, one of them keyed by this SKU's
                // code.
                MBusHelper.post(MBusHelper.REFRESH_CART_CHANGE_NETWORD);
                MBusUtil.refreshCartChange(selectSpec.getSkuCode());
            }

            @Override
            public void getCode(int backCode, String errorMsg) {
                // Back code 700 sends the user to login; other codes are not handled here.
                if (backCode==700) {
                    UserShareUtil.login(context);
                }
            }
        });
    }

    /**
     * The order matters: showSpecList sets selectSpec before the quantity area and the prices read
     * it.
     */
    public void showData(Goods goods) {
        this.goods = goods;
        tv_goods_name.setText(goods.getName());
        MyGlide.showImage(context, ivGoodImg, goods.getListPicture());
        showSpecList();
        showAddCarBtn();
        setSelectPrice();
        showTotalPrice();
    }

    public AlertDialogSelectSpec setCancelable(boolean b) {
        dialog.setCancelable(b);
        return this;
    }

    public AlertDialogSelectSpec setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogSelectSpec setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.dialog.setOnKeyListener(onKeyListener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Switches the window to TYPE_SYSTEM_ALERT; needs builder() first, and on Android this window
     * type needs the system alert window permission.
     */
    public AlertDialogSelectSpec setType() {
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return this;
    }

    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }


    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showAddCarBtn() {
        // A positive count on the chosen SKU shows the counter with that number and hides the add
        // button; no selection or a zero count shows the add button instead.
        if (selectSpec!=null&& selectSpec.getNumber() > 0) {
            rl_num.setVisibility(View.VISIBLE);
            tv_num.setText(selectSpec.getNumber() + "");
            layout_add_cart.setVisibility(View.GONE);
        } else {
            rl_num.setVisibility(View.GONE);
            layout_add_cart.setVisibility(View.VISIBLE);
        }
    }

    private void showTotalPrice() {
        // Builds a comma-joined list of the names of every SKU with a positive count, e.g. counts
        // A=2, B=0, C=1 give "A,C"; the label keeps its prefix even when the list is empty.
        String select = "";
        if (goods!=null) {
            for (Sku sku : goods.getSkuList()) {
                if(sku.getNumber()>0){
                    if (!TextUtils.isEmpty(select)) {
                        select = select + ",";
                    }
                    select = select+sku.getSpecName();
                }
            }
        }
        tv_select_spec.setText("已选规格："+select);
    }

    /**
     * Callbacks run before the cart request: toStoreSelect before a decrement, newSelect before an
     * increment.
     */
    public interface SelectListener{
        void toStoreSelect();

        void newSelect();
    }
}
