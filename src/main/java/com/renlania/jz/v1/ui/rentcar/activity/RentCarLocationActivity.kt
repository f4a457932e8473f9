/*
 * Lets the user pick a place near a given location and returns the picked AMap PoiItem to the
 * caller, together with the start/end flag it was launched with. The caller's AMapLocation is kept
 * in mLocation, which every search reads: an empty keyword searches around its coordinates and a
 * non-empty keyword searches within its city. Searches are started at launch, after a 500 ms pause
 * in typing, on the Enter key, and after a new city comes back from RentCarCityActivity. The AMap
 * search delivers its results to onPoiSearched, which fills the adapter, and tapping a row
 * finishes with the result.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.rentcar.adpter.RentCarLocationAdapter
import com.renlania.jz.v1.ui.rentcar.entity.RentCarCityBean
import com.renlania.jz.v1.utils.KeyInputManager
import kotlinx.android.synthetic.main.activity_rent_car_location.*

class RentCarLocationActivity : BaseActivity(),
    PoiSearch.OnPoiSearchListener {
    private lateinit var mAdapter: RentCarLocationAdapter
    private var mIsStartLocation = true
    private lateinit var mLocation: AMapLocation
    companion object {
        fun launch(from: Activity, location: AMapLocation, isStartLocation: Boolean) {
            val intent = Intent(from, RentCarLocationActivity::class.java)
            intent.putExtra("location", location)
            intent.putExtra("isStartLocation", isStartLocation)
            // The caller gets request code 4 back, with a PoiItem rather than an AMapLocation
            // under the same "location" key, and the flag echoed unchanged.
            from.startActivityForResult(intent, 4)
        }
    }

    // Runs the search once typing has paused (see the delayed message in the TextWatcher)
    private val taskHandler: Handler = Handler(Handler.Callback {
        val text = et_position.text.toString()
        search(text)
        false
    })

    override fun init() {
        setClick()
        mAdapter = RentCarLocationAdapter()
        mLocation = intent.getParcelableExtra("location")
        tv_city.text = mLocation.city
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_address.addItemDecoration(
            SpaceItemDecoration(
                1, 0, 0, 0,
                DisplayUtils.dp2px(this, 0.3f).toInt()
            )
        )
        rv_address.layoutManager = layoutManager
        rv_address.adapter = mAdapter
        // A missing flag counts as a start location.
        mIsStartLocation = intent.getBooleanExtra("isStartLocation", true)

        mAdapter.setOnItemClickListener(object : OnItemClickListener<PoiItem> {
            override fun onItemClick(view: View, item: PoiItem, position: Int) {
                val intent = Intent()
                intent.putExtra("location", item)
                intent.putExtra("isStartLocation", mIsStartLocation)
                // Only this path sets RESULT_OK; cancel and back finish without setting any
                // result.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })

        et_position.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce: each change drops the pending message and posts it again, so typing
                // three letters 200 ms apart gives a single search 500 ms after the last one.
                taskHandler.removeMessages(1)
                taskHandler.sendEmptyMessageDelayed(1, 500)
            }
        })

        et_position.setOnKeyListener { v, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    // Enter sends both a DOWN and an UP event; searching only on UP runs one
                    // search per press, and returning true consumes that UP.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val text = et_position.text.toString()
                        search(text)
                        KeyInputManager.hideInput(this, window)
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }


        // Starts with the empty keyword, so the screen opens on places within 3000 m of the passed
        // location.
        search()
    }

    private fun setClick() {
        tv_cancel.onClick {
            finish()
        }

        iv_back.onClick {
            finish()
        }

        tv_city.onClick {
            // The picked city comes back through onActivityResult under request code 5 as a
            // RentCarCityBean in the "city" extra.
            RentCarCityActivity.launch(
                this, RentCarCityBean(
                    mLocation.city, mLocation.cityCode,
                    mLocation.latitude, mLocation.longitude
                )
            )
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_rent_car_location
    }

    fun search(keyword: String? = "") {
        // A keyword search is limited to the current city; an empty keyword passes no city and
        // relies on the radius bound set below.
        val city = if (keyword?.isNotEmpty()!!) mLocation.city else ""
        val q = PoiSearch.Query(keyword, "", city)
        // Only the first page is requested, so at most 100 results are shown.
        q.pageSize = 100
        q.pageNum = 1
        // Without a known location, locate first; the search is repeated afterwards
        if (TextUtils.isEmpty(keyword) && !::mLocation.isInitialized) {
            locate()
            return
        }
        val poiSearch = PoiSearch(this, q)
        if (TextUtils.isEmpty(keyword)) {
            val pt = LatLonPoint(mLocation.latitude, mLocation.longitude)
            // Example: search("") searches 3000 m around mLocation with no city, while
            // search("hotel") searches mLocation.city with no radius.
            poiSearch.setBound(PoiSearch.SearchBound(pt, 3000))
        }
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    private fun locate() {
        PermissionUtils.requestPermissions(this, object : OnPermissionListener {
            override fun onSuccess() {
                // After a successful fix, onLocationSuccess stores the location and calls search()
                // again, which now gets past the isInitialized check.
                MyLocationUtil(this@RentCarLocationActivity, false,
                    object : MyLocationUtil.MyLocationListener {
                        override fun onLocationFail(errorCode: Int, errorInfo: String) {
                            // hideLoadingDialog is called on every outcome: a failed fix, a
                            // successful fix and a refused permission.
                            hideLoadingDialog()
                        }

                        override fun onLocationSuccess(location: AMapLocation) {
                            hideLoadingDialog()
                            mLocation = location
                            search()
                        }
                    }).startLocation()
            }

            override fun onRefused() {
                hideLoadingDialog()
            }

        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    }

    override fun onPoiItemSearched(poiItem: PoiItem?, p1: Int) {
    }

    // The status code is ignored. A null result leaves the list as it was, and a non-null one
    // replaces the adapter data with its pois.
    override fun onPoiSearched(result: PoiResult?, code: Int) {
        if (result != null) {
            val pois = result.pois
            mAdapter.setData(pois)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                5 -> {
                    data?.let {
                        val rentCarCityBean =
                            it.getParcelableExtra<RentCarCityBean>("city")
                        if (rentCarCityBean != null) {
                            // mLocation is changed in place, so later keyword searches use the new
                            // city and empty searches use the new centre point.
                            mLocation.city = rentCarCityBean.city
                            mLocation.cityCode = rentCarCityBean.cityCode
                            mLocation.latitude = rentCarCityBean.lat
                            mLocation.longitude = rentCarCityBean.lon
                            tv_city.text = rentCarCityBean.city
                        }
                        // Runs even when no city bean came back, so the nearby list is always
                        // refreshed after an OK result for request code 5.
                        search("")
                    }

                }
            }

        }
    }
}
