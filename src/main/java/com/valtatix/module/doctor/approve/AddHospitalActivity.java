/*
 * Lets a doctor submit a new hospital for review: a name, a type and a grade picked from lists the
 * server sends, and a province, city and county location picked from area data held by DataCenter.
 * A background thread builds the area lists into parallel nested lists whose indexes match the
 * picker's positions, and areaReady keeps the location picker closed until they are complete.
 * Picker selections store both the shown text and the matching ids. The submit button validates
 * the shown fields, asks for confirmation, then posts everything with the session parameters.
 */
package com.valtatix.module.doctor.approve;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.bean.AreaMode;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class AddHospitalActivity extends BaseActivity {
    EditText name;
    TextView tvHospitalType;
    TextView tvCity;
    TextView tvLevel;
    Toolbar toolBar;

    /**
     * Province names at the same index as the records in optionsItems; these form the picker's
     * first column.
     */
    private ArrayList<String> options1Items = new ArrayList<>();//省份
    /**
     * Province records; a position chosen in the first column maps back here to give pid.
     */
    private ArrayList<AreaMode> optionsItems = new ArrayList<>();//省份
    /**
     * City records from DataCenter; initCity groups them under their province by parentid.
     */
    private ArrayList<AreaMode> options4Items = new ArrayList<>();//市份
    /**
     * City names grouped per province: options2Items.get(i) lists the cities of province i in the
     * same order as subcityMode.get(i).
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * City records grouped per province, parallel to options2Items, so a picked city position
     * yields cid.
     */
    private ArrayList<ArrayList<AreaMode>> subcityMode = new ArrayList<>();
    /**
     * County records per province per city, parallel to options3Items; a city without counties
     * holds an empty list.
     */
    private ArrayList<ArrayList<ArrayList<AreaMode>>> thirdCountryMode = new ArrayList<>();
    /**
     * County names indexed by province, then city, then county; the picker's third column.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<AreaMode> countryList = new ArrayList<>();
    /**
     * Set by the background thread only after initCity and initCountry finish; because it is
     * volatile, seeing true on the UI thread also makes the finished lists visible there.
     */
    private volatile boolean areaReady = false;
    /**
     * Keys and values are filled side by side from the same map entry, so gradeKey.get(i) is the
     * id of the label gradeValue.get(i); the same pairing holds for region and type.
     */
    private ArrayList<String> gradeKey = new ArrayList<>();
    private ArrayList<String> regionKey = new ArrayList<>();
    private ArrayList<String> typeKey = new ArrayList<>();
    private ArrayList<String> gradeValue = new ArrayList<>();
    private ArrayList<String> regionValue = new ArrayList<>();
    private ArrayList<String> typeValue = new ArrayList<>();
    /**
     * gradeId and typeId stay empty until a picker selection sets them, and are sent as they
     * stand.
     */
    private String gradeId = "";
    private String regionId = "";
    private String typeId = "";
    private String gradename = "";
    /**
     * Province, city and county ids of the picked location; ctid stays empty when the picked city
     * has no counties.
     */
    String pid = "";
    String cid = "";
    String ctid = "";
    /**
     * Select which branch the single-column picker's listener takes: HOSPITAL_TYPE stores typeId,
     * while LEVEL stores gradeId and gradename.
     */
    private static final int HOSPITAL_TYPE=0;
    private static final int LEVEL=1;
    private static final int XINGZHENG=2;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_hostpital;
    }

    @Override
    protected void initInjector() {
        // The config request starts here, so the type and grade pickers stay empty until a
        // successful response fills their lists.
        initToolBar(toolBar, true);
        requestHospitalConfig();
    }



    @Override
    protected void initViews() {

        // Province and city lists are read on the calling thread; only the county list and the
        // nesting work go to the background thread.
        optionsItems = DataCenter.getInstance().getPlist();
        options4Items = DataCenter.getInstance().getCitylist();

        // 在后台线程中组装城市和区县数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                countryList = DataCenter.getInstance().getCountylist();
                initCity();
                initCountry();
                areaReady = true;

            }
        }).start();

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }
    /**
     * 显示下方选择器
     */
    private void showPickerView(final ArrayList<String> list, final int type) {
        // Builds a one-column picker over list. On selection the chosen position indexes both the
        // shown label and the parallel key list; for example, picking row 2 of typeValue sets
        // typeId to typeKey.get(2). Any other type only reads the label.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                if (type==HOSPITAL_TYPE) {//选择医院类型
                    tvHospitalType.setText(tx);
                    typeId = typeKey.get(options1);
                }else if (type==LEVEL){//选择等级
                    tvLevel.setText(tx);
                    gradeId = gradeKey.get(options1);
                    gradename = gradeValue.get(options1);
                }
            }
        })
                .setTitleText("")//标题
                .setDividerColor(Color.BLACK)//分割线颜色
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)//设置文字大小
                .setLinkage(true)//多项选择联动
                .build();

        // Only one column is supplied, so the listener ignores option2 and options3.
        pvOptions.setPicker(list);
        pvOptions.show();

    }



    /**
     * 服务器获取医院设置
     */
    private void requestHospitalConfig() {
        // Every request carries the same header set: appkey derived by Utils.appKey from the
        // endpoint path, the time, the app id and the session pair from UserInstance.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("doctor/add_hospital_some_config"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.getHospitalConfig(params).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("获取医院配置失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Only a response with success "true" and code "200" is used; any other
                        // leaves the existing lists as they are.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            // data is read as a map from group name to an id-to-label map, and the
                            // grade, region and type groups are taken from it.
                            Map<String, Map<String, String>> maps = (Map<String, Map<String, String>>) commonResponse.getData();
                            Map<String, String> gradeMap = maps.get("grade");
                            Map<String, String> regionMap = maps.get("region");
                            Map<String, String> typeMap = maps.get("type");
                            // A missing or empty group keeps the previous lists; a present one
                            // replaces them, clearing first so a repeated response does not append
                            // duplicates.
                            if (gradeMap != null && gradeMap.size() > 0) {
                                gradeKey.clear();
                                gradeValue.clear();
                                // Map iteration order sets the picker's row order; keys and values
                                // are added in one pass so their indexes stay paired.
                                for (Map.Entry<String, String> entity : gradeMap.entrySet()) {
                                    gradeKey.add(entity.getKey());
                                    gradeValue.add(entity.getValue());
                                }
                            }
                            if (regionMap != null && regionMap.size() > 0) {
                                regionKey.clear();
                                regionValue.clear();
                                for (Map.Entry<String, String> entity : regionMap.entrySet()) {
                                    regionKey.add(entity.getKey());
                                    regionValue.add(entity.getValue());
                                }
                            }
                            if (typeMap != null && typeMap.size() > 0) {
                                typeKey.clear();
                                typeValue.clear();
                                for (Map.Entry<String, String> entity : typeMap.entrySet()) {
                                    typeKey.add(entity.getKey());
                                    typeValue.add(entity.getValue());
                                }
                            }
                        }
                    }
        });
    }

    /**
     * 添加医院
     */
    private void requestAddHospital() {
        // The ids come from the last picker selections and are sent as they stand; ctid may be
        // empty.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("doctor/add_hospital"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("name", name.getText().toString());
        params.put("typeid", typeId);
        params.put("grade", gradeId);
        params.put("gradename", gradename);
        params.put("pid", pid);
        params.put("cid", cid);
        params.put("ctid", ctid);
        RetrofitService.addHospital(params).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("添加医院失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Success opens the dialog that finishes this screen; code 30099 shows the
                        // server's own message; other codes fall through without action.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                          showAddHospitalSuccessDialog();
                        }else if (commonResponse.getCode().equals("30099")){
                            showToast(commonResponse.getMessage());
                        }
                    }
        });


    }
    /*===================================城市===============================*/

    private void initCity() {
        // Runs once on the background thread and only appends, so each index i here equals the
        // province's index in optionsItems and options1Items.
        for (int i = 0; i < optionsItems.size(); i++) {

            options1Items.add(optionsItems.get(i).getName());
            ArrayList<String> options2list = new ArrayList<>();
            ArrayList<AreaMode> cityList = new ArrayList<>();
            for (int j = 0; j < options4Items.size(); j++) {
                ArrayList<String> options3list = new ArrayList<>();
                // A city belongs to province i when its parentid equals the province id; two
                // matching cities, for example, give options2Items.get(i) two names, in city-list
                // order.
                if (options4Items.get(j).getParentid().equals(optionsItems.get(i).getId())) {
                    cityList.add(options4Items.get(j));
                    options2list.add(options4Items.get(j).getName());

                }
            }
            // Added even when empty, so a province without cities still keeps its slot and later
            // indexes stay aligned.
            subcityMode.add(cityList);
            options2Items.add(options2list);

        }
    }

    /**
     * Depends on subcityMode from initCity and builds the third level with the same province and
     * city indexing.
     */
    private void initCountry() {
        for (int i = 0; i < subcityMode.size(); i++) {
            ArrayList<AreaMode> cities = subcityMode.get(i);
            ArrayList<ArrayList<String>> countyNameLists = new ArrayList<>();
            ArrayList<ArrayList<AreaMode>> countyMode = new ArrayList<>();
            for (int j = 0; j < cities.size(); j++) {
                ArrayList<String> countyList = new ArrayList<>();
                ArrayList<AreaMode> countryMode = new ArrayList<>();
                for (int k = 0; k < countryList.size(); k++) {
                    // Counties match a city by parentid; a city with none gets an empty list,
                    // which the picker listener checks for.
                    if (countryList.get(k).getParentid().equals(cities.get(j).getId())) {
                        countryMode.add(countryList.get(k));
                        countyList.add(countryList.get(k).getName());
                    }
                }
                // Both lists are added for every city, keeping countyNameLists.get(j) aligned with
                // cities.get(j).
                countyNameLists.add(countyList);
                countyMode.add(countryMode);

            }
            options3Items.add(countyNameLists);
            thirdCountryMode.add(countyMode);

        }
    }

    /**
     * 显示下方选择器
     */
    private void showPickerView(final ArrayList<String> list, final ArrayList<ArrayList<String>> sublist, final ArrayList<ArrayList<ArrayList<String>>> thirdList) {
        // Three-level picker: the three positions index the name lists and the record lists in
        // parallel.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ArrayList<String> counties = thirdList.get(options1).get(option2);
                // Names are joined with no separator; if the city has no counties, only province
                // and city appear and options3 is not read.
                String tx = list.get(options1) + sublist.get(options1).get(option2) + (counties.isEmpty() ? "" : counties.get(options3));
                tvCity.setText(tx);
                pid = optionsItems.get(options1).getId();
                cid = subcityMode.get(options1).get(option2).getId();
                // ctid is left empty when there are no counties, so no index into an empty list is
                // attempted.
                ctid = counties.isEmpty() ? "" : thirdCountryMode.get(options1).get(option2).get(options3).getId();
            }
        })
                .setTitleText("")//标题
                .setDividerColor(Color.BLACK)//分割线颜色
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)//设置文字大小
                .setLinkage(true)//多项选择联动
                .build();

        pvOptions.setPicker(list, sublist, thirdList);
        pvOptions.show();

    }

    /**
     * Called by the bindings for the four clickable views; each case closes the keyboard first.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_add_hospital://添加医院
                hide();
                // Checks run in order and stop at the first empty field; they test the shown text,
                // which the pickers set together with the ids.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    showToast("请输入医院名称");
                    return;
                }
                if (TextUtils.isEmpty(tvHospitalType.getText().toString())) {
                    showToast("请输入医院类型");
                    return;
                }
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    showToast("请输入医院所在城市");
                    return;
                }
                if (TextUtils.isEmpty(tvLevel.getText().toString())) {
                    showToast("请输入医院等级");
                    return;
                }
                showAddHospitalDialog();
                break;
            case R.id.tv_city://城市
                hide();
                // Refuses until the background build has finished, so the picker never reads
                // partial lists.
                if (!areaReady) {
                    showToast("城市数据加载中，请稍候");
                    return;
                }
                showPickerView(options1Items, options2Items, options3Items);
                break;
            case R.id.tv_hospital_type://医院类型
                hide();
                // typeValue and gradeValue stay empty until the config request succeeds.
                showPickerView(typeValue,HOSPITAL_TYPE);
                break;

            case R.id.tv_level://等级
                hide();
                showPickerView(gradeValue,LEVEL);
                break;

        }
    }
    /**
     * Confirmation step: only the confirm button sends the request, while cancel just closes the
     * dialog.
     */
    private void showAddHospitalDialog(){
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("请确认所填信息是否属实！！")
                .setContentText("")
                .setCancelText("取消")
                .setConfirmText("确认添加")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        requestAddHospital();
                    }
                })
                .show();
    }
    /**
     * Either button closes the dialog and finishes the activity, leaving the form.
     */
    private void showAddHospitalSuccessDialog(){
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("已提交审核，请等待审核结果")
                .setContentText("")
                .setConfirmText("确认")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        finish();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        finish();
                    }
                })
                .show();
    }
    /**
     * The window token comes from name but identifies the whole window, so the keyboard closes
     * whichever field opened it.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
    }

}
