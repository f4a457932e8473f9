/*
 * Lets the user pick a location to share and returns it to the caller as an activity result. Once
 * location permission is granted, the device fix fills lp and city. initMap then attaches the
 * camera listener, places a marker, centers the map and starts a nearby POI search. Each time the
 * camera settles, onCameraChangeFinish records the center in mFinalChoosePosition; unless the move
 * came from tapping a list row, it also starts a reverse geocode and a POI search, whose callbacks
 * rebuild mDatas with the geocoded center first. The send button packs mFinalChoosePosition and
 * mFinalAddress into the result Intent.
 */
package com.renlania.jz.im.ui

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.im.adapter.PositionAdapter
import com.renlania.jz.im.entity.LocationEntity
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_choose_position.*

/**
 * 分享位置
*/
class ChoosePositionActivity : BaseActivity() , AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, Animation.AnimationListener {

    // City code taken from the device fix; only the keyword search reads it.
    var city: String? = null
    // Device location from the latest fix; initMap asserts it non-null and the keyword search uses
    // it as its center.
    var lp:  LatLonPoint? = null
    // Address sent back with the result. The fix, reverse geocoding and row taps all set it, and
    // sending is refused while it is empty.
    var mFinalAddress:String =""
    override fun getLayout(): Int {
        return R.layout.activity_choose_position
    }

    override fun init() {

        setStatusModeColor(R.color.theme_black_weak,false)

        iv_back.onClick {
            finish()
        }

        // Returns a result only when a position exists and mFinalAddress is non-empty. With no
        // position the tap does nothing; with an empty address a toast asks the user to choose.
        // The same static map string goes out as both locuri and thumb.
        tv_send.onClick {
            val mTempLatLng = mFinalChoosePosition
            if (mTempLatLng!=null){
                if (mFinalAddress.isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra("latitude", mTempLatLng.latitude)
                    intent.putExtra("longitude",mTempLatLng.longitude)
                    intent.putExtra("address",mFinalAddress)
                    val url = getMapUrl(mTempLatLng.latitude, mTempLatLng.longitude)
                    intent.putExtra("locuri",url)
                    intent.putExtra("thumb", url)
                    setResult(RESULT_OK, intent)
                    finish()
                }else{
                    ToastUtils.show("请选择位置")
                }
            }
        }
        // The MapView gets a fresh empty Bundle rather than saved state; the rest of its lifecycle
        // calls are forwarded in the overrides at the end of the class.
        map_view.onCreate(Bundle())
        map_view.map.uiSettings.isZoomControlsEnabled = false
        map_view.map.uiSettings.logoPosition = -50
        mapview = map_view
        mIvCenter = findViewById<View>(R.id.iv_location) as ImageView
        animationMarker = AnimationUtils.loadAnimation(this, R.anim.bounce_interpolator)
        mRvAddress = findViewById<View>(R.id.rv_location) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRvAddress?.layoutManager = layoutManager
        mRvAddressAdapter = PositionAdapter()
        // The adapter gets the same mDatas list that the POI callback later clears and refills.
        mRvAddressAdapter?.setData(mDatas)
        mRvAddress?.adapter = mRvAddressAdapter
        mRvAddress?.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, resources.getColor(R.color.theme_gray_line)))
        mRvAddressAdapter?.setOnItemClickListener(object : OnItemClickListener<LocationEntity> {
            // Selecting a row makes it the final position and address and marks only that row
            // chosen. Clearing isHandDrag makes the camera move below count as a list move in
            // onCameraChangeFinish, so the list is only refreshed to show the new choice and no
            // new search starts. mAMap is asserted non-null, so initMap must have run; rows only
            // exist after its search.
            override fun onItemClick(view: View, item: LocationEntity, position: Int) {
                mFinalChoosePosition = convertToLatLng(mDatas[position].latLonPoint!!)
                mFinalAddress = item.addressName!!
                for (i in 0 until mDatas.size) {
                    mDatas[i].isChoose = false
                }
                mDatas[position].isChoose = true
                val sb = StringBuilder()
                sb.append("点击后的最终经纬度：  纬度")
                sb.append(mFinalChoosePosition!!.latitude)
                sb.append(" 经度 ")
                sb.append(mFinalChoosePosition!!.longitude)
                Log.e(TAG, sb.toString())
                isHandDrag = false
                mAMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            mFinalChoosePosition!!.latitude,
                            mFinalChoosePosition!!.longitude
                        ), 20f
                    )
                )
            }
        })
        // A cached non-zero latitude centers the map before the fix arrives. Camera listeners are
        // not attached until initMap, so this move starts no search.
        val lat = SPUtils.getDouble("current_lat", 0.0)
        if(lat!=0.0){
            val lon = SPUtils.getDouble("current_lon", 0.0)
            mapview?.map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), 20f))
        }

        // Location starts only after both location permissions are granted; if they are refused,
        // the map stays without marker or list.
        PermissionUtils.requestPermissions(this,object :OnPermissionListener{
            override fun onSuccess() {
                MyLocationUtil(this@ChoosePositionActivity, false, object : MyLocationUtil.MyLocationListener {

                    override fun onLocationFail(errCode: Int, errMsg: String) {
                        ToastUtils.show("定位失败请重试")
                        Log.e(TAG, "定位成功")
                    }

                    // city ends up as the fix's city code, overwriting the intent extra read just
                    // before. mFinalAddress takes the fix's address, so sending works before any
                    // geocode answer arrives.
                    override fun onLocationSuccess(loc: AMapLocation) {

                        city = intent.getStringExtra("cityCode")
                        lp = LatLonPoint(loc.latitude, loc.longitude)
                        city = loc.cityCode
                        mFinalAddress = loc.address
                        initMap()
                        Log.e(TAG, "定位成功")
                    }
                }).startLocation()

            }

            override fun onRefused() {
                Log.e(TAG, "开启定位失败")
                ToastUtils.show("无法开启定位，请重试")
            }

        },Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)


    }

    // Sets up the map once and recenters on lp on every call. The first call, while mAMap is null,
    // takes the AMap from mapview, registers this activity for map clicks and camera changes,
    // hooks the bounce animation and adds a centered marker at lp. Every call then builds a new
    // GeocodeSearch, moves the camera to lp at zoom 20 and starts a POI search there. The camera
    // move ends in onCameraChangeFinish, which, with isFirstLoadList still true, also
    // reverse-geocodes the center.
    fun initMap(){
        Log.e(TAG, "initMap")
        if (mAMap == null) {
            mAMap = mapview!!.map
            if (mAMap != null) {
                mAMap?.setOnMapClickListener(this)
            }
            if (mAMap != null) {
                mAMap?.setOnCameraChangeListener(this)
            }
            animationMarker!!.setAnimationListener(this)
            locationMarker = if (mAMap != null) {
                mAMap?.addMarker(
                    MarkerOptions().anchor(0.5f, 0.5f).icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.ic_location
                            )
                        )
                    ).position(LatLng(lp!!.latitude, lp!!.longitude))
                )
            } else {
                null
            }
            mFinalChoosePosition = if (locationMarker != null) {
                locationMarker!!.position
            } else {
                null
            }
            Log.e(TAG, "InitEnd")
        }
        setup()
        mAMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lp!!.latitude,lp!!.longitude),20f)) // move camera to center position

        // Set again so the POI search is centered on lp even when no marker could be added.
        mFinalChoosePosition = LatLng(lp!!.latitude, lp!!.longitude)
        doSearchQuery()
    }
    private var mapview: MapView? = null
    private var mAMap: AMap? = null
    private var mIvCenter: ImageView? = null
    private var mFinalChoosePosition //最终选择的经纬度坐标
            : LatLng? = null
    private var poiResult // poi返回的结果
            : PoiResult? = null
    private var poiSearch: PoiSearch? = null
    private var currentPage = 0// 当前页面，从0开始计数
    private var query: PoiSearch.Query? = null
    private var poiItems:List<PoiItem>? = null// poi数据
    private var geocoderSearch: GeocodeSearch? = null
    // Log tag used by every log call in this class.
    private val TAG = "TAG"
    // Full formatted address from the last reverse geocode; within this class it is only logged
    // and stripped into the short form.
    private var addressName: String? = null//真实地址
    // Rows of the address list: the geocoded center first when one exists, then up to one page of
    // POIs.
    private val mDatas = ArrayList<LocationEntity>()
    private var mRvAddress //地址列表
            : RecyclerView? = null
    private var mRvAddressAdapter: PositionAdapter? = null
    private var isHandDrag = true //是否是手动拖动地图 ,默认true。如果点击列表，改为false
    private var isFirstLoadList = true //首次加载列表
    private var mAddressEntityFirst //列表第一项，是拖动地图中心位置，移动到的位置(逆地理编码获取)
            : LocationEntity? = null
    private var animationMarker: Animation? = null // 动画设置
    // Marker placed at lp by the first initMap call and not moved afterwards.
    private var locationMarker: Marker? = null
    // Runs when any camera move settles, whether from a drag, from initMap or from a row tap.
    // Every move sets the final position to the new center and bounces the icon. A drag or the
    // first load starts both async lookups, while a row tap only refreshes the list. Both flags
    // are reset at the end, so only the move right after a row tap skips the search.
    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        mFinalChoosePosition = cameraPosition.target //记录拖动地图中心位置的最终坐标

        val sb =StringBuilder()
        sb.append("拖动地图 Finish changeCenterMarker 经度")
        sb.append(mFinalChoosePosition?.longitude)
        sb.append("   纬度：")
        sb.append(mFinalChoosePosition?.latitude)
        Log.e(TAG, sb.toString())
        mIvCenter!!.startAnimation(animationMarker)
        if (isHandDrag || isFirstLoadList) {
            getAddress(cameraPosition.target) //逆地理获取当前中心
            doSearchQuery() //地理搜索当前位置附近地址
        } else {
            mRvAddressAdapter?.notifyDataSetChanged()
        }
        isHandDrag = true //true是手动拖动地图，false是点击列表
        isFirstLoadList = false //首次加载完毕
    }

    // Both ends of the bounce set the same drawable, so the icon image stays the same.
    override fun onAnimationStart(animation: Animation?) {
        mIvCenter!!.setImageResource(R.drawable.ic_location)
    }

    override fun onAnimationEnd(animation: Animation?) {
        mIvCenter!!.setImageResource(R.drawable.ic_location)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onCameraChange(cameraPosition: CameraPosition?) {}

    /**
     * 点击回调
     */
    override fun onMapClick(latlng: LatLng) {
    }

    override fun onPoiItemSearched(poiitem: PoiItem?, rcode: Int) {}
    // Creates a new GeocodeSearch on each initMap call; getAddress asserts it non-null.
    private fun setup() {
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch?.setOnGeocodeSearchListener(this)
    }

    /**
     * 开始搜索附近的地址
     */
    private fun doSearchQuery() {
        // Empty keyword, type and city search all categories. At most 20 items come back per page,
        // and only the first page is requested.
        currentPage = 0
        query = PoiSearch.Query("", "", "")
        query?.pageSize = 20 // 设置每页最多返回多少条poiitem
        query?.setPageNum(currentPage) // 设置查第一页
        val point = convertToLatLonPoint(mFinalChoosePosition)
        if (point != null) {
            poiSearch = PoiSearch(this, query)
            poiSearch?.setOnPoiSearchListener(this)
            // Searches a circle of 5000 m around the current final position, with results sorted
            // by distance; no search runs while no position is set.
            poiSearch?.setBound(PoiSearch.SearchBound(point, 5000, true))
            poiSearch?.searchPOIAsyn()
        }
    }

    /**
     * POI信息查询回调方法
     */
    override fun onPoiSearched(result: PoiResult?, rcode: Int) {

        // 1000 is the success code of the AMap search callbacks; any other code is ignored here
        // without a message.
        if (rcode == 1000) {
            if (result != null && result.query != null) {
                // A result whose query does not equal the field query belongs to a search that a
                // newer one replaced, and it is dropped.
                if (result.query == query) {
                    poiResult = result
                    poiItems = poiResult!!.pois
                    val suggestionCities = poiResult!!.searchSuggestionCitys
                    // The first row is whatever mAddressEntityFirst holds when this result
                    // arrives. Geocoding and POI search run in parallel, so it may still describe
                    // the previous center.
                    mDatas.clear()
                    mAddressEntityFirst?.let { mDatas.add(it) }
                    for (poiItem in poiItems!!) {
                        val title = poiItem.title
                        Log.e(TAG, "得到的数据 poiItem " + poiItem.snippet)
                        val entity =
                            LocationEntity(title, poiItem.snippet, false, poiItem.latLonPoint)
                        mDatas.add(entity)
                    }
                    // After a drag the first row is preselected. When the geocoded row is present
                    // it was already created chosen, so nothing visible changes.
                    if (isHandDrag && mDatas.isNotEmpty()) {
                        mDatas[0].isChoose = true
                    }
                    // The adapter update is posted to the UI thread.
                    runOnUiThread { mRvAddressAdapter?.setData(mDatas) }
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！")
            }
        }
    }

    /**
     * 根据关键字搜索
     */
    protected fun doSearchQueryWithKeyWord(keywords: String) {
        // Keyword search limited to city and to 5000 m around lp, the device fix rather than the
        // map center; results come back through onPoiSearched like the nearby search.
        currentPage = 0
        query = PoiSearch.Query(keywords, "", city)
        query!!.pageSize = 20 // 设置每页最多返回多少条poiitem
        query!!.setPageNum(currentPage) // 设置查第一页
        if (lp != null) {
            poiSearch = PoiSearch(this, query)
            poiSearch!!.setOnPoiSearchListener(this)
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch!!.setBound(PoiSearch.SearchBound(lp, 5000, true))
            poiSearch!!.searchPOIAsyn()
        }
    }

    /**
     * 根据地理经纬度逆地理编码
     */
    private fun getAddress(latLonPoint: LatLng?) {
        // Reverse-geocodes within 200 m using AMap coordinates; the answer arrives in
        // onRegeocodeSearched. Needs a non-null point and setup to have run.
        val point = convertToLatLonPoint(latLonPoint!!)
        val query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)
        geocoderSearch!!.getFromLocationAsyn(query)
    }

    fun getMapUrl(latitude:Double,longitude:Double):String{
        // Builds a static map image request with longitude before latitude, zoom 16, double scale,
        // a 408 by 240 image and one marker labeled A on the spot. For latitude 31.2 and longitude
        // 121.5, the location parameter reads 121.5,31.2.
        return "http://restapi.amap.com/v3/staticmap?location=$longitude,$latitude&zoom=16&scale=2&size=408*240&markers=mid,,A:$longitude,$latitude&key=YOUR_AMAP_WEB_KEY"
    }

    /**
     * 逆地理编码回调
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // A successful answer replaces mFinalAddress and mAddressEntityFirst but leaves mDatas
        // untouched; the new row shows up with the next POI result.
        if (rCode == 1000) {
            if (result != null && result.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
                addressName = result.regeocodeAddress.formatAddress

                // 去掉国家、省、市、区，只保留详细地址
                var shortAddress: String? = addressName
                if (shortAddress != null) {
                    // Each administrative name is removed wherever it appears. With country Xland,
                    // province Yshire, city Zton and district West, XlandYshireZtonWest12 Oak Rd
                    // becomes 12 Oak Rd.
                    shortAddress = shortAddress.replace(result.regeocodeAddress.country, "")
                    shortAddress = shortAddress.replace(result.regeocodeAddress.province, "")
                    shortAddress = shortAddress.replace(result.regeocodeAddress.city, "")
                    shortAddress = shortAddress.replace(result.regeocodeAddress.district, "")
                }
                Log.d(TAG, "逆地理编码回调  得到的地址：$addressName")
                mFinalAddress = shortAddress ?: ""
                // The geocoded row is created already chosen and pinned to the center recorded by
                // the last camera move.
                mAddressEntityFirst = LocationEntity(
                    shortAddress,
                    shortAddress,
                    true,
                    convertToLatLonPoint(mFinalChoosePosition)
                )

            } else {
                ToastUtils.show("无结果")
            }
        } else if (rCode == 27) {
            ToastUtils.show("网络错误")
        } else if (rCode == 32) {
            ToastUtils.show("key")
        } else {
            // Any code not handled above is shown as its raw number.
            ToastUtils.show("其他错误$rCode")
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {}
    // Returns null for a null input, which makes doSearchQuery skip its search.
    private fun convertToLatLonPoint(latlon: LatLng?): LatLonPoint? {
        if (latlon != null) {
            return LatLonPoint(latlon!!.latitude, latlon!!.longitude)
        }
        return null
    }

    fun convertToLatLng(latLonPoint: LatLonPoint): LatLng {
        return LatLng(latLonPoint.latitude, latLonPoint.longitude)
    }

    // The MapView needs each activity lifecycle call forwarded to it; the null-safe calls do
    // nothing while mapview is unset.
    override fun onResume() {
        super.onResume()
        mapview?.onResume()
    }

    override fun onPause() {
        super.onPause()
            mapview?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
            mapview?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
            mapview?.onDestroy()
    }
}
