/*
 * Lets the user pick an address: it first gets a device location through MyLocationUtil, then each
 * search sends two async AMap requests, input tips and a POI search, both limited to the city
 * saved under "city_name". Both callbacks write into the shared poiList, which search clears
 * first. showAddress puts a city entry in front of the POI results, appends them and binds a new
 * adapter. onGetInputtips inserts tips into the same list. Typing is debounced by 500 ms through
 * taskHandler, while Enter searches at once.
 */
package com.renlania.jz.find_activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.night_store_activity.adapter.LocAddressListAdapter
import com.renlania.jz.tabmanagersolution.RecycleViewDivider
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.LocationTipsUtil
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.utils.KeyInputManager
import kotlinx.android.synthetic.main.activity_select_address.*

class SelectAddressActivity : BaseActivity(), PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {


    // Set only by a successful location fix and null before that; it decides whether the POI
    // search is bounded and whether the city entry is added.
    private var location: AMapLocation? = null

    private var myLocationUtil: MyLocationUtil? = null

    // Written by both async callbacks and read by the adapter, so its order depends on which reply
    // comes back first.
    private val poiList: ArrayList<PoiItem> = ArrayList()

    // 输入停止 500ms 后再发起搜索
    private val taskHandler = Handler(Handler.Callback { msg ->
        search(et_search.text.toString())
        // Returning false hands the message on to the Handler's own handleMessage, which does
        // nothing here.
        false
    })

    override fun init() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Dropping any pending message before posting a new one means a burst of
                // keystrokes, such as "abc" typed within 500 ms, leads to a single search.
                taskHandler.removeMessages(1)
                taskHandler.sendEmptyMessageDelayed(1, 500)
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, i: Int, keyEvent: KeyEvent): Boolean {

                // Only the key-up of Enter searches, so the down event cannot start a second
                // search; every other key returns false and goes to the EditText.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        search(et_search.text.toString())
                        KeyInputManager.hideInput(this@SelectAddressActivity, window)
                        return true
                    }
                }
                return false
            }
        })
        iv_delete_search.setOnClickListener {
            val now = System.currentTimeMillis()
            // Ignores taps less than 500 ms after the last one, except on Checkable views;
            // clearing the text also sets off a debounced search for "".
            if (now - it.lastClickTime > 500 || it is Checkable) {
                it.lastClickTime = now
                et_search.setText("")
            }
        }
        loc()
    }

    /**
     * 定位
     */
    fun loc() {
        // With GPS off only the tips dialog is shown, so location stays null.
        if (!LocationTipsUtil.checkGPSIsOpen(this)) {
            LocationTipsUtil.showTipsDialog(this)
        } else {
            showLoadingDialog()
            myLocationUtil = MyLocationUtil(this, false,
                    object : MyLocationUtil.MyLocationListener {
                        override fun onLocationSuccess(mapLocation: AMapLocation) {
                            location = mapLocation
                            // location is set by now, so this empty search goes past the relaunch
                            // check and runs the bounded nearby search; showAddress hides the
                            // loading dialog.
                            search("")
                        }

                        override fun onLocationFail(errorCode: Int, errorInfo: String) {
                            // A failed fix leaves location as it was and only hides the dialog.
                            hideLoadingDialog()
                        }
                    })
            myLocationUtil?.startLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        myLocationUtil?.stopLocation()
    }

    fun search(keyword: String) {
        // Clearing before both requests start is what lets their callbacks share the list for this
        // keyword.
        poiList.clear()
        val inputquery = InputtipsQuery(keyword, SPUtils.getString("city_name", ""))
        inputquery.cityLimit = true
        val inputTips = Inputtips(this, inputquery)
        inputTips.setInputtipsListener(this)
        inputTips.requestInputtipsAsyn()

        val query = PoiSearch.Query(keyword, "", SPUtils.getString("city_name", ""))
        query.pageSize = 25
        query.pageNum = 1
        query.cityLimit = true
        // With an empty keyword and no fix yet, locating starts again instead of a POI search,
        // although the input-tips request has already been sent.
        if (TextUtils.isEmpty(keyword) && location == null) {
            loc()
            return
        }
        val poiSearch = PoiSearch(this, query)
        // Limits results to a 25000 m radius around the current location, once there is one.
        if (location != null) poiSearch.bound = PoiSearch.SearchBound(
                LatLonPoint(location!!.latitude, location!!.longitude), 25000)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    fun back(v: View) {
        back()
    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {

        if (poiResult != null) {

            val poiItemList : MutableList<PoiItem> = ArrayList()
            // Copied into a new list so the city entry is not inserted into the result's own list.
            poiItemList.addAll(poiResult.pois)
            showAddress(poiItemList)
        }
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

    }

    private fun showAddress(poiItems: MutableList<PoiItem>) {
        hideLoadingDialog()
        if (location != null) {
            // An empty city name falls back to the province.
            var shortAddress = if (location!!.city.isNotEmpty()) {
                location!!.city
            } else {
                location!!.province
            }

            // Synthetic entry with an empty id and no point; its title and snippet are both the
            // short name.
            val poiItem = PoiItem("", null, shortAddress, shortAddress)
            poiItems.add(0, poiItem)
        }

        poiList.addAll(poiItems)
        // A new adapter over poiList is bound on every search.
        val locAddressListAdapter = LocAddressListAdapter(this, poiList)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rlv_poi.layoutManager = layoutManager
        rlv_poi.adapter = locAddressListAdapter
        locAddressListAdapter.notifyDataSetChanged()
        // showAddress runs on every search, so the divider is added only the first time.
        if (rlv_poi.itemDecorationCount == 0) {
            rlv_poi.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DisplayUtils.dp2px(this, 1f), Color.parseColor("#FF23263C")))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Location starts again after any launched activity returns, whatever the request or
        // result code.
        loc()
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_address
    }


    companion object {
        /**
         * Request code passed to ActivityUtil.next when this screen is started.
         */
        const val CODE_ADDRESS = 2

        fun launch(context: Activity) {
            ActivityUtil.next(context, SelectAddressActivity::class.java, null, CODE_ADDRESS)
        }
    }

    /**
     * 输入提示查询回调方法
     */
    override fun onGetInputtips(tipList: MutableList<Tip>?, resultCode: Int) {

        // Walking backwards while inserting at one index keeps tips in their original order after
        // the location entry, or first while the nearby result has not arrived. A failed request
        // gives no list.
        if (tipList == null) return
        // For example, if the POI reply has already filled poiList, the tips go in at index 1,
        // right after the city entry.
        val at = if (poiList.isEmpty()) 0 else 1
        for (index in tipList.indices.reversed()) {
            val tip = tipList[index]
            Log.e("XXXXX", tip.name + "  " + tip.poiID + "   " + tip.address + "   " + tip.point)

            // Tips without an address are left out.
            if (tip.address.isNotEmpty()) {
                poiList.add(at, tipToPoi(tipList[index]))
            }
        }
        // adapter is still null if the POI reply has not come yet; the tips then stay in poiList
        // until showAddress binds it.
        rlv_poi.adapter?.notifyDataSetChanged()
    }

    private fun tipToPoi(tip: Tip): PoiItem {
        // The tip's name becomes the title and its address the snippet.
        return PoiItem(tip.poiID,tip.point,tip.name,tip.address)
    }

}
