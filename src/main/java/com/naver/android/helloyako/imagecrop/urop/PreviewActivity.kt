/*
 * Shows the picked images in a horizontal, page-snapping list, lets the user crop the visible one,
 * and hands the whole list back to the caller. onCreate reads the LocalMedia list from the
 * "images" extra, sets up the RecyclerView and ImageAdapter, and wires the buttons. A scroll
 * listener keeps currentPage and the "n/total" title in step with the page the snap helper settles
 * on. Crop results are written onto whichever item currentPage points at when the result arrives.
 */
package com.naver.android.helloyako.imagecrop.urop

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.naver.android.helloyako.imagecrop.R
import com.naver.android.helloyako.imagecrop.StatusBarUtil
import java.io.Serializable

class PreviewActivity : AppCompatActivity() {
    /**
     * 当前显示的页码
     */
    private var currentPage = 0

    private val imageAdapter: ImageAdapter by lazy { ImageAdapter() }

    companion object {
        /**
         * Request code that lets onActivityResult accept only results from the CropActivity
         * launch.
         */
        const val CROP_RESULT_CODE = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        StatusBarUtil.setColor(this, Color.parseColor("#000000"))

        val images: ArrayList<LocalMedia>? = intent.getParcelableArrayListExtra("images")
        // 设置序号
        val titleView = findViewById<TextView>(R.id.tv_title)
        // The !! throws if the "images" extra is absent; the first page shown is index 0, so the
        // title starts at 1, e.g. "1/4" for four images.
        titleView.text = "1/" + images!!.size

        initAdapter()
        setCroupImage(images)
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.tv_cut).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivityForResult(
                    Intent(this@PreviewActivity, CropActivity::class.java).apply {
                        putExtra("image", imageAdapter.getItem(currentPage))
                    },
                    CROP_RESULT_CODE
                )
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    // Returns every item, including any cutPath set by earlier crops, whereas the
                    // back button finishes without setting a result.
                    putExtra("image", imageAdapter.getImageData() as Serializable)
                })
                finish()
            }
        })
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rlv_image).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rlv_image).adapter = imageAdapter
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rlv_image))
        findViewById<RecyclerView>(R.id.rlv_image).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is SCROLL_STATE_IDLE, so the page is read only after the snap settles: swiping
                // from index 0 to index 2 of 5 sets currentPage to 2 and the title to "3/5".
                if (newState == 0) {
                    val layoutManager = recyclerView.layoutManager
                    val snapView = pagerSnapHelper.findSnapView(layoutManager)
                    var snappedPage: Int? = null
                    if (layoutManager != null) {
                        // snapView!! throws if the snap helper finds no child view, as with an
                        // empty list.
                        snappedPage = layoutManager.getPosition(snapView!!)
                    }
                    val previousPage = currentPage
                    if (snappedPage != null && previousPage != snappedPage) {
                        currentPage = snappedPage
                        val view: TextView = findViewById<TextView>(R.id.tv_title)
                        view.text = (currentPage + 1).toString() + "/" + imageAdapter.itemCount
                    }
                }
            }
        })
    }

    /**
     * 设置显示图片
     *
     * @param result 要显示的图片列表
     */
    private fun setCroupImage(result: ArrayList<LocalMedia>?) {
        if (result == null) {
            return
        }
        imageAdapter.setImageData(result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == CROP_RESULT_CODE) {
                val image = imageAdapter.getItem(currentPage)
                // Only cutPath is copied from the returned item; the "cut" payload marks the
                // change so the adapter can rebind just that part of the row.
                image.cutPath = (data.getParcelableExtra<Parcelable>("image") as LocalMedia?)!!.cutPath
                imageAdapter.notifyItemChanged(currentPage, "cut")
            }
        }
    }
}
