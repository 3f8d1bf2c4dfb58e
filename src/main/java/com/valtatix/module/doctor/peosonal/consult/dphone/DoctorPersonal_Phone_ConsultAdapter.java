/*
 * Binds phone-consultation rows, each a map of server fields, into doctor_phone_consult_item. Rows
 * in state 305 or 306 count as done: the end button is hidden and the call label is inert. Other
 * rows show an end button and a call label bound to call. Ending first asks for confirmation
 * through the activity's alert; overConsult then sends question/op with action "close" and, on
 * success, marks the row's map as 306 and redraws. call sends question/telcall, and every outcome
 * of both requests is reported through the activity's toasts.
 */
package com.valtatix.module.doctor.peosonal.consult.dphone;

import android.content.Context;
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
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class DoctorPersonal_Phone_ConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Passed to the base adapter; mcontext is the hosting activity, used for the confirm dialog
     * and every toast.
     */
    private Context context;
    private BaseActivity mcontext;

    public DoctorPersonal_Phone_ConsultAdapter(BaseActivity activity, Context context) {
        super(context);
        mcontext = activity;
        this.context = context;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_phone_consult_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Map<String, Object> item) {
        holder.setText(R.id.name, item.get("truename") + "");
        holder.setText(R.id.content, item.get("content") + "");
        holder.setText(R.id.time, item.get("addtime") + "");
        holder.setText(R.id.yytime, "预约时间：" + item.get("stime") + "");
        holder.setText(R.id.orderstate_name, item.get("orderstate_name") + "");
        final Button view = holder.getView(R.id.btn_review);
        String orderstate = Utils.formatId(item.get("orderstate") + "");
        // In states 305 and 306 the call label's listener is cleared, so a recycled view cannot
        // still trigger a call for an earlier row. Any other state shows the end button and binds
        // call to this row's id.
        if (orderstate.equals("306") || orderstate.equals("305")) {
            view.setVisibility(View.GONE);
            holder.setText(R.id.tv_tel, "已回电");
            holder.getView(R.id.tv_tel).setOnClickListener(null);
        } else {
            view.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tel, "立即回电");
            holder.setOnClickListener(R.id.tv_tel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String qid = Utils.formatId(item.get("id") + "");
                    call(qid);
                }
            });
        }
        // Set on every bind, even when the button is hidden, so the dialog always acts on the row
        // currently shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button ends the consult; the cancel listener does nothing. The
                // final true is passed straight on to BaseActivity.alert.
                mcontext.alert("结束咨询", "是否结束咨询!", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String qid = Utils.formatId(item.get("id") + "");
                        overConsult(qid, item);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, true);
            }
        });
    }

    /**
     * On success it writes "306" into the map this row was bound from and redraws. convert then
     * takes the done branch and hides the end button without refetching the list. A non-success
     * reply shows the server's message instead, and a transport error shows a retry toast.
     */
    private void overConsult(String qid, final Map<String, Object> smap) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("question/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("qid", qid);
        map.put("action", "close");
        RetrofitService.questionOp(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mcontext.showToast("结束咨询失败，请重试");
            }

            @Override
            public void onNext(CommonResponse s) {
                if (s.getSuccess().equals("true")) {
                    smap.put("orderstate","306");
                    notifyDataSetChanged();
                } else {
                    mcontext.showToast(s.getMessage());
                }
            }


        });
    }

    /**
     * Asks the server through question/telcall to place the call-back for qid; nothing is dialed
     * on the device here. A success reply shows a wait-for-the-call toast, a failure reply shows
     * the server message, and a transport error shows a retry toast.
     */
    private void call(String qid) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("question/telcall"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("qid", qid);

        RetrofitService.questionTelcall(map)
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
                        mcontext.showToast("呼叫失败，请重试");
                    }

                    @Override
                    public void onNext(CommonResponse s) {

                        if (s.getSuccess().equals("true")) {
                            mcontext.showToast("呼叫中，请注意接听");

                        } else {
                            mcontext.showToast(s.getMessage());
                        }
                    }
                });

    }

}
