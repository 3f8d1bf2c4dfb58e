/*
 * Shows shop categories on the left and their entries on the right in a ZzSecondaryLinkage widget,
 * and opens a tapped entry's link in WebViewActivity. initInjector wires both adapters and the
 * click listener. updateViews asks ShopPresenter for data, and the presenter calls back loadData
 * with the response. loadData turns the raw list of maps into LeftItem objects, each carrying its
 * RightItem list, and passes them to the widget. A left click swaps the right adapter's list and
 * rightItemList together, so a right click indexes the same list that is on screen.
 */
package com.valtatix.module.main.shop;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.WebViewActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.widget.ZzSecondaryLinkage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zhouzhuo.zzsecondarylinkage.model.ILinkage;

public class ShopListActivity extends BaseActivity<IBasePresenter> implements IShopView {


    public static ShopListActivity instance;

    public static ShopListActivity getInstance() {
        if (null == instance) {
            instance = new ShopListActivity();
        }
        return instance;
    }


    ZzSecondaryLinkage zzSecondaryLinkage;
    Toolbar toolbar;


    List<LeftItem> mlist = new ArrayList<>();
    List<RightItem> rightItemList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.shop_layout;
    }

    @Override
    protected void initInjector() {
        instance = this;
        // The toolbar and linkage fields must already be bound here; otherwise these calls throw
        // NullPointerException.
        initToolBar(toolbar, true);
        mPresenter = new ShopPresenter(this);

        LeftMenuListAdapter adapter = new LeftMenuListAdapter(this, mlist);
        zzSecondaryLinkage.setLeftMenuAdapter(adapter);
        final RightContentListAdapter mlistAdapter = new RightContentListAdapter(this,rightItemList);
        zzSecondaryLinkage.setRightContentAdapter(mlistAdapter);



        zzSecondaryLinkage.setOnItemClickListener(new ILinkage.OnItemClickListener() {
            @Override
            public void onLeftClick(View v, int position) {
                // Both assignments must stay together, because onRightClick reads rightItemList;
                // updating only the adapter would open the link of a different entry.
                mlistAdapter.setList(mlist.get(position).getList());
                rightItemList = mlist.get(position).getList();
            }

            @Override
            public void onRightClick(View v, int position) {
                Intent intent = new Intent(ShopListActivity.this, WebViewActivity.class);
                intent.putExtra("url",rightItemList.get(position).getUrl());
                intent.putExtra("type","5");
                intent.putExtra("name",rightItemList.get(position).getName());
                startActivity(intent);

            }
        });


    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh only changes how the presenter reports progress and completion; the data
        // itself arrives through loadData.
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
            // Expects a list of maps, each with "id", "catename" and a nested "list" of maps
            // holding "id", "cid", "name", "catename", "linkurl" and "attachment". For example,
            // one category with two entries becomes one LeftItem whose list holds two RightItems.
            List data=(List)commonResponse.getData();

            for (int i=0;i<data.size();i++){
                LeftItem item=new LeftItem();
                item.setId(formatId(""+((Map)data.get(i)).get("id")));
                // Prefixing an empty string turns an absent value into the text "null" rather than
                // a null field.
                item.setName(""+((Map)data.get(i)).get("catename"));
                List list=(List)((Map)data.get(i)).get("list");
                List<RightItem> listian=new ArrayList<>();
                for (int j=0;j<list.size();j++){
                    RightItem items=new RightItem();
                    items.setId(formatId(""+((Map)list.get(j)).get("id")));
                    items.setCid(formatId(""+((Map)list.get(j)).get("cid")));
                    items.setName(""+((Map)list.get(j)).get("name"));
                    items.setCatename(""+((Map)list.get(j)).get("catename"));
                    items.setUrl(""+((Map)list.get(j)).get("linkurl"));
                    items.setPic(""+((Map)list.get(j)).get("attachment"));
                    listian.add(items);
                }
                item.setList(listian);

               mlist.add(item);
            }

            zzSecondaryLinkage.updateData(mlist);





        } else if (commonResponse.getCode().equals("30011")) {//账号重复登录
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
