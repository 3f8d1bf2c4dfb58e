/*
 * Declares, for Retrofit, the app's POST requests to a server API covering members, doctors,
 * questions, emergency help, cloud hosts, articles, shop, bank cards and health records. Each
 * method maps to one relative path, and every method returns an RxJava 1 Observable of the shared
 * CommonResponse wrapper, so callers handle all results through one type. Most endpoints send a
 * form-encoded body built from a string map. Four take multipart parts so they can carry files,
 * and one takes no arguments at all.
 */
package com.valtatix.api;

import com.valtatix.utils.CommonResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, and each relative path is resolved
 * against the base URL of the Retrofit instance that creates it. Form endpoints send every map
 * entry as a field, and Retrofit rejects a null map, key or value. Multipart endpoints send the
 * given parts in list order. The path member/edit is served by both memberEdit and reviewnick. The
 * path doctor/apply is served by doctoredit as a form and by upload as multipart. A request with
 * the usual RxJava call adapter runs only when the returned Observable is subscribed.
 */
public interface IMainApi {
    /**
     * 0.上传头像
     */
    @Multipart
    @POST("member/face")
    Observable<CommonResponse> faceupload(@Part List<MultipartBody.Part> partList);

    /**
     * 1.登陆
     */
    @FormUrlEncoded
    @POST("member/login")
    Observable<CommonResponse> getLogin(@FieldMap Map<String, String> map);

    /**
     * 2.退出登录
     */
    @FormUrlEncoded
    @POST("member/logout")
    Observable<CommonResponse> logout(@FieldMap Map<String, String> map);

    /**
     * 3.注册
     */
    @FormUrlEncoded
    @POST("member/reg")
    Observable<CommonResponse> getregister(@FieldMap Map<String, String> map);

    /**
     * 4.验证码
     */
    @FormUrlEncoded
    @POST("member/valcode")
    Observable<CommonResponse> getcode(@FieldMap Map<String, String> map);

    /**
     * 5.忘记密码
     */
    @FormUrlEncoded
    @POST("member/forget")
    Observable<CommonResponse> getfogetpsw(@FieldMap Map<String, String> map);

    /**
     * 16.申请审核状态
     */
    @FormUrlEncoded
    @POST("doctor/audit_status")
    Observable<CommonResponse> doctorAuditstatus(@FieldMap Map<String, String> map);

    /**
     * 17 医师执业地点
     */
    @FormUrlEncoded
    @POST("doctor/hospital")
    Observable<CommonResponse> doctorHospital(@FieldMap Map<String, String> map);

    /**
     * 提交问题及图片
     */
    @Multipart
    @POST("quesitem/post")
    Observable<CommonResponse> quesitemPost(@Part List<MultipartBody.Part> partList);

    /**
     * 18.家庭医生设置
     */
    @FormUrlEncoded
    @POST("doctor/fdset")
    Observable<CommonResponse> doctorFdset(@FieldMap Map<String, String> map);

    /**
     * 19.订单提交
     */
    @FormUrlEncoded
    @POST("order/post")
    Observable<CommonResponse> getOrderData(@FieldMap Map<String, String> stringStringMap);

    /**
     * 20.家庭医生
     */
    @FormUrlEncoded
    @POST("familydoctor/my")
    Observable<CommonResponse> familydoctorMy(@FieldMap Map<String, String> stringStringMap);

    /**
     * 21.基础数据
     */
    @FormUrlEncoded
    @POST("home/base")
    Observable<CommonResponse> getBaseData(@FieldMap Map<String, String> stringStringMap);

    /**
     * 上传GPS信息
     */
    @FormUrlEncoded
    @POST("doctor/sos_loc")
    Observable<CommonResponse> doctorSos_loc(@FieldMap Map<String, String> stringStringMap);

    /**
     * 23.最新问题列表
     */
    @FormUrlEncoded
    @POST("question/get_new")
    Observable<CommonResponse> getNew(@FieldMap Map<String, String> stringStringMap);

    /**
     * 问题支付
     */
    @FormUrlEncoded
    @POST("question/payauth")
    Observable<CommonResponse> getPayauthData(@FieldMap Map<String, String> map);

    /**
     * 问题提交
     */
    @FormUrlEncoded
    @POST("question/post")
    Observable<CommonResponse> getPayPostData(@FieldMap Map<String, String> map);

    /**
     * 医生问题
     */
    @FormUrlEncoded
    @POST("doctor/question")
    Observable<CommonResponse> doctorQuestion(@FieldMap Map<String, String> map);

    /**
     * 24.个人信息编辑
     */
    @FormUrlEncoded
    @POST("member/edit")
    Observable<CommonResponse> memberEdit(@FieldMap Map<String, String> stringStringMap);

    /**
     * 25.消息操作
     */
    @FormUrlEncoded
    @POST("msg/op")
    Observable<CommonResponse> getMsgOp(@FieldMap Map<String, String> stringStringMap);

    /**
     * 26.消息中心（通知）列表
     */
    @FormUrlEncoded
    @POST("msg/get_list")
    Observable<CommonResponse> getNoticeData(@FieldMap Map<String, String> stringStringMap);

    /**
     * 27.首页详情
     */
    @FormUrlEncoded
    @POST("home/index")
    Observable<CommonResponse> getHomeData(@FieldMap Map<String, String> stringStringMap);

    /**
     * 28.消息中心（sos呼救）列表
     */
    @FormUrlEncoded
    @POST("doctor/sos")
    Observable<CommonResponse> getSosData(@FieldMap Map<String, String> stringStringMap);

    /**
     * 29.紧急救助提交
     */
    @FormUrlEncoded
    @POST("sosorder/post")
    Observable<CommonResponse> sosorderPost(@FieldMap Map<String, String> stringStringMap);

    /**
     * 30.紧急救助操作
     */
    @FormUrlEncoded
    @POST("sosorder/op")
    Observable<CommonResponse> sosorderOp(@FieldMap Map<String, String> stringStringMap);

    /**
     * 预装游戏列表
     */
    @FormUrlEncoded
    @POST("membervhost/get_preloadgame_list")
    Observable<CommonResponse> getGameList(@FieldMap Map<String, String> map);

    /**
     * 添加账号
     */
    @FormUrlEncoded
    @POST("memberaccount/add")
    Observable<CommonResponse> getaddacount(@FieldMap Map<String, String> map);

    /**
     * 申请云游戏
     */
    @FormUrlEncoded
    @POST("apply/add")
    Observable<CommonResponse> applyGame(@FieldMap Map<String, String> map);

    /**
     * 领取云主机
     */
    @FormUrlEncoded
    @POST("membervhost/get_vhost")
    Observable<CommonResponse> addHost(@FieldMap Map<String, String> stringStringMap);

    /**
     * 获取云服务器状态
     */
    @FormUrlEncoded
    @POST("membervhost/op")
    Observable<CommonResponse> getHostStateData(@FieldMap Map<String, String> stringStringMap);

    /**
     * 会员账号列表
     */
    @FormUrlEncoded
    @POST("memberaccount/get_list")
    Observable<CommonResponse> getPersonHostlist(@FieldMap Map<String, String> stringStringMap);

    /**
     * 重新起名
     */
    @FormUrlEncoded
    @POST("membervhost/edit")
    Observable<CommonResponse> reviewhostname(@FieldMap Map<String, String> stringStringMap);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("member/edit")
    Observable<CommonResponse> reviewnick(@FieldMap Map<String, String> stringStringMap);

    /**
     * 检查最新版本
     */
    @FormUrlEncoded
    @POST("setting/get_appver")
    Observable<CommonResponse> getUpdate(@FieldMap Map<String, String> map);

    /**
     * 会员认证
     */
    @FormUrlEncoded
    @POST("member/auth")
    Observable<CommonResponse> getAuth(@FieldMap Map<String, String> map);

    /**
     * 医生申请
     */
    @FormUrlEncoded
    @POST("doctor/apply")
    Observable<CommonResponse> doctoredit(@FieldMap Map<String, String> map);

    /**
     * 医生申请（含图片）
     */
    @Multipart
    @POST("doctor/apply")
    Observable<CommonResponse> upload(@Part List<MultipartBody.Part> list);

    /**
     * 义诊申请
     */
    @Multipart
    @POST("doctor/applyvolunteer")
    Observable<CommonResponse> uploadVolunteer(@Part List<MultipartBody.Part> list);

    /**
     * 获取协议信息
     */
    @POST("demo/get_cooperation")
    Observable<CommonResponse> getAgreement();

    /**
     * 31.文章列表
     */
    @FormUrlEncoded
    @POST("article/index")
    Observable<CommonResponse> articleIndex(@FieldMap Map<String, String> stringStringMap);

    /**
     * 32.文章详情
     */
    @FormUrlEncoded
    @POST("article/detail")
    Observable<CommonResponse> articledetail(@FieldMap Map<String, String> stringStringMap);

    /**
     * 33.问题评价提交
     */
    @FormUrlEncoded
    @POST("question/review_post")
    Observable<CommonResponse> questionReview_post(@FieldMap Map<String, String> stringStringMap);

    /**
     * 34.悬赏提交
     */
    @FormUrlEncoded
    @POST("reward/post")
    Observable<CommonResponse> rewardPost(@FieldMap Map<String, String> stringStringMap);

    /**
     * 36.我的悬赏
     */
    @FormUrlEncoded
    @POST("reward/my")
    Observable<CommonResponse> rewardMy(@FieldMap Map<String, String> stringStringMap);

    /**
     * 37.悬赏支付
     */
    @FormUrlEncoded
    @POST("reward/payauth")
    Observable<CommonResponse> rewardPayauth(@FieldMap Map<String, String> stringStringMap);

    /**
     * 38.问题更新
     */
    @FormUrlEncoded
    @POST("question/update")
    Observable<CommonResponse> questionUpdate(@FieldMap Map<String, String> stringStringMap);

    /**
     * 39.问题操作
     */
    @FormUrlEncoded
    @POST("question/op")
    Observable<CommonResponse> questionOp(@FieldMap Map<String, String> stringStringMap);

    /**
     * 40.纪录管理
     */
    @FormUrlEncoded
    @POST("memberrecord/index")
    Observable<CommonResponse> memberrecordIndex(@FieldMap Map<String, String> stringStringMap);

    /**
     * 41.纪录操作
     */
    @FormUrlEncoded
    @POST("memberrecord/op")
    Observable<CommonResponse> memberrecordOp(@FieldMap Map<String, String> stringStringMap);

    /**
     * 42.关于
     */
    @FormUrlEncoded
    @POST("setting/get_about")
    Observable<CommonResponse> getAbout(@FieldMap Map<String, String> stringStringMap);

    /**
     * 商城首页
     */
    @FormUrlEncoded
    @POST("mall/index")
    Observable<CommonResponse> mallIndex(@FieldMap Map<String, String> stringStringMap);

    /**
     * 商品列表
     */
    @FormUrlEncoded
    @POST("goods/get_list")
    Observable<CommonResponse> getProducts(@FieldMap Map<String, String> stringStringMap);

    /**
     * 43.平台反馈
     */
    @FormUrlEncoded
    @POST("member/feedback")
    Observable<CommonResponse> feedback(@FieldMap Map<String, String> stringStringMap);

    /**
     * 44.医生列表
     */
    @FormUrlEncoded
    @POST("doctor/index")
    Observable<CommonResponse> getDoctorList(@FieldMap Map<String, String> stringStringMap);

    /**
     * 45.医生详情
     */
    @FormUrlEncoded
    @POST("doctor/detail")
    Observable<CommonResponse> getDoctorDetails(@FieldMap Map<String, String> stringStringMap);

    /**
     * 46.发起会诊
     */
    @FormUrlEncoded
    @POST("member/consult")
    Observable<CommonResponse> memberConsult(@FieldMap Map<String, String> stringStringMap);

    /**
     * 问题-拨打电话（log）
     */
    @FormUrlEncoded
    @POST("question/telcall")
    Observable<CommonResponse> questionTelcall(@FieldMap Map<String, String> stringStringMap);

    /**
     * 47.紧急救助-拨打电话（log）
     */
    @FormUrlEncoded
    @POST("sosorder/telcall")
    Observable<CommonResponse> sosorderTelcall(@FieldMap Map<String, String> stringStringMap);

    /**
     * 48.附近地图
     */
    @FormUrlEncoded
    @POST("doctor/near")
    Observable<CommonResponse> getNearMap(@FieldMap Map<String, String> stringStringMap);

    /**
     * 49.选科室接口
     */
    @FormUrlEncoded
    @POST("depart/index")
    Observable<CommonResponse> getDepartList(@FieldMap Map<String, String> stringStringMap);

    /**
     * 50.远程会诊
     */
    @FormUrlEncoded
    @POST("doctor/remote")
    Observable<CommonResponse> getRemoteMap(@FieldMap Map<String, String> stringStringMap);

    /**
     * 51.收入管理
     */
    @FormUrlEncoded
    @POST("doctor/income_mgr")
    Observable<CommonResponse> doctorIncomemgr(@FieldMap Map<String, String> stringStringMap);

    /**
     * 52.医生收入
     */
    @FormUrlEncoded
    @POST("doctor/income")
    Observable<CommonResponse> doctorIncome(@FieldMap Map<String, String> stringStringMap);

    /**
     * 53.新增执业地点配置
     */
    @FormUrlEncoded
    @POST("doctor/add_hospital_some_config")
    Observable<CommonResponse> getHospitalConfig(@FieldMap Map<String, String> stringStringMap);

    /**
     * 54.新增执业地点
     */
    @FormUrlEncoded
    @POST("doctor/add_hospital")
    Observable<CommonResponse> addHospital(@FieldMap Map<String, String> stringStringMap);

    /**
     * 55.紧急救助列表
     */
    @FormUrlEncoded
    @POST("sosorder/get_list")
    Observable<CommonResponse> sosorderGetList(@FieldMap Map<String, String> stringStringMap);

    /**
     * 56.医生服务设置
     */
    @FormUrlEncoded
    @POST("doctorservice/set")
    Observable<CommonResponse> doctorserviceSet(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.2.1紧急救助设置
     */
    @FormUrlEncoded
    @POST("doctor/sos_set")
    Observable<CommonResponse> doctorSos_set(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.3.1紧急呼救电话
     */
    @FormUrlEncoded
    @POST("doctor/sosTel")
    Observable<CommonResponse> doctorSos_tel(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.3.2.我的银行卡列表
     */
    @FormUrlEncoded
    @POST("bankcard/index")
    Observable<CommonResponse> bankcardIndex(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.3.3.银行卡操作
     */
    @FormUrlEncoded
    @POST("bankcard/op")
    Observable<CommonResponse> bankcardOp(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.3.4.医生提现
     */
    @FormUrlEncoded
    @POST("doctor/drawcash")
    Observable<CommonResponse> doctorDrawcash(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.3.5.提现记录
     */
    @FormUrlEncoded
    @POST("drawcash/index")
    Observable<CommonResponse> drawcashIndex(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.3.6.提现提交
     */
    @FormUrlEncoded
    @POST("drawcash/post")
    Observable<CommonResponse> drawcashPost(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.5.1.药店列表
     */
    @FormUrlEncoded
    @POST("drugshop/index")
    Observable<CommonResponse> drugshopIndex(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.7.健康档案列表
     */
    @FormUrlEncoded
    @POST("healtharchive/index")
    Observable<CommonResponse> healtharchiveIndex(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.9.健康档案操作
     */
    @FormUrlEncoded
    @POST("healtharchive/op")
    Observable<CommonResponse> healtharchiveOp(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.13.积分记录
     */
    @FormUrlEncoded
    @POST("intelog/index")
    Observable<CommonResponse> intelogList(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.14.会员消息列表
     */
    @FormUrlEncoded
    @POST("membermsg/index")
    Observable<CommonResponse> membermsgList(@FieldMap Map<String, String> stringStringMap);

    /**
     * 2.15.签到接口
     */
    @FormUrlEncoded
    @POST("intelog/sign")
    Observable<CommonResponse> sign(@FieldMap Map<String, String> stringStringMap);
}
