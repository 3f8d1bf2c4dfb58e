/*
 * Lets the user pick a doctor for the question whose data map (sys, list, qitemid) came from the
 * previous step, then places the order. If sys holds more than one entry, its doctor is shown as a
 * header row and chosen first as type 1; otherwise the first list doctor is preselected as type 2.
 * Header and row clicks keep did, dmid, price and the chat ids in step with the choice, and
 * orderData posts them. Depending on the prepay values in the response, it sends the content and
 * DataCenter photos over RongIM and opens a private chat, or opens ImageTextActivity.
 */
package com.valtatix.module.questionstep.choosedoctor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.QuestionDoctorAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.pay.imagetext.ImageTextActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class ChooseDoctorActivity extends BaseActivity {

    Toolbar toolbar;

    RecyclerView recyclerView;

    Button btnnext;

    private QuestionDoctorAdapter adapter;

    /**
     * Data map from the previous step, read only in initInjector.
     */
    private Map<String, Object> map;

    View headerview;

    private SerializableMap smap;

    /**
     * The chosen doctor: rongid (the username) is the chat target and rongname its title; integral
     * and useinte come only from sys, qitemid only from the top-level map.
     */
    private String rongid, rongname, did, dmid, qitemid, price, integral, useinte,memberid;

    private String content;

    /**
     * Set only from sys; in a type 1 order "1" sends useinte as tamount, "0" sends price, and any
     * other value sends no tamount.
     */
    private String isover;
    ImageView iv;

    private TextView tvname,tvintegral,tvprice;

    /**
     * 0 nothing chosen, 1 header doctor, 2 list doctor; orderData picks tamount and paywayid from
     * it.
     */
    private int type = 0;

    /**
     * True when there is no header, so adapter positions equal list indices; when false, position
     * 0 is the header and list index is position minus 1.
     */
    private boolean flag = false;

    /**
     * Index into list of the chosen row; stays -1 until a list row is chosen.
     */
    private int index = -1;
    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);

        Bundle extrans = getIntent().getExtras();
        content = extrans.getString("content");
        // Only forwarded to ImageTextActivity.
        memberid = extrans.getString("memberid");
        smap = (SerializableMap) getIntent().getSerializableExtra("map");

        map = smap.getMap();

        final Map<String, Object> mapsys = (Map<String, Object>) map.get("sys");

        final List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");

        adapter = new QuestionDoctorAdapter(this);

        headerview = LayoutInflater.from(this).inflate(R.layout.question_doctor_item_header, null);

        // sys must hold at least two entries to count as a header doctor; with one or none only
        // the list is shown.
        if (mapsys != null&&mapsys.size()>1) {
            flag = false;
            type = 1;
            adapter.addHeaderView(headerview);
            tvname = (TextView) headerview.findViewById(R.id.name);
            iv= (ImageView) headerview.findViewById(R.id.ivcheck);
            // clickt marks the header as chosen; a row click swaps it to clickf.
            iv.setImageDrawable(getResources().getDrawable(R.drawable.clickt));
            tvintegral = (TextView) headerview.findViewById(R.id.tv);
            did =  formatId(mapsys.get("id") + "");
            dmid = formatId(mapsys.get("mid") + "");
            isover =  formatId(mapsys.get("isover") + "");
            rongname = mapsys.get("truename")+"";
            rongid = mapsys.get("username")+"";
            price = mapsys.get("minprice") + "";
            tvname.setText(mapsys.get("truename") + "");
            useinte = formatId(mapsys.get("useinte") + "");
            integral =  formatId(mapsys.get("integral") + "");
            tvintegral.setText("消耗" + formatId(mapsys.get("useinte") + "") + "金币 （现有" + formatId(mapsys.get("integral") + "") + "金币）");
            tvprice = (TextView) headerview.findViewById(R.id.price);
            tvprice.setText(price+"元起");
            // With useinte 20 and integral 50 the button offers 20 coins; with integral 10 it
            // shows the price instead.
            if(Integer.valueOf(useinte)<=Integer.valueOf(integral)){
                btnnext.setText("提问（"+useinte+"金币)");
            }else {
                btnnext.setText("提问（"+price+"元)");
            }
        } else {
            flag = true;
        }

        // qitemid comes from the top-level map whether or not there is a header.
        qitemid = formatId(this.map.get("qitemid") + "");

        adapter.updateItems(list);

        // With an empty or null list, type stays 0 and none of the doctor fields are set.
        if (flag) {
            adapter.setSelectItem(0);
            adapter.notifyDataSetChanged();
            if (list != null && !list.isEmpty()) {
                type = 2;
                index = 0;
                price = list.get(0).get("minprice")+"";
                btnnext.setText("提问（"+price+"元）");
                did = formatId(list.get(0).get("id")+"");
                dmid =  formatId(list.get(0).get("mid")+"");
                rongname = list.get(0).get("truename")+"";
                rongid = list.get(0).get("username")+"";
            }
        }

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);

        // With a header, tapping position 3 selects list index 2; without one it selects index 3.
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
                type = 2;
                if(flag) {
                    index = position;
                }else {
                    // iv exists only when the header was built, which is exactly when flag is
                    // false.
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.clickf));
                    index = (position-1);
                }
                price = list.get(index).get("minprice")+"";
                btnnext.setText("提问（"+price+"元）");
                did = formatId(list.get(index).get("id")+"");
                dmid =  formatId(list.get(index).get("mid")+"");
                rongname = list.get(index).get("truename")+"";
                rongid = list.get(index).get("username")+"";

            }
        });

        headerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection, type, icon and button text change here, and did, dmid, price and
                // the chat ids are taken from the header doctor again.
                did =  formatId(mapsys.get("id") + "");
                dmid = formatId(mapsys.get("mid") + "");
                rongname = mapsys.get("truename")+"";
                rongid = mapsys.get("username")+"";
                price = mapsys.get("minprice") + "";
                // The row highlight is cleared only if a row had been chosen; index keeps its old
                // value.
                if (index >= 0) {
                    adapter.setSelectItem(-1);
                    adapter.notifyDataSetChanged();
                }
                type= 1;
                iv.setImageDrawable(getResources().getDrawable(R.drawable.clickt));
                if(Integer.valueOf(useinte)<=Integer.valueOf(integral)){
                    btnnext.setText("提问（"+useinte+"金币)");
                }else {
                    btnnext.setText("提问（"+price+"元)");
                }
            }
        });

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.choose_doctor;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * Orders with whatever the doctor fields currently hold.
     */
    public void setClick(){
        orderData();
    }


    protected void orderData() {
        try {

            // A fresh request map; it shadows the field holding the previous step's data.
            Map<String, Object> map = new HashMap<>();
            map.put("appkey", Utils.appKey("question/post"));
            map.put("apptime", DataCenter.getInstance().getTimeMillis());
            map.put("appid", ConstantGloble.APPid);
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);

            // Example: header chosen with isover "1" and useinte 20 sends tamount 20 and paywayid
            // 4; type 0 sends neither field.
            if(type==1){
                if(isover.equals("1")){
                    map.put("tamount", useinte);
                }else if(isover.equals("0")){
                    map.put("tamount", price);
                }

                map.put("paywayid", "4");
            }else if(type==2){
                map.put("tamount", price);
                map.put("paywayid", "0");
            }

            map.put("did", did);
            map.put("typeid", "1");
            map.put("wayid", "4");
            map.put("dmid", dmid);
            map.put("qitemid", qitemid);
            map.put("serviceid","1");

            map.put("srcfrom", "android");
            // uuid is sent in every case; a null or empty value becomes an empty field.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals(""))
                map.put("uuid", DataCenter.getInstance().getUuid());
            else
                map.put("uuid", "");
            // A NameNotFoundException here skips the request; it is only logged below.
            map.put("appver", getPackageManager().getPackageInfo(this
                    .getPackageName(), 0).versionName + "");

            RetrofitService.getPayPostData(map)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Loading shows on subscribe and hides in onCompleted.
                            showLoading();
                        }
                    })
                    .subscribe(new Subscriber<CommonResponse>() {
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

                                Map<String, Object> map = (Map<String, Object>) commonResponse.getData();

                                // Appending "" turns a missing key into the text "null", so only a
                                // value whose text is empty selects the chat branch.
                                String alipay_prepay = map.get("alipay_prepay_data") + "";
                                String wxpay_prepay = map.get("wxpay_prepay_data") + "";

                                if(alipay_prepay==null||alipay_prepay.equals("")||wxpay_prepay==null||wxpay_prepay.equals("")) {
                                    // The text goes first, then one image per file; both sends are
                                    // asynchronous and their callbacks do nothing, so the chat
                                    // opens without waiting for them.
                                    sendMessage();

                                    if(DataCenter.getInstance().getFiles()!=null&&DataCenter.getInstance().getFiles().size()>0){
                                        for(int i=0;i<DataCenter.getInstance().getFiles().size();i++) {
                                            sendImageMessage("file://"+DataCenter.getInstance().getFiles().get(i).getAbsolutePath());
                                        }
                                    }
                                    DataCenter.getInstance().setRongVideo(false);
                                    // Opens the private chat with rongid as target and rongname as
                                    // title.
                                    RongIM.getInstance().startPrivateChat(ChooseDoctorActivity.this, rongid, rongname);
                                }else {
                                    // The payment branch leaves this activity open and passes the
                                    // order response map with the doctor, price and content.
                                    SerializableMap smap = new SerializableMap();
                                    smap.setMap(map);
                                    Intent intent = new Intent(ChooseDoctorActivity.this,ImageTextActivity.class);
                                    intent.putExtra("name",rongname);
                                    intent.putExtra("price",price);
                                    intent.putExtra("map",smap);
                                    intent.putExtra("did",did);
                                    intent.putExtra("dmid",dmid);
                                    intent.putExtra("memberid",memberid);
                                    intent.putExtra("flag", "2");
                                    intent.putExtra("content",content);
                                    intent.putExtra("serviceid","1");
                                    intent.putExtra("title","在线咨询");
                                    startActivity(intent);
                                }

                            } else if (commonResponse.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }
                    });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void sendImageMessage(String url) {
        // The one file URI fills both image slots of the message.
        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse(url), Uri.parse(url), false);
        Message message = Message.obtain(rongid, Conversation.ConversationType.PRIVATE, imageMessage);

        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onSuccess(Message message) {

            }
        });
    }



    /**
     * Sends the question content as a private text message to rongid.
     */
    private void sendMessage() {
        /**
         * 融云消息
         */
        TextMessage myTextMessage = TextMessage.obtain(content);

        Message myMessage = Message.obtain(rongid, Conversation.ConversationType.PRIVATE, myTextMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
