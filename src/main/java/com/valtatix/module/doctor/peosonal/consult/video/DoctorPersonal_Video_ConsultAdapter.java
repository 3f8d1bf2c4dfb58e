/*
 * Binds each video consult order map to a list row, starts a video call from open rows, and lets
 * the doctor end a consult. convert fills the texts, then uses orderstate in one of two ways. A
 * done row gets no end button and a call row that cannot be clicked. An open row shows the end
 * button, and its call row starts a single video call to the item's username. Ending goes through
 * a confirm dialog to overConsult, which on success sets the row's map to orderstate 306 and
 * redraws the list.
 */
package com.valtatix.module.doctor.peosonal.consult.video;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;

import io.rong.callkit.RongCallKit;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class DoctorPersonal_Video_ConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private BaseActivity mcontext;

    public DoctorPersonal_Video_ConsultAdapter(BaseActivity context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, Object> item) {
        helper.setText(R.id.name, "" + item.get("truename"));
        helper.setText(R.id.content, "" + item.get("content"));
        helper.setText(R.id.time, "" + item.get("addtime"));
        // The appointment line reuses addtime, the same value shown in the time field.
        helper.setText(R.id.yytime, "预约时间：" + item.get("addtime"));
        helper.setText(R.id.orderstate_name, "" + item.get("orderstate_name"));
        Button btn_review = helper.getView(R.id.btn_review);
        String orderstate = Utils.formatId(""+item.get("orderstate"));
        LinearLayout ll=helper.getView(R.id.ll_video);
        // Each branch sets the button, the call row's clickability and its label, because a
        // recycled row keeps whatever the previous item left there.
        if (orderstate.equals("306")||orderstate.equals("305")){
            btn_review.setVisibility(View.GONE);
            ll.setClickable(false);
            helper.setText(R.id.tv_tel,"已视频");
        }else {
            helper.setText(R.id.tv_tel,"立即视频");
            btn_review.setVisibility(View.VISIBLE);
            ll.setClickable(true);
            // A new listener on each bind ties the call to this item's username. In state 305 or
            // 306 no listener is set here.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongCallKit.startSingleCall(mContext,""+item.get("username"), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                }
            });
        }
        // The end button gets a listener even while hidden, so a recycled row that shows it again
        // already acts on its current item.
        btn_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.alert("结束咨询", "是否结束咨询!", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The map itself is passed along with the formatted id, so a successful
                        // reply can change this row in place.
                        overConsult(Utils.formatId(""+String.valueOf(item.get("id"))), item);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, true);
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_video_consult_item;
    }


    /**
     * 结束咨询
     */
    private void overConsult(String qid, final Map<String, Object> smap) {
        // This is the same close request as the image-text list sends: question/op with action
        // close, the question id, and the doctor and session fields.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("question/op"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("did", UserInstance.doctorid);
        params.put("qid", qid);
        params.put("action", "close");
        RetrofitService.questionOp(params)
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
                        mcontext.showToast("结束咨询失败，请重试");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Only a success response changes the row. A failure shows its message.
                        if (commonResponse.getSuccess().equals("true")) {
                            // Setting 306 makes the next convert take the done branch, which hides
                            // the end button and shows the finished label.
                            smap.put("orderstate","306");
                            notifyDataSetChanged();
                            ToastUtils.showToast(commonResponse.getMessage());
                        } else {
                            mcontext.showToast(commonResponse.getMessage());
                        }
                    }
                });
    }
}
