/*
 * Shows a two-page pager of followed and recommended dynamic feeds, and sends media picked for a
 * new post on to ReleaseDynamicActivity. init builds both fragments, attaches them through the
 * pager adapter, wires the listeners and opens on the recommend page. selectPageStyle recolors the
 * two header labels whenever a page is chosen by swipe or tap. Posting opens a media popup: images
 * go through PreviewActivity under request code 100 and come back in onActivityResult, while
 * videos go straight to the release screen as LocalFile entries. Results with request code 296 are
 * passed to the focus fragment.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.LocalFile
import com.renlania.jz.find_activity.ReleaseDynamicActivity
import com.renlania.jz.user.adpter.HomePageFragmentPagerAdapter
import com.renlania.jz.user.fragment.DynamicFocusFragment
import com.renlania.jz.user.fragment.DynamicRecommendFragment
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showDynamicFilePopup
import com.luck.picture.lib.entity.LocalMedia
import com.naver.android.helloyako.imagecrop.urop.PreviewActivity
import com.naver.android.helloyako.imagecrop.util.BitmapLoadUtils
import kotlinx.android.synthetic.main.activity_dynamic.*
import java.io.Serializable

class DynamicActivity : BaseActivity() {

    /**
     * Order matters: index 0 is the focus fragment and index 1 the recommend fragment, matching
     * the page numbers used by selectPageStyle and the header taps.
     */
    private val mFragments = ArrayList<Fragment>()
    private lateinit var mFocusFragment: DynamicFocusFragment
    private lateinit var mRecommendFragment: DynamicRecommendFragment
    override fun init() {
        setStatusModeColor(R.color.color_19191f,false)
        // Styles the headers for page 1 before the pager is set up, so the labels already match
        // the starting page set at the end of init.
        selectPageStyle(1)
        mFocusFragment = DynamicFocusFragment.newInstance()
        mRecommendFragment = DynamicRecommendFragment.newInstance()

        mFragments.add(mFocusFragment)
        mFragments.add(mRecommendFragment)
        vp_dynamic.adapter =
            HomePageFragmentPagerAdapter(supportFragmentManager, mFragments)
        setListener()

        // Starts on the recommend page, index 1 in mFragments.
        vp_dynamic.currentItem = 1

    }

    private fun setListener() {
        vp_dynamic.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Fires for swipes and for code that sets currentItem, so the header colors follow the
            // visible page.
            override fun onPageSelected(position: Int) {
                selectPageStyle(position)
            }

        })
        // Each tap also restyles directly, because setting currentItem to the page already shown
        // fires no onPageSelected.
        tv_recommend.onClick {
            vp_dynamic.currentItem = 1
            selectPageStyle(1)
        }

        tv_focus.onClick {
            vp_dynamic.currentItem = 0
            selectPageStyle(0)
        }

        iv_back.onClick {
            finish()
        }

        tv_post.onClick {
            selectTopic()
        }

    }

    /**
     * Any page other than 0 or 1 leaves both colors unchanged.
     */
    fun selectPageStyle(page:Int){
        when(page){
            0->{
                tv_focus.setTextColor(resources.getColor(R.color.white))
                tv_recommend.setTextColor(resources.getColor(R.color.theme_gray_normal))
            }
            1->{
                tv_focus.setTextColor(resources.getColor(R.color.theme_gray_normal))
                tv_recommend.setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    fun selectTopic(){
        // The callback's type picks the route: 0 takes the image path through PreviewActivity, and
        // any other value builds "video" LocalFile entries and opens the release screen directly.
        showDynamicFilePopup(this, 9) { type, fileList: List<LocalMedia> ->
            if (type == 0) {
                val list = ArrayList<LocalMedia>()
                for (localMedia in fileList) {
                    // Overwrites each item's cutPath with the BitmapLoadUtils.decode34 result for
                    // its real path, width and height before the preview.
                    localMedia.cutPath = BitmapLoadUtils.decode34(
                        this,
                        localMedia.realPath,
                        localMedia.width,
                        localMedia.height
                    )
                    list.add(localMedia)
                }
                // The result comes back to onActivityResult under request code 100.
                startActivityForResult(
                    Intent(
                        this,
                        PreviewActivity::class.java
                    ).putExtra("images", list as Serializable), 100
                )
            } else {
                val stringArrayList: MutableList<LocalFile> = mutableListOf()
                fileList.forEach {
                    // Uses the compressed file when the picker marked the item as compressed.
                    var realPath = if (it.isCompressed) it.compressPath else it.realPath
                    // The last LocalFile field takes the first file's duration divided by 1000 and
                    // truncated, so 15500 becomes 15.
                    stringArrayList.add(
                        LocalFile(
                            "video",
                            realPath, realPath, (fileList[0].duration / 1000).toInt()
                        )
                    )
                }
                ReleaseDynamicActivity.launch(this, Bundle().apply {
                    putParcelableArrayList("files", stringArrayList as ArrayList<out Parcelable>)
                })
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent is ignored for every request code, including 296.
        if (data != null) {
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                val list: List<LocalMedia> =
                    data.getParcelableArrayListExtra("image")!!
                val stringArrayList: MutableList<LocalFile> = mutableListOf()
                // Each returned item becomes an "image" LocalFile that uses its cutPath for both
                // paths and 0 for the last field.
                for (localMedia in list) {
                    stringArrayList.add(
                        LocalFile(
                            "image",
                            localMedia.cutPath,
                            localMedia.cutPath,
                            0
                        )
                    )
                }
                ReleaseDynamicActivity.launch(this, Bundle().apply {
                    putParcelableArrayList("files", stringArrayList as ArrayList<out Parcelable>)
                })
            } else if (requestCode == 296) {
                // Forwards request 296 whatever the resultCode; mFocusFragment is set in init, so
                // it exists by the time a result arrives.
                mFocusFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_dynamic
    }


    companion object{
        /**
         * Starts the screen with no extras.
         */
        fun launch(from: Activity){
            with(Intent(from, DynamicActivity::class.java)){
                from.startActivity(this)
            }
        }
    }
}
