package com.renlania.jz.tabmanagersolution;

import com.renlania.jz.base.BaseFragment;

/**
 * 懒加载的 Fragment 基类：视图建好后 isPrepareState 为 true；第一次回到前台（onResume）时
 * 还没加载过就调 initState。子类在 initState 里发起加载，并调 super.initState() 记下已加载。
 * 子类自己在 onCreateView 里给出视图，所以 getLayout 不会被用到。
 */
public class PrepareFragment extends BaseFragment {

    /** 视图已建好，可以加载数据 */
    protected boolean isPrepareState;
    private boolean isLoaded;

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void init() {
        isPrepareState = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepareState && !isLoaded) {
            initState();
        }
    }

    /** 记下已加载；返回是否已可加载 */
    public boolean initState() {
        if (isPrepareState) {
            isLoaded = true;
        }
        return isPrepareState;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepareState = false;
        isLoaded = false;
    }
}
