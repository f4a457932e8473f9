/*
 * Hosts one list page of a tabbed pager: a pull-to-refresh SmartRefreshLayout around a
 * WrapRecyclerView, driven by a PageLoader and a BaseTabRecycleAdapter. setAdapter stores the
 * adapter and records its class name in the arguments so onCreate can rebuild it after recreation.
 * The configuration setters must run before onActivityCreated, which reads them once to set
 * refresh flags, decorations and the layout manager and then builds the PageLoader. Each HTTP
 * result reaches the anonymous onHttpResult, which replaces data for page 1, appends for later
 * pages and reports counts back to the loader. Loading starts at once only for the fragment marked
 * first; the others start when initState runs with isPrepareState set.
 */
package com.renlania.jz.tabmanagersolution;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseFragment;
import com.renlania.jz.httpUtils.http.MyMap;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.tabmanagersolution.tool.PageLoader;
import com.renlania.jz.tabmanagersolution.widget.WrapRecyclerView;
import com.renlania.jz.util.DisplayUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 集成viewpager的每个Fragment的基类
 */
public class FragmentTabItem extends com.renlania.jz.tabmanagersolution.PrepareFragment {
    private boolean isStaggeredGrid; //是否瀑布流
    private boolean isNotInitRefresh; //不需要初始化刷新
    //自己处理网络请求，不需要自动初始化刷新
    private boolean isSuspensionTab;  //默认非悬浮
    private int index;
    private boolean isInitNotPullRefresh;  //第一次加载不要顶部刷新环
    private boolean isNotPullRefresh; //内容全部加载完后通知不要刷新和加载更多环
    private int loadingLayoutBackgroundColor = 0;//默认透明，自我增加颜色
    public boolean isStart;

    private boolean isNotRefresh;//是否不刷新列表

    private boolean isNotLoad; //是否不需要加载更多
    private boolean isNotLoadEnable; //是否不需要刷新，和加载

    public boolean isLocation;//是否是conten layout

    public boolean isNotShowNotData;//是否不需要显示空数据页面
    private boolean isSwapMenu;//是否滑动删除功能
    private String bottomStr;
    private boolean isShowDia;
    private boolean isNotLogin;
    private View mHeaderView;
    private int y;

    public BaseSender getSender() {
        return mSender;
    }


    /**
     * Replaces one request parameter on the sender; an empty or null value only removes it.
     * Nothing is reloaded here.
     */
    public void reKey(String key, String value) {
        if (mSender != null) {
            mSender.removeParam(key);
            if(!TextUtils.isEmpty(value)) {
                mSender.addParam(key, value);
            }
        }
    }

    /**
     * Unlike reKey, adds the value back even when it is empty or null.
     */
    public void reKeyEmpty(String key, String value) {
        if (mSender != null) {
            mSender.removeParam(key);
            mSender.addParam(key, value);
        }
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private BaseFragment fragment;

    public boolean isSwapMenu() {
        return isSwapMenu;
    }

    public void setSwapMenu(boolean swapMenu) {
        isSwapMenu = swapMenu;
    }

    public String getBottomStr() {
        return bottomStr;
    }

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    public boolean isNotLogin() {
        return isNotLogin;
    }

    public void setNotLogin(boolean notLogin) {
        isNotLogin = notLogin;
    }

    public boolean isShowDia() {
        return isShowDia;
    }

    public void setShowDia(boolean showDia) {
        isShowDia = showDia;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSuspensionTab() {
        return isSuspensionTab;
    }

    /**
     * Also overwrites index with scrollIndex.
     */
    public void setSuspensionTab(boolean suspensionTab, int scrollIndex) {
        isSuspensionTab = suspensionTab;
        this.index = scrollIndex;
    }

    public boolean isNotShowNotData() {
        return isNotShowNotData;
    }

    public void setNotShowNotData(boolean notShowNotData) {
        isNotShowNotData = notShowNotData;
    }

    private int bgColor;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }


    public BaseTabRecycleAdapter mAdapter;
    boolean isScroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After recreation the adapter is rebuilt from the class name stored by setAdapter. The
        // adapter class therefore needs a public (Context, Bundle) constructor. Any failure is
        // rethrown with its cause.
        if (mAdapter == null) {
            try {
                // Restores the first-page flag written by setAdapter, so a recreated fragment
                // decides again whether to load at once.
                isFirst = getArguments().getBoolean("isFirstIndexFragment");
                mAdapter = (BaseTabRecycleAdapter) Class.forName(getArguments().getString("BaseTabRecycleAdapterName")).getConstructor(Context.class, Bundle.class)
                        .newInstance(getActivity(), getArguments());
                mSender = mAdapter.getHttpSender();
            } catch (Exception e) {
                throw new IllegalStateException("Unable to rebuild adapter", e);
            }
        }
        super.onCreate(savedInstanceState);
    }

    public void refresh(List<MyMap> params) {
        mPageLoader.refresh(params);
    }

    /**
     * Reuses the adapter's own Bundle when it has one, so the adapter's arguments and the two keys
     * read back in onCreate travel together and reach the rebuilt adapter's constructor.
     */
    public void setAdapter(BaseTabRecycleAdapter adapter, boolean isFirst) {
        Bundle bundle = adapter.getBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isFirstIndexFragment", isFirst);
        bundle.putString("BaseTabRecycleAdapterName", adapter.getClass().getName());
        setArguments(bundle);
        mAdapter = adapter;
        mSender = mAdapter.getHttpSender();
        this.isFirst = isFirst;
    }

    private boolean isFirst = true;

    @Override
    protected void init() {
        // Hands the bound LoadingLayout to the adapter, which every result path of the adapter
        // needs. setStyle(false) paints the root white, but setBackgroundColor(bgColor) runs after
        // it and wins, leaving 0 (fully transparent) unless setBgColor was called first.
        super.init();
        loading.setBackgroundColor(loadingLayoutBackgroundColor);
        mAdapter.setLoading(loading);
        setStyle(false);
        setBackgroundColor(bgColor);
    }

    public BaseSender mSender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once and returns the same view on later calls, so the bound widgets are
        // kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_act_live, container, false);
        }
        return view;
    }

    public View view;

    public boolean isInitNotPullRefresh() {
        return isInitNotPullRefresh;
    }

    public void setInitNotPullRefresh(boolean initNotPullRefresh) {
        isInitNotPullRefresh = initNotPullRefresh;
    }

    public void setStyle(boolean style) {
        // true gives a dark root background, false gives white.
        mViewRoot.setBackgroundColor(style ? Color.parseColor("#363739") : Color.parseColor("#ffffff"));
    }

    public boolean isNotPullRefresh() {
        return isNotPullRefresh;
    }

    private boolean isBottomGone;

    public void setBottomGone(boolean bottomGone) {
        isBottomGone = bottomGone;
    }

    public void setNotPullRefresh(boolean notPullRefresh) {
        isNotPullRefresh = notPullRefresh;
    }

    @BindView(com.luck.picture.lib.R.id.loading)
    public LoadingLayout loading;

    @BindView(R.id.act_live_source_recycler_view)
    public WrapRecyclerView mRecyclerView;

    @BindView(R.id.act_live_source_recycler_view_fl)
    public SmartRefreshLayout ptrClassicFrameLayout;
    @BindView(R.id.classicsHeader)
    public ClassicsHeader classicsHeader;

    @BindView(R.id.absl_root)
    public View mViewRoot;

    public LinearLayoutManager linearLayoutManager;

    private ImageView imageViewPull;

    /**
     * Before the loader exists the image is only stored and later passed to the PageLoader
     * constructor; afterwards it is forwarded directly.
     */
    public void setPullImage(ImageView imageViewPull) {
        this.imageViewPull = imageViewPull;
        if (mPageLoader != null) {
            mPageLoader.setPullImage(imageViewPull);
        }
    }

    public boolean isNotLoadEnable() {
        return isNotLoadEnable;
    }

    public void setNotLoadEnable(boolean notLoadEnable) {
        isNotLoadEnable = notLoadEnable;
    }

    public boolean isNotLoad() {
        return isNotLoad;
    }

    public void setNotLoad(boolean notLoad) {
        isNotLoad = notLoad;
    }

    public boolean isNotRefresh() {
        return isNotRefresh;
    }

    public void setNotRefresh(boolean notRefresh) {
        isNotRefresh = notRefresh;
    }

    public boolean isNotInitRefresh() {
        return isNotInitRefresh;
    }

    public void setNotInitRefresh(boolean notInitRefresh) {
        isNotInitRefresh = notInitRefresh;
    }


    public void forbiddenToRefresh() {
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.setEnableRefresh(false);
        }
    }

    public void setLine(boolean isLine) {
        // Reuses the previously stored height and colour.
        setLine(isLine, lineHeight, lineColor);
    }

    private boolean isLine = false;
    private int lineHeight = 1;
    private int lineColor = R.color.color_f2f2f2;

    /**
     * Only recorded; the divider is added in onActivityCreated, so later calls do not affect an
     * existing list. lineHeight is in dp and lineColor is a colour resource id.
     */
    public void setLine(boolean isLine, int lineHeight, int lineColor) {
        this.isLine = isLine;
        this.lineHeight = lineHeight;
        this.lineColor = lineColor;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs once per fragment instance; a repeat call keeps the existing loader and views
        // as they are.
        if (mPageLoader != null) {
            return;
        }
        PageLoader.TIME1 = System.currentTimeMillis();
        initValue();
        initView();
        // isNotLoadEnable disables both gestures, but the isNotLoad block below sets load-more
        // again either way, so load-more ends up enabled unless isNotLoad is true.
        if (isNotLoadEnable) {
            ptrClassicFrameLayout.setEnableRefresh(false);
            ptrClassicFrameLayout.setEnableLoadMore(false);
        } else {
            ptrClassicFrameLayout.setEnableRefresh(true);
            ptrClassicFrameLayout.setEnableLoadMore(true);
        }
        if (isNotLoad) {
            ptrClassicFrameLayout.setEnableLoadMore(false);
        } else {
            ptrClassicFrameLayout.setEnableLoadMore(true);
        }
        if (isLine) {
            mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                    DisplayUtils.dp2px(mActivity, lineHeight), getResources().getColor(lineColor)));
        }
        //处理间距
        if (interval > 0) {
            // Each item gets interval on its left. Items whose position+1 is a multiple of
            // spanCount also get it on the right, and every item from position spanCount on gets
            // it on top. With spanCount 3 and interval 10, position 2 gets left and right 10, and
            // position 3 gets left and top 10. spanCount is the divisor, so it must be at least 1
            // whenever interval is positive.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void
                getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildAdapterPosition(view);
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    outRect.left = interval;
                    if ((itemPosition + 1) % spanCount == 0) {
                        outRect.right = interval;

                    }
                    if (itemPosition >= spanCount) {
                        outRect.top = interval;
                    }
                }
            });
        }
        // All flags and the sender are read here, so setters called after this point do not reach
        // the loader.
        mPageLoader = new PageLoader(getContext(), ptrClassicFrameLayout, mRecyclerView, isNotPullRefresh, isInitNotPullRefresh,
                isNotInitRefresh, imageViewPull, isShowDia, isNotLogin, mSender, isLocation) {

            @Override
            public void onHttpResult(boolean isSuccess, Object object, String msg) {
                super.onHttpResult(isSuccess, object, msg);
                if (isSuccess) {
                    // Page 1 or lower replaces the adapter's data; any later page appends.
                    if (mPageLoader.getPage() <= 1) {
                        FragmentTabItem.this.mAdapter.setDatasProxy(object);
                    } else {
                        FragmentTabItem.this.mAdapter.addDatasProxy(object);
                    }
                    FragmentTabItem.this.mAdapter.getItemCount();
                    // With isNotRefresh set, the list is not notified here.
                    if (!isNotRefresh) {
                        FragmentTabItem.this.mAdapter.myNotifyDataSetChanged();
                    }
                    // After each successful page the loader receives the adapter's total, its
                    // current item count and its completion flag.
                    mPageLoader.setListCount(FragmentTabItem.this.mAdapter.getTotal(), FragmentTabItem.this.mAdapter.getItemCount());
                    mPageLoader.setLoadComplement(FragmentTabItem.this.mAdapter.isLoadComplement());
                    FragmentTabItem.this.mAdapter.setError(false);
                } else {
                    // The error flag is set before requestFailProxy so that, when there is no
                    // data, setEmptyDataHeader shows the error view with msg instead of the empty
                    // view.
                    FragmentTabItem.this.mAdapter.setError(true);
                    FragmentTabItem.this.mAdapter.onFailure(msg);
                    FragmentTabItem.this.mAdapter.requestFailProxy(msg);
                }
            }
        };
        mPageLoader.setmAdapter(mAdapter);
        try {
            // The loadmore argument defaults to true when absent; any exception here, such as
            // missing arguments, is ignored and the loader keeps its own setting.
            mPageLoader.setUseLoadMore(getArguments().getBoolean("loadmore", true));
        } catch (Exception e) {
        }
        mAdapter.setPageLoader(mPageLoader);
        // Only the fragment marked first starts loading now; the others wait for a later initState
        // call.
        if(isFirst) {
            initState();
        }
    }

    @Override
    public boolean initState() {
        // Returns false until onActivityCreated has built the loader. After that it starts the
        // network load only when isPrepareState is set and returns whether it did; the superclass
        // step runs in both cases.
        if (mPageLoader == null) {
            return false;
        }
        if (isPrepareState) {
            mPageLoader.initNetWork();
            super.initState();
            return true;
        }
        super.initState();
        return false;
    }

    private void initValue() {
    }

    private int spanCount, interval;

    public void setGridView(boolean isStaggeredGrid, int spanCount, int interval) {
        this.isStaggeredGrid = isStaggeredGrid;
        this.spanCount = spanCount;
        this.interval = interval;
    }

    private void initView() {

        loading.showContent();

        // A spanCount of 0 or 1 (the default is 0) gives a vertical list, and only then is
        // linearLayoutManager assigned.
        if (spanCount > 1) {
            if (isStaggeredGrid) {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(gridLayoutManager);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                mRecyclerView.setLayoutManager(gridLayoutManager);
            }
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        View header = mAdapter.getHeader();
        // headerView is assigned before setButterKnife because the binding runs only when it is
        // non-null.
        mAdapter.headerView = header;
        mAdapter.setButterKnife();
        if (header != null) {
            mRecyclerView.addHeaderView(header);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Whatever the RecyclerView reports after setAdapter becomes the adapter's wrap adapter,
        // which myNotifyDataSetChanged then notifies.
        mAdapter.setWrapAdapter(mRecyclerView.getAdapter());
        if (mAdapter.getmRecycleViewDivider() != null) {
            mRecyclerView.addItemDecoration(mAdapter.getmRecycleViewDivider());
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public int getItemHeight(int position) {
        // Returns how many children the linear layout manager currently holds. position is not
        // used, and linearLayoutManager is only assigned in single-column mode.
        return linearLayoutManager.getChildCount();
    }


    public void onStart() {
        super.onStart();

        // isStart is true between onStart and onStop.
        isStart = true;
    }

    public void onResume() {
        super.onResume();
    }


    public void onPause() {
        super.onPause();
    }


    public void onStop() {
        super.onStop();

        isStart = false;
    }

    public void setBackgroundColor(int bgColorRes) {
        // The argument is used directly as a colour value, and the call does nothing before the
        // views are bound.
        if (mViewRoot != null) {
            mViewRoot.setBackgroundColor(bgColorRes);
        }
    }

    private ListSlide listSlide;
    public PageLoader mPageLoader;

    public ListSlide getListSlide() {
        return listSlide;
    }

    public void setListSlide(ListSlide listSlide) {
        this.listSlide = listSlide;
    }

    /**
     * 监听滚动到底部，上部
     */
    public interface ListSlide {
        void ouTouchStop(int totalY, int baseHeight);

        void showBottom(boolean show);
    }


    public void setLoadingLayoutBackgroundColor(int loadingLayoutBackgroundColor) {
        // Applied only in init(), so it must be set before that runs.
        this.loadingLayoutBackgroundColor = loadingLayoutBackgroundColor;
    }
}
