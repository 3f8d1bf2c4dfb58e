/*
 * Runs the checkout screen for booking a face-to-face visit. It reads the doctor, service, price
 * and working-hour extras, then lets the user pick a day and time, an address, a member profile
 * and a payment method before it posts an order. orderData sends the form and keeps the server's
 * order data in map. For Alipay it runs the SDK payment on a worker thread and hands the result to
 * mHandler, which calls payauth on success. payauth reports the payment, sends the doctor a first
 * chat message through RongIM, opens that chat and finishes the activity. A static instance points
 * at this activity from initInjector until payauth succeeds or onDestroy runs.
 */
package com.valtatix.module.pay.facepay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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
import com.valtatix.module.main.longdistance.ChooseAddressActivity;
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

public class FacePayActivity extends BaseActivity {
    Toolbar mToolbar;
    CheckBox cbalipay;
    CheckBox cnwxpay;
    TextView tvname;
    TextView tvprice;
    TextView tv;
    TextView tvc;
    TextView tv_time;
    EditText etel;
    TextView tvcity;
    EditText edaddress;
    EditText etcontent;
    TextView truename;
    TextView sex;
    TextView age;
    /**
     * The chosen day, a space, then the chosen time, as shown in tv_time; orderData sends
     * tv_time's text, not this field.
     */
    String alldate;
    /**
     * Meeting coordinates set by setlatlng; if it never runs they stay 0.0 and are sent as "0.0".
     */
    double lat, lng;
    /**
     * Payment time that payauth sends: Alipay's response timestamp, or Utils.getOrderTime() when
     * WeChat is chosen.
     */
    String paytime;
    /**
     * Date value of the datelist entry at dateIndex; getTextString keeps it in step, and it is
     * passed to the time popup.
     */
    String date;
    String name;
    String price;
    String datetype;
    /**
     * Hour bounds read from the extras: the work pair builds worklist and the week pair builds
     * weeklist.
     */
    int weeketime;
    int weekstime;
    int worketime;
    int workstime;
    String did;
    String dmid;
    String serviceid;
    List<Map<String, Object>> datelist = new ArrayList<>();
    /**
     * 1 selects Alipay and 2 selects WeChat in orderData; it is also sent as paywayid to both
     * server calls.
     */
    int payway = 0;
    TimePopupWindow popupWindow;
    ArrayList<String> worklist = new ArrayList<>();
    ArrayList<String> weeklist = new ArrayList<>();
    /**
     * Index into datelist for the day shown in the popup, moved by the arrow buttons.
     */
    int dateIndex = 0;
    private IWXAPI api;
    /**
     * Stays empty until GetMemberActivity returns a member, and btn_pay refuses to submit while it
     * is empty.
     */
    String memberid = "";
    /**
     * Sex and age text of the chosen member, appended to the first chat message.
     */
    String membersex = "", memberage = "";
    PayReq req = new PayReq();
    String orderid, orderInfo;
    /**
     * map holds the order response data, from which payauth later reads orderno and orderamount;
     * wxmap is its wxpay_prepay_data entry.
     */
    private Map<String, Object> map, wxmap;
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY = 2;
    Handler mhander = new Handler();
    SerializableMap smap;
    private static FacePayActivity instance = null;

    public static synchronized FacePayActivity getInstance() {
        if (null == instance) {
            instance = new FacePayActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.face_pay_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initInjector() {
        // The WeChat API is created and registered here so that orderData's sendReq has it ready.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        instance = this;
        datelist = DateUtils.getSevendate();
        // getExtras() must be non-null and carry every key read below, or this method throws.
        serviceid = getIntent().getExtras().getString("serviceid");
        name = getIntent().getExtras().getString("name");
        price = getIntent().getExtras().getString("price");
        did = getIntent().getExtras().getString("did");
        dmid = getIntent().getExtras().getString("dmid");
        datetype = getIntent().getExtras().getString("datetype");
        // The phone field starts with the logged-in username, which the user can edit.
        etel.setText(UserInstance.username);
        // Each of the four hour extras must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException on null or on other text.
        workstime = Integer.parseInt(getIntent().getExtras().getString("workstime"));
        worketime = Integer.parseInt(getIntent().getExtras().getString("worketime"));
        weekstime = Integer.parseInt(getIntent().getExtras().getString("weekstime"));
        weeketime = Integer.parseInt(getIntent().getExtras().getString("weeketime"));
        tvname.setText(name);
        tvprice.setText(price + "元");
        initToolBar(mToolbar, true);
        payway = 1;
        cbalipay.setChecked(true);
        dateIndex = 0;
        // With dateIndex at 0 this sets date to the first day in datelist, which the time popup needs
        // before it first opens.
        getTextString();
        payway = 1;
        cbalipay.setChecked(true);
        // Both lists are built once here and then handed to every popup that rel_show_time opens.
        worklist = DateUtils.getTimeList(workstime, worketime);
        weeklist = DateUtils.getTimeList(weekstime, weeketime);
    }

    /**
     * Stores the meeting coordinates and shows the city. Nothing else in this class writes tvcity,
     * and btn_pay needs its text to be non-empty.
     */
    public void setlatlng(double lat, double lng, String city) {
        this.lat = lat;
        this.lng = lng;
        tvcity.setText(city);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 105 with result code 1 is used; any other result leaves the member fields
        // as they were.
        if (requestCode == 105 && resultCode == 1) {
            memberid = data.getStringExtra("memberid");
            SerializableMap myMap = (SerializableMap) data.getSerializableExtra("map");
            Map map = myMap.getMap();
            truename.setText(map.get("truename") + "");
            // The age helper's result gets 岁 appended, so a result of 30 becomes "30岁".
            memberage = Utils.getAgeFromBirthTime(map.get("birthday") + "") + "岁";
            // formatId's output is compared with "1" to give 男. Any other value, including "null"
            // when the map has no sex key, gives 女.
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

    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.tomember:
                // Request code 105 is the one onActivityResult checks for.
                startActivityForResult(new Intent(FacePayActivity.this, GetMemberActivity.class), 105);
                break;
            case R.id.rel_show_time:
                // Each tap builds a new popup from the current date and the cached lists;
                // itemsOnClick's arrows then change the day it shows.
                popupWindow = new TimePopupWindow(FacePayActivity.this, itemsOnClick, worklist, weeklist, 2, date);
                // 设置layout在PopupWindow中显示的位置
                popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_city:
                Intent intent = new Intent(FacePayActivity.this, ChooseAddressActivity.class);
                // 放到跳转页面的类型
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.checkwx:
                // The WeChat box and its row do the same thing, so these two cases must stay in
                // step.
                cbalipay.setChecked(false, true);
                cnwxpay.setChecked(true, true);
                payway = 2;
                break;
            case R.id.rel_wx:
                cbalipay.setChecked(false, true);
                cnwxpay.setChecked(true, true);
                payway = 2;
                break;
            case R.id.checkBox:
                // The Alipay box and its row do the same thing, so these two cases must stay in
                // step.
                cbalipay.setChecked(true, true);
                cnwxpay.setChecked(false, true);
                payway = 1;
                break;
            case R.id.rel_alipay:
                cbalipay.setChecked(true, true);
                cnwxpay.setChecked(false, true);
                payway = 1;
                break;
            case R.id.btn_pay:
                // The checks run in this order, and the first one that fails shows a toast and
                // returns, so only one message appears per tap; orderData runs only when all five
                // pass.
                if (tv_time.getText().toString().isEmpty()) {
                    showToast("请选择预约时间");
                    return;
                }
                if (etel.getText().toString().trim().isEmpty()) {
                    showToast("请输入接听电话");
                    return;
                }
                if (tvcity.getText().toString().isEmpty()) {
                    showToast("请确认会面地址");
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

    /**
     * Clamps dateIndex to 0..size-1 so the arrows stop on the first or last day; with 7 days, dateIndex = 7
     * becomes 6. It also sets date and returns the label. An empty datelist throws.
     */
    public String getTextString() {
        if (dateIndex <= 0) {
            dateIndex = 0;
        } else if (dateIndex >= datelist.size() - 1) {
            dateIndex = datelist.size() - 1;
        }
        // Both values are built with + "", so a missing key gives the text "null" rather than an
        // exception.
        date = datelist.get(dateIndex).get("date") + "";
        return datelist.get(dateIndex).get("str") + "";
    }


    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                // Going left from day 0 makes dateIndex -1, which getTextString clamps back to 0,
                // so the popup keeps the same date; going right stops at the last day in the same
                // way.
                case R.id.btn_left:
                    dateIndex -= 1;
                    getTextString();
                    popupWindow.setDate(date);
                    break;
                case R.id.btn_right:
                    dateIndex += 1;
                    getTextString();
                    popupWindow.setDate(date);
                    break;
            }

        }
    };

    /**
     * Joins the current day and the picked time: a date "D" and a str "T" become "D T", which
     * orderData later sends as stime.
     */
    public void setChosenTime(String str) {
        alldate = date + " " + str;
        tv_time.setText(alldate);
    }

    /**
     * The handler is created on the activity's thread, so the Alipay result posted from the pay
     * thread is handled here on that thread, where the toasts and payauth run.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the result JSON is parsed with fastjson, and the timestamp
                        // inside alipay_trade_app_pay_response becomes paytime before payauth
                        // starts.
                        Map alimap = (Map) ((Map) JSON.parse(resultInfo)).get("alipay_trade_app_pay_response");
                        paytime = alimap.get("timestamp") + "";
                        payauth();
                        // This toast appears as soon as payauth's request starts, not after the
                        // server confirms it.
                        showToast("支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        showToast("支付失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports the payment to the server, using orderno and orderamount from the order response
     * kept in map. It must run only after orderData succeeded. Code 30011 shows a re-login toast;
     * any other failure shows the server's message.
     */
    public void payauth() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("question/payauth"));
        params.put("appid", ConstantGloble.APPid);
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("paywayid", payway + "");
        params.put("did", did);
        params.put("dmid", dmid);
        // The order number and amount come from the order response, not from price, so they match
        // the order the server created.
        params.put("out_trade_no", map.get("orderno") + "");
        params.put("total_fee", map.get("orderamount") + "");
        params.put("paytime", paytime);
        RetrofitService.getPayauthData(params).doOnSubscribe(new Action0() {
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
            public void onNext(CommonResponse o) {
                if (o.getSuccess().equals("true") && o.getCode().equals("200")) {
                    // This local map holds the payauth response data and shadows the order map
                    // field; its username and truename name the chat peer.
                    Map map = (Map) o.getData();
                    //主动给医生发第一条消息
                    sendMessage(map.get("username") + "", orderid);
                    DataCenter.getInstance().setOrderno(orderid);
                    RongIM.getInstance().startPrivateChat(FacePayActivity.this, map.get("username") + "", map.get("truename") + "");
                    // instance is cleared before finish, so onDestroy's identity check has nothing
                    // left to clear.
                    instance = null;
                    finish();
                } else if (o.getCode().equals("30011")) {
                    showToast("账号在其他设备登录，请重新登录");
                } else {
                    showToast(o.getMessage());
                }
            }
        });
    }

    /**
     * 提交后台进行订单处理
     */
    protected void orderData() {
        // getPackageInfo on the app's own package declares the checked NameNotFoundException; if
        // it were thrown, the catch would only print it and no order would be posted.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appkey", Utils.appKey("question/post"));
            params.put("apptime", DataCenter.getInstance().getTimeMillis());
            params.put("appid", ConstantGloble.APPid);
            params.put("session_mid", UserInstance.session_mid);
            params.put("session_mtoken", UserInstance.session_mtoken);
            params.put("address", tvcity.getText().toString().trim());
            params.put("booking_lat", lat + "");
            params.put("booking_lng", lng + "");
            params.put("paywayid", payway + "");
            params.put("haid", memberid);
            params.put("mobile", etel.getText().toString().trim());
            params.put("stime", tv_time.getText().toString().trim());
            params.put("tamount", price);
            params.put("content", etcontent.getText().toString().trim());
            params.put("did", did);
            params.put("typeid", "1");
            params.put("wayid", "2");
            params.put("dmid", dmid);
            params.put("serviceid", serviceid);
            params.put("srcfrom", "android");
            // A null or empty uuid is sent as an empty string, so the key is always present.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                params.put("uuid", DataCenter.getInstance().getUuid());
            } else {
                params.put("uuid", "");
            }
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            params.put("appver", version + "");

            RetrofitService.getPayPostData(params).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    // The loading view appears when the request is subscribed and is hidden in
                    // onCompleted.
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
                public void onNext(CommonResponse o) {
                    // Only the success flag is checked here; any other response leaves the screen
                    // as it was.
                    if (o.getSuccess().equals("true")) {
                        // These fields are kept for payauth and for the payment step below.
                        map = (Map<String, Object>) o.getData();
                        orderid = map.get("orderid") + "";
                        orderInfo = map.get("alipay_prepay_data") + "";
                        wxmap = (Map) map.get("wxpay_prepay_data");
                        if (payway == 1) {  //支付宝支付
                            // payV2 blocks until the user leaves the Alipay flow, so it runs on
                            // its own thread and posts its result map to mHandler as SDK_PAY_FLAG.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(FacePayActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (payway == 2) { //微信支付
                            // The WeChat branch sets paytime here and hands the request to the
                            // WeChat app; it does not call payauth itself.
                            DataCenter.getInstance().setPayint(4);
                            paytime = Utils.getOrderTime();
                            String prepayId = wxmap.get("prepayid") + "";
                            String noncestr = wxmap.get("noncestr") + "";
                            // The timestamp is parsed as a double and then truncated, so
                            // "1500000000.0" becomes 1500000000 and is sent as "1500000000".
                            long ctime = (long) Double.parseDouble(wxmap.get("timestamp") + "");
                            Log.d("priter", "" + ctime);
                            String sig = wxmap.get("sign") + "";
                            req.appId = "WX_APP_ID_PLACEHOLDER";
                            req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
                            req.prepayId = prepayId;
                            req.nonceStr = noncestr;
                            req.timeStamp = ctime + "";
                            // "Sign=WXPay" is the fixed package value that WeChat's app payment
                            // request expects.
                            req.packageValue = "Sign=WXPay";
                            req.sign = sig;
                            api.registerApp("WX_APP_ID_PLACEHOLDER");
                            api.sendReq(req);
                        }
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动给医生发送第一条消息
     *
     * @param userName
     */
    private void sendMessage(String userName, String orderNo) {
        // The message text is the condition description followed by the member's sex and age, for
        // example "头痛(男,30岁)".
        TextMessage content = TextMessage.obtain(etcontent.getText().toString().trim() + "(" + membersex + "," + memberage + ")");
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderNo);
        // The order number travels as the message extra, as JSON of the form {"orderno":"..."}.
        content.setExtra(new Gson().toJson(map));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(userName, Conversation.ConversationType.PRIVATE, content);
        // Both callbacks are empty, so a failed send is not reported and payauth still goes on to
        // open the chat.
        RongIM.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onSuccess(Integer messageId) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The instance is cleared only if it still points at this activity, so destroying an older
        // screen does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
