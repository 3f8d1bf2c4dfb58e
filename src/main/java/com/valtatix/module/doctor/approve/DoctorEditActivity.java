/*
 * Edits a doctor's registration profile. It downloads the current record, fills the form, and lets
 * the user change area, hospital, department, title, sex and two certificate photos. The whole
 * form is then posted back as a multipart request. Area, department and title choices come from
 * DataCenter lists that are reshaped into parallel name and model lists, so a picker's indexes map
 * straight back to ids. Choosing an area refetches the hospital list, and a hospital can only be
 * picked from that list. Picked photos are compressed in the background and kept in file2 or file3
 * until upload attaches them.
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
import com.valtatix.module.doctor.peosonal.DoctorPersonal;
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

/**
 * Lifecycle hooks come from BaseActivity. updateViews and upload read intype, so initInjector must
 * have set it before either of them runs.
 */
public class DoctorEditActivity extends BaseActivity{


    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_zhicheng)
    TextView tv_zhicheng;
    @BindView(R.id.bt_hospitalList)
    Button btnsend;
    @BindView(R.id.et_name)
    EditText etname;
    @BindView(R.id.ed_workYear)
    EditText etworktime;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.checkBox1)
    CheckBox checkBox1;
    @BindView(R.id.iv_add_license)
    ImageView ivlicense;
    @BindView(R.id.iv_add_titlecert)
    ImageView ivtitlecert;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_city)
    TextView tvcity;
    @BindView(R.id.et_intro)
    EditText et;
    @BindView(R.id.tv_keshi)
    TextView tvks;


    /**
     * Request codes passed to GalleryFinal.openCamera and GalleryFinal.openGallerySingle.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * Selected area ids, which upload and doctorHospital send as they are. An empty pid or cid
     * blocks both submitting and opening the hospital picker.
     */
    String pid = "", cid = "", ctid = "";//省,市,区ID
    /**
     * Ids and flags for the current form. hospid, posid, departid and sex are checked for
     * non-empty values before upload. sex holds "1", "2" or "". When intype is "1", the id and
     * session_mid sent are switched to docid and mid.
     */
    String hospid = "", posid = "", departid = "", sdepartid = "", sex = "", docid = "", mid = "", intype = "";
    /**
     * Names of the chosen province, city and county; sheng and shi build the widened-area label in
     * showAddHostpitalDialog.
     */
    private String sheng = "", shi = "", qu = "";
    /**
     * Three-level area tables filled by initCity and initCountry. options1Items[i],
     * options2Items[i][j] and options3Items[i][j][k] are picker labels. Their models sit at the
     * same indexes in optionsItems, subcityMode and thirdCountryMode, so a picked index triple
     * maps straight to ids.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<AreaMode> optionsItems = new ArrayList<>();
    private ArrayList<AreaMode> options4Items = new ArrayList<>();
    private ArrayList<ArrayList<AreaMode>> subcityMode = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>(), subModeString = new ArrayList<>();
    /**
     * Department picker labels built by initMode, parallel to modeList for the top level and
     * subMapMode for sub-departments.
     */
    private ArrayList<String> modeString = new ArrayList<>();
    private ArrayList<AreaMode> countryList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaMode>>> thirdCountryMode = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * submodeList is only scratch space inside initMode. docposlist supplies the title ids,
     * matched by index with docposString.
     */
    private List<Map<String, Object>> modeList = new ArrayList<>(), submodeList = new ArrayList<>(), docposlist = new ArrayList<>();
    /**
     * Hospitals from the last doctorHospital response. initHospital narrows it so that index n
     * matches hostpitalString and hospitalType.
     */
    private List<Map<String, Object>> hostpitalist = new ArrayList<>();
    private List<List<Map<String, Object>>> subMapMode = new ArrayList<>();
    private ArrayList<String> docposString = new ArrayList<>(), hostpitalString = new ArrayList<>();
    private ArrayList<String> hospitalType = new ArrayList<>();  //判断医院是否审核通过
    /**
     * Which photo slot the next picked image fills: 2 for the practice licence, 3 for the title
     * certificate. compressWithLs copies it at call time.
     */
    int type = 0;
    int subtype = 0; //1 城市选择 2 科室选择
    /**
     * Set by the background thread in initViews once both area tables are built. It is volatile so
     * the UI thread's check in setClick sees the write; the city picker opens only after it is
     * true.
     */
    private volatile boolean areaReady = false;
    File file1, file2, file3;
    /**
     * Shows the default photo while loading, on failure and for an empty uri, for both server
     * images and local images.
     */
    DisplayImageOptions options;
    FunctionConfig functionConfig;
    int[] originSize = new int[2];//原始图片宽高
    int[] thumbSize = new int[2];//压缩之后图片宽高

    @Override
    protected void initInjector() {
        // getExtras() must be non-null and hold a "type" entry, since the result is dereferenced
        // without a check.
        intype = this.getIntent().getExtras().getString("type");
        // For type "1", the record being edited is named by the intent's docid, and mid is later
        // sent as session_mid instead of the logged-in user's.
        if (intype.equals("1")) {
            docid = this.getIntent().getExtras().getString("docid");
            mid = this.getIntent().getExtras().getString("mid");
        }
        initToolBar(mToolbar, true);
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_gf_default_photo)
                .showImageForEmptyUri(R.drawable.ic_gf_default_photo)
                .showImageOnLoading(R.drawable.ic_gf_default_photo).build();
        // Reference lists taken from DataCenter here and reshaped later: departments, provinces,
        // cities and doctor titles.
        modeList = DataCenter.getInstance().getOfficeList();
        optionsItems = DataCenter.getInstance().getPlist();
        options4Items = DataCenter.getInstance().getCitylist();
        docposlist = DataCenter.getInstance().getDoctorposlist();
    }

    @Override
    protected void initViews() {
        // Area tables are built off the UI thread. initCity must run before initCountry because
        // initCountry walks subcityMode. areaReady is raised only after both have finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                countryList = DataCenter.getInstance().getCountylist();
                initCity();
                initCountry();  //初始化市县地区
                areaReady = true;
            }
        }).start();

        // Department and title lists are built synchronously, so their pickers are usable at once.
        initMode();     //初始化科室信息
        initDocPos();
    }

    /**
     * For province i and city y, collects every county whose parentid equals the city's id into
     * options3Items[i][y] and thirdCountryMode[i][y]. A city with no counties gets empty lists,
     * which ShowPickerView turns into an empty county name and an empty ctid. The scan costs
     * cities times counties comparisons.
     */
    private void initCountry() { //初始化县级行政区
        for (int i = 0; i < subcityMode.size(); i++) {
            ArrayList<AreaMode> modelist = subcityMode.get(i);
            ArrayList<ArrayList<String>> at = new ArrayList<>();
            ArrayList<ArrayList<AreaMode>> athree = new ArrayList<>();
            for (int y = 0; y < modelist.size(); y++) {
                ArrayList<String> countryStrings = new ArrayList<>();
                ArrayList<AreaMode> countryModes = new ArrayList<>();
                for (int z = 0; z < countryList.size(); z++) {
                    if (countryList.get(z).getParentid().equals(modelist.get(y).getId())) {
                        countryModes.add(countryList.get(z));
                        countryStrings.add(countryList.get(z).getName());
                    }
                }
                at.add(countryStrings);
                athree.add(countryModes);
            }
            options3Items.add(at);
            thirdCountryMode.add(athree);
        }
    }

    /**
     * Title names are stored at the same index as in docposlist, so the title picker's index gives
     * the id. A missing name becomes the text "null" through string concatenation.
     */
    private void initDocPos() {
        for (int i = 0; i < docposlist.size(); i++) {
            docposString.add(docposlist.get(i).get("name") + "");
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Fetches the stored profile with action "get". The id is docid when the intent type is
        // "1", otherwise the logged-in doctor's id.
        Map<String, String> replyMap = new HashMap<>();
        replyMap.put("appkey", Utils.appKey("doctor/apply"));
        replyMap.put("apptime", DataCenter.getInstance().getTimeMillis());
        replyMap.put("appid", ConstantGloble.APPid);
        replyMap.put("session_mid", UserInstance.session_mid);
        replyMap.put("session_mtoken", UserInstance.session_mtoken);
        if (intype.equals("1")) {
            replyMap.put("id", docid);
        } else {
            replyMap.put("id", UserInstance.doctorid);
        }
        replyMap.put("action", "get");
        RetrofitService.doctoredit(replyMap)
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
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Only a success flag of "true" together with code "200" fills the form;
                        // any other reply leaves the fields untouched.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                            // Values become text by concatenation, so a missing key shows as
                            // "null".
                            tv_hospital.setText(map.get("hospital") + "");
                            tvcity.setText(map.get("province") + "" + map.get("city"));
                            sheng = map.get("province") + "";
                            shi = map.get("city") + "";
                            tv_zhicheng.setText(map.get("posname") + "");
                            tvks.setText(map.get("departname") + "");
                            etworktime.setText(formatId(map.get("workexp") + ""));
                            etname.setText(map.get("truename") + "");
                            et.setText(formatId(map.get("intro") + ""));
                            ivlicense.setVisibility(View.VISIBLE);
                            ivtitlecert.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(map.get("certprac") + "", ivlicense, options);
                            ImageLoader.getInstance().displayImage(map.get("titlecert") + "", ivtitlecert, options);

                            // pid and cid must be set before doctorHospital runs, because the
                            // hospital request reads them. ctid keeps its current value, which is
                            // "" on first load.
                            pid = formatId(map.get("provinceid") + "");
                            cid = formatId(map.get("cityid") + "");
                            doctorHospital();  //获取医院请求
                            // hospid is restored after the request starts. initHospital never
                            // touches it, so the server's hospital stays selected until the user
                            // picks another area or hospital.
                            hospid = formatId(map.get("hospitalid") + "");
                            posid = formatId(map.get("posid") + "");
                            departid = formatId(map.get("departid") + "");
                            sdepartid = formatId(map.get("sdepartid") + "");
                            sex = formatId(map.get("sex") + "");
                            // Sex "1" ticks checkBox and "2" ticks checkBox1; any other value
                            // leaves both boxes as they are.
                            if (sex.equals("1")) {
                                checkBox.setChecked(true);
                                checkBox1.setChecked(false);
                            } else if (sex.equals("2")) {
                                checkBox1.setChecked(true);
                                checkBox.setChecked(false);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.tv_zhicheng, R.id.tv_hospital, R.id.btn_send, R.id.iv_add_license, R.id.iv_add_titlecert,
            R.id.checkBox, R.id.checkBox1, R.id.tv_city, R.id.tv_keshi, R.id.root})
    public void setClick(View v) {
        // Most branches first hide the soft keyboard before opening a picker, gallery or dialog.
        switch (v.getId()) {
            case R.id.iv_add_license:
                hide();
                // type records which image view the picked photo belongs to; compressWithLs reads
                // it.
                type = 2;
                openGallery();
                break;
            case R.id.iv_add_titlecert:
                hide();
                type = 3;
                openGallery();
                break;
            case R.id.btn_send:
                // Checks run in form order and stop at the first failure with one toast: name,
                // sex, city, hospital, department, title, work years, intro. Photos are not
                // required here; upload attaches only those picked in this session.
                if (!Utils.isLegalName(etname.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                    return;
                } else if (sex == null || sex.equals("")) {
                    showToast("请确认您的性别");
                    return;
                } else if (pid == null || cid == null || pid.equals("") || cid.equals("")) {
                    showToast("请选择所在城市");
                    return;
                } else if (hospid == null || hospid.equals("")) {
                    showToast("请选择医院");
                    return;
                } else if (departid == null || departid.equals("")) {
                    showToast("请选择科室");
                    return;
                } else if (posid == null || posid.equals("")) {
                    showToast("请选择职称");
                    return;
                } else if (etworktime.getText().toString().trim().equals("")) {
                    showToast("请输入您的工作年限");
                    return;
                } else if (et.getText().toString().trim().equals("")) {
                    showToast("请输入您的简介");
                    return;
                }
                upload();
                break;
            case R.id.checkBox:
                hide();
                // The two boxes act as one radio pair. Ticking one unticks the other, and
                // unticking the ticked box clears sex, so a later submit asks for it again.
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
            case R.id.root:
                hide();
                break;
            case R.id.tv_city:
                hide();
                // Refuses to open until the background thread has built the area tables, since the
                // picker would otherwise index half-filled lists.
                if (!areaReady) {
                    showToast("城市数据加载中，请稍候");
                    return;
                }
                // subtype tells the shared multi-level picker callback to treat the choice as an
                // area.
                subtype = 1;
                ShowPickerView(options1Items, options2Items, options3Items);
                break;
            case R.id.tv_keshi:
                hide();
                // Passing null as the third list selects the two-level branch. subtype is set
                // after the picker is built, but still before any selection callback can run.
                ShowPickerView(modeString, subModeString, null);
                subtype = 2;
                break;
            case R.id.tv_zhicheng:
                hide();
                // The title picker uses mode 3 of the single-level overload, which maps the index
                // into docposlist.
                ShowPickerView(docposString, 3);
                break;
            case R.id.tv_hospital:
                hide();
                // Hospitals are fetched per area, so no area means no list. An empty list,
                // including one emptied by a failed request, offers to widen the area or to add a
                // hospital.
                if (pid == null || cid == null || pid.equals("") || cid.equals("")) {
                    showToast("请选择所在城市");
                    return;
                }
                if (hostpitalString == null || hostpitalString.size() == 0) {
                    showAddHostpitalDialog();
                    return;
                }
                ShowPickerView(hostpitalString, 4);
                break;
        }
    }


    /**
     * Shows a linked picker over two or three levels and, on confirm, maps the chosen indexes back
     * through the parallel model lists. A non-null thirdList marks the area picker: the label
     * joins province, city and county, with no county text when the city has none. Example:
     * indexes (1, 0, 2) set pid from optionsItems[1], cid from subcityMode[1][0] and ctid from
     * thirdCountryMode[1][0][2].
     */
    private void ShowPickerView(final ArrayList<String> list, final ArrayList<ArrayList<String>> sublist, final ArrayList<ArrayList<ArrayList<String>>> thirdList) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx;
                if (thirdList != null) {
                    ArrayList<String> counties = thirdList.get(options1).get(option2);
                    tx = list.get(options1) + sublist.get(options1).get(option2) + (counties.isEmpty() ? "" : counties.get(options3));
                    // A new area invalidates the shown hospital, so its label is cleared here;
                    // hospid is cleared in the subtype 1 branch.
                    tv_hospital.setText("");
                } else {
                    tx = list.get(options1) + sublist.get(options1).get(option2);
                }
                // subtype is read at confirm time, so it holds the value set by the click that
                // opened this picker.
                if (subtype == 1) {
                    hospid = "";
                    sheng = list.get(options1);
                    shi = sublist.get(options1).get(option2);
                    if (thirdList != null) qu = thirdList.get(options1).get(option2).isEmpty() ? "" : thirdList.get(options1).get(option2).get(options3);
                    tvcity.setText(tx);
                    pid = optionsItems.get(options1).getId();  //获取省的ID
                    cid = subcityMode.get(options1).get(option2).getId(); //获取市的ID
                    ctid = thirdCountryMode.get(options1).get(option2).isEmpty() ? "" : thirdCountryMode.get(options1).get(option2).get(options3).getId(); //获取区的ID
                    // Refetches hospitals for the new province, city and county, so the hospital
                    // picker matches the area.
                    doctorHospital();   //获取医院请求
                } else if (subtype == 2) {
                    tvks.setText(sublist.get(options1).get(option2));
                    // departid comes from the top-level department and sdepartid from the
                    // sub-department, using the same two indexes.
                    departid = modeList.get(options1).get("id") + "";
                    sdepartid = subMapMode.get(options1).get(option2).get("id") + "";
                }
            }

        }).setTitleText("").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setLinkage(true).build();
        pvOptions.setPicker(list, sublist, thirdList);
        pvOptions.show();
    }

    /**
     * Requests hospitals for pid, cid and ctid; ctid may be "", a county id, or "0" from
     * showAddHostpitalDialog. On success initHospital rebuilds the picker lists. On error both
     * lists are emptied, so the hospital tap shows the add-hospital dialog. A non-success reply
     * keeps the previous lists.
     */
    private void doctorHospital() {
        Map<String, String> replyMap = new HashMap<>();
        replyMap.put("appkey", Utils.appKey("doctor/hospital"));
        replyMap.put("apptime", DataCenter.getInstance().getTimeMillis());
        replyMap.put("appid", ConstantGloble.APPid);
        replyMap.put("session_mid", UserInstance.session_mid);
        replyMap.put("session_mtoken", UserInstance.session_mtoken);
        replyMap.put("pid", pid);
        replyMap.put("cid", cid);
        replyMap.put("ctid", ctid);
        RetrofitService.doctorHospital(replyMap)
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
                        hospitalType.clear();
                        hostpitalString.clear();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            hostpitalist = (List<Map<String, Object>>) commonResponse.getData();
                            initHospital();
                        }
                    }
                });
    }

    /**
     * Only entries whose isshow is "0" (suffix 审核中) or "1" are kept; others are dropped from
     * hostpitalist, so picker positions line up with hostpitalist and hospitalType, as
     * ShowPickerView(list, 4) reads them.
     */
    private void initHospital() {
        hospitalType.clear();
        hostpitalString.clear();
        List<Map<String, Object>> shown = new ArrayList<>();
        for (int i = 0; i < hostpitalist.size(); i++) {
            // An entry with no isshow becomes the text "null" and falls to the skip branch.
            String state = hostpitalist.get(i).get("isshow") + ""; //医院审核状态  1通过 0审核中
            if (!TextUtils.isEmpty(state) && "0".equals(state)) {
                hostpitalString.add(hostpitalist.get(i).get("name") + "(审核中)");
            } else if (!TextUtils.isEmpty(state) && "1".equals(state)) {
                hostpitalString.add(hostpitalist.get(i).get("name") + "");
            } else {
                continue;
            }
            // hospitalType and shown are appended only for kept entries, which keeps all three
            // lists the same length.
            hospitalType.add(state);
            shown.add(hostpitalist.get(i));
        }
        hostpitalist = shown;
    }


    /**
     * Single-level picker where i selects the target: 3 sets the title and posid from docposlist,
     * 4 sets the hospital. For a hospital, status "1" accepts it. Status "0" clears both the label
     * and hospid and opens a dialog explaining the hospital is still under review. The status
     * check is skipped when hospitalType is empty.
     */
    private void ShowPickerView(final ArrayList<String> list, final int i) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = list.get(options1);
                if (i == 3) {
                    tv_zhicheng.setText(text);
                    posid = docposlist.get(options1).get("id") + "";
                } else if (i == 4) {
                    if (hospitalType.size() > 0) {
                        if (hospitalType.get(options1).equals("1")) { //判断医院是否审核通过
                            tv_hospital.setText(text);
                            // Index options1 is valid in hostpitalist because initHospital
                            // filtered that list to match hostpitalString.
                            hospid = hostpitalist.get(options1).get("id") + "";
                        } else if (hospitalType.get(options1).equals("0")) {
                            tv_hospital.setText("");
                            hospid = "";
                            showHospitalUnSelectDialog();
                        }
                    }
                }
            }
        }).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setLinkage(true).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }


    /**
     * For each province, collects every city whose parentid equals the province's id.
     * options1Items, options2Items and subcityMode grow together, one entry per province, so a
     * province without cities still holds an empty list at its index.
     */
    private void initCity() {  //初始化省,市
        for (int i = 0; i < optionsItems.size(); i++) {
            options1Items.add(optionsItems.get(i).getName());//添加省至options1
            ArrayList<String> options2Items_09City = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<AreaMode> options2Items_Mode = new ArrayList<>();
            for (int y = 0; y < options4Items.size(); y++) {
                ArrayList<String> options3Items_09Area = new ArrayList<>();
                if (options4Items.get(y).getParentid().equals(optionsItems.get(i).getId())) {
                    options2Items_Mode.add(options4Items.get(y));
                    options2Items_09City.add(options4Items.get(y).getName());
                }
            }
            subcityMode.add(options2Items_Mode);
            options2Items.add(options2Items_09City);
        }
    }

    /**
     * Opens the add-hospital screen.
     */
    public void onViewClicked() {
        startActivity(new Intent(this, AddHospitalActivity.class));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.edit_doctor_layout;
    }

    /**
     * Each department map must carry a "list" of sub-department maps, since its size is read
     * without a null check. Names and maps are stored at matching indexes for the two-level
     * picker.
     */
    private void initMode() {     //初始化科室信息
        for (int i = 0; i < modeList.size(); i++) {
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<Map<String, Object>> mapList = new ArrayList<>();
            modeString.add(modeList.get(i).get("name") + "");
            submodeList = (List<Map<String, Object>>) modeList.get(i).get("list");
            for (int j = 0; j < submodeList.size(); j++) {
                mapList.add(submodeList.get(j));
                list.add(submodeList.get(j).get("name") + "");
            }
            subMapMode.add(mapList);
            subModeString.add(list);
        }
    }

    /**
     * Hides the keyboard through the intro field's window token, which belongs to the same window
     * as the other fields. The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public void hide() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.et.getWindowToken(), 2);
    }


    /**
     * Returns true only for a non-null file with a non-zero length that exists. upload uses it to
     * skip a photo slot that was never filled in this session, where the field is still null.
     */
    public boolean judeFileExists(File file) {
        if (file != null) {
            if (file.length() == 0) {
                return false;
            } else {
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
        }
        return false;
    }

    /**
     * Posts the whole form as multipart with action "edit". When intype is "1", id is docid,
     * isfail is "1" and session_mid comes from the intent. Otherwise the logged-in doctor's id and
     * session are sent.
     */
    private void upload() {
        MultipartBody.Builder multiPart = new MultipartBody.Builder();
        multiPart.setType(MultipartBody.FORM);
        multiPart.addFormDataPart("appkey", Utils.appKey("doctor/apply"));
        multiPart.addFormDataPart("apptime", DataCenter.getInstance().getTimeMillis());
        multiPart.addFormDataPart("appid", ConstantGloble.APPid);
        multiPart.addFormDataPart("session_mtoken", UserInstance.session_mtoken);
        multiPart.addFormDataPart("truename", etname.getText().toString().trim());
        multiPart.addFormDataPart("provinceid", pid);
        multiPart.addFormDataPart("cityid", cid);
        multiPart.addFormDataPart("sex", sex);
        multiPart.addFormDataPart("departid", departid);
        multiPart.addFormDataPart("sdepartid", sdepartid);
        multiPart.addFormDataPart("posid", posid);
        multiPart.addFormDataPart("action", "edit");
        multiPart.addFormDataPart("hospitalid", hospid);
        multiPart.addFormDataPart("hospital", tv_hospital.getText().toString().trim());
        multiPart.addFormDataPart("workexp", etworktime.getText().toString().trim());
        multiPart.addFormDataPart("intro", et.getText().toString().toString());
        if (intype.equals("1")) {
            multiPart.addFormDataPart("id", docid);
            multiPart.addFormDataPart("isfail", "1");
            multiPart.addFormDataPart("session_mid", mid);
        } else {
            multiPart.addFormDataPart("id", UserInstance.doctorid);
            multiPart.addFormDataPart("session_mid", UserInstance.session_mid);
        }

        // Image parts are added only for slots that compressWithLs filled, so an unchanged
        // certificate is not sent again.
        if (judeFileExists(file2)) {
            RequestBody reqBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            multiPart.addFormDataPart("certprac", file2.getName(), reqBody2);
        }
        if (judeFileExists(file3)) {
            RequestBody reqBody3 = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
            multiPart.addFormDataPart("titlecert", file3.getName(), reqBody3);
        }
        RetrofitService.upload(multiPart.build().parts())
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
                    public void onNext(CommonResponse commonResponse) {
                        // With audit_status "2" and pass_status "1", DoctorPersonal is refreshed.
                        // Any other pair reports the edit as under review and closes
                        // DoctorPersonal as well; both paths close this screen. Code 30011 asks
                        // the user to log in again, and any other failure shows the server's
                        // message.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                            String auditStatus = formatId(map.get("audit_status") + ""); //审核状态
                            String passStatus = formatId(map.get("pass_status") + ""); //审核阶段
                            if (auditStatus.equals("2") && passStatus.equals("1")) {
                                DoctorPersonal.getInstance().update();
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast("修改成功，处于审核状态");
                                DoctorPersonal.getInstance().finish();
                                finish();
                            }
                        } else if (commonResponse.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        } else {
                            showToast(commonResponse.getMessage() );
                        }
                    }
                });
    }

    /**
     * 点击打开相机和相册
     */
    public void openGallery() {
        //配置主题
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.colorPrimary))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(getResources().getColor(R.color.myblack))
                .setFabPressedColor(getResources().getColor(R.color.colorPrimary))
                .setCheckNornalColor(getResources().getColor(R.color.colorPrimary))
                .setCheckSelectedColor(getResources().getColor(R.color.red))
                .setIconBack(R.drawable.backw)
                .build();

        //配置功能
        final FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        //开启相册预览
        functionConfigBuilder.setEnablePreview(true);
        // GalleryFinal is initialised again on each call with this activity's theme, loader and
        // functionConfig. The gallery and camera calls below receive the same functionConfig.
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        PicassoPauseOnScrollListener pauseOnScrollListener = new PicassoPauseOnScrollListener(false, true);

        functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
        // Button index 0 is the album and index 1 the camera, following the order of
        // setOtherButtonTitles.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                //检查存储和相机权限
                                if (ContextCompat.checkSelfPermission(DoctorEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // The album checks only storage, yet both permissions are
                                    // requested together under REQUEST_GALLERY_PERMISSIONS, and
                                    // the picker is not opened on this tap.
                                    ActivityCompat.requestPermissions(DoctorEditActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA}, REQUEST_GALLERY_PERMISSIONS);
                                } else {
                                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                }
                                break;
                            case 1:
                                // The camera needs both storage and camera permission. If either
                                // is missing, both are requested under REQUEST_CAMERA_PERMISSIONS
                                // instead of opening the camera.
                                if (ContextCompat.checkSelfPermission(DoctorEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(DoctorEditActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(DoctorEditActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSIONS);
                                } else {
                                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                }
                                break;
                        }
                    }
                })
                .show();

    }

    /**
     * Request codes passed to requestPermissions from openGallery.
     */
    private static final int REQUEST_GALLERY_PERMISSIONS = 6;
    private static final int REQUEST_CAMERA_PERMISSIONS = 7;

    /**
     * Receives the picked photo from either source. The first result is handed to background
     * compression, and its pixel size is read into originSize for the size report built in
     * compressWithLs.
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
     * Reads only the image header, so no bitmap is allocated. If the file cannot be decoded,
     * BitmapFactory reports -1 for both sides.
     */
    private int[] computeSize(String srcImg) {
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImg, options);

        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }

    /**
     * 异步压缩图片，完成后显示到对应的图片控件
     */
    private void compressWithLs(final String oldPath) {
        // Copies type now, so a later tap on the other image view cannot redirect this result to
        // the wrong slot.
        final int slot = type;
        Luban.with(this)
                .load(oldPath)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        thumbSize = computeSize(file.getAbsolutePath());
                        // Sizes in KB come from shifting the byte count right by 10: 2,560,000
                        // bytes >> 10 gives 2500.
                        String result1 = String.format(Locale.CHINA, "原图参数：%d*%d, %dk", originSize[0], originSize[1], new File(oldPath).length() >> 10);
                        String result2 = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", thumbSize[0], thumbSize[1], file.length() >> 10);
                        if (slot == 2) {
                            DoctorEditActivity.this.file2 = file;
                            ivlicense.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), ivlicense, options);
                        } else if (slot == 3) {
                            DoctorEditActivity.this.file3 = file;
                            ivtitlecert.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), ivtitlecert, options);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the slot keeps its previous file, if any.
                        showToast("图片处理失败，请重新选择");
                    }
                }).launch();
    }

    /**
     * 路径，没有自动创建
     */
    private String getPath() {
        // Both branches return the same path, so the result does not depend on whether mkdirs
        // created the directory.
        String path = Environment.getExternalStorageDirectory() + "/doctor/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    /**
     * Shown when the area has no listed hospitals. The cancel button sets ctid to "0", labels the
     * area as the province and city followed by "不限" (unlimited), and fetches again. The confirm
     * button opens AddHospitalActivity.
     */
    private void showAddHostpitalDialog() {

        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("该地区未查询到医院信息")
                .setContentText("是否返回上一级区域查询或者添加新的医院信息")
                .setCancelText("查询上一级区域")
                .setConfirmText("添加医院")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        ctid = "0";
                        String s = sheng + shi + "不限";
                        tvcity.setText(s);
                        doctorHospital();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();
                        Intent intent = new Intent(DoctorEditActivity.this, AddHospitalActivity.class);
                        startActivity(intent);

                    }
                })
                .show();
    }

    /**
     * Warning shown when a hospital still under review is picked; its only button dismisses it.
     */
    private void showHospitalUnSelectDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("医院正在审核中")
                .setContentText("请耐心等待审核通过")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
}
