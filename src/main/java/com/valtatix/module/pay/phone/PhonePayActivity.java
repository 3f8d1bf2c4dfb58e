/*
 * Collects an appointment time, a contact phone number, a chosen member record and a description,
 * then posts an order and pays for it. initInjector reads the service, doctor and working-hour
 * extras, fills the header and preselects payment way 1, while setClick switches between way 1 and
 * way 2, opens the time popup and the member picker, and validates the form. On the pay button,
 * orderData posts the order and, depending on payway, either runs the Alipay PayTask on a worker
 * thread whose result returns through mHandler or sends a WeChat PayReq. A successful Alipay
 * result sets paytime and calls payauth, which confirms the payment, sends the description as a
 * chat message, opens a private chat and finishes. The fields map, orderid and paytime are written
 * by these callbacks and read by later steps, so payauth must follow a successful orderData.
 */
package com.valtatix.module.pay.phone;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.pay.GetMemberActivity;
import com.valtatix.module.pay.PayResult;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.DateUtils;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.widget.TimePopupWindow;
import com.valtatix.widget.materialdesign.CheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class PhonePayActivity extends BaseActivity{

    CheckBox cbalipay;
    com.valtatix.widget.materialdesign.CheckBox cnwxpay;
    TextView tv_time;
    TextView tvprice;
    TextView tvname;
    TextView tvc;
    EditText etel;
    TextView tv;
    // 用于记录支付方式
    int payway = 0;
    /**
     * Each entry must hold a "date" key, copied into date, and a "str" key, returned by
     * getTextString; replaced in initInjector.
     */
    List<Map<String, Object>> datelist = new ArrayList<>();
    ArrayList<String> worklist = new ArrayList<>();
    ArrayList<String> weeklist = new ArrayList<>();
    String date;
    TimePopupWindow popupWindow;
    /**
     * Index into datelist, kept between 0 and datelist.size() - 1 by getTextString.
     */
    int dateIndex = 0;
    String orderInfo;
    String dmid;
    String serviceid;
    String name;
    String price;
    String datetype;
    String paytime;
    PayReq req = new PayReq();
    private IWXAPI api;
    String did;
    /**
     * Response data of the last successful order post; payauth reads its orderno and orderamount,
     * so it is null until orderData succeeds.
     */
    private Map<String, Object> map;
    private Map<String, Object> wxmap;
    int workstime, worketime, weekstime, weeketime;
    /**
     * Set in initInjector, cleared in onDestroy only while it still refers to this object, and
     * also cleared by payauth on success.
     */
    private static PhonePayActivity instance;
    SerializableMap smap;
    String alldate;
    TextView truename, sex, age;
    /**
     * Empty until a member is picked in onActivityResult; btn_pay refuses to order while memberid
     * is empty, and the sex and age strings are appended to the chat message.
     */
    String memberid = "", membersex = "", memberage = "";

    EditText etcontent;
    String orderid;
    Toolbar mToolbar;

    Handler mhander = new Handler();

    /**
     * Message.what code that the payment thread posts and mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY = 2;

    @Override
    protected int attachLayoutRes() {
        return R.layout.phone_pay_layout;
    }

    @Override
    protected void initInjector() {
        // Registers with the WeChat API first so api is ready when orderData later sends a PayReq;
        // this object is also published through instance.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        instance = this;
        datelist = DateUtils.getSevendate();
        // The starting Intent must carry extras, since getExtras() is dereferenced for every key.
        serviceid = getIntent().getExtras().getString("serviceid");
        name = getIntent().getExtras().getString("name");
        price = getIntent().getExtras().getString("price");
        did = getIntent().getExtras().getString("did");
        dmid = getIntent().getExtras().getString("dmid");
        datetype = getIntent().getExtras().getString("datetype");
        // etel and the other views must already be bound when this runs; the phone field starts
        // with the logged-in username.
        etel.setText(UserInstance.username);
        String smstartime = getIntent().getExtras().getString("workstime");
        String smendtime = getIntent().getExtras().getString("worketime");
        String smstartwk = getIntent().getExtras().getString("weekstime");
        String smendwk = getIntent().getExtras().getString("weeketime");
        // Only the start-of-work string is tested: when it is present the other three are parsed
        // too and must be integer text, otherwise all four stay 0.
        if (smstartime != null) {
            workstime = Integer.parseInt(smstartime);
            worketime = Integer.parseInt(smendtime);
            weekstime = Integer.parseInt(smstartwk);
            weeketime = Integer.parseInt(smendwk);
        }
        tvname.setText(name);
        tvprice.setText(price + "元");


        initToolBar(mToolbar, true);

        payway = 1;
        cbalipay.setChecked(true);
        dateIndex = 0;
        // With dateIndex at 0 this sets date to the first entry's date, which the time popup
        // starts from and setChosenTime prefixes.
        getTextString();
        payway = 1;
        cbalipay.setChecked(true);
        // Both slot lists come from the parsed hour ranges; rel_show_time opens the popup only
        // when both have entries.
        worklist = DateUtils.getTimeList(workstime, worketime);
        weeklist = DateUtils.getTimeList(weekstime, weeketime);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Dispatches every bound click by view id. A checkbox and its surrounding row set the same
     * state, so tapping either leaves payway 1 with Alipay checked or payway 2 with WeChat
     * checked.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.checkBox:
                cbalipay.setChecked(true, true);
                cnwxpay.setChecked(false, true);
                payway = 1;
                break;
            case R.id.checkwx:
                cbalipay.setChecked(false, true);
                cnwxpay.setChecked(true, true);
                payway = 2;
                break;
            // Checks run in this order and the first failure shows its toast and stops: no chosen
            // time, empty phone, no member picked, empty description. Only when all pass is
            // orderData called.
            case R.id.btn_pay:
                if (tv_time.getText().toString().isEmpty()) {
                    showToast("请选择预约时间");
                    return
                ;

                }
                if (etel.getText().toString().trim().isEmpty()) {
                    showToast("请输入接听电话");
                    return;
                }
                if (memberid.equals("")) {
                    showToast("请选择患者档案");
                    return;
                }
                if (etcontent.getText().toString().trim().isEmpty()) {
                    showToast("请输入病情描述");
                    return;
                }
                orderData();
                break;
            case R.id.tomember:
                // Request code 103 is the one onActivityResult matches to read the chosen member.
                Intent intent55 = new Intent(this, GetMemberActivity.class);
                startActivityForResult(intent55, 103);
                break;
            case R.id.rel_show_time:
                // The popup opens only when both worklist and weeklist have entries; it receives
                // itemsOnClick for its arrows and the current date, and appears at the bottom of
                // the main view.
                if (false | worklist!=null & worklist.size()>0 & (false | weeklist!=null & weeklist.size()>0)) {
                    // 实例化TimePopupWindow
                    popupWindow = new TimePopupWindow(this, itemsOnClick, worklist, weeklist, 1, date);
                    // 显示窗口
                    popupWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                } else {
                    showToast("该医生暂停服务");
                }
                break;

            case R.id.rel_alipay:
                cbalipay.setChecked(true, true);
                cnwxpay.setChecked(false, true);
                payway = 1;
                break;

            case R.id.rel_wx:
                cbalipay.setChecked(false, true);
                cnwxpay.setChecked(true, true);
                payway = 2;
                break;
        }
    }

    /**
     * The popup's arrow buttons step dateIndex by one and getTextString clamps it, so with 7
     * entries pressing right at index 6 moves to 7 and is pulled back to 6; the popup is then
     * handed the resulting date.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_left:
                    dateIndex--;
                    getTextString();
                    popupWindow.setDate(date);
                    break;
                case R.id.btn_right:
                    dateIndex++;
                    getTextString();
                    popupWindow.setDate(date);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 103 with result code 1; any other result leaves the member fields
        // unchanged, and data must carry a SerializableMap under "map".
        if (requestCode == 103) {
            if (resultCode == 1) {
                memberid = data.getStringExtra("memberid");
                Map<String, Object> map = ((SerializableMap) data.getSerializableExtra("map")).getMap();
                truename.setText(map.get("truename") + "");
                // Age text is the age computed from the birthday plus the 岁 suffix; any sex value
                // other than "1" after formatId is shown as 女.
                memberage = Utils.getAgeFromBirthTime(map.get("birthday") + "") + "岁";
                if (formatId(map.get("sex") + "").equals("1")) {
                    sex.setText("男");
                    membersex = "男";
                } else {
                    membersex = "女";
                    sex.setText("女");
                }
                age.setText(memberage);

            }
        }
    }

    /**
     * Clamps dateIndex before reading: values at or below 0 become 0, values at or past the last
     * index become size - 1, so with 7 entries -1 becomes 0 and 9 becomes 6. It then stores the
     * entry's "date" in date and returns its "str"; datelist must not be empty.
     */
    public String getTextString() {
        if (dateIndex <= 0) {
            dateIndex = 0;
        } else if (dateIndex >= datelist.size() - 1) {
            dateIndex = datelist.size() - 1;
        }
        date = datelist.get(dateIndex).get("date") + "";
        return datelist.get(dateIndex).get("str") + "";
    }

    /**
     * Joins the current date, a space and the given time into tv_time; that text is what btn_pay
     * requires and what orderData sends as stime.
     */
    public void setChosenTime(String time) {
        alldate = date + " " + time;
        tv_time.setText(alldate);
    }

    /**
     * Returns the object published by initInjector, or constructs a new PhonePayActivity when none
     * is set.
     */
    public static synchronized PhonePayActivity getInstance() {
        if (instance == null) {
            instance = new PhonePayActivity();
        }

        return instance;
    }
    /**
     * Confirms a payment for the order created by orderData, so map must already hold its orderno
     * and orderamount, and paytime should be set by the payment path first. On a success response
     * with code 200 it sends the description to the returned username, stores orderid, opens a
     * private chat titled with the returned truename, drops the static instance and finishes; code
     * 30011 and other failures only show a toast.
     */
    public void payauth() {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("appkey", Utils.appKey("question/payauth"));
        map1.put("apptime", DataCenter.getInstance().getTimeMillis());
        map1.put("appid", ConstantGloble.APPid);
        map1.put("session_mid", UserInstance.session_mid);
        map1.put("session_mtoken", UserInstance.session_mtoken);
        map1.put("paywayid", payway + "");// 支付ID
        map1.put("did", did);
        map1.put("dmid", dmid);
        map1.put("out_trade_no", map.get("orderno") + "");//  订单号
        map1.put("total_fee", map.get("orderamount") + "");// 订单价格
        map1.put("paytime", paytime);// 支付时间
        RetrofitService.getPayauthData(map1).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showNetError();
            }

            @Override
            public void onNext(CommonResponse data) {
                if (data.getSuccess().equals("true") && data.getCode().equals("200")) {
                    Map<String, Object> map0 = (Map<String, Object>) data.getData();
                    sendMessage(map0.get("username") + "", orderid + "");
                    DataCenter.getInstance().setOrderno(orderid);
                    RongIM.getInstance().startPrivateChat(PhonePayActivity.this, map0.get("username") + "", map0.get("truename") + "");
                    // Cleared here because onDestroy runs only after finish() completes, so
                    // getInstance stops returning this screen right away.
                    instance = null;
                    finish();
                } else if (data.getCode().equals("30011")) {
                    showToast("账号在其他设备登录，请重新登录");
                } else {
                    showToast(data.getMessage());
                }
            }
        });
    }

    private void sendMessage(String id, String title) {
        // Message text is the trimmed description followed by sex and age in parentheses, for
        // example the description then (男,30岁); the order id travels in the extra as JSON with a
        // single orderno key.
        TextMessage textMessage = TextMessage.obtain(etcontent.getText().toString().trim()+"("+membersex+","+memberage+")");
        Map<String, String> cardInfoMap = new HashMap<>();
        cardInfoMap.put("orderno", title);
        textMessage.setExtra(new Gson().toJson(cardInfoMap));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(id, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onSuccess(Integer integer) {

            }
        });
    }

    /**
     * Posts the order with the form values, payway and doctor and service ids. getPackageInfo runs
     * before the request is built, so a NameNotFoundException is printed and nothing is sent. A
     * successful response is kept in map and split into orderid, the Alipay order string and the
     * WeChat prepay map, then payment starts according to payway.
     */
    protected void orderData() {
        try {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("appkey", Utils.appKey("question/post"));
            map1.put("appid", ConstantGloble.APPid);
            map1.put("apptime", DataCenter.getInstance().getTimeMillis());
            map1.put("session_mid", UserInstance.session_mid);
            map1.put("session_mtoken", UserInstance.session_mtoken);
            map1.put("tamount", price);//  金额
            map1.put("mobile", etel.getText().toString().trim());//   电话
            map1.put("stime", tv_time.getText().toString().trim());//   预约时间
            map1.put("did", did);//  医生id
            map1.put("haid", memberid);// 成员id
            map1.put("paywayid", payway + "");// 支付ID
            map1.put("content", etcontent.getText().toString().trim());// 病情描述
            map1.put("typeid", "1");
            map1.put("wayid", "2");
            map1.put("dmid", dmid);//  医生门诊id
            map1.put("serviceid", serviceid);//  服务id
            map1.put("srcfrom", "android");
            // uuid is sent as an empty string when DataCenter has none, so the key is present in
            // every request.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                map1.put("uuid", DataCenter.getInstance().getUuid());
            } else {
                map1.put("uuid", "");
            }
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            map1.put("appver", version + "");
            RetrofitService.getPayPostData(map1).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    // The loading indicator shows on subscribe and is hidden in onCompleted.
                    showLoading();
                }
            }).subscribe(new Subscriber<CommonResponse>() {
                @Override
                public void onCompleted() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    showNetError();
                }

                @Override
                public void onNext(CommonResponse data) {
                    if (data.getSuccess().equals("true")) {
                        map = (Map<String, Object>) data.getData();
                        orderid = map.get("orderid") + "";
                        orderInfo = map.get("alipay_prepay_data") + "";
                        wxmap = (Map<String, Object>) map.get("wxpay_prepay_data");
                        if (payway == 1) {
                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its
                            // own thread and hands its result map to mHandler, which processes it
                            // on the thread that created the handler.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PhonePayActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (payway == 2) {
                            DataCenter.getInstance().setPayint(2);
                            // paytime is taken locally here, whereas the Alipay path reads it from
                            // the payment response.
                            paytime = Utils.getOrderTime();
                            String prepayId = wxmap.get("prepayid") + "";
                            String nonceStr = wxmap.get("noncestr") + "";
                            // The timestamp may arrive as a number with a fraction, so it is
                            // parsed as a double and truncated; "12345.0" becomes 12345 and is
                            // sent as "12345".
                            double df = Double.parseDouble(wxmap.get("timestamp") + "");
                            long timeStamp = (long) df;
                            String sign = wxmap.get("sign") + "";
                            req.appId = "YOUR_WX_APP_ID";
                            req.partnerId = "YOUR_WX_PARTNER_ID";
                            req.prepayId = prepayId;
                            req.nonceStr = nonceStr;
                            req.timeStamp = timeStamp + "";
                            req.packageValue = "Sign=WXPay";
                            req.sign = sign;
                            api.registerApp("YOUR_WX_APP_ID");
                            api.sendReq(req);
                        }
                    } else {
                        showToast(data.getMessage());
                    }

                }
            });


        } catch (android.content.pm.PackageManager.
                NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the Alipay result posted by the payment thread. On the success status it parses the
     * result JSON, takes timestamp from alipay_trade_app_pay_response as paytime and only then
     * calls payauth, so paytime is set before the confirmation is built; any other status only
     * shows the failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Map<String, Object> map = (Map<String, Object>) JSON.parse(resultInfo);
                        Map<String, Object> m = (Map<String, Object>) map.get("alipay_trade_app_pay_response");
                        paytime = "" + m.get("timestamp");
                        payauth();
                        showToast("支付成功");
                    } else {
                        showToast("支付失败");
                    }
                }
                break;

            }
        }
    };

}
