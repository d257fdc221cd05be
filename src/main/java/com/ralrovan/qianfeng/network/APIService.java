/*
 * Declares, for Retrofit, the HTTP endpoints of the charging backend. Each method maps to one
 * relative path under the App, scanCharge, mapSearchPile, userManager or wechatPay groups, and
 * returns a Call whose body is decoded into the entity type it names. Most methods take a Map of
 * string parameters that Retrofit turns into the query string, so the caller chooses every key;
 * two methods are multipart uploads. RestDataSource builds the implementation once, with a Gson
 * converter and END_POINT (or a system-property override) as base URL, and wraps every method here
 * in a call that enqueues it. Replies that carry only a status share ResponseData.
 */
package com.ralrovan.qianfeng.network;

import com.ralrovan.qianfeng.alipay.AlipayOrderInfo;
import com.ralrovan.qianfeng.main.entities.ChargePriceData;
import com.ralrovan.qianfeng.main.entities.ChargingListPilePack;
import com.ralrovan.qianfeng.main.entities.ChargingPileLocationPack;
import com.ralrovan.qianfeng.main.entities.DetailActivityBean;
import com.ralrovan.qianfeng.main.entities.FindSMPByMapPack;
import com.ralrovan.qianfeng.main.entities.PileDetailInfoPack;
import com.ralrovan.qianfeng.main.entities.PileStationPack;
import com.ralrovan.qianfeng.main.entities.SMPInfoById;
import com.ralrovan.qianfeng.main.entities.SmpByListPack;
import com.ralrovan.qianfeng.main.entities.Testpack;
import com.ralrovan.qianfeng.main.entities.UserChargeStatePack;
import com.ralrovan.qianfeng.personal.entities.AccountDto;
import com.ralrovan.qianfeng.personal.entities.ChargeRecorderListPack;
import com.ralrovan.qianfeng.personal.entities.HeadimgData;
import com.ralrovan.qianfeng.personal.entities.LoginUserPack;
import com.ralrovan.qianfeng.personal.entities.OrderInfoPack;
import com.ralrovan.qianfeng.scanrq.entities.CPInfoPack;
import com.ralrovan.qianfeng.scanrq.entities.ChargeInfoPack;
import com.ralrovan.qianfeng.scanrq.entities.ChargeRecorderPack;
import com.ralrovan.qianfeng.scanrq.entities.CpInfoDtoPack;
import com.ralrovan.qianfeng.scanrq.entities.OrderPack;
import com.ralrovan.qianfeng.scanrq.entities.PileDataPack;
import com.ralrovan.qianfeng.scanrq.entities.PileInfoPack;
import com.ralrovan.qianfeng.scanrq.entities.SerialNoPack;
import com.ralrovan.qianfeng.scanrq.entities.WechatDataPack;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * API客户端
 */
public interface APIService {

    /**
     * Default base URL for every relative path below, used only when the system property read in
     * RestDataSource is absent. Retrofit's baseUrl rejects a base whose path does not end in '/',
     * so the trailing slash must stay; a path such as "scanCharge/getCPInfo" is then appended
     * after "api/".
     */
    String END_POINT = "http://203.0.113.10:8080/api/";

    /**
     * Retrofit URL-encodes the newsId argument and puts it in place of the {newsId} segment, so a
     * value containing '/' stays inside a single segment.
     */
    @GET("App/get_World/{newsId}")
    Call<Testpack> get_World(@Path("newsId") String newsId);

    /**
     * Each of the two placeholders takes its own argument; both must be non-null, or Retrofit
     * throws when the call is built.
     */
    @GET("App/get_Time/{newsId}/{type}")
    Call<String> get_Time(@Path("newsId") String newsId,@Path("type") String type);

    /**
     * Each map entry becomes one query parameter named by its key. Retrofit throws when the map
     * has a null key or a null value, so callers must leave absent parameters out rather than map
     * them to null.
     */
    @GET("App/json/")
    Call<String> json(@QueryMap Map<String, String> map);


    @Multipart
    @POST("App/update_picture")
    Call<String> update_picture(@PartMap Map<String, Object> map);

    /**
     * 扫码获取充电桩信息
     */
    @GET("scanCharge/getCPInfo")
    Call<PileInfoPack> getCPInfo(@Query("cpId") String cpId);

    /**设置充电模式*/
    @GET("scanCharge/setChargeMode")
    Call<CPInfoPack> setChargeMode(@QueryMap Map<String, String> map);

    /**起始充电*/
    @GET("scanCharge/startCharge")
    Call<ResponseData> startCharge(@QueryMap Map<String, String> map);

    /**停止充电*/
    @GET("scanCharge/stopCharge")
    Call<ResponseData> stopCharge(@QueryMap Map<String, String> map);

    /**获取充电状态*/
    @GET("scanCharge/getChargeStatus")
    Call<ChargeInfoPack> getChargeStatus(@QueryMap Map<String, String> map);

    /**充电记录*/
    @GET("scanCharge/chargeRecorder")
    Call<ChargeRecorderPack> chargeRecorder(@QueryMap Map<String, String> map);

    /**重置充电*/
    @GET("scanCharge/resetUser")
    Call<ResponseData> resetUser(@QueryMap Map<String, String> map);

    /**设置充电方式*/
    @GET("scanCharge/setChargeWay")
    Call<ResponseData> setChargeWay(@QueryMap Map<String, String> map);

    /**充电数据*/
    @GET("scanCharge/getChargeData")
    Call<PileDataPack> getChargeData(@QueryMap Map<String, String> map);

    /**设置订单*/
    @GET("scanCharge/setOrderFirst")
    Call<OrderPack> setOrderFirst(@QueryMap Map<String, String> map);

    /**
     * Unlike setOrderFirst, which is decoded into an OrderPack, this reply only carries the
     * ResponseData status fields.
     */
    @GET("scanCharge/setOrderSecond")
    Call<ResponseData> setOrderSecond(@QueryMap Map<String, String> map);

    /***评价*/
    @GET("scanCharge/assessCharge")
    Call<ResponseData> assessCharge(@QueryMap Map<String, String> map);

    /***微信支付*/
    @GET("wechatPay/unifiedOrder")
    Call<WechatDataPack> unifiedOrder(@QueryMap Map<String, String> map);
    /***订单详情*/
    @GET("scanCharge/orderDetail")
    Call<OrderInfoPack> orderDetail(@Query("orderId")String orderId);
    /***附近充电站*/
    @GET("mapSearchPile/getNearStation")
    Call<ChargingPileLocationPack> getNearStation(@QueryMap Map<String, String> map);

    /***查询地图上的充电车位*/
    @GET("mapSearchPile/findSMPByMap")
    Call<FindSMPByMapPack> findSMPByMap(@QueryMap Map<String, String> map);

    /***充电站详细信息*/
    @GET("mapSearchPile/getCSInfo")
    Call<PileDetailInfoPack>  getCSInfo(@QueryMap Map<String, String> map);

    /***根据ID获取充电车位*/
    @GET("mapSearchPile/findSMPInfoById")
    Call<SMPInfoById>  findSMPInfoById(@QueryMap Map<String,String> map);

    /***获取充电站信息*/
    @GET("mapSearchPile/getCSDetail")
    Call<PileStationPack> getCSDetail(@QueryMap Map<String,String> map);

    /**获取充电车位*/
    @GET("mapSearchPile/findSMPDetailById")
    Call<DetailActivityBean> findSMPDetailById(@QueryMap Map<String,String> map);

    /**获取充电价格*/
    @GET("scanCharge/getChargePrice")
    Call<ChargePriceData> getChargePrice(@QueryMap Map<String,String> map);

    /*列表模式获取充电站*/
    @GET("mapSearchPile/getCSList")
    Call<ChargingListPilePack> getCSList(@QueryMap Map<String,String> map);

    /*列表模式获取充电车位*/
    @GET("mapSearchPile/findSMPByList")
    Call<SmpByListPack> findSMPByList(@QueryMap Map<String,String> map);

    /**注册*/
    @GET("userManager/registerUser")
    Call<ResponseData> registerUser(@QueryMap Map<String,String> map);

    /*判断是否存在*/
    @GET("userManager/isExistPhone")
    Call<ResponseData> isExistPhone(@QueryMap Map<String,String> map);

    /*登录*/
    @GET("userManager/loginUser")
    Call<LoginUserPack> loginUser(@QueryMap Map<String,String> map);

    /*获取验证码*/
    @GET("userManager/getRegisterCoder")
    Call<ResponseData> getRegisterCoder(@QueryMap Map<String,String> map);

    /*根据验证码修改密码*/
    @GET("userManager/repasswordByCode")
    Call<ResponseData> repasswordByCode(@QueryMap Map<String,String> map);

    /*重置密码*/
    @GET("userManager/resetPassword")
    Call<ResponseData> resetPassword(@QueryMap Map<String,String> map);

    /*根据用户编号获取充电记录*/
    @GET("userManager/chargeRecorderByUserId")
    Call<ChargeRecorderListPack> chargeRecorderByUserId(@QueryMap Map<String,String> map);

    /*阿里支付*/
    @GET("wechatPay/aliPay")
    Call<ResponseData> aliPay(@QueryMap Map<String,String> map);

    /*上传头像*/
    @Multipart
    @POST("userManager/uploadPortrait")
    Call<HeadimgData> uploadPortrait(@QueryMap Map<String,String> params, @PartMap Map<String,RequestBody> file);

    /*更新个人信息*/
    @GET("userManager/updateProfile")
    Call<ResponseData> updateProfile(@QueryMap Map<String,String> map);

    /*获取用户信息*/
    @GET("userManager/loadProfile")
    Call<LoginUserPack> loadProfile(@QueryMap Map<String,String> map);

    /*账户信息*/
    @GET("userManager/loadAccountInfo")
    Call<AccountDto> loadAccountInfo(@QueryMap Map<String,String> map);



    /*判断当前用户状态*/
    @GET("userManager/getUserState")
    Call<UserChargeStatePack> getUserState(@QueryMap Map<String,String> map);


    /**获取当前充电桩的基本信息*/
    @GET("scanCharge/getPileBaseInfo")
    Call<CPInfoPack> getPileBaseInfo(@QueryMap Map<String,String> map);

    /*阿里支付*/
    @GET("wechatPay/alipayUnifiedOrder")
    Call<AlipayOrderInfo> alipayUnifiedOrder(@QueryMap Map<String,String> map);


    /**获得充电桩流水号*/
    @GET("scanCharge/getSerialNo")
    Call<SerialNoPack> getSerialNo(@QueryMap Map<String,String> map);

    /*版本更新*/
    @GET("userManager/updateVersion")
    Call<ResponseData> updateVersion(@QueryMap Map<String,String> map);

    /**
     * The reply is decoded into CpInfoDtoPack, not into the CPInfoPack that getPileBaseInfo and
     * setChargeMode use.
     */
    @GET("scanCharge/isChargePile")
    Call<CpInfoDtoPack> isChargePile(@QueryMap Map<String,String> map);

}
