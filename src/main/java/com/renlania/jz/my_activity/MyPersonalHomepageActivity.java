/*
 * Shows the signed-in user's homepage: each time the screen resumes it fills the header views from
 * getUser_2 and also asks GetUserSender for fresh data, saving a MineUser reply through
 * UserShareUtil and filling the views again. One container, my_personal_homepage_dynamic_state_fl,
 * holds either DynamicStateFragment or MyPersonalHomepageLikeFragment, and the two tab clicks in
 * onClick swap between them. onClick also opens other screens and two bottom dialogs, the "more"
 * menu and the background picker. The only state kept between clicks is the underline visibility
 * and the isChange flag behind the lock icon.
 */
package com.renlania.jz.my_activity;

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

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.MineUser;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.GetUserSender;
import com.renlania.jz.my_activity.fragment.DynamicStateFragment;
import com.renlania.jz.my_activity.fragment.MyPersonalHomepageLikeFragment;
import com.renlania.jz.util.ActivityUtil;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.zxing.android.CaptureActivity;
import com.renlania.jz.user.ui.FansAndFocusActivity;

public class MyPersonalHomepageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.city_tv) TextView city_tv;
    @BindView(R.id.get_praise_tv) TextView get_praise_tv;
    @BindView(R.id.signature_tv) TextView signature_tv;
    @BindView(R.id.age_tv) TextView age_tv;
    @BindView(R.id.wealthLevel_iv) TextView wealthLevel_iv;
    @BindView(R.id.attention_numb_tv) TextView attention_numb_tv;
    @BindView(R.id.fans_numb_tv) TextView fans_numb_tv;
    @BindView(R.id.my_personal_homepage_head_portrait_logo_name_tv) TextView my_personal_homepage_head_portrait_logo_name_tv;
    @BindView(R.id.my_personal_homepage_head_portrait_logo_iv) ImageView my_personal_homepage_head_portrait_logo_iv;
    @BindView(R.id.my_personal_homepage_return_iv) ImageView my_personal_homepage_return_iv;
    @BindView(R.id.go_to_personal_business_card_iv) ImageView go_to_personal_business_card_iv;
    @BindView(R.id.my_personal_homepage_head_portrait_iv) ImageView my_personal_homepage_head_portrait_iv;
    @BindView(R.id.my_personal_homepage_more_iv) ImageView my_personal_homepage_more_iv;
    @BindView(R.id.my_personal_homepage_edit_data_iv) ImageView my_personal_homepage_edit_data_iv;
    @BindView(R.id.my_personal_homepage_dynamic_state_tv) TextView my_personal_homepage_dynamic_state_tv;
    @BindView(R.id.dynamic_state_underline) ImageView dynamic_state_underline;
    @BindView(R.id.my_personal_homepage_like_tv) TextView my_personal_homepage_like_tv;
    @BindView(R.id.like_underline) ImageView like_underline;
    @BindView(R.id.my_personal_homepage_like_lock_iv) ImageView my_personal_homepage_like_lock_iv;
    @BindView(R.id.my_personal_homepage_fans_ll) LinearLayout my_personal_homepage_fans_ll;
    @BindView(R.id.my_personal_homepage_attention_ll) LinearLayout my_personal_homepage_attention_ll;

    /**
     * Flips on every lock click and starts false, so the first click sets ic_lock_close and makes
     * it true, and the second click sets ic_lock_open and makes it false again.
     */
    private boolean isChange = false;
    /**
     * Each of these holds the fragment instance created most recently for its tab; a tab click
     * always builds a new one, so a fragment's state is not kept when the user switches tabs.
     */
    private Fragment MyPersonalHomepageDynamicStateFragment;
    private Fragment MyPersonalHomepageLikeFragment;

    @Override
    protected int getLayout() {
        return R.layout.my_personal_homepage;
    }

    /**
     * Starts on the dynamic-state tab, which matches the dynamic_state underline being the visible
     * one; replace leaves exactly one fragment in the container.
     */
    @Override
    protected void init() {
        MyPersonalHomepageDynamicStateFragment = new DynamicStateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.my_personal_homepage_dynamic_state_fl,MyPersonalHomepageDynamicStateFragment).commit();
    }

    @Override
    protected void onResume() {
        // showData runs right after the request is sent, so the screen first shows whatever
        // getUser_2 returns; onSuccess calls showData again, so the screen is redrawn when the
        // reply arrives.
        super.onResume();
        getUserInfo();//获取用户信息
        showData();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Only a MineUser reply is saved, but showData runs on any success so the views are
        // redrawn either way; on failure nothing is redrawn and the values from onResume stay on
        // screen.
        new GetUserSender().post(getActivity(), new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if(obj instanceof MineUser){
                    UserShareUtil.saveUserInfo(getActivity(),(MineUser)obj);
                }
                showData();
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Reads the user from getUser_2 and writes each field into its view; counts pass through
     * String.valueOf, so a fans number of 12 shows "12", and an age of 20 shows "20岁".
     */
    private void showData() {
        User user = getUser_2();
        MyGlide.showImage(getActivity(),
                my_personal_homepage_head_portrait_logo_iv, user.getHeadPortrait());
        my_personal_homepage_head_portrait_logo_name_tv.setText(user.getName());
        fans_numb_tv.setText(String.valueOf(user.getFansNumb()));//粉丝数量
        attention_numb_tv.setText(String.valueOf(user.getFocusNumb()));//关注数量
        age_tv.setText(user.getAge() +"岁");
        get_praise_tv.setText(String.valueOf(user.getLevelRate()));
        signature_tv.setText(user.getPersonalitySignature());
        // Each level from 0 to 7 is shown as that digit; for any other value no case matches and
        // the view keeps its previous text.
        switch (user.getWealthLevel()){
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

    }

    /**
     * The listed ids are also the set wired by the binding class, which sends each click here
     * through a debouncing listener; view.getId() then picks the action.
     */
    @OnClick({R.id.my_personal_homepage_return_iv,R.id.my_personal_homepage_dynamic_state_tv
            ,R.id.go_to_personal_business_card_iv,R.id.my_personal_homepage_like_tv
            ,R.id.my_personal_homepage_edit_data_iv,R.id.my_personal_homepage_fans_ll
            ,R.id.my_personal_homepage_head_portrait_iv,R.id.my_personal_homepage_attention_ll
            ,R.id.my_personal_homepage_more_iv,R.id.my_personal_homepage_like_lock_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_personal_homepage_return_iv:
                finish();
                break;
            case R.id.go_to_personal_business_card_iv://个人名片
                startActivity(new Intent(MyPersonalHomepageActivity.this,QrCodeActivity.class));
                break;
            case R.id.my_personal_homepage_head_portrait_iv://背景
                showBackgroundDialog();
                break;
            case R.id.my_personal_homepage_more_iv://更多
                showMoreDialog();
                break;
            case R.id.my_personal_homepage_edit_data_iv://编辑资料
                startActivity(new Intent(MyPersonalHomepageActivity.this,EditDataActivity.class));
                break;
            // The two tab cases keep exactly one underline visible and swap the fragment in the
            // shared container with replace.
            case R.id.my_personal_homepage_dynamic_state_tv://动态
                dynamic_state_underline.setVisibility(View.VISIBLE);
                like_underline.setVisibility(View.INVISIBLE);
                MyPersonalHomepageDynamicStateFragment = new DynamicStateFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.my_personal_homepage_dynamic_state_fl,MyPersonalHomepageDynamicStateFragment).commit();
                break;
            case R.id.my_personal_homepage_like_tv://喜欢
                dynamic_state_underline.setVisibility(View.INVISIBLE);
                like_underline.setVisibility(View.VISIBLE);
                MyPersonalHomepageLikeFragment = new MyPersonalHomepageLikeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.my_personal_homepage_dynamic_state_fl,MyPersonalHomepageLikeFragment).commit();
                break;
            // The fans entry passes 0 and the attention entry passes 1 to the same
            // FansAndFocusActivity launcher, which is how the two entries differ.
            case R.id.my_personal_homepage_fans_ll://粉丝
                FansAndFocusActivity.Companion.launch(this, 0);
                break;
            case R.id.my_personal_homepage_attention_ll://关注
                FansAndFocusActivity.Companion.launch(this, 1);
                break;
            case R.id.my_personal_homepage_like_lock_iv://喜欢锁
                // The icon is picked from the current value before it is flipped, so the icon
                // shown does not match the new value of isChange.
                if(isChange){
                    my_personal_homepage_like_lock_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_open));
                }else{
                    my_personal_homepage_like_lock_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_close));
                }
                isChange = !isChange;
                break;
        }
    }

    /**
     * 显示更多的弹窗
     */
    private void showMoreDialog() {
        // Builds a cancelable menu dialog from my_personal_homepage_more_dialog. Each of its three
        // buttons closes the menu when it acts: scan opens CaptureActivity, my QR code opens
        // QrCodeActivity, and share closes the menu before opening a second dialog.
        LayoutInflater dialogLayoutInflater = LayoutInflater.from(this);
        View dialogView = dialogLayoutInflater.inflate(R.layout.my_personal_homepage_more_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)//自定义布局应该在这里添加，要在dialog.show()的前面
                .setCancelable(true)//用于设置对话框是否可以取消的(点击屏幕和点击物理返回键，AlertDialog 都可以取消)
                .create();
        View iv_scan_code = dialogView.findViewById(R.id.iv_scan_code);//扫一扫名片二维码按钮
        iv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), CaptureActivity.class);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {//分享给好友
            @Override
            public void onClick(View view) {
                // The share sheet is built only when share is tapped; the menu is dismissed first
                // so the two dialogs never show together.
                LayoutInflater shareLayoutInflater = LayoutInflater.from(MyPersonalHomepageActivity.this.getActivity());
                View shareView = shareLayoutInflater.inflate(R.layout.share, null, false);
                dialog.dismiss();
                // Not cancelable, so tapping outside or pressing back does not close it and only
                // its buttons can; cancel just dismisses it, and each share option shows a toast
                // naming its target and then dismisses.
                final AlertDialog dialog1 = new AlertDialog.Builder(MyPersonalHomepageActivity.this.getActivity())
                        .setView(shareView)//自定义布局应该在这里添加，要在dialog.show()的前面
                        .setCancelable(false)//用于设置对话框是否可以取消的
                        .create();
                shareView.findViewById(R.id.share_cancel_tv).setOnClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                shareView.findViewById(R.id.share_WeChat_friend).setOnClickListener(new View.OnClickListener() {//微信好友按钮
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(MyPersonalHomepageActivity.this.getActivity(),
                                "分享到微信好友",Toast.LENGTH_SHORT).show();
                        dialog1.dismiss();
                    }
                });
                shareView.findViewById(R.id.share_circle_of_friends).setOnClickListener(new View.OnClickListener() {//朋友圈按钮
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(MyPersonalHomepageActivity.this.getActivity(),
                                "分享到朋友圈",Toast.LENGTH_SHORT).show();
                        dialog1.dismiss();
                    }
                });
                shareView.findViewById(R.id.share_sina_microblog).setOnClickListener(new View.OnClickListener() {//新浪微博按钮
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(MyPersonalHomepageActivity.this.getActivity(),
                                "分享到新浪微博",Toast.LENGTH_SHORT).show();
                        dialog1.dismiss();
                    }
                });
                shareView.findViewById(R.id.share_copy_link).setOnClickListener(new View.OnClickListener() {//复制链接按钮
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(MyPersonalHomepageActivity.this.getActivity(),
                                "复制链接",Toast.LENGTH_SHORT).show();
                        dialog1.dismiss();
                    }
                });
                // The window is changed after show() so that the changes apply to the window of
                // the dialog now on screen.
                dialog1.show();
                Window dialog1Window = dialog1.getWindow();
                dialog1Window.setGravity(Gravity.BOTTOM);
                dialog1Window.getDecorView().setPadding(0,0,0,0);
                dialog1Window.setBackgroundDrawableResource(android.R.color.white);
                WindowManager.LayoutParams dialog1LayoutParams = dialog1Window.getAttributes();
                // Full screen width with height fitted to the content, a white background and zero
                // decor padding make the share sheet span the bottom edge.
                dialog1LayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//全屏宽
                dialog1LayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//自适应高
                dialog1Window.setAttributes(dialog1LayoutParams);
            }
        });
        dialogView.findViewById(R.id.iv_my_QR_Code).setOnClickListener(new View.OnClickListener() {//我的二维码
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPersonalHomepageActivity.this,QrCodeActivity.class));
                dialog.dismiss();
            }
        });
        // The menu sits at the bottom with zero decor padding and a transparent window background,
        // so only the inflated layout shows; its size is fixed at 700 by 400 pixels whatever the
        // screen size.
        dialog.show();
        //底部弹出
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams dialogWindowParams = dialogWindow.getAttributes();
        dialogWindowParams.width = 700;//自定义宽
        dialogWindowParams.height = 400;//自定义高
        dialogWindow.setAttributes(dialogWindowParams);
    }

    /**
     * 显示背景图的弹窗
     */
    private void showBackgroundDialog() {
        LayoutInflater dialogLayoutInflater = LayoutInflater.from(this);
        View dialogView = dialogLayoutInflater.inflate(R.layout.layout_image_select_popup,null,false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)//自定义布局应该在这里添加，要在dialog.show()的前面
                .setCancelable(true)//用于设置对话框是否可以取消的(点击屏幕和点击物理返回键，AlertDialog 都可以取消)
                .create();
        dialog.show();
        //底部弹出
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams dialogWindowParams = dialogWindow.getAttributes();
        dialogWindowParams.width = 700;//自定义宽
        dialogWindowParams.height = 400;//自定义高
        dialogWindow.setAttributes(dialogWindowParams);
    }
}
