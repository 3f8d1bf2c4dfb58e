/*
 * Gives each endpoint of the server interface IMainApi a static call. The call asks api() for a
 * client built for the current server address, gets the endpoint's Observable from it, and passes
 * that through onMain so it runs on an I/O thread and reports on the main thread. The client lives
 * in two static fields and is rebuilt only when the address read from the system property changes.
 * The returned Observables are Retrofit's, so nothing is sent until the caller subscribes, and
 * each subscription sends the request again.
 */
package com.valtatix.api;

import com.valtatix.utils.CommonResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's calls to its server, one static method per IMainApi endpoint. Requests run on an I/O
 * thread and their results arrive on the main thread. The server is BASE_URL unless the system
 * property "valtatix.api" names another.
 */
@SuppressWarnings("unchecked")
public final class RetrofitService {
    /**
     * Retrofit rejects a base URL whose path does not end in "/", so this default and any address
     * put in the property must end with a slash.
     */
    public static final String BASE_URL = "http://api.valtatix.example/";
    /**
     * The address sApi was built for; it stays null until the first call, so that call always
     * builds a client.
     */
    private static String sUrl;
    /**
     * Read and written only inside the synchronized api(), so it always matches sUrl.
     */
    private static IMainApi sApi;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private RetrofitService() {
    }

    /**
     * Synchronized so that two threads seeing a new address do not both build a client, and so
     * that sApi and sUrl always change together. Example: on the first call with no property set,
     * url is BASE_URL and sUrl is null, so a client is built and sUrl becomes BASE_URL. Later
     * calls reuse that client until the property names another address, and the next call then
     * rebuilds it.
     */
    private static synchronized IMainApi api() {
        // The property is read on every call, so changing it at run time redirects later requests.
        // Observables already created keep the client they were made with.
        String url = System.getProperty("valtatix.api", BASE_URL);
        if (!url.equals(sUrl)) {
            // The RxJava adapter makes the interface methods return Observables, and the Gson
            // converter turns response bodies into CommonResponse.
            sApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(IMainApi.class);
            // Set only after the build succeeds. If Retrofit throws on a malformed address, sApi
            // and sUrl keep their old values and the next call tries that address again.
            sUrl = url;
        }
        return sApi;
    }

    /**
     * subscribeOn puts the HTTP call on the I/O pool, and unsubscribeOn keeps cancellation off the
     * main thread. observeOn comes last, so only the subscriber's callbacks run on the main
     * thread, where they may touch views.
     */
    private static Observable<CommonResponse> onMain(Observable<CommonResponse> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each Map-based call hands the caller's map to the interface method unchanged. The map is
     * raw, so its keys and values are whatever the calling screen puts in.
     */
    public static Observable<CommonResponse> addHospital(Map map) {
        return onMain(api().addHospital(map));
    }

    public static Observable<CommonResponse> articleIndex(Map map) {
        return onMain(api().articleIndex(map));
    }

    public static Observable<CommonResponse> articledetail(Map map) {
        return onMain(api().articledetail(map));
    }

    public static Observable<CommonResponse> bankcardIndex(Map map) {
        return onMain(api().bankcardIndex(map));
    }

    public static Observable<CommonResponse> bankcardOp(Map map) {
        return onMain(api().bankcardOp(map));
    }

    public static Observable<CommonResponse> doctorAuditstatus(Map map) {
        return onMain(api().doctorAuditstatus(map));
    }

    public static Observable<CommonResponse> doctorDrawcash(Map map) {
        return onMain(api().doctorDrawcash(map));
    }

    public static Observable<CommonResponse> doctorFdset(Map map) {
        return onMain(api().doctorFdset(map));
    }

    /**
     * Like every call here, this one goes through api() first, so it uses the address current at
     * the moment it is called.
     */
    public static Observable<CommonResponse> sosorderGetList(Map map) {
        return onMain(api().sosorderGetList(map));
    }

    public static Observable<CommonResponse> doctorHospital(Map map) {
        return onMain(api().doctorHospital(map));
    }

    public static Observable<CommonResponse> doctorIncome(Map map) {
        return onMain(api().doctorIncome(map));
    }

    public static Observable<CommonResponse> doctorIncomemgr(Map map) {
        return onMain(api().doctorIncomemgr(map));
    }

    public static Observable<CommonResponse> doctorQuestion(Map map) {
        return onMain(api().doctorQuestion(map));
    }

    public static Observable<CommonResponse> doctorSos_loc(Map map) {
        return onMain(api().doctorSos_loc(map));
    }

    public static Observable<CommonResponse> doctorSos_set(Map map) {
        return onMain(api().doctorSos_set(map));
    }

    public static Observable<CommonResponse> doctoredit(Map map) {
        return onMain(api().doctoredit(map));
    }

    public static Observable<CommonResponse> doctorserviceSet(Map map) {
        return onMain(api().doctorserviceSet(map));
    }

    public static Observable<CommonResponse> drawcashIndex(Map map) {
        return onMain(api().drawcashIndex(map));
    }

    public static Observable<CommonResponse> drawcashPost(Map map) {
        return onMain(api().drawcashPost(map));
    }

    public static Observable<CommonResponse> drugshopIndex(Map map) {
        return onMain(api().drugshopIndex(map));
    }

    /**
     * Takes ready-made multipart parts instead of a map; the caller builds each
     * MultipartBody.Part, file parts included.
     */
    public static Observable<CommonResponse> faceupload(List<MultipartBody.Part> parts) {
        return onMain(api().faceupload(parts));
    }

    public static Observable<CommonResponse> familydoctorMy(Map map) {
        return onMain(api().familydoctorMy(map));
    }

    public static Observable<CommonResponse> feedback(Map map) {
        return onMain(api().feedback(map));
    }

    public static Observable<CommonResponse> getAbout(Map map) {
        return onMain(api().getAbout(map));
    }

    /**
     * The one call that takes no parameters, so nothing the caller holds goes into this request.
     */
    public static Observable<CommonResponse> getAgreement() {
        return onMain(api().getAgreement());
    }

    public static Observable<CommonResponse> getBaseData(Map map) {
        return onMain(api().getBaseData(map));
    }

    public static Observable<CommonResponse> getDoctorDetails(Map map) {
        return onMain(api().getDoctorDetails(map));
    }

    public static Observable<CommonResponse> getDoctorList(Map map) {
        return onMain(api().getDoctorList(map));
    }

    public static Observable<CommonResponse> getHomeData(Map map) {
        return onMain(api().getHomeData(map));
    }

    public static Observable<CommonResponse> getHospitalConfig(Map map) {
        return onMain(api().getHospitalConfig(map));
    }

    public static Observable<CommonResponse> getLogin(Map map) {
        return onMain(api().getLogin(map));
    }

    public static Observable<CommonResponse> getNearMap(Map map) {
        return onMain(api().getNearMap(map));
    }

    public static Observable<CommonResponse> getNew(Map map) {
        return onMain(api().getNew(map));
    }

    public static Observable<CommonResponse> getPayPostData(Map map) {
        return onMain(api().getPayPostData(map));
    }

    public static Observable<CommonResponse> getPayauthData(Map map) {
        return onMain(api().getPayauthData(map));
    }

    public static Observable<CommonResponse> getRemoteMap(Map map) {
        return onMain(api().getRemoteMap(map));
    }

    public static Observable<CommonResponse> getSosData(Map map) {
        return onMain(api().getSosData(map));
    }

    /**
     * The public name differs from the interface method it calls, doctorSos_tel, so search for
     * that name when tracing the endpoint.
     */
    public static Observable<CommonResponse> getSosTelData(Map map) {
        return onMain(api().doctorSos_tel(map));
    }

    public static Observable<CommonResponse> getUpdate(Map map) {
        return onMain(api().getUpdate(map));
    }

    public static Observable<CommonResponse> getcode(Map map) {
        return onMain(api().getcode(map));
    }

    public static Observable<CommonResponse> getfogetpsw(Map map) {
        return onMain(api().getfogetpsw(map));
    }

    public static Observable<CommonResponse> getregister(Map map) {
        return onMain(api().getregister(map));
    }

    public static Observable<CommonResponse> healtharchiveIndex(Map map) {
        return onMain(api().healtharchiveIndex(map));
    }

    public static Observable<CommonResponse> healtharchiveOp(Map map) {
        return onMain(api().healtharchiveOp(map));
    }

    public static Observable<CommonResponse> intelogList(Map map) {
        return onMain(api().intelogList(map));
    }

    public static Observable<CommonResponse> logout(Map map) {
        return onMain(api().logout(map));
    }

    public static Observable<CommonResponse> mallIndex(Map map) {
        return onMain(api().mallIndex(map));
    }

    public static Observable<CommonResponse> memberConsult(Map map) {
        return onMain(api().memberConsult(map));
    }

    public static Observable<CommonResponse> memberEdit(Map map) {
        return onMain(api().memberEdit(map));
    }

    public static Observable<CommonResponse> membermsgList(Map map) {
        return onMain(api().membermsgList(map));
    }

    public static Observable<CommonResponse> memberrecordIndex(Map map) {
        return onMain(api().memberrecordIndex(map));
    }

    public static Observable<CommonResponse> memberrecordOp(Map map) {
        return onMain(api().memberrecordOp(map));
    }

    /**
     * A multipart call like faceupload, with all fields and files given as parts.
     */
    public static Observable<CommonResponse> quesitemPost(List<MultipartBody.Part> parts) {
        return onMain(api().quesitemPost(parts));
    }

    public static Observable<CommonResponse> questionOp(Map map) {
        return onMain(api().questionOp(map));
    }

    public static Observable<CommonResponse> questionReview_post(Map map) {
        return onMain(api().questionReview_post(map));
    }

    public static Observable<CommonResponse> questionTelcall(Map map) {
        return onMain(api().questionTelcall(map));
    }

    public static Observable<CommonResponse> questionUpdate(Map map) {
        return onMain(api().questionUpdate(map));
    }

    public static Observable<CommonResponse> rewardMy(Map map) {
        return onMain(api().rewardMy(map));
    }

    public static Observable<CommonResponse> rewardPayauth(Map map) {
        return onMain(api().rewardPayauth(map));
    }

    public static Observable<CommonResponse> rewardPost(Map map) {
        return onMain(api().rewardPost(map));
    }

    public static Observable<CommonResponse> sosorderOp(Map map) {
        return onMain(api().sosorderOp(map));
    }

    public static Observable<CommonResponse> sosorderPost(Map map) {
        return onMain(api().sosorderPost(map));
    }

    public static Observable<CommonResponse> sosorderTelcall(Map map) {
        return onMain(api().sosorderTelcall(map));
    }

    /**
     * Another multipart call; the parts list is passed through as the caller built it.
     */
    public static Observable<CommonResponse> upload(List<MultipartBody.Part> parts) {
        return onMain(api().upload(parts));
    }

    /**
     * Multipart as well, through the same I/O-to-main wrapper as the map calls.
     */
    public static Observable<CommonResponse> uploadVolunteer(List<MultipartBody.Part> parts) {
        return onMain(api().uploadVolunteer(parts));
    }

    /**
     * Same pattern as the rest: the map goes through, the request runs on I/O, and the result
     * comes back on the main thread.
     */
    public static Observable<CommonResponse> sign(Map map) {
        return onMain(api().sign(map));
    }
}
