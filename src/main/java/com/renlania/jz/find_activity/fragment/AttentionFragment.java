/*
 * Hosts a child FragmentTabItem inside the fragment_list container and picks its adapter and look
 * from the "type" argument. Type 2 gives a grey two-column grid fed by
 * DynamicStateRecommendAdapter, and any other value gives a white list fed by DynamicStateAdapter.
 * Both adapters receive the same arguments bundle. The child is created during init, and later bus
 * events carrying the REFRESH_DY action ask its page loader to refresh.
 */
package com.renlania.jz.find_activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseFragment;
import com.renlania.jz.find_activity.adapter.DynamicStateAdapter;
import com.renlania.jz.find_activity.adapter.DynamicStateRecommendAdapter;
import com.renlania.jz.httpUtils.rxbus.MBusHelper;
import com.renlania.jz.tabmanagersolution.FragmentTabItem;
import com.renlania.jz.util.DisplayUtils;

/**
 * @AboutClass 关注界面
 */
public class AttentionFragment extends BaseFragment {
    private static final String TAG = AttentionFragment.class.getName();
    private DynamicStateRecommendAdapter mRecommendAdapter = null;
    private DynamicStateAdapter mStateAdapter = null;
    @BindView(R.id.fragment_list)
    View fragment_list;
    private FragmentTabItem fragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach called");
    }


    @Override
    protected void onRxCall(int action, Bundle bundle) {
        super.onRxCall(action, bundle);
        // Depends on init having already created the child fragment; before that, fragment is null
        // and this call would throw.
        if (action == MBusHelper.REFRESH_DY) {
            fragment.mPageLoader.refresh();
        }
    }

    public void setKeyword(String keyword) {
    }


    @Override
    protected void init() {
        initData();
        Bundle arguments = getArguments();
        // A missing arguments bundle or a missing key yields 0, so the attention list is shown.
        int type = arguments != null ? arguments.getInt("type") : 0;
        if (type == 2) {
            showRecommend();
        } else {
            showAtterntion();
        }

    }

    private void showRecommend() {
        // The container and the child fragment's background and loading layout all share one grey,
        // so no white shows while the grid loads.
        fragment_list.setBackgroundColor(Color.parseColor("#F7F7F7"));
        mRecommendAdapter = new DynamicStateRecommendAdapter(getContext(), getArguments());
        fragment = new FragmentTabItem();
        fragment.setBgColor(Color.parseColor("#F7F7F7"));
        fragment.setLoadingLayoutBackgroundColor(Color.parseColor("#F7F7F7"));
        // Sets two columns with 12 dp of spacing, converted to pixels for the current display
        // density.
        fragment.setGridView(true, 2, DisplayUtils.dp2px(getActivity(), 12f));
        fragment.setAdapter(mRecommendAdapter, true);
        // replace removes any child already in the container, so running init again swaps in a
        // fresh FragmentTabItem instead of stacking a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_list, fragment).show(fragment).commit();
    }

    private void showAtterntion() {
        fragment_list.setBackgroundColor(Color.parseColor("#ffffff"));
        mStateAdapter = new DynamicStateAdapter(getContext(), getArguments());
        fragment = new FragmentTabItem();
        fragment.setAdapter(mStateAdapter, true);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_list, fragment).show(fragment).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreate called");
        super.onActivityCreated(savedInstanceState);

    }


    private void initData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.find_attention;
    }


}
