/*
 * Android service that, while running, polls the SOS order list endpoint every six seconds and
 * forwards the result to SosListActivity. onCreate starts a Timer that runs the Loc task; each run
 * builds signed request parameters from DataCenter time and the UserInstance session, subscribes
 * to RetrofitService.sosorderGetList, and passes the data map to
 * SosListActivity.getInstance().getData only when the response has success "true" and code "200".
 * onDestroy cancels the timer so no further polls are scheduled, and onBind returns null, so the
 * service is started and stopped rather than bound.
 */
package com.valtatix.module.sos;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.functions.Action0;

public class GetLocationService extends Service {
    /**
     * Created in onCreate and cancelled in onDestroy; the Timer runs Loc on its own background
     * thread, not the main thread.
     */
    Timer timer;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("los","--------onCreate--------");
        timer=new Timer();
        // The delay of 0 fires the first poll at once, and the period of 6000 ms repeats it, e.g.
        // at 0 s, 6 s, 12 s.
        timer.schedule(new Loc(),0,6000);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
        Log.e("los","--------onDestroy--------");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind; the service only runs through start and stop.
        return null;
    }
    /**
     * One poll: builds the parameters, sends the list request and hands a usable data map to the
     * SOS list screen.
     */
    class Loc extends TimerTask{
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("appkey", Utils.appKey("sosorder/get_list"));
            params.put("apptime", DataCenter.getInstance().getTimeMillis());
            params.put("appid", ConstantGloble.APPid);
            // Sends type "crontab", which the same list request in SosConsultListActivity does not
            // send.
            params.put("type","crontab");
            // The did key is added only for a non-empty doctorid; an empty id leaves it out of the
            // request.
            if(UserInstance.doctorid.length()>0){
                params.put("did",UserInstance.doctorid);
            }
            params.put("session_mid", UserInstance.session_mid);
            params.put("session_mtoken", UserInstance.session_mtoken);
            RetrofitService.sosorderGetList(params)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {}
                        // Failures are dropped without feedback; the next timer tick sends a fresh
                        // request.
                        @Override
                        public void onError(Throwable e) {}
                        @Override
                        public void onNext(CommonResponse responseBody) {
                            // Both success "true" and code "200" must match, or the response is
                            // ignored.
                            if (responseBody.getSuccess().equals("true")&&responseBody.getCode().equals("200")) {
                                Map<String, Object> mapall = (Map<String, Object>) responseBody.getData();
                                if (mapall != null&&!mapall.equals("")){
                                    // Delivered through the activity's static instance rather than
                                    // a reference held by the service.
                                    SosListActivity.getInstance().getData(mapall);
                                }

                            }
                        }
                    });
        }
    }
}
