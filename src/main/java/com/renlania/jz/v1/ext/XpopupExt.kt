/*
 * Builds the app's XPopup dialogs from top-level helpers. Each helper takes a Context, sets up an
 * XPopup.Builder (anchor view, popup callback, dismiss rules) and wraps a project popup view with
 * asCustom. Helpers named show... call show() themselves. The create... helpers return the popup
 * without showing it, so the caller must call show() and may keep the instance to reopen it. The
 * apply blocks change the created view's popupInfo, so those settings must be made before show().
 * The Context extension forms delegate to the plain functions.
 */
package com.renlania.jz.v1.ext

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.bean.LineGoodsItem
import com.renlania.jz.bean.RoomTimeSceneItem
import com.renlania.jz.night_store_activity.bean.TableFilterBean
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.v1.entity.resp.PriseOffLineBeanItem
import com.renlania.jz.v1.entity.resp.StoreAreaItem
import com.renlania.jz.v1.entity.resp.StoreAreaStreetItem
import com.renlania.jz.v1.entity.resp.StoreFilterItem
import com.renlania.jz.v1.entity.resp.StoreSortItem
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.PhoneCallUtils
import com.renlania.jz.v1.utils.PopupCallBack
import com.renlania.jz.v1.widget.DynamicSelectorPopupView
import com.renlania.jz.v1.widget.ImageSelectorPopupView
import com.renlania.jz.v1.widget.KTVTimePopupView
import com.renlania.jz.v1.widget.OrderDeletePopupView
import com.renlania.jz.v1.widget.OrderDrinkPopupView
import com.renlania.jz.v1.widget.OrderTakeSeatPopupView
import com.renlania.jz.v1.widget.PayPointPopupView
import com.renlania.jz.v1.widget.RentCarLicensePopupView
import com.renlania.jz.v1.widget.RentDamageTipPopupView
import com.renlania.jz.v1.widget.RentOrderActionPopupView
import com.renlania.jz.v1.widget.RentOrderDetailPopupView
import com.renlania.jz.v1.widget.StoreAreaPopupView
import com.renlania.jz.v1.widget.StoreDetailPopupView
import com.renlania.jz.v1.widget.StoreFilterPopupView
import com.renlania.jz.v1.widget.StoreSortPopupView
import com.renlania.jz.v1.widget.carwheel.OnRentTimeSelectListener
import com.renlania.jz.v1.widget.carwheel.RentCarTimePopupView
import com.renlania.jz.v1.widget.xpopup.CityPickerPopupView
import com.renlania.jz.v1.widget.xpopup.PriseOffLinePopupView
import com.renlania.jz.v1.widget.xpopup.TableFilterPopupView
import com.renlania.jz.v1.widget.xpopup.TimePickerPopupView
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.HorizontalAttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopupext.listener.CityPickerListener
import com.lxj.xpopupext.listener.TimePickerListener
import java.util.Calendar

/**
 * The user picks a number from a bottom list. Only the chosen index, not the displayed text, goes
 * with storeId to HttpUtils.getSecretPhone. On success the returned number is dialled. Passing -1
 * as the checked position preselects no row, and true turns on dragging.
 */
fun showPhoneBottom(context:Context,storeId:String,list:List<String>){
    XPopup.Builder(context)
        .asBottomList("请选择拨打的手机号", list.toTypedArray<String>(), null,-1,
            true,
            OnSelectListener { position, text ->
                HttpUtils.getSecretPhone(storeId,position,object:OnResponseListener<String>{
                    override fun onSuccess(data: String?, msg: String) {
                       data?.let {
                           // The context must be an AppCompatActivity, because this unchecked cast
                           // throws for any other Context. A null result skips the call without
                           // any message.
                           PhoneCallUtils.callPhone(context as AppCompatActivity,it)
                       }
                    }
                    override fun onError(error: String) {
                       // A failed lookup only shows the error text as a toast. Nothing is retried
                       // and nothing is dialled.
                       ToastUtils.show(error)
                    }
                })
            },
            R.layout.layout_phone_list,
            R.layout.layout_phone_list_item
        ).show()
}

/**
 * The selectable years run from 1900 to the current year, read when the popup is built, so no
 * later year can be chosen.
 */
fun showTimePicker(context: Context, defaultDate:Calendar,timePickerListener:TimePickerListener){
    val choosePopup: TimePickerPopupView = TimePickerPopupView(context)
        .setDefaultDate(defaultDate)
        .setYearRange(1900, Calendar.getInstance().get(Calendar.YEAR))
        .setTimePickerListener(timePickerListener)
    XPopup.Builder(context)
        .asCustom(choosePopup)
        .show()
}



 fun showCityPicker(context: Context,cityPickerListener: CityPickerListener){
    val downPopup = CityPickerPopupView(context)
    // The listener is attached before the popup is built and shown, so the first selection already
    // reaches it.
    downPopup.setCityPickerListener(cityPickerListener)
        XPopup.Builder(context)
        .asCustom(downPopup).show()
}

/**
 * Loads the image through ImageLoader. The ImageView is the viewer's source view and may be null.
 */
fun showImagePreview(context: Context,imageView: ImageView?,image:String){
    XPopup.Builder(context)
        .asImageViewer(imageView, image, ImageLoader())
        .show()
}



/**
 * Identical to showImagePreview except that it loads through LocalImageLoader.
 */
fun showLocalImagePreview(context: Context,imageView: ImageView?,image:String){
    XPopup.Builder(context)
        .asImageViewer(imageView, image, LocalImageLoader())
        .show()
}

/**
 * Without a distinct JVM name, this extension would compile to the same static signature (Context,
 * ImageView, String) as the function above, and the two would clash.
 */
@JvmName("showLocalImagePreviewOf")
fun Context.showLocalImagePreview(imageView: ImageView?, image: String) = showLocalImagePreview(this, imageView, image)

/**
 * position is the index of the first image displayed. The empty lambda ignores source-view updates
 * when the user pages to another image.
 */
fun showImagesPreview(context: Context,position:Int,imageView: ImageView?,images:List<String>){
    XPopup.Builder(context)
        .asImageViewer(imageView, position, images,{popupView, position -> }, ImageLoader())
        .show()
}

/**
 * The JVM name avoids the same signature clash with the plain showImagesPreview.
 */
@JvmName("showImagesPreviewOf")
fun Context.showImagesPreview(position: Int, imageView: ImageView?, images: List<String>) = showImagesPreview(this, position, imageView, images)


/**
 * The popup is anchored to view and returned unshown. The cast succeeds only when
 * StoreAreaPopupView is a PartShadowPopupView and throws otherwise. block receives the chosen
 * street item.
 */
fun createStoreAreaPopup(context: Context, view: View, list: List<StoreAreaItem>,block: (StoreAreaStreetItem) -> Unit, popoupCallBack: PopupCallBack):PartShadowPopupView {
      return  (XPopup.Builder(context)
                .atView(view)
                .setPopupCallback(popoupCallBack))
                .asCustom(StoreAreaPopupView(context,list,block))
                .apply {
                    // With click-through off, an outside tap is not passed to the views
                    // underneath. Because dismiss-on-touch-outside is also on, that tap only
                    // closes the popup.
                    this.popupInfo.isClickThrough = false
                    this.popupInfo.isDismissOnTouchOutside = true
                    this.popupInfo.isDismissOnBackPressed = true
                } as PartShadowPopupView

}


/**
 * Follows the same anchored, unshown pattern as the area popup. block receives the chosen sort
 * item.
 */
fun createStoreSortPopup(context: Context, view: View, list: List<StoreSortItem>,block: (StoreSortItem) -> Unit, popoupCallBack: PopupCallBack):PartShadowPopupView {
    return  (XPopup.Builder(context)
        .atView(view)
        .setPopupCallback(popoupCallBack))
        .asCustom(StoreSortPopupView(context,list,block))
        .apply {
            this.popupInfo.isClickThrough = false
            this.popupInfo.isDismissOnTouchOutside = true
            this.popupInfo.isDismissOnBackPressed = true
        } as PartShadowPopupView

}



/**
 * isAA comes before required parameters, so a caller that relies on its default must name the
 * arguments that follow it. block receives the filter choices as a key-value map.
 */
fun createStoreFilterPopup(context: Context, view: View,isAA:Boolean=false, list: List<StoreFilterItem>,block: (HashMap<String,String>) -> Unit, popoupCallBack: PopupCallBack):PartShadowPopupView {
    return  (XPopup.Builder(context)
        .atView(view)
        .setPopupCallback(popoupCallBack))
        .asCustom(StoreFilterPopupView(context,isAA,list,block))
        .apply {
            this.popupInfo.isClickThrough = false
            this.popupInfo.isDismissOnTouchOutside = true
            this.popupInfo.isDismissOnBackPressed = true
        } as PartShadowPopupView
}

/**
 * Has no anchor view and does not call show(), so the caller shows the returned popup.
 */
fun createOrderDrinkPopup(context: Context, list: List<LineGoodsItem>): BasePopupView {
    return  (XPopup.Builder(context))
        .asCustom(OrderDrinkPopupView(context,list))
        .apply {
            this.popupInfo.isDismissOnTouchOutside = true
            this.popupInfo.isDismissOnBackPressed = true
        }
}


/**
 * Both dismiss flags are off, so the popup can be closed only from inside PayPointPopupView. The
 * two callbacks are passed straight to that view.
 */
fun showPayPointPopup(context: Context,orderForm:Int, pointType: Int,block1:(Int)->Unit,block2:(Int)->Unit): BasePopupView {
    return  (XPopup.Builder(context))
        .asCustom(PayPointPopupView(context,orderForm,pointType,block1,block2))
        .apply {
            this.popupInfo.isDismissOnTouchOutside = false
            this.popupInfo.isDismissOnBackPressed = false
        }.show()
}


/**
 * Shown immediately. The same orderNo is handed back to block.
 */
fun showOrderDeletePopup(context: Context,orderNo:String,block: (orderNo:String) -> Unit): BasePopupView {
    return  (XPopup.Builder(context))
        .asCustom(OrderDeletePopupView(context,orderNo,block))
        .apply {
            this.popupInfo.isDismissOnTouchOutside = true
            this.popupInfo.isDismissOnBackPressed = true
        }.show()
}


/**
 * takeTime and retentionTime are only forwarded to the view. The returned popup is already
 * showing.
 */
fun showTakeSeatTimePopup(context: Context,takeTime:Int,retentionTime:String,block: () -> Unit): BasePopupView {
    return  (XPopup.Builder(context))
        .asCustom(OrderTakeSeatPopupView(context,takeTime,retentionTime,block))
        .apply {
            this.popupInfo.isDismissOnTouchOutside = true
            this.popupInfo.isDismissOnBackPressed = true
        }
        .show()
}


/**
 * The user cannot close this popup by an outside tap or the back key.
 */
fun showKTVTimePopup(context: Context,list: List<RoomTimeSceneItem>,block: (position:Int) -> Unit): BasePopupView {
    return  (XPopup.Builder(context))
        .asCustom(KTVTimePopupView(context,list,block))
        .apply {
            this.popupInfo.isDismissOnTouchOutside = false
            this.popupInfo.isDismissOnBackPressed = false
        }
        .show()
}



/**
 * Dragging is turned off. isRent defaults to true.
 */
fun showRentTimePicker(context: Context,isRent:Boolean=true,listener: OnRentTimeSelectListener){
    val view = XPopup.Builder(context)
        .asCustom(RentCarTimePopupView(context,isRent,listener))
        .apply {
            this.popupInfo.enableDrag=false
        }
    view.show()



}


/**
 * Uses the builder's default dismiss settings.
 */
fun showRentOrderDetailPopup(context: Context){
    XPopup.Builder(context)
        .asCustom(RentOrderDetailPopupView(context))
        .show()
}


/**
 * The user cannot close this popup by an outside tap or the back key.
 */
fun showRentLicensePopup(context: Context){
    val view = XPopup.Builder(context)
        .asCustom(RentCarLicensePopupView(context))
        .apply {
            this.popupInfo.isDismissOnBackPressed=false
            this.popupInfo.isDismissOnTouchOutside=false
        }
    view.show()
}



/**
 * The popup is placed to the right of view with no shadow. It is destroyed on dismiss, so each
 * call builds a new view. The horizontal offset of 3 is passed unconverted, while the vertical
 * offset goes through DisplayUtils.dp2px. For example, at a density of 2, 15 becomes 30 and the
 * popup moves up by 30 pixels.
 */
fun showOrderAction(context: Context,view: View, type:Int,orderId:String,block: (type:Int,orderId:String) -> Unit){
    XPopup.Builder(context)
        .atView(view)
        .hasShadowBg(false)
        .isDestroyOnDismiss(true)
        .popupPosition(PopupPosition.Right) //手动指定位置
        .offsetX(3)
        .offsetY(-DisplayUtils.dp2px(context,15.00f))
        .asCustom(RentOrderActionPopupView(context,type,orderId,block)).show()
}




/**
 * Closes on an outside tap or the back key.
 */
fun showDamageTipPopup(context: Context,title:String,description:String){
    XPopup.Builder(context)
        .asCustom(RentDamageTipPopupView(context,title,description))
        .apply {
            this.popupInfo.isDismissOnTouchOutside =true
            this.popupInfo.isDismissOnBackPressed =true
        }
        .show()
}


/**
 * Only the two ids are forwarded. StoreDetailPopupView handles the loading.
 */
fun showStoreGoodDetailPopup(context: Context,storeId:String,goodsId:String){
    XPopup.Builder(context)
        .asCustom(StoreDetailPopupView(context,storeId,goodsId))
        .apply {
            this.popupInfo.isDismissOnTouchOutside =true
            this.popupInfo.isDismissOnBackPressed =true
        }
        .show()
}

/**
 * The JVM name avoids a clash with the static signature of the plain function.
 */
@JvmName("showStoreGoodDetailPopupOf")
fun Context.showStoreGoodDetailPopup(storeId: String, goodsId: String) = showStoreGoodDetailPopup(this, storeId, goodsId)


/**
 * type goes in as an Int, but block receives a String.
 */
fun showSelectImagePopup(context: Context,type:Int,block: (type:String) -> Unit){
    XPopup.Builder(context)
        .asCustom(ImageSelectorPopupView(context,type,block))
        .apply {
            this.popupInfo.isDismissOnTouchOutside =true
            this.popupInfo.isDismissOnBackPressed =true
        }
        .show()
}


/**
 * max is only forwarded to DynamicSelectorPopupView. block receives a type code and the selected
 * media list.
 */
fun showDynamicFilePopup(context: Context,max:Int,block: (type:Int,selectList:List<LocalMedia>) -> Unit){
    XPopup.Builder(context)
        .asCustom(DynamicSelectorPopupView(context,max,block))
        .apply {
            this.popupInfo.isDismissOnTouchOutside =true
            this.popupInfo.isDismissOnBackPressed =true
        }
        .show()
}


/**
 * Unlike the store popups, click-through is on here, so outside touches also reach the views below
 * while still dismissing the popup. The shadow is kept and blur is off. The cast to
 * PartShadowPopupView throws if TableFilterPopupView is not one.
 */
fun showTableFilterPopup(context: Context,view:View,tables:List<TableFilterBean>,block:(tips:List<String>)->Unit,popoupCallBack: PopupCallBack):PartShadowPopupView {
   return XPopup.Builder(context)
        .atView(view)
        .watchView(view)
       .setPopupCallback(popoupCallBack)
        .asCustom(TableFilterPopupView(context,tables,block))
        .apply {
            this.popupInfo.isClickThrough = true
            this.popupInfo.hasBlurBg = false
            this.popupInfo.hasShadowBg = true
            this.popupInfo.isDismissOnTouchOutside = true
            this.popupInfo.isDismissOnBackPressed = true
        } as PartShadowPopupView
}



/**
 * direction defaults to Left and comes before required parameters, so later arguments need names
 * when it is omitted. The cast to HorizontalAttachPopupView throws if PriseOffLinePopupView is not
 * one.
 */
fun showPriseActivityPopup(context: Context,view: View,direction:PopupPosition = PopupPosition.Left,list: List<PriseOffLineBeanItem>,block: (prise: PriseOffLineBeanItem) -> Unit):HorizontalAttachPopupView {
    return (XPopup.Builder(context)).atView(view)
        .asCustom(PriseOffLinePopupView(context,list,block))
        .apply {
            this.popupInfo.popupPosition = direction
            this.popupInfo.hasBlurBg = false //禁用高斯模糊
            this.popupInfo.hasShadowBg = false //禁用阴影背景
            // Width is capped at 60% of the screen width, truncated to an Int. For example, a
            // 1080-pixel screen gives 648.
            this.popupInfo.maxWidth = (ScreenUtils.getScreenWidth(context) * 0.6).toInt() //限定宽度最大显示为屏幕宽度的60%
            this.popupInfo.isDismissOnTouchOutside = true
            this.popupInfo.isDismissOnBackPressed = true
        } as HorizontalAttachPopupView
}
