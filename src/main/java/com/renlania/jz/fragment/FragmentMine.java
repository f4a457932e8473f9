/*
 * Shows the user's own profile page. On every resume and on pull-to-refresh it fetches the user
 * record and fills in the name, avatar, cover, counters, level, address, certification and order
 * badges. When the user is logged out, or the server answers with code 700, it resets the views to
 * a placeholder state. One debounced click handler routes every tap: most destinations are gated
 * by a login check and open activities, web pages, a customer-service chat or an invite-code
 * dialog. Avatar and cover changes go through an image picker, an upload, a second request that
 * records the uploaded URL, and then a refetch.
 */
package com.renlania.jz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ebo.smjc.util.DoubleClickUtil;
import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseFragment;
import com.renlania.jz.bean.MineUser;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.EditDataSender;
import com.renlania.jz.httpUtils.httpSender.GetUserSender;
import com.renlania.jz.httpUtils.httpSender.UploadFileSender;
import com.renlania.jz.im.IMManager;
import com.renlania.jz.my_activity.MyAboutUsActivity;
import com.renlania.jz.my_activity.MyAuthenticationActivity;
import com.renlania.jz.my_activity.MyDiscountCouponActivity;
import com.renlania.jz.my_activity.MyOrderActivity;
import com.renlania.jz.my_activity.MyUserAgreementActivity;
import com.renlania.jz.my_activity.SettingActivity;
import com.renlania.jz.user.entity.OnlineServiceEntity;
import com.renlania.jz.user.sender.GetOnlineServiceSender;
import com.renlania.jz.user.sender.SetUserCoverSender;
import com.renlania.jz.user.ui.FansAndFocusActivity;
import com.renlania.jz.user.ui.HomePageActivity;
import com.renlania.jz.user.ui.MemberCardActivity;
import com.renlania.jz.user.ui.MyCollectionActivity;
import com.renlania.jz.user.ui.MyFriendsListActivity;
import com.renlania.jz.util.ActivityUtil;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.ext.XpopupExtKt;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;
import com.renlania.jz.v1.ui.order.OrderSaveDrinkActivity;
import com.renlania.jz.v1.utils.WebViewUtils;
import com.renlania.jz.v1.widget.storehouse.StoreHouseHeader;
import com.renlania.jz.widget.InviteDialog;
import com.renlania.jz.widget.LevelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class FragmentMine extends BaseFragment {

    /**
     * Views injected by ButterKnife from the layout returned by getLayout; they are null until the
     * binding step runs, so they may only be touched from init onward.
     */
    @BindView(R.id.level_view)
    LevelView levelView;
    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.my_head_image_my)
    ImageView my_head_image_my;
    @BindView(R.id.my_personal_homepage_tv)
    TextView my_personal_homepage_tv;
    @BindView(R.id.my_particulars_collect_ll)
    LinearLayout my_particulars_collect_ll;
    @BindView(R.id.my_dynamic_ll)
    LinearLayout my_dynamic_ll;
    @BindView(R.id.my_attention_ll)
    LinearLayout my_attention_ll;
    @BindView(R.id.my_fans_admin_ll)
    LinearLayout my_fans_admin_ll;
    @BindView(R.id.my_collect_number_tv)
    TextView my_collect_number_tv;
    @BindView(R.id.dynamic_number_tv)
    TextView dynamic_number_tv;
    @BindView(R.id.attention_number_tv)
    TextView attention_number_tv;
    @BindView(R.id.fans_number_tv)
    TextView fans_number_tv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_v_name)
    TextView tvVName;
    @BindView(R.id.tv_order_pay_num)
    TextView tvOrderPayNum;
    @BindView(R.id.tv_order_use_num)
    TextView tvOrderUseNum;
    /**
     * Holds the cover image as its background; setMineInfo loads it through
     * MyGlide.showImageLayout, and tapping it starts the cover-change flow.
     */
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    /**
     * Row with the level progress bar; hidden when the wealth level is 0 and removed entirely in
     * the logged-out state.
     */
    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress;
    @BindView(R.id.storeHouseHeader)
    StoreHouseHeader storeHouseHeader;

    /**
     * Plain factory with no arguments; the fragment takes no state from its creator.
     */
    public static FragmentMine newInstance() {
        return new FragmentMine();
    }

    /**
     * Only wires the status-bar spacer and the refresh listener; the first data load comes from
     * onResume, not from here.
     */
    @Override
    protected void init() {
        setStatusTransView(statusView);
        // Pull-to-refresh reruns the same fetch as onResume, and both callbacks of that fetch stop
        // the refresh spinner.
        refreshLayout.setOnRefreshListener(refreshLayout -> getUserInfo());
    }


    /**
     * Posts GetUserSender and applies the payload only when it is a MineUser; any other object
     * type is ignored apart from ending the refresh.
     */
    private void getUserInfo() {
        new GetUserSender().post(getContext(), new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object o) {
                // The spinner is stopped before the type check, so it ends even when the payload
                // is not a MineUser.
                refreshLayout.finishRefresh();
                if (o instanceof MineUser) {
                    setMineInfo((MineUser) o);
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void getCode(int code, String message) {
                // Code 700 drops the stored user data through UserShareUtil.clear and switches to
                // the logged-out layout; other codes are ignored here.
                if (code == 700) {
                    UserShareUtil.clear(mActivity, true);
                    setLoginDisplay();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request goes out even when logged out; the placeholder below is applied right away,
        // while the network reply arrives later.
        getUserInfo();
        if (!UserShareUtil.isLogin(mActivity)) {
            setLoginDisplay();
        }
    }

    /**
     * Writes every profile field onto the bound views and computes the combined address/age line
     * and the two order badges.
     */
    private void setMineInfo(MineUser user) {
        tv_name.setText(user.getName());
        MyGlide.showImage(mActivity, my_head_image_my, user.getHeadPortrait(), R.drawable.ic_mine_default);
        MyGlide.showImageLayout(mActivity, layoutBg, user.getBackgroundPlate(), R.drawable.my_personal_homepage_head_portrait);
        fans_number_tv.setText(String.valueOf(user.getFansNumb()));
        attention_number_tv.setText(String.valueOf(user.getFocusNumb()));
        my_collect_number_tv.setText(String.valueOf(user.getCollNumb()));
        dynamic_number_tv.setText(String.valueOf(user.getPostNewNumb()));

        // INVISIBLE rather than GONE keeps the row's space in the layout, so the header height
        // does not jump between users.
        layoutProgress.setVisibility(user.getWealthLevel() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvAddress.setVisibility(user.getAddress().isEmpty() ? View.INVISIBLE : View.VISIBLE);

        levelView.setLevel(user.getWealthLevel());
        // Example: address "Shanghai" with age 25 gives "Shanghai  25岁"; an empty address with age
        // 0 gives "所在地未知  ", although the view itself is hidden in that case.
        String ageAndAddress = (user.getAddress().isEmpty() ? "所在地未知  " : user.getAddress() + "  ") +
                (user.getAge() > 0 ? user.getAge() + "岁" : "");
        tvAddress.setText(ageAndAddress);

        // Sex 1 selects the male icon and any other positive value selects ic_home_womale; values
        // of 0 or below skip this call.
        if (user.getSex() > 0) {
          tvAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    mContext.getResources().getDrawable(user.getSex() == 1 ? R.drawable.ic_home_male : R.drawable.ic_home_womale), null
            );
        }

        // The (int) cast truncates toward zero, so a rate of 45.8 sets the bar to 45.
        progressBar.setProgress((int) user.getLevelRate());
        tvVName.setVisibility(user.getCertificationName().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        tvVName.setText(user.getCertificationName());

        // Status 1 feeds the "to use" badge and status 2 the "to pay" badge; other statuses are
        // skipped, and with duplicates the last entry wins. Example: a count of 3 shows "3", while
        // a count of 0 hides the badge. A badge whose status is missing keeps its previous state.
        List<MineUser.OrderUserCountDTOS> orderUserCountDTOS = user.getOrderUserCountDTOS();
        for (MineUser.OrderUserCountDTOS dto : orderUserCountDTOS) {
            switch (dto.getStatus()) {
                case 1:
                   tvOrderUseNum.setVisibility(dto.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                   tvOrderUseNum.setText(String.valueOf(dto.getCount()));
                    break;
                case 2:
                    tvOrderPayNum.setVisibility(dto.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                    tvOrderPayNum.setText(String.valueOf(dto.getCount()));
                    break;
            }
        }

    }

    /**
     * Logged-out placeholder: default images, "点击登录" as the name (tapping it calls
     * UserShareUtil.login), all four counters set to "0", and the level, address and certification
     * views removed with GONE.
     */
    private void setLoginDisplay() {
        my_head_image_my.setImageResource(R.drawable.ic_mine_default);
        layoutBg.setBackgroundResource(R.drawable.my_personal_homepage_head_portrait);
        tv_name.setText("点击登录");
        tvVName.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        tvAddress.setVisibility(View.GONE);
        // The order badges use INVISIBLE rather than GONE, so their slots stay reserved.
        tvOrderPayNum.setVisibility(View.INVISIBLE);
        tvOrderUseNum.setVisibility(View.INVISIBLE);

        fans_number_tv.setText(String.valueOf(0));
        attention_number_tv.setText(String.valueOf(0));
        my_collect_number_tv.setText(String.valueOf(0));
        dynamic_number_tv.setText(String.valueOf(0));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * Hiding and showing fragments through a transaction does not call onResume, so the status-bar
     * spacer is reapplied here when the page becomes visible again; the user data is not refetched
     * on this path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusTransView(statusView);
        }
    }

    /**
     * Single handler for every clickable view on the page; the switch on the view id picks the
     * destination.
     */
    @OnClick({R.id.level_view, R.id.my_head_image_my, R.id.my_personal_homepage_tv, R.id.iv_setting, R.id.my_fans_admin_ll, R.id.my_particulars_collect_ll, R.id.my_dynamic_ll, R.id.my_attention_ll, R.id.tv_order_all, R.id.tv_order_pay, R.id.tv_order_use, R.id.tv_order_finish, R.id.tv_order_delete, R.id.tv_discount_coupon, R.id.tv_name, R.id.tv_shop_rz, R.id.tv_smrz, R.id.tv_order_delete2, R.id.tv_vip, R.id.tv_about_us, R.id.tv_agreement, R.id.tv_service, R.id.layout_bg, R.id.tv_friends_list, R.id.tv_share})
    public void onClick(View view) {

        // Taps that DoubleClickUtil reports as a fast double click, checked with the 500 argument,
        // are dropped before any routing.
        if (DoubleClickUtil.INSTANCE.isFastDoubleClick(500)) {return;}

        switch (view.getId()) {
            case R.id.level_view:
                WebViewUtils.startVipDetail(mActivity);
                break;
            case R.id.tv_friends_list:
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    MyFriendsListActivity.Companion.launch(getActivity());
                }
                break;
            // Unlike the avatar, tapping the cover while logged out does nothing at all.
            case R.id.layout_bg:
                // type 2: background cover
                if (UserShareUtil.isLogin(mActivity)) {
                    showImageSelectDialog(2);
                }
                break;
            // When logged out, a tap on the avatar leads to login and returns; it does not open
            // the picker afterwards.
            case R.id.my_head_image_my:
                if (!UserShareUtil.isLogin(getActivity())) {
                    UserShareUtil.login(mActivity);
                    return;
                }
                // type 1: avatar
                showImageSelectDialog(1);
                break;
            // Both the homepage text and the dynamics row open HomePageActivity for the id of the
            // locally stored user.
            case R.id.my_personal_homepage_tv:
            case R.id.my_dynamic_ll://我的动态
                if (UserShareUtil.isLoginAndLogin(getActivity())) {// 个人主页
                    HomePageActivity.Companion.launch(mActivity, UserShareUtil.getUser(getActivity()).getId());
                }
                break;
            // FansAndFocusActivity receives 0 from the fans row and 1 from the focus row (see
            // my_attention_ll below).
            case R.id.my_fans_admin_ll://粉丝
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    FansAndFocusActivity.Companion.launch(mActivity, 0);
                }
                break;
            case R.id.my_particulars_collect_ll://藏品
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    MyCollectionActivity.Companion.launch(mActivity);
                }
                break;
            case R.id.my_attention_ll:
                if (UserShareUtil.isLoginAndLogin(mActivity)) {
                    FansAndFocusActivity.Companion.launch(mActivity, 1);
                }
                break;
            // MyOrderActivity gets a "type" extra per entry: 0 for all, 1 for tv_order_pay, 2 for
            // tv_order_use, 3 for tv_order_finish and 4 for tv_order_delete.
            case R.id.tv_order_all:
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 0);
                  startActivity(intent);
                }
                break;
            case R.id.tv_order_pay://待付款
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_order_use://待使用
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.tv_order_finish://已完成
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case R.id.tv_order_delete://已作废
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
                break;
            case R.id.tv_discount_coupon://优惠券
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    ActivityUtil.next(getActivity(), MyDiscountCouponActivity.class);
                }
                break;


            case R.id.iv_setting://设置
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    ActivityUtil.next(getActivity(), SettingActivity.class);
                }
                break;
            case R.id.tv_smrz://实名认证
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    ActivityUtil.next(getActivity(), MyAuthenticationActivity.class);
                }
                break;
            case R.id.tv_name:
                if (!UserShareUtil.isLogin(getActivity())) {
                    UserShareUtil.login(mActivity);
                }
                break;
            // MemberCardActivity is opened with a "type" of 1 in its bundle.
            case R.id.tv_vip://会员卡
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 1);
                    ActivityUtil.next(getActivity(), MemberCardActivity.class, bundle2);
                }
                break;

            case R.id.tv_shop_rz://商家入驻
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    WebViewUtils.startShop(mActivity);
                }
                break;
            // About us and the user agreement open without any login check.
            case R.id.tv_about_us:
                ActivityUtil.next(getActivity(), MyAboutUsActivity.class);
                break;
            case R.id.tv_agreement:
                ActivityUtil.next(getActivity(), MyUserAgreementActivity.class);
                break;
            // Fetches the customer-service account, then opens a private Rong chat with it and
            // passes the phone number in the bundle.
            case R.id.tv_service:
                if (UserShareUtil.isLoginAndLogin(getActivity())) {
                    new GetOnlineServiceSender().post(mActivity, new BaseSender.OnHttpListener() {
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            // The cast assumes the sender delivers an OnlineServiceEntity on
                            // success.
                            OnlineServiceEntity entity= (OnlineServiceEntity) o;

                            Bundle bundle = new Bundle();
                            bundle.putString("phone", entity.getPhone());
                            RongIM.getInstance()
                                    .startConversation(mActivity, Conversation.ConversationType.PRIVATE, entity.getId(), entity.getNickname(),bundle);
                            // Pushes the agent's nickname and avatar into the IM user cache so
                            // that the chat can show them.
                            IMManager.Companion.getInstance().updateUserInfo(entity.getId(),entity.getNickname(),entity.getHeadPortrait(),"");
                        }

                        @Override
                        public void onFailure(String message) {
                            // Any failure of the lookup is reported as "no online service
                            // available", whatever the actual message was.
                            ToastUtils.show("当前没有在线客服");
                        }
                    });
                }
                break;
            case R.id.tv_order_delete2:
                if (UserShareUtil.isLoginAndLogin(mActivity)) {
                    ActivityUtil.next(mActivity, OrderSaveDrinkActivity.class);
                }
                break;
            // The invite dialog opens without a login check. Confirming with an empty code only
            // shows a toast; otherwise the code is sent to HttpUtils.bindInviteCode.
            case R.id.tv_share:
                InviteDialog tipDialog = new InviteDialog(mActivity);
                tipDialog.builder()
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (tipDialog.getBindCode().isEmpty()) {
                                    ToastUtils.show("邀请码不能为空");
                                } else {
                                    // onStart and onTokenRefresh are left empty, so only the
                                    // success and error replies reach the user.
                                    HttpUtils.bindInviteCode(tipDialog.getBindCode(), new OnResponseListener<String>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(String message, String data) {
                                            ToastUtils.show(message);
                                            // The dialog closes only on success, so after an error
                                            // the user can correct the code and confirm again.
                                            tipDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(String message) {
                                            ToastUtils.show(message);
                                        }

                                        @Override
                                        public void onTokenRefresh() {

                                        }
                                    });
                                }
                            }
                        })
                        .setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tipDialog.dismiss();

                            }
                        });
                tipDialog.show();
                break;
        }
    }

    /**
     * The type (1 for avatar, 2 for cover) is carried from the tap through the picker into
     * upLoadImage. Returning null satisfies the Kotlin function type when the lambda is written in
     * Java.
     */
    private void showImageSelectDialog(int type) {
        XpopupExtKt.showSelectImagePopup(mActivity, type, s -> {
            upLoadImage(type, s);
            return null;
        });
    }

    /**
     * Two requests in a row: UploadFileSender turns the local file into a URL, then a second
     * sender stores that URL as the avatar (type 1) or as the cover (any other type). Each path
     * refetches the profile when it finishes.
     */
    private void upLoadImage(int type, String file) {
        new UploadFileSender(file, false).post(mActivity, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object o) {
                String imageUrl = o.toString();
                if (type == 1) {
                    // Only the third argument carries a value; the other arguments are passed as
                    // empty strings and -1.
                    new EditDataSender("", "",imageUrl,"","",-1).post(mActivity, new BaseSender.OnHttpListener() {
                        @Override
                        public void onSuccess(Object o1) {
                            // Writes the new avatar URL into the locally stored User before
                            // refetching, so that code reading UserShareUtil sees the change right
                            // away.
                            User user = UserShareUtil.getUser(mActivity);
                            user.setHeadPortrait(imageUrl);
                            UserShareUtil.saveUser(getActivity(), user);
                            getUserInfo();

                        }
                    });
                } else {
                    new SetUserCoverSender(o.toString()).post(mActivity, new BaseSender.OnHttpListener() {
                        @Override
                        public void onSuccess(Object o) {
                            getUserInfo();
                        }
                    });
                }
            }
        });
    }

}
