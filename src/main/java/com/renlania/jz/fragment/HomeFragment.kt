/*
 * Builds the home screen: a server-fed banner carousel, a two-column grid of tool shortcuts, a
 * three-page tab pager, a current-city label and animated reward entries. init() wires these in a
 * fixed order after the view exists, then starts location. A pull to refresh, a city change or a
 * tap on the shake icon reloads the banner and posts an EventBus event whose code depends on the
 * selected tab. A location fix is reported to the server, and on a first launch it also posts a
 * recommend-refresh event. priseList is reloaded on resume and on unhide, and it controls whether
 * the floating MoveView is shown and what its click opens.
 */
package com.renlania.jz.fragment

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.amap.api.location.AMapLocation
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.toast.ToastUtils
import com.renlania.jz.HomeActivity
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.RotationListSender
import com.renlania.jz.night_store_activity.FirstPageSelectCityActivity
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.night_store_activity.banner.BannerBean
import com.renlania.jz.night_store_activity.banner.BannerImageViewBean
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.adapter.HomeToolsAdapter
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.HomeToolsBean
import com.renlania.jz.v1.entity.req.UpdateLocationReq
import com.renlania.jz.v1.entity.resp.PriseOffLineBean
import com.renlania.jz.v1.entity.resp.PriseOffLineBeanItem
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showPriseActivityPopup
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.home.SearchActivity_
import com.renlania.jz.v1.ui.home.adapter.HomePagerAdapter
import com.renlania.jz.v1.ui.home.fragment.HomeActivityFragment
import com.renlania.jz.v1.ui.home.fragment.HomeMusicDayFragment
import com.renlania.jz.v1.ui.home.fragment.HomeRecommendFragment
import com.renlania.jz.v1.ui.rentcar.activity.RentCarActivity
import com.renlania.jz.v1.ui.store.StoreAACollageListActivity
import com.renlania.jz.v1.ui.store.StoreListActivity
import com.renlania.jz.v1.utils.WebViewUtils
import com.renlania.jz.widget.MoveView
import com.renlania.jz.zxing.android.CaptureActivity
import com.lxj.xpopup.enums.PopupPosition
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.EventBus

/**
 * 首页Fragment
 */
class HomeFragment : BaseFragment() {


    /**
     * Holds the TAG constant and a no-argument factory that returns a new instance.
     */
    companion object {
        const val TAG = "MainActivity"
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Set once in initBanner and read by setBannerData; while it is still null, setBannerData
     * builds the list but the safe call drops it.
     */
    private var bannerNew: Banner<Any,BannerAdapter<Any,*>>? = null

    private var isLoad = false

    /**
     * Created in praiseAnim; onDestroy checks isInitialized before cancelling, so destroying
     * before init ran does not throw.
     */
    private lateinit var scaleAnimator: ValueAnimator
    private lateinit var translateAnimation: Animation

    /**
     * Icons for the tool grid, paired by index with the entries of array_tools in initAdapter.
     */
    private val drawables: IntArray = intArrayOf(
        R.drawable.ic_home_01,
        R.drawable.ic_home_02,
        R.drawable.ic_home_03,
        R.drawable.ic_home_04,
        R.drawable.ic_home_05
    )

    /**
     * 轮播图地址数组
     */
    private val imageUrls = ArrayList<String >()

    /**
     * Indexed by tab position in both the mediator strategy and getTabView, so its order must
     * match the order of the pages added in initTabLayout.
     */
    private var titles = arrayOf("推荐", "活动", "音乐节")

    /**
     * Each call to initTabLayout appends three more pages, so the pager only shows the intended
     * three when that call happens once.
     */
    private val fragments:ArrayList<androidx.fragment.app.Fragment> by lazy { ArrayList() }

    /**
     * Empty until the first successful getPriseOff, then replaced as a whole on each success. The
     * MoveView click reads it: exactly one item opens that item directly, any other size opens a
     * popup.
     */
    var priseList = listOf<PriseOffLineBeanItem>()


    /**
     * initBanner must run before initBannerData so that bannerNew exists when the asynchronous
     * banner response arrives. The label first shows the saved city_name or the default city. A
     * saved city with a latitude above 0 runs location with isFirst false, which only reports the
     * fix. A latitude of exactly 0 or below counts as no saved location, which gives isFirst true.
     */
    override fun init() {
        setStatusModeColor(R.color.theme_black_weak, false)
        initBanner(requireView())
        initAdapter(requireView())
        initBannerData()
        initListener(requireView())
        initTabLayout(requireView())
        requireView().findViewById<TextView>(R.id.tv_current_city).text =
            SPUtils.getString("city_name", SPUtils.getDefaultCity())
        if (SPUtils.hasKey("city_name") && SPUtils.getDouble("lat",0.0) > 0) {
            initLocation(false)
        } else {
            initLocation(true)
        }
        // The refresh indicator is only closed by the callbacks in initBannerData, so the banner
        // request is what ends the spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            initBannerData()
            updateCurrentTabData()
        }
        //奖励入口动画
        praiseAnim()


    }

    /**
     * Without a login token it hides the floating view and sends no request. On success with
     * non-null data it stores the list and shows the view only if the list is non-empty. A failed
     * request leaves both the old list and the old visibility as they were. The view?. call covers
     * a response that arrives after the view is gone.
     */
    private fun getPriseOff() {
        val token = UserShareUtil.getString(mContext, "token")
        if (token.isNullOrEmpty()) {
            requireView().findViewById<MoveView>(R.id.move_view).visibility = View.GONE
            return
        }
        // The response type is itself the list of items, so it is assigned to priseList directly.
        HttpUtils.getPriseOffList(object : OnResponseListener<PriseOffLineBean> {
            override fun onSuccess(data: PriseOffLineBean?, msg: String) {
                data?.let {
                    priseList = it
                    view?.findViewById<MoveView>(R.id.move_view)?.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun onError(error: String) {
            }
        })
    }


    /**
     * @Desc: 初始化TabLayout
     */
    private fun initTabLayout(view: View) {
        // Pages are added in the same order as titles: index 0 recommend, 1 activity, 2 music
        // festival.
        fragments.add(HomeRecommendFragment.newInstance("推荐"))
        fragments.add(HomeActivityFragment.newInstance("活动"))
        fragments.add(HomeMusicDayFragment.newInstance("音乐节"))
        view.findViewById<ViewPager2>(R.id.homeViewPager).adapter = HomePagerAdapter(mActivity as FragmentActivity, fragments)
        // attach() creates one tab per adapter page and labels it through the strategy with
        // titles[position].
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabLayout), view.findViewById<ViewPager2>(R.id.homeViewPager), true,
            TabLayoutMediator.TabConfigurationStrategy {
                    tab, position -> //这里可以自定义TabView
                tab.text = titles[position]

            }).attach()
        // Gives every tab the custom layout from getTabView; the single else branch of the when
        // applies to every index.
        for (i in 0..view.findViewById<TabLayout>(R.id.tabLayout).tabCount) {
            val tab = view.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)
            when (i) {
                else -> {
                    tab?.customView = getTabView(i)
                }
            }

        }

        //Tab选中状态变化时切换标题样式
        view.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The !! calls require every tab to hold a custom view from getTabView. Selection
            // enlarges the text to 18 and makes it bold, hides the dot and shows the underline.
            override fun onTabSelected(tab: TabLayout.Tab?) {//TabItem被选中时触发
                tab!!.customView!!.findViewById<TextView>(R.id.tv_text).textSize = 18F
                tab.customView!!.findViewById<TextView>(R.id.tv_text).typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                tab.customView!!.findViewById<View>(R.id.view_dot).visibility=View.GONE
                tab.customView!!.findViewById<ImageView>(R.id.view_line).visibility=View.VISIBLE
            }

            // Restores the text to 14 and normal weight and hides the underline. The dot is not
            // brought back, so after a tab has been selected once its dot stays hidden.
            override fun onTabUnselected(tab: TabLayout.Tab?) {//TabItem未被选中时触发
                tab!!.customView!!.findViewById<TextView>(R.id.tv_text).textSize = 14F
                tab.customView!!.findViewById<TextView>(R.id.tv_text).typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                tab.customView!!.findViewById<ImageView>(R.id.view_line).visibility=View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {//TabItem被重新选中时触发

            }
        })

        // The first tab is already selected before the listener is added, so its selected text
        // style is applied here by hand. Its underline was already made visible for position 0 in
        // getTabView.
        view.findViewById<TabLayout>(R.id.tabLayout).getChildAt(0).apply {
            findViewById<TextView>(R.id.tv_text).textSize = 18F
            findViewById<TextView>(R.id.tv_text).typeface= Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<View>(R.id.view_dot).visibility=View.GONE
        }
    }

    /**
     * Inflates without a parent. The dot shows only at position 1 and the underline only at
     * position 0, so position 2 starts with neither. The text is always white.
     */
    private fun getTabView(position: Int): View {
        val v: View = LayoutInflater.from(context).inflate(R.layout.tab_item_text, null)
        v.findViewById<TextView>(R.id.tv_text).text = titles[position]
        v.findViewById<View>(R.id.view_dot).visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
        v.findViewById<ImageView>(R.id.view_line).visibility = if (position == 0 ) View.VISIBLE else View.INVISIBLE
        v.findViewById<TextView>(R.id.tv_text).setTextColor(Color.parseColor("#FFFFFF"))
        return v
    }

    /**
     * @Desc: 初始化定位
     */
    private fun initLocation(isFirst:Boolean) {
        // Location, storage and camera permissions are requested together. With isFirst true, each
        // outcome (a fix, a failed fix, a refusal) ends with a label update and a
        // recommend-refresh event. With isFirst false, only a successful fix does anything, and
        // that is the server report.
        PermissionUtils.requestPermissions(
            this,
            object : OnPermissionListener {
                override fun onSuccess() {
                    val myLocationUtil = MyLocationUtil(
                        mActivity, isFirst,
                        object : MyLocationUtil.MyLocationListener {
                            override fun onLocationSuccess(location: AMapLocation) {
                                updateLocation(location)
                                if (isFirst){
                                    // Falls back to the province when the city string is empty,
                                    // the same rule as in updateLocation.
                                    val cityName = location.city.ifEmpty { location.province }
                                    view?.findViewById<TextView>(R.id.tv_current_city)?.text = cityName
                                    updateRecommendsData()
                                }
                            }

                            override fun onLocationFail(errorCode: Int, errorInfo: String) {
                                if (isFirst){
                                    updateRecommendsData()
                                    view?.findViewById<TextView>(R.id.tv_current_city)?.text = SPUtils.getDefaultCity()
                                }
                            }

                        })
                    myLocationUtil.startLocation()
                }

                override fun onRefused() {
                    if (isFirst){
                        updateRecommendsData()
                        view?.findViewById<TextView>(R.id.tv_current_city)?.text = SPUtils.getDefaultCity()
                    }
                }
            },
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    /**
     * Posts REFRESH_RECOMMEND on the default EventBus; this fragment itself does not subscribe in
     * the code here.
     */
    fun updateRecommendsData(){
        EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_RECOMMEND))
    }


    /**
     * @Desc: 初始化RV adapter
     */
    private fun initAdapter(view: View) {
        // Two columns, with a 10dp gap converted to pixels for the decoration.
        view.findViewById<RecyclerView>(R.id.rlv_tools).layoutManager = androidx.recyclerview.widget.GridLayoutManager(mActivity,2)
        var space = DisplayUtils.dp2px(mActivity,10F).toInt()
        view.findViewById<RecyclerView>(R.id.rlv_tools).addItemDecoration(GridViewSpaceDecoration(space,2,false))
        var homeToolsAdapter = HomeToolsAdapter()
        var listData = arrayListOf<HomeToolsBean>()
        // Titles and descriptions come from two resource arrays and are paired by index with each
        // other and with drawables.
        var arrayTools = mActivity.resources.getStringArray(R.array.array_tools)
        val arrayToolsDesc = mActivity.resources.getStringArray(R.array.array_tools_desc)
        for ((index, item) in arrayTools.withIndex()) {
            // drawables has five entries, so array_tools may hold at most five items.
            // array_tools_desc must have at least as many items as array_tools, or the indexing
            // throws.
            var homeToolsBean = HomeToolsBean(item,arrayToolsDesc[index],drawables[index])
            listData.add(homeToolsBean)
        }
        view.findViewById<RecyclerView>(R.id.rlv_tools).adapter = homeToolsAdapter
        homeToolsAdapter.setData(listData)
        homeToolsAdapter.setOnItemClickListener(object : OnItemClickListener<HomeToolsBean> {
            override fun onItemClick(view: View, item: HomeToolsBean, position: Int) {
                // Routing matches the exact title text, so the strings in array_tools must equal
                // these literals, and any other title does nothing. The three venue entries open
                // the same list screen with storeType 1, 2 or 3. AA continues only when
                // isLoginAndLogin returns true.
                when (item.title) {
                    "夜店" -> {
                        ActivityUtil.next(mActivity, StoreListActivity::class.java, Bundle().apply {
                            putInt("storeType", 1)
                        })
                    }
                    "清吧" -> {
                        ActivityUtil.next(mActivity, StoreListActivity::class.java, Bundle().apply {
                            putInt("storeType", 2)
                        })
                    }
                    "KTV" -> {
                        ActivityUtil.next(mActivity, StoreListActivity::class.java, Bundle().apply {
                            putInt("storeType", 3)
                        })
                    }
                    "用车"->{
                        ActivityUtil.next(mActivity, RentCarActivity::class.java)
                    }
                    "AA拼单"->{
                        if (UserShareUtil.isLoginAndLogin(mContext)){
                            ActivityUtil.next(mActivity,StoreAACollageListActivity::class.java)
                        }
                    }
                }
            }
        })
    }

    /**
     * Both callbacks close the refresh indicator. The success data is safe-cast to a list;
     * anything that is not a List leaves the banner unchanged.
     */
    private fun initBannerData(){
        RotationListSender().post(activity,object : BaseSender.OnHttpListener(){
            override fun onSuccess(data: Any) {
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                (data as? List<BannerImageViewBean.DataBean>)?.let { setBannerData(it) }
            }

            override fun onFailure(msg: String?) {
                super.onFailure(msg)
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            }
        })
    }

    /**
     * Rebuilds imageUrls from scratch on each call. Each item becomes a BannerBean whose resource
     * value later chooses the click route, and whose image and detail paths get the server image
     * prefix. An empty input replaces the banner content with no items.
     */
    private fun setBannerData(urls:List<BannerImageViewBean.DataBean>) {
        val banners = ArrayList<Any>()
        imageUrls.clear()
        for ( imageBean in urls) {
            val banner = BannerBean()
            banner.type = imageBean.resource
            banner.drawableforurl = UrlImagePath.getUrl_image()+imageBean.picture
            banner.drawableDetailUrl = UrlImagePath.getUrl_image()+imageBean.bannerInfo
            banner.bannerId = imageBean.storeId
            imageUrls.add(banner.drawableforurl)
            banners.add(banner)

        }
        bannerNew
            ?.setDatas(banners)
    }


    /**
     * @Desc: 页面显示隐藏时刷新
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Runs only when the fragment becomes visible again: it sets a different status bar color
        // from the one in init and reloads the reward list.
        super.onHiddenChanged(hidden)
        if (!hidden){
            setStatusModeColor(R.color.color_191D26, false)
            getPriseOff()
        }
    }

    /**
     * @Desc: 城市选择的返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 256 is the one used by the city label click in initListener. autoRefresh fires the
        // refresh listener, which reloads the banner and posts the current tab's event.
        if (data != null && requestCode == 256 && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<TextView>(R.id.tv_current_city).text = data.getStringExtra("cityName")
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        }
    }

    /**
     * Slides change every 5000 ms, and the lifecycle observer ties the autoplay to this fragment.
     * Clicks cast data to BannerBean, which is the only type setBannerData puts in. Type 0 opens
     * the store detail and type 1 opens the activity detail, both with bannerId. Types 2 and 3
     * need login. Type 4 opens drawableDetailUrl. Any other type does nothing.
     */
    private fun initBanner(view: View) {
        val homeBannerAdapter = HomeBannerAdapter()
        bannerNew = view.findViewById<Banner<Any, BannerAdapter<Any, *>>>(R.id.bannerView).addBannerLifecycleObserver(this)
            .setAdapter(homeBannerAdapter).setIndicator(CircleIndicator(mContext))
            .setIndicatorSelectedColor(Color.WHITE).setIndicatorNormalColor(Color.GRAY)
            .setLoopTime(5000)
            .setOnBannerListener(object :OnBannerListener<Any>{


                override fun OnBannerClick(data: Any?, position: Int) {
                    val bean:BannerBean = data as BannerBean
                    when(bean.type){
                        //跳转门店
                        0 ->{
                            StoreDetailActivity.launch(mActivity,bean.bannerId)
                        }
                        1 ->{
                            //跳转活动
                            WebViewUtils.startActDetail(mActivity,bean.bannerId)
                        }
                        2 ->{
                            if (UserShareUtil.isLoginAndLogin(mActivity)){
                                WebViewUtils.startPrise(mActivity)
                            }
                        }
                        3 ->{
                            //跳转VIP卡
                            if (UserShareUtil.isLoginAndLogin(mActivity)){
                                WebViewUtils.startVipDetail(mActivity)
                            }
                        }
                        4->{
                            WebViewUtils.startDiscount(mActivity,bean.drawableDetailUrl)
                        }
                    }
                }
        })

    }

    /**
     * 初始化所有View点击监听器
     */
    private fun initListener(view: View) {
        // The request code 256 here must match the one checked in onActivityResult.
        view.findViewById<TextView>(R.id.tv_current_city).onClick {
            val intent = Intent(mContext, FirstPageSelectCityActivity::class.java)
            startActivityForResult(intent, 256)
        }
        // Asks for login and then the camera permission. The scanner is started from the host
        // activity with HomeActivity.REQUEST_SCAN, so its result goes to that activity and not to
        // onActivityResult here.
        view.findViewById<ImageView>(R.id.ic_zxing).onClick {
            if (UserShareUtil.isLoginAndLogin(mContext)){
                PermissionUtils.requestPermissions(this@HomeFragment, object : OnPermissionListener {
                    override fun onSuccess() {
                        mActivity.startActivityForResult(Intent(activity, CaptureActivity::class.java), HomeActivity.REQUEST_SCAN)
                    }

                    override fun onRefused() {
                        ToastUtils.show("请开启相机权限")
                    }
                }, Manifest.permission.CAMERA)
            }
        }
        view.findViewById<TextView>(R.id.tv_search).onClick {
            ActivityUtil.next(this.activity, SearchActivity_::class.java)
        }
        // The data event is posted right away and does not wait for the shake to finish.
        view.findViewById<ImageView>(R.id.iv_shake).onClick {
            view.findViewById<ImageView>(R.id.iv_shake).startAnimation(shakeAnimation())
            updateCurrentTabData()
        }
        view.findViewById<RelativeLayout>(R.id.layout_praise).onClick {
            if (UserShareUtil.isLoginAndLogin(mContext)){
                WebViewUtils.startPrise(mActivity)
            }
        }

        // The popup opens on the side opposite the one MoveView reports: isLeft true gives Right.
        // Choosing an item from the popup opens the same offline prize page as the single-item
        // case.
        view.findViewById<MoveView>(R.id.move_view).apply {
            setOnViewClickListener(object :MoveView.OnViewClickListener{
                override fun onViewClick(isLeft: Boolean) {
                    if (priseList.size == 1){
                        WebViewUtils.startPriseOffLine(mActivity,priseList[0].luckyDrawId,priseList[0].storeName)
                    }else{
                        showPriseActivityPopup(mActivity, this@apply,if (isLeft) PopupPosition.Right else PopupPosition.Left,priseList){
                            WebViewUtils.startPriseOffLine(mActivity,it.luckyDrawId,it.storeName)
                        }.show()
                    }
                }
            })
        }
    }
    /**
     * Builds a new animation on each call. It swings between -30 and 30 degrees around the view's
     * center for 80 ms per pass. With repeatCount 5 that makes 6 reversing passes, about 480 ms in
     * total.
     */
    fun shakeAnimation(): Animation {
        val shake = RotateAnimation(-30f, 30f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)//绕中心左右各摆动30度
        shake.setInterpolator(LinearInterpolator())
        shake.duration = 80L//动画持续时间
        shake.repeatCount = 5
        shake.repeatMode = Animation.REVERSE
        return shake
    }

    /**
     * Maps page 0 to 16, page 1 to 17 and page 2 to 18; any other index keeps 16. It uses
     * requireView, so it must only be called while the view exists.
     */
    fun updateCurrentTabData() {
        var api = 16
        when(requireView().findViewById<ViewPager2>(R.id.homeViewPager).currentItem){
            0->{
                api = 16
            }
            1->{
                api = 17
            }
            2->{
                api = 18
            }
        }
        EventBus.getDefault().post(BaseEvent(api))
    }

    /**
     * 上报当前定位的城市和经纬度
     */
    fun updateLocation(location: AMapLocation) {
        // Sends the city (or the province when the city is empty) with the coordinates; the result
        // is ignored on success and on error.
        val city = location.city.ifEmpty { location.province }
        val lat = location.latitude
        val lng = location.longitude
        HttpUtils.updateLocation(
            UpdateLocationReq(city, lat, lng),
            object : OnResponseListener<Any> {
                override fun onSuccess(data: Any?, msg: String) {

                }

                override fun onError(error: String) {
                }
            }
        )
    }

    /**
     * Layout that the base class inflates for this fragment.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    /**
     * @Desc: 奖励入口动画
     */
    private fun praiseAnim() {
        /*
            缩放动画
         */
        scaleAnimator = ValueAnimator.ofFloat(1.0F, 1.08F, 1.0F,1.08F)
        // The scale goes 1.0, 1.08, 1.0, 1.08 over 1600 ms and repeats forever in reverse. Each
        // frame applies the value to both prize images, so the two pulse together until onDestroy
        // cancels the animator.
        scaleAnimator.interpolator = LinearInterpolator()
        scaleAnimator.addUpdateListener {
            requireView().findViewById<ImageView>(R.id.iv_action_prise).scaleX = it.animatedValue as Float
            requireView().findViewById<ImageView>(R.id.iv_action_prise).scaleY = it.animatedValue as Float

            requireView().findViewById<ImageView>(R.id.iv_prise).scaleX = it.animatedValue as Float
            requireView().findViewById<ImageView>(R.id.iv_prise).scaleY = it.animatedValue as Float

        }
        scaleAnimator.duration = 1600
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.repeatMode = ValueAnimator.REVERSE

        scaleAnimator.start()
        /*
            手运动动画
         */
        translateAnimation = TranslateAnimation(0F, -15F, 0F,-15F)
        // Moves the hand image 15 px up and left and back, 800 ms each way, without end.
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.repeatMode = Animation.REVERSE
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.duration = 800
        requireView().findViewById<ImageView>(R.id.iv_prise_hand).startAnimation(translateAnimation)
    }

    /**
     * Both isInitialized checks cover a fragment that is destroyed before praiseAnim ran.
     */
    override fun onDestroy() {
        if (this::scaleAnimator.isInitialized){
            scaleAnimator.cancel()
        }
        if (this::translateAnimation.isInitialized){
            translateAnimation.cancel()
        }
        super.onDestroy()
    }

    /**
     * Together with onHiddenChanged, this reloads the reward list both when the fragment resumes
     * and when it is shown again after being hidden.
     */
    override fun onResume() {
        super.onResume()
        getPriseOff()
    }

}
