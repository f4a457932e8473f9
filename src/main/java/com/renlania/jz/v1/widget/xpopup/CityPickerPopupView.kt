/*
 * A bottom popup with three linked wheels for province, city and district, filled from
 * province.json in assets. onCreate parses the file with Gson, builds the frame with pickerRoot
 * and the wheels with wheel, then fills the province wheel and cascades into cities and districts.
 * Each wheel change rebuilds the wheels below it from the current indices and reports the current
 * triple. Confirm reports the same triple and closes.
 */
package com.renlania.jz.v1.widget.xpopup

import android.content.Context
import android.widget.LinearLayout
import com.contrarywind.view.WheelView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopupext.listener.CityPickerListener

/**
 * 底部弹出的省市区选择器：三个联动滚轮，数据来自 assets/province.json
 * （[{"name":省,"city":[{"name":市,"area":[区,...]}]}]）。
 * 滚动时回调 onCityChange，点"确定"回调 onCityConfirm 并关闭。数据读不到时提示并关闭。
 */
class CityPickerPopupView(context: Context) : BottomPopupView(context) {

    /**
     * These are the shapes Gson fills from the JSON; a missing key leaves null, which later reads
     * turn into an empty string or an empty list.
     */
    private class City(val name: String?, val area: List<String>?)
    private class Province(val name: String?, val city: List<City>?)

    private var listener: CityPickerListener? = null
    private var provinces: List<Province> = emptyList()

    private lateinit var provinceWheel: WheelView
    private lateinit var cityWheel: WheelView
    private lateinit var areaWheel: WheelView

    fun setCityPickerListener(listener: CityPickerListener?) {
        this.listener = listener
    }

    override fun onCreate() {
        super.onCreate()
        provinces = try {
            // use closes the reader even when parsing throws. A JSON null literal parses to null,
            // which the elvis turns into an empty list.
            context.assets.open("province.json").bufferedReader(Charsets.UTF_8).use {
                Gson().fromJson<List<Province>>(it, object : TypeToken<List<Province>>() {}.type)
            } ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        if (provinces.isEmpty()) {
            ToastUtils.show("城市数据加载失败")
            // Dismissal is posted to run after onCreate returns. The lateinit wheels stay unset on
            // this path, so nothing may read them after this early return.
            post { dismiss() }
            return
        }
        // Confirm reads the wheels at click time through selected, so the callback gets exactly
        // what is shown; cancel only closes the popup.
        val root = pickerRoot(context, "选择城市", { dismiss() }) { view ->
            val (p, c, a) = selected()
            listener?.onCityConfirm(p, c, a, view)
            dismiss()
        }
        val wheels = LinearLayout(context)
        provinceWheel = wheel(context)
        cityWheel = wheel(context)
        areaWheel = wheel(context)
        // Width 0 with weight 1 splits the row into three equal columns.
        wheels.addView(provinceWheel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        wheels.addView(cityWheel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        wheels.addView(areaWheel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        root.addView(wheels)
        popupContentView.addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        provinceWheel.adapter = TextWheelAdapter(provinces.map { it.name ?: "" })
        provinceWheel.currentItem = 0
        // Cities and districts for the first province are filled before the listeners are set, so
        // opening the popup reports no change.
        updateCities()
        // Order matters: the dependent wheels are rebuilt before notifyChange reads their indices.
        provinceWheel.setOnItemSelectedListener { updateCities(); notifyChange() }
        cityWheel.setOnItemSelectedListener { updateAreas(); notifyChange() }
        areaWheel.setOnItemSelectedListener { notifyChange() }
    }

    /**
     * getOrNull turns an out-of-range index or a missing list into an empty list instead of an
     * exception.
     */
    private fun cities(): List<City> = provinces.getOrNull(provinceWheel.currentItem)?.city ?: emptyList()

    private fun areas(): List<String> = cities().getOrNull(cityWheel.currentItem)?.area ?: emptyList()

    /** 换了省：市回到第一个，区跟着换 */
    private fun updateCities() {
        cityWheel.adapter = TextWheelAdapter(cities().map { it.name ?: "" })
        // Going back to 0 keeps the index from pointing past the end of the new, possibly shorter
        // list.
        cityWheel.currentItem = 0
        updateAreas()
    }

    private fun updateAreas() {
        areaWheel.adapter = TextWheelAdapter(areas())
        areaWheel.currentItem = 0
    }

    /** 当前的 省、市、区；没有的一级为 "" */
    private fun selected(): Triple<String, String, String> = Triple(
        provinces.getOrNull(provinceWheel.currentItem)?.name ?: "",
        cities().getOrNull(cityWheel.currentItem)?.name ?: "",
        areas().getOrNull(areaWheel.currentItem) ?: ""
    )

    private fun notifyChange() {
        val (p, c, a) = selected()
        listener?.onCityChange(p, c, a)
    }
}
