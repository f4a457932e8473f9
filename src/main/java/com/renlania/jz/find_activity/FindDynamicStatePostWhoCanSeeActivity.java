/*
 * Lets the user pick one of three visibility rows, open, good friend or privacy, and shows the
 * pick only by switching the three icons between an on and an off drawable. Every row tap sets all
 * three icons, so after any tap exactly one icon is on. Before the first tap the icons are as the
 * layout sets them, since init does nothing. Nothing here stores the pick or sets a result, and
 * both the back icon and the finish text just call finish.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class FindDynamicStatePostWhoCanSeeActivity extends BaseActivity {
    @BindView(R.id.return_iv)
    ImageView return_iv;
    @BindView(R.id.finish_tv)
    TextView finish_tv;
    @BindView(R.id.who_can_see_open_ll)
    LinearLayout who_can_see_open_ll;
    @BindView(R.id.who_can_see_open_iv)
    ImageView who_can_see_open_iv;
    @BindView(R.id.who_can_see_good_friend_ll)
    LinearLayout who_can_see_good_friend_ll;
    @BindView(R.id.who_can_see_good_friend_iv)
    ImageView who_can_see_good_friend_iv;
    @BindView(R.id.who_can_see_privacy_ll)
    LinearLayout who_can_see_privacy_ll;
    @BindView(R.id.who_can_see_privacy_iv)
    ImageView who_can_see_privacy_iv;

    /**
     * The layout must hold all eight bound ids, or binding fails when the screen opens.
     */
    @Override
    protected int getLayout() {
        return R.layout.find_dynamic_state_post_who_can_see;
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.finish_tv,R.id.who_can_see_open_ll, R.id.who_can_see_good_friend_ll, R.id.who_can_see_privacy_ll, R.id.return_iv})
    public void OnClick(View v) {
        // Only the five ids in the annotation are routed here by the binding, so default serves
        // any other caller.
        switch (v.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.finish_tv:
                // Goes back to the FindDynamicStatePostActivity that opened this screen.
                finish();
                break;
            case R.id.who_can_see_open_ll:
                // Example: tapping privacy and then open leaves open on and the other two off,
                // since the last tap alone decides all three icons.
                who_can_see_open_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_on));
                who_can_see_good_friend_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_off));
                who_can_see_privacy_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_off));
                break;
            case R.id.who_can_see_good_friend_ll:
                who_can_see_good_friend_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_on));
                who_can_see_open_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_off));
                who_can_see_privacy_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_off));
                break;
            case R.id.who_can_see_privacy_ll:
                who_can_see_privacy_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_on));
                who_can_see_open_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_off));
                who_can_see_good_friend_iv.setImageDrawable(getResources().getDrawable(R.drawable.who_can_see_off));
                break;
            default:
                break;
        }
    }
}
