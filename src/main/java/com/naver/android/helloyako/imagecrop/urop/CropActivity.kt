/*
 * Lets the user crop one picture, passed in the "image" extra, using one of four aspect ratios,
 * then returns the same media object with cutPath set to the saved crop. onCreate must run
 * initAdapter before initListener and setCropDisplay, because both use the adapter. The list order
 * (original, 3:4, 1:1, 4:3) must match the position-based chip shapes in AspRatioAdapter.
 */
package com.naver.android.helloyako.imagecrop.urop

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.naver.android.helloyako.imagecrop.R
import com.naver.android.helloyako.imagecrop.StatusBarUtil
import com.naver.android.helloyako.imagecrop.util.BitmapLoadUtils
import com.naver.android.helloyako.imagecrop.view.ImageCropView

class CropActivity :AppCompatActivity() {
    private lateinit var aspRatioAdapter: AspRatioAdapter
    private lateinit var cropItem:LocalMedia

    companion object {
        const val CROP_REQUEST_CODE = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)

        StatusBarUtil.setColor(this, Color.parseColor("#000000"))
        // The non-null assertion throws NullPointerException if the activity is started without
        // the extra.
        cropItem = intent.getParcelableExtra("image")!!
        findViewById<ImageCropView>(R.id.imageCropView).setImageFilePath(cropItem.realPath)
        initAdapter()
        initListener()
        // Images at 3:4 or narrower start on the 3:4 entry. Wider ones start on the original
        // entry, which then holds the photo's own size.
        setCropDisplay(if (!isOriginal()) 1 else 0)

    }

    //是否为原图
    private fun isOriginal():Boolean{
        // True when width/height is above 0.75. For example, 1920x1080 gives 1.78 (true) and
        // 1080x1920 gives 0.56 (false).
        return cropItem.width * 1.0f/cropItem.height > (3f/4f)
    }

    private fun setCropDisplay(position: Int) {
        val aspRatio = aspRatioAdapter.getAspRatio(position)
        findViewById<ImageCropView>(R.id.imageCropView).setAspectRatio(aspRatio.ratioX,aspRatio.ratioY)
    }

    private fun initAdapter(){
        // For images at 3:4 or narrower, the original entry falls back to 3:4 and so matches
        // ratio34.
        val ratioOriginal = AspRatio( if (isOriginal())cropItem.width else 3, if(isOriginal()) cropItem.height else 4,"原始")
        val ratio34 = AspRatio(3, 4,"3:4")
        val ratio11 = AspRatio(1, 1,"1:1")
        val ratio43 = AspRatio(4, 3,"4:3")
        val list = arrayListOf(ratioOriginal,ratio34,ratio11,ratio43)

        // Four spans put all four chips in a single row.
        findViewById<RecyclerView>(R.id.rlv_ratio).layoutManager = GridLayoutManager(this, 4)
        aspRatioAdapter = AspRatioAdapter(list)
        findViewById<RecyclerView>(R.id.rlv_ratio).adapter = aspRatioAdapter
    }

    private fun initListener() {
        aspRatioAdapter.setOnItemClickListener(AdapterView.OnItemClickListener {_,_,pos,_->
            aspRatioAdapter.setSelect(pos)
            // The highlight is updated first, then the crop view switches to the chosen entry's
            // ratio.
            setCropDisplay(pos)
        })

        //关闭裁剪页面
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        //确认裁剪
        findViewById<ImageView>(R.id.iv_done).setOnClickListener {
            //获取裁切好的位图
            val bmp= findViewById<ImageCropView>(R.id.imageCropView).croppedImage
            //保存位图
            val bmpFile = BitmapLoadUtils.bitmapConvertToFile(this,bmp,System.currentTimeMillis().toString())
            // If bitmapConvertToFile returns null, cutPath becomes null and the result is still
            // sent back.
            cropItem.cutPath = bmpFile?.absolutePath

            val intent = Intent().apply {
                putExtra("image",cropItem)//回传裁切好的图片
            }
            setResult(RESULT_OK,intent)
            finish()
        }
    }
}
