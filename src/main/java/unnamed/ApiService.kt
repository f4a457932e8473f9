/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: Retrofit builds an
 * implementation at runtime, and each call turns the method's annotation and arguments into a
 * request and returns an RxJava Observable carrying the decoded reply. Every reply type is wrapped
 * in BaseResponse, whose type argument is the payload model for that endpoint, with String or Any
 * used as the payload type for several of them. All paths contain the app/103 prefix, and all but
 * three are relative, so the host and any base path come from the Retrofit instance that creates
 * this interface. Two methods named getDynamicList post to the same app/103/post/appPostLimit
 * path; Kotlin picks between them by argument type, so a DynamicReq yields FindDynamicState and a
 * DynamicListReq yields DynamicListBean.
 */
package unnamed

import com.renlania.jz.bean.AACollageList
import com.renlania.jz.bean.CreateOrder
import com.renlania.jz.bean.FindDynamicState
import com.renlania.jz.im.entity.FollowStatusEntity
import com.renlania.jz.user.entity.UnreadMsgEntity
import com.renlania.jz.v1.base.BaseResponse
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
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * 获取广告信息
     */
    @GET("app/103/start/startList")
    fun getAdvertingInfo(): Observable<BaseResponse<AdvertingInfoBean>>

    /**
     * 获取最新版本信息
     * @param request UpdateAppReq
     */
    @POST("app/103/index/latestVersion")
    fun uploadApp(
        @Body request: UpdateAppReq
    ): Observable<BaseResponse<UpdateAppResp>>

    /**
     * 获取未读消息数量
     */
    @GET("app/103/imMsgStatus/unReadStatusCount")
    fun getUnReadMsgCount(): Observable<BaseResponse<UnreadMsgEntity>>

    /**
     * 上传用户位置
     * @param request UpdateLocationReq
     */
    @POST("app/103/user/userLocation")
    fun updateLocation(
        @Body request: UpdateLocationReq
    ): Observable<BaseResponse<Any>>

    /**
     * 获取活动举办列表数据
     * @param request HomeActivityReq
     * @return Observable<BaseResponse<HomeActivityBean>>
     */
    @POST("/app/103/active/appActiveList")
    fun getActivityList(@Body request: HomeActivityReq): Observable<BaseResponse<HomeActivityBean>>

    /**
     * 重点关注/取消
     * @param targetId String
     * @return Observable<BaseResponse<FollowStatusEntity>>
     */
    @POST("app/103/user/focusSaveOrUpdate/{targetId}")
    fun getFocus(@Path("targetId") targetId: String): Observable<BaseResponse<FollowStatusEntity>>

    /**
     * 动态列表
     * @param req DynamicReq
     * @return Observable<BaseResponse<FindDynamicState>>
     */
    @POST("app/103/post/appPostLimit")
    fun getDynamicList(@Body req: DynamicReq): Observable<BaseResponse<FindDynamicState>>

    /**
     * The leading slash makes this path resolve from the host root. The default argument lets
     * Kotlin callers omit the body, and each such call constructs a new EmptyReq. That object is
     * still sent as a POST body, so the server receives whatever the converter produces for an
     * EmptyReq, not an empty request.
     */
    @POST("/app/103/getJoinedLuckyDrawList")
    fun getJoinedLuckyDrawList(@Body req: EmptyReq = EmptyReq()): Observable<BaseResponse<PriseOffLineBean>>

    /**
     * 信息详情
     * @param id String
     * @return Observable<BaseResponse<PostDetailBean>>
     */
    @GET("app/103/post/queryPostNews/{id}")
    fun getPostDetail(@Path("id") id: String): Observable<BaseResponse<PostDetailBean>>

    //订单详情页接口

    /**
     * 订单列表，订单各状态数量
     * @param request EmptyReq
     * @return Observable<BaseResponse<OrderListCountBean>>
     */
    @POST("app/103/order/listCount")
    fun getOrderListCount(@Body request: EmptyReq): Observable<BaseResponse<OrderListCountBean>>

    /**
     * Sends the StoreOpenReq as the POST body and decodes the reply as StoreOpenBean. Unlike
     * createOrder, whose payload is a String, this returns a structured model, so callers read the
     * outcome from the bean's fields.
     */
    @POST("app/103//store/storeCreateOrderCheck")
    fun checkStoreOpen(@Body storeOpenReq: StoreOpenReq): Observable<BaseResponse<StoreOpenBean>>

    /**
     * 创建订单
     * @param orderReq CreateOrderReq
     * @return Observable<BaseResponse<CreateOrder>>
     */
    @POST("app/103/pay/create/order")
    fun createOrder(@Body orderReq: CreateOrderReq): Observable<BaseResponse<CreateOrder>>

    //支付相关

    /**
     * 获取支付参数
     * @param request PaySignReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/pay/unified/order")
    fun paySign(@Body request: PaySignReq): Observable<BaseResponse<String>>

    /**
     * 免签支付：确认订单
     * @param request PaySignReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/pay/confirm/order")
    fun confirmOrder(@Body request: PaySignReq): Observable<BaseResponse<String>>

    /**
     * 获取继续支付签名
     * @param request ContinuePayReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/pay/continuePay")
    fun continuePaySign(@Body request: ContinuePayReq): Observable<BaseResponse<String>>

    /**
     * 追加商品支付签名
     * @param request AppendPayReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/pay/unified/add/goods")
    fun appendGoodsOrder(@Body request: AppendPayReq): Observable<BaseResponse<String>>

    /**
     * 取消订单校验
     * @param orderNo String
     */
    @GET("app/103/pay/cancel/orderCheck/{orderNo}")
    fun cancelOrderCheck(@Path("orderNo") orderNo: String): Observable<BaseResponse<String>>

    /**
     * 取消订单
     * @param request OrderCancelReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/pay/cancel/order")
    fun cancelOrder(@Body request: OrderCancelReq): Observable<BaseResponse<String>>

    /**
     * 获取订单详情
     * @param orderNo String
     * @return Observable<BaseResponse<OrderDetailBean>>
     */
    @GET("app/103/order/{orderNo}/info")
    fun getOrderDetail(@Path("orderNo") orderNo: String): Observable<BaseResponse<OrderDetailBean>>

    /**
     * 分享时候获取订单详情
     * @param orderNo String
     * @return Observable<BaseResponse<OrderDetailBean>>
     */
    @GET("app/103/order/{orderNo}/shareInfo")
    fun getOrderShareDetail(@Path("orderNo") orderNo: String): Observable<BaseResponse<OrderDetailBean>>

    /**
     * 获取订单是否加酒水
     * @param orderDrinkReq OrderDrinkReq
     * @return Observable<BaseResponse<OrderDrinkBean>>
     */
    @POST("app/103/order/inventoryWine")
    fun getOrderDrinks(@Body orderDrinkReq: OrderDrinkReq): Observable<BaseResponse<OrderDrinkBean>>

    /**
     * 申请酒水
     * @param orderNo String
     * @return Observable<BaseResponse<Any>>
     */
    @PUT("app/103/order/applyWine/{orderNo}")
    fun applyWineOrder(@Path("orderNo") orderNo: String): Observable<BaseResponse<Any>>

    /**
     * 获取订单评论的标签
     * @param req EmptyReq
     * @return Observable<BaseResponse<OrderCommentBean>>
     */
    @POST("app/103//evaluation/apiList")
    fun getOrderCommentLabels(@Body req: EmptyReq): Observable<BaseResponse<OrderCommentBean>>


    /**
     * 获取排序列表
     * @param request StoreSortReq
     * @return Observable<BaseResponse<StoreSortBean>>
     */
    @POST("app/103/intelligent/apiList")
    fun getStoreSortInfo(@Body request: StoreSortReq): Observable<BaseResponse<StoreSortBean>>

    /**
     * 获取地区列表
     * @param request StoreAreaReq
     * @return Observable<BaseResponse<StoreAreaBean>>
     */
    @POST("app/103/store/districtList")
    fun getStoreAreaInfo(@Body request: StoreAreaReq): Observable<BaseResponse<StoreAreaBean>>

    /**
     * 获取店铺筛选条件
     * @param request StoreFilterReq
     * @return Observable<BaseResponse<StoreFilterBean>>
     */
    @POST("app/103/screening/apiList")
    fun getStoreFilterInfo(@Body request: StoreFilterReq): Observable<BaseResponse<StoreFilterBean>>

    /**
     * 获取店铺列表
     * @param request StoreListReq
     * @return Observable<BaseResponse<StoreListBean>>
     */
    @POST("app/103/store/limitStore")
    fun getStoreListInfo(@Body request: StoreListReq): Observable<BaseResponse<StoreListBean>>

    /**
     * Uses a leading slash, so it resolves from the host root rather than under any base path. The
     * invite code is not sent in a body; Retrofit appends it as the code query parameter and
     * URL-encodes it, so characters such as spaces or ampersands arrive escaped. The reply payload
     * is a plain String.
     */
    @GET("/app/103/userInsertInvitationCode")
    fun bindInviteCode(@Query("code") code: String): Observable<BaseResponse<String>>

    /**
     * vip预览
     * @return Observable<BaseResponse<ClubCardDescBean>>
     */
    @GET("app/103/vipCard/vipShow")
    fun getVipCardDesc(): Observable<BaseResponse<ClubCardDescBean>>

    /**
     * vip详情未开通
     * @param storeId String
     * @return Observable<BaseResponse<ClubCardDetailBean>>
     */
    @GET("app/103/vipCard/notBuyVip/{storeId}")
    fun getVipCardInfo(@Path("storeId") storeId: String): Observable<BaseResponse<ClubCardDetailBean>>

    /**
     * 购买vip卡
     * @param request VipBuyReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/pay/purchaseVipCard")
    fun buyVipOrder(@Body request: VipBuyReq): Observable<BaseResponse<String>>

    /**
     * 校验短信验证码
     * @param request VerifyCodeReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/user/verifySmsCode")
    fun verifySmsCode(@Body request: VerifyCodeReq): Observable<BaseResponse<String>>

    /**
     * 设置资金密码
     * @param request SetCapitalReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("app/103/user/setCapitalPassword")
    fun setCapitalPassword(@Body request: SetCapitalReq): Observable<BaseResponse<String>>

    /**
     * 获取优惠券列表
     * @param request DiscountReq
     * @return Observable<BaseResponse<DiscountDataBean>>
     */
    @POST("app/103/coupon/list")
    fun getDiscountList(@Body request: DiscountReq): Observable<BaseResponse<DiscountDataBean>>

    /**
     * 获取下单可用优惠券
     * @param request UseDiscountReq
     * @return Observable<BaseResponse<DiscountDataBean>>
     */
    @POST("app/103/coupon/orderCouponList")
    fun getUseDiscountList(@Body request: UseDiscountReq): Observable<BaseResponse<DiscountDataBean>>

    /**
     * 查看wb点
     */
    @GET("app/103/store/getVipPoint/{storeId}")
    fun getVipPointInfo(@Path("storeId") storeId: String): Observable<BaseResponse<VipPointInfoBean>>

    /**
     * 获取坐台列表
     */
    @GET("app/103/pay/occupyseatList")
    fun getTakeSeatInfo(): Observable<BaseResponse<TakeSeatListBean>>

    /**
     * 坐台登单
     */
    @POST("app/103/pay/unified/add/occupyseat")
    fun takeSeatOrder(@Body request: TakeSeatReq): Observable<BaseResponse<String>>

    /**
     * 催单
     * @param orderNo String
     * @return Observable<BaseResponse<String>>
     */
    @GET("app/103/order/reminder/{id}")
    fun reminderOrder(@Path("id") orderNo: String): Observable<BaseResponse<String>>

    /**
     * 删除优惠券
     * @param discountId String
     * @return Observable<BaseResponse<String>>
     */
    @DELETE("app/103/coupon/{id}/del")
    fun deleteDiscount(@Path("id") discountId: String): Observable<BaseResponse<String>>

    /**
     * Posts a RentRuleReq body and decodes the reply as RentRuleListBean. Like the other vehicle
     * endpoints below, its path sits under app/103/vehicles and is relative, so it is appended to
     * the base URL.
     */
    @POST("app/103/vehicles/rulesLimit")
    fun getRentRuleList(@Body request: RentRuleReq): Observable<BaseResponse<RentRuleListBean>>

    /**
     * Takes no arguments, so the request is identical on every call apart from what the client
     * adds, such as headers set by interceptors; the reply is decoded as RentCarTypeBean.
     */
    @GET("app/103/vehicles/carLabelName")
    fun getCarTypeList(): Observable<BaseResponse<RentCarTypeBean>>

    /**
     * Posts a RentCarChooseCarReq body; whatever selection the request object holds decides which
     * RentCarChooseCarBean comes back.
     */
    @POST("app/103/vehicles/chooseCar")
    fun getChooseCarList(@Body request: RentCarChooseCarReq): Observable<BaseResponse<RentCarChooseCarBean>>

    /**
     * A parameterless GET, so every call requests the same URL; the reply is decoded as
     * RentCarHomeRespBean.
     */
    @GET("app/103/vehicles/home")
    fun getRentCarHomeInfo(): Observable<BaseResponse<RentCarHomeRespBean>>

    /**
     * A parameterless GET whose reply is decoded as RentCarCityResp, the only vehicle model here
     * named with a Resp suffix instead of Bean.
     */
    @GET("app/103/vehicles/popularCities")
    fun getRentCarCityList(): Observable<BaseResponse<RentCarCityResp>>

    /**
     * 获取密码电话
     * @param storeId String
     * @return Observable<BaseResponse<String>>
     */
    @GET("app/103/store/getSecretNo/{storeId}/{index}")
    fun getSecretPhone(@Path("storeId") storeId: String, @Path("index") index: Int): Observable<BaseResponse<String>>

    /**
     * 获取搜索结果
     * @param request SearchReq
     * @return Observable<BaseResponse<SearchResBean>>
     */
    @POST("app/103/index/globalSearch")
    fun getSearchResult(@Body request: SearchReq): Observable<BaseResponse<SearchResBean>>

    /**
     * 获取搜索分类
     * @return Observable<BaseResponse<SearchTypeResBean>>
     */
    @GET("app/103/index/globalSearchType/0")
    fun getSearchType(): Observable<BaseResponse<SearchTypeResBean>>

    /**
     * aa群所有数据展示
     * @param request StoreCollageReq
     * @return Observable<BaseResponse<AACollageList>>
     */
    @POST("app/103/aaCollage/list")
    fun getAACollageInfo(@Body request: StoreCollageReq): Observable<BaseResponse<AACollageList>>

    /**
     * Aa拼单的轮播图数据
     * @return Observable<BaseResponse<AACollageBannerBean>>
     */
    @GET("app/103/aaCollage/rotation")
    fun getAACollageBanner(): Observable<BaseResponse<AACollageBannerBean>>

    /**
     * 获取黑名单
     * @param request BlockListReq
     * @return Observable<BaseResponse<BlockListBean>>
     */
    @POST("app/103/user/blackLimit")
    fun getBlockList(@Body request: BlockListReq): Observable<BaseResponse<BlockListBean>>

    /**
     * 查询音乐节分页列表
     * @param request BaseListReq
     * @return Observable<BaseResponse<MusicListBean>>
     */
    @POST("app/103/active/listMusicActivity")
    fun getMusicDayList(@Body request: BaseListReq): Observable<BaseResponse<MusicListBean>>

    /**
     * 获取协议
     * @param request AgreementReq
     * @return Observable<BaseResponse<AgreementBean>>
     */
    @POST("app/103/agreement/agreementByType")
    fun getAgreementInfo(@Body request: AgreementReq): Observable<BaseResponse<AgreementBean>>

    /**
     * 获取会员卡
     * @param request MemberCardRequest
     * @return Observable<BaseResponse<MemberCardBean>>
     */
    @POST("app/103/vipCard/myVipCard")
    fun getMemberCard(@Body request: MemberCardRequest): Observable<BaseResponse<MemberCardBean>>

    /**
     * 获取动态列表
     * @param dynamicReq DynamicListReq
     * @return Observable<BaseResponse<DynamicListBean>>
     */
    @POST("app/103/post/appPostLimit")
    fun getDynamicList(@Body dynamicReq: DynamicListReq): Observable<BaseResponse<DynamicListBean>>

    /**
     * 动态推荐话题列表
     * @return Observable<BaseResponse<DynamicRecommendTopicBean>>
     */
    @GET("app/103/post/topicClassification")
    fun getDynamicTopicCategory(): Observable<BaseResponse<DynamicRecommendTopicBean>>

    /**
     * 动态模糊搜索话题
     * @param req DynamicTopicSearchReq
     * @return Observable<BaseResponse<DynamicTopicSearchBean>>
     */
    @POST("app/103/post/topicNameSearch")
    fun searchDynamicTopic(@Body req: DynamicTopicSearchReq): Observable<BaseResponse<DynamicTopicSearchBean>>

    /**
     * 信息详情评论列表
     * @param req PostCommentListReq
     * @return Observable<BaseResponse<PostCommentListBean>>
     */
    @POST("app/103/post/commentList")
    fun getPostCommentList(@Body req: PostCommentListReq): Observable<BaseResponse<PostCommentListBean>>

}
