/*
 * Shows a paged list of member messages and a chat conversation list in one screen, with two
 * buttons switching which panel is visible. Refreshes go from updateViews to the presenter's
 * getData, and scroll-end loading goes from the adapter listener to getMoreData. The presenter
 * answers through loadData, loadMoreData or loadNoData. The activity also listens to
 * conversation-list taps; it asks the server about the order behind the tapped conversation and
 * opens a private chat only when the order state allows it.
 */
package com.valtatix.module.personal.msg;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class MessageActivity extends BaseActivity<IBasePresenter> implements IMessageView, RongIM.ConversationListBehaviorListener {


    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    @BindView(R.id.rong_content)
    FrameLayout frameLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    MessageAdapter adapter;
    /**
     * Starts as the list handed to the adapter; loadData replaces it with the response list, and
     * loadMoreData appends later pages to whatever it then refers to.
     */
    List<Map<String, Object>> msglist = new ArrayList<>();
    /**
     * Cached so initConversationList builds and configures the fragment once; later calls return
     * the same instance.
     */
    private ConversationListFragment mConversationListFragment = null;

    /**
     * tv shows the refreshable message list and hides the chat container, tv1 does the reverse,
     * and any other id changes nothing.
     */
    @OnClick({R.id.tv, R.id.tv1})
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.tv:   //消息
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                break;
            case R.id.tv1:  //聊天
                swipeRefreshLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void initInjector() {
        // initViews and updateViews dereference adapter and mPresenter, which are assigned only in
        // this method.
        initToolBar(toolbar, true);
        // Registers this activity for conversation taps; onDestroy unregisters it by passing null.
        RongIM.setConversationListBehaviorListener(this);
        frameLayout.setVisibility(View.GONE);

        mPresenter = new MessagePresenter(this);
        adapter = new MessageAdapter(this, msglist);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);

        Fragment fragment = initConversationList();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // commitAllowingStateLoss lets the add proceed even after the activity state was saved, at
        // the risk of the transaction being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        RongIM.setConversationListBehaviorListener(null);
        super.onDestroy();
    }

    private Fragment initConversationList() {
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            // The URI is built from the app package name, with the private conversation type given
            // as a query parameter set to false.
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .build();
            listFragment.setUri(uri);
            mConversationListFragment = listFragment;
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }

    @Override
    protected void initViews() {
        // When the list reaches its end the adapter asks for more, which goes to getMoreData;
        // results return through loadMoreData or loadNoData.
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.massage_layout;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh passes through unchanged; the presenter resets its page counter to 1 only when
        // it is true.
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse gsonResult) {
        // Only success "true" with code "200" replaces the list; code "30011" shows a re-login
        // toast and any other failure leaves the list as it was.
        if (gsonResult.getSuccess().equals("true") && gsonResult.getCode().equals("200")) {
            msglist = (List<Map<String, Object>>) gsonResult.getData();
            adapter.updateItems(msglist);

            // Load-more stays on only when the page came back full: if pagesize were 10, a page of
            // 7 items turns it off, while exactly 10 leaves it on.
            if (msglist.size() < ConstantGloble.pagesize)
                adapter.enableLoadMore(false);
            else
                adapter.enableLoadMore(true);
        } else {
            if (gsonResult.getCode().equals("30011")) {
                showToast("账号在其他设备登录，请重新登录");
            }
        }
    }

    @Override
    public void loadMoreData(CommonResponse gsonResult) {
        // Every branch calls loadComplete so the adapter leaves its loading state; code "40008"
        // also marks the list as exhausted, while other failures keep load-more available for
        // another try.
        if (gsonResult.getSuccess().equals("true") && gsonResult.getCode().equals("200")) {
            List<Map<String, Object>> elist = (List<Map<String, Object>>) gsonResult.getData();
            adapter.loadComplete();
            msglist.addAll(elist);
            adapter.addItems(elist);
        } else {
            if (gsonResult.getCode().equals("40008")) {
                adapter.loadComplete();
                adapter.noMoreData();
            } else {
                adapter.loadComplete();
            }
        }
    }

    @Override
    public void loadNoData() {
        // The presenter calls this when a load-more request errors, so the adapter stops offering
        // further pages.
        adapter.noMoreData();
    }

    /**************************会话列表监听开始****************************************************************************************************/
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        uiConversation.getMessageContent();
        // The tap is reported as handled by returning true; the chat opens only if the order
        // lookup below allows it.
        getorderstate(uiConversation.getConversationTargetId(), uiConversation.getConversationSenderId(), uiConversation.getUIConversationTitle());
        return true;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // Long presses and portrait taps return false, leaving them to the chat library's default
        // handling.
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    /**
     * 点击某个聊天列表，则跳到聊天窗口
     */
    private void getorderstate(final String target, String senderId, final String conversationTitle) {
        // The request sends the conversation target as ids, together with the session values and
        // doctor id held in UserInstance.
        Map<String, String> tmp1 = new HashMap<>();
        tmp1.put("appkey", Utils.appKey("question/get_new"));
        tmp1.put("apptime", DataCenter.getInstance().getTimeMillis());
        tmp1.put("appid", ConstantGloble.APPid);
        tmp1.put("session_mid", UserInstance.session_mid);
        tmp1.put("session_mtoken", UserInstance.session_mtoken);
        tmp1.put("did", UserInstance.doctorid);
        Log.d("did", UserInstance.doctorid);
        tmp1.put("ids", target);

        RetrofitService.getNew(tmp1)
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
                // A network failure only shows a toast; no chat is opened.
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onNext(CommonResponse gsonResult) {
                if (gsonResult.getSuccess().equals("true") && gsonResult.getCode().equals("200")) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) gsonResult.getData();
                    // A null or empty list is treated the same as a closed chat; otherwise only
                    // the first record is read.
                    if (list != null && list.size() > 0) {
                        Map<String, Object> map = list.get(0);
                        String orderstate = formatId("" + map.get("orderstate"));
                        String orderno = formatId("" + map.get("orderno"));
                        String user = formatId("" + map.get("username"));
                        String nick = "" + map.get("nick");
                        String serviceid = formatId("" + map.get("serviceid"));
                        // Only order state "103" opens the chat; before that, the DataCenter
                        // singleton gets its video flag set for serviceid "3" or "5" (cleared for
                        // any other) and the order number.
                        if (orderstate.equals("103")) {
                            if (serviceid.equals("3") || serviceid.equals("5")) {
                                DataCenter.getInstance().setRongVideo(true);
                            } else {
                                DataCenter.getInstance().setRongVideo(false);
                            }
                            DataCenter.getInstance().setOrderno(orderno);
                            RongIM.getInstance().startPrivateChat(MessageActivity.this, target, conversationTitle);
                        } else {
                            showToast("聊天已关闭，请重新咨询");
                        }
                    } else {
                        showToast("聊天已关闭，请重新咨询");
                    }
                } else {
                    // Of the failure codes, only 30011 produces a message here.
                    if (gsonResult.getCode().equals("30011")) {
                        showToast("账号在其他设备登录，请重新登录");
                    }
                }
            }
        });

    }
    /**************************会话列表监听结束****************************************************************************************************/




}
