/*
 * Lets the user pick a place from a three-level linked picker built from DataCenter lists, add
 * optional detail text, and geocode the result with the Baidu GeoCoder. initInjector loads the
 * lists and builds the picker data. setOnclick, wired by the view binding, opens the picker or
 * sends the geocode request, and onGetGeoCodeResult handles the answer. With intent extra type "1"
 * it saves an AddressModel through AddressDao and refreshes AddressListActivity. Any other type
 * passes the coordinates and place text to FacePayActivity.setlatlng. Both paths finish the
 * screen.
 */
package com.valtatix.module.main.longdistance;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.valtatix.DB.AddressDao;
import com.valtatix.R;
import com.valtatix.bean.AddressModel;
import com.valtatix.bean.AreaMode;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.pay.facepay.FacePayActivity;
import com.valtatix.module.rongim.LoadingDialog;

import java.util.ArrayList;

public class ChooseAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    public static ChooseAddressActivity instance;
    public static ChooseAddressActivity getInstance(){
        if(instance==null) instance = new ChooseAddressActivity();
        return instance;
    }
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.btn_send)
    Button btnsend;
    @BindView(R.id.tv_city)
    TextView tvcity;
    @BindView(R.id.ed_address)
    EditText edaddress;
    String type;
    /**
     * city is the top-level picker name. area is the lower-level names plus any typed detail, and
     * pickedArea keeps the picker part alone.
     */
    String city,area,pickedArea;
    LoadingDialog dialog;
    /**
     * Ends up as the very list held in optionsItems, assigned in buildPickerLists.
     */
    private ArrayList<AreaMode> options1Items = new ArrayList<AreaMode>();
    private ArrayList<AreaMode> optionsItems = new ArrayList();
    private ArrayList<AreaMode> options4Items = new ArrayList<AreaMode>();//市
    private ArrayList<AreaMode> options5Items = new ArrayList<AreaMode>();//区
    GeoCoder mSearch = null;
    /**
     * options2Items[i] holds the second-level names under top-level entry i, and
     * options3Items[i][j] holds the third-level names under that entry.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {}
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code only shows a toast. Nothing is saved and the screen
        // stays open.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址有误
            showToast("抱歉，未能找到结果");
        } else {
            //获取定位经纬度，设置地址(不显示搜索结果)
            final String strInfo = String.format("纬度：%f 经度：%f",
                    result.getLocation().latitude, result.getLocation().longitude);
            // "1" is the type AddressListActivity sends. Coordinates are stored as strings, which
            // AddressListActivity later passes on as extras.
            if(type.equals("1")){
                AddressDao.getInstance().setContext(this);
                AddressModel addressModel = new AddressModel();
                addressModel.setCity(city);
                addressModel.setArea(area);
                addressModel.setLat(String.valueOf(result.getLocation().latitude));
                addressModel.setLng(String.valueOf(result.getLocation().longitude));
                AddressDao.getInstance().addOne(addressModel);
                // The list screen is refreshed before finish so the new address shows when the
                // user returns.
                AddressListActivity.getInstance().update();
                finish();
            }else {
                FacePayActivity.getInstance().setlatlng(result.getLocation().latitude, result.getLocation().longitude, city+area);
                finish();
            }
        }
    }
    @Override
    protected void initInjector() {
        dialog = new LoadingDialog(this);
        instance = this;
        // The launching intent must carry extras with a "type" string, which is compared when the
        // geocode result arrives.
        type = getIntent().getExtras().getString("type");
        mSearch = GeoCoder.newInstance();
        // The listener is set before any geocode request can be made from setOnclick.
        mSearch.setOnGetGeoCodeResultListener(this);
        // Picker data is built synchronously from these lists in initPickerData, so the loading
        // dialog is dismissed before initInjector returns.
        optionsItems = DataCenter.getInstance().getPlist();
        options4Items = DataCenter.getInstance().getCitylist();
        options5Items = DataCenter.getInstance().getCountylist();
        dialog.setText("努力加载中...");
        dialog.show();
        initPickerData();
    }

    @Override
    protected void onDestroy() {
        // Releases the GeoCoder with the screen.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.long_distance_layout;
    }

    @Override
    protected void initViews() {
            initToolBar(mToolbar,true);
        }
    public void  setOnclick(View v){
        switch (v.getId()){
            case R.id.tv_city:
                ShowPickerView();
                break;
            case R.id.btn_send:
                // Sending before a picker choice leaves city unset, so only a prompt is shown.
                if(city==null||city.isEmpty()){
                    showToast("请选择城市");
                    return;
                }
                // Starting again from pickedArea stops detail text from stacking on repeated
                // sends: picked "AB" plus detail "X" gives "ABX" every time, not "ABXX".
                area = pickedArea;
                if(edaddress.getText().toString().trim().length()>0) {
                    area = area.concat(edaddress.getText().toString().trim());
                }
                // The request is asynchronous, and its answer arrives in onGetGeoCodeResult.
                mSearch.geocode(new GeoCodeOption().city(city).address(area));
                break;
        }
    }
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(options3<0 || options3Items.get(options1).get(option2).isEmpty()){
                    city = options1Items.get(options1).getPickerViewText();
                    area =  options2Items.get(options1).get(option2);
                }else {
                    city = options1Items.get(options1).getPickerViewText();
                    area =  options2Items.get(options1).get(option2)+options3Items.get(options1).get(option2).get(options3);
                }
                // Kept so btn_send can rebuild area from the picker part alone.
                pickedArea = area;
                tvcity.setText(city+ area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setLinkage(true)//设置是否联动
                .build();
        // The three lists must stay index-aligned as buildPickerLists builds them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    private void initPickerData() {//解析数据
        buildPickerLists();
        dialog.dismiss();
    }

    private void buildPickerLists() {
        options1Items = optionsItems;
        // For each top-level entry, the whole city list is scanned for parentid matches, and each
        // matching city scans the whole district list the same way.
        for (int i = 0; i < optionsItems.size(); i++) {
            ArrayList<String> tempOptions2 = new ArrayList<String>();
            ArrayList<ArrayList<String>> thopt3 = new ArrayList<ArrayList<String>>();
            for (int x = 0; x < options4Items.size(); x++) {
                // A district list is made for every city but added only on a match, so thopt3
                // stays aligned with tempOptions2.
                ArrayList<String> tempopt3 = new ArrayList<String>();
                if (options4Items.get(x).getParentid().equals(optionsItems.get(i).getId()) ) {
                    tempOptions2.add(options4Items.get(x).getName());
                        for (int f = 0; f < options5Items.size(); f++) {
                            if(options5Items.get(f).getParentid().equals(options4Items.get(x).getId())){
                                tempopt3.add(options5Items.get(f).getName());
                            }
                        }
                    thopt3.add(tempopt3);
                }
            }
            // Added even when empty so both lists keep one entry per top-level item.
            options2Items.add(tempOptions2);
            options3Items.add(thopt3);
        }
    }
}
