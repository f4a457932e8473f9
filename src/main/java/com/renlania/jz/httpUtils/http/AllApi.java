/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime. Each
 * method turns its arguments into a request and returns an RxJava Observable that wraps the
 * decoded body in BaseEntry. The request runs on subscription; a network failure or a non-2xx
 * status arrives as onError instead of an item. Methods share no state and need no call order, but
 * some endpoints appear twice with different payload types (recommendPeople, peopleNearby,
 * userPost, fabulousLimit, getFriend, appAppraiseLimit), so the bean a caller picks decides how
 * the same JSON is read. Paths starting with "/" resolve from the host root, dropping any base-URL
 * path; several of them also lack the "103" segment.
 */
package com.renlania.jz.httpUtils.http;

import com.renlania.jz.bean.AACollageList;
import com.renlania.jz.bean.AaCollageCreateEntity;
import com.renlania.jz.bean.AaCollageDetail;
import com.renlania.jz.bean.AaCollageGoodsList;
import com.renlania.jz.bean.AaCollageJoinEntity;
import com.renlania.jz.bean.ActBannerList;
import com.renlania.jz.bean.ActList;
import com.renlania.jz.bean.CartGoods;
import com.renlania.jz.bean.Comment;
import com.renlania.jz.bean.CreateGroupEntity;
import com.renlania.jz.bean.CreateOrder;
import com.renlania.jz.bean.DistrictList;
import com.renlania.jz.bean.FindDynamicState;
import com.renlania.jz.bean.FindPeopleNearbyBean;
import com.renlania.jz.bean.IntelligentList;
import com.renlania.jz.bean.KtvReserve;
import com.renlania.jz.bean.LineSeatInfo;
import com.renlania.jz.bean.ListDynamicData;
import com.renlania.jz.bean.LookDynamicBean;
import com.renlania.jz.bean.LookLikeBean;
import com.renlania.jz.bean.LyIndex;
import com.renlania.jz.bean.MineUser;
import com.renlania.jz.bean.MyCardBean;
import com.renlania.jz.bean.MyFriendList;
import com.renlania.jz.bean.MyOrderListBean;
import com.renlania.jz.bean.NightStoreParticularsQueueUpBean;
import com.renlania.jz.bean.OfficialAttestationTypes;
import com.renlania.jz.bean.OtherHomepageBean;
import com.renlania.jz.bean.PostCommentList;
import com.renlania.jz.bean.ScreeningApiList;
import com.renlania.jz.bean.SettlementOrderInfo;
import com.renlania.jz.bean.StoreCommentTypeEntity;
import com.renlania.jz.bean.StoreDetail;
import com.renlania.jz.bean.StoreGoods;
import com.renlania.jz.bean.StoreGoodsDetail;
import com.renlania.jz.bean.StoreReserveLayout;
import com.renlania.jz.bean.TopicList;
import com.renlania.jz.bean.User;
import com.renlania.jz.bean.UsersDTOS;
import com.renlania.jz.httpUtils.httpparser.BaseEntry;
import com.renlania.jz.im.entity.AACollageAgreeStatusEntity;
import com.renlania.jz.im.entity.AaCollageOrderInfoEntity;
import com.renlania.jz.im.entity.AllGroupUserEntity;
import com.renlania.jz.im.entity.FollowStatusEntity;
import com.renlania.jz.im.entity.GroupInfoEntity;
import com.renlania.jz.im.entity.PayInfoEntity;
import com.renlania.jz.im.entity.RecommendMessageEntity;
import com.renlania.jz.im.entity.RecommendUserEntity;
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity;
import com.renlania.jz.im.entity.TargetGroupInfoEntity;
import com.renlania.jz.im.entity.TargetUserInfoEntity;
import com.renlania.jz.im.entity.UserInfoEntity;
import com.renlania.jz.my_activity.bean.MyCollectBean;
import com.renlania.jz.my_activity.bean.MyFansAndAttentionBean;
import com.renlania.jz.night_store_activity.banner.BannerImageViewBean;
import com.renlania.jz.night_store_activity.banner.HotRecommendBean;
import com.renlania.jz.night_store_activity.bean.FirstPageHotCityListBean;
import com.renlania.jz.night_store_activity.bean.ForSeatInfo;
import com.renlania.jz.night_store_activity.bean.ShopListPagingGetBean;
import com.renlania.jz.night_store_activity.bean.StoreBean;
import com.renlania.jz.user.entity.DynamicEntity;
import com.renlania.jz.user.entity.OnlineServiceEntity;
import com.renlania.jz.user.entity.ReportConfigEntity;
import com.renlania.jz.user.entity.SearchUser;
import com.renlania.jz.user.entity.UnreadMsgEntity;
import com.renlania.jz.v1.ui.comment.entity.StoreCommentEntity;
import com.renlania.jz.v1.ui.home.entity.SearchEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * All APi
 */
public interface AllApi {

    /**
     * The caller builds the whole RequestBody, including its media type, so the field names and
     * encoding sent here are set at each call site, not in this interface. The data part of the
     * response is bound to User, the same type oneKeyLogin returns, so code handling a logged-in
     * user can take either result without branching.
     */
    @POST("app/103/login")
    Observable<BaseEntry<User>> login(@Body RequestBody requestBody);

    /**
     * Like login, this sends a caller-built body and returns BaseEntry<User>. The two endpoints
     * differ only in their path, so the server decides how the body is checked, and the client
     * treats a successful one-click login the same as a normal login.
     */
    @POST("app/103/oneClickLogin")
    Observable<BaseEntry<User>> oneKeyLogin(@Body RequestBody requestBody);

    /**
     * The data field is bound straight to the nested ShopListPagingGetBean.DataBean, not to the
     * outer ShopListPagingGetBean. The outer bean's wrapper fields are therefore taken to be
     * covered by BaseEntry itself. Any paging or filter values live in the caller-built body, so
     * this method has no query or path parameters to keep in step with the server.
     */
    @POST("app/103/store/limitStore")
    Observable<BaseEntry<ShopListPagingGetBean.DataBean>> StoreList(@Body RequestBody requestBody);

    //店铺详情
    @POST("app/103/store/getInfoById")
    Observable<BaseEntry<StoreDetail>> getInfoById(@Body RequestBody requestBody);

    /**
     * The payload is declared as List<DistrictList>, so the data field must hold a JSON array for
     * decoding to succeed. If data is a single object instead, the converter fails and the
     * Observable ends with onError rather than emitting a BaseEntry.
     */
    @POST("app/103/store/districtList")
    Observable<BaseEntry<List<DistrictList>>> districtList(@Body RequestBody requestBody);

    /**
     * The phone value fills the {phone} segment and is URL-encoded, so a "/" inside it becomes %2F
     * and cannot add a path level. A null phone makes Retrofit throw IllegalArgumentException when
     * the call is built, before any request is sent. The payload type is Object, so the data field
     * is decoded without a fixed shape and callers must not rely on its contents.
     */
    @GET("app/103/smsCode/{phone}")
    Observable<BaseEntry<Object>> smsCode(@Path("phone") String phone);

    /**
     * 查询用户信息
     */
    @GET("app/103/user/getUserInfo")
    Observable<BaseEntry<MineUser>> getUserData();

    /**
     * 修改昵称或头像
     */
    @POST("app/103/user/update")
    Observable<BaseEntry<Object>> editData(@Body RequestBody requestBody);

    //轮播图
    @POST("app/103/rotation/rotationList")
    Observable<BaseEntry<List<BannerImageViewBean.DataBean>>> rotationList(@Body RequestBody requestBody);

    //首页搜索
    @POST("app/103/index/indexSearch")
    Observable<BaseEntry<SearchEntity>> getSearchData(@Body RequestBody requestBody);

    //附近的人
    @POST("app/103/find/peopleNearby")
    Observable<BaseEntry<FindPeopleNearbyBean.DataBean>> findPeopleNearbyList(@Body RequestBody requestBody);

    //推荐的用户
    @POST("app/103/find/recommendPeople")
    Observable<BaseEntry<RecommendMessageEntity>> getRecommendUser(@Body RequestBody requestBody);

    //推荐的未关注用户
    @POST("app/103/find/recommendPeople")
    Observable<BaseEntry<RecommendUserEntity>> getRecommendUnFocusUser(@Body RequestBody requestBody);

    //动态下面的话题
    @GET("app/103/dynamic/dynamicList")
    Observable<BaseEntry<List<TopicList>>> dynamicList();

    //发布动态
    @POST("app/103/post/save")
    Observable<BaseEntry<Object>> postSave(@Body RequestBody requestBody);

    //设置聊天人好友备注
    @POST("app/103/user/setRemarkById")
    Observable<BaseEntry<Object>> setFriendMark(@Body RequestBody requestBody);

    //授权的所有好友
    @POST("app/103/user/getFriend")
    Observable<BaseEntry<List<MyFriendList>>> myFriendListSender(@Body RequestBody requestBody);

    //动态搜索的集合
    @POST("app/103/intelligent/apiList")
    Observable<BaseEntry<List<IntelligentList>>> intelligentApiList(@Body RequestBody requestBody);

    //关注和粉丝的编辑集合
    @POST("app/103/screening/apiList")
    Observable<BaseEntry<ScreeningApiList>> screeningApiList(@Body RequestBody requestBody);

    //解散群聊
    @POST("app/103/im/dismissRoom")
    Observable<BaseEntry<Object>> dismissGroup(@Body RequestBody requestBody);

    //退出或者删除群聊
    @POST("app/103/im/removeGroup")
    Observable<BaseEntry<Object>> removerGroup(@Body RequestBody requestBody);

    //他人的用户信息
    @GET("/app/103/user/getUserInfo/{userId}")
    Observable<BaseEntry<OtherHomepageBean>> getOtherUserSender(@Path("userId") String userId);

    //查看动态详情
    @GET("app/103/post/queryPostNews/{id}")
    Observable<BaseEntry<ListDynamicData>> dynamicParticularsSender(@Path("id") String id);

    //动态详情发布评论
    @POST("app/103/post/savePostComment")
    Observable<BaseEntry<Object>> insertPostComment(@Body RequestBody requestBody);

    //点赞
    @POST("app/103/post/fabulous")
    Observable<BaseEntry<Object>> commentLikeSender(@Body RequestBody requestBody);

    //没有请求注解
    Observable<BaseEntry<String>> dropOrLike(@Body RequestBody requestBody);

    //删除动态的响应
    @POST("app/103//post/updatePostOwn")
    Observable<BaseEntry<Object>> updateDynamicStatus(@Body RequestBody requestBody);

    //点赞状态修改
    @POST("app/103/post/updateFabulous")
    Observable<BaseEntry<Object>> changeLikeStatus();

    //上传头像，动态等等用
    @Multipart
    @POST("/app/103/file/upload/create")
    Observable<BaseEntry<String>> uploadFile(@Part MultipartBody.Part file);

    /**
     * Each element of the list becomes its own multipart part, in list order. An empty list sends
     * a multipart body with no file parts. The path has no leading "/", unlike uploadFile's
     * "/app/103/file/upload/create" above, so this request keeps any path prefix of the base URL
     * and uploadFile does not. The response is decoded as a list of strings; the list does not
     * have to match the input length.
     */
    @Multipart
    @POST("app/103/file/upload/createBatch")
    Observable<BaseEntry<List<String>>> uploadFiles(@Part List<MultipartBody.Part> files);

    //包间等级位置等的不同
    @GET("app/103/store/ktvReserve/{storeId}/{date}/{roomAttribute}")
    Observable<BaseEntry<KtvReserve>> ktvReserve(@Path("storeId") String storeId, @Path("date") String date, @Path("roomAttribute") int heliumBalloon);

    /**
     * This endpoint takes its store and filter values from a caller-built body. The nearby
     * ktvReserve instead puts storeId, date and an int into path segments; the int is turned into
     * text, so 3 becomes ".../3". Retrofit matches each placeholder to the annotation value, not
     * the Java parameter name, which is why ktvReserve's heliumBalloon parameter fills
     * {roomAttribute}.
     */
    @POST("app/103/store/storeSeatLayout")
    Observable<BaseEntry<StoreReserveLayout>> storeReserveLayout(@Body RequestBody requestBody);

    //排队列表
    @GET("app/103/ly/lyIndex/{storeId}")
    Observable<BaseEntry<LyIndex>> lyIndex(@Path("storeId") String storeId);

    //排队列表
    @GET("app/103/ly/lyIndex/1308703933015228418")
    Observable<BaseEntry<NightStoreParticularsQueueUpBean.DataBean>> nightStoreQueueList();

    //取消排队
    @GET("app/103/ly/cancelLy/{id}")
    Observable<BaseEntry<Object>> cancelLy(@Path("id") String id);

    //排队页面header 信息
    @GET("app/103/ly/lyInfo/{storeId}")
    Observable<BaseEntry<LineSeatInfo>> lyInfo(@Path("storeId") String storeId);

    //设置变更通知
    @GET("app/103/ly/updateNotify/{id}/{notifyType}")
    Observable<BaseEntry<Object>> updateLineNotify(@Path("id") String id, @Path("notifyType") int notify);

    //排队
    @POST("app/103/ly/save")
    Observable<BaseEntry<Object>> lySave(@Body RequestBody requestBody);

    //预约
    @POST("app/103/viefor/save")
    Observable<BaseEntry<Object>> vieforSave(@Body RequestBody requestBody);

    //预约-等位-排队界面
    @GET("/app/viefor/vieSeatInfo/{storeId}")
    Observable<BaseEntry<ForSeatInfo>> getForwardSeatInfo(@Path("storeId") String storeId);

    //预约-等位-排队界面
    @GET("/app/viefor/info/{storeId}")
    Observable<BaseEntry<LineSeatInfo>> getSeatInfo(@Path("storeId") String storeId);

    //预约-等位-排队界面
    @GET("/app/viefor/updateNotify/{id}/{notifyType}")
    Observable<BaseEntry<Object>> updateSeatNotify(@Path("id") String id, @Path("notifyType") int notifyType);

    //首页折扣券列表
    @POST("app/103/coupon/list")
    Observable<BaseEntry<Object>> discountCouponList();

    //提交订单
    @POST("app/103/pay/create/order")
    Observable<BaseEntry<CreateOrder>> createOrder(@Body RequestBody requestBody);

    //结算订单信息
    @POST("app/103/pay/settlementOrderInfo")
    Observable<BaseEntry<SettlementOrderInfo>> newsettlementOrderInfo(@Body RequestBody requestBody);

    //结算订单信息
    @GET("app/103/pay/settlementOrderInfo/{storeId}")
    Observable<BaseEntry<SettlementOrderInfo>> settlementOrderInfo(@Path("storeId") String storeId);

    //支付接口
    @POST("app/103/pay/unified/order")
    Observable<BaseEntry<String>> payOrder(@Body RequestBody requestBody);

    //个人黑名单
    @POST("app/103/user/blackPeple")
    Observable<BaseEntry<Object>> blackList(@Body RequestBody requestBody);

    //删除个人发布动态
    @GET("app/103/post/deletePostById/{id}")
    Observable<BaseEntry<Object>> deletePostById(@Path("id") String id);

    //屏蔽动态
    @GET("app/103/post/shieldingPost/{postId}")
    Observable<BaseEntry<Object>> shieldingPost(@Path("postId") String postId);

    //评论点赞
    @POST("app/103/post/fabulousComment")
    Observable<BaseEntry<Object>> postCommentLikeSender(@Body RequestBody requestBody);

    //我赞过的列表
    @POST("app/103/post/fabulousLimit")
    Observable<BaseEntry<LookLikeBean>> lookLikeList(@Body RequestBody requestBody);

    //查询动态列表
    @POST("app/103/post/userPost")
    Observable<BaseEntry<LookDynamicBean>> lookDynamicList(@Body RequestBody requestBody);

    //主页动态列表
    @POST("app/103/post/userPost")
    Observable<BaseEntry<DynamicEntity>> getHomePageDynamic(@Body RequestBody requestBody);

    //主页赞过的列表
    @POST("app/103/post/fabulousLimit")
    Observable<BaseEntry<DynamicEntity>> getHomePageLike(@Body RequestBody requestBody);

    //评论集合
    @POST("app/103/post/commentList")
    Observable<BaseEntry<PostCommentList>> postCommentListSender(@Body RequestBody requestBody);

    //修改手机号验证码
    @GET("app/103/user/updatePhoneSmsCode/{phone}")
    Observable<BaseEntry<Object>> updatePhoneSendCode(@Path("phone") String phone);

    //修改手机号
    @POST("app/103/user/updatePhone")
    Observable<BaseEntry<Object>> updatePhone(@Body RequestBody requestBody);

    //修改资金密码时短信验证码
    @GET("app/103/user/updateCapitalPasswordSmsCode")
    Observable<BaseEntry<Object>> amendFundPasswordCode();

    //设置资金密码
    @POST("app/103/user/setCapitalPassword")
    Observable<BaseEntry<Object>> setFundPassword(@Body RequestBody requestBody);

    //查询是否设置资金密码密码
    @POST("app/103/user/isPassword")
    Observable<BaseEntry<Boolean>> haveOrNOFundPassword();

    //人脸认证
    @GET("app/103/user/verifaceToken")
    Observable<BaseEntry<String>> realPeopleCertification();

    //实名认证后获取
    @GET("app/103/user/checkVeriface")
    Observable<BaseEntry<Object>> checkVerify();

    //按编号搜索用户
    @POST("app/103/user/getUserByCode")
    Observable<BaseEntry<SearchUser>> getSearchUserEntity(@Body RequestBody requestBody);

    //关注他人或取消关注
    @POST("app/103/user/focusSaveOrUpdate/{targetId}")
    Observable<BaseEntry<FollowStatusEntity>> attentionSender(@Path("targetId") String targetId);

    //查询收藏的店铺
    @GET("app/103/user/collectionList")
    Observable<BaseEntry<MyCollectBean>> myCollectList(@QueryMap Map<String, Object> queryMap);

    //举报的配置表
    @GET("app/103/inform/configList")
    Observable<BaseEntry<ReportConfigEntity>> getReportConfigList();

    //举报
    @POST("app/103/inform/save")
    Observable<BaseEntry<Object>> addReport(@Body RequestBody requestBody);

    //删除未读消息
    @GET("app/103/imMsgStatus/deleteById/{id}")
    Observable<BaseEntry<Object>> deleteUnReadMsgStatus(@Path("id") String id);

    //查询是否有未读消息
    @GET("app/103/imMsgStatus/unReadStatusCount")
    Observable<BaseEntry<UnreadMsgEntity>> getUnReadMsg();

    //查看对应条num数量的消息状态
    @POST("app/103/imMsgStatus/msgStatusLimit")
    Observable<BaseEntry<RecommendMessageEntity>> getAllMessage(@Body RequestBody requestBody);

    //查看头部评论范围
    @POST("app/103/appraise/evaluationStatistical")
    Observable<BaseEntry<StoreCommentTypeEntity>> getCommentType(@Body RequestBody requestBody);

    //查看评论-按类型分类
    @POST("app/103/appraise/appAppraiseLimit")
    Observable<BaseEntry<StoreCommentEntity>> getStoreCommentList(@Body RequestBody requestBody);

    //查看动态状态
    @POST("app/103/post/appPostLimit")
    Observable<BaseEntry<FindDynamicState>> findDynamicStateList(@Body RequestBody requestBody);

    //店铺评价点赞
    @POST("app/103/appraise/fabulous")
    Observable<BaseEntry<Object>> storeOrderCommentLikeSender(@Body RequestBody requestBody);

    //提交店铺评论
    @POST("app/103/appraise/saveComment")
    Observable<BaseEntry<Object>> postStoreComment(@Body RequestBody requestBody);

    //发布订单评价
    @POST("app/103/appraise/save")
    Observable<BaseEntry<Object>> publishOrderComment(@Body RequestBody requestBody);

    //点赞评论的评论
    @POST("app/103/appraise/fabulousComment")
    Observable<BaseEntry<Object>> storeCommentLikeSender(@Body RequestBody requestBody);

    //商品详情
    @GET("app/103/store/getGoodsInfo/{storeId}/{goodsId}")
    Observable<BaseEntry<StoreGoodsDetail>> storeGoodsDetail(@Path("storeId") String recommendShopID, @Path("goodsId") String commodityID);

    //店铺商品列表
    @GET("app/103/store/storeGoodsList/{storeId}/{ktvRoomId}/{refreshCode}")
    Observable<BaseEntry<StoreGoods>> storeGoodsList(@Path("storeId") String storeId, @Path("ktvRoomId") String ktvRoomId, @Path("refreshCode") int refreshCode);

    //店铺商品列表
    @GET("app/103/store/storeGoodsList/{storeId}/{ktvRoomId}")
    Observable<BaseEntry<StoreGoods>> storeGoodsListRefresh(@Path("storeId") String storeId, @Path("ktvRoomId") String ktvRoomId);

    //收藏店铺
    @GET("app/103/user/collectionStore/{storeId}")
    Observable<BaseEntry<Object>> collectionStore(@Path("storeId") String storeId);

    //取消收藏店铺
    @GET("app/103/user/cancelCollection/{id}")
    Observable<BaseEntry<String>> myCancelCollectStore(@Path("id") String storeId);

    //撤销收藏
    @GET("app/103/user/cancelCollection/{storeId}")
    Observable<BaseEntry<Object>> cancelCollection(@Path("storeId") String storeId);

    //我的会员卡
    @POST("app/103/vipCard/mycard")
    Observable<BaseEntry<List<MyCardBean>>> mycard(@Body RequestBody requestBody);

    //首页的热搜列表
    @POST("app/103/searchTop/applyList")
    Observable<BaseEntry<List<HotRecommendBean.DataBean>>> firstPageSearchHot(@Body RequestBody requestBody);

    //个人编辑信息-我的粉丝
    @POST("app/103/user/listFansOrFollowers")
    Observable<BaseEntry<MyFansAndAttentionBean>> myFansAndAttentionList(@Body RequestBody requestBody);

    //查看点击热门城市之后 热门城市信息集合
    @GET("app/103/homeRegion/regionList/1")
    Observable<BaseEntry<List<FirstPageHotCityListBean.CityBean>>> firstPageSelectCity();

    //创建群聊
    @POST("app/103/im/createGroup")
    Observable<BaseEntry<CreateGroupEntity>> createGroup(@Body RequestBody requestBody);

    //判断群信息发群号去后台请求
    @GET("app/103/im/getGroupBasic/{groupId}")
    Observable<BaseEntry<TargetGroupInfoEntity>> getTargetGroupInfo(@Path("groupId") String groupId);

    //判断群信息发群号去后台请求
    @POST("app/103/im/getRoomInfo")
    Observable<BaseEntry<TargetGroupDetailInfoEntity>> getTargetGroupDetailInfo(@Body RequestBody requestBody);

    //判断个人信息发用户id去后台请求
    @GET("app/103/im/getUserBasic/{userId}")
    Observable<BaseEntry<TargetUserInfoEntity>> getTargetUserInfo(@Path("userId") String userId);

    //修改个人背景图
    @POST("app/103/user/setBackgroundPlate")
    Observable<BaseEntry<Object>> setUserCover(@Body RequestBody requestBody);

    //修改群信息
    @POST("app/103/im/updateGroup")
    Observable<BaseEntry<GroupInfoEntity>> updateGroupInfo(@Body RequestBody requestBody);

    //查看群聊成员信息
    @POST("app/103/im/listGroupUser")
    Observable<BaseEntry<AllGroupUserEntity>> getAllGroupUser(@Body RequestBody requestBody);

    //加入群聊
    @POST("app/103/im/joinGroup")
    Observable<BaseEntry<GroupInfoEntity>> joinGroup(@Body RequestBody requestBody);

    //离开群聊
    @POST("app/103/im/leaveGroup")
    Observable<BaseEntry<GroupInfoEntity>> leaveGroup(@Body RequestBody requestBody);

    //查看好友列表
    @POST("app/103/user/getFriend")
    Observable<BaseEntry<List<UserInfoEntity>>> getFriendsList(@Body RequestBody requestBody);

    //在线客服
    @GET("app/103/im/getSystemId")
    Observable<BaseEntry<OnlineServiceEntity>> getOnlineService();

    //新增商品购物车
    @POST("app/103/cart/save")
    Observable<BaseEntry<Object>> cartSave(@Body RequestBody requestBody);

    //购物车列表
    @GET("app/103/cart/listByUser/{storeId}")
    Observable<BaseEntry<List<CartGoods>>> cartList(@Path("storeId") String storeId);

    //购物车列表商品 减一商品
    @POST("app/103/cart/reduce")
    Observable<BaseEntry<Object>> reduce(@Body RequestBody requestBody);

    //首页推荐店铺和店铺信息
    @POST("app/103/index/limitStoreRecommend")
    Observable<BaseEntry<StoreBean.DataBean>> limitStoreRecommend(@Body RequestBody requestBody);

    //清空购物车商品
    @DELETE("app/103/cart/empty/{storeId}")
    Observable<BaseEntry<Object>> cartEempty(@Path("storeId") String storeId);

    //删除购物车勾中的商品
    @POST("app/103/cart/deleteByIds")
    Observable<BaseEntry<Object>> deleteByIds(@Body RequestBody requestBody);

    //我的订单列表
    @POST("app/103/order/list")
    Observable<BaseEntry<MyOrderListBean>> myOrderSList(@Body RequestBody requestBody);

    //搜附近的人
    @POST("app/103/find/peopleNearby")
    Observable<BaseEntry<RecommendMessageEntity>> getNearbyUser(@Body RequestBody requestBody);

    //全服活动
    @POST("app/103/active/appActiveBanner")
    Observable<BaseEntry<List<ActBannerList>>> appActiveBanner(@Body RequestBody requestBody);

    //全服活动列表
    @POST("app/103/active/appActiveList")
    Observable<BaseEntry<List<ActList>>> appActiveList(@Body RequestBody requestBody);

    //评价列表
    @POST("app/103/appraise/appAppraiseLimit")
    Observable<BaseEntry<Comment>> appAppraiseLimit(@Body RequestBody requestBody);

    //删除订单
    @DELETE("app/103/order/{orderNo}/del")
    Observable<BaseEntry<Object>> deleteOrderNo(@Path("orderNo") String orderNo);

    //官方认证类型
    @GET("app/103/certification/certificationStatu")
    Observable<BaseEntry<List<OfficialAttestationTypes>>> officialAttestationList();

    //官方认证申请
    @POST("app/103/certification/save")
    Observable<BaseEntry<Object>> newCertificationApplication(@Body RequestBody requestBody);

    //创建AA拼单
    @POST("app/103/aaCollage/create")
    Observable<BaseEntry<AaCollageCreateEntity>> aaCollageCreate(@Body RequestBody requestBody);

    //我的AA拼单
    @POST("app/103/aaCollage/list")
    Observable<BaseEntry<AACollageList>> aaCollageList(@Body RequestBody requestBody);

    //拼单详情
    @POST("app/103/aaCollage/details")
    Observable<BaseEntry<AaCollageDetail>> aaCollageDetails(@Body RequestBody requestBody);

    //拼单成员
    @POST("/app/aaCollage/users")
    Observable<BaseEntry<List<UsersDTOS>>> aaCollageMember(@Body RequestBody requestBody);

    //拼单商品
    @POST("app/103/aaCollage/goods")
    Observable<BaseEntry<AaCollageGoodsList>> aaCollageGoods(@Body RequestBody requestBody);

    //AA拼单 支付信息
    @POST("app/103/im/getPayInfo")
    Observable<BaseEntry<PayInfoEntity>> getPayInfo(@Body RequestBody requestBody);

    //AA拼单 查看是否同意的状态
    @POST("app/103/im/getAllAgreeStatus")
    Observable<BaseEntry<AACollageAgreeStatusEntity>> getAACollageStatusData(@Body RequestBody requestBody);

    //AA拼单 获取订单信息
    @POST("app/103/im/getOrderInfo")
    Observable<BaseEntry<AaCollageOrderInfoEntity>> getAaCollageOrderInfo(@Body RequestBody requestBody);

    //AA拼单Dialog 同意和取消
    @POST("app/103/im/sendPing")
    Observable<BaseEntry<Object>> getAaCollage(@Body RequestBody requestBody);

    //AA拼单Dialog 同意和取消
    @POST("app/103/im/joinOrder")
    Observable<BaseEntry<Object>> joinOrRefuseOrder(@Body RequestBody requestBody);

    //AA拼单查看订单详情
    @GET("app/103/aaCollage/details/{roomNo}")
    Observable<BaseEntry<AaCollageDetail>> getAACollageOrderDetail(@Path("roomNo") String roomNo);

    //AA拼单查看订单详情
    @GET("app/103/aaCollage/imOrderDetails/{roomNo}")
    Observable<BaseEntry<AaCollageGoodsList>> getAACollageDetail(@Path("roomNo") String roomNo);

    //AA拼单付款
    @POST("app/103/im/sendPay")
    Observable<BaseEntry<Object>> payAaCollage(@Body RequestBody requestBody);

    //邀请别人进群
    @POST("app/103/im/inviteGroup")
    Observable<BaseEntry<Object>> inviteUserToGroup(@Body RequestBody requestBody);

    /**
     * This shares the aaCollage prefix with create, list, details and goods but returns its own
     * AaCollageJoinEntity. Its response shape is therefore separate from AaCollageCreateEntity and
     * AaCollageDetail, and changing one bean does not affect how this endpoint's data is decoded.
     * Like the others, the request content comes entirely from the caller's RequestBody.
     */
    @POST("app/103/aaCollage/participation")
    Observable<BaseEntry<AaCollageJoinEntity>> participation(@Body RequestBody requestBody);


}
