/*
 * Loads pages of a doctor list from the doctor/index endpoint and pushes each reply to an
 * IDoctorView. Requests are filtered by the eight filter strings and the optional keyword given at
 * construction. getData starts or refreshes the list, and getMoreData fetches the next page. Both
 * read and advance the shared mPage counter, so getMoreData requests whatever page earlier replies
 * left it at. Loading, refresh, no-data and error states reach the view through the RxJava
 * subscriber callbacks.
 */
package com.valtatix.module.doctor.doctorlist;

import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class DoctorListPresenter implements IBasePresenter {

    private final IDoctorView mView;
    /**
     * Next page to request. It starts at 1 and a refreshing getData resets it to 1. getData
     * advances it after every reply, and getMoreData only after a successful one.
     */
    private int mPage = 1;

    private String departid;
    private String sdepartid;
    private String pid;
    private String cid;
    private String sortid;
    private String stypeid;
    private String ptypeid;
    private String experttype;
    private String keyword;

    public DoctorListPresenter(IDoctorView view, String departid, String sdepartid, String pid, String cid, String sortid, String stypeid, String ptypeid, String experttype) {
        mView = view;
        this.departid = departid;
        this.sdepartid = sdepartid;
        this.pid = pid;
        this.cid = cid;
        this.sortid = sortid;
        this.stypeid = stypeid;
        this.ptypeid = ptypeid;
        this.experttype = experttype;
        // An empty keyword means the keyword parameter is left out of every request.
        keyword = "";
    }
    public DoctorListPresenter(IDoctorView view, String departid, String sdepartid, String pid
            , String cid, String sortid, String stypeid, String ptypeid, String experttype,String keyword) {

        mView = view;
        this.departid = departid;
        this.sdepartid = sdepartid;
        this.pid = pid;
        this.cid = cid;
        this.sortid = sortid;
        this.stypeid = stypeid;
        this.ptypeid = ptypeid;
        this.experttype = experttype;
        this.keyword = keyword;

    }

    /**
     * getData's onNext sets this on code 40007, so the following onCompleted of a non-refresh load
     * does not call hideLoading right after showNodata. Every other path clears it.
     */
    private boolean flag = false;

    @Override
    public void getData(boolean isRefresh) {
        // The request holds the signed appkey for doctor/index, the timestamp, the app id and
        // every filter field as given. Null filters go into the HashMap as null values.
        Map<String ,String> map=new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("departid",departid);
        map.put("sdepartid",sdepartid);
        map.put("pid",pid);
        map.put("cid",cid);
        map.put("sortid",sortid);
        map.put("stypeid",stypeid);
        map.put("ptypeid",ptypeid);
        map.put("experttype",experttype);
        if(keyword!=null&&!keyword.equals("")) {
            map.put("keyword", keyword);
        }
        // A refresh restarts at page 1. A non-refresh call sends the current mPage, e.g. 1 at
        // first and 2 after one reply.
        if(isRefresh){
            mPage=1;
        }
        map.put("page",""+mPage);
        map.put("pagesize", ""+ ConstantGloble.pagesize);
        RetrofitService.getDoctorList(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Only a non-refresh load shows the loader, because a refresh is ended through
                // finishRefresh instead.
                if(!isRefresh) {
                    mView.showLoading();
                }
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                // Refreshes end with finishRefresh. Other loads hide the loader unless the 40007
                // branch set flag, and flag is then cleared for the next call.
                if(isRefresh) {
                    mView.finishRefresh();
                }else{
                    if(!flag) {
                        mView.hideLoading();
                    }
                    flag=false;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed refresh only ends the refresh, while a first load shows the
                // network-error view.
                if(isRefresh) {
                    mView.finishRefresh();
                }else{
                    mView.showNetError();
                }
                flag=false;
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Only success "true" with code "200" reaches loadData. Code "40007" shows the
                // no-data view, and any other code is dropped without feedback.
                if(commonResponse.getSuccess().equals("true")&&commonResponse.getCode().equals("200")){
                    mView.loadData(commonResponse);
                    flag=false;
                }else{
                    if(commonResponse.getCode().equals("40007")) {
                        flag=true;
                        mView.showNodata();
                    }else{
                        flag=false;
                    }
                }
                // The page advances after every reply, failures included, so a later getMoreData
                // asks for the page after this one.
                mPage++;
            }
        });
    }

    @Override
    public void getMoreData() {
        Map<String ,String> map=new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("departid",departid);
        map.put("sdepartid",sdepartid);
        map.put("pid",pid);
        map.put("cid",cid);
        map.put("sortid",sortid);
        map.put("stypeid",stypeid);
        map.put("ptypeid",ptypeid);
        map.put("experttype",experttype);
        if(keyword!=null&&!keyword.equals("")) {
            map.put("keyword", keyword);
        }
        // mPage is never reset here, so this asks for whichever page earlier replies advanced it
        // to.
        map.put("page",""+mPage);
        map.put("pagesize", ""+ ConstantGloble.pagesize);
        RetrofitService.getDoctorList(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed page load is reported to the view as having no more data.
                mView.loadNoData();
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // Every reply goes to loadMoreData, unsuccessful ones included, so the view has to
                // check success and code itself.
                mView.loadMoreData(commonResponse);
                // Advances only on a successful reply, so a failed page is asked for again.
                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                    mPage++;
                }
            }
        });
    }


}
