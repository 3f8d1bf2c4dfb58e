// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * The conversation list: one row per conversation of the types its URI names (only private ones
 * exist here), with the other party, the last message and the unread count. It is drawn again
 * whenever RongIM fetches the conversations; a tap goes to RongIM.onConversationClick.
 */
public class ConversationListFragment extends Fragment implements IUnReadMessageObserver {
    private Uri uri;
    private LinearLayout rows;

    /** rong://pkg/conversationlist?private=false etc.: which conversation types to list. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void onCountChanged(int count) {
        if (rows == null || getContext() == null) return;
        rows.removeAllViews();
        if (uri != null && uri.getQueryParameter(Conversation.ConversationType.PRIVATE.getName()) == null) return;
        for (final UIConversation conversation : RongIM.getInstance().getConversationList()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            row.addView(text(conversation.getUIConversationTitle()));
            row.addView(text(ConversationActivity.shown(conversation.getMessageContent())));
            if (conversation.getUnReadMessageCount() > 0) {
                row.addView(text(String.valueOf(conversation.getUnReadMessageCount())));
            }
            row.setOnClickListener(v -> RongIM.getInstance().onConversationClick(getContext(), v, conversation));
            rows.addView(row);
        }
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        return view;
    }
}
