/*
 * Shows the signed-in user's avatar and the usersn, nick and username values held in UserInstance,
 * and lets the user replace the avatar or the nickname. Tapping the logo sets up GalleryFinal and
 * an ActionSheet; a picked or captured photo is compressed with Luban in compressWithLs, then
 * faceupload posts it as multipart, and on success the returned face value is saved in the "login"
 * preferences and the avatar is redrawn. Tapping lledit opens a Comment_PopupWindow whose send
 * button checks the text and calls edit, which posts the nickname and saves it on success. A
 * global-layout listener on the root view tracks the window's visible height and dismisses that
 * popup when the soft keyboard closes. The popup, functionConfig and the size arrays are fields
 * shared between these callbacks.
 */
package com.valtatix.module.personal.personaldetails;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.personal.PersonalFragment;
import com.valtatix.module.questionstep.PicassoImageLoader;
import com.valtatix.module.questionstep.PicassoPauseOnScrollListener;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;
import com.valtatix.utils.luban.Luban;
import com.valtatix.utils.luban.OnCompressListener;
import com.valtatix.widget.Comment_PopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

public class PersonalDetails extends BaseActivity {
    /**
     * These views are assigned by the PersonalDetails_ViewBinding constructor, which fails if an
     * id is missing from the layout, and its unbind sets them back to null.
     */
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.logo)
    CircleImageView ivlogo;
    @BindView(R.id.tv_nick)
    TextView tvnick;
    @BindView(R.id.tv_tel)
    TextView tvtel;
    @BindView(R.id.tv_bianh)
    TextView tv;
    @BindView(R.id.root)
    LinearLayout linearLayout;
    /**
     * Last visible window height in pixels seen by the layout listener. Zero means nothing has
     * been measured yet, so the first callback only records a baseline.
     */
    int rootViewVisibleHeight;
    /**
     * Passed to GalleryFinal.openCamera. The result callback never checks the request code, so
     * camera and album results take the same path.
     */
    private final int REQUEST_CODE_CAMERA = 1000;

    @Override
    protected int attachLayoutRes() {
        return R.layout.personal_details_layout;
    }

    @Override
    protected void initInjector() {
        // Uses toolbar and linearLayout, so the bound views must already be in place when this
        // runs.
        initToolBar(toolbar, true);
        // Runs on every layout pass, and only a change of more than 100 px counts. Example: with a
        // baseline of 1800 the keyboard opens and the height drops to 1000, a drop of 800, so 1000
        // becomes the baseline. When it closes back to 1800, a rise of 800, any open popup is
        // dismissed and 1800 is stored. A 60 px change falls through every branch and leaves the
        // baseline as it was.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                linearLayout.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以不用处理
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // 根视图显示高度变小100以上，可以看做软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 100) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 根视图显示高度变大超过100，可以看做软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 100) {
                    // menuWindow stays null until openPopWindows has run once, hence the check
                    // before dismissing it.
                    if (menuWindow!= null) menuWindow.dismiss();
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Every value comes from the static UserInstance fields, so the screen shows whatever was
        // loaded there before it opened.
        ImageLoader.getInstance().displayImage(UserInstance.face, ivlogo, getnroptions());
        tv.setText(UserInstance.usersn);
        tvnick.setText(UserInstance.nick);
        tvtel.setText(UserInstance.username);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * The click handler for both the logo and the lledit views, wired by the binding class. Any
     * other id falls through the switch and does nothing.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.lledit:
                openPopWindows();

                break;
            case R.id.logo:
                openGallery();
                break;
        }
    }


    public void openGallery() {
        // GalleryFinal is set up again on every logo tap with this theme, the Picasso loader and a
        // FunctionConfig with preview turned on. The config is also stored in functionConfig
        // because the ActionSheet listener later opens the album or the camera with it.
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(getResources().getColor(R.color.colorPrimary))
                .setTitleBarTextColor(Color.WHITE).setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(getResources().getColor(R.color.myblack))
                .setFabPressedColor(getResources().getColor(R.color.colorPrimary))
                .setCheckNornalColor(getResources().getColor(R.color.colorPrimary))
                .setCheckSelectedColor(getResources().getColor(R.color.red))
                .setIconBack(R.drawable.backw)
                .build();

        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        builder.setEnablePreview(true);
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        PicassoPauseOnScrollListener pauseOnScrollListener = new PicassoPauseOnScrollListener(false, true);
        functionConfig = builder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
        // The buttons given to setOtherButtonTitles are album and then camera, which match indexes
        // 0 and 1 in onOtherButtonClick.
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
                            case 0: {
                                // Both the album and the camera paths need storage and camera
                                // permission. If either one is missing, both are requested under
                                // this branch's code (6 here, 7 in the camera branch), and this
                                // call opens no picker.
                                if (ContextCompat.checkSelfPermission(PersonalDetails.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED
                                        || ContextCompat.checkSelfPermission(PersonalDetails.this,
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(PersonalDetails.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                            REQUEST_GALLERY_PERMISSIONS);
                                } else {
                                    // Permission has already been granted
                                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                }
                                break;
                            }
                            case 1:
                                if (ContextCompat.checkSelfPermission(PersonalDetails.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED
                                        || ContextCompat.checkSelfPermission(PersonalDetails.this,
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(PersonalDetails.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                            REQUEST_CAMERA_PERMISSIONS);
                                } else {
                                    // Permission has already been granted
                                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                }

                                break;
                        }
                    }
                }).
                show();


    }

    /**
     * Each call builds a new Comment_PopupWindow and replaces menuWindow, which the layout
     * listener and itemsOnClick then act on.
     */
    public  void  openPopWindows(){
        menuWindow = new Comment_PopupWindow(this, itemsOnClick);
        // INPUT_METHOD_NEEDED lets the popup's text field take keyboard input. ADJUST_RESIZE makes
        // the popup resize when the keyboard appears instead of being covered by it.
        menuWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Set by openGallery and read by the openGallerySingle and openCamera calls in its ActionSheet
     * listener.
     */
    FunctionConfig functionConfig;
    /**
     * 处理相册选择、拍照的回调
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first photo is used, which fits the single-photo album and camera calls.
            // Compression starts here, and the original's width and height are read into
            // originSize for the size text built in onSuccess.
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
    private File file;
    /**
     * Width at index 0 and height at index 1, as returned by computeSize.
     */
    int[] originSize = new int[2];
    int[] thumbSize = new int[2];


    /**
     * 读取图片的宽高
     */
    private int[] computeSize(String srcPath) {
        // With inJustDecodeBounds set, decodeFile reads only the image bounds and allocates no
        // bitmap. If the file can't be decoded, outWidth and outHeight come back as -1.
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcPath, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }

    /**
     * 压缩图片，压缩成功后上传头像
     */
    private void compressWithLs(final String path) {
        // The compressed image is written into the directory from getPath. Of the listener's
        // callbacks only onSuccess acts, passing the resulting file to faceupload.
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
                        thumbSize = computeSize(file.getAbsolutePath());
                        // Shifting right by 10 divides the byte count by 1024 to give whole
                        // kilobytes, for example 250000 bytes gives 244k.
                        String result = String.format(Locale.CHINA, "原图参数：%d*%d, %dk",
                                originSize[0], originSize[1], new File(path).length() >> 10);
                        String thumbResult = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk",
                                thumbSize[0], thumbSize[1], file.length() >> 10);
                        faceupload(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }
    /**
     * These are request codes for the permission dialogs started from the ActionSheet, kept apart
     * from the GalleryFinal codes 1000 and 1001.
     */
    private static final int REQUEST_GALLERY_PERMISSIONS = 6;
    private static final int REQUEST_CAMERA_PERMISSIONS = 7;
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * 压缩图片的存放目录
     */
    private String getPath() {
        // This directory is under external storage, which is why both photo paths ask for
        // WRITE_EXTERNAL_STORAGE. mkdirs returns false when the directory already exists, and the
        // path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/doctor/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    private void faceupload(File f) {
        // The compressed file is sent as the "face" part under its own file name. Beside it go the
        // appkey that Utils.appKey builds for "member/face", the time, the app id and the
        // session_mid and session_mtoken pair.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("appkey", Utils.appKey("member/face"));
        builder.addFormDataPart("apptime", DataCenter.getInstance().getTimeMillis());
        builder.addFormDataPart("appid", ConstantGloble.APPid);
        builder.addFormDataPart("session_mid", UserInstance.session_mid);
        builder.addFormDataPart("session_mtoken", UserInstance.session_mtoken);
        builder.addFormDataPart("face", f.getName(), requestFile);
        RetrofitService.faceupload(builder.build().parts())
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
                        // Only success "true" together with code "200" changes anything. Code
                        // "30011" shows the toast saying the account signed in on another device,
                        // and any other reply is dropped.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            Map<String, Object> maplist = (Map<String, Object>) commonResponse.getData();
                            SharedPreferences sp = PersonalDetails.this.getSharedPreferences("login", 0);
                            SharedPreferences.Editor et = sp.edit();
                            // Appending "" turns the returned face value into text, giving "null"
                            // if the data map has no face entry. commit writes synchronously, so
                            // the value is stored before UserInstance.readData runs and the avatar
                            // is redrawn from UserInstance.face.
                            et.putString("face", maplist.get("face") + "");
                            et.commit();
                            UserInstance.readData(PersonalDetails.this);
                            ImageLoader.getInstance().displayImage(UserInstance.face, ivlogo, getnroptions());
                            PersonalFragment.getInstance().setpic();
                        } else if (commonResponse.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });
    }

    /**
     * Only itemsOnClick calls this, and it passes text that is already trimmed, so the nick sent
     * to the server matches the one stored and shown on success. session_mid is sent twice, both
     * as session_mid and as mid.
     */
    private void edit(final String nick) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("member/edit"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("mid", UserInstance.session_mid);
        map.put("nick", nick.trim());

        RetrofitService.memberEdit(map)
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
                        // This follows the same reply rules as faceupload: success and code "200"
                        // store the nick in the "login" preferences and update tvnick, and code
                        // "30011" shows the signed-in-elsewhere toast.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            SharedPreferences sp = PersonalDetails.this.getSharedPreferences("login", 0);
                            SharedPreferences.Editor et = sp.edit();
                            et.putString("nick", nick);
                            et.commit();
                            UserInstance.readData(PersonalDetails.this);
                            tvnick.setText(nick);
                            showToast("昵称修改成功！");
                        } else if (commonResponse.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });
    }
    //菜单弹出框
    private Comment_PopupWindow menuWindow;
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup closes before its text is checked, so a rejected nickname means opening
            // the popup again.
            menuWindow.dismiss();

            switch (v.getId()) {
                case R.id.bn_send:
                    String comment = menuWindow.getEt_comment().getText().toString().trim();
                    // For example, "  Ann  " trims to "Ann" (3 chars) and is sent. An empty or
                    // all-space entry, or one of 11 or more chars, only shows a toast.
                    if (comment.equals("")) {
                        ToastUtils.showToast("请输入内容！");
                    }
                    else if (comment.length() > 10) {
                        showToast("名称在10个字符内");
                    }
                    else {
                        edit(comment);
                    }
                    break;
            }
        }

    };
}
