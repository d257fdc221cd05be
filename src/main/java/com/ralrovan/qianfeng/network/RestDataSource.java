/*
 * Holds one process-wide RestDataSource that wraps the Retrofit implementation of APIService.
 * init(Context) must run before getInstance(), which throws until then. The constructor takes an
 * OkHttpClient from OkHttpUtil and builds Retrofit with a Gson converter; the base URL is the
 * system property "qianfeng.endpoint" when set, otherwise APIService.END_POINT. Each public
 * request method obtains a fresh Call from mApiService and enqueues it, so the request runs
 * asynchronously and its reply or failure reaches only the Callback the caller passed; nothing is
 * cached or retried here.
 */
package com.ralrovan.qianfeng.network;

import android.content.Context;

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

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.QueryMap;

public class RestDataSource {

    /**
     * Proxy created once in the constructor and shared by all request methods; each interface call
     * on it returns a new, unexecuted Call.
     */
    private final APIService mApiService;

    /**
     * Stays null until the first init call and is never replaced afterwards.
     */
    private static RestDataSource instance;

    /**
     * Prefix that getImgUrl puts in front of an image hash.
     */
    private static String END_POINT_IMAGE;

    /**
     * Private, and called only from init, so at most one instance is built per process.
     */
    private RestDataSource(Context ctx)
    {
        WeakReference<Context> wrf = new WeakReference<>(ctx);

        initFileServer(ctx);
        // Client-level settings such as timeouts or interceptors come from the client OkHttpUtil
        // returns for this Context.
        OkHttpClient okHttpClient = OkHttpUtil.getOkHttpClient(ctx);
        // Retrofit requires the base URL to end in '/' and throws IllegalArgumentException
        // otherwise, so a value set through the system property must follow the same rule as
        // END_POINT.
        Retrofit marvelApiAdapter = new Retrofit.Builder()
                .baseUrl(System.getProperty("qianfeng.endpoint", APIService.END_POINT))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        mApiService = marvelApiAdapter.create(APIService.class);
    }

    private void initFileServer(Context ctx)
    {
        if (END_POINT_IMAGE == null) {
        }
    }

    /**
     * Only the first call builds the instance; later calls do nothing, even with another Context,
     * so the client keeps the Context from that first call.
     */
    public static void init(Context ctx)
    {
        if (instance == null)
        {
            instance = new RestDataSource(ctx);
        }
    }

    /**
     * Plain string concatenation with no separator added: for a prefix P and hash "ab12" the
     * result is P + "ab12", so any '/' must already end the prefix.
     */
    public static String getImgUrl(String portraithash)
    {
        if (END_POINT_IMAGE == null) {
        }
        return END_POINT_IMAGE + portraithash;
    }


    /**
     * Fails fast with a RuntimeException, instead of returning null, when init has not run yet.
     */
    public static RestDataSource getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("RestDataSource is not init!");
        }
        return instance;
    }

    /**
     * Null-safe unwrap of a Retrofit response. It returns null both for a null response and for an
     * unsuccessful one, because Retrofit leaves body() null on non-2xx status codes, e.g. a 404
     * whose content sits only in errorBody().
     */
    public static <T> T Body(Response<T> resp)
    {
        return (resp == null) ? null : resp.body();
    }



    /**
     * cpid is sent as the cpId query parameter. A new Call is made on every invocation, because a
     * Retrofit Call may be enqueued only once; the callback's onResponse also runs for HTTP error
     * codes, while onFailure covers network and decoding errors.
     */
    public void getCPInfo(String cpid, Callback<PileInfoPack> cb)
    {
        Call<PileInfoPack> pack = mApiService.getCPInfo(cpid);
        pack.enqueue(cb);
    }

    //设置充电模式
    public void setChargeMode(Map<String,String> json, Callback<CPInfoPack> callback){
        // The map is passed through unchanged; its keys and values become the query string, so it
        // must hold no null key or value.
        Call<CPInfoPack> cPInfoPackCall = mApiService.setChargeMode(json);
        cPInfoPackCall.enqueue(callback);
    }

    //判断是否充电桩
    public void isChargePile(Map<String,String> json, Callback<CpInfoDtoPack> callback){
        Call<CpInfoDtoPack> cpInfoDtoPackCall = mApiService.isChargePile(json);
        cpInfoDtoPackCall.enqueue(callback);
    }

    //起始充电
    public void startCharge(Map<String,String> json, Callback<ResponseData> callback){
        // Returns at once; whether the charge started is known only from the ResponseData fields
        // passed to the callback.
        Call<ResponseData> responseDataCall = mApiService.startCharge(json);
        responseDataCall.enqueue(callback);
    }

    //停止充电
    public void stopCharge(Map<String,String> json, Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.stopCharge(json);
        responseDataCall.enqueue(callback);
    }

    //获取充电状态
    public void getChargeStatus(Map<String,String> json, Callback<ChargeInfoPack> callback){
        Call<ChargeInfoPack> chargeInfoPackCall = mApiService.getChargeStatus(json);
        chargeInfoPackCall.enqueue(callback);
    }

    //充电记录
    public void chargeRecorder(Map<String,String> json, Callback<ChargeRecorderPack> callback){
        Call<ChargeRecorderPack> chargeRecorderPackCall = mApiService.chargeRecorder(json);
        chargeRecorderPackCall.enqueue(callback);
    }


    //重置充电
    public void resetUser(Map<String,String> json, Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.resetUser(json);
        responseDataCall.enqueue(callback);
    }

    //设置充电方式
    public void setChargeWay(Map<String,String> json, Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.setChargeWay(json);
        responseDataCall.enqueue(callback);
    }

    //充电数据
    public void getChargeData(Map<String,String> json, Callback<PileDataPack> callback){
        Call<PileDataPack> pileDataPackCall = mApiService.getChargeData(json);
        pileDataPackCall.enqueue(callback);
    }

    //设置充电订单
    public void setOrderFirst(Map<String,String> json,Callback<OrderPack> callback){
        // The reply is decoded into an OrderPack, whereas setOrderSecond below gets only a
        // ResponseData status.
        Call<OrderPack> orderPackCall = mApiService.setOrderFirst(json);
        orderPackCall.enqueue(callback);
    }

    //订单2
    public void setOrderSecond(Map<String,String> json,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.setOrderSecond(json);
        responseDataCall.enqueue(callback);
    }

    //评价
    public void assessCharge(Map<String,String> json,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.assessCharge(json);
        responseDataCall.enqueue(callback);
    }

    //统一下单
    public void unifiedOrder(Map<String,String> json,Callback<WechatDataPack> callback){
        // Sent to the wechatPay/unifiedOrder path and decoded into a WechatDataPack.
        Call<WechatDataPack> wechatDataPackCall = mApiService.unifiedOrder(json);
        wechatDataPackCall.enqueue(callback);
    }

    //订单详情
    public void orderDetail(String orderId, Callback<OrderInfoPack> callback){
        // Like getCPInfo, it takes a single String, which is sent as the orderId query parameter.
        Call<OrderInfoPack> orderInfoPack = mApiService.orderDetail(orderId);
        orderInfoPack.enqueue(callback);
    }





    ////////////////////// 地图 /////////////////////////////
    //附近充电站
    public void getNearStation(Map<String, String> map, Callback<ChargingPileLocationPack> callback) {
        // The map parameters become the query string of mapSearchPile/getNearStation, and the
        // reply is decoded into a ChargingPileLocationPack.
        Call<ChargingPileLocationPack> chargingPileLocationPackCall = mApiService.getNearStation(map);
        chargingPileLocationPackCall.enqueue(callback);
    }

    //查询地图上的充电车位
    public void findSMPByMap(Map<String, String> map, Callback<FindSMPByMapPack> callback) {
        Call<FindSMPByMapPack> findSMPByMapPackCall = mApiService.findSMPByMap(map);
        findSMPByMapPackCall.enqueue(callback);
    }

    //充电站详细信息
    public void getCSInfo(Map<String, String> map, Callback<PileDetailInfoPack> callback) {
        Call<PileDetailInfoPack> CsInfoCall = mApiService.getCSInfo(map);
        CsInfoCall.enqueue(callback);
    }

    //根据ID获取充电车位
    public void findSMPInfoById(Map<String,String> map, Callback<SMPInfoById> callback){
        Call<SMPInfoById> SmpInfoCall = mApiService.findSMPInfoById(map);
        SmpInfoCall.enqueue(callback);
    }

    //获取充电站信息
    public void getCSDetail(Map<String,String> map,Callback<PileStationPack> callback){
        Call<PileStationPack> pileStationPackCall = mApiService.getCSDetail(map);
        pileStationPackCall.enqueue(callback);
    }

    //获取充电车位
    public void findSMPDetailById(Map<String,String> map,Callback<DetailActivityBean> callback){
        Call<DetailActivityBean> detailActivityBeanCall = mApiService.findSMPDetailById(map);
        detailActivityBeanCall.enqueue(callback);
    }

    //获取充电价格
    public void getChargePrice(Map<String,String> map,Callback<ChargePriceData> callback){
        Call<ChargePriceData> chargePriceDataCall  = mApiService.getChargePrice(map);
        chargePriceDataCall.enqueue(callback);
    }

    //列表模式获取充电站
    public void getCSList(Map<String,String> map,Callback<ChargingListPilePack> callback){
        Call<ChargingListPilePack> chargingListPackCall = mApiService.getCSList(map);
        chargingListPackCall.enqueue(callback);
    }

    //列表模式获取充电车位
    public void findSMPByList(Map<String,String> map,Callback<SmpByListPack> callback){
        Call<SmpByListPack> smpByListPackCall = mApiService.findSMPByList(map);
        smpByListPackCall.enqueue(callback);
    }

    //注册
    public void registerUser(Map<String,String> map,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.registerUser(map);
        responseDataCall.enqueue(callback);
    }

    //判断是否存在
    public void isExistPhone(Map<String,String> map,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.isExistPhone(map);
        responseDataCall.enqueue(callback);
    }

    //登录
    public void loginUser(Map<String,String> map,Callback<LoginUserPack> callback){
        // The reply is decoded into LoginUserPack, the same type that loadProfile uses.
        Call<LoginUserPack> loginUserPackCall = mApiService.loginUser(map);
        loginUserPackCall.enqueue(callback);
    }

    //获取验证码
    public void getRegisterCoder(Map<String,String> map,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.getRegisterCoder(map);
        responseDataCall.enqueue(callback);
    }

    //根据验证码重置密码
    public void repasswordByCode(Map<String,String> map,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.repasswordByCode(map);
        responseDataCall.enqueue(callback);
    }

    //重置密码
    public void resetPassword(Map<String,String> map,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.resetPassword(map);
        responseDataCall.enqueue(callback);
    }

    //根据用户编号获取充电记录
    public void chargeRecorderByUserId(Map<String,String> map,Callback<ChargeRecorderListPack> callback){
        Call<ChargeRecorderListPack> chargeRecorderListPackCall = mApiService.chargeRecorderByUserId(map);
        chargeRecorderListPackCall.enqueue(callback);
    }

    //阿里支付
    public void aliPay(Map<String,String> map,Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.aliPay(map);
        responseDataCall.enqueue(callback);
    }
    /**
     * The first map becomes query parameters even though the request is a multipart POST; each
     * entry of the file map becomes one part named by its key, and its RequestBody is sent as
     * given.
     */
    public void uploadPortrait(@QueryMap Map<String,String> map, Map<String,RequestBody> file, Callback<HeadimgData> callback){
        Call<HeadimgData> headimgDataCall = mApiService.uploadPortrait(map,file);
        headimgDataCall.enqueue(callback);
    }

    //更新个人信息
    public void updateProfile(Map<String,String> map, Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.updateProfile(map);
        responseDataCall.enqueue(callback);
    }

    //获取用户信息
    public void loadProfile(Map<String,String> map, Callback<LoginUserPack> callback){
        Call<LoginUserPack> loginUserPackCall = mApiService.loadProfile(map);
        loginUserPackCall.enqueue(callback);
    }

    //账户信息
    public void loadAccountInfo(Map<String,String> map, Callback<AccountDto> callback){
        Call<AccountDto> accountDtoCall = mApiService.loadAccountInfo(map);
        accountDtoCall.enqueue(callback);
    }

    //用户状态
    public void getUserState(Map<String,String> map, Callback<UserChargeStatePack> callback){
        Call<UserChargeStatePack> userChargeStatePackCall = mApiService.getUserState(map);
        userChargeStatePackCall.enqueue(callback);
    }

    //充电桩信息
    public void getPileBaseInfo(Map<String,String> map, Callback<CPInfoPack> callback){
        Call<CPInfoPack> cpInfoPackCall = mApiService.getPileBaseInfo(map);
        cpInfoPackCall.enqueue(callback);
    }

    //阿里支付
    public void alipayUnifiedOrder(Map<String,String> map, Callback<AlipayOrderInfo> callback){
        // Sent to wechatPay/alipayUnifiedOrder and decoded into AlipayOrderInfo, unlike aliPay
        // above, which is decoded into ResponseData.
        Call<AlipayOrderInfo> alipayOrderInfoCall = mApiService.alipayUnifiedOrder(map);
        alipayOrderInfoCall.enqueue(callback);
    }

    //充电桩流水号
    public void getSerialNo(Map<String,String> map, Callback<SerialNoPack> callback){
        Call<SerialNoPack> serialNoPackCall = mApiService.getSerialNo(map);
        serialNoPackCall.enqueue(callback);
    }

    //版本更新
    public void updateVersion(Map<String,String> map, Callback<ResponseData> callback){
        Call<ResponseData> responseDataCall = mApiService.updateVersion(map);
        responseDataCall.enqueue(callback);
    }

    //测试
    public void getReWorld(String newsId, Callback<Testpack> callback){
        // Calls APIService.get_World, while this class's own get_World method calls
        // APIService.get_Time.
        Call<Testpack> testpackCall = mApiService.get_World(newsId);
        testpackCall.enqueue(callback);
    }

    //测试
    public void get_World(String newsId, Callback<String> callback){
        // The same newsId argument fills both path segments of get_Time.
        Call<String> testpackCall = mApiService.get_Time(newsId,newsId);
        testpackCall.enqueue(callback);
    }

    //测试
    public void json(Map<String,String> map, Callback<String> callback){
        Call<String> stringCall = mApiService.json(map);
        stringCall.enqueue(callback);
    }

    public void updatePicture(Map<String,Object> map,Callback<String> callback){
        // Each map entry becomes one multipart part; values that are not RequestBody are encoded
        // by the Gson converter before sending.
        Call<String> stringCall = mApiService.update_picture(map);
        stringCall.enqueue(callback);
    }
}
