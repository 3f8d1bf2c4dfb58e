/*
 * Takes payment for a consultation by Alipay or WeChat Pay, reports it to the server, then opens
 * the chat with the doctor. With flag "1" or "2" the order map arrives in the intent. With "3" the
 * user picks a patient record and writes a description, and orderData creates the order and fills
 * the same fields from its response. Alipay's payV2 runs on a worker thread and returns through
 * mHandler, which sets paytime and calls payauth. payauth's reward call (flag "1") just closes the
 * screen; its question call connects the chat client if needed and hands off to openChat.
 */
package com.valtatix.module.pay.imagetext;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.valtatix.module.questionstep.QuestionStepOneActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.widget.materialdesign.CheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.functions.Action0;

public class ImageTextActivity extends BaseActivity {
    /**
     * Payment time sent to payauth. It comes from the Alipay response timestamp on success, and
     * from Utils.getOrderTime() on Alipay failure or when a WeChat request is sent.
     */
    private String paytime;
    /**
     * Path selector read from the intent: "1" and "2" bring a ready order, "3" builds one here. It
     * also picks payauth's endpoint and decides whether openChat finishes QuestionStepOneActivity.
     */
    private String flag = "";
    private String did;
    private String serviceid;
    private String dmid;
    /**
     * Selected method: 1 is Alipay, 2 is WeChat. It is 0 only until initInjector sets 1, and
     * payauth sends its value as paywayid.
     */
    int payway = 0;
    SerializableMap smap;
    private String orderInfo;
    /**
     * Order data, taken from the intent for flags "1" and "2" and replaced by the order response
     * in orderData. payauth reads orderno and orderamount from it.
     */
    private Map<String, Object> map;
    /**
     * Order id attached as orderno to each chat message and stored in DataCenter by openChat.
     */
    private String orderid;
    private IWXAPI api;
    /**
     * One request object reused for every WeChat payment; each attempt overwrites all of its
     * fields before sending.
     */
    PayReq req = new PayReq();
    /**
     * Set to the live activity in initInjector and cleared in onDestroy.
     */
    private static ImageTextActivity instance;
    private String name;
    private String price;
    private String title;
    /**
     * An empty string means no patient record is chosen yet. The pay button refuses flag "3"
     * orders until onActivityResult fills it.
     */
    String memberid = "";
    String membersex = "";
    String memberage = "";
    /**
     * Chat user id of the doctor. openChat sets it before any image is sent, because
     * sendImageMessage reads this field instead of taking a parameter.
     */
    String rongid = "";
    @BindView(R.id.truename)
    TextView truename;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvprice)
    TextView tvprice;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.checkBox)
    CheckBox cbalipay;
    @BindView(R.id.checkwx)
    CheckBox cnwxpay;
    @BindView(R.id.et_content)
    EditText etcontent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    Handler mhander = new Handler();

    @BindView(R.id.ll_mine)
    LinearLayout linearLayout;

    public static synchronized ImageTextActivity getInstance() {
        if (instance == null) {
            instance = new ImageTextActivity();
        }
        return instance;
    }

    @Override
    protected void initInjector() {
        // Registered first so getInstance returns this screen while it is open.
        instance = this;
        UserInstance.readData(this);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");//注册到微信
        // The flag extra must be present: if it is missing, flag is null and the equals calls
        // below throw.
        flag = getIntent().getExtras().getString("flag");
        did = getIntent().getExtras().getString("did");
        serviceid = getIntent().getExtras().getString("serviceid");
        dmid = getIntent().getExtras().getString("dmid");
        if (flag.equals("1")) {
            // For flags "1" and "2" the serialized map extra holds the created order. The order
            // id, the Alipay order string and the WeChat prepay map are copied out. The
            // description box and patient panel are hidden because the order already exists.
            smap = (SerializableMap) getIntent().getSerializableExtra("map");
            map = smap.getMap();
            orderid = map.get("orderid") + "";
            orderInfo = map.get("alipay_prepay_data") + "";
            wxmap = (Map<String, Object>) map.get("wxpay_prepay_data");
            etcontent.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else if (flag.equals("2")) {
            // Flag "2" also brings the patient record id and the text later sent as the first chat
            // message.
            memberid = getIntent().getExtras().getString("memberid");
            content = getIntent().getExtras().getString("content");
            smap = (SerializableMap) getIntent().getSerializableExtra("map");
            map = smap.getMap();
            orderid = map.get("orderid") + "";
            orderInfo = map.get("alipay_prepay_data") + "";
            wxmap = (Map<String, Object>) map.get("wxpay_prepay_data");
            etcontent.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else if (flag.equals("3")) {
            // Flag "3" shows the description box and patient panel so the user can fill in the
            // order here.
            etcontent.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // Name, price and title are read for every flag. Price is also sent as tamount when
        // orderData creates an order.
        name = getIntent().getExtras().getString("name");
        price = getIntent().getExtras().getString("price");
        title = getIntent().getExtras().getString("title");
        tvname.setText(name);
        // Price is shown with the 元 unit, e.g. "30" becomes "30元".
        tvprice.setText(price + "元");

        initToolBar(mToolbar, true);
        // Alipay is the default method until the user taps the WeChat row or box.
        payway = 1;
        cbalipay.setChecked(true);
    }

    @Override
    protected void initViews() {

        tvtitle.setText(title);
        tv.setText(title);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected int attachLayoutRes() {

        return R.layout.image_text_layout;
    }

    /**
     * One handler for all pay-screen taps, dispatched by view id.
     */
    @OnClick({R.id.rel_alipay, R.id.checkBox, R.id.rel_wx, R.id.checkwx, R.id.btn_pay, R.id.tomember})
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Flags "1" and "2" already have an order, so the button goes straight to payment.
                // Flag "3" first validates the form and creates the order.
                if (flag.equals("1") || flag.equals("2")) {
                    if (payway == 1) {
                        // payV2 blocks while the Alipay screen is shown, so it runs on its own
                        // thread. Its result map is posted to mHandler under SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ImageTextActivity.this);
                                //调用2.0接口的api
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
                        // Sets DataCenter's payint to 1 before the WeChat request. mHandler only
                        // handles Alipay results, so the WeChat outcome does not come back through
                        // this class.
                        DataCenter.getInstance().setPayint(1);
                        paytime = Utils.getOrderTime();
                        // The prepay map's prepayid goes into the local named appid and on to
                        // req.prepayId. Its noncestr goes through partnerId into req.nonceStr.
                        String appid = "" + wxmap.get("prepayid");
                        String partnerId = "" + wxmap.get("noncestr");
                        // The timestamp may arrive as a decimal number string, so it is parsed as
                        // a double and truncated, e.g. "12345.0" becomes 12345.
                        long timeStamp = (long) Double.parseDouble("" + wxmap.get("timestamp"));
                        Log.d("priter", "" + timeStamp);
                        String sign = "" + wxmap.get("sign");
                        req.appId = "YOUR_WX_APP_ID";//微信开放平台唯一标识
                        req.partnerId = "YOUR_WX_PARTNER_ID";//微信支付商家号
                        req.prepayId = appid;//随机生成 提交订单成功后返回
                        req.nonceStr = partnerId;//随机数
                        req.timeStamp = timeStamp + "";//时间戳，这里开发一般也是服务器直接返回
                        req.packageValue = "Sign=WXPay";//固定值
                        req.sign = sign;
                        api.registerApp("YOUR_WX_APP_ID");//注册到微信
                        api.sendReq(req);
                    }
                } else {
                    // Any flag other than "1" or "2" lands here: a patient record must first be
                    // chosen through the tomember row.
                    if (memberid.equals("")) {
                        showToast("请选择患者档案");
                        return;
                    }

                    // The description is required only while the box is visible, which
                    // initInjector makes true for flag "3".
                    if (etcontent.getVisibility() == View.VISIBLE) {
                        if (etcontent.getText().toString().trim().isEmpty()) {
                            showToast("请输入病情描述");
                            return;
                        }
                    }
                    // The chat text is the description with the patient's sex and age appended,
                    // e.g. "cough", "男", "30岁" gives "cough(男,30岁)". orderData sends the order
                    // only the bare description.
                    content = etcontent.getText().toString().trim() + "(" + membersex + "," + memberage + ")";

                    //下单图文支付【正式】
                    orderData();
                }
                break;
            // Each box and its surrounding row behave alike: the chosen method is checked, the
            // other is unchecked, and payway follows (1 Alipay, 2 WeChat).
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
            case R.id.tomember:
                Intent intent = new Intent(this, GetMemberActivity.class);
                // Request code 102 is matched in onActivityResult to read the chosen patient
                // record.
                startActivityForResult(intent, 102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the record picker counts; any other result leaves the current
        // choice as it was.
        if (requestCode == 102 && resultCode == 1) {
            memberid = data.getStringExtra("memberid");
            // The picked record's fields come in a serialized map extra. The panel is shown so the
            // choice is visible even where initInjector hid it.
            Map<String, Object> map = ((SerializableMap) data.getSerializableExtra("map")).getMap();
            linearLayout.setVisibility(View.VISIBLE);
            truename.setText(map.get("truename") + "");
            // Age text is the computed age plus 岁, e.g. 30 becomes "30岁". It feeds both the age
            // view and the chat text.
            memberage = Utils.getAgeFromBirthTime(map.get("birthday") + "") + "岁";
            // A sex id of "1" is shown as 男; any other value, including a missing one, is shown as
            // 女.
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

    /**
     * Tells the server a payment was made for the current order, and both Alipay outcomes call it.
     * The appkey is built from reward/payauth for flag "1" and from question/payauth otherwise.
     */
    public void payauth() {


        Map<String, Object> map = new HashMap<String, Object>();
        if (flag.equals("1")) {
            map.put("appkey", Utils.appKey("reward/payauth"));
        } else {
            map.put("appkey", Utils.appKey("question/payauth"));
        }
        map.put("appid", ConstantGloble.APPid);
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("paywayid", payway + "");//支付方式（1:支付宝、2:微信）

        map.put("did", did);//从医生id
        map.put("dmid", dmid);// 医生与用户的匹配id
        // The order number and amount come from the order map: the intent's for flags "1" and "2",
        // the order response's for "3".
        map.put("out_trade_no", this.map.get("orderno") + "");//订单号
        map.put("total_fee", this.map.get("orderamount") + "");//订单金额
        map.put("paytime", paytime);//支付交易时间

        if (flag.equals("1")) {
            RetrofitService.rewardPayauth(map)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetError();
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {

                            // The reward path needs both success "true" and code "200" before
                            // closing the screen. Code "30011" means the account logged in
                            // elsewhere, and other failures show nothing.
                            if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                                Map<String, Object> resultMap = (Map<String, Object>) commonResponse.getData();

                                ImageTextActivity.this.finish();
                                showToast("支付成功");
                            } else if (commonResponse.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }
                    });
        } else {
            RetrofitService.getPayauthData(map)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetError();
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {
                            // The question path checks only the success flag. A disconnected chat
                            // client connects with the stored token first, and openChat then runs
                            // from onSuccess. Any other connection status goes straight to
                            // openChat.
                            if (commonResponse.getSuccess().equals("true")) {
                                final Map<String, Object> loginData = (Map<String, Object>) commonResponse.getData();

                                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                                    RongIM.connect(UserInstance.imtoken, new RongIMClient.ConnectCallback() {
                                        @Override
                                        public void onTokenIncorrect() {
                                            showToast("账号在其他设备登录，请重新登录");
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            openChat(loginData);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            showToast("聊天连接失败，请重试");
                                        }
                                    });
                                } else {
                                    openChat(loginData);
                                }
                            } else if (commonResponse.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }
                    });
        }

    }

    /**
     * Sends the question and its photos to the doctor named in loginData, opens that chat and closes
     * this screen, and the question's first step when it came from there.
     */
    private void openChat(Map<String, Object> loginData) {
        // rongid is set first because sendImageMessage addresses images to it.
        rongid = loginData.get("username") + "";
        // Sends the text first, then each stored image, all tagged with the same order id.
        sendMessage(loginData.get("username") + "", orderid);

        if (DataCenter.getInstance().getFiles() != null && DataCenter.getInstance().getFiles().size() > 0) {
            for (int i = 0; i < DataCenter.getInstance().getFiles().size(); i++) {
                sendImageMessage("file://" + DataCenter.getInstance().getFiles().get(i).getAbsolutePath());
            }
        }

        // Stores the order number in DataCenter before the chat screen opens.
        DataCenter.getInstance().setOrderno(orderid);
        RongIM.getInstance().startPrivateChat(ImageTextActivity.this, loginData.get("username") + "", loginData.get("truename") + "");

        ImageTextActivity.this.finish();
        // Flag "2" came from the question's first step, so that screen is also closed when it
        // still exists.
        if (flag.equals("2") && QuestionStepOneActivity.getInstance() != null) {
            QuestionStepOneActivity.getInstance().finish();
        }
    }

    /**
     * Sends the content field as a private text message to rcId with the JSON extra {"orderno":
     * orderno}. content must already be set: initInjector sets it for flag "2" and setClick for
     * flag "3".
     */
    private void sendMessage(String rcId, String orderno) {
        //为图文咨询专用
        TextMessage message = TextMessage.obtain(content);
        Map<String, Object> map = new HashMap<>();
        map.put("orderno", orderno);
        message.setExtra(new Gson().toJson(map));
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(rcId, Conversation.ConversationType.PRIVATE, message);
        RongIM.getInstance().sendMessage(myMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Sends one image to rongid, passing the same URI for both URIs ImageMessage.obtain takes,
     * with the same orderno extra as the text message.
     */
    private void sendImageMessage(String imgUri) {
        ImageMessage message = ImageMessage.obtain(Uri.parse(imgUri), Uri.parse(imgUri), false);
        Map<String, Object> map = new HashMap<>();
        map.put("orderno", orderid);
        message.setExtra(new Gson().toJson(map));

        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(rongid, Conversation.ConversationType.PRIVATE, message);
        RongIM.getInstance().sendImageMessage(myMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }
        });
    }

    /**
     * Text of the first chat message: taken from the intent for flag "2", built in setClick for
     * flag "3".
     */
    private String content;
    /**
     * WeChat prepay data; prepayid, noncestr, timestamp and sign are read from it when paying.
     */
    private Map<String, Object> wxmap;

    /**
     * Creates the consultation order for flag "3". On success it stores the order map and prepay
     * data, then starts payment with the selected method, as setClick does for ready orders.
     */
    protected void orderData() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("appkey", Utils.appKey("question/post"));
            map.put("appid", ConstantGloble.APPid);
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
            map.put("tamount", price);   //费用
            map.put("apptime", DataCenter.getInstance().getTimeMillis());            //请求时间
            map.put("haid", memberid);// 患者档案ID
            map.put("did", did);//从医生ID
            map.put("typeid", "1");// 1=图文,2=电话
            map.put("wayid", "2");//聊天为2,电话为1
            map.put("dmid", dmid);// 医生与用户的匹配id
            map.put("serviceid", serviceid);// 服务id
            map.put("srcfrom", "android");

            // The coupon id from DataCenter is sent when set; null and empty both send an empty
            // uuid.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                map.put("uuid", DataCenter.getInstance().getUuid());//对应的优惠券ID
            } else {
                map.put("uuid", "");//对应的优惠券ID
            }

            // If the app's own package info cannot be read, the catch below only logs and the
            // order request is never sent.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            map.put("appver", pInfo.versionName + "");

            map.put("content", etcontent.getText().toString().trim());
            RetrofitService.getPayPostData(map)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ImageTextActivity.this.showLoading();
                        }
                    })
                    .subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {
                            ImageTextActivity.this.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNetError();
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {
                            if (commonResponse.getSuccess().equals("true")) {
                                // The response data replaces the order map, so payauth later reads
                                // orderno and orderamount from the server's order.
                                ImageTextActivity.this.map = (Map<String, Object>) commonResponse.getData();
                                orderid = ImageTextActivity.this.map.get("orderid") + "";
                                orderInfo = ImageTextActivity.this.map.get("alipay_prepay_data") + "";

                                wxmap = (Map<String, Object>) ImageTextActivity.this.map.get("wxpay_prepay_data");
                                if (payway == 1) {
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(ImageTextActivity.this);
                                            //调用2.0接口的api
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
                                    DataCenter.getInstance().setPayint(1);
                                    paytime = Utils.getOrderTime();
                                    String appid = "" + wxmap.get("prepayid");
                                    String partnerId = "" + wxmap.get("noncestr");
                                    long timeStamp = (long) Double.parseDouble("" + wxmap.get("timestamp"));
                                    String sign = "" + wxmap.get("sign");
                                    req.appId = "YOUR_WX_APP_ID";//微信开放平台唯一标识
                                    req.partnerId = "YOUR_WX_PARTNER_ID";//微信支付商家号
                                    req.prepayId = appid;//随机生成 提交订单成功后返回
                                    req.nonceStr = partnerId;//随机数
                                    req.timeStamp = timeStamp + "";//时间戳，这里开发一般也是服务器直接返回
                                    req.packageValue = "Sign=WXPay";//固定值
                                    req.sign = sign;
                                    api.registerApp("YOUR_WX_APP_ID");//注册到微信
                                    api.sendReq(req);
                                }
                            } else {
                                // On failure the server's message is shown and no payment starts.
                                showToast(commonResponse.getMessage());
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * What code that marks Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // On status "9000", paytime is the timestamp inside the
                    // alipay_trade_app_pay_response object of the result JSON; any other status
                    // uses the local order time. payauth runs in both cases, so the server hears
                    // of every finished Alipay attempt.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Map<String, Object> jsonObject = (Map<String, Object>) JSON.parse(resultInfo);
                        Map<String, Object> contentobj = (Map<String, Object>) jsonObject.get("alipay_trade_app_pay_response");
                        paytime = "" + contentobj.get("timestamp");
                        payauth();
                        showToast("支付成功");
                    } else {
                        paytime = Utils.getOrderTime();
                        payauth();
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if it still points here, so a newer screen registered
        // by initInjector is not cut off.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
