/*
 * Runs a screen where a patient books and pays for a video consultation with a doctor, then opens
 * a chat with that doctor. initInjector reads the doctor, service and hour extras and prepares the
 * selectable dates and time slots. setClick handles the bound views: it chooses Alipay or WeChat,
 * opens the time or patient picker, and on pay validates input before orderData posts the order.
 * The order response holds prepay data for both channels; an Alipay result returns through
 * mHandler and leads to payauth, which confirms payment with the server, sends the description to
 * the doctor and starts the chat.
 */
package com.valtatix.module.pay.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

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

public class VideoPayActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.host_name)
    TextView host_name;
    @BindView(R.id.name)
    TextView truename;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.checkBox)
    CheckBox cbalipay;//支付宝是否已选择 点去勾去
    @BindView(R.id.checkwx)
    CheckBox cnwxpay;//微信是否已选择 点去勾去
    @BindView(R.id.doctor_name)
    TextView tvname;//医生名字
    @BindView(R.id.tv_price)
    TextView tvprice;//医生服务费用
    @BindView(R.id.tv_time)
    TextView tv_time;//预约时间
    @BindView(R.id.etcontent)
    EditText etcontent;//病情描述

    /**
     * Date entries from DateUtils.getSevendate; each map is read for a "date" value, kept in date,
     * and a "str" display label.
     */
    List<Map<String, Object>> datelist = new ArrayList<>();
    /**
     * 1 selects Alipay and 2 WeChat; orderData and payauth send it as paywayid, and orderData
     * branches on it to start payment.
     */
    int payway = 0; //支付方式
    /**
     * Built in initInjector from workstime..worketime and weekstime..weeketime, and passed to each
     * TimePopupWindow.
     */
    ArrayList<String> worklist = new ArrayList<>();//具体时间点list数组
    ArrayList<String> weeklist = new ArrayList<>();//具体时间点list数组

    /**
     * 0代表第一天
     */
    int dateIndex = 0;

    /**
     * Reused for each WeChat payment; orderData overwrites all of its fields before sending it.
     */
    PayReq req = new PayReq();
    /**
     * Alipay order string taken from the order response and passed to payV2.
     */
    String orderInfo;
    //病症id和价格
    String serviceid, name, price, did, dmid, memberid = "", membersex = "", memberage = "", orderid;
    private IWXAPI api;
    /*预约时间 */
    int workstime, worketime, weekstime, weeketime;

    /**
     * Recreated each time the time picker opens; itemsOnClick updates the latest one.
     */
    TimePopupWindow popupWindow;

    String datetype;

    /**
     * Current date value from datelist, updated by getTextString and combined with the picked time
     * in setChosenTime.
     */
    String date;
    String alldate;
    Handler mhander = new Handler();
    //支付时间
    String paytime;
    /**
     * wxmap and map hold the order response from orderData; payauth reads orderno and orderamount
     * from map, so it needs a successful order first.
     */
    private Map<String, Object> wxmap;
    private Map<String, Object> map;
    SerializableMap smap;


    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY = 2;
    /**
     * Set to the running activity in initInjector and cleared in onDestroy or after payauth
     * succeeds.
     */
    private static VideoPayActivity instance;

    /**
     * Created on the main thread, so handleMessage runs there and can show toasts; the Alipay
     * worker thread posts its result here as SDK_PAY_FLAG.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the result string is JSON whose alipay_trade_app_pay_response
                        // object carries the timestamp used as paytime, which must be set before
                        // payauth is called.
                        Map<String, Object> map = (Map<String, Object>) JSON.parse(resultInfo);
                        Map<String, Object> maplst = (Map<String, Object>) map.get("alipay_trade_app_pay_response");
                        paytime = maplst.get("timestamp") + "";
                        payauth();
                        showToast("支付成功");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        showToast("支付失败");
                    }
                }
            }
        }
    };
    /**
     * 返回该类的实例
     */
    public static synchronized VideoPayActivity getInstance() {
        if (instance == null) {
            instance = new VideoPayActivity();
        }
        return instance;
    }
    @Override
    protected void initInjector() {
        // The WeChat API object is created and registered here so orderData can later send a
        // PayReq through it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        instance = VideoPayActivity.this;
        datelist = DateUtils.getSevendate();
        serviceid = getIntent().getExtras().getString("serviceid");
        name = getIntent().getExtras().getString("name");
        price = getIntent().getExtras().getString("price");
        did = getIntent().getExtras().getString("did");
        dmid = getIntent().getExtras().getString("dmid");
        datetype = getIntent().getExtras().getString("datetype");

        // The four hour extras must be integer strings; a missing or non-numeric one makes
        // Integer.parseInt throw NumberFormatException.
        workstime = Integer.parseInt(getIntent().getExtras().getString("workstime"));
        worketime = Integer.parseInt(getIntent().getExtras().getString("worketime"));
        weekstime = Integer.parseInt(getIntent().getExtras().getString("weekstime"));
        weeketime = Integer.parseInt(getIntent().getExtras().getString("weeketime"));

        tvname.setText(name);
        tvprice.setText(price + "元");
        initToolBar(mToolbar, true);


        payway = 1;
        cbalipay.setChecked(true);//默认选中支付宝支付
        //时间选择器需要注意时间点!!!
        dateIndex=0;
        // Clamps dateIndex and sets date to the first entry, so the time picker opens on it.
        getTextString();

        payway = 1;//支付方式，默认支付宝
        cbalipay.setChecked(true);//默认选中支付宝支付

        // Slot lists are built once from the hour ranges, and every TimePopupWindow receives these
        // same lists.
        worklist = DateUtils.getTimeList(workstime, worketime);
        weeklist = DateUtils.getTimeList(weekstime, weeketime);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.video_pay_layout;
    }

    @Override
    protected void onDestroy() {
        // Only the registered instance clears the static, so a newer activity that has already
        // replaced it stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }


    /**
     * Arrow buttons in the time picker move dateIndex by one; getTextString clamps it to the list,
     * and the popup is given the resulting date. Example: on the last entry, btn_right raises
     * dateIndex past the end, getTextString pulls it back, and the popup keeps the same date.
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

    /**
     * Entry point for every click bound by the view binding; it switches on the clicked view's id.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.tomember:
                // Request code 104 is matched in onActivityResult to read the chosen patient.
                startActivityForResult(
                        new Intent(VideoPayActivity.this, GetMemberActivity.class), 104);
                break;

            case R.id.rel_alipay:
            case R.id.checkBox:
                // The row and its checkbox share a case, so tapping either keeps the two boxes
                // mutually exclusive.
                cbalipay.setChecked(true, true);
                cnwxpay.setChecked(false, true);
                payway = 1;//支付方式为支付宝
                break;
            case R.id.rel_wx:
            case R.id.checkwx:
                cbalipay.setChecked(false, true);
                cnwxpay.setChecked(true, true);
                payway = 2;//支付方式为微信
                break;
            case R.id.rel_show_time:
                // A new popup is built on each open with the current date, and itemsOnClick
                // handles its arrow buttons.
                popupWindow = new TimePopupWindow(VideoPayActivity.this, itemsOnClick, worklist, weeklist, 3, date);
                popupWindow.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_pay:
                // The checks run in order and stop at the first failure, each with its own toast,
                // so orderData runs only with a time, a patient and a non-blank description.
                if (tv_time.getText().toString().isEmpty()) {
                    showToast("请选择预约时间");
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
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from GetMemberActivity updates the patient; membersex and memberage
        // are kept for the text sent in sendMessage.
        if (requestCode == 104 && resultCode == 1) {
            memberid = data.getStringExtra("memberid");
            SerializableMap serializableMap = (SerializableMap) data.getSerializableExtra("map");
            Map<String, Object> smap = serializableMap.getMap();
            truename.setText(smap.get("truename") + "");
            memberage = Utils.getAgeFromBirthTime(smap.get("birthday") + "") + "岁";
            // A sex value that formats to "1" shows as male; any other value falls to female.
            if (formatId(smap.get("sex") + "").equals("1")) {
                sex.setText("男");
                membersex = "男";
            } else {
                membersex = "女";
                sex.setText("女");
            }
            age.setText(memberage);
        }
    }

    /**
     * 获取当前日期下标对应的显示文本
     */
    public String getTextString() {
        // Clamps dateIndex into 0..size-1 before reading. With seven entries, an index of -1
        // becomes 0 and an index of 7 becomes 6.
        if (dateIndex <= 0) {
            //到头了
            dateIndex = 0;
        } else if (dateIndex >= datelist.size() - 1) {
            dateIndex = datelist.size() - 1;
        }

        // As a side effect, date holds the entry's date value for the popup and setChosenTime,
        // while the returned label is the separate "str" value.
        date = datelist.get(dateIndex).get("date") + "";
        return datelist.get(dateIndex).get("str") + "";
    }
    /*
    * 获取时间控件选择的信息
    * */


    public void setChosenTime(String time) {
        // The booking time shown, and later posted as stime, is the selected date, a space, then
        // the time.
        alldate = date + " " + time;
        tv_time.setText(alldate);
    }


    /**
     * 支付授权
     */
    public void payauth() {
        // Confirms to the server that the order was paid, identifying it by orderno and
        // orderamount from the order response and by paytime, which both payment paths set.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.appKey("question/payauth"));
        map.put("appid", ConstantGloble.APPid);
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("paywayid", payway + "");//支付方式
        map.put("did", did);
        map.put("dmid", dmid);
        map.put("out_trade_no", this.map.get("orderno") + "");//订单号
        map.put("total_fee", this.map.get("orderamount") + "");//费用
        map.put("paytime", paytime);
        RetrofitService.getPayauthData(map).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).
                subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetError();
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Both success "true" and code "200" are required; code 30011 gets a
                        // re-login prompt, and anything else shows the server's message.
                        if (response.getSuccess().equals("true") &&
                                response.getCode().equals("200")) {

                            // The response data supplies the chat peer's username and truename.
                            Map<String,Object> maps=(Map<String,Object>)response.getData();
                            // sendMessage attaches orderid from the order response, and the
                            // description is sent before the chat opens.
                            sendMessage(maps.get("username") + "", orderid);
                            DataCenter.getInstance().setRongVideo(true);
                            DataCenter.getInstance().setOrderno(orderid);
                            RongIM.getInstance()
                                    .startPrivateChat(VideoPayActivity.this,
                                            maps.get("username") + "",
                                            maps.get("truename") + "");
                            // Clearing the static before finish stops getInstance from returning
                            // this finishing screen.
                            instance=null;
                            finish();
                        } else if (response.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }
    /**
     * 发一条本文消息
     */
    private void sendMessage(String users, String orderno) {
        // The message text is the trimmed description followed by sex and age in parentheses; for
        // example, "cough" for a male aged 30 becomes "cough(男,30岁)".
        TextMessage textMessage = TextMessage.obtain(etcontent.getText().toString().trim() + "(" + membersex + "," + memberage + ")");
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderno", orderno);
        // The order number travels as a JSON extra {"orderno": ...} beside the visible text.
        String s = new Gson().toJson(map);
        textMessage.setExtra(s);
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(users, Conversation.ConversationType.PRIVATE, textMessage);

        // Both send callbacks are empty, so a failed send is not reported to the user.
        RongIM.getInstance().sendMessage(myMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
            }

            @Override
            public void onSuccess(Integer messageId) {
                //消息发送成功的回调
            }
        });
    }
    /**
     * 订单提交
     */
    protected void orderData() {
        // Posts the order and, on success, starts payment on the chosen channel; the try only
        // covers the version lookup, so if the package is not found the stack trace is printed and
        // nothing is posted.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("appkey", Utils.appKey("question/post"));
            map.put("apptime", DataCenter.getInstance().getTimeMillis());
            map.put("appid", ConstantGloble.APPid);
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
            map.put("content", etcontent.getText().toString().trim());
            map.put("stime", tv_time.getText().toString().trim());
            // The amount sent is the price string from the intent, as displayed.
            map.put("tamount", price);
            map.put("paywayid", payway + "");
            map.put("did", did);
            map.put("haid", memberid);
            map.put("typeid", "1");
            map.put("wayid", "2");
            map.put("dmid", dmid);
            map.put("serviceid", serviceid);
            map.put("srcfrom", "android");
            // The uuid key is always sent, as an empty string when DataCenter has none.
            if(DataCenter.getInstance().getUuid()!=null&&!DataCenter.getInstance().getUuid().equals("")){
                map.put("uuid", DataCenter.getInstance().getUuid());
            }else {
                map.put("uuid", "");
            }
            map.put("appver", getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "");
            RetrofitService.getPayPostData(map).
                    doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Loading is shown on subscribe and hidden in onCompleted.
                            showLoading();
                        }
                    }).
                    subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetError();
                        }

                        @Override
                        public void onNext(CommonResponse response) {
                            if (response.getSuccess().equals("true")) {
                                // Keeps the whole response in the map field for payauth, then
                                // pulls out the order id and both channels' prepay data, whichever
                                // channel is used.
                                VideoPayActivity.this.map = (Map<String, Object>) response.getData();
                                orderid = String.valueOf(VideoPayActivity.this.map.get("orderid"));
                                orderInfo = String.valueOf(VideoPayActivity.this.map.get("alipay_prepay_data"));
                                wxmap = (Map<String, Object>) VideoPayActivity.this.map.get("wxpay_prepay_data");
                                if (payway == 1) {
                                    //支付宝
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // payV2 blocks until the user finishes in the Alipay
                                            // app, so it runs off the main thread and hands its
                                            // result map to mHandler.
                                            PayTask alipay = new PayTask(VideoPayActivity.this);
                                            Map<String, String> result = alipay.payV2(orderInfo, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else if (payway == 2) {
                                    DataCenter.getInstance().setPayint(3);
                                    // On this path paytime comes from Utils.getOrderTime, since no
                                    // Alipay result exists to supply one.
                                    paytime = Utils.getOrderTime();
                                    //微信
                                    String prepayId = wxmap.get("prepayid") + "";
                                    String nonceStr = wxmap.get("noncestr") + "";
                                    // The timestamp may arrive in decimal or exponent form, so it
                                    // is parsed as a double and truncated: "1.5E9" becomes
                                    // 1500000000.
                                    Double d = Double.parseDouble(wxmap.get("timestamp") + "");
                                    long timeStamp = d.longValue();
                                    String sign = wxmap.get("sign") + "";

                                    req.appId = "YOUR_WX_APP_ID";//微信开放平台申请的APPID
                                    req.partnerId = "YOUR_WX_PARTNER_ID";//微信支付分配的商户号
                                    req.prepayId = prepayId;//预支付交易会话ID
                                    req.nonceStr = nonceStr;//随机字符串
                                    req.timeStamp = timeStamp + "";//时间戳
                                    // Fixed package value that WeChat Pay's app payment request
                                    // expects.
                                    req.packageValue = "Sign=WXPay";
                                    req.sign = sign;
                                    api.registerApp("YOUR_WX_APP_ID");
                                    api.sendReq(req);
                                }

                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
