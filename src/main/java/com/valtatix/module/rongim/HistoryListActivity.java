/*
 * Shows the recent message history of one private conversation as a chat list. initInjector stores
 * the peer's user name from the intent extras. updateViews then asks the IM client for up to 20
 * history messages with that target, turns text and image messages into ChatBean rows, and hands
 * the rows to a ChatAdapter on the recycler view. Messages of any other kind are left out of the
 * list.
 */
package com.valtatix.module.rongim;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends BaseActivity {

    Toolbar toolbar;
    private List<ChatBean> chatBeanList;
    RecyclerView recyclerView;
    /**
     * Target id of the private conversation; it is set from the "username" extra and read by
     * updateViews.
     */
    String string="";
    @Override
    protected int attachLayoutRes() {
        return R.layout.history_conversstion_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initInjector() {
        // Requires extras on the launching intent, because getExtras() returns null when there are
        // none.
        string=getIntent().getExtras().getString("username");
        initToolBar(toolbar,true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Rows are built only in the asynchronous success callback; on error the recycler view is
        // left without an adapter.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, string, 0, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                chatBeanList = new ArrayList<ChatBean>();
                for (int i = 0; i < messages.size(); i++) {
                    // The object name chooses the content class for the cast: "RC:TxtMsg" goes to
                    // TextMessage and "RC:ImgMsg" to ImageMessage.
                    if ((messages.get(i)).getObjectName().equals("RC:TxtMsg")) {
                        // Side flag: 0 when the sender is the conversation's target and 1
                        // otherwise, so a message the peer sent gets 0.
                        if((messages.get(i)).getSenderUserId().equals((messages.get(i)).getTargetId())){
                            chatBeanList.add(new ChatBean((((TextMessage) (messages.get(i)).getContent()).getContent()), ((TextMessage) (messages.get(i)).getContent()).getUserInfo(), 0));
                        }else{
                            chatBeanList.add(new ChatBean((((TextMessage) (messages.get(i)).getContent()).getContent()), ((TextMessage) (messages.get(i)).getContent()).getUserInfo(), 1));
                        }
                    }else {
                        if ((messages.get(i)).getObjectName().equals("RC:ImgMsg")) {
                            if((messages.get(i)).getSenderUserId().equals((messages.get(i)).getTargetId())){
                                // Image messages keep only the sender's user info, and the picture
                                // is replaced by a fixed placeholder text.
                                chatBeanList.add(new ChatBean(("因隐私问题无法显示"), ((ImageMessage) (messages.get(i)).getContent()).getUserInfo(), 0));
                            }else{
                                chatBeanList.add(new ChatBean(("因隐私问题无法显示"), ((ImageMessage) (messages.get(i)).getContent()).getUserInfo(), 1));
                            }
                        }
                    }

                }
                // The layout manager and adapter are set again on every successful load, replacing
                // any earlier adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(HistoryListActivity.this));
                recyclerView.setAdapter(new ChatAdapter(HistoryListActivity.this, chatBeanList));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }
}
