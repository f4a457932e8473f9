/*
 * Shows another user's profile page, reusing the personal homepage layout. init() hides the edit
 * icon, shows the message and follow icons, reads the user id from the launching intent and
 * requests that user's profile through GetOtherUserSender. The success callback stores the result
 * in listBean and fills the name, avatar, counters, sex, wealth level and follow icon. One
 * ButterKnife click handler routes every tap: it handles back navigation, the fans and follow
 * lists, swapping the two tab fragments in one container, a local lock-icon toggle and bottom
 * dialogs. The business-card and QR actions read the listBean that the network callback stored.
 */
package com.renlania.jz.find_activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.OtherHomepageBean;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.GetOtherUserSender;
import com.renlania.jz.my_activity.EditDataActivity;
import com.renlania.jz.user.ui.FansAndFocusActivity;
import com.renlania.jz.my_activity.QrCodeActivity;
import com.renlania.jz.my_activity.fragment.DynamicStateFragment;
import com.renlania.jz.my_activity.fragment.MyPersonalHomepageLikeFragment;
import com.renlania.jz.util.ActivityUtil;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.zxing.android.CaptureActivity;

public class LookOtherActivity extends BaseActivity {

    @BindView(R.id.dynamic_state_underline)
    ImageView dynamic_state_underline;
    @BindView(R.id.like_underline)
    ImageView like_underline;
    @BindView(R.id.my_personal_homepage_head_portrait_iv)
    ImageView my_personal_homepage_head_portrait_iv;
    @BindView(R.id.my_personal_homepage_edit_data_iv)
    ImageView my_personal_homepage_edit_data_iv;
    @BindView(R.id.my_personal_homepage_like_lock_iv)
    ImageView my_personal_homepage_like_lock_iv;
    @BindView(R.id.my_personal_homepage_attention_ll)
    LinearLayout my_personal_homepage_attention_ll;
    @BindView(R.id.my_personal_homepage_fans_ll)
    LinearLayout my_personal_homepage_fans_ll;
    @BindView(R.id.my_personal_homepage_dynamic_state_tv)
    TextView my_personal_homepage_dynamic_state_tv;
    @BindView(R.id.my_personal_homepage_like_tv)
    TextView my_personal_homepage_like_tv;
    @BindView(R.id.my_personal_homepage_more_iv)
    ImageView my_personal_homepage_more_iv;
    @BindView(R.id.my_personal_homepage_return_iv)
    ImageView my_personal_homepage_return_iv;


    @BindView(R.id.attention_numb_tv)
    TextView attention_numb_tv;
    @BindView(R.id.fans_numb_tv)
    TextView fans_numb_tv;
    @BindView(R.id.get_praise_tv)
    TextView get_praise_tv;

    @BindView(R.id.my_personal_homepage_head_portrait_logo_name_tv)
    TextView my_personal_homepage_head_portrait_logo_name_tv;
    @BindView(R.id.my_personal_homepage_head_portrait_logo_iv)
    ImageView my_personal_homepage_head_portrait_logo_iv;
    @BindView(R.id.age_tv)
    TextView age_tv;
    @BindView(R.id.wealthLevel_iv)
    TextView wealthLevel_iv;
    @BindView(R.id.signature_tv)
    TextView signature_tv;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    @BindView(R.id.iv_attention)
    ImageView iv_attention;
    @BindView(R.id.go_to_personal_business_card_iv)
    ImageView go_to_personal_business_card_iv;


    /**
     * Id of the profile being viewed, taken from the "userId" intent extra in init() and sent with
     * the profile request.
     */
    private String userId;
    /**
     * Stays null until the profile request succeeds, so the actions that serialize it depend on
     * the callback having run first.
     */
    private OtherHomepageBean listBean;

    /**
     * Tracks the lock icon's toggle state, which is only flipped locally by clicks and is never
     * sent anywhere.
     */
    private boolean isChange = false;
    /**
     * Holds the most recent tab fragment that was created. Each tab click replaces it with a new
     * instance.
     */
    private Fragment MyPersonalHomepageDynamicStateFragment;
    private Fragment MyPersonalHomepageLikeFragment;

    /**
     * Gives BaseActivity the layout to inflate. The ButterKnife-bound views above are looked up in
     * this layout.
     */
    @Override
    protected int getLayout() {
        return R.layout.my_personal_homepage;
    }

    /**
     * Adjusts the shared homepage layout for viewing someone else's profile, then starts the load.
     * The views must already be bound, because they are used here.
     */
    @Override
    protected void init() {
        // INVISIBLE hides the edit icon but keeps its space, so the header layout does not shift.
        my_personal_homepage_edit_data_iv.setVisibility(View.INVISIBLE);
        //私聊按钮是否显示
        iv_msg.setVisibility(View.VISIBLE);
        //是否显示关注
        iv_attention.setVisibility(View.VISIBLE);
        userId = getIntent().getStringExtra("userId");
        // The load is asynchronous. Until it finishes, the views keep their layout defaults and
        // listBean stays null.
        getPersonageData();
    }

    /**
     * Sends the user id through GetOtherUserSender and fills the header from the OtherHomepageBean
     * it returns. Results of any other type are ignored.
     */
    private void getPersonageData() {
        new GetOtherUserSender(userId)
                .post(this, new BaseSender.OnHttpListener() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // Only an OtherHomepageBean updates the screen. Any other success payload
                        // leaves the views and listBean untouched.
                        if (o instanceof OtherHomepageBean) {
                            listBean = ((OtherHomepageBean) o);
                            my_personal_homepage_head_portrait_logo_name_tv.setText(listBean.getName());
                            MyGlide.showImage(getActivity(), my_personal_homepage_head_portrait_logo_iv, listBean.getHeadPortrait());
                            // Concatenating with "" turns the numeric value into display text. The
                            // same is done for the three counters below.
                            age_tv.setText(listBean.getAge() + "");
                            // An empty address falls back to a fixed default city name instead of
                            // showing a blank field.
                            if (listBean.getAddress().equals("")) {
                                city_tv.setText("成都市");
                            } else {
                                city_tv.setText(listBean.getAddress());
                            }
                            // An empty signature is replaced by a fixed placeholder sentence.
                            if (listBean.getPersonalitySignature().equals("")) {
                                signature_tv.setText("这个人很懒，什么都没有留下~");
                            } else {
                                signature_tv.setText(listBean.getPersonalitySignature());
                            }
                            fans_numb_tv.setText(listBean.getFansNumb() + "");
                            attention_numb_tv.setText(listBean.getFocusNumb() + "");
                            get_praise_tv.setText(listBean.getLikeNumb() + "");
                            // Codes 0, 1 and 2 select the unset, male and female icons. Any other
                            // code leaves the icon from the layout in place.
                            switch (listBean.getSex()) {
                                case 0:
                                    iv_sex.setImageResource(R.drawable.unselect_sex);
                                    break;
                                case 1:
                                    iv_sex.setImageResource(R.drawable.man);
                                    break;
                                case 2:
                                    iv_sex.setImageResource(R.drawable.woman);
                                    break;
                            }
                            // Levels 0 through 7 are shown as the same digit, for example 3
                            // becomes "3". A level outside that range leaves the text unchanged.
                            switch (listBean.getWealthLevel()) {
                                case 0:
                                    wealthLevel_iv.setText("0");
                                    break;
                                case 1:
                                    wealthLevel_iv.setText("1");
                                    break;
                                case 2:
                                    wealthLevel_iv.setText("2");
                                    break;
                                case 3:
                                    wealthLevel_iv.setText("3");
                                    break;
                                case 4:
                                    wealthLevel_iv.setText("4");
                                    break;
                                case 5:
                                    wealthLevel_iv.setText("5");
                                    break;
                                case 6:
                                    wealthLevel_iv.setText("6");
                                    break;
                                case 7:
                                    wealthLevel_iv.setText("7");
                                    break;
                            }
                            // Chooses between the followed and not-followed icons. This is set
                            // only from the loaded data, because no click handler here changes it.
                            if(listBean.isFocus()){
                                iv_attention.setImageResource(R.drawable.homepage_attention_ok);
                            }else{
                                iv_attention.setImageResource(R.drawable.homepage_attention);
                            }

                        }
                    }

                    // Failure handling is left entirely to BaseSender's listener. The screen keeps
                    // whatever it showed before.
                    @Override
                    public void onFailure(String e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * One handler for every bound clickable view, dispatched by view id. The message and follow
     * icons are not in this list, so they get no click handling here.
     */
    @OnClick({R.id.my_personal_homepage_more_iv, R.id.my_personal_homepage_return_iv, R.id.my_personal_homepage_edit_data_iv, R.id.my_personal_homepage_head_portrait_iv, R.id.my_personal_homepage_like_lock_iv, R.id.my_personal_homepage_fans_ll, R.id.my_personal_homepage_attention_ll, R.id.my_personal_homepage_dynamic_state_tv, R.id.my_personal_homepage_like_tv, R.id.go_to_personal_business_card_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_personal_homepage_return_iv:
                // Closes this screen and returns to the previous one in the back stack.
                finish();
                break;
            //编辑个人资料
            case R.id.my_personal_homepage_edit_data_iv:
                // Opens the edit screen without extras, even though init() makes this icon
                // invisible.
                startActivity(new Intent(this, EditDataActivity.class));
                break;
            //头像
            case R.id.my_personal_homepage_head_portrait_iv:
                showBackgroundDialog();
                break;
            //喜欢的锁
            case R.id.my_personal_homepage_like_lock_iv:
                // The icon is chosen from the state before the flip. Starting from false, the
                // first tap shows the closed lock and sets true, and the next tap shows the open
                // lock and sets false.
                if (isChange) {
                    my_personal_homepage_like_lock_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_open));
                } else {
                    my_personal_homepage_like_lock_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_close));
                }
                isChange = !isChange;
                break;
            case R.id.my_personal_homepage_fans_ll:
                // Opens the fans and follow list screen, passing 0 from the fans row and 1 from
                // the follow row. No user id is passed along.
                FansAndFocusActivity.Companion.launch(LookOtherActivity.this, 0);
                break;
            case R.id.my_personal_homepage_attention_ll:
                FansAndFocusActivity.Companion.launch(LookOtherActivity.this, 1);
                break;
            //动态按钮
            case R.id.my_personal_homepage_dynamic_state_tv:
                // The underlines mark the active tab. Exactly one is visible after either tab
                // click.
                dynamic_state_underline.setVisibility(View.VISIBLE);
                like_underline.setVisibility(View.INVISIBLE);
                // A new fragment is created on every tap, so switching back to a tab rebuilds it
                // instead of restoring its earlier state.
                MyPersonalHomepageDynamicStateFragment = new DynamicStateFragment();
                // replace() removes whatever fragment is in the shared container before adding
                // this one, so the two tabs never stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.my_personal_homepage_dynamic_state_fl, MyPersonalHomepageDynamicStateFragment).commit();
                break;
            // 喜欢按钮
            case R.id.my_personal_homepage_like_tv:
                dynamic_state_underline.setVisibility(View.INVISIBLE);
                like_underline.setVisibility(View.VISIBLE);
                MyPersonalHomepageLikeFragment = new MyPersonalHomepageLikeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.my_personal_homepage_dynamic_state_fl, MyPersonalHomepageLikeFragment).commit();
                break;
            //个人名片
            case R.id.go_to_personal_business_card_iv:
                // The null check skips the tap while the profile is still loading. Otherwise the
                // bean is passed to the QR screen as a JSON string.
                if (listBean != null) QrCodeActivity.Companion.launch(LookOtherActivity.this, new Gson().toJson(listBean));
                break;
            //三个点的弹窗
            case R.id.my_personal_homepage_more_iv:
                showMoreDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bottom "more" menu with three actions: scanning a code, sharing, and opening the
     * QR card. Each action dismisses the menu.
     */
    private void showMoreDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.my_personal_homepage_more_dialog, null, false);
        AlertDialog dialog = new AlertDialog
                .Builder(this)
                .setView(view)
                .setCancelable(true).create();
        View iv_scan_code = view.findViewById(R.id.iv_scan_code);
        iv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu after starting the scanner, so the menu is gone when the user
                // comes back.
                ActivityUtil.next(getActivity(), CaptureActivity.class);
                dialog.dismiss();
            }
        });
        ImageView share_pengyouquan = view.findViewById(R.id.share);//分享
        share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share sheet is a second dialog. The menu is dismissed first so the two are
                // never shown together.
                View share_view = LayoutInflater.from(getActivity()).inflate(R.layout.share, null, false);
                dialog.dismiss();
                AlertDialog alertDialog = new AlertDialog
                        .Builder(getActivity())
                        .setView(share_view)
                        .setCancelable(false).create();
                TextView share_cancel_tv = share_view.findViewById(R.id.share_cancel_tv);
                share_cancel_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                ImageView share_WeChat_friend = share_view.findViewById(R.id.share_WeChat_friend);
                share_WeChat_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each share option only shows a short toast naming the target and then
                        // closes the sheet.
                        Toast.makeText(getActivity(), "分享到微信好友", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                });
                ImageView share_friends_circle = share_view.findViewById(R.id.share_circle_of_friends);
                share_friends_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), "分享到朋友圈", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                });
                ImageView share_sina_microblog = share_view.findViewById(R.id.share_sina_microblog);
                share_sina_microblog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), "分享到新浪微博", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                });
                ImageView share_copy_link = share_view.findViewById(R.id.share_copy_link);
                share_copy_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), "复制链接", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                });
                // The window is adjusted after show(), once the dialog's window is set up, so the
                // bottom gravity and sizes take effect.
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                // Removing the decor view's padding lets the white sheet reach the screen edges.
                // MATCH_PARENT width then spans the full screen.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(android.R.color.white);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        });

        ImageView ava_code = view.findViewById(R.id.ava_code);
        ava_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the business-card icon, this path serializes listBean without checking
                // for null first.
                QrCodeActivity.Companion.launch(LookOtherActivity.this,new Gson().toJson(listBean));
                dialog.dismiss();
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        // Places the menu at the bottom of the screen. The transparent background leaves only the
        // inflated layout visible.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置布局大小
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fixed size of 700 by 400 pixels, because WindowManager.LayoutParams sizes are in
        // pixels. The apparent size therefore varies with screen density.
        lp.width = 700;
        lp.height = 400;
        window.setAttributes(lp);
    }

    /**
     * Shows the image-selection popup as a bottom dialog. No click listeners are attached to its
     * contents here, so tapping outside is the only way this code closes it.
     */
    private void showBackgroundDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_image_select_popup, null, false);
        AlertDialog dialog = new AlertDialog
                .Builder(this)
                .setView(view)
                .setCancelable(true).create();
        // Shown before the window is adjusted, using the same bottom gravity, zero padding,
        // transparent background and fixed pixel size as the "more" menu.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置布局大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 700;
        lp.height = 400;
        window.setAttributes(lp);
    }
}
