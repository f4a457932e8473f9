/*
 * Inflates the customer layout into a small menu with an expanded state and a collapsed state,
 * toggled by two buttons. Clicking image_show swaps it for image_jian and runs showMenu, which
 * slides three icons to the right while spinning them. Clicking image_jian swaps back and runs
 * hideMenu, which slides the icons from wherever they are back to their start. The fields are
 * filled only by the two-argument constructor, so showMenu and hideMenu need the view to be
 * created that way.
 */
package com.renlania.jz.widget.customerview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlania.jz.R;

public class CommentOpenView extends RelativeLayout {
    private ImageView image_show;
    private ImageView image_jian;
    private ImageView image_bounce;
    private ImageView image_already_collect_small;
    private ImageView customer_service_small;

    public CommentOpenView(Context context) {
        super(context);
    }

    public CommentOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root with attachToRoot false gives the inflated root RelativeLayout
        // params from its XML, which addView below then uses.
        View customer = LayoutInflater.from(context).inflate(R.layout.customer,this,false);
        image_show = customer.findViewById(R.id.image_show);
        image_jian = customer.findViewById(R.id.image_jian);
        image_bounce = customer.findViewById(R.id.image_bounce);
        image_already_collect_small = customer.findViewById(R.id.image_already_collect_small);
        customer_service_small = customer.findViewById(R.id.image_customer_service_small);

        image_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                image_jian.setVisibility(VISIBLE);
                image_show.setVisibility(GONE);
                showMenu();
            }
        });
        image_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                image_jian.setVisibility(GONE);
                image_show.setVisibility(VISIBLE);
                hideMenu();
            }
        });
        addView(customer);
    }

    public CommentOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showMenu(){
        // The end offsets are 455, 325 and 195 (65 times 7, 5 and 3), which fans the icons out
        // with customer_service_small farthest. translationX is in pixels, so these values do not
        // scale with screen density.
        ObjectAnimator top = ObjectAnimator.ofFloat(customer_service_small,"translationX",0,65 * 7);
        ObjectAnimator mid = ObjectAnimator.ofFloat(image_bounce,"translationX",0,65 * 5);
        ObjectAnimator bottom = ObjectAnimator.ofFloat(image_already_collect_small,"translationX",0,65 * 3);

        // image_jian turns 0 to 135 degrees and back to 0, and the three icons make a half turn
        // and return, so only the translations leave a lasting change.
        ObjectAnimator plus1 = ObjectAnimator.ofFloat(image_jian,"rotation",0,45* 3,0);
        ObjectAnimator plus2 = ObjectAnimator.ofFloat(image_bounce,"rotation",0,180,0);
        ObjectAnimator plus3 = ObjectAnimator.ofFloat(image_already_collect_small,"rotation",0,180,0);
        ObjectAnimator plus4 = ObjectAnimator.ofFloat(customer_service_small,"rotation",0,180,0);
        AnimatorSet animatorSet = new AnimatorSet();
        // All seven animators share this 800 ms duration, and playTogether starts them at once.
        animatorSet.setDuration(800);
        // 先越过终点再回弹
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(plus1,plus2,plus3,plus4,top,mid,bottom);
        animatorSet.start();
    }

    public void hideMenu(){
        // Starting from the current translation instead of a fixed value lets a hide issued
        // mid-expansion return from wherever the icons are.
        ObjectAnimator top = ObjectAnimator.ofFloat(customer_service_small,"translationX",customer_service_small.getTranslationX(),0);
        ObjectAnimator mid = ObjectAnimator.ofFloat(image_already_collect_small,"translationX",image_already_collect_small.getTranslationX(),0);
        // The names top, mid and bottom pair with different views than in showMenu, but each
        // animator still sends its own view back to 0.
        ObjectAnimator bottom = ObjectAnimator.ofFloat(image_bounce,"translationX",image_bounce.getTranslationX(),0);

        // Here the spin goes to image_show, which the click listener has just made visible again.
        ObjectAnimator plus1 = ObjectAnimator.ofFloat(image_show,"rotation",0,45* 3,0);
        ObjectAnimator plus2 = ObjectAnimator.ofFloat(image_already_collect_small,"rotation",0,180,0);
        ObjectAnimator plus3 = ObjectAnimator.ofFloat(customer_service_small,"rotation",0,180,0);
        ObjectAnimator plus4 = ObjectAnimator.ofFloat(image_bounce,"rotation",0,180,0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        // The overshoot also applies on the way back, so the icons pass slightly beyond their
        // start before settling at 0.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(plus1,plus2,plus3,plus4,top,mid,bottom);
        animatorSet.start();
    }
}
