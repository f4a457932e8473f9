/*
 * Binds FragmentMine to an inflated layout in two parts: the constructor copies 23 views into the
 * fragment's fields and sets a debounced click listener on 25 views, each forwarding the clicked
 * view to the single target.onClick. The views carrying listeners are also kept in this object's
 * own fields, because unbind needs them to detach the listeners after the fragment's fields are
 * cleared. The constructor must run once the layout exists, and unbind exactly once afterwards; a
 * second unbind throws. Nine views are both a fragment field and a click source, and the other
 * sixteen click sources have no field on the fragment.
 */
package com.renlania.jz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

/**
 * Wires the fragment's fields and clicks to the views of the given layout root.
 */
public class FragmentMine_ViewBinding implements Unbinder {
    /**
     * Held until unbind; its being null is how unbind detects a second call.
     */
    private FragmentMine target;
    /**
     * Each view* field keeps one click source so unbind can remove its listener without looking
     * the id up again.
     */
    private View viewlevel_view;
    private View viewmy_head_image_my;
    private View viewmy_personal_homepage_tv;
    private View viewiv_setting;
    private View viewmy_fans_admin_ll;
    private View viewmy_particulars_collect_ll;
    private View viewmy_dynamic_ll;
    private View viewmy_attention_ll;
    private View viewtv_order_all;
    private View viewtv_order_pay;
    private View viewtv_order_use;
    private View viewtv_order_finish;
    private View viewtv_order_delete;
    private View viewtv_discount_coupon;
    private View viewtv_name;
    private View viewtv_shop_rz;
    private View viewtv_smrz;
    private View viewtv_order_delete2;
    private View viewtv_vip;
    private View viewtv_about_us;
    private View viewtv_agreement;
    private View viewtv_service;
    private View viewlayout_bg;
    private View viewtv_friends_list;
    private View viewtv_share;

    /**
     * source is the root to search; every lookup below is required, so the first id missing from
     * it aborts construction with an exception and no binding object is returned.
     */
    public FragmentMine_ViewBinding(final FragmentMine target, View source) {
        this.target = target;

        // Reused as scratch for each click lookup; the value that matters is copied into the
        // matching view* field.
        View view;
        // findRequiredViewAsType also casts, failing when the view found under the id is not of
        // the given class; the quoted text names the field in that error.
        target.levelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'levelView'", com.renlania.jz.widget.LevelView.class);
        // Typed as plain View, so whatever element carries status_view in the layout is accepted.
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", android.view.View.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", android.widget.TextView.class);
        target.my_head_image_my = Utils.findRequiredViewAsType(source, R.id.my_head_image_my, "field 'my_head_image_my'", android.widget.ImageView.class);
        target.my_personal_homepage_tv = Utils.findRequiredViewAsType(source, R.id.my_personal_homepage_tv, "field 'my_personal_homepage_tv'", android.widget.TextView.class);
        target.my_particulars_collect_ll = Utils.findRequiredViewAsType(source, R.id.my_particulars_collect_ll, "field 'my_particulars_collect_ll'", android.widget.LinearLayout.class);
        target.my_dynamic_ll = Utils.findRequiredViewAsType(source, R.id.my_dynamic_ll, "field 'my_dynamic_ll'", android.widget.LinearLayout.class);
        target.my_attention_ll = Utils.findRequiredViewAsType(source, R.id.my_attention_ll, "field 'my_attention_ll'", android.widget.LinearLayout.class);
        target.my_fans_admin_ll = Utils.findRequiredViewAsType(source, R.id.my_fans_admin_ll, "field 'my_fans_admin_ll'", android.widget.LinearLayout.class);
        // These four TextViews are bound as fields only and get no click listener here.
        target.my_collect_number_tv = Utils.findRequiredViewAsType(source, R.id.my_collect_number_tv, "field 'my_collect_number_tv'", android.widget.TextView.class);
        target.dynamic_number_tv = Utils.findRequiredViewAsType(source, R.id.dynamic_number_tv, "field 'dynamic_number_tv'", android.widget.TextView.class);
        target.attention_number_tv = Utils.findRequiredViewAsType(source, R.id.attention_number_tv, "field 'attention_number_tv'", android.widget.TextView.class);
        target.fans_number_tv = Utils.findRequiredViewAsType(source, R.id.fans_number_tv, "field 'fans_number_tv'", android.widget.TextView.class);
        // refreshLayout must be a SmartRefreshLayout or a subclass in the layout, or the cast
        // check fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", android.widget.TextView.class);
        // Its id is camel-case progressBar, unlike the snake_case ids around it; the name must
        // match the layout's id exactly.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", android.widget.ProgressBar.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", android.widget.RelativeLayout.class);
        target.tvVName = Utils.findRequiredViewAsType(source, R.id.tv_v_name, "field 'tvVName'", android.widget.TextView.class);
        // The two order-count TextViews are field-only; the tv_order_* click sources are separate
        // views bound further down.
        target.tvOrderPayNum = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_num, "field 'tvOrderPayNum'", android.widget.TextView.class);
        target.tvOrderUseNum = Utils.findRequiredViewAsType(source, R.id.tv_order_use_num, "field 'tvOrderUseNum'", android.widget.TextView.class);
        // layoutBg is looked up again below as layout_bg for a click listener; both lookups return
        // the same view.
        target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", android.widget.LinearLayout.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", android.widget.LinearLayout.class);
        // Last field binding; the click bindings start after it, so all 23 fields are set before
        // any listener is attached.
        target.storeHouseHeader = Utils.findRequiredViewAsType(source, R.id.storeHouseHeader, "field 'storeHouseHeader'", com.renlania.jz.v1.widget.storehouse.StoreHouseHeader.class);
        // level_view is found a second time, now with findRequiredView and no cast, because only
        // setOnClickListener is needed.
        view = Utils.findRequiredView(source, R.id.level_view, "method 'onClick'");
        viewlevel_view = view;
        // Each listener is its own anonymous instance capturing target, so every bound view holds
        // a reference to the fragment until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; since all 25 listeners call this same method, onClick
                // has to tell them apart from it, for example by its id.
                target.onClick(p0);
            }
        });
        // my_head_image_my is also the ImageView field bound above, so the click and the field
        // refer to one view.
        view = Utils.findRequiredView(source, R.id.my_head_image_my, "method 'onClick'");
        viewmy_head_image_my = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_personal_homepage_tv, "method 'onClick'");
        viewmy_personal_homepage_tv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_setting has no field on the fragment; viewiv_setting is the only reference this class
        // keeps to it.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        viewiv_setting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // my_fans_admin_ll and the three *_ll views after it are the same LinearLayouts bound as
        // fields above.
        view = Utils.findRequiredView(source, R.id.my_fans_admin_ll, "method 'onClick'");
        viewmy_fans_admin_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_particulars_collect_ll, "method 'onClick'");
        viewmy_particulars_collect_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_dynamic_ll, "method 'onClick'");
        viewmy_dynamic_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_attention_ll, "method 'onClick'");
        viewmy_attention_ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_order_all through tv_order_delete are five click-only views; the fragment stores none
        // of them.
        view = Utils.findRequiredView(source, R.id.tv_order_all, "method 'onClick'");
        viewtv_order_all = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_pay, "method 'onClick'");
        viewtv_order_pay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_use, "method 'onClick'");
        viewtv_order_use = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_finish, "method 'onClick'");
        viewtv_order_finish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_order_delete and tv_order_delete2 are separate ids, so the layout must contain both.
        view = Utils.findRequiredView(source, R.id.tv_order_delete, "method 'onClick'");
        viewtv_order_delete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount_coupon, "method 'onClick'");
        viewtv_discount_coupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_name was bound as a TextView field above; this second lookup returns that same view
        // for its listener.
        view = Utils.findRequiredView(source, R.id.tv_name, "method 'onClick'");
        viewtv_name = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_shop_rz and tv_smrz are click-only and keep no fragment field.
        view = Utils.findRequiredView(source, R.id.tv_shop_rz, "method 'onClick'");
        viewtv_shop_rz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smrz, "method 'onClick'");
        viewtv_smrz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_delete2, "method 'onClick'");
        viewtv_order_delete2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_vip through tv_service are four more click-only views with no fragment field.
        view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
        viewtv_vip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
        viewtv_about_us = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        viewtv_agreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
        viewtv_service = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layout_bg is the same view stored above in layoutBg; here it only gains a listener.
        view = Utils.findRequiredView(source, R.id.layout_bg, "method 'onClick'");
        viewlayout_bg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_friends_list and tv_share are the last two click sources; unbind detaches them last
        // as well.
        view = Utils.findRequiredView(source, R.id.tv_friends_list, "method 'onClick'");
        viewtv_friends_list = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last required lookup; only after it succeeds does the constructor return a binding
        // that can later be unbound.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        viewtv_share = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be nulled before the fields are cleared.
        FragmentMine target = this.target;
        // A null target means unbind already ran; calling it twice throws rather than clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment's view fields are null, so fragment code that runs
        // after unbind must not read them.
        target.levelView = null;
        target.statusView = null;
        target.tv_name = null;
        target.my_head_image_my = null;
        target.my_personal_homepage_tv = null;
        target.my_particulars_collect_ll = null;
        target.my_dynamic_ll = null;
        target.my_attention_ll = null;
        target.my_fans_admin_ll = null;
        target.my_collect_number_tv = null;
        target.dynamic_number_tv = null;
        target.attention_number_tv = null;
        target.fans_number_tv = null;
        target.refreshLayout = null;
        target.tvAddress = null;
        target.progressBar = null;
        target.layoutTitle = null;
        target.tvVName = null;
        target.tvOrderPayNum = null;
        target.tvOrderUseNum = null;
        target.layoutBg = null;
        target.layoutProgress = null;
        target.storeHouseHeader = null;

        // Removing the listener drops the anonymous instance that captured target, so the view no
        // longer reaches the fragment; the field is nulled next.
        viewlevel_view.setOnClickListener(null);
        viewlevel_view = null;

        viewmy_head_image_my.setOnClickListener(null);
        viewmy_head_image_my = null;

        viewmy_personal_homepage_tv.setOnClickListener(null);
        viewmy_personal_homepage_tv = null;

        // iv_setting has no fragment field, so this is the only place its listener is removed.
        viewiv_setting.setOnClickListener(null);
        viewiv_setting = null;

        viewmy_fans_admin_ll.setOnClickListener(null);
        viewmy_fans_admin_ll = null;

        viewmy_particulars_collect_ll.setOnClickListener(null);
        viewmy_particulars_collect_ll = null;

        viewmy_dynamic_ll.setOnClickListener(null);
        viewmy_dynamic_ll = null;

        viewmy_attention_ll.setOnClickListener(null);
        viewmy_attention_ll = null;

        viewtv_order_all.setOnClickListener(null);
        viewtv_order_all = null;

        viewtv_order_pay.setOnClickListener(null);
        viewtv_order_pay = null;

        viewtv_order_use.setOnClickListener(null);
        viewtv_order_use = null;

        viewtv_order_finish.setOnClickListener(null);
        viewtv_order_finish = null;

        viewtv_order_delete.setOnClickListener(null);
        viewtv_order_delete = null;

        viewtv_discount_coupon.setOnClickListener(null);
        viewtv_discount_coupon = null;

        // tv_name's listener is removed here even though its fragment field was already nulled
        // above; the two are separate references to one view.
        viewtv_name.setOnClickListener(null);
        viewtv_name = null;

        viewtv_shop_rz.setOnClickListener(null);
        viewtv_shop_rz = null;

        viewtv_smrz.setOnClickListener(null);
        viewtv_smrz = null;

        viewtv_order_delete2.setOnClickListener(null);
        viewtv_order_delete2 = null;

        viewtv_vip.setOnClickListener(null);
        viewtv_vip = null;

        viewtv_about_us.setOnClickListener(null);
        viewtv_about_us = null;

        viewtv_agreement.setOnClickListener(null);
        viewtv_agreement = null;

        viewtv_service.setOnClickListener(null);
        viewtv_service = null;

        // layoutBg was nulled above, yet viewlayout_bg still holds the same view, which is why the
        // listener can still be removed here.
        viewlayout_bg.setOnClickListener(null);
        viewlayout_bg = null;

        viewtv_friends_list.setOnClickListener(null);
        viewtv_friends_list = null;

        // Detached last, matching the order the listeners were set in the constructor.
        viewtv_share.setOnClickListener(null);
        viewtv_share = null;
    }
}
