/*
 * Customizes the JZVD standard video player for use as a banner: it plays muted at normal size and
 * at full volume in fullscreen, hides the bottom progress bar in several states, and reports
 * automatic completion to a PlayStateListener. Most overrides call the superclass first and then
 * adjust volume, hide the bar, or log. Volume is set in onPrepared from the current screen mode,
 * and again whenever the player enters or leaves fullscreen, so the rule holds whichever happens
 * first.
 */
package com.renlania.jz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.renlania.jz.R;

public class BannerVideo extends JzvdStd {
    /**
     * Optional; when null, completion is not reported to anyone.
     */
    private PlayStateListener playStateListener;
    public BannerVideo(Context context) {
        super(context);
    }

    public BannerVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    /**
     * Lets the player handle the click first, then only logs taps on the fullscreen and start
     * buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen) {
            Log.i(TAG, "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Log.i(TAG, "onClick: start button");
        }
    }

    /**
     * Returns false after the player has processed the touch, so this override never reports the
     * event as consumed; on lift it only logs whether a seek or volume gesture was in progress.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        if (v.getId() == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        Log.i(TAG, "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i(TAG, "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i(TAG, "startVideo");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i(TAG, "Seek position ");
    }

    @Override
    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();
        if (mediaInterface != null) {
            // Entering fullscreen sets both channels to 1 and returning to normal size sets them
            // to 0; the null check covers the time before a media engine exists.
            mediaInterface.setVolume(1, 1);
        }
        Log.i(TAG, "goto Fullscreen");
    }

    @Override
    public void gotoScreenNormal() {
        super.gotoScreenNormal();
        if (mediaInterface != null) {
            mediaInterface.setVolume(0, 0);
        }
        Log.i(TAG, "quit Fullscreen");
    }

    @Override
    public void autoFullscreen(float x) {
        super.autoFullscreen(x);
        Log.i(TAG, "auto Fullscreen");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i(TAG, "click blank");
        // The bottom bar is also hidden in the preparing, playing and normal states, so it stays
        // off across these transitions.
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void onPrepared() {
        //视频加载成功
        super.onPrepared();
        if (mediaInterface != null) {
            // Sets the starting volume once the media is ready, matching the screen mode at that
            // moment.
            if (screen == SCREEN_FULLSCREEN) {
                mediaInterface.setVolume(1F, 1F);
            } else {
                mediaInterface.setVolume(0F, 0F);
            }
        }
    }

    @Override
    public void onStateNormal() {
        //默认正常状态
        super.onStateNormal();
        Log.e("JZVD","播放6");
    }

    @Override
    public void onStatePreparing() {
        //加载中状态
        super.onStatePreparing();
        Log.e("JZVD","播放5");
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        //播放中状态
        super.onStatePlaying();
        Log.e("JZVD","播放4");
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void onStatePause() {
        //暂停状态
        super.onStatePause();
        Log.e("JZVD","播放3");
    }

    @Override
    public void onStateError() {
        //异常状态
        super.onStateError();
        Log.e("JZVD","播放2");
    }

    @Override
    public void onStateAutoComplete() {
        //自动播放完成
        super.onStateAutoComplete();
        // Only automatic completion reaches the listener; pause and error states just log.
        if(playStateListener!=null){
            playStateListener.playComplete();
        }
    }

    public PlayStateListener getPlayStateListener() {
        return playStateListener;
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }


    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }


    public interface PlayStateListener{
        void playComplete();

    }

}
