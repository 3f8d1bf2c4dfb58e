/*
 * Shows one doctor's profile and the paid consultation services that doctor offers. The presenter
 * is created in initInjector from the "id" extra and fetches the details. loadData then fills the
 * header, the avatar, the tag, review and history lists and the service list. Tapping a service
 * row updates the shared fields price, serviceid and index, and the pay button passes index to
 * openPayScreen, which starts one of five pay screens by position. The follow button sends the
 * current flag through memberrecordOp and redraws itself from the flag the server returns. The
 * click handlers read fields that only loadData fills.
 */
package com.valtatix.module.doctor.details;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.DoctorTagAdapter;
import com.valtatix.module.adapter.HistoryConsultAdapter;
import com.valtatix.module.adapter.PaywayAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.kindly.KindlyActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.pay.facepay.FacePayActivity;
import com.valtatix.module.pay.familypay.FamilyPayActivity;
import com.valtatix.module.pay.imagetext.ImageTextActivity;
import com.valtatix.module.pay.phone.PhonePayActivity;
import com.valtatix.module.pay.video.VideoPayActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.widget.recyclerpage.HorizontalPageLayoutManager;
import com.valtatix.widget.recyclerpage.PagingItemDecoration;
import com.valtatix.widget.recyclerpage.PagingScrollHelper;
import com.timqi.collapsibletextview.CollapsibleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * Acts as the details view for its presenter and registers itself in a static field while it is
 * alive.
 */
public class DoctorDetailsAvtivity extends BaseActivity<IBasePresenter> implements IDetailsView, PagingScrollHelper.onPageChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_amount_pay)
    TextView tvcontent;
    @BindView(R.id.recycler_tab)
    RecyclerView tagrecycler;
    @BindView(R.id.recycler_payway)
    RecyclerView recycler_payway;
    @BindView(R.id.recycler_review)
    RecyclerView recyclerlist;
    @BindView(R.id.recycler_history)
    RecyclerView historyrecycler;
    @BindView(R.id.tv_ygs)
    CollapsibleTextView tvinfo;
    @BindView(R.id.tv_doctor_name)
    TextView tvname;
    @BindView(R.id.tv_hosname)
    TextView tvhospname;
    @BindView(R.id.img_header_icon)
    CircleImageView circleImageView;
    @BindView(R.id.tv_keshi)
    TextView tvkeshi;
    @BindView(R.id.tv_posname)
    TextView tvtype;
    @BindView(R.id.tv_like_number)
    TextView tvlikenum;
    @BindView(R.id.btn_attention)
    Button btn_attention;
    @BindView(R.id.tv_amount_pay)
    TextView tvprice;
    @BindView(R.id.btn_pay)
    Button btn_pay;

    DoctorTagAdapter adapter;
    HistoryConsultAdapter hostoryAdapter;
    ReviewAdapter reviewAdapter;
    PaywayAdapter paywayAdapter;

    /**
     * Holds the activity registered by initInjector. onDestroy clears it only when it still points
     * at the activity being destroyed.
     */
    private static DoctorDetailsAvtivity instance;

    /**
     * Returns the registered activity. When none is registered, it builds one with the plain
     * constructor and stores it, so the call never returns null.
     */
    public static synchronized DoctorDetailsAvtivity getInstance() {
        if (null == instance) {
            instance = new DoctorDetailsAvtivity();
        }
        return instance;
    }


    /**
     * Filled by loadData from the response map through "" + value, so a missing key becomes the
     * text "null" rather than a null reference.
     */
    String doctor_follow, did, dmid, tocken, rongid, rongname, face, keshi, hospname;
    /**
     * Data object of the last successful detail response.
     */
    Map<String, Object> map;
    private List<Boolean> isClicks = new ArrayList<>();
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    PagingItemDecoration pagingItemDecoration;
    /**
     * Attached to the service list in loadData.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Price text and formatted typeid of the selected service. They start from row 0 in loadData
     * and follow each accepted row tap.
     */
    String price, serviceid;
    /**
     * One map per service row, replaced by the server's "price" list in loadData. Rows carry name,
     * price, typeid and isopen, and the rows opened through openPayScreen also carry schedule keys
     * (positions 1 to 3) or a package list (position 4).
     */
    List<Map<String, Object>> paylist = new ArrayList<>();
    List<Map<String, Object>> reviewlist = new ArrayList<>();
    List<Map<String, Object>> hostorylist = new ArrayList<>();
    /**
     * Position of the selected pay option. It is set by the pay-way click listener, and btn_pay
     * dispatches on it through openPayScreen.
     */
    int index = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_details;
    }

    @Override
    protected void initInjector() {
        // Stored before anything else, so getInstance hands back this activity until it is destroyed.
        instance = this;
        initToolBar(toolbar, true);
        // Resets the selection so the pay button targets the first service until another row is
        // chosen.
        index = 0;
        // The doctor id comes from the "id" extra, so the starting intent must carry extras. A
        // missing value becomes the text "null" before formatId sees it.
        mPresenter = new DoctorDetailsPresenter(this, Utils.formatId(getIntent().getExtras().getString("id") + ""));
        adapter = new DoctorTagAdapter(this);
        hostoryAdapter = new HistoryConsultAdapter(this);
        // The history and review lists are vertical, with nested scrolling turned off so they move
        // with the enclosing page instead of scrolling on their own. The tag list is horizontal.
        RecyclerViewHelper.initRecyclerViewV(this, historyrecycler, true, hostoryAdapter);
        historyrecycler.setNestedScrollingEnabled(false);
        reviewAdapter = new ReviewAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerlist, true, reviewAdapter);
        recyclerlist.setNestedScrollingEnabled(false);
        RecyclerViewHelper.initRecyclerViewH(this, tagrecycler, false, adapter);
    }

    @Override
    protected void initViews() {


        hostoryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });


    }

    @Override
    protected void updateViews(boolean isRefreshing) {
        // The presenter was built with this activity as its view. loadData is the view callback
        // that receives the response.
        mPresenter.getData(isRefreshing);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {

        // Both the success flag and code 200 are required. hideLoading is called only in this
        // branch.
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
            hideLoading();
            map = ((Map<String, Object>) commonResponse.getData());
            // Caches the doctor and chat fields that setcliks, orderData and openPayScreen later
            // put into intents.
            tocken = "" + map.get("imtoken");
            rongid = "" + map.get("username");
            rongname = "" + map.get("truename");
            hospname = "" + map.get("hospname");
            keshi = "" + map.get("departname");
            // "1" shows the followed drawable and "0" the unfollowed one. Any other value leaves
            // the button background unchanged.
            doctor_follow = Utils.formatId("" + map.get("doctor_follow"));
            face = "" + map.get("face");
            did = "" + map.get("id");
            dmid = "" + map.get("mid");
            if (doctor_follow.equals("1")) {
                btn_attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_w));
            } else if (doctor_follow.equals("0"))
                btn_attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.docsc));
            // Loads the avatar from the face URL with the display options from getnroptions.
            ImageLoader.getInstance().displayImage(face, circleImageView, getnroptions());
            tvname.setText(rongname);
            tvtype.setText("" + map.get("posname"));
            tvhospname.setText(hospname);
            tvkeshi.setText(keshi);
            tvlikenum.setText("" + map.get("gcmtnum"));

            // Prefixes the intro with the label "简介：" ("Introduction:") and starts it collapsed.
            tvinfo.setFullString("简介：" + map.get("intro"));
            tvinfo.setExpanded(false);
            // These are unchecked casts, so the server must send "tag" as a list of strings and
            // "price", "review" and "history" as lists of maps.
            List<String> list = ((List<String>) map.get("tag"));
            adapter.updateItems(list);
            paylist = ((List<Map<String, Object>>) map.get("price"));
            reviewlist = ((List<Map<String, Object>>) map.get("review"));
            hostorylist = ((List<Map<String, Object>>) map.get("history"));
            // The defaults come from row 0 to match index 0, so the price list needs at least one
            // row or get(0) throws IndexOutOfBoundsException.
            price = paylist.get(0).get("price") + "";
            serviceid = Utils.formatId(paylist.get(0).get("typeid") + "");
            setText(0);
            // A new adapter is built on every successful load, replacing the earlier one and its
            // click listener.
            paywayAdapter = new PaywayAdapter(this);
            RecyclerViewHelper.initRecyclerViewV(this, recycler_payway, true, paywayAdapter);
            recycler_payway.setNestedScrollingEnabled(false);
            paywayAdapter.updateItems(paylist);
            scrollHelper.setUpRecycleView(recycler_payway);
            // Empty or missing review and history lists skip the update, so the adapters keep what
            // they showed before.
            if (reviewlist != null && reviewlist.size() > 0) {
                reviewAdapter.updateItems(reviewlist);
            }
            if (hostorylist != null && hostorylist.size() > 0) {
                hostoryAdapter.updateItems(hostorylist);
            }

            paywayAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Services marked as not open cannot be selected
                    if (formatId(paylist.get(position).get("isopen") + "").equals("0")) {
                        return;
                    }
                    // Highlights the chosen row, then redraws the whole list so the earlier
                    // highlight is cleared.
                    paywayAdapter.setSelectItem(position);
                    paywayAdapter.notifyDataSetChanged();
                    // Price, serviceid and index change together so the label, the price and the
                    // pay screen all refer to the same row. For example, tapping open row 2 sets
                    // index to 2, and btn_pay then starts VideoPayActivity with row 2's schedule.
                    price = paylist.get(position).get("price") + "";
                    serviceid = Utils.formatId(paylist.get(position).get("typeid") + "");
                    index = position;
                    setText(index);
                }
            });

        } else if (commonResponse.getCode().equals("30011"))
            showToast("账号在其他设备登录，请重新登录");
    }

    /**
     * Shows the name and price of the given row, appending "元" to the price (price "50" displays
     * as "50元"). Row 4 labels the button "去申请" (apply) and every other row "去支付" (pay), which
     * matches row 4 opening FamilyPayActivity.
     */
    private void setText(int index) {
        tvcontent.setText("" + paylist.get(index).get("name"));
        tvprice.setText(paylist.get(index).get("price") + "元");
        if (index == 4) {
            btn_pay.setText("去申请");
        } else
            btn_pay.setText("去支付");
    }

    @Override
    public void onPageChange(int index) {

    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer activity registered if it has already replaced this one in the
        // static field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id. Ids not listed fall to default and do nothing.
     */
    public void setcliks(View v) {

        switch (v.getId()) {

            case R.id.send_kindly:
                // Passes the cached doctor fields plus a fixed typeid of "1".
                Intent intent = new Intent(this, KindlyActivity.class);
                intent.putExtra("did", did);
                intent.putExtra("dmid", dmid);
                intent.putExtra("rongname", rongname);
                intent.putExtra("hospname", hospname);
                intent.putExtra("keshi", keshi);
                intent.putExtra("face", face);
                intent.putExtra("typeid", "1");
                startActivity(intent);
                break;
            case R.id.btn_attention:
                // Sends the current follow flag as iscancel. The button is redrawn from the flag
                // in the reply rather than toggled locally.
                memberrecordOp("follow", did, doctor_follow);
                break;
            case R.id.btn_pay:
                openPayScreen(index);
                break;
            default:
                break;
        }


    }

    /**
     * Posts an order for the selected service, showing loading while subscribed. On success it
     * opens the pay screen for index, passing the returned data wrapped in a SerializableMap. The
     * typeid "1" and wayid "2" values are fixed.
     */
    protected void orderData(final int index) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("appkey", Utils.appKey("question/post"));
            map.put("appid", ConstantGloble.APPid);
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
            map.put("tamount", price);
            map.put("did", did);
            map.put("typeid", "1");
            map.put("wayid", "2");
            map.put("dmid", dmid);
            map.put("serviceid", serviceid);
            map.put("srcfrom", "android");
            // The uuid key is always present and is the empty string when DataCenter has none.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals(""))
                map.put("uuid", DataCenter.getInstance().getUuid());
            else
                map.put("uuid", "");
            // getPackageInfo can throw NameNotFoundException. The catch below handles it, and in
            // that case no request is sent because subscribe is never reached.
            map.put("appver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            RetrofitService.getPayPostData(map).doOnSubscribe(new Action0() {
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
                public void onError(Throwable throwable) {
                    showNetError();
                }

                @Override
                public void onNext(CommonResponse commonResponse) {
                    // Only the success flag is checked here, not the code.
                    if (commonResponse.getSuccess().equals("true")) {
                        Map<String, Object> map = ((Map<String, Object>) commonResponse.getData());
                        SerializableMap tmpmap = new SerializableMap();
                        tmpmap.setMap(map);
                        // Follows the same position-to-screen mapping as openPayScreen. It passes
                        // the order map instead of serviceid, and a boolean false as flag.
                        if (index == 0) {
                            Intent intent = new Intent(DoctorDetailsAvtivity.this, ImageTextActivity.class);
                            intent.putExtra("name", rongname);
                            intent.putExtra("price", price);
                            intent.putExtra("map", tmpmap);
                            intent.putExtra("did", did);
                            intent.putExtra("dmid", dmid);
                            intent.putExtra("flag", false);
                            intent.putExtra("title", "图文咨询");
                            startActivity(intent);

                        } else if (index == 1) {
                            Intent intent = new Intent(DoctorDetailsAvtivity.this, PhonePayActivity.class);
                            intent.putExtra("name", rongname);
                            intent.putExtra("price", price);
                            intent.putExtra("map", tmpmap);
                            intent.putExtra("did", did);
                            intent.putExtra("dmid", dmid);
                            intent.putExtra("datetype", formatId(paylist.get(index).get("datetype") + ""));
                            intent.putExtra("workstime", formatId(paylist.get(index).get("workstime") + ""));
                            intent.putExtra("worketime", formatId(paylist.get(index).get("worketime") + ""));
                            intent.putExtra("weekstime", formatId(paylist.get(index).get("weekstime") + ""));
                            intent.putExtra("weeketime", formatId(paylist.get(index).get("weeketime") + ""));
                            startActivity(intent);

                        } else if (index == 2) {
                            Intent intent = new Intent(DoctorDetailsAvtivity.this, VideoPayActivity.class);
                            intent.putExtra("name", rongname);
                            intent.putExtra("price", price);
                            intent.putExtra("map", tmpmap);
                            intent.putExtra("did", did);
                            intent.putExtra("dmid", dmid);
                            intent.putExtra("datetype", formatId(paylist.get(index).get("datetype") + ""));
                            intent.putExtra("workstime", formatId(paylist.get(index).get("workstime") + ""));
                            intent.putExtra("worketime", formatId(paylist.get(index).get("worketime") + ""));
                            intent.putExtra("weekstime", formatId(paylist.get(index).get("weekstime") + ""));
                            intent.putExtra("weeketime", formatId(paylist.get(index).get("weeketime") + ""));
                            startActivity(intent);

                        } else if (index == 3) {

                            Intent intent = new Intent(DoctorDetailsAvtivity.this, FacePayActivity.class);
                            intent.putExtra("name", rongname);
                            intent.putExtra("price", price);
                            intent.putExtra("map", tmpmap);
                            intent.putExtra("did", did);
                            intent.putExtra("dmid", dmid);
                            intent.putExtra("datetype", formatId(paylist.get(index).get("datetype") + ""));
                            intent.putExtra("workstime", formatId(paylist.get(index).get("workstime") + ""));
                            intent.putExtra("worketime", formatId(paylist.get(index).get("worketime") + ""));
                            intent.putExtra("weekstime", formatId(paylist.get(index).get("weekstime") + ""));
                            intent.putExtra("weeketime", formatId(paylist.get(index).get("weeketime") + ""));
                            startActivity(intent);

                        } else if (index == 4) {
                            Intent intent = new Intent(DoctorDetailsAvtivity.this, FamilyPayActivity.class);
                            intent.putExtra("name", rongname);
                            intent.putExtra("price", price);
                            intent.putExtra("map", tmpmap);
                            // The row's package list is cast to Serializable so it fits an intent
                            // extra.
                            intent.putExtra("list", (Serializable) paylist.get(index).get("package"));
                            intent.putExtra("did", did);
                            intent.putExtra("dmid", dmid);
                            startActivity(intent);
                        }

                    }

                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Maps positions 0 to 4 to the image-text, phone, video, face-to-face and family pay screens,
     * and starts nothing for any other value. Screen choice is tied to the position of the row in
     * the server's list, not to its typeid.
     */
    protected void openPayScreen(int index) {

        if (index == 0) {
            Intent intent = new Intent(DoctorDetailsAvtivity.this, ImageTextActivity.class);
            intent.putExtra("name", rongname);
            intent.putExtra("price", price);
            intent.putExtra("serviceid", serviceid);
            intent.putExtra("did", did);
            intent.putExtra("dmid", dmid);
            // This path sends flag as the string "3", while orderData sends a boolean.
            intent.putExtra("flag", "3");
            intent.putExtra("title", "图文咨询");
            startActivity(intent);

        } else if (index == 1) {

            Intent intent = new Intent(DoctorDetailsAvtivity.this, PhonePayActivity.class);
            intent.putExtra("name", rongname);
            intent.putExtra("price", price);
            intent.putExtra("serviceid", serviceid);
            intent.putExtra("did", did);
            intent.putExtra("dmid", dmid);
            // Rows 1 to 3 also pass that row's date type and time window values, each run through
            // formatId.
            intent.putExtra("datetype", formatId(paylist.get(index).get("datetype") + ""));
            intent.putExtra("workstime", formatId(paylist.get(index).get("workstime") + ""));
            intent.putExtra("worketime", formatId(paylist.get(index).get("worketime") + ""));
            intent.putExtra("weekstime", formatId(paylist.get(index).get("weekstime") + ""));
            intent.putExtra("weeketime", formatId(paylist.get(index).get("weeketime") + ""));
            startActivity(intent);

        } else if (index == 2) {

            Intent intent = new Intent(DoctorDetailsAvtivity.this, VideoPayActivity.class);
            intent.putExtra("name", rongname);
            intent.putExtra("price", price);
            intent.putExtra("serviceid", serviceid);
            intent.putExtra("did", did);
            intent.putExtra("dmid", dmid);
            intent.putExtra("datetype", formatId(paylist.get(index).get("datetype") + ""));
            intent.putExtra("workstime", formatId(paylist.get(index).get("workstime") + ""));
            intent.putExtra("worketime", formatId(paylist.get(index).get("worketime") + ""));
            intent.putExtra("weekstime", formatId(paylist.get(index).get("weekstime") + ""));
            intent.putExtra("weeketime", formatId(paylist.get(index).get("weeketime") + ""));
            startActivity(intent);

        } else if (index == 3) {

            Intent intent = new Intent(DoctorDetailsAvtivity.this, FacePayActivity.class);
            intent.putExtra("name", rongname);
            intent.putExtra("price", price);
            intent.putExtra("serviceid", serviceid);
            intent.putExtra("did", did);
            intent.putExtra("dmid", dmid);
            intent.putExtra("datetype", formatId(paylist.get(index).get("datetype") + ""));
            intent.putExtra("workstime", formatId(paylist.get(index).get("workstime") + ""));
            intent.putExtra("worketime", formatId(paylist.get(index).get("worketime") + ""));
            intent.putExtra("weekstime", formatId(paylist.get(index).get("weekstime") + ""));
            intent.putExtra("weeketime", formatId(paylist.get(index).get("weeketime") + ""));
            startActivity(intent);

        } else if (index == 4) {

            Intent intent = new Intent(DoctorDetailsAvtivity.this, FamilyPayActivity.class);
            intent.putExtra("name", rongname);
            intent.putExtra("price", price);
            intent.putExtra("serviceid", serviceid);
            // Row 4 passes its package list instead of schedule fields.
            intent.putExtra("list", (Serializable) paylist.get(index).get("package"));
            intent.putExtra("did", did);
            intent.putExtra("dmid", dmid);
            startActivity(intent);

        }

    }

    /**
     * Posts a member-record operation with session credentials and a timestamp. Errors are
     * swallowed, so a failed request leaves the button as it was.
     */
    public void memberrecordOp(final String action, String id, String iscancel) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("memberrecord/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("action", action);
        map.put("id", id);
        map.put("iscancel", iscancel);

        RetrofitService.memberrecordOp(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Both the success flag and code 200 are required before the UI changes.
                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                    Map<String, Object> map = ((Map<String, Object>) commonResponse.getData());
                    // Only the "follow" action updates the UI, by redrawing the button from the
                    // new doctor_follow value.
                    if (action.equals("follow")) {
                        doctor_follow = Utils.formatId(map.get("doctor_follow") + "");
                        if (doctor_follow.equals("1")) {
                            btn_attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_w));
                        } else if (doctor_follow.equals("0"))
                            btn_attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.docsc));
                    }
                } else if (commonResponse.getCode().equals("30011"))
                    showToast("账号在其他设备登录，请重新登录");
            }
        });
    }

}
