/*
 * Lets a doctor withdraw income to a bank card: it loads the card list from bankcard/index, lets
 * the user select at most one card, and checks the typed amount against the maximum passed in the
 * launch intent. It then posts the withdrawal to drawcash/post. initInjector must run before
 * initViews, because it reads price, which the hint and the text watcher use. Selection state
 * lives in isClicks (parallel to list by index) and in bankid/cardid, which setClick checks before
 * post sends them. A successful post calls update on DoctorIncomeActivity's static instance and
 * closes this screen.
 */
package com.valtatix.module.doctor.peosonal.income.withdraw;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.peosonal.income.DoctorIncomeActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;
import com.valtatix.widget.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class WithdrawDepositActivity extends BaseActivity {

    Toolbar toolbar;

    LinearLayout llnodata;
    RelativeLayout llist;
    RecyclerView recyclerView;
    List<Map<String,Object>> list=new ArrayList<>();
    WithdrawBankAdapter adapter;
    Button btn;
    EditText et_mount;
    /**
     * Set to the running activity in initInjector; getInstance returns it, creating an object with
     * new only when nothing has been set.
     */
    public static WithdrawDepositActivity instance=null;
    /**
     * Maximum withdrawable amount, parsed from the "double" string extra; any typed amount
     * strictly above it disables the withdraw button.
     */
    double price;
    public static WithdrawDepositActivity getInstance(){
        if(instance==null){
            instance=new WithdrawDepositActivity();
        }
        return instance;
    }


    /**
     * One flag per entry of list at the same index, with true marking the selected card; rebuilt
     * as all false on every successful load.
     */
    private List<Boolean> isClicks = new ArrayList<>();
    /**
     * An empty string means no card is chosen, and setClick refuses to post while bankid is empty;
     * cardid is always set and cleared alongside it except in setBanlid().
     */
    String bankid="";
    String cardid="";
    @Override
    protected void initInjector() {
        instance=this;
        initToolBar(toolbar,true);
        // A missing or non-numeric "double" extra makes this line throw, so the launching screen
        // must always supply a parseable amount string.
        price = Double.parseDouble(getIntent().getExtras().getString("double"));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.withdraw_deposit_layout;
    }

    @Override
    protected void initViews() {
        et_mount.setHint("本次最多可提现"+price);
        et_mount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text re-enables the button, and setClick then rejects it with its own
                // toast. Text that does not parse, such as ".", counts as 0 and also leaves the
                // button enabled.
                if(!String.valueOf(s).equals("")){
                    double amount;
                    try {
                        amount=Double.parseDouble(String.valueOf(s));
                    } catch (NumberFormatException e) {
                        amount=0;
                    }
                    // With price 100, typing 150 greys out the button and makes it unclickable,
                    // while 100 keeps it enabled because the test is strictly greater.
                    if(amount>price){
                        btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_g_shape));
                        btn.setClickable(false);
                    }else{
                        btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape));
                        btn.setClickable(true);
                    }
                }else{
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape));
                    btn.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reloads the card list; updateViews ignores its isRefresh argument, so false has no effect.
     */
    public void updateData(){
        updateViews(false);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The request carries an appkey that Utils.appKey derives from the endpoint path, plus the
        // time, app id and the logged-in session and doctor ids; post sends the same fields.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("bankcard/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);


        RetrofitService.bankcardIndex(map)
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
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Only success "true" together with code "200" counts as a result. Code
                        // 40007 shows the empty view, 30011 shows a toast, and any other code
                        // leaves the screen as it was.
                        if (response.getSuccess().equals("true")&&response.getCode().equals("200")){
                            list=(List<Map<String,Object>>)response.getData();
                            // The selection is reset on every successful load so that old flags
                            // and ids do not outlive the list they indexed.
                            isClicks.clear();
                            bankid="";
                            cardid="";
                            if (list!=null&&list.size()>0){
                                for (int i = 0; i < list.size(); i++) {
                                    isClicks.add(false);
                                }
                                // A new adapter is built on each load and handed the same isClicks
                                // list the click listener edits, so flag changes appear after
                                // notifyDataSetChanged.
                                adapter=new WithdrawBankAdapter(WithdrawDepositActivity.this,list,isClicks);
                                adapter.setMode(Attributes.Mode.Multiple);
                                adapter.updateItems(list);
                                RecyclerViewHelper.initRecyclerViewV(WithdrawDepositActivity.this,recyclerView,true,adapter);
                                adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View itemView, int position) {
                                        // Tapping the selected card deselects it and clears both
                                        // ids. Tapping another card clears every flag first, so at
                                        // most one stays true: flags [true,false] become
                                        // [false,true] after tapping position 1, and the ids come
                                        // from list[1].
                                        if (isClicks.get(position)) {
                                            isClicks.set(position, false);
                                            bankid="";
                                            cardid="";
                                        } else {
                                            for (int i = 0; i < isClicks.size(); i++) {
                                                isClicks.set(i, false);
                                            }
                                            isClicks.set(position, true);
                                            // String concatenation turns a missing field into
                                            // "null" before formatId sees it.
                                            bankid=formatId(""+list.get(position).get("bankid"));
                                            cardid=formatId(""+list.get(position).get("id"));
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                                llnodata.setVisibility(View.GONE);
                                llist.setVisibility(View.VISIBLE);
                            }else{
                                llnodata.setVisibility(View.VISIBLE);
                                llist.setVisibility(View.GONE);
                            }

                        }else{
                            if (response.getCode().equals("40007")){
                                llnodata.setVisibility(View.VISIBLE);
                                llist.setVisibility(View.GONE);
                            }
                            if (response.getCode().equals("30011")){
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }

                    }
                });
    }


    /**
     * Click handler for both buttons, wired up by the view binding. A withdrawal needs a selected
     * card and a non-empty trimmed amount before post runs.
     */
    public void setClick(View view) {
        switch (view.getId()){
            case R.id.btn_withdraw:
                if (bankid==null||bankid.equals("")){
                    showToast("请选择提现账户");
                }else if (et_mount.getText().toString().trim()==null||et_mount.getText().toString().trim().isEmpty()){
                    showToast("请输入金额");
                }else{
                    post();
                }
                break;
            case R.id.btn_add:
                startActivity(new Intent(WithdrawDepositActivity.this,AddCardActivity.class));
                break;
        }
    }


    /**
     * Sends the selected bankid and cardid with the trimmed amount text as curmoeny; the amount is
     * not parsed here, so it goes out exactly as typed.
     */
    private void post() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("drawcash/post"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("bankid",bankid);
        map.put("cardid",cardid);
        map.put("srcfrom","android");
        map.put("curmoeny",et_mount.getText().toString().trim());

        RetrofitService.drawcashPost(map)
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
                        showToast("提现失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Both server outcomes finish the screen: success first calls update on
                        // the income screen, and failure first shows the server's message. A
                        // network error keeps the screen open and shows only a toast.
                        if (response.getSuccess().equals("true")&&response.getCode().equals("200")){
                            DoctorIncomeActivity.getInstance().update();
                            finish();
                        }else{
                            showToast(response.getMessage());
                            finish();
                        }

                    }
                });
    }

    /**
     * Clears only bankid and leaves cardid and isClicks as they were; because setClick checks only
     * bankid, this alone blocks a withdrawal.
     */
    public void setBanlid(){
        bankid="";
    }

    /**
     * Selects the card at index i of the current list without touching isClicks; i must lie within
     * list's bounds or get throws.
     */
    public void setBanlid(int i){
        bankid=formatId(""+list.get(i).get("bankid"));
        cardid=formatId(""+list.get(i).get("id"));
    }
}
