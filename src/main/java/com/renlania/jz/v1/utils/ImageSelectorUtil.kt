/*
 * Opens the PictureSelector image and video picker, with each public method first asking
 * PermissionUtils for storage or camera permissions. Only when the request succeeds does a method
 * build a picker from the Activity or Fragment, apply the dark style from createSelectorStyle, set
 * its crop, count, compression or duration limits, and start it. A non-null selection goes to the
 * caller's OnImageSelectListener, a cancelled picker reports nothing, and a refused permission
 * shows a toast asking the user to enable it in settings. The methods share no state, so they can
 * be called in any order.
 */
package com.renlania.jz.v1.utils

import android.app.Activity
import android.graphics.Color

import androidx.fragment.app.Fragment

import com.hjq.toast.ToastUtils
import com.renlania.jz.MyApp
import com.renlania.jz.R
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.listener.OnPermissionListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.tools.ScreenUtils

object ImageSelectorUtil {

    /**
     * Opens the camera for a single photo that goes through a crop step at ratioX:ratioY: the
     * defaults 1 and 1 crop to a square, and 4 and 3 crop to a 4:3 frame. It asks only for the two
     * storage permissions and sets no image engine.
     */
    @JvmStatic
    fun openCamera(
        activity: Activity,
        ratioX: Int = 1,//裁剪比例X
        ratioY: Int = 1,//裁剪比例Y
        listener: OnImageSelectListener
    ) {
        // The picker is created inside onSuccess, so nothing opens until PermissionUtils reports
        // the listed permissions as granted; the permission strings follow the listener as
        // varargs.
        PermissionUtils.requestPermissions(activity, object : OnPermissionListener {
            override fun onSuccess() {
                // forResult sits at the end of the chain and starts the picker with the options
                // set before it, so any new option must go above it.
                PictureSelector
                    .create(activity)
                    .openCamera(PictureMimeType.ofImage())
                    .setPictureUIStyle(createSelectorStyle())
                    .isEnableCrop(true)//是否开启裁剪功能
                    .withAspectRatio(ratioX, ratioY)//裁剪比例

                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            // The library's list is nullable; a null result is dropped, while a
                            // non-null list is passed on even if it is empty.
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        // Cancelling reports nothing, since OnImageSelectListener has only
                        // onResult; every method below handles cancel the same way.
                        override fun onCancel() {

                        }
                    })
            }

            override fun onRefused() {
                // On refusal only this toast appears, asking the user to enable the permissions in
                // settings, and no picker is opened; every method below does the same.
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 打开相册，能选择多个
     */
    @JvmStatic
    fun openGallery(
        activity: Activity,
        hasCamera: Boolean = false,       //是否显示相机
        ratioX: Int = 1,                  //裁剪比例X
        ratioY: Int = 1,                  //裁剪比例Y
        maxSelect: Int = 1,               //最大可选择图片数量
        listener: OnImageSelectListener
    ) {
        // Same permission pair and result handling as openCamera; only the builder options differ.
        PermissionUtils.requestPermissions(activity, object : OnPermissionListener {
            override fun onSuccess() {
                // Image-only gallery loaded through the Glide engine, with an optional camera tile
                // and cropping on. The user must pick at least one image and at most maxSelect, so
                // maxSelect 3 allows one to three.
                PictureSelector
                    .create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(hasCamera)
                    .setPictureUIStyle(createSelectorStyle())
                    .isEnableCrop(true)//是否开启裁剪功能
                    .withAspectRatio(ratioX, ratioY)//裁剪比例
                    .minSelectNum(1)//最少图片选择数量
                    .maxSelectNum(maxSelect)//最大图片选择数量

                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        override fun onCancel() {

                        }
                    })
            }

            override fun onRefused() {
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 打开相册，无法裁剪
     */
    @JvmStatic
    fun openGalleryCrops(
        activity: Activity,
        hasCamera: Boolean = false,
        maxSelect: Int = 1,
        listener: OnImageSelectListener
    ) {
        // Same flow as openGallery but with no crop options in the chain, so selected images come
        // back without a crop step.
        PermissionUtils.requestPermissions(activity, object : OnPermissionListener {
            override fun onSuccess() {
                PictureSelector
                    .create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(hasCamera)
                    .setPictureUIStyle(createSelectorStyle())
                    .minSelectNum(1)//最少图片选择数量
                    .maxSelectNum(maxSelect)//最大图片选择数量

                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }

            override fun onRefused() {
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 打开视频
     */
    @JvmStatic
    fun openGalleryVideo(
        activity: Activity,
        hasCamera: Boolean = false,
        listener: OnImageSelectListener
    ) {
        // ofVideo restricts the gallery to videos, and the video and overall min and max counts
        // are all 1, so exactly one clip is returned. videoMaxSecond(16) sets the length limit for
        // gallery videos, and recordVideoSecond(15) sets the length of a new recording from the
        // camera tile.
        PermissionUtils.requestPermissions(activity, object : OnPermissionListener {
            override fun onSuccess() {
                PictureSelector
                    .create(activity)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(hasCamera)
                    .setPictureUIStyle(createSelectorStyle())
                    .minVideoSelectNum(1) //视频最小可选个数
                    .maxVideoSelectNum(1) //视频最大可选个数
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .videoMaxSecond(16)
                    .recordVideoSecond(15) //视频录制秒数

                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }

            override fun onRefused() {
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 打开相册, 单图
     */
    @JvmStatic
    fun openGallerySingle(
        activity: Activity,
        galleryType: Int,
        hasCamera: Boolean = false,
        listener: OnImageSelectListener
    ) {
        // galleryType is passed straight to openGallery, so callers supply a PictureMimeType value
        // such as ofImage() or ofVideo(); min and max of 1 make it a single pick with no crop
        // step.
        PermissionUtils.requestPermissions(activity, object : OnPermissionListener {
            override fun onSuccess() {
                PictureSelector
                    .create(activity)
                    .openGallery(galleryType)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(hasCamera)
                    .setPictureUIStyle(createSelectorStyle())
                    .minSelectNum(1)//最少图片选择数量
                    .maxSelectNum(1)//最大图片选择数量

                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        override fun onCancel() {

                        }
                    })
            }

            override fun onRefused() {
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 打开相册, 多图
     */
    @JvmStatic
    fun openGalleryMany(
        activity: Activity,
        galleryType: Int,
        hasCamera: Boolean = false,
        maxSelect: Int = 9,
        listener: OnImageSelectListener
    ) {
        // This request pairs WRITE_EXTERNAL_STORAGE with CAMERA rather than READ_EXTERNAL_STORAGE,
        // as do both methods below.
        PermissionUtils.requestPermissions(activity, object : OnPermissionListener {
            override fun onSuccess() {
                // Allows between one and maxSelect items of galleryType, nine by default, returned
                // without cropping.
                PictureSelector
                    .create(activity)
                    .openGallery(galleryType)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureUIStyle(createSelectorStyle())
                    .isCamera(hasCamera)
                    .minSelectNum(1)//最少图片选择数量
                    .maxSelectNum(maxSelect)//最大图片选择数量

                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        override fun onCancel() {

                        }
                    })
            }

            override fun onRefused() {
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
    }

    /**
     * 打开相册, 用于融云相册选择，能选择多张，不能裁剪
     */
    @JvmStatic
    fun openRongIMImage(
        fragment: Fragment,
        listener: OnImageSelectListener
    ) {
        // The Fragment forms of PermissionUtils.requestPermissions and PictureSelector.create bind
        // the request and the picker to the given fragment instead of an activity.
        PermissionUtils.requestPermissions(fragment, object : OnPermissionListener {
            override fun onSuccess() {
                // Allows up to nine images with compression on; under the limits below, a 3 MB
                // photo is recompressed at quality 60, while a 500 KB photo is returned as picked.
                PictureSelector
                    .create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureUIStyle(createSelectorStyle())
                    .minSelectNum(1)//最少图片选择数量
                    .maxSelectNum(9)//最大图片选择数量
                    .isCompress(true)
                    .minimumCompressSize(1024)//小于1024kb的图片不压缩
                    .compressQuality(60)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        override fun onCancel() {}
                    })
            }

            override fun onRefused() {
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
    }

    /**
     * 打开相机, 用于融云相机拍照，不能裁剪
     */
    @JvmStatic
    fun openRongIMCamera(
        fragment: Fragment,
        listener: OnImageSelectListener
    ) {
        PermissionUtils.requestPermissions(fragment, object : OnPermissionListener {
            override fun onSuccess() {
                // Takes one camera photo with the same compression limits as openRongIMImage and
                // no crop option; unlike openCamera, it also sets the Glide image engine.
                PictureSelector
                    .create(fragment)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureUIStyle(createSelectorStyle())
                    .isCompress(true)
                    .minimumCompressSize(1024) //小于1024kb的图片不压缩
                    .compressQuality(60) //图片压缩 1~100
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (null != result) {
                                listener.onResult(result)
                            }
                        }

                        override fun onCancel() {}
                    })
            }

            override fun onRefused() {
                ToastUtils.show("请前往设置开启权限")
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
    }

    /**
     * 自定义相册selector样式
     *
     */
    private fun createSelectorStyle(): PictureSelectorUIStyle {
        // Builds a new PictureSelectorUIStyle on every call, so no picker shares or alters
        // another's style. The style uses black status, navigation, title and bottom bars, white
        // title text, and the app's own checkbox and icon drawables.
        val style = PictureSelectorUIStyle().apply {
            picture_switchSelectTotalStyle = true
            picture_statusBarChangeTextColor = true
            // Color.parseColor throws IllegalArgumentException for a malformed string, so these
            // literals must keep the #RRGGBB form.
            picture_statusBarBackgroundColor = Color.parseColor("#000000")
            picture_container_backgroundColor = Color.parseColor("#000000")
            picture_navBarColor = Color.parseColor("#000000")

            picture_check_style = R.drawable.selector_picture_checkbox
            picture_top_leftBack = R.drawable.picture_icon_back
            // In these two-entry arrays, the first color applies while nothing is selected and the
            // second once something is; the right title text is white in both states.
            picture_top_titleRightTextColor = intArrayOf(
                Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")
            )
            picture_top_titleRightTextSize = 14
            picture_top_titleTextSize = 16
            picture_top_titleArrowUpDrawable = R.drawable.picture_icon_arrow_up
            picture_top_titleArrowDownDrawable = R.drawable.picture_icon_arrow_down
            picture_top_titleTextColor = Color.parseColor("#FFFFFF")
            picture_top_titleBarBackgroundColor = Color.parseColor("#000000")

            picture_album_textSize = 16
            picture_album_backgroundStyle = R.drawable.selector_picture_bg
            picture_album_textColor = Color.parseColor("#4d4d4d")
            picture_album_checkDotStyle = R.drawable.picture_orange_oval

            picture_bottom_previewTextSize = 14
            // Preview text is gray #9b9b9b until an item is selected and white afterwards; the
            // complete button below uses the same pair.
            picture_bottom_previewTextColor =
                intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#FFFFFF"))
            picture_bottom_completeTextColor =
                intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#FFFFFF"))
            picture_bottom_barBackgroundColor = Color.parseColor("#000000")

            picture_adapter_item_camera_backgroundColor = Color.parseColor("#19191F")
            picture_adapter_item_camera_textColor = Color.parseColor("#FFFFFF")
            picture_adapter_item_camera_textSize = 14
            picture_adapter_item_camera_textTopDrawable = R.drawable.ic_picture_camera

            picture_adapter_item_textSize = 12
            picture_adapter_item_textColor = Color.parseColor("#000000")
            picture_adapter_item_video_textLeftDrawable = R.drawable.picture_icon_video
            picture_adapter_item_audio_textLeftDrawable = R.drawable.picture_icon_audio

            picture_bottom_originalPictureTextSize = 14
            picture_bottom_originalPictureCheckStyle = R.drawable.selector_picture_checkbox
            picture_bottom_originalPictureTextColor = Color.parseColor("#FFFFFF")

            // 获取上下文
            MyApp.getInstance().applicationContext?.let {

                // dip2px needs a Context, and 48 dp becomes 144 px on a density-3 screen. If the
                // application context is null, the whole block is skipped, leaving these heights
                // and texts at the library defaults.
                picture_top_titleBarHeight =
                    ScreenUtils.dip2px(
                        it, 48f
                    )
                picture_top_titleRightDefaultText = R.string.picture_cancel
                picture_top_titleRightNormalText = R.string.picture_cancel

                picture_bottom_barHeight =
                    ScreenUtils.dip2px(
                        it, 45f
                    )
                picture_bottom_previewDefaultText = R.string.picture_preview
                isCompleteReplaceNum = true //完成（N）
                picture_bottom_previewNormalText = R.string.picture_preview_num
                picture_bottom_originalPictureText = R.string.picture_original_image
                picture_bottom_completeDefaultText = R.string.picture_done
                picture_bottom_completeNormalText = R.string.picture_done_front_num
                picture_adapter_item_camera_text = R.string.picture_take_picture
            }
        }
        return style
    }
}
