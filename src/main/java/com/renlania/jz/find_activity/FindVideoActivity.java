/*
 * Video screen whose back icon closes it, whose follow and like icons each flip between two
 * drawables, and whose comment icon opens a dialog at the bottom. The follow and like icons each
 * pair with a boolean that picks the next drawable and is inverted after every tap.
 */
package com.renlania.jz.find_activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class FindVideoActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;
    @BindView(R.id.attention_btn_iv)
    ImageView attention_btn_iv;
    @BindView(R.id.like_image_iv)
    ImageView like_image_iv;
    @BindView(R.id.comment_image_iv)
    ImageView comment_image_iv;
    /**
     * True means the next follow tap shows already_attention_btn. It starts true, so taps
     * alternate already_attention_btn, attention_btn, already_attention_btn.
     */
    boolean isChoose = true;
    /**
     * Same scheme for like: the first tap shows onclick_like_image, the second like_image, and so
     * on.
     */
    boolean isLikeChoose = true;


    @Override
    protected int getLayout() {
        return R.layout.find_video;
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.return_iv, R.id.attention_btn_iv, R.id.like_image_iv, R.id.comment_image_iv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.attention_btn_iv:
                if (isChoose) {
                    attention_btn_iv.setImageDrawable(getResources().getDrawable(R.drawable.already_attention_btn));
                } else {
                    attention_btn_iv.setImageDrawable(getResources().getDrawable(R.drawable.attention_btn));
                }
                isChoose = !isChoose;
                break;
            case R.id.like_image_iv:
                if (isLikeChoose) {
                    like_image_iv.setImageDrawable(getResources().getDrawable(R.drawable.onclick_like_image));
                } else {
                    like_image_iv.setImageDrawable(getResources().getDrawable(R.drawable.like_image));
                }
                isLikeChoose = !isLikeChoose;
                break;
            case R.id.comment_image_iv:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Inflating with a null root ignores the layout root's layout_ attributes, so the window
     * attributes set below decide the dialog's size.
     */
    private void showDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialog_bghIndex = layoutInflater.inflate(R.layout.find_video_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialog_bghIndex)
                .setCancelable(true)//可以按返回键，取消对话框
                .create();
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        // Bottom gravity with zero decor padding and full width lets the dialog span the screen's
        // bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);//背景透明
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed at 1000 pixels whatever the screen size, while the width fills the screen.
        lp.height = 1000;
        dialogWindow.setAttributes(lp);
    }
}
