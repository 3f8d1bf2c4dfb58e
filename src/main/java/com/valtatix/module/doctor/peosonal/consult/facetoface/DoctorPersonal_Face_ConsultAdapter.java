/*
 * Binds one consultation order map per row into doctor_face_consult_item and handles the row's two
 * actions. The end-consultation button is hidden for states "305" and "306". Otherwise tapping it
 * opens a confirm dialog through the hosting BaseActivity, and confirming posts a "close" request
 * through RetrofitService.questionOp. On success the row's map gets orderstate "306" and the list
 * is redrawn, so the button disappears. The location view passes the row's position to the live
 * DFaceConsultListActivity, which opens the map panel.
 */
package com.valtatix.module.doctor.peosonal.consult.facetoface;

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

public class DoctorPersonal_Face_ConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {

    /**
     * Hosting screen, used for the confirm dialog and for toasts about the close request.
     */
    private BaseActivity mcontext;

    public DoctorPersonal_Face_ConsultAdapter(BaseActivity context) {
        super(context);
        mcontext=context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Map<String, Object> item) {

        // Each value is turned into text with + "", so a missing key shows the word "null".
        holder.setText(R.id.name,item.get("truename")+"");
        holder.setText(R.id.content,item.get("content")+"");
        holder.setText(R.id.time,item.get("addtime")+"");
        holder.setText(R.id.yytime,item.get("stime")+"");

        Button btnreview=holder.getView(R.id.btn_review);
        holder.setText(R.id.orderstate_name,item.get("orderstate_name")+"");

        // Read once per bind and captured by both click listeners, so a state change takes effect
        // only after the row is bound again.
        final String orderstate=Utils.formatId(item.get("orderstate")+"");
        if (orderstate.equals("306")||orderstate.equals("305")) {
            btnreview.setVisibility(View.GONE);
        }else
            btnreview.setVisibility(View.VISIBLE);

        // Listeners are set again on every bind because views are reused for other rows; each
        // listener captures this row's item.
        btnreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.alert("结束咨询", "是否结束咨询!", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The qid sent to the server is the row's id passed through
                        // Utils.formatId; the cancel button does nothing.
                        overConsult(Utils.formatId(item.get("id") + ""), item);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, true);
            }
        });

        holder.setOnClickListener(R.id.loc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ended consultation only shows a toast. Otherwise the position is read at
                // click time, so it follows the row after items are inserted above it.
                if (orderstate.equals("306")||orderstate.equals("305")) {
                    ToastUtils.showToast("咨询已结束");
                    return;
                }
                DFaceConsultListActivity.getInstance().location(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Only the success field of the reply is checked, not its code. On success the map this row
     * shows is set to state "306", and notifyDataSetChanged binds every row again, which hides the
     * button and makes the location view show its ended toast. A false success shows the server's
     * message, and a network error asks the user to retry.
     */
    private void overConsult(String qid, final Map<String, Object> item) {
        Map<String, String> options2 = new HashMap<>();
        options2.put("appkey", Utils.appKey("question/op"));
        options2.put("apptime", DataCenter.getInstance().getTimeMillis());
        options2.put("appid", ConstantGloble.APPid);
        options2.put("session_mid", UserInstance.session_mid);
        options2.put("session_mtoken", UserInstance.session_mtoken);
        options2.put("did", UserInstance.doctorid);
        options2.put("qid", qid);
        options2.put("action", "close");
        RetrofitService.questionOp(options2).doOnSubscribe(new Action0() {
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
            public void onNext(CommonResponse resp) {
                if(resp.getSuccess().equals("true")){
                    item.put("orderstate", "306");
                    DoctorPersonal_Face_ConsultAdapter.this.notifyDataSetChanged();
                } else {
                    mcontext.showToast(resp.getMessage());
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_face_consult_item;
    }
}
