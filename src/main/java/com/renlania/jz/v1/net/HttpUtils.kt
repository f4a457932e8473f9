/*
 * Turns each HttpManager.instance request into a callback API built around OnResponseListener.
 * Nearly every method forwards or builds a request object, applies dispatchDefault and then
 * subscribes with two consumers. The success consumer branches on the response body's code: 0
 * passes data and msg to onSuccess, 700 calls onTokenRefresh where that branch exists, and any
 * other code passes msg to onError. The failure consumer turns the Throwable into display text
 * through handleThrowable, which also logs that text. No mutable state is shared between calls;
 * the only per-call state is the order number held inside createOrderAndSign.
 */
package com.renlania.jz.v1.net

import com.google.gson.JsonParseException
import com.renlania.jz.bean.AACollageList
import com.renlania.jz.bean.CreateOrder
import com.renlania.jz.bean.FindDynamicState
import com.renlania.jz.im.entity.FollowStatusEntity
import com.renlania.jz.user.entity.UnreadMsgEntity
import com.renlania.jz.v1.entity.req.AgreementReq
import com.renlania.jz.v1.entity.req.AppendPayReq
import com.renlania.jz.v1.entity.req.BaseListReq
import com.renlania.jz.v1.entity.req.BlockListReq
import com.renlania.jz.v1.entity.req.ContinuePayReq
import com.renlania.jz.v1.entity.req.CreateOrderReq
import com.renlania.jz.v1.entity.req.DiscountReq
import com.renlania.jz.v1.entity.req.DynamicListReq
import com.renlania.jz.v1.entity.req.DynamicReq
import com.renlania.jz.v1.entity.req.DynamicTopicSearchReq
import com.renlania.jz.v1.entity.req.EmptyReq
import com.renlania.jz.v1.entity.req.HomeActivityReq
import com.renlania.jz.v1.entity.req.MemberCardRequest
import com.renlania.jz.v1.entity.req.OrderCancelReq
import com.renlania.jz.v1.entity.req.OrderDrinkReq
import com.renlania.jz.v1.entity.req.PaySignReq
import com.renlania.jz.v1.entity.req.PostCommentListReq
import com.renlania.jz.v1.entity.req.RentCarChooseCarReq
import com.renlania.jz.v1.entity.req.RentRuleReq
import com.renlania.jz.v1.entity.req.SearchReq
import com.renlania.jz.v1.entity.req.SetCapitalReq
import com.renlania.jz.v1.entity.req.StoreAreaReq
import com.renlania.jz.v1.entity.req.StoreCollageReq
import com.renlania.jz.v1.entity.req.StoreFilterReq
import com.renlania.jz.v1.entity.req.StoreListReq
import com.renlania.jz.v1.entity.req.StoreOpenReq
import com.renlania.jz.v1.entity.req.StoreSortReq
import com.renlania.jz.v1.entity.req.TakeSeatReq
import com.renlania.jz.v1.entity.req.UpdateAppReq
import com.renlania.jz.v1.entity.req.UpdateLocationReq
import com.renlania.jz.v1.entity.req.UseDiscountReq
import com.renlania.jz.v1.entity.req.VerifyCodeReq
import com.renlania.jz.v1.entity.req.VipBuyReq
import com.renlania.jz.v1.entity.resp.AACollageBannerBean
import com.renlania.jz.v1.entity.resp.AdvertingInfoBean
import com.renlania.jz.v1.entity.resp.AgreementBean
import com.renlania.jz.v1.entity.resp.BlockListBean
import com.renlania.jz.v1.entity.resp.ClubCardDescBean
import com.renlania.jz.v1.entity.resp.ClubCardDetailBean
import com.renlania.jz.v1.entity.resp.DiscountDataBean
import com.renlania.jz.v1.entity.resp.DynamicListBean
import com.renlania.jz.v1.entity.resp.DynamicRecommendTopicBean
import com.renlania.jz.v1.entity.resp.DynamicTopicSearchBean
import com.renlania.jz.v1.entity.resp.HomeActivityBean
import com.renlania.jz.v1.entity.resp.MemberCardBean
import com.renlania.jz.v1.entity.resp.MusicListBean
import com.renlania.jz.v1.entity.resp.OrderCommentBean
import com.renlania.jz.v1.entity.resp.OrderDetailBean
import com.renlania.jz.v1.entity.resp.OrderDrinkBean
import com.renlania.jz.v1.entity.resp.OrderListCountBean
import com.renlania.jz.v1.entity.resp.PostCommentListBean
import com.renlania.jz.v1.entity.resp.PostDetailBean
import com.renlania.jz.v1.entity.resp.PriseOffLineBean
import com.renlania.jz.v1.entity.resp.RentCarChooseCarBean
import com.renlania.jz.v1.entity.resp.RentCarCityResp
import com.renlania.jz.v1.entity.resp.RentCarHomeRespBean
import com.renlania.jz.v1.entity.resp.RentCarTypeBean
import com.renlania.jz.v1.entity.resp.RentRuleListBean
import com.renlania.jz.v1.entity.resp.SearchResBean
import com.renlania.jz.v1.entity.resp.SearchTypeResBean
import com.renlania.jz.v1.entity.resp.StoreAreaBean
import com.renlania.jz.v1.entity.resp.StoreFilterBean
import com.renlania.jz.v1.entity.resp.StoreListBean
import com.renlania.jz.v1.entity.resp.StoreOpenBean
import com.renlania.jz.v1.entity.resp.StoreSortBean
import com.renlania.jz.v1.entity.resp.TakeSeatListBean
import com.renlania.jz.v1.entity.resp.UpdateAppResp
import com.renlania.jz.v1.entity.resp.VipPointInfoBean
import com.renlania.jz.v1.ext.dispatchDefault
import com.renlania.jz.v1.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.Objects

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

import retrofit2.HttpException

/**
 * 网络请求
 */
object HttpUtils {

    //统一处理异常
    fun handleThrowable(e: Throwable): String {
        // Exactly one branch of the if/else chain below sets this value. The first type check that
        // matches wins, so an exception is reported under the earliest listed type it is an
        // instance of. The private const messages are declared further down, which is fine: inside
        // an object, const vals are compile-time constants and do not depend on declaration order.
        var message: String
        //http请求错误处理，如：404，500，503，403等
        if (e is HttpException) {
            // Retrofit raises HttpException for a non-2xx HTTP status such as 404 or 500. Every
            // status gets this same fixed text. Neither the status code nor the error body goes
            // into the string, so a listener cannot tell one status from another.
            message = HTTP_ERROR
        } else if (e is JsonParseException || e is JSONException
            || e is ParseException
        ) {
            //均视为解析错误
            message = PARSE_ERROR + "," + Objects.requireNonNull<String>(e.message)
        } else if (e is UnknownHostException) {
            //无网络连接
            message = NO_NET_ERROR
        } else if (e is SocketTimeoutException) {
            //网络超时
            message = TIME_OUT_ERROR
        } else if (e is ConnectException) {
            //连接错误
            message = CONNECT_ERROR
        } else if (e is SSLHandshakeException) {
            //证书验证失败
            message = SSL_ERROR
        } else {
            //未知错误
            message = UNKNOWN + "," + e.message
        }
        // Examples: a Gson JsonSyntaxException (a JsonParseException) with message "Expected
        // BEGIN_OBJECT" yields PARSE_ERROR + ",Expected BEGIN_OBJECT". An IllegalStateException
        // with message "x" matches no listed type and yields "unknown error,x". The string is
        // logged through Log.e before it is returned.
        Log.e("ERROR=========>$message")
        // Every failure consumer in this object passes this string unchanged to listener.onError.
        // Because the method is public, code outside this object can map its own Rx errors to the
        // same texts.
        return message
    }

    //错误提示
    //请求出错
    private const val HTTP_ERROR = "网络异常,请检查网络是否开启"
    //解析出错
    private const val PARSE_ERROR = "数据解析异常"
    //未知错误
    private const val UNKNOWN = "unknown error"
    //无网络
    private const val NO_NET_ERROR = "网络连接失败，请稍后重试"
    //连接超时
    private const val TIME_OUT_ERROR = "连接超时"
    //连接错误
    private const val CONNECT_ERROR = "连接异常"
    //证书验证失败
    private const val SSL_ERROR = "证书验证失败"

    /**
     * 上传定位信息
     */
    fun updateLocation(request: UpdateLocationReq, listener: OnResponseListener<Any>) {
        // The request object is forwarded as given. dispatchDefault is applied here and in every
        // other request chain except createOrderAndSign. subscribe then receives a response
        // wrapper that exposes code, msg and data. This method never calls onStart, unlike the
        // store and order queries further down.
        HttpManager.instance.updateLocation(request)
            .dispatchDefault()
            .subscribe(Consumer {
                // The outcome is decided by the body's code, not the HTTP status. A reply that
                // arrives normally but carries a non-zero code comes through this consumer and
                // never reaches handleThrowable.
                when (it.code) {
                    // Code 0 is the only success value. data is passed through as-is, and with
                    // OnResponseListener<Any> the caller receives it typed as Any.
                    0 -> listener.onSuccess(it.data, it.msg)
                    // Code 700 goes only to onTokenRefresh, which takes no message or data.
                    // onError is not called in this case, so only the onTokenRefresh callback sees
                    // this outcome.
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                // Transport, HTTP-status and parse failures arrive here as Throwables. Their
                // mapped text reaches the same onError as server msg strings, so the listener
                // cannot tell the two sources apart by type.
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取广告
     */
    fun getAdvertingInfo(listener: OnResponseListener<AdvertingInfoBean>) {
        // No request object is built; the HttpManager call takes no arguments. Like
        // updateLocation, this method sends no onStart, so a listener sees only the outcome
        // callback.
        HttpManager.instance.getAdvertingInfo()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * AA拼单banner
     */
    fun getAACollageBanner(listener: OnResponseListener<AACollageBannerBean>) {
        // Same flow as getAdvertingInfo. Only the HttpManager call differs, and data is delivered
        // as an AACollageBannerBean.
        HttpManager.instance.getAACollageBanner()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取协议
     */
    @JvmStatic
    fun getAgreementInfo(type: String, listener: OnResponseListener<AgreementBean>) {
        // The plain type string is wrapped into AgreementReq here. Because of @JvmStatic, Java
        // callers can write HttpUtils.getAgreementInfo(...) without going through INSTANCE, and
        // they never build the request object themselves.
        HttpManager.instance.getAgreementInfo(AgreementReq(type))
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 门店列表
     */
    fun getStoreListInfo(
        storeListReq: StoreListReq,
        listener: OnResponseListener<StoreListBean>
    ) {
        // This is the first method with doOnSubscribe. onStart fires when the chain is subscribed,
        // before any response arrives, and the outcome callbacks follow later.
        HttpManager.instance.getStoreListInfo(storeListReq)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }


    /**
     * AA拼单
     */
    fun getAACollageInfo(
        storeCollageReq: StoreCollageReq,
        listener: OnResponseListener<AACollageList>
    ) {
        // StoreCollageReq is forwarded unchanged. The data type, AACollageList, comes from the
        // bean package rather than v1.entity.resp. Start, code and error handling match
        // getStoreListInfo.
        HttpManager.instance.getAACollageInfo(storeCollageReq)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取商圈
     */
    fun getStoreAreaInfo(
        request: StoreAreaReq,
        listener: OnResponseListener<StoreAreaBean>
    ) {
        // Store-area lookup with an onStart signal. As in the other store queries, code 700 goes
        // to onTokenRefresh rather than onError.
        HttpManager.instance.getStoreAreaInfo(request)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取排序列表
     */
    fun getStoreSortInfo(
        request: StoreSortReq,
        listener: OnResponseListener<StoreSortBean>
    ) {
        // The listener's type parameter, StoreSortBean, must match the data type of the Observable
        // that HttpManager.getStoreSortInfo returns, or onSuccess(it.data, ...) will not compile.
        HttpManager.instance.getStoreSortInfo(request)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 筛选条件
     */
    fun getStoreFilterInfo(
        request: StoreFilterReq,
        listener: OnResponseListener<StoreFilterBean>
    ) {
        // This object keeps no result, so each call subscribes again and calls onStart again.
        HttpManager.instance.getStoreFilterInfo(request)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 订单详情
     */
    @JvmStatic
    fun getOrderDetail(orderNo: String, listener: OnResponseListener<OrderDetailBean>) {
        // From here through getVipCardDesc, the when has no 700 branch. A 700 code falls to else
        // and reaches onError with the server's msg, and onTokenRefresh is never called.
        HttpManager.instance.getOrderDetail(orderNo)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * Takes the same order-number input and gives the same OrderDetailBean result as
     * getOrderDetail, but goes through HttpManager.getOrderShareDetail. It has no KDoc and no 700
     * branch, so code 700 ends in onError.
     */
    @JvmStatic
    fun getOrderShareDetail(orderNo: String, listener: OnResponseListener<OrderDetailBean>) {
        HttpManager.instance.getOrderShareDetail(orderNo)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 订单状态数量
     */
    @JvmStatic
    fun getOrderListCount(request: EmptyReq, listener: OnResponseListener<OrderListCountBean>) {
        // The caller supplies the EmptyReq instead of this method building one. updateApp, by
        // contrast, constructs its UpdateAppReq internally.
        HttpManager.instance.getOrderListCount(request)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 提醒接单
     */
    @JvmStatic
    fun reminderOrder(orderNo: String, listener: OnResponseListener<String>) {
        // The order number goes to HttpManager as a bare String, whereas cancelOrder wraps it in
        // OrderCancelReq. The listener receives data typed as String.
        HttpManager.instance.reminderOrder(orderNo)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 取消订单
     */
    @JvmStatic
    fun cancelOrder(orderNo: String, listener: OnResponseListener<String>) {
        // OrderCancelReq is built from orderNo here, so callers pass only the number.
        HttpManager.instance.cancelOrder(OrderCancelReq(orderNo))
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 商家取消订单判断
     */
    @JvmStatic
    fun cancelOrderCheck(orderNo: String, listener: OnResponseListener<String>) {
        // This is a separate request from cancelOrder and does not chain into it. A caller that
        // needs both must start cancelOrder from its own onSuccess.
        HttpManager.instance.cancelOrderCheck(orderNo)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 优惠券列表
     */
    @JvmStatic
    fun getDiscountList(request: DiscountReq, listener: OnResponseListener<DiscountDataBean>) {
        // DiscountReq is forwarded as given. getUseDiscountList returns the same DiscountDataBean
        // and differs only in its request type and HttpManager call.
        HttpManager.instance.getDiscountList(request)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 删除优惠券
     */
    @JvmStatic
    fun deleteDiscount(discountId: String, listener: OnResponseListener<String>) {
        // discountId is passed to HttpManager as a raw String. Success delivers the reply's String
        // data, and any non-zero code goes to onError.
        HttpManager.instance.deleteDiscount(discountId)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 优惠券列表
     */
    @JvmStatic
    fun getUseDiscountList(
        request: UseDiscountReq,
        listener: OnResponseListener<DiscountDataBean>
    ) {
        // UseDiscountReq goes to HttpManager.getUseDiscountList. The result has the same type as
        // getDiscountList, so one listener implementation can serve both.
        HttpManager.instance.getUseDiscountList(request)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取VIP积分
     */
    @JvmStatic
    fun getVipPointInfo(storeId: String, listener: OnResponseListener<VipPointInfoBean>) {
        // storeId is forwarded as a raw String with no check in this method. Start, success and
        // error handling match the other @JvmStatic order calls.
        HttpManager.instance.getVipPointInfo(storeId)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * Vip卡列表
     */
    @JvmStatic
    fun getVipCardInfo(storeId: String, listener: OnResponseListener<ClubCardDetailBean>) {
        // Takes the same storeId argument and follows the same flow as getVipPointInfo, but data
        // is a ClubCardDetailBean from HttpManager.getVipCardInfo.
        HttpManager.instance.getVipCardInfo(storeId)
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 会员卡说明
     */
    @JvmStatic
    fun getVipCardDesc(listener: OnResponseListener<ClubCardDescBean>) {
        // Takes nothing but the listener. This is the last of the run of methods whose when lacks
        // a 700 branch.
        HttpManager.instance.getVipCardDesc()
            .dispatchDefault()
            .doOnSubscribe { listener.onStart() }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 创建订单获取下单参数
     */
    fun createOrderStep1(request: CreateOrderReq, listener: OnResponseListener<CreateOrder>) {
        // Step one of a two-call path: the CreateOrder data is handed to the caller, who must then
        // start createOrderStep2 with a PaySignReq. Nothing here links the two calls;
        // createOrderAndSign performs both in a single chain.
        HttpManager.instance.createOrder(request)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 调用支付
     */
    fun createOrderStep2(request: PaySignReq, listener: OnResponseListener<String>) {
        // Sends the PaySignReq to paySign and forwards its String data. Unlike createOrderAndSign,
        // it never routes any payType to confirmOrder; whatever PaySignReq the caller built goes
        // to paySign.
        HttpManager.instance.paySign(request)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 购买VIP卡
     */
    fun buyVipCard(request: VipBuyReq, listener: OnResponseListener<String>) {
        // VipBuyReq is sent through HttpManager.buyVipOrder, so the request is traced under that
        // name rather than buyVipCard.
        HttpManager.instance.buyVipOrder(request)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 调用二次签名,积分接口
     */
    fun signAndPointPay(paySignReq: ContinuePayReq, listener: OnResponseListener<String>) {
        // Holding the Observable in report and chaining on the next line behaves the same as
        // chaining directly. ContinuePayReq is forwarded unchanged to continuePaySign.
        val report = HttpManager.instance.continuePaySign(paySignReq)
        report
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     *订单追加点单
     */
    fun appendGoodsPay(appendPayReq: AppendPayReq, listener: OnResponseListener<String>) {
        // Same pattern as signAndPointPay, with AppendPayReq sent to appendGoodsOrder and the
        // String data forwarded.
        val report = HttpManager.instance.appendGoodsOrder(appendPayReq)
        report
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     *到店下单
     */
    fun takeSeatOrder(takeSeatReq: TakeSeatReq, listener: OnResponseListener<String>) {
        // TakeSeatReq goes to takeSeatOrder with the same onStart, 700 and error handling as the
        // other order-creation calls.
        val report = HttpManager.instance.takeSeatOrder(takeSeatReq)
        report
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 订单确认创建订单
     */
    fun createOrderAndSign(
        request: CreateOrderReq,
        payType: Int,
        capitalPassword: String = "",
        listener: OnResponseListener<String>
    ) {
        // This local is shared by the flatMap lambda and the success consumer, and each call gets
        // its own captured copy. It is set only when createOrder returns code 0, and it is read
        // later as the success payload. A Kotlin caller that leaves out capitalPassword must pass
        // listener as a named argument, because the default parameter comes before it.
        var mOrderNo = ""
        // This chain does not use dispatchDefault. subscribeOn(Schedulers.io()) sets where the
        // subscription happens, and observeOn(AndroidSchedulers.mainThread()) below makes both the
        // success and error consumers run on the Android main thread.
        HttpManager.instance.createOrder(request)
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Only code 0 from createOrder leads to a second request. The subscribe block then
                // inspects that second response, not the createOrder one.
                if (it.code == 0) {
                    // The order number is saved here because the later response carries
                    // confirmOrder or paySign data, while the caller is given this order number.
                    mOrderNo = it.data.orderNo
                    // payType 0 is sent to confirmOrder and any other value to paySign. Both
                    // receive PaySignReq(payType, orderNo, capitalPassword). For example, payType
                    // 0 produces confirmOrder(PaySignReq(0, orderNo, capitalPassword)), and
                    // payType 2 produces paySign(PaySignReq(2, orderNo, capitalPassword)).
                    if (payType == 0) {//免签支付
                        // return@flatMap leaves the lambda early with the confirmOrder Observable.
                        // Without it, execution would continue and the paySign expression would
                        // become the lambda's value.
                        return@flatMap HttpManager.instance.confirmOrder(
                            PaySignReq(
                                payType,
                                it.data.orderNo,
                                capitalPassword
                            )
                        )
                    }
                    //拉起支付
                    HttpManager.instance.paySign(
                        PaySignReq(
                            payType,
                            it.data.orderNo,
                            capitalPassword
                        )
                    )
                } else {
                    // A non-zero createOrder code becomes an error signal carrying msg. It skips
                    // the success consumer and goes through handleThrowable, which matches none of
                    // its listed types. For example, code 5 with msg "x" ends as onError("unknown
                    // error,x"). A 700 from createOrder is handled the same way and does not
                    // trigger onTokenRefresh.
                    Observable.error(java.lang.Exception(it.msg))
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code) {
                    // onSuccess receives mOrderNo instead of it.data, so the listener gets the
                    // order number whatever data the confirm or pay call returned.
                    0 -> listener.onSuccess(mOrderNo, it.msg)
                    // Any 700 seen here can only come from the second request, confirmOrder or
                    // paySign.
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, {
                // Network and parse failures from either request arrive here, as does the error
                // built from a non-zero createOrder code.
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 验证码验证
     */
    @JvmStatic
    fun verifySmsCode(request: VerifyCodeReq, listener: OnResponseListener<Any>) {
        // The listener is typed Any, and there is no 700 branch: every non-zero code, 700
        // included, goes to onError.
        HttpManager.instance.verifySmsCode(request)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 设置资金密码
     */
    @JvmStatic
    fun setCapitalPassword(request: SetCapitalReq, listener: OnResponseListener<Any>) {
        // SetCapitalReq is forwarded as given. As in verifySmsCode, there is no 700 branch, and
        // onStart fires at subscription.
        HttpManager.instance.setCapitalPassword(request)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 黑名单
     */
    fun getBlockList(request: BlockListReq, listener: OnResponseListener<BlockListBean>) {
        // This call has both onStart and a 700 branch, like the order-creation calls above.
        HttpManager.instance.getBlockList(request)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取加密
     */
    fun getSecretPhone(storeId: String, index: Int, listener: OnResponseListener<String>) {
        // storeId and index both go to HttpManager unchanged. index is not range-checked in this
        // method.
        HttpManager.instance.getSecretPhone(storeId, index)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 音乐日历
     */
    fun getMusicDayList(request: BaseListReq, listener: OnResponseListener<MusicListBean>) {
        // The BaseListReq is passed through, so any paging or filter values are whatever the
        // caller set.
        HttpManager.instance.getMusicDayList(request)
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 到店排队
     */
    fun getTakeSeatInfo(listener: OnResponseListener<TakeSeatListBean>) {
        // No request object is sent. onStart fires at subscription, and data is a
        // TakeSeatListBean.
        HttpManager.instance.getTakeSeatInfo()
            .dispatchDefault()
            .doOnSubscribe {
                listener.onStart()
            }
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 版本更新
     */
    fun updateApp(listener: OnResponseListener<UpdateAppResp>) {
        // A new UpdateAppReq built with its default constructor is sent on every call through
        // HttpManager.uploadApp, so callers cannot set its fields. This method sends no onStart.
        HttpManager.instance.uploadApp(
            UpdateAppReq()
        )
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 租车需知
     */
    fun getRentRules(request: RentRuleReq, listener: OnResponseListener<RentRuleListBean>) {
        HttpManager.instance.getRentRuleList(request)
            .dispatchDefault()
    }

    /**
     * 获取租车首页数据
     */
    fun getRentCarHomeInfo(listener: OnResponseListener<RentCarHomeRespBean>) {
        // From here to the end of the object, no method calls onStart; only the code-based and
        // error callbacks fire.
        HttpManager.instance.getRentCarHomeInfo()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取租车城市列表
     */
    fun getRentCarCityList(listener: OnResponseListener<RentCarCityResp>) {
        // Parameterless request whose result is RentCarCityResp. It has the usual 0, 700 and else
        // handling.
        HttpManager.instance.getRentCarCityList()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 租车列表车型
     */
    fun getRentCarType(listener: OnResponseListener<RentCarTypeBean>) {
        // The HttpManager method called is getCarTypeList, which differs from this method's name.
        HttpManager.instance.getCarTypeList()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 租车-选车
     */
    fun getRentCarChooseList(
        request: RentCarChooseCarReq,
        listener: OnResponseListener<RentCarChooseCarBean>
    ) {
        // RentCarChooseCarReq goes to HttpManager.getChooseCarList. That name differs from this
        // method's, which matters when tracing the request.
        HttpManager.instance.getChooseCarList(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 会员卡列表
     */
    fun getMemberCardList(request: MemberCardRequest, listener: OnResponseListener<MemberCardBean>) {
        // MemberCardRequest goes to HttpManager.getMemberCard. This differs from getVipCardInfo,
        // which sends only a storeId and has no 700 branch.
        HttpManager.instance.getMemberCard(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 搜索
     */
    fun getSearchResult(request: SearchReq, listener: OnResponseListener<SearchResBean>) {
        // SearchReq is forwarded as given. Each call subscribes independently, and nothing here
        // cancels an earlier search still in progress.
        HttpManager.instance.getSearchResult(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 搜索类型结果
     */
    fun getSearchType(listener: OnResponseListener<SearchTypeResBean>) {
        // Parameterless request whose data is a SearchTypeResBean. It has a 700 branch but no
        // onStart.
        HttpManager.instance.getSearchType()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取首页营销活动
     */
    fun getActivityList(request: HomeActivityReq, listener: OnResponseListener<HomeActivityBean>) {
        // HomeActivityReq is forwarded unchanged to getActivityList.
        HttpManager.instance.getActivityList(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 关注与取关
     */
    fun focusOther(id: String, listener: OnResponseListener<FollowStatusEntity>) {
        // Only the id is sent, through HttpManager.getFocus. The FollowStatusEntity delivered in
        // data is the caller's only view of the resulting status.
        HttpManager.instance.getFocus(id)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 判断门店是否开启
     */
    fun checkStoreOpen(request: StoreOpenReq, listener: OnResponseListener<StoreOpenBean>) {
        // StoreOpenReq is forwarded as given. Whatever the StoreOpenBean reports is handed to
        // onSuccess without any check here.
        HttpManager.instance.checkStoreOpen(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 已完成订单评价标签
     */
    fun getOrderCommentLabels(request: EmptyReq, listener: OnResponseListener<OrderCommentBean>) {
        // Takes an EmptyReq like getOrderListCount but, unlike it, handles 700 and sends no
        // onStart.
        HttpManager.instance.getOrderCommentLabels(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 狼友动态
     */
    fun getDynamicList(req: DynamicReq, listener: OnResponseListener<FindDynamicState>) {
        // This overload is chosen when the argument's static type is DynamicReq. The same-named
        // HttpManager call then receives that type and, in this overload, produces
        // FindDynamicState data.
        HttpManager.instance.getDynamicList(req)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 未读消息数量
     */
    fun getUnReadMsgCount(listener: OnResponseListener<UnreadMsgEntity>) {
        // Parameterless request whose data is an UnreadMsgEntity. The usual three-way code
        // handling applies.
        HttpManager.instance.getUnReadMsgCount()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 狼友帖子推荐标签
     */
    fun getDynamicRecommendTopic(listener: OnResponseListener<DynamicRecommendTopicBean>) {
        // The HttpManager method called is getDynamicTopicCategory, not a name matching this
        // method's.
        HttpManager.instance.getDynamicTopicCategory()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 狼友帖子列表
     */
    fun getDynamicList(req: DynamicListReq, listener: OnResponseListener<DynamicListBean>) {
        // This second getDynamicList overload is selected for a DynamicListReq argument, and its
        // data type is DynamicListBean. Which overload runs depends on the argument's declared
        // type, not its runtime type.
        HttpManager.instance.getDynamicList(req)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 狼友帖子详情
     */
    fun getPostDetail(id: String, listener: OnResponseListener<PostDetailBean>) {
        // The post id is forwarded as a raw String to getPostDetail.
        HttpManager.instance.getPostDetail(id)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 狼友话题搜索
     */
    fun searchDynamicTopic(
        req: DynamicTopicSearchReq,
        listener: OnResponseListener<DynamicTopicSearchBean>
    ) {
        // DynamicTopicSearchReq is forwarded unchanged. The data type is DynamicTopicSearchBean.
        HttpManager.instance.searchDynamicTopic(req)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 获取饮品
     */
    fun getOrderDrinks(request: OrderDrinkReq, listener: OnResponseListener<OrderDrinkBean>) {
        // OrderDrinkReq goes to getOrderDrinks, and an OrderDrinkBean comes back as data.
        HttpManager.instance.getOrderDrinks(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 狼友列表评论
     */
    fun getPostCommentList(
        request: PostCommentListReq,
        listener: OnResponseListener<PostCommentListBean>
    ) {
        // PostCommentListReq is forwarded as given. Any paging it carries is set by the caller.
        HttpManager.instance.getPostCommentList(request)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 申请退款返回酒水
     */
    fun applyWineOrder(orderNo: String, listener: OnResponseListener<Any>) {
        // orderNo is forwarded as a String. The listener is typed Any, so success data arrives
        // untyped.
        HttpManager.instance.applyWineOrder(orderNo)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     *  我参与的抽奖列表
     */
    fun getPriseOffList(listener: OnResponseListener<PriseOffLineBean>) {
        // The HttpManager method called is getJoinedLuckyDrawList, which differs from this
        // method's name.
        HttpManager.instance.getJoinedLuckyDrawList()
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    700 -> listener.onTokenRefresh()
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }

    /**
     * 邀请绑定
     */
    @JvmStatic
    fun bindInviteCode(code: String, listener: OnResponseListener<String>) {
        // This method is @JvmStatic and has no 700 branch, so code 700 reaches onError. Like the
        // other methods from getRentCarHomeInfo on, it sends no onStart.
        HttpManager.instance.bindInviteCode(code)
            .dispatchDefault()
            .subscribe(Consumer {
                when (it.code) {
                    0 -> listener.onSuccess(it.data, it.msg)
                    else -> listener.onError(it.msg)
                }
            }, Consumer {
                listener.onError( handleThrowable(it))
            })
    }
}
