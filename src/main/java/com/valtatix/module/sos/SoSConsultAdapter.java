/*
 * RecyclerView adapter for SOS orders, where each item is a server map. convert fills in the name,
 * a fixed "view location" label, the state name and the avatar. For states 202 and 306 it shows a
 * call button. That button requests the order's phone number from sosorder/telcall and opens the
 * dialer with it. The context passed to the constructor is used for the error toast and to start
 * the dial activity.
 */
package com.valtatix.module.sos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class SoSConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {

    private Context mcontext;
    private DisplayImageOptions options;

    public SoSConsultAdapter(Context context) {
        super(context);
        this.mcontext = context;
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and images are cached in
        // both memory and on disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
    @Override
    protected void convert(BaseViewHolder holder, final Map<String, Object> item) {
        holder.setText(R.id.keshi, item.get("dtruename") + "");
        holder.setText(R.id.staff, "查看位置");
        holder.setText(R.id.distance, item.get("orderstate_name") + "");
        // Concatenation turns a missing dface key into the text "null", which has length 4 and
        // takes the first branch; only an empty string reaches the else branch.
        String face = item.get("dface") + "";
        // The options show the logo while loading, for an empty face and on failure.
        if(face.length()>0){
            ImageLoader.getInstance().displayImage(face, (CircleImageView) holder.getView(R.id.circle_logo), options);
        } else {
            ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.circle_logo), options);
        }
        // The state is compared as text after Utils.formatId.
        String state = Utils.formatId(item.get("orderstate")+"");
        // Rows are recycled, so the else branch must hide the button; without it a reused row
        // could keep a button from an earlier 202 or 306 item.
        if (state.equals("202")||state.equals("306")){
            holder.setVisible(R.id.call,true);
            holder.setOnClickListener(R.id.call, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id captured from this item becomes the oid sent to telcall.
                    call(Utils.formatId(item.get("id")+""));
                }
            });
        }else{
            holder.setVisible(R.id.call,false);
        }

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.sos_call_item;
    }
    /**
     * Sends the signed telcall request with the session and order id, and dials the telx number
     * from the reply.
     */
    private void call(String oid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", Utils.appKey("sosorder/telcall"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("oid", oid);
        RetrofitService.sosorderTelcall(params)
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
                        Toast.makeText(mcontext, "获取电话号码失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(CommonResponse responseBody) {
                        // Only success is checked here, not code; a missing telx key becomes the
                        // text "null" and is still dialled.
                        if (responseBody.getSuccess().equals("true")) {
                            Map<String, Object> mapall = (Map<String, Object>) responseBody.getData();
                            String tel = mapall.get("telx")+"";
                            diallPhone(tel);
                        }
                    }
                });
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public void diallPhone(String tel){
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + tel));
        mcontext.startActivity(phoneIntent);
    }
}
