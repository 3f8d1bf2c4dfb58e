/*
 * Binds each consult order map to a row of the image-text consult list and lets the doctor end an
 * open consult from that row. convert fills the texts from the map's keys and shows the end button
 * only while orderstate is neither 305 nor 306. The button asks for confirmation through the
 * owning BaseActivity, then overConsult sends a close request. On success the adapter's own map is
 * set to orderstate 305 and the list is redrawn, so convert runs again and hides the button.
 */
package com.valtatix.module.doctor.peosonal.consult.text;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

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

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class DoctorPersonal_IMTX_ConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {
    /**
     * Typed as BaseActivity because the confirm dialog and the error toast call its alert and
     * showToast.
     */
    private BaseActivity mcontext;

    public DoctorPersonal_IMTX_ConsultAdapter(BaseActivity context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, Object> item) {
        // Concatenating with an empty string turns each value into text, so a missing key is shown
        // as null instead of throwing.
        helper.setText(R.id.name, "" + item.get("truename"));
        helper.setText(R.id.content, "" + item.get("content"));
        helper.setText(R.id.time, "" + item.get("addtime"));
        helper.setText(R.id.orderstate_name, "" + item.get("orderstate_name"));
        Button btn_review = helper.getView(R.id.btn_review);
        String orderstate = Utils.formatId(""+item.get("orderstate"));
        // Both branches set visibility because rows are recycled: a row last bound to a closed
        // order must be shown again for an open one.
        if (orderstate.equals("306")||orderstate.equals("305")){
            btn_review.setVisibility(View.GONE);
            helper.setVisible(R.id.view,false);
        }else {
            helper.setVisible(R.id.view,true);
            btn_review.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled button always acts on the item it
        // now shows and not on one bound earlier.
        btn_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.alert("结束咨询", "是否结束咨询!", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The map itself is passed along with the formatted id, so a successful
                        // reply can change this exact row in place.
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
        return R.layout.doctor_image_consult_item;
    }

    /**
     * 结束咨询
     */
    private void overConsult(String qid, final Map<String, Object> smap) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("question/op"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("did", UserInstance.doctorid);
        params.put("qid", qid);
        // The request carries action close with the question id and doctor id, and the session
        // fields come from UserInstance.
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
                            // Writing into the adapter's own map and then calling
                            // notifyDataSetChanged reruns convert, which now takes the 305 branch
                            // and hides the button.
                            smap.put("orderstate","305");
                            notifyDataSetChanged();
                            ToastUtils.showToast(commonResponse.getMessage());
                        } else {
                            mcontext.showToast(commonResponse.getMessage());
                        }
                    }


                });
    }
}
