package com.valtatix.datacenter;

import android.content.Context;
import android.database.SQLException;

import com.valtatix.DB.AreaDao;
import com.valtatix.bean.AreaMode;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.module.rongim.MyExtensionModule;
import com.valtatix.module.rongim.SealExtensionModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtensionManager;

/**
 * Process-wide store of values the screens hand to each other and to the requests.
 */
public class DataCenter {
    private static final DataCenter instance = new DataCenter();

    /** Device string sent as "uuid"; null or "" sends an empty uuid. */
    private String uuid;
    /** Push token sent at login and registration; empty until a push service gives one. */
    private String token = "";
    /** The located province's name; "" while none is known (nothing locates it yet). */
    private String province = "";

    /** Areas of area.db, read on first use (see areas). */
    private ArrayList<AreaMode> plist;
    private ArrayList<AreaMode> citylist;
    private ArrayList<AreaMode> countylist;

    /** Picker and filter lists of the server's basic data (home/base), filled by setBaseData. */
    private final List<Map<String, Object>> officeList = new ArrayList<>();
    private final List<Map<String, Object>> modeList = new ArrayList<>();
    private final List<Map<String, Object>> doctorposlist = new ArrayList<>();
    private final List<Map<String, Object>> banklist = new ArrayList<>();
    private final List<Map<String, Object>> rewardmoneyList = new ArrayList<>();
    private final List<Map<String, Object>> selectList = new ArrayList<>();
    private final List<Map<String, Object>> sortList = new ArrayList<>();

    /** Codes chosen in the three groups of the doctor filter (SelectPopupWindow). */
    private List<String> slist = new ArrayList<>();
    private List<String> slist1 = new ArrayList<>();
    private List<String> slist2 = new ArrayList<>();

    /** Last known position; 0 until a map screen has located the user. */
    private double mCurrentLat;
    private double mCurrentLon;

    /** Photos picked for a quick question, and their compressed files. */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    private List<File> files;

    /** Set before a chat opens, for the chat and pay-callback screens. */
    private String orderno;
    private int payint;
    private boolean rongVideo;

    public static DataCenter getInstance() {
        return instance;
    }

    /** Request time ("apptime"), the current time in milliseconds. */
    public String getTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public String getProvince() {
        return province;
    }

    /** Provinces (level 1 of area.db). */
    public synchronized ArrayList<AreaMode> getPlist() {
        if (plist == null) {
            plist = areas(1);
        }
        return plist != null ? plist : new ArrayList<AreaMode>();
    }

    /** Cities (level 2). */
    public synchronized ArrayList<AreaMode> getCitylist() {
        if (citylist == null) {
            citylist = areas(2);
        }
        return citylist != null ? citylist : new ArrayList<AreaMode>();
    }

    /** Counties (level 3); also read from worker threads, hence synchronized. */
    public synchronized ArrayList<AreaMode> getCountylist() {
        if (countylist == null) {
            countylist = areas(3);
        }
        return countylist != null ? countylist : new ArrayList<AreaMode>();
    }

    /**
     * One level of area.db through AreaDao, or null when it cannot be read or has no rows (the
     * table is empty until setBaseData fills it); a later call then tries again. AreaDao
     * needs a context: the one it was given, else the home screen's.
     */
    private static ArrayList<AreaMode> areas(int level) {
        AreaDao dao = AreaDao.getInstance();
        if (dao.getContext() == null) {
            HomeActivity home = HomeActivity.getInstance();
            if (home == null) {
                return null;
            }
            Context context = home.getApplicationContext();
            dao.setContext(context);
        }
        try {
            return level == 1 ? dao.getProvince() : level == 2 ? dao.getCity() : dao.getCounty();
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Takes the server's basic data (home/base): each list under the name of its getter, and the
     * areas of "arealist" into area.db while it has none, which the area lists are then read from.
     */
    @SuppressWarnings("unchecked")
    public synchronized void setBaseData(Map<String, Object> data) {
        String[] names = {"officeList", "modeList", "doctorposlist", "banklist", "rewardmoneyList", "selectList", "sortList"};
        List<List<Map<String, Object>>> lists = java.util.Arrays.asList(officeList, modeList, doctorposlist, banklist,
                rewardmoneyList, selectList, sortList);
        for (int i = 0; i < names.length; i++) {
            lists.get(i).clear();
            if (data.get(names[i]) instanceof List) {
                lists.get(i).addAll((List<Map<String, Object>>) data.get(names[i]));
            }
        }
        if (data.get("arealist") instanceof List && areas(1) == null) {
            for (Map<String, Object> row : (List<Map<String, Object>>) data.get("arealist")) {
                AreaMode area = new AreaMode();
                area.setId(row.get("id") + "");
                area.setName(row.get("name") + "");
                area.setLevel(row.get("level") + "");
                area.setParentid(row.get("parentid") + "");
                AreaDao.getInstance().addOne(area);
            }
            plist = null;
            citylist = null;
            countylist = null;
        }
    }

    public List<Map<String, Object>> getOfficeList() {
        return officeList;
    }

    public List<Map<String, Object>> getModeList() {
        return modeList;
    }

    public List<Map<String, Object>> getDoctorposlist() {
        return doctorposlist;
    }

    public List<Map<String, Object>> getBanklist() {
        return banklist;
    }

    public List<Map<String, Object>> getRewardmoneyList() {
        return rewardmoneyList;
    }

    public List<Map<String, Object>> getSelectList() {
        return selectList;
    }

    public List<Map<String, Object>> getSortList() {
        return sortList;
    }

    public List<String> getSlist() {
        return slist;
    }

    public void setSlist(List<String> slist) {
        this.slist = slist;
    }

    public List<String> getSlist1() {
        return slist1;
    }

    public void setSlist1(List<String> slist1) {
        this.slist1 = slist1;
    }

    public List<String> getSlist2() {
        return slist2;
    }

    public void setSlist2(List<String> slist2) {
        this.slist2 = slist2;
    }

    public double getmCurrentLat() {
        return mCurrentLat;
    }

    public void setmCurrentLat(double mCurrentLat) {
        this.mCurrentLat = mCurrentLat;
    }

    public double getmCurrentLon() {
        return mCurrentLon;
    }

    public void setmCurrentLon(double mCurrentLon) {
        this.mCurrentLon = mCurrentLon;
    }

    public List<PhotoInfo> getmPhotoList() {
        return mPhotoList;
    }

    public void setmPhotoList(List<PhotoInfo> mPhotoList) {
        this.mPhotoList = mPhotoList;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    /** Which pay screen (1 image-text, 2 phone, 3 video, 4 face, 5 family) started a WeChat payment. */
    public void setPayint(int payint) {
        this.payint = payint;
    }

    public int getPayint() {
        return payint;
    }

    /**
     * Marks the chat about to open as a video (or family) consultation's or not. Its input bar then
     * offers the calls too (SealExtensionModule), or else pictures only (MyExtensionModule).
     */
    public void setRongVideo(boolean rongVideo) {
        this.rongVideo = rongVideo;
        RongExtensionManager extensions = RongExtensionManager.getInstance();
        for (DefaultExtensionModule module : new ArrayList<>(extensions.getExtensionModules())) {
            extensions.unregisterExtensionModule(module);
        }
        extensions.registerExtensionModule(rongVideo ? new SealExtensionModule() : new MyExtensionModule());
    }
}
