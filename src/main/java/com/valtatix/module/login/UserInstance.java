/*
 * Holds the current user's profile and session as static strings, copied from the private
 * SharedPreferences file "login". readData loads every key into the field of the same name and
 * uses "" for any key that is absent. clearData empties that file and reloads it, so every field
 * falls back to "". This class never writes values itself; it only reads the file and clears it.
 */
package com.valtatix.module.login;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInstance {
    /**
     * Every field starts as "" and only changes when readData or clearData runs. Until one of them
     * is called, the values do not reflect what is stored.
     */
    public static String session_mid = "";
    public static String service_tel = "";

    /**
     * service_tel and service_time live in the same "login" file and are read last in readData.
     */
    public static String service_time = "";
    public static String session_mtoken ="";
    public static String mid = "";
    public static String levelid = "";
    public static String usersn = "";
    public static String username = "";
    public static String password = "";
    public static String nick = "";
    public static String truename = "";
    public static String face = "";
    public static String sex = "";
    public static String birthday = "";
    public static String integral = "";
    public static String email = "";
    public static String mobile = "";
    public static String tel = "";
    public static String qq = "";
    public static String idnum = "";
    public static String idnumpic = "";
    public static String oidnumpic = "";
    public static String sign = "";
    public static String province = "";
    public static String city = "";
    public static String county = "";
    public static String town = "";
    public static String qrcode = "";
    public static String doctorid = "";
    public static String doctorstatus = "";
    public static String follownum = "";
    public static String articlenum = "";
    public static String ordernum = "";
    public static String loginnum = "";
    public static String addtime = "";
    public static String srcfrom = "";
    public static String logintime = "";
    public static String msgnum = "";
    public static String imtoken = "";
    public static String appqrcode = "";
    /**
     * Each key is read with getString, so a key stored under another type, such as an int "mid",
     * makes SharedPreferences throw ClassCastException. Missing keys give "" rather than null.
     */
    public static void readData(Context context) {
        // Within one process, asking for the same preferences name returns the same instance, so
        // these reads see earlier edits made through it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("login",Context.MODE_PRIVATE);
        session_mid = sharedPreferences.getString("session_mid", "");
        session_mtoken = sharedPreferences.getString("session_mtoken","");
        mid = sharedPreferences.getString("mid", "");
        levelid = sharedPreferences.getString("levelid", "");
        usersn = sharedPreferences.getString("usersn", "");
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        nick = sharedPreferences.getString("nick", "");
        truename = sharedPreferences.getString("truename", "");
        face = sharedPreferences.getString("face", "");
        sex = sharedPreferences.getString("sex", "");
        birthday = sharedPreferences.getString("birthday", "");
        integral = sharedPreferences.getString("integral", "");
        email = sharedPreferences.getString("email", "");
        mobile = sharedPreferences.getString("mobile", "");
        tel = sharedPreferences.getString("tel", "");
        qq = sharedPreferences.getString("qq", "");
        idnum = sharedPreferences.getString("idnum", "");
        idnumpic = sharedPreferences.getString("idnumpic", "");
        oidnumpic = sharedPreferences.getString("oidnumpic", "");
        sign = sharedPreferences.getString("sign", "");
        province = sharedPreferences.getString("province", "");
        city = sharedPreferences.getString("city", "");
        county = sharedPreferences.getString("county", "");
        town = sharedPreferences.getString("town", "");
        qrcode = sharedPreferences.getString("qrcode", "");
        doctorid = sharedPreferences.getString("doctorid", "");
        doctorstatus = sharedPreferences.getString("doctorstatus", "");
        follownum = sharedPreferences.getString("follownum", "");
        articlenum = sharedPreferences.getString("articlenum", "");
        ordernum = sharedPreferences.getString("ordernum", "");
        loginnum = sharedPreferences.getString("loginnum", "");
        addtime = sharedPreferences.getString("addtime", "");
        srcfrom = sharedPreferences.getString("srcfrom", "");
        logintime = sharedPreferences.getString("logintime", "");
        msgnum = sharedPreferences.getString("msgnum", "");
        imtoken = sharedPreferences.getString("imtoken", "");
        appqrcode = sharedPreferences.getString("appqrcode", "");
        service_tel = sharedPreferences.getString("service_tel","");
        service_time = sharedPreferences.getString("service_time","");

    }

    /**
     * The file is wiped first and then reloaded. For example, after this call mobile and
     * session_mtoken both read "".
     */
    public static void clearData(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("login",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sharedPreferences.edit();
        // clear() removes every key in the "login" file, including any that readData does not
        // read.
        et.clear();
        // commit writes synchronously before it returns, so the readData call below sees the
        // emptied file.
        et.commit();
        // Reloading through readData, rather than assigning "" here, keeps the reset tied to the
        // same key list.
        readData(activity);

    }
}
