/*
 * Displays a paged list of records and lets the user delete a row with a button that appears when
 * the row is swiped. initInjector builds the swipe menu, presenter and adapter. updateViews asks
 * the presenter for a page, and the adapter asks for later pages when it needs more. Replies come
 * back through the IMyKindlyView callbacks. mlist mirrors the adapter's rows: loadData replaces
 * it, loadMoreData appends to it and a confirmed delete removes from it, so swipe positions index
 * straight into it. Deletion calls RetrofitService directly rather than going through the
 * presenter.
 */
package com.valtatix.module.personal.mykindly;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.MyKindlyAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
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

public class MyKindlyActivity extends BaseActivity<IBasePresenter> implements IMyKindlyView {
    Toolbar toolbar;
    SwipeMenuRecyclerView recyclerView;
    MyKindlyAdapter mAdapter;
    /**
     * Row data kept next to the adapter. Swipe-menu positions are looked up here, so it must stay
     * in the same order as the adapter's items.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.mykindly_layout;
    }

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
        // The presenter is created here, so initViews and updateViews, which call it, depend on
        // this method having run first.
        mPresenter = new MyKindlyPresenter(this);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = new MyKindlyAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, false, mAdapter);
    }

    @Override
    protected void initViews() {
        // Reaching the end of the list asks the presenter for the next page; the reply arrives in
        // loadMoreData.
        mAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is passed through unchanged; the presenter goes back to page one when it is
        // true.
        mPresenter.getData(isRefresh);
    }


    @Override
    public void loadData(CommonResponse bean) {
        // Code 30011 only shows a toast, and other failures leave the list as it was.
        if (bean.getSuccess().equals("true") && bean.getCode().equals("200")) {
            mlist.clear();
            mlist = (List<Map<String, Object>>) bean.getData();
            mAdapter.updateItems(mlist);
            // A short page means there is nothing more to load. With a page size of 10, a reply of
            // 7 rows turns load-more off, while 10 rows leaves it on.
            if (mlist.size() < ConstantGloble.pagesize) {
                mAdapter.enableLoadMore(false);
            } else {
                mAdapter.enableLoadMore(true);
            }
        } else if (bean.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }


    @Override
    public void loadMoreData(CommonResponse bean) {
        if (bean.getSuccess().equals("true") && bean.getCode().equals("200")) {
            List<Map<String, Object>> mlist = (List<Map<String, Object>>) bean.getData();
            mAdapter.loadComplete();
            // New rows go into mlist as well as the adapter, so swipe positions stay valid for
            // them.
            this.mlist.addAll(mlist);
            mAdapter.addItems(mlist);
        } else if (bean.getCode().equals("40008")) {
            mAdapter.loadComplete();
            mAdapter.noMoreData();
        } else {
            mAdapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // Called by the presenter when a request for a further page fails with an error.
        mAdapter.noMoreData();
    }

    //定义创建注册滑动事件
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every row, whatever its view type, gets one delete button. Its width comes from a
            // dimension resource and its height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.d80);
            //添加右侧的，如果不添加，则右侧不会出现菜单
            {
                SwipeMenuItem deletItem = new SwipeMenuItem(MyKindlyActivity.this)
                        .setBackground(R.color.snackbar_bg)
                        .setImage(R.drawable.delete)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(deletItem);// 添加一个按钮到右侧.
            }
        }
    };

    //注册监听侧滑菜单点击
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧列表还是右侧列表。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // -1 is the direction the swipe library reports for the right-side menu, the only menu
            // the creator fills, so this branch handles the delete button.
            if (direction == -1) {
                // String concatenation turns a missing key into the text "null" before formatId
                // sees it.
                String rid = formatId("" + mlist.get(adapterPosition).get("id"));
                String did = formatId("" + mlist.get(adapterPosition).get("did"));
                memberrecordOp(rid, did, adapterPosition);
            }
        }
    };


    /**
     * Sends a delete request for the row at position, keyed by rid and did. The list changes only
     * after the server replies with success "true" and code 200.
     */
    public void memberrecordOp(String rid, String did, final int position) {
        // Taking the row object now lets the reply remove it with remove(Object) instead of
        // relying on an index.
        final Map<String, Object> row = mlist.get(position);

        Map<String, String> partmap = new HashMap<>();
        // The app key is derived from the endpoint path, and the session values identify the
        // signed-in user.
        partmap.put("appkey", Utils.appKey("reward/op"));
        partmap.put("apptime", DataCenter.getInstance().getTimeMillis());
        partmap.put("appid", ConstantGloble.APPid);
        partmap.put("session_mid", UserInstance.session_mid);
        partmap.put("session_mtoken", UserInstance.session_mtoken);
        partmap.put("action", "del");
        partmap.put("rid", rid);
        partmap.put("did", did);

        RetrofitService.memberrecordOp(partmap)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonResponse bean) {
                        if (bean.getSuccess().equals("true") && bean.getCode().equals("200")) {
                            // The row was captured when the swipe happened. The adapter is
                            // refreshed from mlist right after removal.
                            mlist.remove(row);
                            mAdapter.updateItems(mlist);
                            mAdapter.notifyDataSetChanged();
                            // If the list is empty after the removal, the no-data view is shown.
                            if (mlist == null || mlist.size() == 0) {
                                showNodata();
                            }
                        } else if (bean.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });

    }

}
