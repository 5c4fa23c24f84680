/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose calls return RxJava Observables,
 * mostly of the raw response String, which callers parse themselves. Relative paths resolve
 * against the base URL of the Retrofit instance that builds the proxy. Values are placed into the
 * URL through {name} path segments, and paged lists take currentPage and pageSize as strings in
 * the path. Writes that carry JSON take a prebuilt RequestBody and declare JSON Content-Type and
 * Accept headers. Uploads use multipart parts, the download streams a byte range from an absolute
 * URL, and one call posts form fields.
 */
package com.minerex.stellar.utils.network.http;

import java.util.List;
import java.util.Map;

import com.minerex.stellar.utils.network.Api.BaseApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {

    // 登录 login
    @GET("memberService/member/login/{phone}/{password}")
    Observable<String> login(@Path("phone") String phone, @Path("password") String password);


    /**
     * 汽车管家
     *
     * @param memberId
     */
    @GET("lifeService/life/getCarRecordList/{memberId}/{currentPage}/{pageSize}")
    Observable<String> getCarRecordList(@Path("memberId") String memberId, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);


    /**
     * 汽车管家
     * 根据id删除车辆
     *
     * @param carId
     */
    @DELETE("lifeService/life/deleteCar/{carId}")
    Observable<String> deleteCar(@Path("carId") String carId);

    /**
     * 汽车管家
     * 保存车辆详情
     *
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("lifeService/life/updateCar/{carId}")
    Observable<String> updateCar(@Path("carId") String carId, @Body RequestBody requestBody);


    /**
     * 查询车辆洗车记录
     *
     * @param vehicleId
     */
    @GET("lifeService/life/getCarRecordDetail/{carId}")
    Observable<String> getCarRecordDetail(@Path("carId") String vehicleId);


    /**
     * 物美生活
     * 获取停车卡列表
     *
     * @param memberId
     */
    @GET("lifeService/life/getParkingCardRecordDtoList/{memberId}/{currentPage}/{pageSize}")
    Observable<String> getParkingCardRecordDtoList(@Path("memberId") String memberId, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);


    /**
     * 物美生活
     * 获取物业费缴费记录
     *
     * @param areaId     路径分层  小区(区)id
     * @param buildingId 楼号id
     * @param number     单元号
     */
    @GET("lifeService/life/getPropertyRecordDto/{areaId}/{buildingId}/{number}")
    Observable<String> getPropertyRecordDto(@Path("areaId") String areaId, @Path("buildingId") String buildingId, @Path("number") String number);

    /**
     * 物美生活
     * 物业费缴费
     *
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lifeService/life/addPropertyFeeRecord")
    Observable<String> addPropertyFeeRecord(@Body RequestBody requestBody);


    /**
     * 车辆保养
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lifeService/life/addCarServiceRecordService")
    Observable<String> addCarServiceRecordService(@Body RequestBody requestBody);


    /**
     * 车辆洗车
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lifeService/life/addCarRecordService")
    Observable<String> addCarRecordService(@Body RequestBody requestBody);

    /**
     * 物美生活
     * 会议室预约
     *
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lifeService/life/addRoomReservationRecordService")
    Observable<String> addRoomReservationRecord(@Body RequestBody requestBody);


    /**
     * 会议室预约
     * 	会议室预约接口
     * @param startTime
     * @param endTime
     */
    @GET("lifeService/life/getRoomReservationData/{startTime}/{endTime}")
    Observable<String> getRoomReservationData(@Path("startTime") String startTime, @Path("endTime") String endTime);


    /**
     * 停车卡充值
     *
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lifeService/life/addparkingCardRecordService")
    Observable<String> addparkingCardRecordService(@Body RequestBody requestBody);


    /**
     * 查询物美生活
     * 查询单身公寓和酒店列表
     *
     * @param district
     * @param type
     */
    @GET("lifeService/life/getSingleHostelList/{district}/{type}")
    Observable<String> getSingleHostelList(@Path("district") String district, @Path("type") String type);

    /**
     * 查询单身公寓和酒店详情
     *
     * @param hostelId
     * @param singleRentalId
     * @param type
     */
    @GET("lifeService/life/getSingleHostelRecordDto/{hostelId}/{singleRentalId}/{type}")
    Observable<String> getSingleHostelRecordDto(@Path("hostelId") String hostelId, @Path("singleRentalId") String singleRentalId, @Path("type") String type);


    /**
     * 获取区县列表
     * @param type
     * @param areaType
     */
    @GET("dictionaryService/dictionary/getDistrictList/{type}/{areaType}")
    Observable<String> getDistrictList(@Path("type") String type, @Path("areaType") int areaType);


    /**
     * 修改密码
     *
     * @param memberId
     * @param originalPassword
     * @param newPassword
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("memberService/member/modifyPassword/{memberId}/{oldPassword}/{newPassword}")
    Observable<String> modifyPassword(@Path("memberId") String memberId, @Path("oldPassword") String originalPassword, @Path("newPassword") String newPassword);

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param type  短信类型
     */
    @POST("memberService/member/sendSMS/{phone}/{type}")
    Observable<String> sendSMS(@Path("phone") String phone, @Path("type") String type);

    /**
     * 校验短信验证码
     *
     * @param phone
     * @param code
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("memberService/member/validateCode/{phone}/{code}")
    Observable<String> validateCode(@Path("phone") String phone, @Path("code") String code);

    /**
     * 注册接口
     * register
     *
     * @param phone    账号/手机号
     * @param password 密码
     */
    @POST("memberService/member/register/{phone}/{password}")
    Observable<String> register(@Path("phone") String phone, @Path("password") String password);

    /**
     * 修改会员信息
     *
     * @param memberId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("memberService/member/updateMember/{memberId}")
    Observable<String> updateMember(@Path("memberId") String memberId, @Body RequestBody requestBody);


    /**
     * 意见反馈
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("memberService/member/addFeedback")
    Observable<String> addFeedback(@Body RequestBody requestBody);


    /**
     * 我的消息列表
     *
     * @param currentPage
     * @param pageSize
     */
    @GET("memberService/member/getMessageList/{currentPage}/{pageSize}")
    Observable<String> getMessageList(@Path("currentPage") String currentPage, @Path("pageSize") String pageSize);


    /**
     * 究极文件上传
     *
     * @param uid        用户id
     * @param auth_key   加密key
     * @param fileUpload 文件RequestBody
     */
    @Multipart
    @POST("AppYuFaKu/uploadHeadImg")
    Observable<String> uploadImage(@Part("uid") RequestBody uid, @Part("auth_key") RequestBody auth_key, @Part MultipartBody.Part fileUpload);

    /**
     * Each MultipartBody.Part in the list is sent as its own part of one multipart request, so
     * callers build the parts with their form names and file bodies beforehand. The reply is an
     * unparsed ResponseBody, and the subscriber must read and close its stream.
     */
    @Multipart
    @POST("fileUpload")
    Observable<ResponseBody> fileUpload(@Part List<MultipartBody.Part> fileUpload);

    /**
     * Both values are URL-encoded as path segments, so a "/" inside one becomes %2F rather than
     * adding a segment. Because PUT carries a body and none is given, Retrofit sends an empty
     * request body along with the declared JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("memberService/member/updatePass/{phone}/{newpass}")
    Observable<String> updatePass(@Path("phone") String phone, @Path("newpass") String newpass);


    /**
     * 提交收货地址
     *
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("memberService/member/addReceiptAddress/{memberId}")
    Observable<String> addReceiptAddress(@Path("memberId") String memberId, @Body RequestBody requestBody);

    /**
     * 获取收货地址列表
     *
     * @param memberId
     */
    @GET("memberService/member/getaddressList/{memberId}")
    Observable<String> getAddressList(@Path("memberId") String memberId);


    /**
     * 修改收货地址
     *
     * @param addressId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("memberService/member/updateAddress/{addressId}")
    Observable<String> updateAddress(@Path("addressId") String addressId, @Body RequestBody requestBody);

    /**
     * 删除收货地址
     *
     * @param memberId
     * @param addressIds
     */
    @DELETE("memberService/member/deleteAddress/{memberId}/{addressIds}")
    Observable<String> deleteReceiptAddress(@Path("memberId") String memberId, @Path("addressIds") String addressIds);


    /**
     * 静稳星
     * * 投诉建议详情接口
     * * complaintRecordDetail
     *
     * @param complaintRecordId
     */
    @GET("stellarService/stellar/complaintRecordDetail/{complaintRecordId}")
    Observable<String> complaintRecordDetail(@Path("complaintRecordId") String complaintRecordId);

    /**
     * 静稳星
     * * 投诉建议列表接口
     * * complaintRecordList
     *
     * @param memberId
     * @param type
     * @param currentPage
     * @param pageSize
     */
    @GET("stellarService/stellar/complaintRecordList/{memberId}/{type}/{currentPage}/{pageSize}")
    Observable<String> complaintRecordList(@Path("memberId") String memberId, @Path("type") String type, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);

    /**
     * 静稳星
     * * 新增投诉建议接口
     * * addComplaintRecord
     *
     * @param memberId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("stellarService/stellar/addComplaintRecord/{memberId}")
    Observable<String> addComplaintRecord(@Path("memberId") String memberId, @Body RequestBody requestBody);

    /**
     * 静稳星
     * * 确认维修/投诉建议接口
     * * addComment
     *
     * @param repairRecordId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("stellarService/stellar/addComment/{repairRecordId}")
    Observable<String> addComment(@Path("repairRecordId") String repairRecordId, @Body RequestBody requestBody);


    /**
     * 静稳星
     * 通知公告接口
     * noticeRecordDtoDetail
     *
     * @param noticeRecordId
     */
    @GET("stellarService/stellar/noticeRecordDtoDetail/{noticeRecordId}")
    Observable<String> noticeRecordDtoDetail(@Path("noticeRecordId") String noticeRecordId);

    /**
     * 静稳星
     * 通知公告列表接口
     * noticeRecordList
     *
     * @param type
     * @param currentPage
     * @param pageSize
     */
    @GET("stellarService/stellar/noticeRecordList/{type}/{currentPage}/{pageSize}")
    Observable<String> noticeRecordList(@Path("type") String type, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);


    /**
     * 静稳星
     * 维修列表接口
     * repair
     *
     * @param memberId
     * @param type
     * @param currentPage
     * @param pageSize
     */
    @GET("stellarService/stellar/repairRecordList/{memberId}/{type}/{currentPage}/{pageSize}")
    Observable<String> repairRecordList(@Path("memberId") String memberId, @Path("type") String type, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);

    /**
     * 静稳星
     * 维修详情接口
     * detail
     *
     * @param repairRecordId
     */
    @GET("stellarService/stellar/repairRecordDetail/{repairRecordId}")
    Observable<String> repairRecordDetail(@Path("repairRecordId") String repairRecordId);

    /**
     * 静稳星
     * 新增维修记录接口
     *add
     * @param memberId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("stellarService/stellar/addRepairRecord/{memberId}")
    Observable<String> addRepairRecord(@Path("memberId") String memberId, @Body RequestBody requestBody);


    /**
     * 商圈
     * 商铺列表查询
     *
     * @param currentPage
     * @param pageSize
     */
    @GET("shopService/shops/shopsRecordList/{currentPage}/{pageSize}")
    Observable<String> shopsRecordList(@Path("currentPage") String currentPage, @Path("pageSize") String pageSize);
    /**
     * 商圈
     * 查询公寓家具/餐饮/便利信息
     *
     * @param district
     * @param status
     */
    @GET("shopService/shops/getShopsRecordList/{district}/{status}")
    Observable<String> getShopRecordList(@Path("district") String district, @Path("status") String status);

    /**
     * 商圈
     *  查询区域列表
     *  getRangeRecordList
     * @param type
     */
    @GET("dictionaryService/dictionary/list/{type}")
    Observable<String>  getRangeRecordList(@Path("type") String  type);

    /**
     * 商圈
     * 查询商铺信息详情
     * @param shopsRecordId
     */
    @GET("shopService/shops/shopsRecordInfo/{shopsRecordId}")
    Observable<String> getShopsRecordInfo(@Path("shopsRecordId") String shopsRecordId);
    /**
     * 商圈
     * 商家中水电缴费保存
     * addPayRecord
     * @param memberId
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("shopService/shops/addPayRecord/{memberId}")
    Observable<String>  addPayRecord(@Path("memberId") String memberId, @Body RequestBody requestBody);

    /**
     * 商圈
     * 收费项目检索
     *getPayRecord
     * @param shopsRecordId
     * @param type
     */
    @GET("shopService/shops/getLifeExpenseInfo/{shopsRecordId}/{type}")
    Observable<String>  getPayRecord(@Path("shopsRecordId") String shopsRecordId,  @Path("type")String type);


    /**
     * 商圈
     *  我的缴费记录列表
     *  payRecordList
     * @param memberId
     * @param currentPage
     * @param pageSize
     */
    @GET("shopService/shops/payRecordList/{memberId}/{currentPage}/{pageSize}")
    Observable<String>  payRecordList(@Path("memberId") String memberId, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);

    /**
     * 商圈
     * 我的缴费记录详情
     *payRecordInfo
     * @param payRecordId
     */
    @GET("shopService/shops/payRecordInfo/{payRecordId}")
    Observable<String>  payRecordInfo(@Path("payRecordId") String payRecordId);
    /**
     * 修改商铺信息
     * updateShopsRecord

     * @param shopsRecordId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("shopService/shops/updateShopsRecord/{shopsRecordId}")
    Observable<String> updateShopsRecord(@Path("shopsRecordId") String shopsRecordId, @Body RequestBody requestBody);



    /**
     * 支付宝充值
     * 保存订单
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("orderService/order/addAliPay")
    Observable<String> getPayZfbInfo(@Body RequestBody requestBody);

    /**
     * 微信充值
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("orderService/order/addPay")
    Observable<String> getPayWxInfos(@Body RequestBody requestBody);


    /**
     * 商品
     * 商品列表
     * @param currentPage
     * @param pageSize
     * @param categoryId
     */
    @GET("orderService/order/goodsRecordList/{currentPage}/{pageSize}/{categoryId}")
    Observable<String> goodsRecordList(@Path("currentPage") String currentPage, @Path("pageSize") String pageSize, @Path("categoryId") String categoryId);

    /**
     * 商品
     * 商品详情
     * @param goodsRecordId
     */
    @GET("orderService/order/goodsRecordDetail/{goodsRecordId}")
    Observable<String> goodsRecordDetail(@Path("goodsRecordId") String goodsRecordId);

    /**
     * 购物车
     * 加入购物车
     * @param memberId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("orderService/order/addShoppingCart/{memberId}")
    Observable<String> addShoppingCart(@Path("memberId") String memberId, @Body RequestBody requestBody);

    /**
     * 购物车
     * 购物车列表
     * @param memberId
     * @param currentPage
     * @param pageSize
     */
    @GET("orderService/order/getShoppingCartList/{memberId}/{currentPage}/{pageSize}")
    Observable<String> getShoppingCartList(@Path("memberId") String memberId, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);

    /**
     * 购物车
     * 修改商品数量
     * @param shoppingCartId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("orderService/order/updateGoodsCount/{shoppingCartId}")
    Observable<String> updateGoodsCount(@Path("shoppingCartId") String shoppingCartId, @Body RequestBody requestBody);

    /**
     * 购物车
     * 删除购物车商品
     * @param memberId
     * @param shoppingCartIds
     */
    @DELETE("orderService/order/deleteShoppingCart/{memberId}/{shoppingCartIds}")
    Observable<String> deleteShoppingCart(@Path("memberId") String memberId, @Path("shoppingCartIds") String shoppingCartIds);

    /**
     * 订单
     * 提交订单
     * @param memberId
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("orderService/order/addOrderRecord/{memberId}")
    Observable<String> addOrderRecord(@Path("memberId") String memberId, @Body RequestBody requestBody);

    /**
     * 订单
     * 订单列表
     * @param memberId
     * @param orderStatus
     * @param currentPage
     * @param pageSize
     */
    @GET("orderService/order/getOrderRecordList/{memberId}/{orderStatus}/{currentPage}/{pageSize}")
    Observable<String> getOrderRecordList(@Path("memberId") String memberId, @Path("orderStatus") int orderStatus, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);

    /**
     * 订单
     * 订单详情
     * @param orderRecordId
     */
    @GET("orderService/order/getOrderRecordDetail/{orderRecordId}")
    Observable<String> getOrderRecordDetail(@Path("orderRecordId") String orderRecordId);

    /**
     * 订单
     * 确认订单
     * @param orderRecordId
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("orderService/order/confirmOrderRecord/{orderRecordId}")
    Observable<String> confirmOrderRecord(@Path("orderRecordId") String orderRecordId);

    /**
     * 订单
     * 删除订单
     * @param orderRecordId
     */
    @DELETE("orderService/order/deleteOrderRecord/{orderRecordId}")
    Observable<String> deleteOrderRecord(@Path("orderRecordId") String orderRecordId);


    /**
     * 二手
     * 二手交易修改
     * updateSecHand
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("newFunctionservice/newFunction/updateSecHand/{secHandId}")
    Observable<String> updateSecHand(@Path("secHandId")String secHandId, @Body RequestBody requestBody);

    /**
     * 二手
     * 二手交易删除
     * deleteSecHand
     * @param ids
     */
    @DELETE("newFunctionservice/newFunction/deleteSecHand/{submitterId}/{secHandIds}")
    Observable<String> deleteSecHand(@Path("submitterId") String submitterId, @Path("secHandIds") String ids);

    /**
     * 二手
     * 二手交易查询
     * secHandTransList
     * @param currentPage
     * @param pageSize
     */
    @GET("newFunctionservice/newFunction/secHandTransList/{submitterId}/{type}/{currentPage}/{pageSize}")
    Observable<String> secHandTransList(@Path("submitterId") String submitterId,@Path("type") String type, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);


    /**
     * 二手
     * 二手交易详情
     * secHandTransDetail
     * @param secHandId
     */
    @GET("newFunctionservice/newFunction/secHandTransDetail/{secHandId}")
    Observable<String> secHandTransDetail(@Path("secHandId")String secHandId);


    /**
     * 二手
     * 二手交易增加
     * addSecHandTrans
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("newFunctionservice/newFunction/addSecHandTrans")
    Observable<String> addSecHandTrans( @Body RequestBody requestBody);


    /**
     * 家政服务
     * 家政服务详情
     * houseKeepDetail
     * @param houseKeepId
     */
    @GET("newFunctionservice/newFunction/houseKeepDetail/{houseKeepId}")
    Observable<String> houseKeepDetail(@Path("houseKeepId")String houseKeepId);

    /**
     * 家政服务
     * 家政服务增加
     * addHouseKeep
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("newFunctionservice/newFunction/addHouseKeep")
    Observable<String> addHouseKeep( @Body RequestBody requestBody);


    /**
     * 房屋中介
     * 房屋中介详情
     *  housInterDetail
     * @param housInterId
     */
    @GET("newFunctionservice/newFunction/housInterDetail/{housInterId}")
    Observable<String> housInterDetail(@Path("housInterId")String housInterId);
    /**
     * 房屋中介
     *修改房屋信息
     * updateHousInter
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("newFunctionservice/newFunction/updateHousInter/{housInterId}")
    Observable<String> updateHousInter(@Path("housInterId")String housInterId, @Body RequestBody requestBody);

    /**
     * 房屋中介
     *增加房屋信息
     * addHousInter
     * @param requestBody
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("newFunctionservice/newFunction/addHousInter")
    Observable<String> addHousInter(@Body RequestBody requestBody);

    /**
     * 房屋中介
     * 房屋中介删除
     * deleteHousInter
     * @param ids
     */
    @DELETE("newFunctionservice/newFunction/deleteHousInter/{submitterId}/{housInterIds}")
    Observable<String> deleteHousInter(@Path("submitterId")String submitterId,@Path("housInterIds") String ids);


    /**
     * 房屋中介
     * 房屋中介查询
     * housInterList
     * @param currentPage
     * @param pageSize
     */
    @GET("newFunctionservice/newFunction/housInterList/{submitterId}/{type}/{currentPage}/{pageSize}")
    Observable<String> housInterList(@Path("submitterId")String submitterId,@Path("type") String type,@Path("currentPage") String currentPage, @Path("pageSize") String pageSize);


    /**
     * 家政服务
     * 家政服务查询
     * houseKeepList
     * @param currentPage
     * @param pageSize
     */
    @GET("newFunctionservice/newFunction/houseKeepList/{submitterId}/{currentPage}/{pageSize}")
    Observable<String> houseKeepList(@Path("submitterId")String submitterId, @Path("currentPage") String currentPage, @Path("pageSize") String pageSize);

    /**
     * 按范围下载文件
     *
     * @param range   RANGE 请求头
     * @param fileUrl 文件地址
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String fileUrl);



    /**
     * 版本更新信息地址
     */
    String apkUpdate = BaseApi.SERVER + "/android/version.xml";

    @FormUrlEncoded
    @POST("GetAccountRegisterList")
    Observable<String> getAccountRegisterList(@FieldMap Map<String, String> map);


}
