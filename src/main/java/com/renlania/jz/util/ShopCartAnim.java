/*
 * Plays an add-to-cart effect. addToCart puts a small copy of the goods image into the container
 * and moves it along a quadratic curve from the image's centre to the cart icon's centre while it
 * shrinks. It then removes the copy and calls cartScaleAnim to pulse the count badge. All
 * positions are window coordinates converted into the container's space, so the container has to
 * cover both views.
 */
package com.renlania.jz.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

/**
 * 加入购物车动画：商品图沿抛物线飞进购物车图标，落下后购物车数量放大一下
 */
public class ShopCartAnim {

    /**
     * Flight time in milliseconds; the badge pulse starts only after the flight ends.
     */
    private static final long FLY_DURATION = 600;

    /**
     * @param goodsImage 被点的商品图，复制它的图片来飞
     * @param container  飞行图片临时加入的父布局，要盖住商品图和购物车
     * @param cartIcon   终点：购物车图标
     * @param cartNum    落下后做缩放动画的数量角标
     */
    public static void addToCart(Activity activity, ImageView goodsImage, ViewGroup container, View cartIcon, View cartNum) {
        // cartNum is not checked here, because cartScaleAnim returns early on a null view and
        // simply skips the pulse.
        if (activity == null || goodsImage == null || container == null || cartIcon == null) {
            return;
        }
        // The flying copy is a fixed 30dp square, whatever the size of the source image.
        int size = DisplayUtils.dp2px(activity, 30f);
        final ImageView fly = new ImageView(activity);
        fly.setImageDrawable(goodsImage.getDrawable());
        fly.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(fly, new ViewGroup.LayoutParams(size, size));

        int[] parent = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        container.getLocationInWindow(parent);
        goodsImage.getLocationInWindow(start);
        cartIcon.getLocationInWindow(end);
        // 起点：商品图中心；终点：购物车图标中心（都换算到 container 坐标）
        float startX = start[0] - parent[0] + goodsImage.getWidth() / 2f - size / 2f;
        float startY = start[1] - parent[1] + goodsImage.getHeight() / 2f - size / 2f;
        float endX = end[0] - parent[0] + cartIcon.getWidth() / 2f - size / 2f;
        float endY = end[1] - parent[1] + cartIcon.getHeight() / 2f - size / 2f;

        // 二阶贝塞尔：控制点在两点中间、较高一点再往上，形成抛物线
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway in x and two copy sizes above the higher point (the
        // smaller y), so the curve always bulges upward.
        path.quadTo((startX + endX) / 2f, Math.min(startY, endY) - size * 2f, endX, endY);
        final PathMeasure measure = new PathMeasure(path, false);
        final float[] pos = new float[2];
        fly.setX(startX);
        fly.setY(startY);

        // The animated value is the distance travelled along the path, from 0 up to its full
        // length.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, measure.getLength());
        animator.setDuration(FLY_DURATION);
        // The accelerate interpolator makes the copy start slowly and speed up toward the cart.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(a -> {
            // getPosTan turns the distance into an x, y point. The tangent is not needed, so null
            // is passed.
            measure.getPosTan((float) a.getAnimatedValue(), pos, null);
            fly.setX(pos[0]);
            fly.setY(pos[1]);
            // The scale falls from 1 at the start to 0.5 at the end, following the animation's
            // fraction.
            float scale = 1f - 0.5f * a.getAnimatedFraction();
            fly.setScaleX(scale);
            fly.setScaleY(scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The copy is removed before the badge pulse, so it never lingers in the
                // container.
                container.removeView(fly);
                cartScaleAnim(cartNum);
            }
        });
        animator.start();
    }

    /** 购物车数量放大到 1.3 倍再还原 */
    public static void cartScaleAnim(View view) {
        if (view == null) {
            return;
        }
        // Both axes run together over the same keyframes, so the badge grows and shrinks evenly
        // within the 300 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.3f, 1f));
        set.setDuration(300);
        set.start();
    }
}
