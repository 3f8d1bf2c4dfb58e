/*
 * Collects a volunteer application (real name, sex, province and city, a free-text intro and three
 * compressed photos) and posts it as one multipart request. Province and city lists come from
 * DataCenter and are regrouped by initCity into parallel name and model lists that the linked
 * picker indexes by position, so the chosen indexes map straight to ids in pid and cid. Each of
 * three photo rows sets upIndex before openGallery, and the picked image is compressed and stored
 * in the file field for that slot. The send button checks the fields in a fixed order and calls
 * upload only once all checks pass; a successful response closes the activity.
 */
package com.valtatix.module.doctor.approve;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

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
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

public class ApproveVolunteerActivity extends BaseActivity {

    Toolbar toolBar;
    RelativeLayout root;
    TextView hostName;
    EditText edContent;
    TextView tvCity;
    EditText name;
    CheckBox checkBox;
    CheckBox checkBox1;
    Button btnSend;
    DisplayImageOptions options;
    LinearLayout volunteerCartUp;
    ImageView volunteerCartImg;
    ImageView volunteerCartOnImg;
    LinearLayout volunteerCartOn;
    /**
     * Compressed photos for the front ID, back ID and certificate slots (upIndex 0, 1, 2); each
     * stays null until its compression succeeds, which judeFileExists treats as not uploaded.
     */
    private File cartUpFile, cartDpFile, titleFile;
    //选项1
    private ArrayList<AreaMode> optionsItems = new ArrayList<>();
    //选项2
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Every city from DataCenter; initCity groups these under provinces by matching each city's
     * parentid to a province id.
     */
    private ArrayList<AreaMode> options4Items = new ArrayList<>();
    //子类
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * City models per province, parallel to options2Items: suncityMode.get(i).get(j) is the model
     * whose name is options2Items.get(i).get(j), which the picker relies on to find cid.
     */
    private ArrayList<ArrayList<AreaMode>> suncityMode = new ArrayList<>();
    private Context mContext;
    /**
     * Request codes handed to GalleryFinal for camera and gallery opens, kept apart from the
     * permission request codes 6 and 7 below.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    FunctionConfig functionConfig;
    /**
     * Province and city ids chosen in the picker; both stay empty until a selection is made, and
     * empty ids block sending.
     */
    String pid = "", cid = "";
    private static final int REQUEST_GALLERY_PERMISSIONS = 6, REQUEST_CAMERA_PERMISSIONS = 7;
    /**
     * "1" when checkBox is ticked, "2" for checkBox1, empty when neither is.
     */
    String sex = "";
    /**
     * Which photo slot the next picked image fills: 0, 1 or 2, set by the row that opened the
     * chooser.
     */
    private int upIndex = 0;
    /**
     * Width and height in pixels of the last picked original and of its compressed copy, filled by
     * computeSize.
     */
    int[] originSize = new int[2];
    int[] thumbSize = new int[2];

    ImageView volunteerTitlecertImg;
    LinearLayout volunteerTitlecert;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_approve_volunteer;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initInjector() {
        initToolBar(toolBar, true);
        // initCity reads both lists, so they must be loaded before it runs; initCity only appends,
        // so running it twice would list every province twice.
        optionsItems = DataCenter.getInstance().getPlist();
        options4Items = DataCenter.getInstance().getCitylist();
        mContext = this;
        initCity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // Fills the view fields through ButterKnife's generated binding; those fields are null
        // before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two boxes act as a single choice: ticking one clears the other, and tapping a
            // ticked box unticks it and empties sex. For example, with checkBox ticked, tapping
            // checkBox1 leaves checkBox off, checkBox1 on and sex "2".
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
            case R.id.tv_city:
                hide();
                ShowPickerView(options1Items, options2Items);
                break;
            case R.id.btn_send:
                // Checks run in the order name, sex, city, front ID, back ID, certificate; the
                // first failure shows its toast and returns, so upload runs only when every check
                // passes.
                if (!Utils.isLegalName(name.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                    return;
                }

                if (sex == null || sex.equals("")) {
                    showToast("请确认您的性别");
                    return;
                }
                // The picker sets pid and cid together, so either being empty means no city was
                // chosen.
                if (pid == null || cid == null || pid.equals("") || cid.equals("")) {
                    showToast("请选择所在城市");
                    return;
                }

                if (!judeFileExists(cartUpFile)) {
                    showToast("请上传身份证正面照");
                    return;
                }
                if (!judeFileExists(cartDpFile)) {
                    showToast("请上传身份证反面照");
                    return;
                }

                if (!judeFileExists(titleFile)) {
                    showToast("请上传心腹复苏培训合格证");
                    return;
                }
                upload();

                break;
            // Each photo row records its slot in upIndex before opening the chooser, so the
            // compression callback knows which file field and preview to fill.
            case R.id.volunteer_cart_up_line:
                upIndex = 0;
                openGallery();
                break;
            case R.id.volunteer_cart_on_line:
                upIndex = 1;
                openGallery();
                break;
            case R.id.volunteer_titlecert_line:
                upIndex = 2;
                openGallery();
                break;
        }
    }

    /**
     * Shows a two-level linked picker of provinces and their cities. On selection the displayed
     * text joins the province and city names, and the same indexes look up ids in optionsItems and
     * suncityMode, which works because initCity built all four lists in the same order. Picking
     * index 2 then 0 reads list.get(2), sublist.get(2).get(0), optionsItems.get(2) and
     * suncityMode.get(2).get(0).
     */
    private void ShowPickerView(final ArrayList<String> list, final ArrayList<ArrayList<String>> sublist) {
        //条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1) + sublist.get(options1).get(option2);
                tvCity.setText(tx);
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
        pvCustomOptions.setPicker(list, sublist);
        pvCustomOptions.show();
    }

    /**
     * Configures GalleryFinal with a theme, a Picasso-based loader and preview enabled, then shows
     * an action sheet to pick album or camera. The config is rebuilt and GalleryFinal.init is
     * called on each call, before either open call, so openGallerySingle and openCamera use the
     * functionConfig built here.
     */
    public void openGallery() {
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

        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();

        functionConfigBuilder.setEnablePreview(true);

        // 配置imageloader
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        PicassoPauseOnScrollListener pauseOnScrollListener = new PicassoPauseOnScrollListener(false, true);

        functionConfig = functionConfigBuilder.build();

        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();

        GalleryFinal.init(coreConfig);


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

                        // Index 0 is the album button and 1 the camera, in the order passed to
                        // setOtherButtonTitles. Both need storage and camera permission; if either
                        // is missing, both are requested under that choice's own code and nothing
                        // is opened on this tap.
                        switch (index) {
                            case 0:
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_GALLERY_PERMISSIONS);
                                } else {
                                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                }
                                break;
                            case 1:
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSIONS);
                                } else {
                                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                }
                                break;
                        }

                    }
                }).show();
    }

    /**
     * Receives the picked photo from either source and uses only the first entry, since both opens
     * ask for a single image. Compression starts first, then the original's size is measured into
     * originSize.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                PhotoInfo info = resultList.get(0);
                compressWithLs(info.getPhotoPath());
                originSize = computeSize(info.getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    /**
     * 获得照片的宽度和高度
     */
    private int[] computeSize(String srcPath) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the image header is read: decodeFile returns no bitmap but
        // fills outWidth and outHeight, and outWidth becomes -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcPath, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    private void compressWithLs(final String picpath) {
        // Copied to a final local so the anonymous listener can read it, and so a later change to
        // upIndex does not redirect this result.
        final int slot = upIndex;
        Luban.with(this)
                .load(picpath)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //设置忽略的图片大小
                .setTargetDir(getPath())                        //设置缓存路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        thumbSize = computeSize(file.getAbsolutePath());

                        // Shifting the byte length right by 10 divides it by 1024 and keeps whole
                        // kilobytes: a 2,500,000-byte file shows as 2441k.
                        String s1 = String.format(Locale.CHINA,
                                "原图参数：%d*%d, %dk", originSize[0], originSize[1], new File(picpath).length() >> 10);
                        String s2 = String.format(Locale.CHINA,
                                "压缩后参数：%d*%d, %dk", thumbSize[0], thumbSize[1], file.length() >> 10);
                        // The photo is stored in the slot that upIndex named when compression
                        // started.
                        if (slot == 0) {
                            volunteerCartImg.setVisibility(View.VISIBLE);
                            volunteerCartUp.setVisibility(View.GONE);
                            cartUpFile = file;
                            ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), volunteerCartImg, options);
                        }
                        if (slot == 1) {
                            volunteerCartOnImg.setVisibility(View.VISIBLE);
                            volunteerCartOn.setVisibility(View.GONE);
                            cartDpFile = file;
                            ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), volunteerCartOnImg, options);
                        }

                        if (slot == 2) {
                            volunteerTitlecertImg.setVisibility(View.VISIBLE);
                            volunteerTitlecert.setVisibility(View.GONE);
                            titleFile = file;
                            ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), volunteerTitlecertImg, options);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the slot keeps its previous file, so an earlier photo in that
                        // slot still counts when sending.
                        showToast("图片处理失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }

    /**
     * 定义缓存路径
     */
    private String getPath() {
        // mkdirs returns false both when the directory already exists and when creation fails; the
        // result is ignored and the path, with its trailing slash, is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/doctor/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Groups cities under provinces. For each province in order, it adds the province name to
     * options1Items, then scans every city and collects those whose parentid equals the province
     * id into a name list and a model list, appended at the same index. A province with no
     * matching city gets two empty lists. The work grows as provinces times cities.
     */
    private void initCity() {

        for (int i = 0; i < optionsItems.size(); i++) {

            options1Items.add(optionsItems.get(i).getName());

            ArrayList<String> mcitylist = new ArrayList<String>();
            ArrayList<AreaMode> msuncitymode = new ArrayList<>();

            for (int j = 0; j < options4Items.size(); j++) {

                ArrayList<String> city = new ArrayList<String>();

                if (options4Items.get(j).getParentid().equals(optionsItems.get(i).getId())) {
                    msuncitymode.add(options4Items.get(j));
                    mcitylist.add(options4Items.get(j).getName());
                }
            }
            suncityMode.add(msuncitymode);
            options2Items.add(mcitylist);

        }
    }

    /**
     * Builds one multipart form with signing and session fields, the entered details and the three
     * photos as file parts named card_zm, card_fm and titlecert, then sends its parts through
     * RetrofitService.uploadVolunteer. It relies on the checks in onViewClicked having confirmed
     * that all three files are non-null and non-empty.
     */
    private void upload() {
        RequestBody upBody = RequestBody.create(MediaType.parse("multipart/form-data"), cartUpFile);
        RequestBody Dpbody = RequestBody.create(MediaType.parse("multipart/form-data"), cartDpFile);
        RequestBody titleBody = RequestBody.create(MediaType.parse("multipart/form-data"), titleFile);

        MultipartBody.Builder mbodyBuilder = new MultipartBody.Builder();
        mbodyBuilder.setType(MultipartBody.FORM);
        mbodyBuilder.addFormDataPart("appkey", Utils.appKey("doctor/applyvolunteer"));
        mbodyBuilder.addFormDataPart("apptime", DataCenter.getInstance().getTimeMillis());
        mbodyBuilder.addFormDataPart("appid", ConstantGloble.APPid);
        mbodyBuilder.addFormDataPart("session_mid", UserInstance.session_mid);
        mbodyBuilder.addFormDataPart("session_mtoken", UserInstance.session_mtoken);
        mbodyBuilder.addFormDataPart("truename", name.getText().toString().trim());
        mbodyBuilder.addFormDataPart("provinceid", pid);
        mbodyBuilder.addFormDataPart("cityid", cid);
        mbodyBuilder.addFormDataPart("sex", sex);

        mbodyBuilder.addFormDataPart("intro", edContent.getText().toString().trim());
        mbodyBuilder.addFormDataPart("card_zm", cartUpFile.getName(), upBody);
        mbodyBuilder.addFormDataPart("card_fm", cartDpFile.getName(), Dpbody);
        mbodyBuilder.addFormDataPart("titlecert", titleFile.getName(), titleBody);


        List<MultipartBody.Part> parts = mbodyBuilder.build().parts();
        RetrofitService.uploadVolunteer(parts)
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
                        // Errors from the request observable end here, apart from server-side
                        // rejections, which arrive in onNext.
                        showToast("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Success needs both success "true" and code "200", and only then does the
                        // activity close. Code 30011 gets a re-login message; any other reply
                        // shows the server's message and keeps the form open for another try.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            showToast(commonResponse.getMessage());
                            finish();
                        } else if (commonResponse.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        } else {
                            showToast(commonResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard using the name field's window token; it runs before the sex boxes
     * and the city picker respond to a tap.
     */
    public void hide() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(name.getWindowToken(), 0);
    }

    /**
     * Counts a file as present only when it is non-null and non-empty; java.io.File.length returns
     * 0 for a missing file, so a missing file also returns false at the first check.
     */
    public boolean judeFileExists(File f) {
        boolean exist = true;
        if (f == null || f.length() == 0) {//当前路径所指代的文件不存在
            return false;
        }

        //f.exists()是检测定义这个File类时所指定的路径是否存在（可以是目录或文件）
        //判断是文件是否存在
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            exist = false;
        }
        return exist;
    }

}
