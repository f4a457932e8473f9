/*
 * Subclasses the JzvdStd player to strip it down. The library calls a changeUiTo method as
 * playback state changes, and each one here passes a single fixed visibility set to
 * setAllControlsVisiblity. Taps on the picture toggle play and pause instead of revealing
 * controls. The "show" variants for playing and pause reuse the "clear" ones, and the dismiss
 * timer does nothing, so the top and bottom bars stay hidden in every state handled here.
 */
package com.renlania.jz.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 视频动态页的播放器：不显示标题栏、进度条和全屏按钮，只有封面、加载圈和暂停时的播放按钮；
 * 点画面在播放和暂停之间切换。
 */
public class MyJzvdPlayer extends JzvdStd {

    public MyJzvdPlayer(Context context) {
        super(context);
    }

    public MyJzvdPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 点画面：播放中就暂停，暂停中就继续，其他状态照常处理 */
    @Override
    public void onClickUiToggle() {
        // Both branches call the library's state handlers after acting on mediaInterface, so the
        // state field changes and the next tap takes the opposite branch. The null check skips the
        // toggle when there is no media interface.
        if (state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE && mediaInterface != null) {
            mediaInterface.start();
            onStatePlaying();
        } else {
            // Any other state, such as not yet started or errored, gets the library's default tap
            // handling.
            super.onClickUiToggle();
        }
    }

    // 各状态只露出需要的控件；参数依次为 顶栏、底栏、播放按钮、加载圈、封面、底部细进度条、重试

    @Override
    public void changeUiToNormal() {
        // Before playback only the start button and the cover show.
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToPreparing() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        // Pointing the show variant at the clear one means a playing video never reveals extra
        // controls.
        changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPlayingClear() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        changeUiToPauseClear();
    }

    @Override
    public void changeUiToPauseClear() {
        // Only the start button shows; the cover is hidden so the paused frame stays visible.
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToComplete() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToError() {
        // On error the start button and the retry control show, without the cover.
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        updateStartImage();
    }

    /** 不显示控制栏，所以不用计时隐藏 */
    @Override
    public void startDismissControlViewTimer() {
    }
}
