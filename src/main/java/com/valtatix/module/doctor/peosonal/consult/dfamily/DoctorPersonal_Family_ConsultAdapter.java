/*
 * Binds family-consultation rows, each a map of server fields, into doctor_family_consult_item and
 * lets the doctor answer rows whose order state is "90". convert fills the text views, shows the
 * two answer buttons only for that state, and wires each button to op with "0" or "1" and the
 * row's id. op sends a question/op request with action "change". When the server reports success
 * and the adapter's context is a DFamilyConsultListActivity, it calls that activity's
 * updateViews(true).
 */
package com.valtatix.module.doctor.peosonal.consult.dfamily;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class DoctorPersonal_Family_ConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {
    /**
     * Context given to the constructor. It is used for the failure toast and for the updateViews
     * call after a successful answer.
     */
    private Context mcontext;

    public DoctorPersonal_Family_ConsultAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_family_consult_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Map<String, Object> item) {
        holder.setText(R.id.name, item.get("truename") + "");
        holder.setText(R.id.content, item.get("content") + "");
        holder.setText(R.id.time, item.get("addtime") + "");
        holder.setText(R.id.orderstate_name, item.get("orderstate_name") + "");
        String orderstate = Utils.formatId(item.get("orderstate") + "");
        // The else branch hides the buttons again because row views are reused. Without it, a
        // recycled view could keep the buttons of an earlier state-90 row.
        if (orderstate.equals("90")) {
            holder.setVisible(R.id.btno, true);
            holder.setVisible(R.id.btnyes, true);
        } else {
            holder.setVisible(R.id.btno, false);
            holder.setVisible(R.id.btnyes, false);
        }


        // Listeners are set on every bind, whether the buttons are visible or not, so each closure
        // captures the current row's map and a reused view never answers for an older row.
        holder.setOnClickListener(R.id.btno, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qid = Utils.formatId(item.get("id") + "");
                op("0", qid);
            }
        });
        holder.setOnClickListener(R.id.btnyes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qid = Utils.formatId(item.get("id") + "");
                op("1", qid);
            }
        });
    }


    /**
     * isagree is "0" from btno and "1" from btnyes, and qid is the row's formatted id. The session
     * and doctor id come from UserInstance, and the app key is derived from the endpoint path.
     */
    public void op(String isagree, String qid) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("question/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("action", "change");
        map.put("qid", qid);
        map.put("isagree", isagree);
        RetrofitService.questionOp(map)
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
                        Toast.makeText(mcontext, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CommonResponse s) {

                        // Success means the response's success string equals "true"; a non-success
                        // reply without an error is silently ignored. The reload happens only when
                        // the adapter was built with a DFamilyConsultListActivity as its context.
                        if (s.getSuccess().equals("true") && mcontext instanceof DFamilyConsultListActivity) {
                            ((DFamilyConsultListActivity) mcontext).updateViews(true);
                        }
                    }
                });
    }


}
