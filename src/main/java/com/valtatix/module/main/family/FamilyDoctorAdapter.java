/*
 * Renders each family doctor order row and offers two row actions. A row that can be reviewed gets
 * an evaluate button that opens EvaluateActivity. A row in order state 91 gets an add button whose
 * popup takes an amount and posts it as rewardfee to question/update. A successful post asks
 * FamilyDoctorActivity, through its static instance, to reload from page 1. The id of the row
 * whose popup was opened last is kept in a field that the popup's send handler reads.
 * memberrecordOp sends a del_question action to memberrecord/op the same way and reloads on
 * success.
 */
package com.valtatix.module.main.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.personal.subconsult.evaluate.EvaluateActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;
import com.valtatix.widget.Comment_PopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class FamilyDoctorAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;
    private DisplayImageOptions options;
    List<Map<String, Object>> mlist;
    /**
     * Order id of the row whose popup was opened last. It is set on the add click and read when
     * the popup sends.
     */
    String id = "";
    int index;
    /**
     * Recreated on every add click, so it always refers to the most recently shown popup.
     */
    private Comment_PopupWindow menuWindow;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The window is dismissed before the content check, so an empty entry closes the popup
            // as well as showing the toast.
            menuWindow.dismiss();
            switch (v.getId()) {
                //发布
                case R.id.bn_send:
                    String con = menuWindow.getEt_comment().getText().toString().trim();
                    if (con.equals("")) {
                        ToastUtils.showToast("请输入内容！");
                        return;
                    }
                    // The amount goes out under the id saved when this popup was opened.
                    post(id, con);
                    menuWindow.dismiss();
                    break;
            }
        }
    };


    public FamilyDoctorAdapter(Context context, List<Map<String, Object>> list) {
        super(context);
        mcontext = context;
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. The logo stands in for empty,
        // failing and loading images, and results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo).showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo).cacheInMemory(true)
                .cacheOnDisk(true).build();
        mlist = list;

    }

    @Override
    protected void convert(BaseViewHolder holder, final Map<String, Object> item) {
        // Concatenating with "" turns a missing key into the text "null" instead of failing.
        holder.setText(R.id.doctor_name, "" + item.get("truename"));
        holder.setText(R.id.doctype, "" + item.get("posname"));
        holder.setText(R.id.hspname, "" + item.get("hospname"));
        holder.setText(R.id.keshi, "" + item.get("departname"));
        holder.setText(R.id.time, "到期时间" + item.get("etime"));
        String url = "" + item.get("face");
        ImageLoader.getInstance().displayImage(url, (CircleImageView) holder.getView(R.id.iv_logo), options);
        String isreview = Utils.formatId("" + item.get("isreview"));
        Button btn_evaluate = (Button) holder.getView(R.id.btn_review);

        String orderstate = Utils.formatId("" + item.get("orderstate"));

        // When isreview is 1, the evaluate button is clickable and the add button is hidden.
        // Otherwise the button shows orderstate_name and cannot be clicked, and the add button
        // appears only for state 91.
        if (isreview.equals("1")) {
            //能评价
            holder.setVisible(R.id.btn_add, false);
            btn_evaluate.setText("立即评价");
            btn_evaluate.setClickable(true);
            // The listener is set again on each bind so that it captures this row's item.
            btn_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontext, EvaluateActivity.class);
                    intent.putExtra("id", Utils.formatId("" + item.get("id")));
                    intent.putExtra("did", Utils.formatId("" + item.get("did")));
                    intent.putExtra("dmid", Utils.formatId("" + item.get("dmid")));
                    intent.putExtra("rongname", "" + item.get("truename"));
                    intent.putExtra("hospname", "" + item.get("hospname"));
                    intent.putExtra("keshi", "" + item.get("sdepartname"));
                    intent.putExtra("face", "" + item.get("face"));
                    mcontext.startActivity(intent);
                }
            });
        } else {
            //不能评价
            //orderstate  91显示加号
            if (orderstate.equals("91")) {
                holder.setVisible(R.id.btn_add, true);
            } else {
                holder.setVisible(R.id.btn_add, false);
            }
            // The listener is attached even when the button is hidden, but a hidden button
            // receives no taps.
            holder.setOnClickListener(R.id.btn_add, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id = Utils.formatId("" + item.get("id"));
                    menuWindow = new Comment_PopupWindow(mcontext, itemsOnClick);
                    // The second setSoftInputMode call replaces the first, so the popup resizes
                    // for the keyboard.
                    menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    //显示窗口
                    menuWindow.showAtLocation((View) holder.getView(R.id.btn_add), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                    // The field accepts decimal numbers because its text is posted as rewardfee.
                    menuWindow.getEt_comment().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            });
            btn_evaluate.setText("" + item.get("orderstate_name"));
            btn_evaluate.setClickable(false);
        }


    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.family_doctor_item;
    }

    private void post(String orderid, String question_content) {
        // Besides the order fields, the request carries an appkey built for the endpoint path, the
        // current time, the app id and the session pair.
        Map map = new HashMap();
        String appkey = Utils.appKey("question/update");
        map.put("appkey", appkey);
        String apptime = DataCenter.getInstance().getTimeMillis();
        map.put("apptime", apptime);
        map.put("appid", ConstantGloble.APPid);
        map.put("rewardfee", question_content);
        map.put("orderid", orderid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.questionUpdate(map)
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
                        // Only a transport failure shows this toast.
                        ToastUtils.showToast("提交失败，请重试");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Only the success flag is checked here. A failed response is ignored and
                        // leaves the list as it is.
                        if (commonResponse.getSuccess().equals("true")) {
                            // getInstance() is called when the reply arrives, so the reload goes
                            // to whichever screen is registered at that moment.
                            FamilyDoctorActivity.getInstance().updateViews(true);
                        }
                    }
                });
    }

    /**
     * 	删除提问。
     */
    public void memberrecordOp(String orderid) {
        Map map = new HashMap();
        String appkey = Utils.appKey("memberrecord/op");
        map.put("appkey", appkey);
        String apptime = DataCenter.getInstance().getTimeMillis();
        map.put("apptime", apptime);
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("action", "del_question");
        map.put("id", orderid);
        RetrofitService.memberrecordOp(map)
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
                        ToastUtils.showToast("删除失败，请重试");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Unlike post, this requires code 200 as well as the success flag before
                        // reloading.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            FamilyDoctorActivity.getInstance().updateViews(true);
                        }
                    }
                });
    }
}
