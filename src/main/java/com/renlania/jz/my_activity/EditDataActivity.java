/*
 * Shows the signed-in user's profile fields and lets each one be edited: tapping a row opens a
 * picker, a dialog or another screen, and the value that comes back is sent to the server through
 * updaterInfo. Only the changed field is passed; the others go in as null, or -1 for sex. On
 * success just the non-empty fields are copied into the locally stored user, the IM profile is
 * updated, the user is saved and a refresh event is posted. The avatar takes an extra step: the
 * picked image is shown at once and uploaded, and the value the upload returns is what gets sent
 * as the new head portrait.
 */
package com.renlania.jz.my_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.User;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.EditDataSender;
import com.renlania.jz.httpUtils.httpSender.UploadFileSender;
import com.renlania.jz.im.IMManager;
import com.renlania.jz.util.MyGlide;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.event.BaseEvent;
import com.renlania.jz.v1.ext.XpopupExtKt;
import com.renlania.jz.v1.utils.TimeFormatUtil;
import com.lxj.xpopupext.listener.CityPickerListener;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料
 */
public class EditDataActivity extends  BaseActivity {
    @BindView(R.id.logo_iv)
    ImageView logo_iv;  //头像
    @BindView(R.id.nickname_rl)
    RelativeLayout nickname_rl; //昵称
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.sex_select_rl)
    RelativeLayout sex_select_rl;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.ll_date)
    RelativeLayout ll_date; //出生日期
    @BindView(R.id.tv_selected_date)
    TextView tv_selected_date;
    @BindView(R.id.present_address_rl)
    RelativeLayout present_address_rl; //现居住地
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.idiograph_rl)
    LinearLayout idiograph_rl; //个性签名
    @BindView(R.id.idiograph_tv)
    TextView idiograph_tv;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;

    private String mAvatarPath = "";

    //回调参数
    private final int ADDRESS = 1;
    private final int BIRTHDAY = 2;
    private final int HEAD_PORTRAIT = 3;
    /**
     * NAME and PERSONALITY_SIGNATURE are used as request codes for startActivityForResult and are
     * matched again in onActivityResult, where the child screen's "respond" extra is read.
     */
    private final int NAME = 4;
    private final int PERSONALITY_SIGNATURE = 5;
    private final int SEX = 6;


    @Override
    protected void init() {

        tvTitle.setText("编辑资料");

        setUserInfo();
    }

    private void setUserInfo() {
        // When nobody is logged in nothing is filled in, so the rows keep whatever text the layout
        // gives them.
        if(UserShareUtil.isLogin(this)){
            User user = getUser_2();

            name_tv.setText(user.getName());
            // An empty signature shows a placeholder instead of blank text; the stored value
            // itself is not changed.
            idiograph_tv.setText(user.getPersonalitySignature().isEmpty() ? "暂无签名" : user.getPersonalitySignature());
            // Sex codes are 1 for male and 2 for female, and any other value, for example 0, reads
            // as not set; the sex dialog sends the same 1 and 2 codes.
            if(user.getSex() == 1){
                sex_tv.setText("男");
            }else if(user.getSex() == 2){
                sex_tv.setText("女");
            }else {
                sex_tv.setText("未设置");
            }

                MyGlide.showImage(this,logo_iv,user.getHeadPortrait());

            // With no stored birthday the row shows today's date as yyyy-MM-dd. showBirthdayDialog
            // parses this text back with the same pattern, so the row must keep that format.
            tv_selected_date.setText(user.getBirthday().isEmpty() ? TimeFormatUtil.timeFormat(
                    "yyyy-MM-dd", System.currentTimeMillis())
                    : user.getBirthday());

            address_tv.setText(user.getAddress());
        }
    }

    /**
     * 修改个人信息
     * @param address           地址
     * @param birthday          生日
     * @param headPortrait      头像
     * @param name              用户名
     * @param personalitySignature  个性签名
     * @param sex           性别
     */
    private void updaterInfo(String address,
                             String birthday,
                             String headPortrait,
                             String name,
                             String personalitySignature,
                             int sex){
        // Null strings and sex -1 mean "leave unchanged". The address, birthday and sex rows are
        // only updated after the server accepts the change.
        new EditDataSender(address,birthday,headPortrait,name,personalitySignature,sex).post(this, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                //请求成功
                User user = getUser_2();

                if(!TextUtils.isEmpty(address)){
                    user.setAddress(address);
                    address_tv.setText(address);
                }
                if(!TextUtils.isEmpty(birthday)){
                    user.setBirthday(birthday);
                    // Age is the whole days since the birthday divided by 365, both steps
                    // truncated. For example, a birthday 3650 days ago gives 3650 / 365 = 10, and
                    // 3649 days gives 9.
                    user.setAge((int) ((System.currentTimeMillis() - TimeFormatUtil.parseDate("yyyy-MM-dd",birthday).getTime()) / 1000 / 60 / 60 / 24 / 365));
                    tv_selected_date.setText(birthday);
                }
                if(!TextUtils.isEmpty(headPortrait)){
                    // Only the stored value changes here; the image view already shows the local
                    // file picked in showLogo.
                    user.setHeadPortrait(headPortrait);
                }
                if(!TextUtils.isEmpty(name)){
                    user.setName(name);
                }
                if(!TextUtils.isEmpty(personalitySignature)){
                    user.setPersonalitySignature(personalitySignature);
                }
                // Any value other than -1 is stored; the label reads 男 only for 1 and 女 for every
                // other code.
                if(sex != -1){
                    user.setSex(sex);
                    sex_tv.setText(sex == 1 ? "男" : "女");
                }

                // Runs after all fields are merged, so the IM layer receives the full current id,
                // name and avatar, not just the changed field.
                IMManager.Companion.getInstance().updateCurrentUserInfo(
                        user.getId(),user.getName(),user.getHeadPortrait());

                // The user is saved before REFRESH_USER_INFO is posted, so a receiver that reads
                // the saved user on that event gets the new values.
                UserShareUtil.saveUser(getActivity(),user);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.REFRESH_USER_INFO));


            }

            @Override
            public void onFailure(String data) {
                // Failure handling is left to the base listener; no row and no stored field is
                // touched.
                super.onFailure(data);
            }
        });
    }







    @Override
    protected int getLayout() {
        return R.layout.my_personal_homepage_edit_data;
    }
    /**
     * The name and signature rows open another screen for a result, while sex, birthday and
     * address use in-screen pickers whose confirm calls updaterInfo directly.
     */
    @OnClick({R.id.back_iv,R.id.logo_iv,R.id.nickname_rl,R.id.sex_select_rl,
            R.id.ll_date,R.id.present_address_rl,R.id.idiograph_rl})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;

            case R.id.logo_iv:
                showLogo();
                break;

            case R.id.nickname_rl:
                Intent nicknameIntent = new Intent(this, EditUserNameActivity.class);
                // The entered name comes back through onActivityResult under the NAME code.
                startActivityForResult(nicknameIntent, NAME);
                break;

            case R.id.sex_select_rl:
                showSexDialog();
                break;

            case R.id.ll_date:
                showBirthdayDialog();
                break;

            case R.id.present_address_rl:
                showPresentAddressDialog();
                break;

            case R.id.idiograph_rl:
                Intent intent = new Intent(this, EditDataAutographActivity.class);
                startActivityForResult(intent,PERSONALITY_SIGNATURE);
                break;
        }
    }

    private void showBirthdayDialog(){
        // Seeds the picker from the date text in the row, which is written only in yyyy-MM-dd
        // form.
        final Date date = TimeFormatUtil.parseDate("yyyy-MM-dd",tv_selected_date.getText().toString());

        final Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        XpopupExtKt.showTimePicker(this, instance, new TimePickerListener() {
            // Scrolling the picker does nothing; only onTimeConfirm saves a date.
            @Override
            public void onTimeChanged(Date date) {

            }

            @Override
            public void onTimeConfirm(Date date, View view) {
                // The chosen day is formatted as yyyy-MM-dd, the same pattern that setUserInfo and
                // the age calculation in updaterInfo read.
                final String s = TimeFormatUtil.dateFormat("yyyy-MM-dd", date);
                updaterInfo(null,s,null,null,null,-1);
            }
        });
    }

    private void showPresentAddressDialog(){
        // An exception while opening the city picker is only printed; the screen and the stored
        // user stay as they were.
        try {
            XpopupExtKt.showCityPicker(this, new CityPickerListener() {
                @Override
                public void onCityChange(String p, String c, String d) {
                }

                @Override
                public void onCityConfirm(String p, String c, String d, View view) {
                    // The district d is dropped and province and city are joined with no
                    // separator; for example, p "A省" and c "B市" give "A省B市".
                    final String address = p + c;
                    updaterInfo(address,null,null,null,null,-1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSexDialog(){
        View v = LayoutInflater.from(this).inflate(R.layout.my_personal_homepage_edit_data_sex_dialog,null,false);
        // The dialog is cancelable, so back or an outside tap closes it without sending anything.
        AlertDialog dialog=new AlertDialog.Builder(this).setView(v).setCancelable(true).create();
        dialog.show();

        // Each choice sends only the sex code and closes the dialog at once; the sex label changes
        // only when the request succeeds.
        v.findViewById(R.id.edit_data_sex_dialog_man_tv).setOnClickListener(view -> {
            updaterInfo(null,null,null,null,null,1);
            dialog.dismiss();
        });
        v.findViewById(R.id.edit_data_sex_dialog_woman_tv).setOnClickListener(view -> {
            updaterInfo(null,null,null,null,null,2);
            dialog.dismiss();
        });
        v.findViewById(R.id.edit_data_sex_dialog_cancel_tv).setOnClickListener((View view) -> {
            dialog.dismiss();
        });
        // The dialog is shown first, then its window is pinned to the bottom, given zero padding
        // and a transparent background, and stretched to full width.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0,0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    private void showLogo() {
        // The local image is shown before uploading. The lambda returns null to satisfy the Kotlin
        // function type it implements.
        XpopupExtKt.showSelectImagePopup(this, 1, path -> {
            MyGlide.showImageLocal(this,logo_iv,path);
            upLoadAvert(path);
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing; data is only read after RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case NAME: {
                // The name is shown in its row before the request is sent, rather than after the
                // server replies.
                String name = data.getStringExtra("respond");
                name_tv.setText(name);
                updaterInfo(null,null,null,name,null,-1);
                break;
            }
            case SEX: {
                if(sex_tv.equals("女")){
                    updaterInfo(null,null,null,null,null,2);
                }
                if(sex_tv.equals("男")){
                    updaterInfo(null,null,null,null,null,1);
                }
                break;
            }
            case PERSONALITY_SIGNATURE: {
                // An empty signature shows the placeholder and is still passed on to updaterInfo.
                String autograph = data.getStringExtra("respond");
                idiograph_tv.setText(autograph.isEmpty() ? "暂无签名" : autograph);
                updaterInfo(null,null,null,null,autograph,-1);
            }
        }
    }

    private void upLoadAvert(String logo) {
        // On success the returned value, converted with toString, becomes the headPortrait sent to
        // updaterInfo; a null result sends nothing.
        new UploadFileSender(logo, false).post(this, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    updaterInfo(null,null,data.toString(),null,null,-1);
                }
            }

            @Override
            public void onFailure(String data) {
                super.onFailure(data);
                // Shows a retry toast on top of the base failure handling.
                ToastUtils.show("上传头像失败，请重试");
            }
        });
    }


}
