/*
 * Collects the question text and the picked photos, then hands them to GetMemberActivity. The
 * photos travel through the DataCenter singleton, while the text and two fixed extras travel in
 * the Intent. A static reference to the live activity is set in initInjector and cleared in
 * onDestroy, so other code can reach it through getInstance. Photos accumulate in mPhotoList
 * across gallery picks.
 */
package com.valtatix.module.questionstep;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.pay.GetMemberActivity;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 快速提问, step one: the illness is described and photos are added, then the family member is
 * chosen in GetMemberActivity, which uploads both.
 */
public class QuestionStepOneActivity extends BaseActivity {
    /**
     * Request code passed to GalleryFinal and echoed back to the result callback.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_photos)
    TextView tvPhotos;

    /**
     * Set in initInjector and read through getInstance; it is null when no instance is registered.
     */
    private static QuestionStepOneActivity instance;
    private final List<PhotoInfo> mPhotoList = new ArrayList<>();

    public static QuestionStepOneActivity getInstance() {
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.question_step1_layout;
    }

    @Override
    protected void initInjector() {
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance registered when an older one is destroyed after it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true, "快速提问");
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @OnClick({R.id.btn_add, R.id.btn_next})
    public void setClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Each pick opens a single-image gallery. Success appends to mPhotoList rather
                // than replacing it, so the count grows: three picks give 已添加3张图片.
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new FunctionConfig.Builder().build(),
                        new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                mPhotoList.addAll(resultList);
                                tvPhotos.setText("已添加" + mPhotoList.size() + "张图片");
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {
                                showToast(errorMsg);
                            }
                        });
                break;
            case R.id.btn_next:
                String content = etContent.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and stops
                // here with a toast.
                if (content.length() == 0) {
                    showToast("请输入病情描述");
                    return;
                }
                // Photos are optional; only the description is required to go on.
                DataCenter.getInstance().setmPhotoList(mPhotoList);
                Intent intent = new Intent(this, GetMemberActivity.class);
                // Fixed string extras for this flow: type "0" and flag "quest".
                intent.putExtra("type", "0");
                intent.putExtra("flag", "quest");
                intent.putExtra("content", content);
                startActivity(intent);
                break;
        }
    }
}
