/*
 * Lets the user pick a bank from a drop-down list, fill in account bank, card number, name and ID
 * number, check them, then submit the card to the bankcard/op endpoint. initInjector fills the
 * list from DataCenter and stores the tapped bank's id in bankid. setClick either toggles the list
 * or runs the checks and calls addCard. On a successful reply the withdraw screen is told to
 * reload and this screen closes.
 */
package com.valtatix.module.doctor.peosonal.income.withdraw;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.SoftAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.functions.Action0;

public class AddCardActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.bank)
    TextView tvbankname;
    @BindView(R.id.edit_area)
    EditText edarea;
    @BindView(R.id.edit_num)
    EditText edcardnum;
    @BindView(R.id.edit_name)
    EditText edname;
    @BindView(R.id.ed_num)
    EditText ednum;
    @BindView(R.id.btn_add_card)
    Button btnadd;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    /**
     * Bank entries read by their "code" and "name" keys; replaced with DataCenter's list in
     * initInjector.
     */
    List<Map<String,Object>>  banklist=new ArrayList<>();
    SoftAdapter adapter;
    /**
     * Stays empty until a bank row is tapped, and the submit check treats the empty value as no
     * bank chosen.
     */
    String bankid="";
    @Override
    protected int attachLayoutRes() {
        return R.layout.add_card_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initInjector() {
        // The list is loaded before the adapter is built, so positions in the click handler index
        // this same list.
        banklist= DataCenter.getInstance().getBanklist();
        initToolBar(toolbar, true);

        adapter=new SoftAdapter(this);
        adapter.updateItems(banklist);
        RecyclerViewHelper.initRecyclerViewV(this,recyclerView,true,adapter);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // formatId turns the row's code into the id sent as bankid; appending "" turns a
                // null code into the text null instead of throwing.
                bankid=formatId(banklist.get(position).get("code")+"");
                tvbankname.setText(banklist.get(position).get("name")+"");
                // Hides the list once a bank is chosen; tapping the bank label shows it again.
                recyclerView.setVisibility(View.GONE);
            }
        });

    }
    @OnClick({R.id.bank,R.id.btn_add_card})
    public void setClick(View view){
        switch (view.getId()){
            case  R.id.bank:
                // Toggles the list: when hidden it slides down from 400 pixels above its place
                // over 500 ms, otherwise it is hidden at once with no animation.
                if (recyclerView.getVisibility()==View.GONE) {
                    AnimationSet set = new AnimationSet(true);
                    TranslateAnimation animation = new TranslateAnimation(0, 0, -400, 0);
                    animation.setDuration(500);
                    set.addAnimation(animation);
                    recyclerView.startAnimation(set);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_add_card:
                // Checks run in order and each failure breaks out after one toast, so only the
                // first problem is shown; text is trimmed first, so a field of only spaces counts
                // as empty.
                if (bankid.equals("")||edarea.getText().toString().trim().equals("")||edcardnum.getText().toString().trim().equals("")
                        ||edname.getText().toString().trim().equals("")||ednum.getText().toString().trim().equals("")){
                    showToast("请填写完整信息");
                    break;
                }
                if (!Utils.isLegalName(edname.getText().toString().trim())){
                    showToast("请输入正确姓名");
                    break;
                }
                if (!Utils.checkBankCard(edcardnum.getText().toString().trim())){
                    showToast("请输入正确银行卡号");
                    break;
                }
                if (!Utils.IDCardValidate(ednum.getText().toString().trim())){
                    showToast("请输入正确证件号");
                    break;
                }
                // Reached only when a bank is chosen, all four fields are filled, and name, card
                // number and ID number pass their Utils checks.
                addCard();
                break;
        }

    }


    @Override
    protected void updateViews(boolean isRefresh) {

    }
    /**
     * Builds the form: appkey, apptime, appid and the session fields go with every call, the rest
     * are the trimmed form values; no action key is set here, unlike the delete request in
     * WithdrawBankAdapter.
     */
    private void addCard(){
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("bankcard/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("bankid",bankid);
        map.put("accountbank",edarea.getText().toString().trim());
        map.put("cardnum",edcardnum.getText().toString().trim());
        map.put("truename",edname.getText().toString().trim());
        map.put("idnum",ednum.getText().toString().trim());

        RetrofitService.bankcardOp(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {


                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error from the request only shows a network toast, and the screen stays open
                // so the user can submit again.
                showToast("网络异常，请稍后重试");


            }

            @Override
            public void onNext(CommonResponse httpResult) {

                // Success needs both the success flag "true" and code "200"; equals is called on
                // both values, so neither may be null.
                if (httpResult.getSuccess().equals("true")&&httpResult.getCode().equals("200")) {
                    // The withdraw screen reloads its card list before this one finishes; a code
                    // other than 200 or 30011 shows nothing.
                    WithdrawDepositActivity.getInstance().updateData();
                    AddCardActivity.this.finish();

                }else if(httpResult.getCode().equals("30011")){
                    showToast("账号在其他设备登录，请重新登录");
                }
            }
        });
    }
}
