/*
 * Shows a filter panel in a part-shadow popup with a list of filter options and a 0–20 distance
 * slider, and hands the chosen filters to block on confirm. The adapter holds the option
 * selections while slideBig holds the distance. Reset restores both, and confirm merges them into
 * one map before dismissing.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.v1.adapter.store.StoreFilterListAdapter
import com.renlania.jz.v1.entity.resp.StoreFilterItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.NumberUtil
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.impl.PartShadowPopupView

class StoreFilterPopupView(
    context: Context,
    private val isAA:Boolean,
    val list: List<StoreFilterItem>,
    val block: (filter:HashMap<String,String>) -> Unit
) : PartShadowPopupView(context) {

    /**
     * Distance sent on confirm. It starts at the slider's initial value (0 when isAA, otherwise 1),
     * because the listener is attached after the initial setProgress, so only a slider change or
     * reset updates it.
     */
    private var slideBig:Int = if (isAA) 0 else 1
    override fun onCreate() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rlv_filter).layoutManager = layoutManager

        val adapter = StoreFilterListAdapter()
        findViewById<RecyclerView>(R.id.rlv_filter).adapter = adapter
        adapter.setData(list)

        // The slider spans 0 to 20, and its indicator shows whole numbers formatted through the
        // km_format string.
        findViewById<RangeSeekBar>(R.id.range_bar).setRange(0f, 20f)
        findViewById<RangeSeekBar>(R.id.range_bar).setProgress(if (isAA) 0f else 1f)
        findViewById<RangeSeekBar>(R.id.range_bar).setIndicatorTextDecimalFormat("0")
        findViewById<RangeSeekBar>(R.id.range_bar).setIndicatorTextStringFormat(resources.getString(R.string.km_format))
        findViewById<RangeSeekBar>(R.id.range_bar).setOnRangeChangedListener(object: OnRangeChangedListener{
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Only the left thumb value is read and rightValue is ignored, so slideBig follows
                // a single position, scaled to zero decimals and converted to Int.
                slideBig = NumberUtil.decimalFormatScale(leftValue.toDouble(),0).toInt()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })

        findViewById<LinearLayout>(R.id.layout_reset).onClick {
            // Reset puts slideBig and the slider back to the same start value used in onCreate,
            // then clears the adapter's selections.
            slideBig = if(isAA){
                0
            }else{
                1
            }
            findViewById<RangeSeekBar>(R.id.range_bar).setProgress(slideBig.toFloat())
            adapter.resetAll()
        }

        findViewById<TextView>(R.id.tv_confirm).onClick {
            val hashMap = adapter.getSelectFilter()
            // distance is written after the adapter's selections, so it replaces any distance key
            // the adapter returned; an untouched slider with isAA false sends "1".
            hashMap["distance"] = slideBig.toString()
            block(hashMap)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_store_filter_popupview
    }

}
