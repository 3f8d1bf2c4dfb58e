/*
 * Lists the addresses saved through AddressDao in a RecyclerView and lets the user pick one, or
 * shows an empty-state layout when none exist. initInjector and update do the same reload: read
 * every address, build a Boolean list with one false flag per address, create a new AddressAdapter
 * from both lists, and switch the list layout, empty layout and both buttons between visible and
 * gone. The static instance lets ChooseAddressActivity call update after it saves an address.
 * setClick, which the view binding wires to three buttons, either opens ChooseAddressActivity with
 * type "1" or sends the chosen address's coordinates to RemoteMapActivity.
 */
package com.valtatix.module.main.longdistance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.valtatix.DB.AddressDao;
import com.valtatix.R;
import com.valtatix.bean.AddressModel;
import com.valtatix.module.adapter.AddressAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.widget.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity  extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    AddressAdapter adapter;
    /**
     * Addresses on screen; isClicks is index-aligned with it, so flag i belongs to address i.
     */
    List<AddressModel> list = new ArrayList<>();
    @BindView(R.id.btn_next)
    Button btnnext;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.ll_no_data)
    LinearLayout llnodata;
    @BindView(R.id.ll_list)
    LinearLayout llist;
    public static AddressListActivity instance;
    /**
     * Selection flags passed to the adapter as the same list object; setClick reads them to find
     * the chosen address.
     */
    private List<Boolean> isClicks = new ArrayList<>();
    public static AddressListActivity getInstance(){
        if(instance==null) instance = new AddressListActivity();
        return instance;
    }
    @Override
    protected void initInjector() {
        // Registered here so other screens reach this activity through getInstance.
        instance = this;
        initToolBar(toolbar,true);

        // The DAO singleton is given this context before every getAll call.
        AddressDao.getInstance().setContext(this);
        list = AddressDao.getInstance().getAll();
        // A null result and an empty result both take the empty-state branch and hide both
        // buttons.
        if(list!=null&&list.size()>0) {
            llnodata.setVisibility(View.GONE);
            llist.setVisibility(View.VISIBLE);
            // Every address starts unselected, and the flag count matches the list size.
            for(int i=0;i<list.size();i++){
                isClicks.add(false);
            }
            adapter = new AddressAdapter(this,list,isClicks);
            adapter.setMode(Attributes.Mode.Multiple);
            RecyclerViewHelper.initRecyclerViewV(this, recyclerView, false, adapter);
            btn_right.setVisibility(View.VISIBLE);
            btnnext.setVisibility(View.VISIBLE);
        }else {
            llnodata.setVisibility(View.VISIBLE);
            llist.setVisibility(View.GONE);
            btn_right.setVisibility(View.GONE);
            btnnext.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this activity, so a newer registered instance is
        // kept.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.remote_address_list_layout;
    }

    @Override
    protected void initViews() {

    }
    public void update(){
        // Empties the lists that the current adapter holds before the fresh DAO result replaces
        // list and a new adapter is built.
        list.clear();
        isClicks.clear();
        AddressDao.getInstance().setContext(this);
        list = AddressDao.getInstance().getAll();
        if(list!=null&&list.size()>0) {
            llnodata.setVisibility(View.GONE);
            llist.setVisibility(View.VISIBLE);
            for(int i=0;i<list.size();i++){
                isClicks.add(false);
            }
            adapter = new AddressAdapter(this,list,isClicks);
            adapter.setMode(Attributes.Mode.Multiple);
            RecyclerViewHelper.initRecyclerViewV(this, recyclerView, false, adapter);
            btn_right.setVisibility(View.VISIBLE);
            btnnext.setVisibility(View.VISIBLE);
        }else {
            llnodata.setVisibility(View.VISIBLE);
            llist.setVisibility(View.GONE);
            btn_right.setVisibility(View.GONE);
            btnnext.setVisibility(View.GONE);
        }
    }
    /**
     * Coordinates of the selected address, found by the btn_next branch.
     */
    String lat,lng;
    public void setClick(View view) {
        Intent it = null;
        switch (view.getId()) {
            case R.id.btn_right:{
                it = new Intent(this, ChooseAddressActivity.class);
                it.putExtra("type","1");
                startActivity(it);
            }
                break;
            case R.id.btn_next:
                // Reset on each press so an earlier selection is not reused.
                this.lat = null;
                this.lng = null;
                // The whole flag list is scanned and the last true flag wins, e.g. flags [true,
                // false, true] pick address 2.
                for (int i=0;i<isClicks.size();i++) {
                    if(isClicks.get(i)){
                        this.lat = list.get(i).getLat();
                        this.lng = list.get(i).getLng();
                    }
                }
                // A null or empty latitude means nothing was selected, so a toast prompts the user
                // instead.
                if(lat!=null&&!lat.equals("")) {
                    it = new Intent(this, RemoteMapActivity.class);
                    it.putExtra("lat", lat);
                    it.putExtra("lng", lng);
                    startActivity(it);
                }else {
                    showToast("请选择地址");
                }
                break;
            // Same as btn_right: type "1" makes ChooseAddressActivity save the geocoded address
            // and refresh this list.
            case R.id.btn_add:
                it = new Intent(this, ChooseAddressActivity.class);
                it.putExtra("type","1");
                startActivity(it);
                break;
            default:
                break;
        }
    }

}
