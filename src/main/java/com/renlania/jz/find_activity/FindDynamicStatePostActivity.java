/*
 * Shows a post-setup screen with no state of its own; each row opens another screen through
 * ActivityUtil.next, and the return icon closes it.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.util.ActivityUtil;

public class FindDynamicStatePostActivity extends BaseActivity {

    @BindView(R.id.find_dynamic_state_post_return_iv)
    ImageView find_dynamic_state_post_return_iv;

    @BindView(R.id.post_iv)
    ImageView post_iv;

    @BindView(R.id.post_publicity_rl)
    RelativeLayout post_publicity_rl;

    @BindView(R.id.post_gambit_rl)
    RelativeLayout post_gambit_rl;

    @BindView(R.id.add_location_rl)
    RelativeLayout add_location_rl;


    @Override
    protected int getLayout() {
        return R.layout.find_dynamic_state_post;
    }

    /**
     * Nothing to prepare; the screen depends only on its layout and click bindings.
     */
    @Override
    protected void init() {

    }

    /**
     * Each clicked id maps to exactly one action, and there is no default case, so any id not
     * listed in a case is ignored.
     */
    @OnClick({R.id.add_location_rl, R.id.find_dynamic_state_post_return_iv, R.id.post_gambit_rl, R.id.post_publicity_rl, R.id.post_iv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.find_dynamic_state_post_return_iv:
                finish();
                break;
            case R.id.post_gambit_rl:
                // The topic row opens FindGambitActivity, and the two cases below open the
                // visibility and video screens.
                ActivityUtil.next(FindDynamicStatePostActivity.this, FindGambitActivity.class);
                break;
            case R.id.post_publicity_rl:
                ActivityUtil.next(FindDynamicStatePostActivity.this, FindDynamicStatePostWhoCanSeeActivity.class);
                break;

            case R.id.post_iv:
                ActivityUtil.next(FindDynamicStatePostActivity.this, FindVideoActivity.class);
                break;
            case R.id.add_location_rl:
                // The location row opens FindLocationActivity.
                ActivityUtil.next(FindDynamicStatePostActivity.this, FindLocationActivity.class);
                break;
        }
    }
}
