/*
 * Screen where a doctor loads, saves or turns off family-doctor service prices, all through the
 * doctor/fdset request. The intent extra action sets the mode: in get mode the screen fetches the
 * current settings on start and fills the five price fields, and otherwise it starts empty with an
 * open (开通) button. Five header rows show or hide five price rows through setClick, the main
 * button posts the entered prices, and the right button sends a close request. Each path goes
 * through openSet, whose response handler picks its branch from both the action field and the
 * request type. On success, DoctorPersonal.getInstance().update() is called and the screen
 * finishes.
 */
package com.valtatix.module.doctor.peosonal.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.peosonal.DoctorPersonal;
import com.valtatix.module.doctor.peosonal.consult.dfamily.DFamilyConsultListActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/***
 * 家庭医生设置
 */

public class FamilySetActivity extends BaseActivity{

    // 视图由 FamilySetActivity_ViewBinding 绑定
    Toolbar mToolbar;
    /**
     * Price inputs. openSet(2) sends them in order as wfprice, mfprice, tmfprice, hyfprice and
     * yfprice, and a type 1 response fills them from the same keys.
     */
    EditText et1;
    EditText et2;
    EditText et3;
    EditText et4;
    EditText et5;
    /**
     * Rows holding et1 to et5 in the same order; setClick toggles them, and a loaded price above
     * zero makes its row visible.
     */
    RelativeLayout relativeLayout;
    RelativeLayout relativeLayout1;
    RelativeLayout relativeLayout2;
    RelativeLayout relativeLayout3;
    RelativeLayout relativeLayout4;
    Button btn;
    Button btnr;

    /**
     * Mode from the intent extra, which btnRight overwrites with "close". openSet sends it as the
     * request action for types 1 and 3, and onNext reads it to choose the success branch.
     */
    String action;
    String id;
    /**
     * Holds the isopen value of a type 1 response after it passes through formatId.
     */
    String isopen;


    @Override
    protected int attachLayoutRes() {
        return R.layout.family_set_layout;
    }

    @Override
    protected void initViews() {
        
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initInjector() {
        // getExtras() must be non-null and carry an action string, since action.equals runs next
        // with no null check.
        action = getIntent().getExtras().getString("action");
        initToolBar(mToolbar,true);

        // In get mode the existing settings are requested, the main button reads 保存 (save) and the
        // close button is shown; any other value hides the close button.
        if (action.equals("get")) {
            openSet(1);
            btn.setText("保存");
            btnr.setVisibility(View.VISIBLE);
        }else {
            btnr.setVisibility(View.GONE);
            btn.setText("开通");
        }
    }

    /**
     * Click handler for the five header rows and the two buttons, all routed here by the view
     * binding; the clicked view's id picks the case.
     */
    public void setClick(View view){
        switch (view.getId()){
            // rell1 to rell5 toggle relativeLayout to relativeLayout4 (ids rel1 to rel5) between
            // VISIBLE and GONE, so a second tap hides the row again.
            case R.id.rell1:
                if (relativeLayout.getVisibility() == View.VISIBLE){
                    relativeLayout.setVisibility(View.GONE);
                }else {
                    relativeLayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rell2:
                if (relativeLayout1.getVisibility() == View.VISIBLE){
                    relativeLayout1.setVisibility(View.GONE);
                }else {
                    relativeLayout1.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rell3:
                if (relativeLayout2.getVisibility() == View.VISIBLE){
                    relativeLayout2.setVisibility(View.GONE);
                }else {
                    relativeLayout2.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rell4:
                if (relativeLayout3.getVisibility() == View.VISIBLE){
                    relativeLayout3.setVisibility(View.GONE);
                }else {
                    relativeLayout3.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rell5:
                if (relativeLayout4.getVisibility() == View.VISIBLE){
                    relativeLayout4.setVisibility(View.GONE);
                }else {
                    relativeLayout4.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_open:
                // Blocks a save only when all five trimmed fields are empty; one filled field
                // passes, e.g. et3 = 20 with the rest blank, and the blank ones are sent as empty
                // strings.
                if (et1.getText().toString().trim().equals("") && et2.getText().toString().trim().equals("") && et3.getText().toString().trim().equals("") && et4.getText().toString().trim().equals("") && et5.getText().toString().trim().equals("")){
                    showToast("请至少选择输入一项服务");
                }else {
                    openSet(2);
                }
                break;
            case R.id.btnRight:
                // Set before openSet(3) so that the request carries action close, and onNext,
                // seeing a non-empty action, reaches the close branch.
                action = "close";
                openSet(3);
                break;
        }
    }


    private void translateAnimation(RelativeLayout topView) {
        /* 控制 选项框的上下 伸缩 */
        AnimationSet topAnimationSet = new AnimationSet(true);
        TranslateAnimation topAnimation0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        topAnimation0.setDuration(2000);
        topAnimationSet.setFillAfter(true);
        topAnimationSet.addAnimation(topAnimation0);
        topView.startAnimation(topAnimationSet);
        topView.setVisibility(View.VISIBLE);

    }



    /***
     * 获取(1)、保存开通(2)或关闭(3)家庭医生设置
     */
    private void openSet( final int type){
        // Common request parameters: an app key built by Utils.appKey from the endpoint path, the
        // current time, the app id, and the session pair and doctor id from UserInstance.
        Map<String,String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/fdset"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        map.put("did",UserInstance.doctorid);
        // A save sends an empty action with the five trimmed prices; loads and closes send only
        // the action field, e.g. get or close, and no prices.
        if (type == 2) {
            map.put("action","");
            map.put("wfprice",et1.getText().toString().trim());
            map.put("mfprice",et2.getText().toString().trim());
            map.put("tmfprice",et3.getText().toString().trim());
            map.put("hyfprice",et4.getText().toString().trim());
            map.put("yfprice",et5.getText().toString().trim());
        }else {
            map.put("action",action);
        }

        RetrofitService.doctorFdset(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
               
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a retry toast; the screen stays open and its fields
                // keep their values.
                showToast("请求失败，请稍后重试");
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Success needs both success equal to "true" and code "200", compared as strings.
                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                    // 开通成功
                    if (action.equals("")) {
                        // The branch comes from the action field, not from type: only an empty
                        // action lands here, and a save made while action holds get falls to the
                        // final else, which also refreshes and finishes for type 2.
                        DoctorPersonal.getInstance().update();
                        finish();
                    }else if (type == 1){
                        //获取家庭医生设置成功
                        Map<String,Object> map = (Map) commonResponse.getData();
                        // Each price key must be present and numeric: a missing value concatenates
                        // to the text null, which Double.parseDouble rejects with
                        // NumberFormatException.
                        isopen = formatId(map.get("isopen")+"");
                        double wfprice = Double.parseDouble(map.get("wfprice")+"");
                        double mfprice = Double.parseDouble(map.get("mfprice")+"");
                        double tmfprice = Double.parseDouble(map.get("tmfprice")+"");
                        double hyfprice = Double.parseDouble(map.get("hyfprice")+"");
                        double yfprice = Double.parseDouble(map.get("yfprice")+"");
                        // Only prices above zero reveal their row and fill the field with the raw
                        // response text; e.g. 30.5 shows rel1 with 30.5, while 0 leaves both the
                        // row and the field as they were.
                        if (wfprice>0) {
                            relativeLayout.setVisibility(View.VISIBLE);
                            et1.setText(map.get("wfprice") + "");
                        }
                        if (mfprice>0) {
                            relativeLayout1.setVisibility(View.VISIBLE);
                            et2.setText(map.get("mfprice") + "");
                        }
                        if (tmfprice>0){
                            relativeLayout2.setVisibility(View.VISIBLE);
                            et3.setText(map.get("tmfprice")+"");
                        }
                        if (hyfprice>0) {
                            relativeLayout3.setVisibility(View.VISIBLE);
                            et4.setText(map.get("hyfprice") + "");
                        }
                        if (yfprice>0) {
                            relativeLayout4.setVisibility(View.VISIBLE);
                            et5.setText(map.get("yfprice") + "");
                        }
                    }else {
                            // A close also finishes the consult list screen through its static
                            // instance, then does the same refresh and finish as a save.
                            if (type == 3){
                                // 关闭成功
                                DFamilyConsultListActivity.getInstance().finish();
                            }
                            DoctorPersonal.getInstance().update();
                            finish();
                    }



                }else if (commonResponse.getCode().equals("30011")){
                    // Code 30011 means the account logged in on another device; any other failing
                    // code shows no message.
                    showToast("账号在其他设备登录，请重新登录");
                }

            }
        });
    }
    
}
