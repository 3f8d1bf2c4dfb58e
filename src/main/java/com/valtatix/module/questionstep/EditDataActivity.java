/*
 * Adds or edits a family member record: name, sex, relation, birth date and province and city.
 * initInjector reads the mode and record id from the intent, loads the province and city lists
 * from DataCenter, in edit mode fetches the existing record to prefill the form, and prepares the
 * date picker and grouped city lists. setClick dispatches the form's clicks, keeping sex, relation
 * index, birth date, age and the pid and cid pair in fields. On submit it validates them and posts
 * either an add or an edit to healtharchive/op, closing the screen on success.
 */
package com.valtatix.module.questionstep;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.bean.AreaMode;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;
import com.valtatix.widget.materialdesign.CheckBox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.functions.Action0;

//编辑成员页面
public class EditDataActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.btn_send)
    Button btnsend;
    @BindView(R.id.ed_name)
    EditText etname;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.checkBox1)
    CheckBox checkBox1;
    @BindView(R.id.tv_relation)
    TextView tvrelation;
    @BindView(R.id.tv_date)
    TextView tvdate;
    @BindView(R.id.tv_city)
    TextView tvcity;
    /**
     * Provinces from DataCenter; the chosen one's id is posted as pid.
     */
    private ArrayList<AreaMode> optionsItems = new ArrayList<>();
    /**
     * Cities from DataCenter; each city's parentid links it to a province id, and the chosen
     * city's id is posted as cid.
     */
    private ArrayList<AreaMode> options4Items = new ArrayList<>();
    /**
     * City names grouped per province, in the same order as optionsItems, used as the second
     * column of the city picker.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * AreaMode objects grouped exactly like options2Items, so a picker index pair maps back to a
     * city id.
     */
    private ArrayList<ArrayList<AreaMode>> suncityMode = new ArrayList<>();
    /**
     * Replaced by the data list of the record request; only its first entry is read.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    /**
     * "1" for male, "2" for female, empty again after a box is deselected.
     */
    String sex;//性别
    String cid;
    String pid;

    String sdate;//生日
    String age;//年龄
    /**
     * Stays -1 until a relation is picked or loaded; the picker sets it to 1 to 4 or 99.
     */
    int index = -1;//relid
    TimePickerView pvTime;

    public static final String EDIT_TYPE = "edit_type";
    public static final String USER_ID = "user_id";

    /**
     * Province names in the same order as optionsItems, the first column of the city picker.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * Relation labels whose positions are mapped to relid values in the relation picker.
     */
    private ArrayList<String> relidItems = new ArrayList<>();
    /**
     * An intent value of 1 selects edit mode; any other value, including a missing extra, means
     * add.
     */
    private int edit_type = 0;//默认添加, 修改是编辑
    private String userId = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.editdata_layout;
    }

    @Override
    protected void initInjector() {
        // userId is null when the extra is absent; it is sent as search_id and, when editing, as
        // id.
        userId = getIntent().getStringExtra(USER_ID);
        edit_type = getIntent().getIntExtra(EDIT_TYPE, 0);
        relidItems.add("自己");
        relidItems.add("父母");
        relidItems.add("子女");
        relidItems.add("爱人");
        relidItems.add("其他");

        optionsItems = DataCenter.getInstance().getPlist();
        options4Items = DataCenter.getInstance().getCitylist();
        // The request is asynchronous, so the form is filled only when the response arrives, after
        // the pickers below have been prepared.
        if (edit_type == 1) {
            requestUserInfo();
        }

        initTimePicker();
        initCity();
    }


    @Override
    protected void initViews() {
        initToolBar(mToolbar, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * Fetches the record by search_id and prefills each field that the first data entry provides;
     * empty values leave that part of the form unchanged.
     */
    private void requestUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("healtharchive/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("search_id", userId);
        RetrofitService.healtharchiveIndex(map)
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
                    public void onNext(CommonResponse result) {
                        // Both success "true" and code "200" are required; any other response,
                        // like an error, leaves the form as it is.
                        if (result.getSuccess().equals("true") && result.getCode().equals("200")) {
                            list.clear();
                            // data is cast unchecked to a list of maps whose values are read as
                            // Strings below, and list.get(0) requires at least one entry.
                            list = (List<Map<String, Object>>) result.getData();
                            Map<String, Object> item = list.get(0);
                            if (!TextUtils.isEmpty((String) item.get("truename"))) {
                                etname.setText((String) item.get("truename"));
                            }
                            if (!TextUtils.isEmpty((String) item.get("sex"))) {
                                // "1" checks the male box and "2" the female box; sex is stored
                                // whatever its value.
                                if (((String) item.get("sex")).equals("1")) {
                                    checkBox.setChecked(true);
                                } else if (((String) item.get("sex")).equals("2")) {
                                    checkBox1.setChecked(true);
                                }
                                sex = (String) item.get("sex");
                            }
                            if (!TextUtils.isEmpty((String) item.get("relname"))) {
                                tvrelation.setText((String) item.get("relname"));
                            }
                            if (!TextUtils.isEmpty((String) item.get("relid"))) {
                                // relid is parsed back into index, e.g. "99" becomes 99 for the
                                // last relation.
                                index = Integer.valueOf((String) item.get("relid"));
                            }
                            if (!TextUtils.isEmpty((String) item.get("birthday"))) {
                                sdate = (String) item.get("birthday");
                                tvdate.setText(sdate);
                            }
                            // age is read through String.valueOf, so a numeric value is accepted
                            // as well as a string.
                            if (item.get("age") != null && !TextUtils.isEmpty(String.valueOf(item.get("age")))) {
                                age = String.valueOf(item.get("age"));
                            }

                            // The city label is restored only when both ids are present.
                            if (!TextUtils.isEmpty((String) item.get("cid")) && !TextUtils.isEmpty((String) item.get("pid"))) {
                                setDefaultCity((String) item.get("cid"), (String) item.get("pid"));
                            }

                        }
                    }
                });
    }

    /**
     * Stores the ids and shows the province name followed directly by the city name, each found by
     * a linear search of the DataCenter lists; an id that is not found adds an empty string, so
     * only the province shows if cid is unknown.
     */
    private void setDefaultCity(String cid, String pid) {
        this.cid = cid;
        this.pid = pid;
        String pStr = "";
        String cStr = "";
        for (AreaMode item : optionsItems) {
            if (item.getId().equals(pid)) {
                pStr = item.getName();
                break;
            }
        }
        for (AreaMode item : options4Items) {
            if (item.getId().equals(cid)) {
                cStr = item.getName();
                break;
            }
        }
        tvcity.setText(pStr + cStr);
    }

    /**
     * For each province in order, scans all cities for a matching parentid, so options1Items,
     * options2Items and suncityMode share province indexes; cost grows as provinces times cities,
     * and a province without cities gets empty lists.
     */
    private void initCity() {
        for (int a = 0; a < optionsItems.size(); a++) {
            options1Items.add(optionsItems.get(a).getName());
            ArrayList<String> cityitem2 = new ArrayList<>();
            ArrayList<AreaMode> citymode = new ArrayList<>();
            for (int b = 0; b < options4Items.size(); b++) {
                ArrayList<AreaMode> cityitem3 = new ArrayList<>();
                if (options4Items.get(b).getParentid().equals(optionsItems.get(a).getId())) {
                    citymode.add(options4Items.get(b));
                    cityitem2.add(options4Items.get(b).getName());
                }
            }
            suncityMode.add(citymode);
            options2Items.add(cityitem2);
        }
    }

    /**
     * Date picker limited to 1 January 1900 through now (Calendar month 0 is January), showing
     * year, month and day only and opening on today.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvdate.setText(Utils.getDate(date));
                sdate = Utils.getDate(date);
                String birthDate = Utils.getDate(date);
                age = Utils.getAgeFromBirthTime(birthDate) + "";
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Single-column relation picker built fresh on each call.
     */
    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = relidItems.get(options1);
                tvrelation.setText(tx);

                // Positions 0 to 3 map to relid 1 to 4 and the last position to 99, e.g. picking
                // 父母 at position 1 gives 2, matching the ids listed with the request.
                if (options1 == 4) {
                    index = 99;
                } else {
                    index = (options1 + 1);
                }
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setLinkage(true)
                .build();
        pvOptions.setPicker(relidItems);//添加数据
        pvOptions.show();
    }

    /**
     * Handles form clicks by view id; every case except submit first hides the soft keyboard.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send://提交
                String name = etname.getText().toString().trim();

                // Checks run in the order name, sex, city, age and stop at the first failure with
                // a toast. age is set only by the date picker or a loaded record, so it stands for
                // a chosen birth date, while sdate is what gets posted.
                if (name.equals("") || name.length() < 0) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    showToast("请选择性别");
                    return;
                }
                if (pid == null || cid == null || pid.equals("") || cid.equals("")) {
                    showToast("请选择所在城市");
                    return;
                }
                if (TextUtils.isEmpty(age)) {
                    showToast("请选择出生日期");
                    return;
                }
                if (edit_type == 1) {
                    editMember(name);
                } else {
                    addmember(name);
                }
                break;
            case R.id.checkBox://男士选择
                hide();
                // Clicking the checked box clears it and sex; clicking the unchecked one checks
                // it, unchecks its partner and sets sex, so at most one box is checked.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    sex = "";
                } else {
                    checkBox.setChecked(true);
                    checkBox1.setChecked(false);
                    sex = "1";
                }
                break;
            case R.id.checkBox1://女士选择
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
            case R.id.tv_date://出生日期选择
                hide();
                pvTime.show(v);
                break;
            case R.id.tv_city:
                hide();
                // Uses the overload that takes province names and per-province city names.
                ShowPickerView(options1Items, options2Items);
                break;
            case R.id.tv_relation:
                hide();
                ShowPickerView();
                break;
        }
    }

    /**
     * 编辑成员
     */
    private void editMember(String truename) {
        // Sends the same fields as addmember plus action=edit and the record id; success with code
        // 200 closes the screen, 30011 shows the signed-in-elsewhere message and any other failure
        // shows the server message.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("healtharchive/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("relid", index + "");//关系id（1自己，2父母，3子女，4爱人，99其他）
        map.put("truename", truename);
        map.put("cid", cid);
        map.put("pid", pid);
        map.put("sex", sex);
        map.put("birthday", sdate);
        map.put("action", "edit");
        map.put("id", userId);
        RetrofitService.healtharchiveOp(map)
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
                    public void onNext(CommonResponse result) {
                        if (result.getSuccess().equals("true") && result.getCode().equals("200")) {
                            finish();
                        } else {
                            if (result.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            } else {
                                showToast(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 添加成员
     */
    private void addmember(String truename) {
        // Posts to the same endpoint as editMember, differing only in leaving out action and id,
        // and handles the result the same way.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("healtharchive/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("relid", index + "");//关系id（1自己，2父母，3子女，4爱人，99其他）
        map.put("truename", truename);
        map.put("cid", cid);
        map.put("pid", pid);
        map.put("sex", sex);
        map.put("birthday", sdate);
        RetrofitService.healtharchiveOp(map)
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
                    public void onNext(CommonResponse result) {
                        if (result.getSuccess().equals("true") && result.getCode().equals("200")) {
                            finish();
                        } else {
                            if (result.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            } else {
                                showToast(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Linked two-level picker: the first column lists provinces and the second the cities of the
     * chosen province. The chosen indexes map back through optionsItems and suncityMode, which
     * share indexes with the names shown, to pid and cid, and the label joins both names with no
     * separator.
     */
    private void ShowPickerView(ArrayList<String> list, ArrayList<ArrayList<String>> subcityitem) {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = list.get(options1) + subcityitem.get(options1).get(option2);
                tvcity.setText(tx);
                pid = optionsItems.get(options1).getId();
                cid = suncityMode.get(options1).get(option2).getId();
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setLinkage(true)
                .build();
        pvOptions.setPicker(list, subcityitem);//二级联动选择器
        pvOptions.show();
    }

    public void hide() {
        // Hides the soft keyboard through the name field's window token, which belongs to this
        // activity's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etname.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
