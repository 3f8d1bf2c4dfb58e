/*
 * Lets a doctor open, save or close one kind of consultation service by posting a parameter map to
 * the doctorservice/set endpoint. initInjector reads the position and action extras, picks the
 * title, the type id and the hidden sections, and fills a 24-entry hour list. In edit mode it then
 * calls open(1) to load the current settings into the form. Clicks on the four time labels open an
 * hour picker, and the two buttons call open(2) and open(3). The fields action, id, isopen and
 * typeid are shared by setup, the form checks and the reply handler, and a load reply can switch
 * action from edit to add.
 */
package com.valtatix.module.doctor.peosonal.set;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.peosonal.DoctorPersonal;
import com.valtatix.module.doctor.peosonal.consult.dphone.PhoneConsultListActivity;
import com.valtatix.module.doctor.peosonal.consult.facetoface.DFaceConsultListActivity;
import com.valtatix.module.doctor.peosonal.consult.video.DVideoConsultListActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class ConsultSetActivity extends BaseActivity {
    Toolbar toolbar;
    TextView tvstart;
    TextView tvend;
    TextView tvstart1;
    TextView tvend1;
    TextView title;
    EditText time;
    EditText price;
    Button btn;
    Button btnr;
    RelativeLayout reltime;
    LinearLayout ll;

    /**
     * pos holds the position extra as text. action starts as the action extra and is compared
     * against add and edit. id is the service record id taken from the load reply and sent back on
     * save and close.
     */
    String pos;
    String isopen;
    String id;
    String action;

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.consult_set_layout;
    }

    /**
     * Filled by initTimeData with the labels 00 to 23, so a picker row index equals its hour.
     */
    ArrayList<String> timeList = new ArrayList<>();
    private boolean flag = false;
    private boolean flag1 = false;
    /**
     * Sent as typeid: 1 to 4 for positions 0 to 3. In open, type 1 sends no times or length, and
     * type 4 sends times but no timelen.
     */
    String typeid;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
        // Both extras are read without checks, so the caller must supply position and action.
        pos = getIntent().getExtras().getString("position");
        action = getIntent().getExtras().getString("action");
        // Position 0 hides ll and position 3 hides reltime; the other two positions keep both
        // sections.
        if (pos.equals("0")) {
            title.setText("图文咨询设置");
            typeid = "1";
            ll.setVisibility(View.GONE);
        } else if (pos.equals("1")) {
            title.setText("电话咨询设置");
            typeid = "2";
        } else if (pos.equals("2")) {
            title.setText("视频咨询设置");
            typeid = "3";
        } else if (pos.equals("3")) {
            title.setText("面对面咨询设置");
            typeid = "4";
            reltime.setVisibility(View.GONE);
        }
        // The hour list must be filled before any picker can open, because every picker indexes
        // into it.
        initTimeData();

        // In edit mode the stored settings are fetched first. The close button appears for every
        // type except 1, and the load reply may still change both buttons.
        if (action.equals("edit")) {
            open(1);
            btn.setText("保存");
            if (typeid.equals("1")) {
                btnr.setVisibility(View.GONE);
            } else {
                btnr.setVisibility(View.VISIBLE);
            }
        } else {
            btn.setText("开通");
            btnr.setVisibility(View.GONE);
        }

    }

    /**
     * Shared click handler. The time labels pass a target code to the picker: 1 workday start, 2
     * workday end, 3 weekend start, 4 weekend end. btn_open submits through open(2), and btnRight
     * closes through open(3).
     */
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.time_start:
                ShowPickerView(1);
                break;
            case R.id.time_start1:
                ShowPickerView(3);
                break;
            case R.id.time_end:
                ShowPickerView(2);
                break;
            case R.id.time_end1:
                ShowPickerView(4);
                break;
            case R.id.btn_open:
                open(2);
                break;
            case R.id.btnRight:
                open(3);
                break;
        }

    }

    //初始化options1数据
    private void initTimeData() {
        // Hours below 10 get a leading zero, so every label has two characters and substring(0, 2)
        // of a chosen time gives back the hour. For example, 9 becomes 09, so 09:00 yields 09.
        for (int i = 0; i < 24; i++) {
            if (i <= 9 && i >= 0) {
                timeList.add("0" + i);
            } else {
                timeList.add("" + i);
            }
        }
    }

    /**
     * Shows a one-column hour picker. The chosen label plus :00 goes into the text view selected
     * by pos.
     */
    private void ShowPickerView(int pos) {//弹出选择器

        // Copied into a final local so the anonymous listener can read it.
        final int type = pos;
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row, which indexes timeList directly.
                String tx = timeList.get(options1);
                if (type == 1) {
                    tvstart.setText(tx + ":00");
                } else if (type == 2) {
                    // The end label is written even when it is not after the start, and the toast
                    // only warns. For example, start 14:00 and picked 09 gives 14 >= 9, so the
                    // warning shows and the label still reads 09:00; open rejects such a pair
                    // later.
                    String start = tvstart.getText().toString().trim();
                    tvend.setText(tx + ":00");
                    if (!start.isEmpty() && Integer.parseInt(start.substring(0, 2)) >= Integer.parseInt(tx)) {
                        showToast("结束时间设置错误");
                    }

                } else if (type == 3) {
                    tvstart1.setText(tx + ":00");
                } else if (type == 4) {
                    // Same warning check for the weekend pair.
                    String start1 = tvstart1.getText().toString().trim();
                    tvend1.setText(tx + ":00");
                    if (!start1.isEmpty() && Integer.parseInt(start1.substring(0, 2)) >= Integer.parseInt(tx)) {
                        showToast("结束时间设置错误");
                    }

                }

            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLinkage(true)
                .build();
        // Only the first option list is set, so the picker shows a single column of 24 hours.
        pvOptions.setPicker(timeList);
        pvOptions.show();
    }

    //mode 1 初始化数据  2 点击开通按钮 3点击关闭按钮
    public void open(int mode) {
        // Common auth and user fields come first; the fields added after them depend on action and
        // mode, and the map is then posted.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctorservice/set"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("typeid", typeid);
        map.put("datetype", "1");

        // For every type except 1, all four times must be set and each end hour must be above its
        // start hour. Otherwise a toast shows and nothing is sent. For example, workday 08:00 to
        // 08:00 fails because 8 >= 8.
        if (action.equals("add")) {
            if (!typeid.equals("1")) {
                String start = tvstart.getText().toString().trim();
                String end = tvend.getText().toString().trim();
                String start1 = tvstart1.getText().toString().trim();
                String end1 = tvend1.getText().toString().trim();

                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)||TextUtils.isEmpty(start1) ||TextUtils.isEmpty(end1)){
                    showToast("请设置时间");
                    return;
                }

                start = start.substring(0, 2);
                end = end.substring(0, 2);
                start1 = start1.substring(0, 2);
                end1 = end1.substring(0, 2);
                if (Integer.parseInt(start) >= Integer.parseInt(end)) {
                    showToast("工作日结束时间设置错误");
                    return;
                }
                if (Integer.parseInt(start1) >= Integer.parseInt(end1)) {
                    showToast("周末结束时间设置错误");
                    return;
                }

                // The full HH:00 text is sent, not the two-digit hour used for the check.
                map.put("workstime", tvstart.getText().toString().trim());
                map.put("worketime", tvend.getText().toString().trim());
                map.put("weekstime", tvstart1.getText().toString().trim());
                map.put("weeketime", tvend1.getText().toString().trim());
                if (!typeid.equals("4")) {
                    map.put("timelen", time.getText().toString().trim());
                }
            }
            map.put("price", price.getText().toString().trim());
            map.put("action", "add");
        } else if (action.equals("edit")) {
            // Mode 1 sends an empty action and the form values as they stand. onNext reads the
            // reply's data map to fill the form.
            if (mode == 1) {
                map.put("action", "");
                if (!typeid.equals("1")) {
                    map.put("workstime", tvstart.getText().toString().trim());
                    map.put("worketime", tvend.getText().toString().trim());
                    map.put("weekstime", tvstart1.getText().toString().trim());
                    map.put("weeketime", tvend1.getText().toString().trim());
                    if (!typeid.equals("4")) {
                        map.put("timelen", time.getText().toString().trim());
                    }
                }
                map.put("price", price.getText().toString().trim());

            } else if (mode == 2) {
                // Save runs the same time checks as add and also sends the id stored by the
                // earlier load.
                map.put("action", "edit");
                map.put("id", id);
                if (!typeid.equals("1")) {

                    String start = tvstart.getText().toString().trim();
                    String end = tvend.getText().toString().trim();
                    String start1 = tvstart1.getText().toString().trim();
                    String end1 = tvend1.getText().toString().trim();
                    if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)||TextUtils.isEmpty(start1) ||TextUtils.isEmpty(end1)){
                        showToast("请设置时间");
                        return;
                    }
                    start = start.substring(0, 2);
                    end = end.substring(0, 2);
                    start1 = start1.substring(0, 2);
                    end1 = end1.substring(0, 2);
                    if (Integer.parseInt(start) >= Integer.parseInt(end)) {
                        showToast("工作日结束时间设置错误");
                        return;
                    }
                    if (Integer.parseInt(start1) >= Integer.parseInt(end1)) {
                        showToast("周末结束时间设置错误");
                        return;
                    }



                    map.put("workstime", tvstart.getText().toString().trim());
                    map.put("worketime", tvend.getText().toString().trim());
                    map.put("weekstime", tvstart1.getText().toString().trim());
                    map.put("weeketime", tvend1.getText().toString().trim());
                    if (!typeid.equals("4")) {
                        map.put("timelen", time.getText().toString().trim());
                    }
                }
                map.put("price", price.getText().toString().trim());

            } else if (mode == 3) {
                // Close sends only the close action and the id, with no form fields.
                map.put("action", "close");
                map.put("id", id);
            }
        }

        RetrofitService.doctorserviceSet(map)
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
                        // A failed load leaves the form without the stored values, so a mode 1
                        // error closes the screen; save and close errors only show the toast.
                        showToast("网络异常，请稍后重试");
                        if (mode == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        final int mMode = mode;
                        // Success needs both success true and code 200. The only failure code
                        // given a message is 30011.
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            if (action.equals("add")) {//开通咨询
                                // A successful add calls update on the DoctorPersonal instance and
                                // closes this screen.
                                DoctorPersonal.getInstance().update();
                                finish();
                            } else {//编辑设置
                                if (mMode == 1) {//初始化数据
                                    Map<String, Object> map = (Map<String, Object>) response.getData();
                                     // An isopen value of 0 flips the screen into open mode.
                                     // Setting action to add makes the next btn_open click take
                                     // the add branch of open. Any other value loads the stored
                                     // times, length and price into the form.
                                     isopen = BaseActivity.formatId(map.get("isopen") + "");
                                    if (isopen.equals("0")) {//关闭
                                        btn.setText("开通");
                                        btnr.setVisibility(View.GONE);
                                        action = "add";
                                    } else {//开通
                                        btn.setText("保存");
                                        if (typeid.equals("1")) {
                                            btnr.setVisibility(View.GONE);
                                        } else {
                                            btnr.setVisibility(View.VISIBLE);
                                        }
                                        if (!typeid.equals("1")) {
                                            tvstart.setText(map.get("workstime") + "");
                                            tvend.setText(map.get("worketime") + "");
                                            tvstart1.setText(map.get("weekstime") + "");
                                            tvend1.setText(map.get("weeketime") + "");
                                            time.setText(BaseActivity.formatId(map.get("timelen") + ""));
                                        }
                                        price.setText(map.get("price") + "");
                                    }
                                    // The id is stored in both branches for later save and close
                                    // requests.
                                    id = BaseActivity.formatId(map.get("id") + "");


                                } else {
                                    // Closing a type 2, 3 or 4 service also finishes that type's
                                    // consult list screen through its static instance. It then
                                    // updates and closes just as a save does.
                                    if (mMode == 3) {//关闭咨询
                                        if (typeid.equals("2")){
                                            PhoneConsultListActivity.getInstance().finish();
                                        }
                                        if (typeid.equals("3")){
                                            DVideoConsultListActivity.getInstance().finish();
                                        }
                                        if (typeid.equals("4")){
                                            DFaceConsultListActivity.getInstance().finish();
                                        }

                                    }
                                    DoctorPersonal.getInstance().update();
                                    finish();
                                }
                            }
                        } else {
                            if (response.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }
                    }
                });
    }

}
