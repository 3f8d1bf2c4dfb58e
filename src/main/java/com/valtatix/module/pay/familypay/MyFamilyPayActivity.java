/*
 * Runs the payment screen for a family-doctor order that already exists, using the order data in
 * the launching intent's serialized map, and pays it through either the Alipay SDK or the WeChat
 * SDK. initInjector reads the intent extras and prepay data into fields. setClick records the
 * chosen method in payway and, on the pay button, starts the payment. The Alipay path runs payV2
 * on a worker thread and posts the result to mHandler on the main thread. On success, mHandler
 * takes the response timestamp and calls payauth to confirm the payment with the server, and a
 * confirmed payment refreshes the family-doctor screen and closes this one.
 */
package com.valtatix.module.pay.familypay;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.main.family.FamilyDoctorActivity;
import com.valtatix.module.pay.PayResult;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.widget.materialdesign.CheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.functions.Action0;

public class MyFamilyPayActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.checkBox)
    CheckBox cbalipay;
    @BindView(R.id.checkwx)
    CheckBox cnwxpay;
    @BindView(R.id.doctor_name)
    TextView tvname;
    @BindView(R.id.tv_price)
    TextView tvprice;
    /**
     * Serializable wrapper from the intent extra "map"; its inner map becomes the field map that
     * the order values are read from.
     */
    SerializableMap smap;
    /**
     * Selected payment method, 1 for Alipay and 2 for WeChat; payauth sends it to the server as
     * paywayid.
     */
    int payway = 0;
    int i = 0;
    String serviceid;
    String price;
    String did;
    String dmid;
    String name;
    String orderid;
    /**
     * Signed order string passed unchanged to PayTask.payV2.
     */
    String orderInfo;
    /**
     * Payment time sent by payauth; the Alipay path overwrites it with the response timestamp
     * before confirming.
     */
    String paytime;
    private Map<String, Object> map;
    /**
     * Prepay fields for the WeChat request: prepayid, noncestr, timestamp and sign.
     */
    private Map<String, Object> wxmap;
    private IWXAPI api;
    /**
     * Static pointer to the running activity, set in initInjector and cleared in onDestroy or
     * after a confirmed payment.
     */
    private static MyFamilyPayActivity instance;

    public static synchronized MyFamilyPayActivity getInstance() {
        if (instance == null) {
            instance = new MyFamilyPayActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.my_family_pay_layout;
    }

    @Override
    protected void initInjector() {
        // The WeChat API handle must exist before setClick can send a PayReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");//参数是指你应用在微信开放平台上的AppID
        instance = this;
        // getExtras is dereferenced directly, so the launching intent must carry these extras.
        serviceid = getIntent().getExtras().getString("serviceid");
        // The cast expects extra "map" to be a SerializableMap, and the next line dereferences it
        // at once, so the extra must be present.
        smap = (SerializableMap) getIntent().getSerializableExtra("map");
        map = smap.getMap();
        name = getIntent().getExtras().getString("name");
        price = getIntent().getExtras().getString("price");
        did = getIntent().getExtras().getString("did");
        dmid = getIntent().getExtras().getString("dmid");
        tvname.setText(name);
        // For example, price "199" is shown as "199元".
        tvprice.setText(price + "元");
        initToolBar(mToolbar, true);
        // Alipay starts selected, matching the checked box.
        payway = 1;
        cbalipay.setChecked(true);
        i = 0;
        // Values are turned into text with + "", so a missing key becomes the text "null" rather
        // than a null reference.
        orderid = map.get("orderid") + "";
        orderInfo = map.get("alipay_prepay_data") + "";
        // The unchecked cast expects wxpay_prepay_data to be a nested map; wxmap is only
        // dereferenced on the WeChat path.
        wxmap = (Map<String, Object>) map.get("wxpay_prepay_data");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void onDestroy() {
        // Clears the static pointer only if it still refers to this activity, so a newer
        // instance's registration is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The view binding routes clicks from both checkboxes, both method rows and the pay button
     * here.
     */
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.checkBox:
            case R.id.rel_alipay:
                // Tapping either the box or its row checks Alipay and unchecks WeChat, keeping the
                // two choices mutually exclusive.
                cbalipay.setChecked(true, true);
                cnwxpay.setChecked(false, true);
                payway = 1;
                break;
            case R.id.checkwx:
            case R.id.rel_wx:
                cbalipay.setChecked(false, true);
                cnwxpay.setChecked(true, true);
                payway = 2;
                break;
            case R.id.btn_pay:
                if (payway == 1) {
                    // payV2 blocks until the user finishes paying, so it runs off the main thread
                    // and hands its result map to mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MyFamilyPayActivity.this);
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
                    DataCenter.getInstance().setPayint(5);
                    paytime = Utils.getOrderTime();
                    String prepayid = wxmap.get("prepayid") + "";//token.第一步获取的prepayid
                    String noncestr = wxmap.get("noncestr") + "";     //随机字符串，不长于32位。
                    // Parsing as double and then casting to long accepts both "1700000000" and
                    // "1700000000.0", and either one becomes 1700000000.
                    long timestamp = (long) Double.parseDouble(wxmap.get("timestamp") + "");    //支付签名时间戳
                    String sign = wxmap.get("sign") + "";                //签名，
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    req.prepayId = prepayid;//token.第一步获取的prepareid
                    req.nonceStr = noncestr;   //随机字符串，不长于32位
                    req.timeStamp = timestamp + "";
                    req.packageValue = "Sign=WXPay";
                    req.sign = sign;
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    api.sendReq(req);
                }
                break;
        }
    }

    /**
     * A single PayReq is reused across taps, and each WeChat tap overwrites all of its fields
     * before sending.
     */
    PayReq req = new PayReq();


    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY = 2;
    Handler mhander = new Handler();


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and touch views.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the result string is JSON; the timestamp inside its
                        // alipay_trade_app_pay_response object becomes paytime for payauth.
                        Map<String, Object> stringObjectMap = (Map<String, Object>) JSON.parse(resultInfo);
                        Map<String, Object> alipay_trade_app_pay_response = (Map<String, Object>) stringObjectMap.get("alipay_trade_app_pay_response");
                        paytime = alipay_trade_app_pay_response.get("timestamp") + "";
                        payauth();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Posts the paid order to the payauth endpoint: signing fields, the session, payway as
     * paywayid, the doctor ids, the order number and amount from the intent map, and paytime. The
     * local map shadows the field, so the field is reached as this.map.
     */
    public void payauth() {
        Map<String, Object> map = new HashMap<>();
        map.put("appkey", Utils.appKey("question/payauth"));
        map.put("appid", ConstantGloble.APPid);
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("paywayid", payway + "");
        map.put("did", did);
        map.put("dmid", dmid);
        map.put("out_trade_no", this.map.get("orderno") + "");
        map.put("total_fee", this.map.get("orderamount") + "");
        map.put("paytime", paytime);
        RetrofitService.getPayauthData(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any request or parsing error shows a generic network error and leaves the screen
                // open, so the user can tap pay again.
                showNetError();
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Confirmation needs both success "true" and code "200"; code 30011 is reported as
                // a login on another device.
                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                    Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                    // Refreshes the family-doctor screen through its static instance before
                    // closing this one.
                    FamilyDoctorActivity.getInstance().updateViews(true);
                    // Clears the static pointer before finish, so onDestroy finds nothing left to
                    // clear.
                    instance = null;
                    finish();
                    showToast("支付成功");
                } else if (commonResponse.getCode().equals("30011")) {
                    showToast("账号在其他设备登录，请重新登录");
                } else {
                    showToast("支付确认失败");
                }
            }
        });
    }
}
