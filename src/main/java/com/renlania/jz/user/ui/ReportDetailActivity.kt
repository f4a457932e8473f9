/*
 * Shows a report or feedback form that collects a reason text and up to three gallery images, then
 * sends the report to the server. The caller passes the target id, report id and report name as
 * Intent extras through launch. Each image pick or delete updates mPicPathList, and
 * handleSelectResult then redraws the three image slots and reattaches their click handlers. On
 * submit, any selected images are uploaded first, and the returned addresses are joined into one
 * comma-separated string for AddReportSender. Only a successful report closes the screen.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.LocalFile
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.UploadFilesSender
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.sender.AddReportSender
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.utils.ImageSelectorUtil
import com.renlania.jz.v1.utils.OnImageSelectListener
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_report_detail.*

/**
 * 举报/反馈页面
 */
class ReportDetailActivity : BaseActivity() {

    // Set from the "targetId" extra in init and sent as the report target on every submit path.
    private var mTargetId: String = ""
    // Local paths of the picked images, in slot order, so list index N is shown in slot N+1. The
    // picker limit keeps the size between 0 and 3, which are the only sizes handleSelectResult
    // draws.
    private val mPicPathList = ArrayList<String>()

    override fun getLayout() = R.layout.activity_report_detail

    // Only the name and target id are read here; reportId and reportName are read again from the
    // Intent inside submit.
    override fun init() {
        tv_report_name.text = intent.getStringExtra("reportName")
        mTargetId = intent.getStringExtra("targetId")
        setClick()
    }

    private fun setClick() {
        iv_back.setOnClickListener {
            // Debounce guard, repeated on every clickable view here: the last click time is stored
            // per view. A click at t=1300 after one at t=1000 is ignored because 300 ms is not
            // over 500 ms. Views implementing Checkable skip the time check.
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = iv_back.getLastClickTime()
            if ((curClickTime - lastClickTime) > 500 || iv_back is Checkable) {
                iv_back.setLastClickTime(curClickTime)
                finish()
            }
        }

        btn_submit.setOnClickListener {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = btn_submit.getLastClickTime()
            if ((curClickTime - lastClickTime) > 500 || btn_submit is Checkable) {
                btn_submit.setLastClickTime(curClickTime)
                submit()
            }
        }

        // 添加图片
        onAdd(iv_pos_1)
    }

    /**
     * 提交举报/反馈
     */
    internal fun submit() {
        val reportId = intent.getStringExtra("reportId")
        val reportName = intent.getStringExtra("reportName")
        val reason = et_reason.text.toString()
        // With images selected, the report waits for the upload result; without images, it is sent
        // at once with an empty image string.
        if (mPicPathList.size > 0) {
            val uploadList = ArrayList<LocalFile>()
            // Each selected path becomes one image entry in the upload request.
            mPicPathList.map { path ->
                uploadList.add(LocalFile("image", path, path, 0))
            }
            UploadFilesSender(uploadList).post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    super.onSuccess(content)
                    // The upload result is read as the list of uploaded image addresses, in upload
                    // order.
                    val list = content as ArrayList<String>
                    // 上传后的图片地址
                    val builder = StringBuilder()
                    if (list.size > 0) {
                        // Joins the addresses with commas and no trailing separator, so
                        // ["a","b","c"] becomes "a,b,c".
                        for (i in list.indices) {
                            if (i == 0) {
                                builder.append(list[i])
                            } else {
                                builder.append(",").append(list[i])
                            }
                        }
                    }

                    // If the upload returns no addresses, the else branch still sends the report,
                    // but without images.
                    if (builder.isNotEmpty()) {
                        builder.substring(1)

                        // 上传成功以后提交举报/反馈
                        AddReportSender(
                            reportId,
                            reportName,
                            mTargetId,
                            reason,
                            builder.toString()
                        ).post(
                            this@ReportDetailActivity,
                            object : BaseSender.OnHttpListener() {
                                override fun onSuccess(content: Any?) {
                                    super.onSuccess(content)
                                    // This handler only closes the screen on success, so on
                                    // failure the form stays open with its text and images for
                                    // another try.
                                    finish()
                                }
                            }
                        )

                    } else {
                        AddReportSender(
                            reportId,
                            reportName,
                            mTargetId,
                            reason,
                            ""
                        ).post(
                            this@ReportDetailActivity,
                            object : BaseSender.OnHttpListener() {
                                override fun onSuccess(content: Any?) {
                                    super.onSuccess(content)
                                    finish()
                                }
                            }
                        )
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    // When the upload fails, no report is sent, and mPicPathList keeps its paths
                    // so pressing submit uploads them again.
                    ToastUtils.show("上传图片失败，请重试")
                }
            })
        } else {
            AddReportSender(
                reportId,
                reportName,
                mTargetId,
                reason,
                ""
            ).post(
                this@ReportDetailActivity,
                object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        finish()
                    }
                }
            )
        }

    }

    /**
     * 处理图片，最多三张
     */
    private fun handleSelectResult() {
        // Redraws slots from the list size: slots below the size show an image with a delete
        // handler, the slot at the size shows the add icon, and later slots are hidden. For size
        // 2, slots 1 and 2 show images and slot 3 is the add button. At size 3 there is no add
        // slot. Handlers are reattached on every call because a slot switches between add and
        // delete roles.
        when (mPicPathList.size) {
            0 -> {
                iv_pos_1.setImageResource(R.drawable.ic_add_pic)
                onAdd(iv_pos_1)
                iv_pos_2.visibility = View.GONE
                iv_pos_3.visibility = View.GONE
            }
            1 -> {
                MyGlide.showImageLocal(this, iv_pos_1, mPicPathList[0])
                iv_pos_2.setImageResource(R.drawable.ic_add_pic)
                iv_pos_3.visibility = View.GONE
                iv_pos_2.visibility = View.VISIBLE
                onDelete(iv_pos_1, 0)
                onAdd(iv_pos_2)
            }
            2 -> {
                MyGlide.showImageLocal(this, iv_pos_1, mPicPathList[0])
                MyGlide.showImageLocal(this, iv_pos_2, mPicPathList[1])
                iv_pos_3.setImageResource(R.drawable.ic_add_pic)
                iv_pos_3.visibility = View.VISIBLE
                iv_pos_2.visibility = View.VISIBLE
                onDelete(iv_pos_1, 0)
                onDelete(iv_pos_2, 1)
                onAdd(iv_pos_3)
            }
            3 -> {
                MyGlide.showImageLocal(this, iv_pos_1, mPicPathList[0])
                MyGlide.showImageLocal(this, iv_pos_2, mPicPathList[1])
                MyGlide.showImageLocal(this, iv_pos_3, mPicPathList[2])
                iv_pos_3.visibility = View.VISIBLE
                iv_pos_2.visibility = View.VISIBLE
                onDelete(iv_pos_1, 0)
                onDelete(iv_pos_2, 1)
                onDelete(iv_pos_3, 2)
            }
        }
    }

    /**
     * 添加照片
     */
    internal fun launchToAddPic() {
        // Caps the gallery selection at the free slots, so with one image already chosen at most 2
        // more can be picked.
        ImageSelectorUtil.openGalleryMany(
            this,
            PictureMimeType.ofImage(),
            true,
            3 - mPicPathList.size,
            object : OnImageSelectListener {
                override fun onResult(list: List<LocalMedia>) {
                    list.apply {
                        // Cancelling the picker or picking nothing leaves the list and slots
                        // unchanged. New real paths are appended after the existing ones.
                        if (this.isNotEmpty()) {
                            val photos = ArrayList<String>()
                            this.map { photo ->
                                photos.add(photo.realPath)
                            }
                            mPicPathList.addAll(photos)
                            handleSelectResult()
                        }
                    }
                }
            })
    }

    /**
     * 显示提示删除框
     */
    internal fun showDeleteTips(position: Int) {
        val tipsDialog = TipsDialog(this).builder()
            .setTitle("确定删除吗?")
        tipsDialog.setOnConfirmListener {
            // position was bound when the slot's delete handler was attached. Removing it shifts
            // later paths down by one, and handleSelectResult redraws so slot indices match the
            // list again. For example, deleting index 0 of two images moves the second image into
            // slot 1.
            mPicPathList.removeAt(position)
            handleSelectResult()
            tipsDialog.dismiss()
        }
        tipsDialog.setOnCancelListener {
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }

    private fun onAdd(view: View) {
        view.setOnClickListener {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = view.getLastClickTime()
            if ((curClickTime - lastClickTime) > 500 || view is Checkable) {
                view.setLastClickTime(curClickTime)
                launchToAddPic()
            }
        }
    }

    private fun onDelete(view: View, position: Int) {
        view.setOnClickListener {
            val curClickTime = System.currentTimeMillis()
            val lastClickTime = view.getLastClickTime()
            if ((curClickTime - lastClickTime) > 500 || view is Checkable) {
                view.setLastClickTime(curClickTime)
                showDeleteTips(position)
            }
        }
    }

    companion object {
        /**
         * The only place these extras are set; the key strings must match those read in init and
         * submit.
         */
        fun launch(from: Activity, targetId: String, reportId: String, reportName: String) {
            from.startActivity(Intent(from, ReportDetailActivity::class.java).apply {
                putExtra("targetId", targetId)
                putExtra("reportId", reportId)
                putExtra("reportName", reportName)
            })
        }
    }

}
