/*
 * Collects a doctor's approval form (name, sex, region, hospital, department, title, years of
 * work, intro and two certificate photos) and sends it as one multipart request. Province, city
 * and county lists from DataCenter are built into parallel name and model lists on a background
 * thread for a three-level linked picker. Department lists come from the office list's nested
 * "list" entries. Picking a region stores pid/cid/ctid and loads that region's hospitals, which
 * feed a one-column hospital picker. Photos picked through GalleryFinal are compressed by Luban
 * and stored in file2 or file3, chosen by the type set when the image view was tapped.
 */
package com.valtatix.module.doctor.approve;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.bean.AreaMode;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.questionstep.PicassoImageLoader;
import com.valtatix.module.questionstep.PicassoPauseOnScrollListener;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;
import com.valtatix.utils.luban.Luban;
import com.valtatix.utils.luban.OnCompressListener;
import com.valtatix.widget.materialdesign.CheckBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

public class ApproveDoctorActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.iv_add_license)
    ImageView ivlicense;
    @BindView(R.id.tv_zhicheng)
    TextView tv_zhicheng;
    @BindView(R.id.iv_add_titlecert)
    ImageView ivtitlecert;
    @BindView(R.id.tv_city)
    TextView tvcity;
    @BindView(R.id.tv_keshi)
    TextView tvks;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.checkBox1)
    CheckBox checkBox1;

    /**
     * Placeholder image options for the two certificate previews; the default photo is shown while
     * loading, on failure and for an empty uri.
     */
    DisplayImageOptions options;
    /**
     * GalleryFinal request codes; the shared result callback does not read them, since the photo's
     * target slot comes from type instead.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    FunctionConfig functionConfig;
    @BindView(R.id.btn_send)
    Button btnsend;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.et_worktime)
    EditText etworktime;
    @BindView(R.id.et_name)
    EditText etname;
    /**
     * file2 holds the compressed practice licence photo and file3 the title certificate photo;
     * both are set only in the compression callback, and the send button requires both.
     */
    File file1, file2, file3;
    RequestBody imageBody;

    /**
     * Region lists are parallel by index: options1Items[i] is the name of optionsItems[i],
     * options2Items[i] and subcityMode[i] hold the cities of province i, and options3Items[i][j]
     * and thirdCountryMode[i][j] hold the counties of city j. Picker positions are mapped back to
     * ids through these indexes.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<AreaMode> optionsItems = new ArrayList<>();
    private ArrayList<AreaMode> options4Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<AreaMode>> subcityMode = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaMode>>> thirdCountryMode = new ArrayList<>();

    /**
     * subModeString[i] holds the names of the sub-departments of modeList[i]; subMapMode[i] holds
     * the same entries as maps, so a picked index leads to an id.
     */
    private ArrayList<ArrayList<String>> subModeString = new ArrayList<>();
    private ArrayList<String> modeString = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<AreaMode> countryList = new ArrayList<>();
    private List<Map<String, Object>> modeList = new ArrayList<>();
    private List<Map<String, Object>> submodeList = new ArrayList<>();
    /**
     * hostpitalist, hostpitalString and hospitalType stay aligned by index after initHospital, so
     * the hospital picker's position selects the id and the review state.
     */
    private List<Map<String, Object>> docposlist = new ArrayList<>();
    private List<Map<String, Object>> hostpitalist = new ArrayList<>();
    private List<List<Map<String, Object>>> subMapMode = new ArrayList<>();
    private ArrayList<String> docposString = new ArrayList<>();
    private ArrayList<String> hostpitalString = new ArrayList<>();
    private ArrayList<String> hospitalType = new ArrayList<>();


    /**
     * Selected ids and choices; an empty string means nothing is chosen, which is what the send
     * checks test for.
     */
    String pid = "";
    String cid = "";
    String ctid = "";
    String hospid = "";
    String posid = "";
    String departid = "";
    String sdepartid = "";
    String sex = "";
    private String sheng = "";
    private String shi = "";
    private String qu = "";

    /**
     * type is 2 for the licence image and 3 for the title certificate image; subtype is 1 for the
     * region picker and 2 for the department picker and selects the branch in the linked picker
     * callback.
     */
    int type = 0;
    int subtype = 0;
    /**
     * Written by the region loader thread after all region lists are built; volatile, so the click
     * handler on the main thread sees the lists as complete once it reads true.
     */
    private volatile boolean regionsReady = false;

    @Override
    protected void initInjector() {
        initToolBar(mToolbar, true);
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_gf_default_photo)
                .showImageForEmptyUri(R.drawable.ic_gf_default_photo)
                .showImageOnLoading(R.drawable.ic_gf_default_photo).build();
        // The department tree is read here; initMode flattens it later.
        modeList = DataCenter.getInstance().getOfficeList();
    }

    /**
     * For each province q and city t, scans the whole county list for entries whose parentid
     * equals the city id. A city with no counties still gets an empty list, so indexes stay
     * aligned with options2Items. This reads subcityMode, so it must run after initCity.
     */
    private void initCountry() {
        for (int q = 0; q < subcityMode.size(); q++) {
            ArrayList<AreaMode> subCity = subcityMode.get(q);
            ArrayList<ArrayList<String>> subscub = new ArrayList<ArrayList<String>>();
            ArrayList<ArrayList<AreaMode>> subscubmode = new ArrayList<ArrayList<AreaMode>>();

            for (int t = 0; t < subCity.size(); t++) {
                ArrayList<String> subCityCounty = new ArrayList<>();
                ArrayList<AreaMode> subCityCountyMode = new ArrayList<>();
                for (int a = 0; a < countryList.size(); a++) {
                    if (countryList.get(a).getParentid().equals(subCity.get(t).getId())) {
                        subCityCountyMode.add(countryList.get(a));
                        subCityCounty.add(countryList.get(a).getName());
                    }
                }
                subscub.add(subCityCounty);
                subscubmode.add(subCityCountyMode);
            }
            options3Items.add(subscub);
            thirdCountryMode.add(subscubmode);
        }

    }

    /**
     * docposString follows docposlist order, so the title picker's index is also the docposlist
     * index used for posid.
     */
    private void initDocPos() {
        for (int i = 0; i < docposlist.size(); i++) {
            docposString.add(docposlist.get(i).get("name") + "");
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.approve_doctor_layout;
    }

    @Override
    protected void initViews() {
        // Province, city and title lists are read on the main thread; only the county list and the
        // region indexes are built on the thread below.
        optionsItems = DataCenter.getInstance().getPlist();
        options4Items = DataCenter.getInstance().getCitylist();
        docposlist = DataCenter.getInstance().getDoctorposlist();

        // initCity then initCountry run in this order on the thread, and regionsReady is set last,
        // so the region picker never sees half-built lists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                countryList = DataCenter.getInstance().getCountylist();
                initCity();
                initCountry();
                regionsReady = true;
            }
        }).start();
        // Department and title lists are built on the main thread and are usable as soon as
        // initViews returns.
        initMode();
        initDocPos();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick({R.id.iv_add_license, R.id.iv_add_titlecert, R.id.btn_send, R.id.tv_zhicheng,
            R.id.tv_city, R.id.tv_keshi, R.id.tv_hospital,
            R.id.checkBox, R.id.checkBox1, R.id.root})
    public void setClick(View v) {
        // Every branch except send hides the keyboard first, so the picker or dialog is not
        // covered by it.
        switch (v.getId()) {
            case R.id.iv_add_license:
                hide();
                // type must be set before the gallery opens, because compressWithLs reads it to
                // choose which certificate slot gets the photo.
                type = 2;
                openGallery();
                break;
            case R.id.iv_add_titlecert:
                hide();
                type = 3;
                openGallery();
                break;
            case R.id.tv_zhicheng://职称
                hide();
                ShowPickerView(docposString, 3);
                break;
            case R.id.tv_city://地址
                hide();
                // The region lists are still being built by the loader thread, so the picker is
                // not shown yet.
                if (!regionsReady) {
                    showToast("地区数据加载中，请稍候");
                    return;
                }
                // subtype is read in the selection callback, which runs only after the user
                // confirms, so setting it before or after the picker is shown gives the same
                // result.
                subtype = 1;

                ShowPickerView(options1Items, options2Items, options3Items);
                break;
            case R.id.tv_keshi:
                hide();

                // A null third list makes this a two-column picker with linked department and
                // sub-department columns.
                ShowPickerView(modeString, subModeString, null);
                subtype = 2;
                break;
            case R.id.tv_hospital:
                hide();

                // Hospitals are fetched per region, so a city must be picked first.
                if (pid == null || cid == null || pid.equals("") || cid.equals("")) {
                    showToast("请选择所在城市");
                    return;
                }
                // The list is empty before the hospital fetch succeeds, after it fails, or when
                // the region has no listed hospitals; the dialog then offers the whole city or
                // adding a hospital.
                if (hostpitalString == null || hostpitalString.size() == 0) {
                    showAddHospitalDialog();
                    return;
                }
                ShowPickerView(hostpitalString, 4);
                break;
            case R.id.root:
                hide();
                break;
            // The two boxes act as a sex choice that may be empty: tapping the checked box clears
            // sex, and tapping the other box checks it, unchecks its partner and sets sex to "1"
            // (checkBox) or "2" (checkBox1).
            case R.id.checkBox:
                hide();
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    sex = "";
                } else {
                    checkBox.setChecked(true);
                    checkBox1.setChecked(false);
                    sex = "1";
                }
                break;
            case R.id.checkBox1:
                hide();
                if (checkBox1.isChecked()) {
                    checkBox1.setChecked(false);
                    sex = "";
                } else {
                    checkBox1.setChecked(true);
                    checkBox.setChecked(false);
                    sex = "2";
                }
                break;
            case R.id.btn_send:
                // Checks run in form order and stop at the first failure, so only one toast is
                // shown per tap.
                if (!Utils.isLegalName(etname.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                    return;
                }
                if (sex == null || sex.equals("")) {
                    showToast("请确认您的性别");
                    return;
                }
                if (pid == null || cid == null || pid.equals("") || cid.equals("")) {
                    showToast("请选择所在城市");
                    return;
                }
                if (hospid == null || hospid.equals("")) {
                    showToast("请选择医院");
                    return;
                }
                if (departid == null || departid.equals("")) {
                    showToast("请选择科室");
                    return;
                }
                if (posid == null || posid.equals("")) {
                    showToast("请选择职称");
                    return;
                }
                if (etworktime.getText().toString().trim().equals("")) {
                    showToast("请输入您的工作年限");
                    return;
                }
                if (et.getText().toString().trim().equals("")) {
                    showToast("请输入您的简介");
                    return;
                }
                // judeFileExists needs a non-null, existing file with non-zero length, so a slot
                // without a compressed photo blocks sending.
                if (!judeFileExists(file2)) {
                    showToast("请上传您医师执业证书照片");
                    return;
                }
                if (!judeFileExists(file3)) {
                    showToast("请上传您职称证书或工牌证照片");
                    return;
                }
                upload();
                break;
        }
    }


    /**
     * The linked picker is used for region (three columns) and department (two columns);
     * thirdCityItems is null for departments.
     */
    private void ShowPickerView(ArrayList<String> data, final ArrayList<ArrayList<String>> options2Items, final ArrayList<ArrayList<ArrayList<String>>> thirdCityItems) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = "";
                // A city with no counties has an empty third list, so options3 is ignored; e.g.
                // province "A", city "B" with no counties gives tx "AB". The hospital label is
                // cleared because the region changed.
                if (thirdCityItems != null) {
                    ArrayList<String> counties = thirdCityItems.get(options1).get(option2);
                    tx = data.get(options1) + options2Items.get(options1).get(option2) + (counties.isEmpty() ? "" : counties.get(options3));
                    tv_hospital.setText("");
                } else {
                    tx = data.get(options1) + options2Items.get(options1).get(option2);
                }
                if (subtype == 1) {
                    // A new region drops the earlier hospital choice, so a hospital from another
                    // region is never sent with the new ids.
                    hospid = "";

                    sheng = data.get(options1);
                    shi = options2Items.get(options1).get(option2);
                    if (thirdCityItems != null) {
                        qu = thirdCityItems.get(options1).get(option2).isEmpty() ? "" : thirdCityItems.get(options1).get(option2).get(options3);
                    }
                    tvcity.setText(tx);
                    // optionsItems, subcityMode and thirdCountryMode share the picker's indexes
                    // because initCity and initCountry built the name lists in the same order.
                    pid = optionsItems.get(options1).getId();
                    cid = subcityMode.get(options1).get(option2).getId();
                    ArrayList<AreaMode> countyModes = thirdCountryMode.get(options1).get(option2);
                    // "0" marks a city with no county, the same value the "query parent region"
                    // dialog uses to search the whole city.
                    ctid = countyModes.isEmpty() ? "0" : countyModes.get(options3).getId();
                    // Starts loading this region's hospitals; the hospital picker stays empty
                    // until the response arrives.
                    doctorHospital();
                } else if (subtype == 2) {
                    // Only the sub-department name is shown, but both ids are kept: departid from
                    // the top level and sdepartid from the sub-level.
                    tvks.setText(options2Items.get(options1).get(option2));
                    departid = modeList.get(options1).get("id") + "";
                    sdepartid = subMapMode.get(options1).get(option2).get("id") + "";

                }


            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLinkage(true)
                .build();

        // Passing null as the third list gives the department picker two columns.
        pvOptions.setPicker(data, options2Items, thirdCityItems);
        pvOptions.show();

    }

    /**
     * Fetches the hospitals for pid/cid/ctid. Only a response with success "true" and code "200"
     * replaces hostpitalist; an error clears the hospital names, so the last region's list cannot
     * be picked.
     */
    private void doctorHospital() {
        // The request is signed with an appkey made from the endpoint path and carries the time,
        // app id and session fields along with the region ids.
        Map<String, String> map = new HashMap<>();
        String appkey = Utils.appKey("doctor/hospital");
        map.put("appkey", appkey);
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("pid", pid);
        map.put("cid", cid);
        map.put("ctid", ctid);
        RetrofitService.doctorHospital(map)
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
                        // Clearing the names makes the next hospital tap show the add-hospital
                        // dialog instead of an old region's hospitals.
                        hospitalType.clear();
                        hostpitalString.clear();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Any other response leaves the current hospital lists as they are.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            hostpitalist = (List<Map<String, Object>>) commonResponse.getData();
                            initHospital();
                        }
                    }
                });

    }

    /**
     * Only entries whose isshow is "0" (suffix 审核中) or "1" are kept; others are dropped from
     * hostpitalist, so picker positions line up with hostpitalist and hospitalType.
     */
    private void initHospital() {
        hospitalType.clear();
        hostpitalString.clear();
        List<Map<String, Object>> shown = new ArrayList<>();
        for (int i = 0; i < hostpitalist.size(); i++) {
            String isshow = hostpitalist.get(i).get("isshow") + "";
            // Concatenating with "" turns a null isshow into "null", which matches neither branch
            // and is dropped. E.g. entries with isshow 1, 2 and 0 give names [n1, n3(审核中)],
            // hospitalType [1, 0] and hostpitalist [e1, e3].
            if (!TextUtils.isEmpty(isshow) && "0".equals(isshow)) {
                hostpitalString.add(hostpitalist.get(i).get("name") + "(审核中)");
            } else if (!TextUtils.isEmpty(isshow) && "1".equals(isshow)) {
                hostpitalString.add(hostpitalist.get(i).get("name") + "");
            } else {
                continue;
            }
            hospitalType.add(isshow);
            shown.add(hostpitalist.get(i));
        }
        hostpitalist = shown;
    }


    /**
     * One-column picker for job title (type 3) or hospital (type 4); the type parameter hides the
     * field of the same name.
     */
    private void ShowPickerView(ArrayList<String> data, final int type) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = data.get(options1);
                switch (type) {
                    case 3:
                        tv_zhicheng.setText(tx);
                        // posid uses the same index in docposlist, because initDocPos kept its
                        // order.
                        posid = docposlist.get(options1).get("id") + "";
                        break;
                    case 4:
                        // A hospital still under review ("0") is not accepted: label and hospid
                        // are cleared and a notice is shown; only "1" stores the id from
                        // hostpitalist at the same index.
                        if (hospitalType.size() > 0) {
                            if (hospitalType.get(options1).equals("1")) {
                                tv_hospital.setText(tx);
                                hospid = hostpitalist.get(options1).get("id") + "";
                            } else if (hospitalType.get(options1).equals("0")) {
                                tv_hospital.setText("");
                                hospid = "";
                                showHospitalUnSelectDialog();
                            }
                        }
                        break;
                }

            }
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLinkage(true)
                .build();
        pvOptions.setPicker(data);
        pvOptions.show();

    }

    /**
     * For each province, scans every city and keeps those whose parentid is the province id. This
     * appends to the shared lists and runs on the loader thread, before initCountry.
     */
    private void initCity() {
        for (int i = 0; i < optionsItems.size(); i++) {
            options1Items.add(optionsItems.get(i).getName());
            ArrayList<String> subCityString = new ArrayList<>();
            ArrayList<AreaMode> subCityModes = new ArrayList<>();
            for (int j = 0; j < options4Items.size(); j++) {
                ArrayList<AreaMode> ctiyCity = new ArrayList<>();
                if (options4Items.get(j).getParentid().equals(optionsItems.get(i).getId())) {
                    subCityModes.add(options4Items.get(j));
                    subCityString.add(options4Items.get(j).getName());
                }
            }
            subcityMode.add(subCityModes);
            options2Items.add(subCityString);
        }
    }


    /**
     * Each top-level department map carries its sub-departments under "list"; the maps are kept in
     * subMapMode so a picked index can look up its "id".
     */
    private void initMode() {
        for (int i = 0; i < modeList.size(); i++) {
            ArrayList<String> subMode = new ArrayList<>();
            ArrayList<Map<String, Object>> subMapModeo = new ArrayList<>();
            modeString.add(modeList.get(i).get("name") + "");
            submodeList = (List<Map<String, Object>>) modeList.get(i).get("list");
            for (int j = 0; j < submodeList.size(); j++) {
                subMapModeo.add(submodeList.get(j));
                subMode.add(submodeList.get(j).get("name") + "");
            }
            subMapMode.add(subMapModeo);
            subModeString.add(subMode);
        }
    }

    /**
     * The token comes from et but names the activity's window, so the keyboard is closed whichever
     * field has focus.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(),
                0);
    }

    /**
     * Returns true only for a non-null file that exists and has non-zero length.
     */
    public boolean judeFileExists(File file) {
        if (file == null || file.length() == 0) {
            return false;
        }
        if (file.exists()) {
            return true;
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private void upload() {
        if (judeFileExists(file1)) {
            imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        }
        // The two required certificates go as file parts named certprac and titlecert, sent with
        // their compressed file names.
        RequestBody body2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
        RequestBody body3 = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form is signed with an appkey for "doctor/apply" and sends the chosen ids together
        // with the typed name, years and intro; hospital sends the label text, which holds the
        // picked hospital name.
        builder.addFormDataPart("appkey", Utils.appKey("doctor/apply"))
                .addFormDataPart("apptime", DataCenter.getInstance().getTimeMillis())
                .addFormDataPart("appid", ConstantGloble.APPid)
                .addFormDataPart("session_mid", UserInstance.session_mid)
                .addFormDataPart("session_mtoken", UserInstance.session_mtoken)
                .addFormDataPart("truename", etname.getText().toString().trim())
                .addFormDataPart("provinceid", pid)
                .addFormDataPart("cityid", cid)
                .addFormDataPart("departid", departid)
                .addFormDataPart("sdepartid", sdepartid)
                .addFormDataPart("posid", posid)
                .addFormDataPart("sex", sex)
                .addFormDataPart("hospitalid", hospid)
                .addFormDataPart("hospital", tv_hospital.getText().toString().trim())
                .addFormDataPart("workexp", etworktime.getText().toString().trim())
                .addFormDataPart("intro", et.getText().toString().toString())
                .addFormDataPart("certprac", file2.getName(), body2)
                .addFormDataPart("titlecert", file3.getName(), body3);

        MultipartBody requestBody = builder.build();
        // Only the parts are passed on; the multipart type and boundary are set by the service
        // call.
        RetrofitService.upload(requestBody.parts())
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
                        showToast("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(CommonResponse t) {
                        // On success the server's message is shown and the screen closes; code
                        // 30011 means the session is in use on another device. Any other code
                        // leaves the form open with no message.
                        if (t.getSuccess().equals("true") && t.getCode().equals("200")) {
                            showToast(t.getMessage());
                            finish();
                        } else if (t.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }

                    }
                });
    }

    /**
     * GalleryFinal is set up again on every open with this activity and the current theme.
     */
    public void openGallery() {

        //配置主题
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.colorPrimary))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(getResources().getColor(R.color.myblack))
                .setFabPressedColor(getResources().getColor(R.color.colorPrimary))
                .setCheckNornalColor(getResources().getColor(R.color.colorPrimary))
                .setCheckSelectedColor(getResources().getColor(R.color.red))
                .setIconBack(R.drawable.backw)
                .build();

        // Kept in a field because the action sheet listener passes it to the gallery and camera
        // calls after this method returns.
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        builder.setEnablePreview(true);
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        PicassoPauseOnScrollListener pauseOnScrollListener = new PicassoPauseOnScrollListener(false, true);
        functionConfig = builder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        // GalleryFinal must be set up before openGallerySingle or openCamera is called.
        GalleryFinal.init(coreConfig);
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(
                        new ActionSheet.ActionSheetListener() {

                            @Override
                            public void onOtherButtonClick(
                                    ActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        // The album needs storage; without it the permissions are requested.
                                        if (ContextCompat.checkSelfPermission(ApproveDoctorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(ApproveDoctorActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                    REQUEST_GALLERY_PERMISSIONS);
                                        } else {
                                            GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                        }

                                        break;
                                    // The camera needs both storage and camera permission; if
                                    // either is missing, both are requested and the camera is not
                                    // opened on this tap.
                                    case 1:
                                        if (ContextCompat.checkSelfPermission(ApproveDoctorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED
                                                || ContextCompat.checkSelfPermission(ApproveDoctorActivity.this, Manifest.permission.CAMERA)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(ApproveDoctorActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                    REQUEST_CAMERA_PERMISSIONS);
                                        } else {
                                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                        }

                                        break;
                                    default:
                                        break;
                                }

                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet,
                                                  boolean isCancel) {
                            }
                        }).show();
    }


    /**
     * Single-pick callback for both album and camera: the first photo is compressed, and its
     * original size is kept for the size text built after compression.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                PhotoInfo photoInfo = resultList.get(0);
                compressWithLs(photoInfo.getPhotoPath());
                originSize = computeSize(photoInfo.getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }

    };
    /**
     * Request codes for the permission requests made from the action sheet.
     */
    private static final int REQUEST_GALLERY_PERMISSIONS = 6;
    private static final int REQUEST_CAMERA_PERMISSIONS = 7;


    /**
     * Sizes as {width, height} in pixels.
     */
    int[] originSize = new int[2];
    int[] thumbSize = new int[2];

    /**
     * 获取图片宽高
     */
    private int[] computeSize(String path) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read and no bitmap is allocated; if decoding
        // fails, outWidth and outHeight are -1.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(path, options);

        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }


    private void compressWithLs(String photo1) {
        // The slot is taken when compression starts, so a later tap on the other image cannot
        // redirect this result.
        final int slot = type;
        Luban.with(this).load(photo1)
                .ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件
                thumbSize = computeSize(file.getAbsolutePath());
                // Sizes in KB are bytes shifted right by 10, e.g. 2,097,152 bytes gives 2048k.
                String text =
                        String.format(Locale.CHINA, "原图参数：%d*%d, %dk", originSize[0], originSize[1],
                                new File(photo1).length() >> 10);
                text += "\n" +
                        String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", thumbSize[0], thumbSize[1],
                                file.length() >> 10);
                // The photo is stored in the slot that type named when compression started.
                if (slot == 2) {
                    file2 = file;
                    ivlicense.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), ivlicense, options);
                } else if (slot == 3) {
                    file3 = file;
                    ivtitlecert.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), ivtitlecert, options);
                }
            }

            // Neither slot changes, so the earlier photo, if any, stays in place.
            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                showToast("图片处理失败，请重新选择");
            }
        }).launch();
    }

    private String getPath() {
        // mkdirs returns false when the folder already exists, so its result is ignored and the
        // path, with its trailing slash, is always returned.
        String path = Environment.getExternalStorageDirectory() + "/doctor/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }

        return path;
    }

    private void showAddHospitalDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("该地区未查询到医院信息")
                .setContentText("是否返回上一级区域查询或者添加新的医院信息")
                .setCancelText("查询上一级区域")
                .setConfirmText("添加医院")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The cancel choice searches the whole city: ctid "0" drops the county,
                        // and the label shows province and city followed by "不限".
                        ctid = "0";
                        String sub = sheng + shi + "不限";
                        tvcity.setText(sub);
                        doctorHospital();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // Adding a hospital happens in AddHospitalActivity; this screen's hospital
                        // list is not reloaded here.
                        startActivity(new Intent(ApproveDoctorActivity.this, AddHospitalActivity.class));
                    }
                })
                .show();
    }


    //医院正在审核中，不可选择
    private void showHospitalUnSelectDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("医院正在审核中")
                .setContentText("请耐心等待审核通过")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog only informs; hospid was already cleared by the picker
                        // callback.
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }


    /**
     * Opens the add-hospital screen without touching any form state.
     */
    public void onViewClicked() {
        startActivity(new Intent(this, AddHospitalActivity.class));
    }
}
