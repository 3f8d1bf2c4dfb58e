/*
 * Lets the user pick a reward amount for a doctor and submit it. initInjector reads the ids from
 * the launch intent, loads the amount list from DataCenter, marks the first entry selected and
 * attaches the adapter to a paged horizontal RecyclerView. initViews then fills the header views
 * and handles taps, keeping isClicks, the two labels and the moneytype and money fields in step.
 * pay runs from the bound pay button: it posts the chosen amount with session and device fields
 * and, on success, opens ImageTextActivity with the returned data.
 */
package com.valtatix.module.kindly;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.KindlyAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.pay.imagetext.ImageTextActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.widget.recyclerpage.HorizontalPageLayoutManager;
import com.valtatix.widget.recyclerpage.PagingScrollHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class KindlyActivity extends BaseActivity {
    Toolbar toolbar;
    CircleImageView circleImageView;
    TextView tvname;
    TextView tvhospname;
    TextView tvkeshi;
    TextView tvcontent;
    TextView tvprice;
    RecyclerView recyclerlist;
    EditText etcontent;
    KindlyAdapter adapter;
    /**
     * Amount entries, each map read for a "name" label and a "code" that is formatted into the
     * amount; initInjector replaces this initial list with the DataCenter list before the adapter
     * is built.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    String did;
    String typeid;
    String itemid;
    String dmid;
    String content;
    /**
     * moneytype and money both hold the formatted code of the selected entry; they start at entry
     * 0, are reassigned on each tap, and pay sends them unchanged.
     */
    String moneytype;
    String money;
    /**
     * Selection flags kept parallel to list, one per entry, with exactly one true after
     * initInjector and after each tap; this list is handed to the adapter, which redraws the
     * highlight on notifyDataSetChanged.
     */
    private List<Boolean> isClicks = new ArrayList<>();
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;

    @Override
    protected int attachLayoutRes() {
        return R.layout.kindly_layout;
    }

    @Override
    protected void initInjector() {
        // The launch intent must carry extras, or getExtras() returns null and this line throws;
        // itemid may be absent, which pay handles.
        did = getIntent().getExtras().getString("did");
        typeid = getIntent().getExtras().getString("typeid");
        itemid = getIntent().getExtras().getString("itemid");
        dmid = getIntent().getExtras().getString("dmid");
        initToolBar(toolbar, true);
        // The DataCenter list must hold at least one entry, because list.get(0) below throws on an
        // empty list.
        list = DataCenter.getInstance().getRewardmoneyList();
        moneytype=Utils.formatId(list.get(0).get("code")+"");
        money=Utils.formatId(list.get(0).get("code")+"");

        // the first amount starts out selected
        for (int i=0;i<list.size();i++){
            if (i==0){
                isClicks.add(true);
            }else {
                isClicks.add(false);
            }
        }
        // initViews dereferences adapter when it attaches the click listener, so it depends on
        // this method having run first.
        adapter = new KindlyAdapter(this, list,isClicks);
        adapter.updateItems(list);
        scrollHelper.setUpRecycleView(recyclerlist);
        horizontalPageLayoutManager=new HorizontalPageLayoutManager(1,4);
        recyclerlist.setLayoutManager(horizontalPageLayoutManager);
        recyclerlist.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        tvname.setText(getIntent().getExtras().getString("rongname"));
        tvhospname.setText(getIntent().getExtras().getString("hospname"));
        tvkeshi.setText(getIntent().getExtras().getString("keshi"));
        ImageLoader.getInstance().displayImage(getIntent().getExtras().getString("face"), circleImageView, getnroptions());

        // Shows entry 0 to match the initial selection flags.
        setText(0);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Clears every flag, then sets the tapped one: tapping pos 2 of four entries gives
                // [false, false, true, false]. The labels and both money fields then follow the
                // same position.
                for (int i=0;i<isClicks.size();i++){
                    isClicks.set(i,false);
                }
                isClicks.set(pos,true);
                adapter.notifyDataSetChanged();
                setText(pos);
                moneytype=Utils.formatId(list.get(pos).get("code")+"");
                money=Utils.formatId(list.get(pos).get("code")+"");
            }
        });
    }

    /**
     * Puts the entry's name with a fixed prefix into tvcontent and its formatted code with a
     * currency suffix into tvprice; pay later passes tvcontent's text on as the title.
     */
    private void setText(int position) {
        tvcontent.setText("送" + list.get(position).get("name"));
        tvprice.setText(Utils.formatId(list.get(position).get("code") + "") + "元");
    }


    public void pay() {
        content = etcontent.getText().toString().trim();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appkey", Utils.appKey("reward/post"));
            params.put("apptime", DataCenter.getInstance().getTimeMillis());
            params.put("appid", ConstantGloble.APPid);
            params.put("session_mid", UserInstance.session_mid);
            params.put("session_mtoken", UserInstance.session_mtoken);
            params.put("did", did);
            params.put("dmid", dmid);
            params.put("typeid", typeid);
            params.put("moneytype", moneytype);
            params.put("money", money);
            // The message key is added only when the trimmed text is non-empty and not a lone
            // apostrophe; otherwise it is left out of the request.
            if (!content.equals("'")&&content.length()>0){
                params.put("content", content);
            }
            // A missing or empty itemid is sent as "0", so the key is always present.
            if (itemid != null && !itemid.equals("")) {
                params.put("itemid", itemid);
            }else{
                params.put("itemid", "0");
            }
            params.put("srcfrom", "android");
            // uuid is always sent, as an empty string when DataCenter has none.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                params.put("uuid", DataCenter.getInstance().getUuid());
            } else {
                params.put("uuid", "");
            }
            // If getPackageInfo throws NameNotFoundException, control jumps to the catch below
            // before the request is built, so nothing is posted.
            params.put("appver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            RetrofitService.rewardPost(params).doOnSubscribe(new Action0() {
                @Override
                public void call() {

                }
            }).subscribe(new Subscriber<CommonResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showToast("网络异常，请稍后重试");
                }

                @Override
                public void onNext(CommonResponse commonResponse) {

                    // success is compared as a string. On "true" the data is cast to a map and
                    // wrapped in SerializableMap so it can travel as an intent extra.
                    if (commonResponse.getSuccess().equals("true")) {
                        Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(map);
                        Intent intent = new Intent(KindlyActivity.this, ImageTextActivity.class);
                        intent.putExtra("name", getIntent().getExtras().getString("rongname"));
                        intent.putExtra("price", money);
                        intent.putExtra("map", serializableMap);
                        intent.putExtra("did", did);
                        intent.putExtra("dmid", dmid);
                        intent.putExtra("flag","1");
                        intent.putExtra("title",tvcontent.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        // Only code 30011 is reported to the user; any other failure ends with no
                        // message.
                        if (commonResponse.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }

                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

}
