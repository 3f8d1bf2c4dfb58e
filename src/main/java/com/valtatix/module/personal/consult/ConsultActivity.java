/*
 * Screen listing the member's consultations. ConsultPresenter fetches them and calls back
 * loadData, which fills ConsultAdapter and makes each row open SubConsultActivity with that row's
 * id. There is no paging; a refresh simply refetches the whole list.
 */
package com.valtatix.module.personal.consult;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.module.adapter.ConsultAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.personal.subconsult.SubConsultActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * describe：我的 -我的问诊页面
 * <p/>
 */
public class ConsultActivity extends BaseActivity<IBasePresenter> implements IConsultView {


    /**
     * Filled by ConsultActivity_ViewBinding from the tool_bar and recycler_list views of the
     * layout.
     */
    Toolbar toolbar;
    RecyclerView recyclerView;

    ConsultAdapter adapter;

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
        mPresenter = new ConsultPresenter(this);
        adapter = new ConsultAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            // The reply's data is cast to a list of row maps, and each row's "id" value becomes
            // the extra passed on a click.
            final List<Map<String, Object>> list = (List<Map<String, Object>>) response.getData();
            adapter.updateItems(list);
            // The listener is replaced on every successful load and captures that load's list, so
            // a click position indexes the list currently shown.
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(ConsultActivity.this, SubConsultActivity.class);
                    intent.putExtra("id", Utils.formatId("" + list.get(position).get("id")));
                    startActivity(intent);
                }
            });
        } else if (response.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.consult_layout;
    }
}
