/*
 * Shows the IM kit's conversation list once the IM client has connected. When the activity is
 * opened with a data URI, initInjector reads the saved IM token from the private "login"
 * preferences and passes it to reconnect. The connect callback then gets the list fragment from
 * initConversationList and adds it to the rong_content container. Without a data URI no connection
 * is made here and the container stays empty.
 */
package com.valtatix.module.rongim;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListActivity extends BaseActivity {


    Toolbar toolbar;
    /**
     * Caches the list fragment so that a later successful connect reuses the same instance instead
     * of building a new one.
     */
    private ConversationListFragment mConversationListFragment = null;
    Fragment conversationList = null;
    @Override
    protected int attachLayoutRes() {
        return R.layout.conversation_list_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initInjector() {
        initToolBar(toolbar,true);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                String token = "";
                SharedPreferences sharedPreferences=getSharedPreferences("login",MODE_PRIVATE);
                // A missing "imtoken" entry yields the empty string, which is still passed on to
                // connect.
                token=sharedPreferences.getString("imtoken","");
                reconnect(token);
            }
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    private Fragment initConversationList() {
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                    .buildUpon()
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



    private void reconnect(String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String userId) {
                // Only the success branch shows the list; the incorrect-token and error callbacks
                // take no action.
                Fragment fragment = initConversationList();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.rong_content, fragment);
                // The callback can arrive after the activity's state has been saved, where a plain
                // commit would throw; this variant commits anyway and accepts that the change may
                // be lost on restore.
                transaction.commitAllowingStateLoss();

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }
}
