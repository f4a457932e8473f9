/*
 * Lets the user pick a rental-car city from a searchable list, a hot-city grid and a recent-city
 * grid, then returns the pick to the caller. launch starts the screen for a result and passes the
 * caller's location. init loads the saved history from shared preferences, puts that location at
 * its front and requests the city list from the server. Typing filters the full list into mSearch,
 * and preOperation then rebuilds the header map given to the list's floating-bar decoration. A
 * click in any of the three lists records the city, returns it as the "city" extra with RESULT_OK
 * and finishes.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.widget.FloatingBarItemDecoration
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.resp.RentCarCityResp
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.rentcar.adpter.RentCarCityHistoryAdapter
import com.renlania.jz.v1.ui.rentcar.adpter.RentCarCityHotAdapter
import com.renlania.jz.v1.ui.rentcar.adpter.RentCarCityListAdapter
import com.renlania.jz.v1.ui.rentcar.entity.RentCarCityBean
import kotlinx.android.synthetic.main.activity_rent_car_city.*

import java.util.ArrayList
import java.util.LinkedHashMap

class RentCarCityActivity : BaseActivity() {
    companion object {
        /**
         * The caller gets the chosen city in onActivityResult under request code 5, read from the
         * "city" extra; on back navigation no result is set.
         */
        fun launch(from: Activity, location: RentCarCityBean) {
            val intent = Intent(from, RentCarCityActivity::class.java)
            intent.putExtra("location", location)
            from.startActivityForResult(intent, 5)
        }
    }

    /**
     * Holds the recent cities, newest first, with at most mMaxMaxCount entries; it is persisted as
     * JSON under "city_history".
     */
    private val mNowOrHistoryData = ArrayList<RentCarCityBean>()
    private val mHotCityData = ArrayList<RentCarCityBean>()
    private val mCityListData = ArrayList<RentCarCityBean>()

    private lateinit var mHistoryAdapter: RentCarCityHistoryAdapter
    private lateinit var mHotAdapter: RentCarCityHotAdapter
    private lateinit var mCityListAdapter: RentCarCityListAdapter
    private lateinit var mLocation: RentCarCityBean

    //定义悬停效果需要的HeaderList
    private lateinit var mHeaderList: LinkedHashMap<Int, String>

    //悬停效果的Decoration
    private lateinit var mDecoration: FloatingBarItemDecoration
    /**
     * Holds the cities currently shown in rv_city; it is the full list until a keyword filters it,
     * and preOperation derives its headers from it.
     */
    private var mSearch = ArrayList<RentCarCityBean>()
    /**
     * addHistory removes index 6 when the list is full, so that index must stay equal to this
     * value minus one.
     */
    private var mMaxMaxCount = 7

    @SuppressLint("WrongConstant")
    override fun init() {
        rv_city.layoutManager = LinearLayoutManager(this)
        rv_now_or_history_city.layoutManager = GridLayoutManager(this, 3)
        rv_now_or_history_city.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(
                    this,
                    12f
                ), 3, true
            )
        )
        rv_hot_city.layoutManager = GridLayoutManager(this, 3)
        rv_hot_city.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(
                    this,
                    12f
                ), 3, true
            )
        )
        mHeaderList = linkedMapOf<Int, String>()
        // preOperation clears and refills this same map instance and never reassigns mHeaderList.
        mDecoration = FloatingBarItemDecoration(
            this,
            mHeaderList, R.color.color_f2f2f2, R.color.color_333333
        )
        rv_city.addItemDecoration(mDecoration)
        //从外面传入的定位城市
        mLocation = intent.getParcelableExtra("location")!!
        mHistoryAdapter = RentCarCityHistoryAdapter()
        mHotAdapter = RentCarCityHotAdapter()
        mCityListAdapter = RentCarCityListAdapter()
        rv_city.adapter = mCityListAdapter
        rv_hot_city.adapter = mHotAdapter
        rv_now_or_history_city.adapter = mHistoryAdapter
        mockData()
        initListener()

        // The empty-string default skips parsing when nothing is saved yet; the stored JSON is
        // read back as an array of RentCarCityBean.
        val history = SPUtils.getString("city_history", "")!!
        if (history.isNotEmpty()) {
            val mData = Gson().fromJson(history, Array<RentCarCityBean>::class.java)
            mNowOrHistoryData.clear()
            mNowOrHistoryData.addAll(mData)

        }
        // The current location is added after the saved history is loaded, so it ends up first, or
        // moves to first if it is already listed.
        addHistory(mLocation)
        mHistoryAdapter.setData(mNowOrHistoryData)
    }

    override fun getLayout(): Int {
        return R.layout.activity_rent_car_city
    }

    private fun initListener() {
        iv_back.onClick {
            this.finish()
        }
        et_city.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                val keyW = p0.toString()
                mSearch.clear()
                // An empty keyword matches every city, because contains("") is true, so clearing
                // the field restores the full list.
                mCityListData.forEach {
                    // Pinyin is compared upper-cased with spaces removed on both sides, so "bei
                    // jing" matches "BEIJING". The Chinese name is matched as typed, and a null
                    // pinyin throws here.
                    if (it.cityNamePinYin!!.uppercase().replace(" ", "")
                            .contains(keyW.uppercase().replace(" ", ""))
                        || it.city.contains(keyW)
                    ) {
                        mSearch.add(it)
                    }
                }
                mCityListAdapter.setData(mSearch)
                preOperation()
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
        mCityListAdapter.setOnItemClickListener(object : OnItemClickListener<RentCarCityBean> {
            override fun onItemClick(v: View, item: RentCarCityBean, position: Int) {
                val intent = Intent()
                // Passing false skips the adapter refresh, since the screen finishes right after
                // the history is saved.
                addHistory(item,false)
                intent.putExtra("city", item)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        mHotAdapter.setOnItemClickListener(object : OnItemClickListener<RentCarCityBean> {
            override fun onItemClick(v: View, item: RentCarCityBean, position: Int) {
                val intent = Intent()
                addHistory(item,false)
                intent.putExtra("city", item)
                setResult(RESULT_OK, intent)
                finish()
            }

        })
        mHistoryAdapter.setOnItemClickListener(object : OnItemClickListener<RentCarCityBean> {
            override fun onItemClick(v: View, item: RentCarCityBean, position: Int) {
                val intent = Intent()
                addHistory(item,false)
                intent.putExtra("city", item)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun mockData() {
        HttpUtils.getRentCarCityList(object : OnResponseListener<RentCarCityResp> {
            override fun onSuccess(data: RentCarCityResp?, msg: String) {
                data?.let {
                    mHotCityData.addAll(data.popularCities)
                    // Each group's popularCities are flattened into one list; it is appended to,
                    // not replaced.
                    it.cities.forEach {
                        mCityListData.addAll(it.popularCities)
                    }
                    // preOperation gives one header per initial only when cities sharing an
                    // initial sit next to each other, and it relies on this sort to make that so.
                    mCityListData.sort()
                    mSearch.addAll(mCityListData)
                    mHotAdapter.setData(mHotCityData)
                    mCityListAdapter.setData(mSearch)
                    preOperation()
                }
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
            }

        })
    }

    /**
     * Keeps at most mMaxMaxCount (7) cities, newest first. A city already present, matched by
     * name, is moved to the front, the list is saved and the method returns right there. Otherwise the new city is
     * inserted at index 0 and the list is saved.
     */
    private fun addHistory(item: RentCarCityBean,refresh:Boolean = true) {
        // Cities are matched by their city name only. The loop returns as soon as it finds a
        // match, so removing inside the loop ends the iteration at once. That path also returns
        // before the refresh check.
        for (i in mNowOrHistoryData.indices) {
            if (item.city == mNowOrHistoryData[i].city) {
                mNowOrHistoryData.remove(mNowOrHistoryData[i])
                mNowOrHistoryData.add(0, item)
                saveHistory()
                return
            }
        }
        // Example: with 7 entries the oldest, at index 6, is dropped, and the new city then goes
        // in at index 0, keeping the count at 7.
        if (mNowOrHistoryData.size == mMaxMaxCount) {
            mNowOrHistoryData.removeAt(6)
        }
        mNowOrHistoryData.add(0,item)
        saveHistory()
        if (refresh) {
            mHistoryAdapter.setData(mNowOrHistoryData)
        }

    }

    private fun saveHistory() {
        // The list is written in full on every change, in the form that init later parses with
        // Gson.
        val list = JsonUtil.convertObjToJson(mNowOrHistoryData)
        SPUtils.put("city_history", list)
    }

    //根据搜索结果生成悬停Header：记录每个首字母分组的起始位置
    private fun preOperation() {
        mHeaderList.clear()

        // With no search results the map stays empty, so no header is shown.
        if(mSearch.size == 0){
            return
        }

        addHeaderToList(0, mSearch[0].getInitial())
        // Only the first index of each run of equal initials, compared ignoring case, gets a
        // header. Example: initials A, A, B, C, C give {0: A, 2: B, 3: C}.
        for (i in 1 until mSearch.size) {
            //加入header，直接将组别和其对应的最小值下标放进Map中即可
            if (mSearch[i - 1].getInitial()
                    .equals(mSearch[i].getInitial(), ignoreCase = true)
            ) {
                continue
            } else {
                addHeaderToList(i, mSearch[i].getInitial())
            }
        }
    }

    private fun addHeaderToList(index: Int, header: String) {
        // The map is a LinkedHashMap filled in ascending index order, so its entries iterate in
        // list order.
        mHeaderList[index] = header
    }

}
