/*
 * Fills its rl_dynamic container with a FragmentTabItem child fragment whose adapter is a
 * LookDynamicAdapter built from the hosting activity's intent extras. init only delegates to
 * initData, and the other overrides supply the layout resource and log activity creation.
 */
package com.renlania.jz.my_activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseFragment;
import com.renlania.jz.my_activity.adapter.LookDynamicAdapter;
import com.renlania.jz.tabmanagersolution.FragmentTabItem;

/**
 * 动态
 */

public class DynamicStateFragment extends BaseFragment {
    private static final String TAG = DynamicStateFragment.class.getName();
    @BindView(R.id.rl_dynamic) RelativeLayout rl_dynamic;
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
        // getActivity() must be attached here; the intent's extras go to the adapter as they are,
        // so the adapter receives null when the launching intent carried none.
        LookDynamicAdapter tradsItemAdapter = new LookDynamicAdapter(getContext(),getActivity().getIntent().getExtras());
        fragmentTabItem.setAdapter(tradsItemAdapter,true);
        // The child fragment manager is used, so the tab item belongs to this fragment; commit
        // schedules the transaction rather than running it at once.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_dynamic,fragmentTabItem).show(fragmentTabItem).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreate called");
       super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.my_personal_homepage_dynamic_item;
    }
}
