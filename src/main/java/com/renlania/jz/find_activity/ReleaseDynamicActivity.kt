/*
 * Lets the user compose a post from text, picked images or a video, an optional topic, an optional
 * nearby place and mentioned users, then uploads the media and saves the post. Picked files live
 * in the grid adapter, and its first item decides whether the post is handled as a video post. A
 * video is re-encoded in the background as soon as it is added, and releaseDynamic waits for that
 * work through isReadyToRelease before updateFile and postSave run in turn. Device location feeds
 * a place search whose results fill a horizontal suggestion list. Other screens report back
 * through onActivityResult by request code, updating the fields that postSave later reads.
 */
package com.renlania.jz.find_activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.LocalFile
import com.renlania.jz.bean.Topic
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.PostSaveSender
import com.renlania.jz.httpUtils.httpSender.UploadFilesSender
import com.renlania.jz.night_store_activity.adapter.TopicFileAdapter
import com.renlania.jz.user.adpter.LocationTipsAdapter
import com.renlania.jz.user.ui.PostVisibleActivity
import com.renlania.jz.user.widget.ItemDragCallback
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.GetVideoFirstFrame
import com.renlania.jz.util.LocationTipsUtil
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showDynamicFilePopup
import com.renlania.jz.v1.utils.KeyInputManager
import com.renlania.jz.widget.ait.AitBean
import com.renlania.jz.widget.ait.AitEditText
import com.renlania.jz.widget.ait.AitUtils
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.hw.videoprocessor.VideoProcessor
import com.luck.picture.lib.entity.LocalMedia
import com.naver.android.helloyako.imagecrop.urop.PreviewActivity
import com.naver.android.helloyako.imagecrop.util.BitmapLoadUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Random

import kotlinx.android.synthetic.main.activity_release_dynamic.*

import org.greenrobot.eventbus.EventBus

/**
 * Serves as the listener for its own place searches, so onPoiSearched receives every search
 * started in search().
 */
class ReleaseDynamicActivity : BaseActivity(), PoiSearch.OnPoiSearchListener {

    companion object {
        /**
         * The bundle's "files" list becomes the initial content of the media grid.
         */
        fun launch(context: Activity, bundle: Bundle) {
            ActivityUtil.next(context, ReleaseDynamicActivity::class.java, bundle)
        }
    }

    override fun getLayout(): Int = R.layout.activity_release_dynamic

    /**
     * Created from the "files" intent extra on first use; later picks are appended to the same
     * itemList that release and upload read.
     */
    private val topicFileAdapter: TopicFileAdapter by lazy {
        TopicFileAdapter(this, intent.getParcelableArrayListExtra("files"))
    }

    /**
     * Set from the visibility screen result. The value 1 blocks mentions both at the mention
     * button and at release, and the value is sent as the post type.
     */
    var mType = 0
    /**
     * Set either from a tapped suggestion or from the address screen. Its title is sent as the
     * address, and null shows the default label.
     */
    private var poiItem: PoiItem? = null
    private var topic: Topic? = null

    /**
     * Becomes true when the current compression ends, whether it succeeded or failed. It is reset
     * each time compressor starts.
     */
    private var isVideoCompressed = false
    /**
     * Set when release was requested while compression was still running, so that the compression
     * callbacks call releaseDynamic again.
     */
    private var isReadyToRelease = false

    /**
     * Handle of the running compression. releaseDynamic only waits while this is non-null, which
     * is why cancelDisposable clears it.
     */
    private var disposable: Disposable? = null

    /**
     * Starts location first so place suggestions can load while the rest of the screen is wired
     * up. The search result arrives asynchronously and goes to the lazily created suggestion
     * adapter.
     */
    override fun init() {

        location()
        initAdapter()
        initListener()
        AitUtils.initAitViewListener(
            findViewById<AitEditText>(R.id.et_content), this, object : AitUtils.OnTextChangeListener {
                // Rebuilds the mention label on every text change, so mentions removed from the
                // text also disappear from the label.
                override fun onTextChange() {
                    addAtData(AitUtils.getAitUsers(findViewById<AitEditText>(R.id.et_content)))
                }

            }
        )

        rv_location.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        rv_location.adapter = adapter
        // A tapped suggestion sets the same poiItem that the address screen result would set.
        adapter.setOnItemClickListener(object : OnItemClickListener<PoiItem> {
            override fun onItemClick(v: View, item: PoiItem, position: Int) {
                poiItem = item
                showAddress()
            }
        })
    }

    private var myLocationUtil: MyLocationUtil? = null
    private var location: AMapLocation? = null
    /**
     * Without GPS it only shows the tips dialog and requests no location. On success it stores the
     * fix and runs an empty-keyword search for nearby places. Failures are ignored, which leaves
     * the suggestions empty.
     */
    fun location() {
        if (!LocationTipsUtil.checkGPSIsOpen(this)) {
            LocationTipsUtil.showTipsDialog(this)
            return
        }

        myLocationUtil = MyLocationUtil(this, false, object : MyLocationUtil.MyLocationListener {
            override fun onLocationSuccess(location: AMapLocation) {
                this@ReleaseDynamicActivity.location = location
                search("")
            }

            override fun onLocationFail(errorCode: Int, errorInfo: String) {}

        })

        myLocationUtil?.startLocation()
    }

    private fun initListener() {
        iv_tips.onClick {
            showTipsDialog()
        }

        iv_back.onClick {
            finish()
        }

        iv_visible_state.onClick {
            PostVisibleActivity.launch(this, mType)
        }

        rl_topic.onClick {
            TopicListActivity.launch(this)
        }

        rl_location.onClick {
            SelectAddressActivity.launch(this)
        }

        // Refuses mentions while mType is 1, matching the check in releaseDynamic.
        rl_ait.onClick {

            if (mType == 1) {
                ToastUtils.show("可见范围为私密，不可提醒好友")
            } else {
                SearchAndChooseActivity.launchForAtPost(this)
            }
        }
    }

    /**
     * Shows the chosen subject highlighted when a topic exists, otherwise a default label in
     * white.
     */
    private fun showTopic() {
        if (topic != null) {
            tv_topic.text = topic?.subject
            tv_topic.setTextColor(Color.parseColor("#FF4C97D8"))
            iv_topic.setColorFilter(Color.parseColor("#FF4C97D8"))
        } else {
            tv_topic.text = "不参与任何话题"
            tv_topic.setTextColor(Color.WHITE)
            iv_topic.setColorFilter(Color.WHITE)
        }
    }

    /**
     * Shows the place title highlighted when poiItem exists, otherwise a default label in white.
     */
    private fun showAddress() {
        if (poiItem != null) {
            tv_location.text = poiItem?.title
            tv_location.setTextColor(Color.parseColor("#FF4C97D8"))
            iv_location.setColorFilter(Color.parseColor("#FF4C97D8"))
        } else {
            tv_location.text = "不显示位置"
            tv_location.setTextColor(Color.WHITE)
            iv_location.setColorFilter(Color.WHITE)
        }
    }

    private fun initAdapter() {
        rlv_image.layoutManager = GridLayoutManager(this, 3)
        rlv_image.adapter = topicFileAdapter
        topicFileAdapter.setOnDeleteClickListener(object : TopicFileAdapter.OnDeleteClickListener {
            override fun onDeleteClick(position: Int) {
                // Stops compression when a video cell is deleted, so the compression callback no
                // longer writes an output path into item 0.
                if (topicFileAdapter.itemList[position].fileType == "video") {
                    cancelDisposable()
                }
            }
        })

        // Media passed in through the intent is compressed immediately when its first item is a
        // video.
        if (topicFileAdapter.itemList.isNotEmpty()) {
            if (topicFileAdapter.itemList[0].fileType == "video") {
                compressor(topicFileAdapter.itemList[0].path)
            }
        }

        rlv_image.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(
                    this, 12f
                ), 3, true
            )
        )

        // Dragging reorders the adapter's items through its move listener; the callback is given
        // setIsLastOneCanMove(false).
        val callback = ItemDragCallback().apply {
            setIsLastOneCanMove(false)
            setOnMoveListener(topicFileAdapter)
        }

        ItemTouchHelper(callback).attachToRecyclerView(rlv_image)

        topicFileAdapter.setListener(object : TopicFileAdapter.OnAddClickListener {
            override fun onAddClick(pos: Int) {
                selectFile()
            }
        })
    }

    private fun selectFile() {
        // The picker allows 9 minus the current item count; with 4 items shown it allows 5 more.
        // Type 0 is handled as images and any other type as video.
        showDynamicFilePopup(
            this,
            9 - topicFileAdapter.itemList.size
        ) { type, list ->
            if (type == 0) {
                val mediaList = ArrayList<LocalMedia>()
                list.forEach {
                    // Each image gets a cutPath from decode34 before the preview screen opens.
                    // That screen returns its list under "image" for request 100.
                    it.cutPath = BitmapLoadUtils.decode34(this, it.realPath, it.width, it.height)
                    mediaList.add(it)
                }
                startActivityForResult(
                    Intent(this, PreviewActivity::class.java).also { it.putExtra("images", mediaList) },
                    100
                )
            } else {
                val localList = ArrayList<LocalFile>()
                var imagePath = ""
                list.forEach {
                    // Uses the compressed path when the picker already compressed the file,
                    // otherwise the real path.
                    imagePath = if (it.isCompressed) {
                        it.compressPath
                    } else {
                        it.realPath
                    }

                    // Every added video takes its duration from the first picked item divided by
                    // 1000, so 15300 becomes 15.
                    localList.add(
                        LocalFile(
                            "video",
                            imagePath,
                            imagePath,
                            (list[0].duration / 1000).toInt()
                        )
                    )
                }
                topicFileAdapter.addItems(localList)
                topicFileAdapter.notifyDataSetChanged()

                // Only the last picked path is compressed, and the compression result always
                // replaces item 0 of the grid.
                compressor(imagePath)
            }
        }

        // Opening the picker again cancels any pending automatic release.
        if (isReadyToRelease) {
            isReadyToRelease = false
        }
    }

    /**
     * Only RESULT_OK results are handled. The request codes are 100 for preview, CODE_TOPIC for
     * topic, 2 for address, 292 for visibility and 296 for mentions.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            if (requestCode == 100) {
                // Stops any running video compression before the edited images are added.
                cancelDisposable()
                //照片选择或编辑回调
                val list = extras!!.getParcelableArrayList<LocalMedia>("image")
                val localList = ArrayList<LocalFile>()
                list!!.forEach {
                    localList.add(
                        LocalFile(
                            "image",
                            it.cutPath,
                            it.cutPath,
                            0
                        )
                    )
                }

                topicFileAdapter.addItems(localList)
                topicFileAdapter.notifyDataSetChanged()
            } else if (requestCode == TopicListActivity.CODE_TOPIC) {
                topic = extras?.getParcelable("topic")
                showTopic()
            } else if (requestCode == 2) {
                poiItem = data?.extras?.getParcelable("poiItem")
                showAddress()
            } else if (requestCode == 292) {
                val type = extras!!.getInt("type", 0)
                mType = type

                when (mType) {
                    0 -> {
                        iv_visible_state.setImageResource(R.drawable.ic_dynamic_visible_public)
                    }

                    1 -> {
                        iv_visible_state.setImageResource(R.drawable.ic_dynamic_visible_private)
                    }

                    2 -> {
                        iv_visible_state.setImageResource(R.drawable.ic_dynamic_visible_friend)
                    }
                }

                // Mentions in the editor are turned off exactly when the visibility is 1.
                AitUtils.setCanAit(mType != 1)
            } else if (requestCode == 296) {
                if (data == null) {
                    return
                }

                AitUtils.onAitResult(findViewById<AitEditText>(R.id.et_content), data)
                addAtData(AitUtils.getAitUsers(findViewById<AitEditText>(R.id.et_content)))

                // Reopens the keyboard after a 50 ms delay so the editor takes input again on
                // return from the mention picker.
                et_content.postDelayed({
                    KeyInputManager.showInput(this@ReleaseDynamicActivity, findViewById<AitEditText>(R.id.et_content))
                }, 50L)
            }
        }
    }

    /**
     * Checks run in this order: at least one media item, non-empty text, at most 480 characters,
     * and no mentions when mType is 1. The first failed check shows a toast and stops. If the
     * first item is a video still compressing, it sets isReadyToRelease, shows a loading dialog
     * and returns; the compression callback then calls this again with null. If the compression
     * was cancelled (disposable is null), it uploads without waiting, using whatever path item 0
     * holds.
     */
    fun releaseDynamic(v: View?) {
        val content = findViewById<AitEditText>(R.id.et_content).text.toString()
        if (topicFileAdapter.itemList.isNullOrEmpty()) {
            ToastUtils.show("请选择图片或者视频")
            return
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入内容")
            return
        }

        if (content.length > 480) {
            ToastUtils.show("发帖内容不能超过480个字符")
            return
        }

        if (mType == 1) {
            val list = AitUtils.getAitUsers(findViewById<AitEditText>(R.id.et_content))
            if (!list.isNullOrEmpty()) {
                ToastUtils.show("可见范围为私密，不可提醒好友")
                return
            }
        }

        if (topicFileAdapter.itemList[0].fileType == "video" && !isVideoCompressed && disposable != null) {
            isReadyToRelease = true
            showLoadingDialog()

            return
        }

        updateFile()
    }

    /**
     * For a video post it uploads item 0 plus a first-frame image as the cover, so the returned
     * URL list is [video, cover]; other grid items are not sent. For images it uploads all items
     * in grid order. Both branches pass the URL list to postSave.
     */
    private fun updateFile() {
        if (!topicFileAdapter.itemList.isNullOrEmpty()) {
            if (topicFileAdapter.itemList[0].fileType == "video") {
                val cover = GetVideoFirstFrame.getFirstFrame(topicFileAdapter.itemList[0].path)
                val localFile = LocalFile("image", cover, cover, 0)
                val localList = ArrayList<LocalFile>()
                localList.add(topicFileAdapter.itemList[0])
                localList.add(localFile)
                UploadFilesSender(localList).post(activity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any) {
                        val imgList = content as List<String>
                        postSave(imgList)
                    }
                })
            } else {
                UploadFilesSender(topicFileAdapter.itemList).post(activity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any) {
                        super.onSuccess(content)
                        val imgList = content as List<String>
                        postSave(imgList)
                    }
                })
            }
        }
    }

    /**
     * Reads the returned URLs by position. A video post uses imgList[1] as the cover and
     * imgList[0] as its only media path. An image post uses the first URL as the cover and sends
     * all URLs; for example, images a, b, c uploaded as [u1, u2, u3] give cover u1 and paths [u1,
     * u2, u3]. Duration comes from item 0 and is 0 for images. On success it posts REFRESH_DYNAMIC
     * through EventBus and leaves the screen.
     */
    private fun postSave(imgList: List<String>) {
        val content = findViewById<AitEditText>(R.id.et_content).text.toString()

        val imagePaths = ArrayList<String>()
        val address: String? = poiItem?.title
        val topicId: String? = topic?.id
        val topicName: String? = topic?.subject
        val cover: String
        if (TextUtils.equals(topicFileAdapter.itemList[0].fileType, "video")) {
            cover = imgList[1]
            imagePaths.add(imgList[0])
        } else {
            cover = imgList[0]
            imagePaths.addAll(imgList)
        }
        val type: Int = mType
        val videoFlag: Int = if (TextUtils.equals(topicFileAdapter.itemList[0].fileType, "video")) 1 else 0
        val videoPath: List<String> = imagePaths
        val duration: Int = topicFileAdapter.itemList[0].duration
        val aitList: List<AitBean> = AitUtils.getAitUsers(findViewById<AitEditText>(R.id.et_content))
        PostSaveSender(
            content, type, videoFlag, videoPath, address, "", topicId, topicName, duration, cover, aitList
        ).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                ToastUtils.show("发布成功")
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_DYNAMIC))
                back()
            }
        })
    }

    /**
     * Builds a non-cancelable dialog that only its confirm button closes. After show(), the window
     * is centered, 90% of the screen wide and as tall as its content.
     */
    private fun showTipsDialog() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_realese_post_tips, null, false)

        AlertDialog.Builder(this).setView(view)
            .setCancelable(false)
            .create().also { dialog ->
                view.findViewById<Button>(R.id.btn_confirm).onClick {
                    dialog.dismiss()
                }

                dialog.show()
                dialog.window!!.attributes.also {
                    dialog.window!!.setGravity(Gravity.CENTER)
                    it.width = (ScreenUtils.getScreenWidth(this) * 0.9).toInt()
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT
                    dialog.window!!.attributes = it
                }
            }
    }

    /**
     * An empty list resets the label and icon. Otherwise duplicates by id are removed and the
     * names are joined, each followed by a space; ids 1, 2, 1 named A, B, A give "A B ".
     */
    private fun addAtData(data: ArrayList<AitBean>) {
        if (data.isEmpty()) {
            tv_ait.text = "提醒他看"
            tv_ait.setTextColor(Color.WHITE)
            iv_ait.setImageResource(R.drawable.ic_ait_white)
            return
        }


        val labelBuilder = java.lang.StringBuilder()
        removeDuplicate(data).forEach {
            labelBuilder.append(it.name).append(" ")
        }

        tv_ait.text = labelBuilder.toString()
        tv_ait.setTextColor(Color.parseColor("#FF4C97D8"))
        iv_ait.setImageResource(R.drawable.ic_ait_blue)
    }

    /**
     * Edits the given list in place and keeps the first occurrence of each id. The inner loop runs
     * backwards, so removing at j never shifts the indices still to be checked. The outer range is
     * fixed at the start, but once the list shrinks the inner range is empty, so list[i] is never
     * read past the end.
     */
    private fun removeDuplicate(list: ArrayList<AitBean>): ArrayList<AitBean> {
        for (i in 0 until list.size - 1) {
            for (j in list.size - 1 downTo i + 1) {
                if (list[j].id == list[i].id) {
                    list.removeAt(j)
                }
            }
        }

        return list
    }

    private val adapter: LocationTipsAdapter by lazy { LocationTipsAdapter() }
    private val poiList = ArrayList<PoiItem>()
    /**
     * Asks for up to 25 places, page 1, in the city stored under "city_name", limited to that city
     * and bounded to a 25000 radius around the last fix. An empty keyword with no fix yet restarts
     * location() instead, and that searches again once a fix arrives.
     */
    fun search(keyword: String) {
        poiList.clear()
        val currentCity = SPUtils.getString("city_name", "")

        // cityLimit 是否限制在本城市
        val query = PoiSearch.Query(keyword, "", currentCity)
        query.pageSize = 25 //每页数量
        query.pageNum = 1//初始页
        query.setCityLimit(true)

        if (TextUtils.isEmpty(keyword) && location == null) {
            location()
            return
        }

        val poiSearch = PoiSearch(this, query)
        poiSearch.bound = PoiSearch.SearchBound(
            LatLonPoint(
                location!!.latitude, location!!.longitude
            ), 25000
        ) //设置周边搜索的中心点以及区域

        poiSearch.setOnPoiSearchListener(this)//异步搜索
        poiSearch.searchPOIAsyn()

    }

    /**
     * Hides any loading dialog and copies the result's places into a new list for the suggestion
     * adapter. A null result leaves the suggestions unchanged.
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        hideLoadingDialog()
        result?.also {
            val list = ArrayList<PoiItem>()
            list.addAll(it.pois)
            adapter.setData(list)
        }
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {}

    private val EXTERNAL_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val MEDIA_CACHE_DIR = "CompressCache"
    /**
     * Uses a CompressCache folder under the app's external DCIM files directory when storage is
     * mounted and the write permission is granted. If that folder is null or cannot be created, it
     * falls back to the internal cache directory.
     */
    private fun getCompressFilePath(context: Context): String {
        var externalFilesDir: File? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            if (hasExternalStoragePermission(context)) {
                //需要判断调用方是否有对外部存储的访问权限
                externalFilesDir = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                        ?.absolutePath, MEDIA_CACHE_DIR
                )
            }
        }
        if (externalFilesDir == null || !externalFilesDir.exists() && !externalFilesDir.mkdirs()) {
            externalFilesDir = context.cacheDir
        }
        return externalFilesDir!!.path
    }

    /**
     * Each name combines the current milliseconds and a random int, so repeated compressions write
     * to separate files.
     */
    private fun getCompressVideoFile(context: Context): String {
        return File(
            getCompressFilePath(context),
            "VID" + System.currentTimeMillis() + "_" + Random().nextInt() + ".mp4"
        ).absolutePath
    }

    private fun hasExternalStoragePermission(context: Context): Boolean {
        val perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION)
        return perm == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Cancels any earlier run and clears the done flag, then re-encodes on a new thread at 18 fps
     * into a fresh file. The target starts at 2000000, drops to getVideoBitrate's value when that
     * is smaller, and is then doubled. For example, 1920x1080 gives 2073600, so 2000000 is kept
     * and 4000000 is passed; 1280x720 gives 921600, so 1843200 is passed. Success and error both
     * hide the loading dialog, set isVideoCompressed and resume a pending release. Only success
     * switches item 0's paths to the output, so after an error the original file is uploaded.
     */
    private fun compressor(videoPath: String) {
        cancelDisposable()
        isVideoCompressed = false
        disposable = Observable.just(videoPath)
            .subscribeOn(Schedulers.newThread())
            .map { s ->
                val srcBitrate = getVideoBitrate(s)
                var destBitrate = 2000000
                if (srcBitrate < destBitrate) destBitrate = srcBitrate
                Log.e("Bitrate", destBitrate.toString())

                val outPath = this@ReleaseDynamicActivity.getCompressVideoFile(this@ReleaseDynamicActivity)
                VideoProcessor.processor(this@ReleaseDynamicActivity)
                    .input(videoPath)
                    .output(outPath)
                    .frameRate(18)
                    .bitrate(destBitrate * 2)
                    .process()

                outPath
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideLoadingDialog()
                    topicFileAdapter.itemList[0].imagePath = it
                    topicFileAdapter.itemList[0].path = it
                    isVideoCompressed = true

                    if (isReadyToRelease) {
                        releaseDynamic(null)
                    }
                },
                {
                    hideLoadingDialog()
                    isVideoCompressed = true

                    if (isReadyToRelease) {
                        releaseDynamic(null)
                    }
                }
            )
    }

    private fun cancelDisposable() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Returns width times height read from the metadata, or 0 when the file cannot be opened or
     * parsed. The retriever is released in both cases. A 0 here makes compressor pass a bitrate of
     * 0.
     */
    private fun getVideoBitrate(path: String): Int {
        var videoBitRate = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            var tmp = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val width = Integer.parseInt(tmp)
            tmp = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val height = Integer.parseInt(tmp)
            // pixel count, used as the source bitrate estimate
            videoBitRate = width * height
        } catch (e: Exception) {
        } finally {
            retriever.release()
        }
        return videoBitRate
    }

    /**
     * Disposes any compression before destruction so its callbacks no longer touch the adapter or
     * the dialog.
     */
    override fun onDestroy() {
        cancelDisposable()
        super.onDestroy()
    }
}
