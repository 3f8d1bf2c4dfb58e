/*
 * Binds each SOS order map to one list row, showing the nickname, the state name and the face
 * image. Rows in order state 202 or 306 also get a call button. A tap on it sends the order id to
 * the telcall endpoint, and a successful reply's "telx" value opens the phone dialer. The
 * adapter's context is used for both the error toast and the dialer, and the list screen builds
 * the adapter with itself as that context.
 */
package com.valtatix.module.doctor.peosonal.consult.sos;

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

public class DorSoSConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {

    private Context mcontext;
    private DisplayImageOptions options;


    public DorSoSConsultAdapter(Context context) {
        super(context);
        this.mcontext = context;
        // RGB_565 uses two bytes per pixel instead of four. The logo drawable stands in while an
        // image loads, when the address is empty and when loading fails, and images are cached in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo).showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.sos_dor_call_item;
    }


    @Override
    protected void convert(BaseViewHolder holder, final Map<String, Object> item) {
        // Concatenating with "" turns a missing key into the text "null" rather than throwing.
        holder.setText(R.id.keshi, item.get("nick") + "");
        holder.setText(R.id.distance, item.get("orderstate_name") + "");

        String logo = item.get("face") + "";
        // An empty face address still goes through the loader, so a reused row shows the empty-address
        // drawable instead of whatever image it showed before.
        if (logo.length() > 0) {
            ImageLoader.getInstance().displayImage(logo, ((CircleImageView) holder.getView(R.id.circle_logo)), options);
        } else {
            ImageLoader.getInstance().displayImage(null, ((CircleImageView) holder.getView(R.id.circle_logo)), options);
        }
        // The call button's visibility is set in both branches because rows are reused: a row that
        // showed the button for state 202 must hide it when rebound to another state.
        String orderid = Utils.formatId(item.get("orderstate") + "");
        if (orderid.equals("202")||orderid.equals("306")){
            holder.setVisible(R.id.call, true);
            // The listener holds this row's item, so the order id is read from the map when the
            // button is tapped.
            holder.setOnClickListener(R.id.call, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = Utils.formatId(item.get("id") + "");
                    call(id);
                }
            });
        }else {
            holder.setVisible(R.id.call, false);
        }


    }

    /**
     * Builds the request from the signed app key for the "sosorder/telcall" path, the time, the
     * app id, the session pair, the doctor id and the order id. Only a successful reply leads on
     * to the dialer.
     */
    private void call(String oid) {
        Map<String,String> map = new HashMap<>();
        map.put("appkey",Utils.appKey("sosorder/telcall"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        map.put("did",UserInstance.doctorid);
        map.put("oid",oid);
        RetrofitService.sosorderTelcall(map)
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
                        // Any network or parsing failure ends here with a short "failed to get
                        // phone number" toast.
                        Toast.makeText(mcontext, "获取电话号码失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CommonResponse response) {

                        // A reply whose success flag is not "true" is dropped without any message.
                        if (response.getSuccess().equals("true")){
                            Map<String,Object> map = (Map<String, Object>) response.getData();
                            String telx = map.get("telx") +"";
                            diallPhone(telx);
                        }

                    }
                });
    }


    /**
     * 跳转拨号界面
     * @param number 电话号码
     */
    public void diallPhone(String number) {
        //强制跳转到拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        mcontext.startActivity(intent);
    }

}
