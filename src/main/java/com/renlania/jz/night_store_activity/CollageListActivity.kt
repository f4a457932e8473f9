/*
 * Shows a filterable list of collage entries: a FragmentTabItem hosting a CollageListAdapter loads
 * pages through its mPageLoader, while drop-down menus for district, intelligent sort and
 * screening edit filter fields held in this activity. Each menu's options come from a server
 * request. init prefetches all three quietly, and opening a menu before its data has arrived
 * fetches again with a dialog and reopens the menu on success. Every menu selection, and the
 * search box, writes parameters onto the page loader's sender and then calls refresh, so a
 * parameter stays set across later refreshes until updateKey removes it.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.DistrictList
import com.renlania.jz.bean.IntelligentList
import com.renlania.jz.bean.ScreeningApiList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.DistrictListSender
import com.renlania.jz.httpUtils.httpSender.IntelligentApiListSender
import com.renlania.jz.httpUtils.httpSender.ScreeningApiListSender
import com.renlania.jz.night_store_activity.adapter.CollageListAdapter
import com.renlania.jz.tabmanagersolution.FragmentTabItem
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.store.StoreListActivity
import com.renlania.jz.widget.dropdownmenu.ListDistrictMenu
import com.renlania.jz.widget.dropdownmenu.ListIntelligentMenu
import com.renlania.jz.widget.dropdownmenu.ListSortMenu
import kotlinx.android.synthetic.main.activity_collage_list.*

@Deprecated("已过时")
class CollageListActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun launch(context: Activity) {
            ActivityUtil.next(context, CollageListActivity::class.java)
        }
    }

    // Created in init and handed to the fragment; onDestroy uses it to stop the adapter's timers
    // and banner.
    var adapter: CollageListAdapter? = null
    private var fragmentTabItem: FragmentTabItem? = null
    // Each option list stays null until its request succeeds; the show methods treat null as not
    // loaded yet and fetch instead of opening.
    private var intelligentList: List<IntelligentList>? = null
    private var districtList: List<DistrictList>? = null
    var storeScreeningDTOSBeans: List<ScreeningApiList.StoreScreeningDTOSBean>? = null
    var capacityNum: String? = null
    private var screeningApiList: ScreeningApiList? = null

    // Current selections; they are passed back into the menus so a menu reopens on the previous
    // choice, and updateKey turns them into request parameters.
    var selectItem: DistrictList? = null
    var selectClassItem: DistrictList.StreetListBean? = null
    var selectIntelligentItem: IntelligentList? = null
    var typeName: String? = null
    // Range passed to and returned from the screening menu; only big reaches the request, as
    // distance, and it is sent on every updateKey even if the menu was never used.
    private var low: Float = 0.0f
    private var big: Float = 20.0f

    private val type = 1

    override fun getLayout(): Int {
        return R.layout.activity_collage_list
    }

    override fun onDestroy() {
        super.onDestroy()
        if (adapter != null) {
            adapter?.cancelAllTimers()
            adapter?.destroyBanner()
        }
    }

    // The three requests pass false, so on success they only cache their results, without a dialog
    // or opening a menu. The fragment must exist before any menu callback or search runs, because
    // updateKey and search dereference fragmentTabItem with !!.
    override fun init() {
        getSortData(false)
        getDistrictListData(false)
        getIntelligentApiListData(false)
        fragmentTabItem = FragmentTabItem()
        fragmentTabItem?.setLocation(false)
        fragmentTabItem?.setLine(true)
        adapter = CollageListAdapter(this)
        fragmentTabItem?.setAdapter(adapter, true)
        // Attaches the list fragment into the night_store_list_rv container.
        supportFragmentManager.beginTransaction().add(R.id.night_store_list_rv, fragmentTabItem!!)
            .show(fragmentTabItem!!).commit()
        // Only the release of Enter runs a search and consumes the event; the press and every
        // other key return false so the field handles them normally.
        et_search.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    search(et_search.text.toString())
                    return@setOnKeyListener true
                }
            }
            false
        }
        /** 添加模板拼单 */
        iv_start_collage.onClick {
            //跳转选择餐馆列表
            ActivityUtil.next(this, StoreListActivity::class.java)
        }
    }

    fun search(keyword: String) {
        // storeName stays on the shared sender, so later refreshes from menu changes keep the
        // keyword. An empty keyword is sent as an empty storeName rather than removed.
        this.fragmentTabItem!!.mPageLoader.mHttpSender.addParam("storeName", keyword)
        fragmentTabItem!!.mPageLoader.refresh()
    }

    // Resets all three headers to closed, then highlights the one for diaType: 1 district, 2 sort,
    // 3 screen. Any other value, such as the -1 used on dismiss, leaves all of them closed.
    private fun showDiaOpen(diaType: Int) {
        showDiaOpenOrClose(false, tvSelectCity, iv_select_city)
        showDiaOpenOrClose(false, tvSelectSort, iv_select_sort)
        showDiaOpenOrClose(false, tvSelectScreen, iv_select_screen)
        if (diaType == 1) {
            showDiaOpenOrClose(true, tvSelectCity, iv_select_city)
        } else if (diaType == 2) {
            showDiaOpenOrClose(true, tvSelectSort, iv_select_sort)
            //筛选
        } else if (diaType == 3) {
            showDiaOpenOrClose(true, tvSelectScreen, iv_select_screen)
        }
    }

    // Open state uses the highlight text color and the up arrow; closed state uses black text and
    // the down arrow.
    private fun showDiaOpenOrClose(isOpen: Boolean, tv: TextView, iv: ImageView) {
        if (isOpen) {
            tv.setTextColor(Color.parseColor("#FFC100"))
            iv.setImageResource(R.drawable.ic_sort_up)
        } else {
            tv.setTextColor(Color.parseColor("#000000"))
            iv.setImageResource(R.drawable.ic_sort_down)
        }
    }

    //显示城市列表
    private fun showDistrict() {
        // Not loaded yet: fetch with a dialog, and on success getDistrictListData calls back here
        // with the list set. If the request fails, no menu opens.
        if (districtList == null) {
            getDistrictListData(true)
            return
        }
        showDiaOpen(1)
        ListDistrictMenu.show(night_store_select_screen,
            this,
            districtList,
            selectItem,
            selectClassItem,
            object : ListDistrictMenu.DistrictUpdateListener {
                // Stores both the district and the street, shows the street name and rebuilds the
                // parameters; in updateKey the street takes priority over the district.
                override fun onClick(list: DistrictList?, selectClassItem: DistrictList.StreetListBean) {
                    this@CollageListActivity.selectItem = list
                    this@CollageListActivity.selectClassItem = selectClassItem
                    tvSelectCity.text = selectClassItem.districtStreet
                    updateKey()
                }

            }, object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Dismissing only resets the header styles; the selections are kept.
                    showDiaOpen(-1)
                }

            })
    }

    //显示智能排序列表
    private fun showIntelligent() {
        if (intelligentList == null) {
            getIntelligentApiListData(true)
            return
        }
        showDiaOpen(2)
        ListIntelligentMenu.show(night_store_select_screen,
            this,
            intelligentList,
            selectIntelligentItem,
            object : ListIntelligentMenu.IntelligentListUpdateListener {
                override fun onClick(selectIntelligentItem: IntelligentList) {
                    this@CollageListActivity.selectIntelligentItem = selectIntelligentItem
                    tvSelectSort.text = selectIntelligentItem.collation
                    updateKey()
                }

            }, object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    showDiaOpen(-1)
                }

            })
    }


    //事件监听
    fun onClick(view: View) {
        // The sort header opens the screening menu through showSort, and the smart-sort header
        // opens the intelligent menu.
        when (view.id) {
            R.id.night_store_return_iv -> back()
            R.id.night_store_select_city -> showDistrict()
            R.id.night_store_select_sort -> showSort()
            R.id.night_store_select_smart_sort -> showIntelligent()
        }
    }

    //显示排序
    private fun showSort() {
        // Same lazy load as showDistrict: fetch with a dialog and reopen on success.
        if (screeningApiList == null) {
            getSortData(true)
            return
        }
        showDiaOpen(3)
        // The current selections and the low/big range are passed in so the menu reopens showing
        // them.
        ListSortMenu.show(night_store_select_screen,
            this,
            screeningApiList,
            typeName,
            capacityNum,
            storeScreeningDTOSBeans,
            low,
            big,
            object : ListSortMenu.SortUpdateListener {
                override fun sortOnClick(
                    sortName: String?,
                    capacity: String?,
                    list: MutableList<ScreeningApiList.StoreScreeningDTOSBean>?,
                    lowValue: Float,
                    bigValue: Float
                ) {
                    // Replaces all screening fields at once, including the cuisine list, which may
                    // come back null, then rebuilds the parameters.
                    this@CollageListActivity.typeName = sortName
                    this@CollageListActivity.capacityNum = capacity
                    this@CollageListActivity.storeScreeningDTOSBeans = list
                    this@CollageListActivity.low = lowValue
                    this@CollageListActivity.big = bigValue
                    updateKey()
                }

            }, object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    showDiaOpen(-1)
                }

            })
    }

    /** 获取筛选项 */
    private fun getSortData(isUse: Boolean) {

        val screeningApiListSender = ScreeningApiListSender(4, null)
        // isUse controls both the loading dialog and whether the menu opens after the response
        // arrives.
        screeningApiListSender.isUseDialog = isUse
        screeningApiListSender.post(this, object : BaseSender.OnHttpListener() {
            override fun onFailure(error: String) {
                super.onFailure(error)
            }

            override fun onSuccess(`object`: Any) {
                // Cached before the check, so later clicks open the menu without another request.
                this@CollageListActivity.screeningApiList = `object` as ScreeningApiList
                /** 显示筛选 */
                if (isUse && screeningApiList != null) {
                    showSort()
                }
            }
        })
    }

    /** 获取行政区列表 */
    private fun getDistrictListData(isUsed: Boolean) {

        val sender = DistrictListSender()
        sender.isUseDialog = isUsed
        sender.post(this, object : BaseSender.OnHttpListener() {
            override fun onFailure(error: String) {
                super.onFailure(error)
            }

            override fun onSuccess(`object`: Any) {
                super.onSuccess(`object`)
                // The list is cached so later opens skip the request; isUsed is true only when a
                // click triggered this fetch.
                this@CollageListActivity.districtList = `object` as List<DistrictList>
                if (isUsed && districtList != null) {
                    showDistrict()
                }
            }
        })
    }

    /** 获取智能排序 */

    private fun getIntelligentApiListData(isUsed: Boolean) {

        val intelligentApiListSender = IntelligentApiListSender()
        intelligentApiListSender.isUseDialog = isUsed
        // No onFailure override here, so failures get only the base listener's handling and no
        // menu opens.
        intelligentApiListSender.post(this, object : BaseSender.OnHttpListener() {

            override fun onSuccess(`object`: Any) {
                this@CollageListActivity.intelligentList = `object` as List<IntelligentList>
                if (isUsed && intelligentList != null) {
                    showIntelligent()
                }
            }
        })
    }

    // Rebuilds the filter parameters from the current selections, adding each one that is set and
    // removing each one that is cleared, then reloads the list. Every menu callback ends here.
    private fun updateKey() {
        if (selectIntelligentItem != null) {//智能排序
            this.fragmentTabItem!!.mPageLoader.mHttpSender.addParam(
                "sortId",
                selectIntelligentItem!!.sortId
            )
        } else {
            this.fragmentTabItem!!.mPageLoader.mHttpSender.removeParams("sortId")
        }
        // A null or empty typeName removes avgConsumption, so clearing the option in the menu also
        // clears the filter.
        if (!TextUtils.isEmpty(typeName)) {//消费
            this.fragmentTabItem!!.mPageLoader.mHttpSender.addParam("avgConsumption", typeName)
        } else {
            this.fragmentTabItem!!.mPageLoader.mHttpSender.removeParam("avgConsumption")
        }

        if (!TextUtils.isEmpty(capacityNum)) {//人数
            this.fragmentTabItem!!.mPageLoader.mHttpSender.addParam("numberOfPeople", capacityNum)
        } else {
            this.fragmentTabItem!!.mPageLoader.mHttpSender.removeParams("numberOfPeople")
        }
        // A null or empty cuisine list drops typeIds; otherwise the selected ids are joined with
        // commas.
        if (storeScreeningDTOSBeans != null) {//菜系
            if (!storeScreeningDTOSBeans!!.isEmpty()) {
                val builder = StringBuilder()
                for (i in 0 until storeScreeningDTOSBeans!!.size) {
                    builder.append(storeScreeningDTOSBeans!![i].id).append(",")
                }
                // For ids 3 and 7 the loop builds "3,7,", and trimming the last character sends
                // typeIds=3,7.
                if (builder.length > 0) {
                    builder.setLength(builder.length - 1)
                }
                this.fragmentTabItem!!.mPageLoader.mHttpSender.addParam("typeIds", builder.toString())
            } else {
                this.fragmentTabItem!!.mPageLoader.mHttpSender.removeParams("typeIds")
            }
        } else {
            this.fragmentTabItem!!.mPageLoader.mHttpSender.removeParams("typeIds")
        }
        // distance is added on every call and is 20.0 until the screening menu returns another
        // value.
        this.fragmentTabItem!!.mPageLoader.mHttpSender.addParam("distance", big)
        // A chosen street wins: its districtCode is sent, and a lonlat such as "120.1,30.2" splits
        // into two strings for setLonLat. If lonlat is empty or has fewer than two parts,
        // setLonLat is not called and the loader keeps its earlier coordinates.
        if (selectClassItem != null) {//地区
            this.fragmentTabItem!!.mPageLoader.mHttpSender.addParam("districtCode", selectClassItem!!.districtCode)
            if (!TextUtils.isEmpty(selectClassItem!!.lonlat)) {
                val lonlat = selectClassItem!!.lonlat.split(",".toRegex()).toTypedArray()
                if (lonlat.size >= 2) {
                    this.fragmentTabItem!!.mPageLoader.setLonLat(lonlat[0], lonlat[1])
                }
            }
        } else if (selectItem != null) {
            this.fragmentTabItem!!.mPageLoader.mHttpSender
                .addParam("districtCode", selectItem!!.districtCode)
            this.fragmentTabItem!!.mPageLoader.setLonLat(null, null)
        } else {
            this.fragmentTabItem!!.mPageLoader.mHttpSender
                .removeParams("districtCode")
            this.fragmentTabItem!!.mPageLoader.setLonLat(null, null)
        }
        //刷新数据
        this.fragmentTabItem!!.mPageLoader.refresh()

    }

    /**
     * 收到 MessageEvent 后执行，类型 9 时刷新列表
     *
     * @param type
     */
    override fun handleMessageEvent(type: Int) {
        // The null checks cover events that arrive before init has created the fragment.
        if (type == BaseEvent.REFRESH_AA_COLLAGE) {
            if (fragmentTabItem != null) {
                if (fragmentTabItem!!.mPageLoader != null) {
                    fragmentTabItem!!.mPageLoader.refresh()
                }
            }
        }
    }
}
