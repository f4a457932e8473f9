/*
 * Fills its rl_like_ds container with a FragmentTabItem child fragment backed by a
 * LookLikeAdapter, set up the same way as the dynamic tab but without handing any extras to the
 * adapter.
 */
package com.renlania.jz.my_activity.fragment;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseFragment;
import com.renlania.jz.my_activity.adapter.LookLikeAdapter;
import com.renlania.jz.tabmanagersolution.FragmentTabItem;

/**
 * 喜欢tab
 */

public class MyPersonalHomepageLikeFragment extends BaseFragment {
    @BindView(R.id.rl_like_ds) RelativeLayout rl_like_ds;
    private FragmentTabItem fragmentTabItem;


    @Override
    protected void init() {
        initData();
    }

    /**
     * Each call creates a new tab item and replaces any earlier child fragment in the container.
     */
    private void initData() {
        fragmentTabItem = new FragmentTabItem();
        fragmentTabItem.setLocation(true);
        fragmentTabItem.setLine(true);
        // Unlike the dynamic tab, this adapter gets null instead of the activity's intent extras.
        LookLikeAdapter tradsItemAdapter = new LookLikeAdapter(getContext(), null);
        fragmentTabItem.setAdapter(tradsItemAdapter, true);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_like_ds, fragmentTabItem).show(fragmentTabItem).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.my_personal_homepage_like_item;
    }

}
