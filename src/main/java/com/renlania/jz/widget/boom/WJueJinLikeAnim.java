/*
 * Plays a "like" animation on an anchor view. The anchor pops to 1.3 times its size and back over
 * 300 ms. At the same time a BoomDrawable is added to a root view's overlay and draws eight
 * particles flying out from the anchor's centre over DURATION. The root is the anchor's own root
 * view, or the video dialog's decor view when both setIsVideo(true) and setVideoDialog were called
 * before show. A ValueAnimator feeds the drawable its progress from 0 to 1 and removes it from the
 * overlay at the end, so no layout changes.
 */
package com.renlania.jz.widget.boom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 点赞动画：点赞图标弹一下，同时一圈小图标和彩色圆点从图标中心向外炸开、淡出。
 * 动画画在图标所在窗口的浮层上（视频评论弹窗里用弹窗的窗口），不改动布局。
 */
public class WJueJinLikeAnim {

    /**
     * Length of the particle burst in ms; the icon pop runs separately for 300 ms.
     */
    private static final long DURATION = 600;
    /**
     * Even indices draw the icon and odd ones draw dots, so 8 gives four icons and four dots
     * spaced 45 degrees apart.
     */
    private static final int PARTICLES = 8;
    /**
     * Picked by i / 2, so dot particles 1, 3, 5 and 7 take entries 0, 1, 2 and 3 in turn.
     */
    private static final int[] DOT_COLORS = {0xFFFACE15, 0xFFFF3278, 0xFF4C97D8, 0xFFEF5954};

    private final View anchor;
    private final int drawableRes;
    /**
     * Only takes effect together with a non-null videoDialog that has a window; otherwise the
     * anchor's root view is used.
     */
    private boolean isVideo;
    private Dialog videoDialog;

    private WJueJinLikeAnim(Builder builder) {
        this.anchor = builder.anchor;
        this.drawableRes = builder.drawableRes;
    }

    /**
     * Carries only the anchor and the drawable; the video flag and the dialog are set on the built
     * instance.
     */
    public static class Builder {
        private final View anchor;
        private final int drawableRes;

        /**
         * @param anchor      点赞图标
         * @param drawableRes 炸开的小图标（一般是已点赞图）
         */
        public Builder(View anchor, @DrawableRes int drawableRes) {
            this.anchor = anchor;
            this.drawableRes = drawableRes;
        }

        public WJueJinLikeAnim create() {
            return new WJueJinLikeAnim(this);
        }
    }

    /** 图标是否在视频评论弹窗里 */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /** 视频评论弹窗；isVideo 时动画画在它的窗口上 */
    public void setVideoDialog(Dialog dialog) {
        this.videoDialog = dialog;
    }

    public void startAnimator() {
        show();
    }

    /** 播放一次动画；图标还没布局（宽高为 0）时只弹图标 */
    public void show() {
        if (anchor == null) {
            return;
        }
        // Starts before the layout checks, so the icon still pops when the burst is skipped.
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(anchor, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(anchor, View.SCALE_Y, 1f, 1.3f, 1f));
        pop.setDuration(300);
        pop.start();

        View root = anchor.getRootView();
        if (isVideo && videoDialog != null && videoDialog.getWindow() != null) {
            root = videoDialog.getWindow().getDecorView();
        }
        // A zero-sized anchor has not been laid out, so its position is meaningless; a root that
        // is not a ViewGroup has no ViewGroupOverlay to draw on.
        if (!(root instanceof ViewGroup) || anchor.getWidth() == 0 || anchor.getHeight() == 0) {
            return;
        }
        int[] rootPos = new int[2];
        int[] anchorPos = new int[2];
        root.getLocationInWindow(rootPos);
        anchor.getLocationInWindow(anchorPos);
        // Both positions are window-relative, so subtracting the root's position gives the anchor
        // centre in the root's coordinates, which is where the overlay draws. Example: root at (0,
        // 40), anchor at (200, 540) with width 60 gives cx 230, cy 530.
        float cx = anchorPos[0] - rootPos[0] + anchor.getWidth() / 2f;
        float cy = anchorPos[1] - rootPos[1] + anchor.getHeight() / 2f;

        final ViewGroupOverlay overlay = ((ViewGroup) root).getOverlay();
        // The larger anchor side sets the particle scale; a null drawable leaves the even
        // particles drawn as dots.
        final BoomDrawable boom = new BoomDrawable(
                ContextCompat.getDrawable(anchor.getContext(), drawableRes), cx, cy,
                Math.max(anchor.getWidth(), anchor.getHeight()));
        // Bounds cover the whole root, so particles that fly past the anchor are still drawn.
        boom.setBounds(0, 0, root.getWidth(), root.getHeight());
        overlay.add(boom);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> boom.setProgress((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each show adds its own drawable, so without this removal repeated taps would
                // leave finished drawables on the overlay.
                overlay.remove(boom);
            }
        });
        animator.start();
    }

    /** 炸开的粒子：progress 0 到 1 时从中心飞到 2 倍图标尺寸远，后半程淡出 */
    private static class BoomDrawable extends Drawable {
        private final Drawable icon;
        private final float cx;
        private final float cy;
        private final float size;
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float progress;

        BoomDrawable(@Nullable Drawable icon, float cx, float cy, float size) {
            // mutate keeps the per-frame setAlpha from changing other users of the same resource
            // drawable.
            this.icon = icon == null ? null : icon.mutate();
            this.cx = cx;
            this.cy = cy;
            this.size = size;
        }

        void setProgress(float progress) {
            this.progress = progress;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Example with size 60 at progress 0.5: distance 60, alpha 255, icon half-size 12, dot
            // radius 2.7; at progress 0.75 alpha drops to 127.
            float distance = size * 2f * progress;
            // Full opacity for the first half, then a linear fade to 0 at progress 1.
            int alpha = (int) (255 * (progress < 0.5f ? 1f : (1f - progress) * 2f));
            float iconHalf = size * 0.2f * (0.5f + progress);
            float dotRadius = size * 0.06f * (1f - progress * 0.5f);
            for (int i = 0; i < PARTICLES; i++) {
                double angle = 2 * Math.PI * i / PARTICLES;
                float x = cx + (float) (Math.cos(angle) * distance);
                float y = cy + (float) (Math.sin(angle) * distance);
                if (i % 2 == 0 && icon != null) {
                    icon.setBounds((int) (x - iconHalf), (int) (y - iconHalf), (int) (x + iconHalf), (int) (y + iconHalf));
                    icon.setAlpha(alpha);
                    icon.draw(canvas);
                } else {
                    dotPaint.setColor(DOT_COLORS[i / 2 % DOT_COLORS.length]);
                    dotPaint.setAlpha(alpha);
                    canvas.drawCircle(x, y, dotRadius, dotPaint);
                }
            }
        }

        /**
         * Alpha and colour filter are ignored; opacity comes only from progress.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
