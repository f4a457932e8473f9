/*
 * Drives page-by-page loading of a list inside a SmartRefreshLayout. A pull-down refresh goes back
 * to the initial page, and a load-more moves on by one page. Every request goes through sendHttp,
 * which writes the page number and optional latitude and longitude into the shared BaseSender
 * before posting. mPage and mLastPage are shared by all entry points, so a failed request can
 * restore the previous page. When location is required and no coordinates are known, sendHttp
 * first runs a MyLocationUtil lookup whose success callback calls sendHttp again. initPullConfig
 * must run to install the refresh and load-more listeners.
 */
package com.renlania.jz.tabmanagersolution.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.hjq.toast.ToastUtils;
import com.renlania.jz.httpUtils.http.MyMap;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.tabmanagersolution.BaseTabRecycleAdapter;
import com.renlania.jz.tabmanagersolution.widget.WrapRecyclerView;
import com.renlania.jz.util.MyLocationUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PageLoader
{

	/**
	 * Page number a refresh starts from; defaults to 1 and is changed through setInitPage.
	 */
	private int mInitPage = 1;
	/**
	 * Page sent in the next request; every entry point changes it before sending, and rollBackPage
	 * restores it on failure.
	 */
	private int mPage = 1;
	/**
	 * Value mPage had before its latest change; rollBackPage copies it back.
	 */
	private int mLastPage = 1;
	private BaseTabRecycleAdapter mAdapter;
	public WrapRecyclerView mWrapRecyclerView;
	private SmartRefreshLayout mPtrClassicFrameLayout;
	public BaseSender mHttpSender;
	private Context mContext;
	/**
	 * When true, refresh paths send the request directly instead of through the layout's
	 * autoRefresh animation.
	 */
	private boolean isNotPullRefresh;
	private boolean isInitNotPullRefresh;
	/**
	 * When true, refresh(), refresh(boolean), refreshData(), refresh(List) and the delayed init in
	 * initPullConfig send nothing.
	 */
	private boolean isNotInitRefresh;
	private OnHttpResultListener mOnHttpResultListener;
	/**
	 * 是否显示对话框
	 */
	private boolean isShowDia;
	private boolean isNotLogin;
	/**
	 * Dialog choice saved while a location lookup runs, then passed to sendHttp when the fix
	 * arrives.
	 */
	private boolean isShowDiaLoc;
	public boolean isLocation;//页面加载前是否需要定位

	/**
	 * Last location fix; once it is set, sendHttp no longer starts a lookup.
	 */
	private AMapLocation location;
	private MyLocationUtil myLocationUtil;
	public PageLoader(Context pContext, SmartRefreshLayout pPtrClassicFrameLayout, BaseSender pHttpSender){
		this.mContext = pContext;
		this.mPtrClassicFrameLayout = pPtrClassicFrameLayout;
		this.mHttpSender = pHttpSender;
		// The footer starts in the no-more-data state until a response decides whether more pages
		// exist.
		this.mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
	}
	public PageLoader(Context pContext, SmartRefreshLayout pPtrClassicFrameLayout, WrapRecyclerView pWrapRecyclerView, BaseSender pHttpSender){
		this.mContext = pContext;
		this.mPtrClassicFrameLayout = pPtrClassicFrameLayout;
		this.mHttpSender = pHttpSender;
		this.mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
	}


	public PageLoader(Context pContext, SmartRefreshLayout pPtrClassicFrameLayout, WrapRecyclerView pWrapRecyclerView, boolean pIsNotPullRefresh, ImageView pullImage, boolean pIsShowDia, BaseSender pHttpSender){
		this.mContext = pContext;
		this.mPtrClassicFrameLayout = pPtrClassicFrameLayout;
		this.mHttpSender = pHttpSender;
		this.isShowDia = pIsShowDia;
		setNotPullRefresh(pIsNotPullRefresh);
		setPullImage(pullImage);
		this.mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
	}

	public PageLoader(Context pContext, SmartRefreshLayout pPtrClassicFrameLayout, WrapRecyclerView pWrapRecyclerView, boolean pIsNotPullRefresh, BaseSender pHttpSender){
		this.mContext = pContext;
		this.mPtrClassicFrameLayout = pPtrClassicFrameLayout;
		this.mHttpSender = pHttpSender;
		setNotPullRefresh(pIsNotPullRefresh);
		this.mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
	}

	public PageLoader(Context pContext, SmartRefreshLayout pPtrClassicFrameLayout, WrapRecyclerView pWrapRecyclerView, boolean pIsNotPullRefresh, boolean pIsShowDia, BaseSender pHttpSender){
		this.mContext = pContext;
		this.mPtrClassicFrameLayout = pPtrClassicFrameLayout;
		this.mHttpSender = pHttpSender;
		this.isShowDia = pIsShowDia;
		setNotPullRefresh(pIsNotPullRefresh);
		this.mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
	}


	public PageLoader(Context pContext, SmartRefreshLayout pPtrClassicFrameLayout, WrapRecyclerView pWrapRecyclerView,
                      boolean pIsNotPullRefresh, boolean pIsInitNotPullRefresh, boolean pIsNotInitRefresh, ImageView pullImage, boolean pIsShowDia, boolean pIsNotLogin, BaseSender pHttpSender, boolean pIsLocation){
		this.mContext = pContext;
		this.mPtrClassicFrameLayout = pPtrClassicFrameLayout;
		this.mHttpSender = pHttpSender;
		this.isShowDia = pIsShowDia;
		this.isInitNotPullRefresh = pIsInitNotPullRefresh;
		this.isNotInitRefresh = pIsNotInitRefresh;
		this.isNotLogin = pIsNotLogin;
		this.isLocation = pIsLocation;

		// myLocationUtil is created only here, when pIsLocation is true; sendHttp calls it
		// whenever isLocation is set and no coordinates are known.
		if(pIsLocation){
			myLocationUtil = new MyLocationUtil(pContext, false, new MyLocationUtil.MyLocationListener() {
				@Override
				public void onLocationSuccess(AMapLocation pLocation) {
					location = pLocation;
					// location is now non-null, so this call skips the lookup branch and posts
					// with the fix's coordinates.
					sendHttp(isShowDiaLoc);
				}

				@Override
				public void onLocationFail(int pErrorCode, String pErrorInfo) {

					ToastUtils.show(pErrorInfo);
					try {
						// A location failure is reported like a request failure: the listener gets
						// false and the page is restored.
						onHttpResult(false, null, pErrorInfo);
						rollBackPage();
					} catch (Exception e) {
					}

					try {
						mPtrClassicFrameLayout.finishRefresh();
						// Load-more stays open only if callers have not flagged completion and the
						// adapter holds items; if mAdapter is unset, the exception is caught after
						// finishRefresh has already run.
						if(!isLoadComplement() && mAdapter.getCount() > 0){
							mPtrClassicFrameLayout.finishLoadMore();
						}else{
							mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
						}
					} catch (Exception e) {
					}
				}

			});
		}

		setNotPullRefresh(pIsNotPullRefresh);
		setPullImage(pullImage);
		this.mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
	}



	/** 关键字 */
	private String mPageKey = "pageNo";
	private String mLat = "lat";
	private String mLon = "lon";
	private String lng,lat;

	private int mListTotal = 0x7fff, mListCurNum = 0;
	private boolean isUseLoadMore = true;
	public BaseTabRecycleAdapter getmAdapter()
	{
		return mAdapter;
	}

	public void setmAdapter(BaseTabRecycleAdapter mAdapter)
	{
		this.mAdapter = mAdapter;

	}

	public void setUseLoadMore(boolean pUseLoadMore){
		this.isUseLoadMore = pUseLoadMore;
	}

	public void setUseLoadMore(boolean pUseLoadMore, boolean pIsLoadComplement){
		this.isUseLoadMore = pUseLoadMore;
	}

	public void setUseLoadMore2(boolean pUseLoadMore, boolean pIsLoadComplement){
		this.isUseLoadMore = pUseLoadMore;
	}

	/**
	 * 设置上拉下拉
	 */
	public void initPullConfig(){
		initPullConfig(true);
	}

	public void initPullConfig(boolean isRefresh){
		initPullConfig(isRefresh, false);
	}

	private static final int INIT_TIME = 1;
	public static long TIME1;

	public boolean isNotPullRefresh()
	{
		return isNotPullRefresh;
	}

	public void setNotPullRefresh(boolean pNotPullRefresh)
	{
		this.isNotPullRefresh = pNotPullRefresh;
	}

	public void setPullImage(ImageView pullImage){
	}

	/**
	 * 设置上拉下拉
	 * @param pIsRefresh 是否立即加载数据
	 */
	public void initPullConfig(boolean pIsRefresh, boolean isDelayInit){
		// The immediate load goes through refresh(), which does nothing when isNotInitRefresh is
		// set or there is no sender.
		if(pIsRefresh)refresh();
		// The delayed init sends page mInitPage after INIT_TIME ms, but only in the non-pull
		// modes.
		if(!isNotInitRefresh && isDelayInit)mPtrClassicFrameLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(mHttpSender == null)return;
				if(isNotPullRefresh || isInitNotPullRefresh)
				{
					mLastPage = mPage;
					mPage = mInitPage;
					sendHttp(false);

				}
			}
		}, INIT_TIME);

		// A pull-down resets to mInitPage and keeps the old page so that a failure can restore it.
		mPtrClassicFrameLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
            public void onRefresh(RefreshLayout refreshLayout)
			{
				if(mHttpSender == null)return;
				mLastPage = mPage;
				mPage = mInitPage;
				sendHttp(false);
			}
		});

		// Example: from page 3, mLastPage becomes 3 and mPage becomes 4; if the request fails,
		// rollBackPage sets mPage back to 3.
		mPtrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
            public void onLoadMore(RefreshLayout refreshLayout)
			{
				if(mHttpSender == null)return;
				mLastPage = mPage;
				mPage += 1;
				sendHttp(false);
			}
		});
	}

	/**
	 * 自动刷新
	 */
	public void refresh()
	{
		// Posting with a 1 ms delay runs the work on the layout's message queue, after the current
		// work.
		if(mHttpSender == null || isNotInitRefresh)return;
		mPtrClassicFrameLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// autoRefresh only starts the animation; the request comes from the onRefresh
				// listener, so initPullConfig must have run first.
				if(isNotPullRefresh || isInitNotPullRefresh)
				{
					mLastPage = mPage;
					mPage = mInitPage;
					sendHttp(false);

				}else{
					mPtrClassicFrameLayout.autoRefresh();
				}
			}
		}, 1);
	}

	/**
	 * Resets and sends at once, without posting, and ignores isNotInitRefresh.
	 */
	public void refreshData3(){
		if(mHttpSender == null)return;
		mLastPage = mPage;
		mPage = mInitPage;
		sendHttp(false);
	}

	/**
	 * Ignores isNotInitRefresh and isInitNotPullRefresh; only isNotPullRefresh chooses between a
	 * direct send and autoRefresh.
	 */
	public void refreshData2(){
		if(mHttpSender == null)return;
		mPtrClassicFrameLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(isNotPullRefresh)
				{
					mLastPage = mPage;
					mPage = mInitPage;
					sendHttp(false);

				}else{
					mPtrClassicFrameLayout.autoRefresh();
				}
			}
		}, 1);
	}

	/**
	 * Same as refreshData3: an immediate reset to mInitPage and a send.
	 */
	public void refreshNotPullRefresh(){
		if(mHttpSender == null)return;
		mLastPage = mPage;
		mPage = mInitPage;
		sendHttp(false);
	}
	/**
	 * 自动刷新
	 */
	public void refresh(final boolean pIsShowDia)
	{
		if(mHttpSender == null || isNotInitRefresh)return;
		mPtrClassicFrameLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(isNotPullRefresh || isInitNotPullRefresh)
				{
					mLastPage = mPage;
					mPage = mInitPage;
					// Uses the caller's dialog flag instead of the constructor's.
					sendHttp(pIsShowDia);

				}else{
					mPtrClassicFrameLayout.autoRefresh();
				}
			}
		}, 1);
	}

	/**
	 * 自动刷新
	 */
	public void refreshData()
	{
		if(mHttpSender == null || isNotInitRefresh)return;
		mPtrClassicFrameLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Always goes through autoRefresh, so it relies on the onRefresh listener
				// installed by initPullConfig.
				mPtrClassicFrameLayout.autoRefresh();
			}
		}, 1);
	}

	private List<MyMap> myMapList;
	/**
	 * 自动刷新
	 */
	public void refresh(List<MyMap> pMyMapList)
	{
		if(mHttpSender == null || isNotInitRefresh)return;
		this.myMapList = pMyMapList;
		mPtrClassicFrameLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(isNotPullRefresh || isInitNotPullRefresh)
				{
					mLastPage = mPage;
					mPage = mInitPage;
					// Uses the dialog flag given to the constructor.
					sendHttp(isShowDia);

				}else{
					mPtrClassicFrameLayout.autoRefresh();
				}
			}
		}, 1);
	}

	/**
	 * Explicit coordinates take priority over a location fix in sendHttp, and when both are
	 * non-empty they make the lookup unnecessary.
	 */
	public void setLonLat(String pLng, String pLat){
		this.lng = pLng;
		this.lat = pLat;
	}
	public void sendHttp(boolean pIsShowDia){
		Log.e("==", "接口时间=" + (System.currentTimeMillis() - TIME1));
		Log.e("==", "1location="+ isLocation + "="+ location);
		// The request is deferred only if isLocation is set, there is no fix yet, and lng or lat
		// is empty; onLocationSuccess resumes it.
		if(isLocation && location == null && (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat))){
			//需要定位
			isShowDiaLoc = pIsShowDia;
			myLocationUtil.startLocation();
			return;
		}

		if(mHttpSender == null)return;


		// Example: with isShowDia true, mPage 1 and pIsShowDia false, the dialog is off; with
		// mPage 0 or pIsShowDia true, it is on.
		if((!isShowDia || mPage != 0) && !pIsShowDia)
		{
			mHttpSender.isUseDialog = false;
			mHttpSender.isFinish = false;
		}else
		{
			mHttpSender.isUseDialog = true;
			mHttpSender.isFinish = true;
		}

		// The previous page entry is removed before the current mPage is added below.
		mHttpSender.removeParam(mPageKey);

		if(!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)){
			mHttpSender.addParam(mLat, lat);
			mHttpSender.addParam(mLon, lng);
		}else if(location != null){
			mHttpSender.addParam(mLat, "" + location.getLatitude());
			mHttpSender.addParam(mLon, "" + location.getLongitude());
		}
		Log.e("==", "location="+location);

		mHttpSender.addParam(mPageKey, "" + mPage);


		mHttpSender.post(mContext, new BaseSender.OnHttpListener()
		{
			@Override
			public void onSuccess(Object data)
			{
				Log.e("==", "接口时间0=" + (System.currentTimeMillis() - TIME1));

				try {
					// Listener errors are caught here so the refresh and load-more indicators
					// still get finished.
					onHttpResult(true, data, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					mPtrClassicFrameLayout.finishRefresh();
					if(!isLoadComplement() && mAdapter.getCount() > 0){
						mPtrClassicFrameLayout.finishLoadMore();
					}else{
						mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
					}
				} catch (Exception e) {
				}
				Log.e("==", "接口时间1=" + (System.currentTimeMillis() - TIME1));
			}

			@Override
			public void onFailure(String msg)
			{

				try {
					onHttpResult(false, null, msg);
					// Runs only if onHttpResult returns normally; onHttpResult already catches
					// listener exceptions itself.
					rollBackPage();

				} catch (Exception e) {
					Toast.makeText(mContext, "解析失败", 0);
				}

				try {
					mPtrClassicFrameLayout.finishRefresh();
					if(!isLoadComplement() && mAdapter.getCount() > 0){
						mPtrClassicFrameLayout.finishLoadMore();
					}else{
						mPtrClassicFrameLayout.finishLoadMoreWithNoMoreData();
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFinish()
			{

			}
		});
	}

	/**
	 * Calling this twice has no further effect, because mLastPage does not change.
	 */
	public void rollBackPage(){
		mPage = mLastPage;
	}

	/**
	 * Forwards the result to the single registered listener, if there is one, and swallows any
	 * exception it throws.
	 */
	public void onHttpResult(boolean pSuccess, Object pData, String pErrorMsg){
		if(mOnHttpResultListener != null){
			try {
				mOnHttpResultListener.onHttpResult(pSuccess, pData, pErrorMsg);
			} catch (Exception e) {
			}
		}
	}

	public interface OnHttpResultListener{
		/**
		 * 返回
		 * @param pSuccess 是否成功
		 * @param pErrorMsg 失败时错误信息
		 */
		void onHttpResult(boolean pSuccess, Object pData, String pErrorMsg);
	}

	/**
	 * Set only by callers through setLoadComplement; when true, the next finish marks the footer
	 * as having no more data.
	 */
	public boolean isLoadComplement()
	{
		return isLoadComplement;
	}
		
	public int getPage()
	{
		return mPage;
	}

	/**
	 * Does not update mLastPage, so a later rollback returns to the value saved at the previous
	 * page change.
	 */
	public void setPage(int pPage)
	{
		this.mPage = pPage;
	}

	public void setListCount(int pListTotal, int pListCurNum)
	{
		this.mListTotal = pListTotal;
		this.mListCurNum = pListCurNum;
	}

	private boolean isLoadComplement;

	public void setLoadComplement(boolean pIsLoadComplement)
	{
		isLoadComplement = pIsLoadComplement;
	}

	/**
	 * Affects only refreshes that start after this call.
	 */
	public void setInitPage(int pInitPage)
	{
		this.mInitPage = pInitPage;
	}
	public int getInitPage()
	{
		return mInitPage;
	}

	public void setHttpSender(BaseSender pBaseSender)
	{
		this.mHttpSender = pBaseSender;
	}
	public BaseSender getHttpSender(){
		return this.mHttpSender;
	}

	/**
	 * Installs the pull listeners and asks for an immediate refresh through initPullConfig(true).
	 */
	public void initNetWork(){
		getHttpSender();
		initPullConfig(true);
	}

	/**
	 * Only one listener is kept; setting a new one replaces the old one.
	 */
	public void setOnHttpResultListener(OnHttpResultListener pOnHttpResultListener){
		this.mOnHttpResultListener = pOnHttpResultListener;
	}
}
