/*
 * Loads the signed-in user's family members from the health-archive index call into a swipeable
 * list. The user can pick a member, swipe a row to delete it, or add a new member, and in question
 * mode the screen also compresses the photos queued in DataCenter and posts the question with
 * them. initInjector reads the launch extras into type and flag, starts one compression per queued
 * photo and builds the adapter. onResume reloads list and attaches the row-click listener for the
 * current type. The next button then either returns the chosen member to the caller or, once
 * pendingCompress is zero, submits the question and opens ChooseDoctorActivity.
 */
package com.valtatix.module.pay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.questionstep.EditDataActivity;
import com.valtatix.module.questionstep.choosedoctor.ChooseDoctorActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.utils.luban.Luban;
import com.valtatix.utils.luban.OnCompressListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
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

public class GetMemberActivity extends BaseActivity {

    /**
     * Assigned the live activity in initInjector and cleared in onDestroy, so the adapter's
     * checkbox handler can reach this screen through getInstance.
     */
    private  static GetMemberActivity instance;
    /**
     * "1" is edit mode: rows open EditDataActivity and the hint text and next button are hidden.
     * "0" is pick mode. The value comes from the "type" extra.
     */
    private String type = "";
    /**
     * "quest" makes the next button submit the question. Null or empty makes it return the
     * selection through setResult.
     */
    private String flag = "";
    /**
     * Question text from the "content" extra. It is sent as the content form field and passed on,
     * annotated with sex and age, to the doctor screen.
     */
    private String content = "";
    /**
     * Server rows, each a map read here for id, truename, sex and birthday. A successful reload
     * replaces the whole object, and the click listeners read this field at click time.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Selected member id after formatId. Empty means nothing is selected, which blocks the next
     * button. It is reset when the selected member is deleted.
     */
    private String memberid = "";
    private String age = "";
    private String sex = "";
    GetMemberAdapter adapter;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.btn_next)
    Button btn;
    /**
     * Compressed outputs, appended as each compression succeeds, so the order follows callback
     * completion. A photo whose compression fails is simply absent.
     */
    List<File> files = new ArrayList<>();
    /**
     * Number of compressions started and not yet finished, whether by success or by failure.
     */
    private int pendingCompress = 0;

    /**
     * Gives every row one right-side delete item, as wide as the d60 dimension and as tall as the
     * row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.d60);

            SwipeMenuItem deleteItem = new SwipeMenuItem(GetMemberActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.drawable.delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.getPosition();
            String schedule_id = "";
            // right-side menu: delete the member
            if (direction == -1) {
                // String concatenation turns whatever object the row holds under "id" into text
                // before formatId normalises it.
                schedule_id = list.get(adapterPosition).get("id") + "";
                schedule_id = formatId(schedule_id);
                deletemember(schedule_id, adapterPosition);
            }


        }
    };

    public static synchronized GetMemberActivity getInstance()
    {
        if (instance==null)
        {
            instance=new GetMemberActivity();
        }
        return instance;
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.get_member_layout;
    }


    /**
     * Sets instance first so checkbox callbacks can reach this activity, then starts the
     * compressions, wires the swipe menu and picks the adapter mode from the extras.
     */
    @Override
    protected void initInjector() {
        instance = this;
        // One compression per queued photo; each call raises pendingCompress before launching, so
        // the next button stays blocked until every photo has called back.
        if (DataCenter.getInstance().getmPhotoList() != null && DataCenter.getInstance().getmPhotoList().size() > 0) {
            for (int i = 0; i < DataCenter.getInstance().getmPhotoList().size(); i++) {
                compressWithLs(DataCenter.getInstance().getmPhotoList().get(i).getPhotoPath());

            }
        }


        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            if (TextUtils.isEmpty(type)) {
                finish();
            }
            // Edit mode: the adapter hides each row's checkbox.
            if (type.equals("1")) {
                tv.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                adapter = new GetMemberAdapter(this, "1");
            } else if (type.equals("0")) {
                flag = bundle.getString("flag");
                if ("quest".equals(flag)) {
                    content = getIntent().getExtras().getString("content");
                    tv.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    adapter = new GetMemberAdapter(this, "0");
                } else {
                    adapter = new GetMemberAdapter(this, "0");
                }
            }
        } else {
            // With no extras, type stays "", so onResume attaches neither row listener and
            // selection happens only through the row checkbox.
            adapter = new GetMemberAdapter(this, "0");
        }

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);


    }

    /**
     * Captures the row map before the request and later removes that object rather than an index,
     * so rows that shift while the call is pending do not cause the wrong row to be removed.
     */
    private void deletemember(String hahid, final int position) {
        final Map<String, Object> row = list.get(position);

        // Same session parameters as the index call, with appkey derived from the
        // "healtharchive/op" path plus action=delete and the row id.
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("healtharchive/op"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("action", "delete");
        params.put("id", hahid);

        RetrofitService.healtharchiveOp(params)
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
                    public void onNext(CommonResponse response) {
                        // Success needs both success "true" and code "200". Code "30011" shows the
                        // logged-in-elsewhere toast, and any other failure or onError leaves the
                        // list unchanged without a message.
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            // Deleting the selected member clears memberid and the highlight, so
                            // next cannot send a removed member.
                            if (formatId(row.get("id") + "").equals(memberid)) {
                                memberid = "";
                                adapter.setSelection(-1);
                            }
                           list.remove(row);
                            adapter.updateItems(list);
                            adapter.notifyDataSetChanged();
                        } else if (response.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }


    /**
     * Runs on every resume, so returning from adding or editing a member shows fresh data. The
     * request is asynchronous, so super.onResume runs before the response arrives.
     */
    @Override
    protected void onResume() {

        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("healtharchive/index"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);

        RetrofitService.healtharchiveIndex(params)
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
                    public void onNext(CommonResponse response) {
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            list.clear();
                            // From here the field points at the response's own list, which the
                            // listeners below index by click position.
                            list = (List<Map<String, Object>>) response.getData();

                            adapter.updateItems(list);
                            // Each reload sets the listener again, replacing the previous one.
                            if (type.equals("1")) {

                                adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(GetMemberActivity.this, EditDataActivity.class);
                                        intent.putExtra("edit_type", 1);
                                        intent.putExtra("user_id", (String) list.get(position).get("id"));
                                        startActivity(intent);
                                    }
                                });
                            } else if (type.equals("0")) {
                                adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Highlights the tapped row, then copies its id, row map,
                                        // sex and age into the activity's selection fields.
                                        adapter.setSelection(position);
                                        adapter.notifyDataSetChanged();
                                        setmemberId(list.get(position));
                                    }
                                });
                            }

                        }
                    }
                });

        super.onResume();
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true);


    }

    @OnClick({R.id.btn_add, R.id.btn_next})
    public void setClick(View view) {
        switch (view.getId()) {
            // Opens EditDataActivity without extras, the add-member path; the reload in onResume
            // then picks up the new member.
            case R.id.btn_add:
                Intent intent = new Intent(GetMemberActivity.this, EditDataActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_next:
                    // Both next paths need a selection, so an empty memberid stops here with a
                    // prompt.
                    if ( memberid.equals("")){
                        showToast("请选择家庭成员");
                        return;
                    }
                    // Without a flag, returns memberid and the selected row (smap) to the caller
                    // as result code 1 and closes.
                    if (flag==null||flag.equals("")){
                        Intent intent1 = new Intent();
                        intent1.putExtra("memberid", memberid);
                        intent1.putExtra("map",smap);
                        setResult(1, intent1);
                        finish();
                    }else if(flag.equals("quest")){
                        // Waits until every compression has reported back, so files holds all
                        // successful results before upload.
                        if (pendingCompress > 0) {
                            showToast("图片处理中，请稍候");
                            return;
                        }

                        // quesitemPost only starts the asynchronous upload; files is also handed
                        // to DataCenter at the same moment.
                        quesitemPost();
                        DataCenter.getInstance().setFiles(files);
                    }
                break;
        }
    }

    /**
     * Called from both the row click and the adapter checkbox. It keeps the whole row in smap for
     * the result intent and derives the sex and age labels appended to content later. Only a sex
     * of "1" gives the male label; any other value, including a missing one, gives the female
     * label.
     */
    public void setmemberId(Map<String, Object> map) {

        memberid = map.get("id") + "";
        memberid = formatId(memberid);
        smap.setMap(map);
        age = Utils.getAgeFromBirthTime(map.get("birthday") + "") + "岁";
        if (formatId(map.get("sex") + "").equals("1")){
            sex = "男";
        }else {
            sex = "女";
        }

    }

    /**
     * Builds a multipart form with typeid "1", haid set to the selected member, uuid (empty when
     * DataCenter has none) and appver from the package versionName. Each compressed file goes in
     * as an "attachment[]" part typed image/png. If the version lookup throws
     * NameNotFoundException, the error is only printed and nothing is sent.
     */
    private void quesitemPost(){

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("appkey", Utils.appKey("quesitem/post"));
            builder.addFormDataPart("apptime", DataCenter.getInstance().getTimeMillis());
            builder.addFormDataPart("appid", ConstantGloble.APPid);
            builder.addFormDataPart("session_mid", UserInstance.session_mid);
            builder.addFormDataPart("session_mtoken", UserInstance.session_mtoken);
            builder.addFormDataPart("typeid", "1");
            builder.addFormDataPart("content",content);
            builder.addFormDataPart("haid",memberid);
            builder.addFormDataPart("srcfrom", "android");
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                builder.addFormDataPart("uuid", DataCenter.getInstance().getUuid());
            } else {
                builder.addFormDataPart("uuid","");
            }

            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            builder.addFormDataPart("appver", versionName + "");
            if (files != null && files.size()>0) {
                for (int i = 0; i < files.size(); i++) {
                    builder.addFormDataPart("attachment[]", files.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, files.get(i)));
                }
            }
            RetrofitService.quesitemPost(builder.build().parts())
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
                            // Network or parse failures leave the screen open so the user can
                            // press next again.
                            showToast("提交失败，请重试");
                        }

                        @Override
                        public void onNext(CommonResponse response) {
                            if (response.getSuccess().equals("true")) {
                                Map<String, Object> data = (Map<String, Object>) response.getData();
                                // Local map, separate from the smap field, wrapping the server's
                                // reply for the doctor screen.
                                SerializableMap smap = new SerializableMap();
                                smap.setMap(data);

                                Intent intent = new Intent(GetMemberActivity.this, ChooseDoctorActivity.class);
                                intent.putExtra("map", smap);
                                // For example, content "headache" with sex 男 and age 30岁 becomes
                                // "headache(男,30岁)".
                                intent.putExtra("content",content+"("+sex+","+age+")");
                                intent.putExtra("memberid",memberid);
                                startActivity(intent);
                                // Closes this screen so back from the doctor list skips member
                                // selection.
                                finish();
                            } else {
                                showToast(response.getMessage());
                            }

                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    SerializableMap smap = new SerializableMap();


    private void compressWithLs(String path) {
        // Counted before launch, so the counter is already raised when the callbacks arrive;
        // success and error each lower it once.
        pendingCompress++;
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Stores the output's decoded width and height in thumbSize.
                        thumbSize = computeSize(file.getAbsolutePath());
                        String size = String.format(Locale.CHINA, "原图参数：%d*%d, %dk", originSize[0], originSize[1], (new File(path).length() >> 10));
                        String thumbSizeStr = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", thumbSize[0], thumbSize[1], (file.length() >> 10));
                        files.add(file);
                        pendingCompress--;
                    }

                    @Override
                    public void onError(Throwable e) {
                        pendingCompress--;
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        // Clears instance only if it still points here, so a newer instance registered meanwhile
        // is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the same directory path whether mkdirs creates it or it already exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/doctor/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }
    int[] originSize = new int[2];
    int[] thumbSize = new int[2];

    /**
     * inJustDecodeBounds reads only the image header, giving width and height without allocating
     * pixels; if decoding fails, BitmapFactory reports -1 in outWidth and outHeight.
     */
    private int[] computeSize(String srcImg) {
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImg, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }
}
