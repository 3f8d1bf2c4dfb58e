/*
 * Shows the signed-in user's follow list in a swipe-menu RecyclerView. Swiping a row reveals a
 * delete item, and tapping a row opens the doctor details screen. initInjector wires up the
 * toolbar, presenter, swipe menu and adapter; initViews then attaches the item and load-more
 * listeners, so it depends on the adapter already existing. loadData replaces mlist with a page,
 * loadMoreData appends to it, and memberrecordOp removes a row once the server confirms the
 * unfollow. mlist mirrors the adapter's items and supplies the itemid for clicks and deletes by
 * position.
 */
package com.valtatix.module.personal.attention;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class MyAttentionActivity extends BaseActivity<IBasePresenter> implements IMyAttentionView {
    MyAttentionAdapter mAdapter;
    /**
     * Row maps from the server. They are read by adapter position, so this list must stay in the
     * same order as the adapter's items.
     */
    List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();

    SwipeMenuRecyclerView recyclerList;
    Toolbar mToolbar;

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The menu width comes from the d80 dimension resource, already converted to pixels
            // for the current density.
            int width = getResources().getDimensionPixelSize(R.dimen.d80);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(MyAttentionActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.drawable.delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。

        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the request is sent, so the row slides back whether or not
            // the unfollow succeeds.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // -1 表示右侧菜单
            if (direction == -1) {
                // itemid is turned into text by string concatenation, so a missing key yields the
                // text null; the result then goes through formatId before it is sent.
                String tid = ""+mlist.get(adapterPosition).get("itemid");
                tid = formatId(tid);
                memberrecordOp(tid,adapterPosition);
            }
        }
    };

    /**
     * 删除关注
     */
    public void memberrecordOp(String id,final int position){
        // The row object is captured before the request, so the response removes this same entry
        // even if positions have shifted in the meantime; remove matches by Map equality.
        final Map<String, Object> row = mlist.get(position);
        //请求提交参数
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("memberrecord/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("action", "follow");
        map.put("id", id);
        map.put("iscancel", "1");

        RetrofitService.memberrecordOp(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommonResponse person) {
                // Success needs both the string flag true and code 200. Any other reply leaves the
                // list unchanged; code 30011 only shows a re-login toast.
                if (person.getSuccess().equals("true") && person.getCode().equals("200")) {
                    mlist.remove(row);
                    mAdapter.updateItems(mlist);
                    mAdapter.notifyDataSetChanged();
                    // When the last row is removed, the empty state is shown instead of a blank
                    // list.
                    if (mlist == null || mlist.size() == 0) {
                        showNodata();
                    }

                } else if (person.getCode().equals("30011")) {
                    showToast("账号在其他设备登录，请重新登录");
                }


            }
        });

    }



    @Override
    protected int attachLayoutRes() {
        return R.layout.myattention_layout;
    }

    @Override
    protected void initInjector() {
        // recyclerList and mToolbar must already be bound when this runs, since both are used here
        // directly.
        initToolBar(mToolbar, true);
        mPresenter = new MyAttentionPresenter(this);

        recyclerList.setSwipeMenuCreator(swipeMenuCreator);
        recyclerList.setSwipeMenuItemClickListener(mMenuItemClickListener);

        mAdapter = new MyAttentionAdapter(this);
        // The adapter is created here, before initViews registers its listeners on it.
        RecyclerViewHelper.initRecyclerViewV(this, recyclerList, true, mAdapter);
    }

    @Override
    protected void initViews() {
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyAttentionActivity.this, DoctorDetailsAvtivity.class);
                // The id extra is the row's raw itemid as text, without the formatId step that the
                // delete path applies.
                intent.putExtra("id", "" + mlist.get(position).get("itemid"));
                startActivity(intent);

            }
        });

        mAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse data) {
        if (data.getSuccess().equals("true") && data.getCode().equals("200")) {
            // The old list is cleared and then replaced by the response list. From then on, mlist
            // is the server's list object, and later appends and removals act on it.
            mlist.clear();
            mlist = (List<Map<String, Object>>) data.getData();
            // A page shorter than ConstantGloble.pagesize means no further pages, so load-more is
            // switched off. For example, with a page size of 10, a reply of 7 rows turns it off
            // and a reply of 10 rows keeps it on.
            if (mlist.size() < ConstantGloble.pagesize) {
                mAdapter.enableLoadMore(false);
            } else {
                mAdapter.enableLoadMore(true);
            }
            mAdapter.updateItems(mlist);

        } else if (data.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }

    }

    @Override
    public void loadMoreData(CommonResponse data) {
        if (data.getSuccess().equals("true") && data.getCode().equals("200")) {
            List<Map<String, Object>> items = (List<Map<String, Object>>)data.getData();
            // loadComplete runs on every branch so the load-more footer leaves its loading state.
            // New items go into both mlist and the adapter, which keeps positions aligned for
            // clicks and deletes.
            mAdapter.loadComplete();
            mlist.addAll(items);
            mAdapter.addItems(items);
        } else if (data.getCode().equals("40008")) {
            mAdapter.loadComplete();
            mAdapter.noMoreData();

        } else {
            mAdapter.loadComplete();
        }

    }

    @Override
    public void loadNoData() {
        mAdapter.noMoreData();
    }

}
