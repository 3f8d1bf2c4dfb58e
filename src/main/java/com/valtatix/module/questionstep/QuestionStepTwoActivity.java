/*
 * Second step of a text-and-image consultation: creation starts one compression per photo path
 * held in DataCenter, each resume lists stored patients from PatientDao, and Next uploads the
 * question content with the compressed photos as a multipart form. The compressing counter rises
 * before each compression and falls in either callback, so Next refuses to post until it is zero.
 * Only successful compressions are added to files, which feeds the attachments and is then handed
 * to DataCenter. A successful post opens ChooseDoctorActivity with the returned data and the
 * content, and finishes this screen.
 */
package com.valtatix.module.questionstep;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.valtatix.DB.PatientDao;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.bean.Patient;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.MemberAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.questionstep.choosedoctor.ChooseDoctorActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.valtatix.utils.luban.Luban;
import com.valtatix.utils.luban.OnCompressListener;
import com.valtatix.widget.swipe.util.Attributes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

public class QuestionStepTwoActivity extends BaseActivity {

    /**
     * Rebuilt from scratch on every onResume, so it always wraps the current list and isClicks.
     */
    MemberAdapter adapter;

    /**
     * Compressed photos, appended as compressions succeed; read by quesitemPost for attachments
     * and passed to DataCenter on Next.
     */
    List<File> files = new ArrayList<>();

    /**
     * Patients read from PatientDao, replaced on every resume; may be null if the DAO returns
     * null.
     */
    List<Patient> list = new ArrayList<>();

    /**
     * Number of photo compressions started and not yet finished, successfully or not.
     */
    private int compressing;

    /**
     * One flag per patient in list, kept parallel to it; only index 0 is true.
     */
    private List<Boolean> isClicks = new ArrayList<Boolean>();
    /**
     * Every attachment is tagged with this type, whatever format the compressed file has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Question text from the launching intent; sent in the form and forwarded to
     * ChooseDoctorActivity.
     */
    String content;

    @Override
    protected void initInjector() {
        // The DAO gets this activity as its context before any use; onResume sets it again before
        // reading.
        PatientDao.getInstance().setContext(this);

        Bundle extrans = getIntent().getExtras();
        content = extrans.getString("content");

        // A null or empty photo list starts nothing, so compressing stays 0 and Next posts with no
        // attachments; three paths add 3 to compressing, one per call.
        if(DataCenter.getInstance().getmPhotoList()!=null&&DataCenter.getInstance().getmPhotoList().size()>0){
            for(int i=0;i<DataCenter.getInstance().getmPhotoList().size();i++) {
                compressWithLs(DataCenter.getInstance().getmPhotoList().get(i).getPhotoPath());
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.question_step2_layout;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true);

    }

    @Override
    protected void onResume() {
        // Patients are reloaded on every resume, including the return from the screen opened by
        // btn_add.
        PatientDao.getInstance().setContext(this);
        list = PatientDao.getInstance().getAll();

        // Clearing first keeps flags from piling up across resumes; a list of 3 patients gives
        // [true, false, false], and a null or empty list leaves it empty.
        isClicks.clear();
        if(list!=null&&list.size()>0) {
            for (int i = 0; i < list.size(); i++) {

                if (i == 0) {
                    isClicks.add(true);
                } else {
                    isClicks.add(false);
                }
            }
        }

        adapter = new MemberAdapter(this, list, isClicks);

        adapter.setMode(Attributes.Mode.Multiple);

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);

        super.onResume();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * Both buttons reach here through the debounced listeners set up in
     * QuestionStepTwoActivity_ViewBinding.
     */
    @OnClick(value = {R.id.btn_add,R.id.btn_next})
    public void setClick(View view){
        switch (view.getId()){
           case  R.id.btn_add:
                startActivity(new Intent(QuestionStepTwoActivity.this,EditDataActivity.class));
                break;
            // The post runs asynchronously and reads files while the request is being built.
            // Next waits until every compression has finished, so DataCenter receives all
            // compressed photos, and ChooseDoctorActivity later sends these as chat images.
            case R.id.btn_next:
                if (compressing > 0) {
                    showToast("图片正在压缩，请稍候");
                    break;
                }
                // The form, with its file parts, is built before this returns; setFiles then runs
                // before any response arrives, so ChooseDoctorActivity finds the files waiting.
                quesitemPost();
                DataCenter.getInstance().setFiles(files);
                break;
        }
    }

    /**
     * Assigned by the generated binding and set back to null when it unbinds.
     */
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;

    /**
     * 图文问诊接口
     */
    private void quesitemPost() {
        // Builds the form from session values in UserInstance, DataCenter and ConstantGloble, the
        // fixed typeid 1, the content and the files, then subscribes to
        // RetrofitService.quesitemPost.
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The appkey is computed from the quesitem/post path.
            builder.addFormDataPart("appkey", Utils.appKey("quesitem/post"));
            builder.addFormDataPart("apptime", DataCenter.getInstance().getTimeMillis());
            builder.addFormDataPart("appid", ConstantGloble.APPid);
            builder.addFormDataPart("session_mid", UserInstance.session_mid);
            builder.addFormDataPart("session_mtoken", UserInstance.session_mtoken);
            builder.addFormDataPart("typeid",  "1");
            builder.addFormDataPart("content",  content);
            builder.addFormDataPart("srcfrom","android");
            // uuid is sent in every case; a null or empty DataCenter uuid becomes an empty field.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals(""))
                builder.addFormDataPart("uuid", DataCenter.getInstance().getUuid());
            else
                builder.addFormDataPart("uuid", "");
            // A NameNotFoundException here skips the rest of the method, so no request is made; it
            // is caught below.
            builder.addFormDataPart("appver", getPackageManager().getPackageInfo(this
                    .getPackageName(), 0).versionName + "");

            // One attachment[] part per file, named after the file; with no files the form carries
            // no attachment part.
            if (files != null && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    builder.addFormDataPart("attachment[]", files.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, files.get(i)));
                }
            }

            // Only the parts of the built body are passed on.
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
                            // The screen stays open after a network error, so Next can be pressed
                            // again.
                            showToast("网络请求失败，请重试");
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {
                            // The data map carries the "sys", "list" and "qitemid" entries that
                            // ChooseDoctorActivity reads, wrapped in SerializableMap so it fits in
                            // an intent. Other failure codes show nothing.
                            if (commonResponse.getSuccess().equals("true")) {
                                Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                                SerializableMap smap = new SerializableMap();
                                smap.setMap(map);
                                Intent intent  = new Intent(QuestionStepTwoActivity.this,ChooseDoctorActivity.class);
                                intent.putExtra("map",smap);
                                intent.putExtra("content",content);
                                startActivity(intent);
                                // Finishing after the start means going back from
                                // ChooseDoctorActivity skips this step.
                                finish();
                            }else if(commonResponse.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }
                    });

        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged: no request, no toast.
            e.printStackTrace();
        }
    }

    int[] originSize = new int[2];

    /**
     * Width and height of the last compressed file, overwritten by each successful compression.
     */
    int[] thumbSize = new int[2];
    /**
     * 通过文件路径压缩图片
     *
     * @param photos
     */
    private void compressWithLs(final String photos) {
        // Compresses one photo into the doctor/image folder on external storage and appends the
        // result to files on success. On error the user is told and that photo is not uploaded.
        compressing++;
        Luban.with(this)
                .load(photos)                                   //传人要压缩的图片
                .ignoreBy(100)
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //图片为：file.getAbsolutePath()
                        thumbSize = computeSize(file.getAbsolutePath());

                        String big = String.format(Locale.CHINA, "原图参数：%d*%d, %dk", originSize[0], originSize[1],new File(photos).length() >> 10);
                        String small = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", thumbSize[0], thumbSize[1], file.length() >> 10);
                        // The file is added before the counter falls, so once compressing reaches
                        // zero every successful file is already in files.
                        files.add(file);
                        compressing--;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The counter falls on failure too; otherwise Next would stay blocked for
                        // good.
                        compressing--;
                        showToast("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }


    /**
     * With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
     * outHeight, which are -1 if the file cannot be decoded.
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


    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/doctor/image/";

        File file = new File(path);
        // mkdirs creates the folder and its parents and returns false if it already exists or
        // cannot be made; both branches return the same path either way.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
