/*
 * Shows the member's saved items in a swipeable list, paged through EnshrinePresenter via loadData
 * and loadMoreData. The mlist field mirrors the adapter's rows, so positions from clicks and swipe
 * menus index into it. Tapping a row fetches that item's article detail and opens
 * ArticleDetailActivity with the result. Swiping reveals a delete button that removes the save on
 * the server and, on success, drops the row locally. A code "30011" reply shows a re-login toast,
 * except on delete, where it clears the session and returns to LoginActivity.
 */
package com.valtatix.module.personal.enshrine;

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
import com.valtatix.module.adapter.EnshrineAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.main.artiledetail.ArticleDetailActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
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

public class EnshrineActivity extends BaseActivity<IBasePresenter> implements IEnshrineView {

    /**
     * Bound by EnshrineActivity_ViewBinding from the recycler_list and tool_bar views.
     */
    SwipeMenuRecyclerView recyclerList;
    Toolbar mToolbar;

    /**
     * Rows currently shown. loadData replaces it wholesale, loadMoreData extends it, and the click
     * and swipe handlers read it by position.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();
    EnshrineAdapter mAdapter;

    @Override
    protected void initInjector() {
        initToolBar(mToolbar, true);
        mPresenter = new EnshrinePresenter(this);
        // The menu creator and click listener are instance field initialisers, so they already
        // exist when this runs.
        recyclerList.setSwipeMenuCreator(swipeMenuCreator);
        recyclerList.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = new EnshrineAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerList, true, mAdapter);
    }

    /**
     * Adds a single delete button to the right menu of every row, as wide as the d80 dimension and
     * as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.d80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(EnshrineActivity.this)
                    .setBackground(R.color.snackbar_bg)
                    .setImage(R.drawable.delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes first, whatever the request's outcome.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.getPosition();
            // Only a direction of -1 leads to deletion; the creator adds its button to the right
            // menu only.
            if (direction == -1) {
                // The server id comes from the row's "itemid" value, the same key a plain tap
                // uses.
                String id = formatId("" + mlist.get(adapterPosition).get("itemid"));
                memberrecordOp(id, adapterPosition);
            }

        }
    };

    @Override
    protected void initViews() {
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String id = Utils.formatId("" + mlist.get(position).get("itemid"));
                articledetail(id);
            }
        });
        // Reaching the end of the list asks the presenter for the next page.
        mAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
        initToolBar(mToolbar, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
            // Clearing empties the previous list object before the field is pointed at the reply's
            // list, so any holder of the old list sees it empty.
            mlist.clear();
            mlist = (List<Map<String, Object>>) commonResponse.getData();
            // A short first page means there are no more pages. With a page size of 10, a reply of
            // 7 rows turns load-more off, while exactly 10 keeps it on.
            if (mlist.size() < ConstantGloble.pagesize) {
                mAdapter.enableLoadMore(false);
            } else {
                mAdapter.enableLoadMore(true);
            }
            mAdapter.updateItems(mlist);
        } else if (commonResponse.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
            List<Map<String, Object>> olderlist = (List<Map<String, Object>>) commonResponse.getData();
            // Every branch calls loadComplete, so the adapter's loading state ends whatever the
            // code.
            mAdapter.loadComplete();
            // New rows go into both mlist and the adapter so that later positions still line up.
            mlist.addAll(olderlist);
            mAdapter.addItems(olderlist);
        } else if (commonResponse.getCode().equals("40008")) {
            // Code "40008" also tells the adapter there is no more data.
            mAdapter.loadComplete();
            mAdapter.noMoreData();
        } else {
            mAdapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // Marks paging finished without touching the rows already shown.
        mAdapter.noMoreData();
    }

    /**
     * 查看文章
     */
    private void articledetail(String id) {
        // The request carries the item id plus the usual signature and session fields.
        final Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("article/detail"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("id", id);
        RetrofitService.articledetail(map)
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
                        // A failed detail request only shows a toast; nothing opens.
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            // The reply's data is one map of article fields, wrapped in
                            // SerializableMap so it can travel as the "map" Intent extra.
                            Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                            SerializableMap sMap = new SerializableMap();
                            sMap.setMap(map);
                            Intent mIntent = new Intent(EnshrineActivity.this, ArticleDetailActivity.class);
                            mIntent.putExtra("map", sMap);
                            startActivity(mIntent);
                        } else if (commonResponse.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });
    }


    public void memberrecordOp(String id, final int position) {
        // The row is captured before the request, so the reply removes that row by equality rather
        // than by a position that may have shifted meanwhile.
        final Map<String, Object> row = mlist.get(position);
        final Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("memberrecord/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("action", "fav");
        map.put("id", id);
        map.put("iscancel", "1");
        RetrofitService.memberrecordOp(map)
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
                        // A network failure leaves the row in place.
                        showToast("删除失败，请检查网络");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            // List.remove(Object) drops the first map equal to the captured row;
                            // the adapter is then given the shortened list and refreshed.
                            mlist.remove(row);
                            mAdapter.updateItems(mlist);
                            mAdapter.notifyDataSetChanged();
                            // Deleting the last row switches to the empty view.
                            if (mlist == null || mlist.size() == 0) {
                                showNodata();
                            }
                        } else if (commonResponse.getCode().equals("30011")) {
                            // A "30011" reply here ends the session. Stored user data is cleared
                            // and reloaded, login opens, and both this screen and the home screen
                            // are finished.
                            UserInstance.clearData(EnshrineActivity.this);
                            UserInstance.readData(EnshrineActivity.this);
                            Intent intent = new Intent(EnshrineActivity.this, LoginActivity.class);
                            startActivity(intent);
                            EnshrineActivity.this.finish();
                            HomeActivity.getInstance().finish();
                        }
                    }
                });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.enshrine_layout;
    }
}
