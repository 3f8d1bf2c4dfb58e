/*
 * Lets the user pick one service package from a grid, choose a payment way and a patient profile,
 * describe the condition, and then post an order request. initInjector reads serviceid, list,
 * name, did and dmid from the launching intent and builds the grid. The grid's selection flags in
 * isClicks are shared with ItemAdapter. setClick checks price, memberid and the description before
 * orderData sends the request, and memberid and the sex and age labels are set only by
 * onActivityResult after GetMemberActivity returns. On success the activity finishes itself and
 * three other screens, stores the description in preferences and refreshes FamilyDoctorActivity.
 */
package com.valtatix.module.pay.familypay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.main.family.FamilyDoctorActivity;
import com.valtatix.module.main.search.SearchDoctorActivity;
import com.valtatix.module.pay.GetMemberActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.widget.TimePopupWindow;
import com.valtatix.widget.materialdesign.CheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

@SuppressWarnings({"deprecation", "serial", "ResultOfMethodCallIgnored"})
public class FamilyPayActivity extends BaseActivity {

    Toolbar mToolbar;
    CheckBox cbalipay;
    CheckBox cnwxpay;
    TextView tvname;
    TextView tvprice;
    TextView host_name;
    TextView tv_time;
    TextView truename;
    TextView sex;
    TextView age;
    EditText etcontent;
    LinearLayout linearLayout;
    RecyclerView recyclerView;

    // Returns the activity stored by initInjector, or an object built with new when instance is
    // null.
    public static FamilyPayActivity getInstance() {
        if (instance == null) {
            instance = new FamilyPayActivity();
        }
        return instance;
    }

    // Set in initInjector and cleared in onDestroy only while it still points at the activity
    // being destroyed, so an older activity finishing does not clear a newer one.
    public static FamilyPayActivity instance;

    private IWXAPI api;
    // Holds one flag per entry of itemlist. The same list object is given to ItemAdapter, so flags
    // changed here decide each row's highlight the next time rows are drawn.
    private List<Boolean> isClicks = new ArrayList<>();
    ItemAdapter adapter;
    // Hold the selected item's price and formatted code. price stays null until the first tap and
    // becomes empty when the selection is cleared; the pay button rejects both.
    String price, code;
    String did, dmid;
    String name;
    String serviceid;
    List<Map<String, Object>> itemlist = new ArrayList<>();
    TimePopupWindow popupWindow;
    // Sent as paywayid: 1 when the cbalipay box is checked, 2 for cnwxpay.
    int payway = 0;
    // Stays empty until GetMemberActivity returns a member, and the pay button refuses to continue
    // while it is empty.
    String memberid = "";
    String alldate;
    String date;
    String datetype;
    String orderInfo;
    String orderid;
    String paytime;
    SerializableMap smap;
    private Map<String, Object> map;
    private Map<String, Object> wxmap;
    int weeketime;
    int weekstime;
    int worketime;
    int workstime;
    ArrayList<String> worklist = new ArrayList<>();
    ArrayList<String> weeklist = new ArrayList<>();
    int i = 0;
    PayReq req = new PayReq();

    @SuppressWarnings("unchecked")
    @Override
    protected void initInjector() {
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        instance = this;
        // Assumes the intent carries extras; "list" must be a list of maps that have price and
        // code entries.
        serviceid = getIntent().getExtras().getString("serviceid");
        itemlist = (List<Map<String, Object>>) getIntent().getExtras().getSerializable("list");
        // Adds one false flag per item so flag positions match adapter positions.
        for (int i = 0; i < itemlist.size(); i++) {
            isClicks.add(false);
        }
        adapter = new ItemAdapter(this, isClicks);
        adapter.updateItems(itemlist);
        RecyclerViewHelper.initRecyclerViewG(this, recyclerView, false, adapter, 3);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps at most one item selected. Tapping the selected item clears it and empties
                // price and code. Tapping another clears every flag first, e.g. [true,false,false]
                // and a tap on position 2 gives [false,false,true] with price taken from item 2.
                if (isClicks.get(position)) {
                    isClicks.set(position, false);
                    price = "";
                    code = "";
                } else {
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // Concatenation turns a missing price into the text "null" rather than an
                    // empty string.
                    price = itemlist.get(position).get("price") + "";
                    code = BaseActivity.formatId(itemlist.get(position).get("code") + "");
                }
                // Refreshes every row because both the old and the new selection may change.
                adapter.notifyDataSetChanged();
                tvprice.setText(price == null || price.isEmpty() ? "" : price + "元");
            }
        });

        name = getIntent().getExtras().getString("name");
        did = getIntent().getExtras().getString("did");
        dmid = getIntent().getExtras().getString("dmid");
        tvname.setText(name);
        // price is still null here, so the label starts empty until an item is tapped.
        tvprice.setText(price == null || price.isEmpty() ? "" : price + "元");
        initToolBar(mToolbar, true);
        // Starts with payway 1 and its box checked, matching the state that setClick sets for
        // R.id.checkBox.
        payway = 1;
        cbalipay.setChecked(true);
        this.i = 0;
        payway = 1;
        cbalipay.setChecked(true);
    }

    // Shared click handler for the views wired in FamilyPayActivity_ViewBinding. rel_show_time is
    // also routed here but has no case, so it falls to default.
    public void setClick(View v) {
        switch (v.getId()) {
            // The two boxes act as a radio pair: checking one unchecks the other and sets payway
            // to match.
            case R.id.checkBox:
                cbalipay.setChecked(true);
                cnwxpay.setChecked(false);
                payway = 1;
                break;
            case R.id.checkwx:
                cbalipay.setChecked(false);
                cnwxpay.setChecked(true);
                payway = 2;
                break;
            case R.id.btn_pay:
                // Checks run in order: package, then member, then description. The first failure
                // shows a toast and stops, and orderData runs only when all three pass.
                if (price == null || price.isEmpty()) {
                    showToast("请选择服务项目");
                    break;
                }
                if (memberid.equals("")) {
                    showToast("请选择患者档案");
                    break;
                }
                if (etcontent.getText().toString().trim().isEmpty()) {
                    showToast("请描述病情");
                    break;
                } else {
                    orderData();
                }
                break;
            case R.id.tomember:
                // Request code 101 is the one onActivityResult matches.
                startActivityForResult(new Intent(this, GetMemberActivity.class), 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 101 is used; a cancelled pick (RESULT_CANCELED, 0) leaves
        // memberid and the labels unchanged.
        if (requestCode == 101 && resultCode == 1) {
            memberid = data.getStringExtra("memberid");
            // Expects a SerializableMap extra named "map" with truename, sex and birthday entries.
            SerializableMap serializableMap = (SerializableMap) data.getSerializableExtra("map");
            Map<String, Object> map = serializableMap.getMap();
            linearLayout.setVisibility(View.VISIBLE);
            truename.setText(map.get("truename") + "");
            // A sex value of "1" selects the first label; any other value, including "null" from a
            // missing entry, selects the second.
            String s = formatId(map.get("sex") + "");
            if (s.equals("1")) {
                sex.setText("男");
            } else {
                sex.setText("女");
            }
            age.setText(Utils.getAgeFromBirthTime(map.get("birthday") + "") + "岁");
        }
    }

    protected void orderData() {
        try {
            Map<String, Object> map0 = new HashMap<>();
            // appkey is derived from the "question/post" path. The session fields identify the
            // logged-in member.
            map0.put("appkey", Utils.appKey("question/post"));
            map0.put("appid", ConstantGloble.APPid);
            map0.put("apptime", DataCenter.getInstance().getTimeMillis());
            map0.put("session_mid", UserInstance.session_mid);
            map0.put("session_mtoken", UserInstance.session_mtoken);
            map0.put("package", code);
            // qamount and tamount both carry the same selected price.
            map0.put("qamount", price);
            map0.put("tamount", price);
            map0.put("did", did);
            map0.put("haid", memberid);
            map0.put("typeid", "1");
            map0.put("paywayid", payway + "");
            map0.put("wayid", "0");
            map0.put("dmid", dmid);
            map0.put("serviceid", serviceid);
            map0.put("srcfrom", "android");
            // Keeps the uuid key present, sending an empty string when no uuid is stored.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                map0.put("uuid", DataCenter.getInstance().getUuid());
            } else {
                map0.put("uuid", "");
            }
            // The package lookup is the only call here that throws the caught
            // NameNotFoundException; if it throws, no request is sent.
            map0.put("appver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            // Appends the sex and age labels to the description, e.g. "cough", a sex label S and
            // age "30岁" give "cough(S,30岁)".
            map0.put("content", etcontent.getText().toString().trim() + "(" + sex.getText() + "," + age.getText().toString() + ")");
            // Loading is shown when the request is subscribed and hidden in onCompleted; onError
            // shows the network error screen instead.
            RetrofitService.getPayPostData(map0).doOnSubscribe(new Action0() {
                @Override
                public void call() {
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
                public void onNext(CommonResponse commonResponse) {
                    if (commonResponse.getSuccess().equals("true")) {
                        // Finishes this screen and the three earlier ones through their static
                        // getInstance methods.
                        finish();
                        DoctorListActivity.getInstance().finish();
                        SearchDoctorActivity.getInstance().finish();
                        DoctorDetailsAvtivity.getInstance().finish();
                        // Stores the same content string under key "conten" in the private
                        // "content" preferences file; commit writes it synchronously.
                        SharedPreferences nigntSet = getSharedPreferences("content", MODE_PRIVATE);
                        SharedPreferences.Editor editor = nigntSet.edit();
                        editor.putString("conten", "" + etcontent.getText().toString().trim() + "(" + sex.getText() + "," + age.getText().toString() + ")");
                        editor.commit();
                        FamilyDoctorActivity.getInstance().updateViews(true);
                        showToast("申请成功");
                    } else {
                        // Code "30011" adds an extra toast first, and the server's message is
                        // shown in every failure case.
                        if (commonResponse.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                        showToast(commonResponse.getMessage());
                    }
                }
            });
        } catch (
                PackageManager.NameNotFoundException e)

        {
            // Only prints the trace, so the user sees no message when the lookup fails.
            e.printStackTrace();
        }

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.family_pay_layout;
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
        // Clears the static reference only if no newer activity has replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
