/*
 * Shows the doctor details passed in the launching intent, collects a star rating and a text
 * review, and posts them to the question review endpoint. initInjector reads the doctor and
 * question ids from the extras before initViews fills the header from the same extras. pay()
 * validates the rating and text, builds a signed form map with the session fields and closes the
 * screen once the server reports success.
 */
package com.valtatix.module.personal.subconsult.evaluate;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.functions.Action0;

//问题后评价
public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.logo)
    CircleImageView circleImageView;
    @BindView(R.id.doctor_name)
    TextView tvname;
    @BindView(R.id.hospital_name)
    TextView tvhospname;
    @BindView(R.id.keshi)
    TextView tvkeshi;
    @BindView(R.id.ratingbar)
    RatingBar ra;
    @BindView(R.id.ed_content)
    EditText etcontent;

    /**
     * did and id come from the intent extras and are posted unchanged as did and qid.
     */
    String did,id;
    String moneytype, money;
    String typeid;
    String itemid;
    String content;
    String dmid;

    @Override
    protected int attachLayoutRes() {
        return R.layout.evaluate_layout;
    }

    @Override
    protected void initInjector() {
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle; a missing key only leaves the field null.
        did = getIntent().getExtras().getString("did");
        id = getIntent().getExtras().getString("id");
        dmid = getIntent().getExtras().getString("dmid");
        initToolBar(toolbar, true);
    }

    @Override
    protected void initViews() {
        // Header texts come straight from the extras, and the avatar URL under face is loaded into
        // the circle view by the shared ImageLoader.
        tvname.setText(getIntent().getExtras().getString("rongname"));
        tvhospname.setText(getIntent().getExtras().getString("hospname"));
        tvkeshi.setText(getIntent().getExtras().getString("keshi"));
        ImageLoader.getInstance().displayImage(getIntent().getExtras().getString("face"), circleImageView, getnroptions());
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.btn_pay)
    public void pay() {
        content = etcontent.getText().toString().trim();
        // The star rating is scaled by 20 into the posted score, so 3.5 stars gives 70.0 and is
        // sent as the text "70.0"; zero stars fails the check below.
        float f = (ra.getRating()) * 20;
        if (f <= 0) {
            showToast("请给医生评分");
            return;
        }
        // content was trimmed above, so input of only spaces counts as empty.
        if (content == null || content.isEmpty()){
            showToast("请输入评价内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The path string given to appKey is different for each endpoint.
        map.put("appkey", Utils.appKey("question/review_post"));
        // apptime, appid and the session id and token go with appkey in each request map in this
        // module.
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", did);
        map.put("qid", id);
        map.put("score", f+"");
        map.put("content",content);
        // doOnSubscribe does nothing here; the subscriber alone handles the result.
        RetrofitService.questionReview_post(map).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing error only shows a toast and leaves the screen
                        // open, so the user can press the button again.
                        showToast("评价提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(CommonResponse s) {
                        // Success closes the screen; a failure with code 30011 shows the
                        // signed-in-elsewhere message, and any other failure code shows nothing.
                        if (s.getSuccess().equals("true")){
                            finish();
                        }else {
                            if (s.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }
                    }
                });
    }
}
