// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * The IM client. There is no RongCloud server here, so it never connects: connect(..) reports
 * SERVER_UNREACHABLE, the status stays DISCONNECTED, sends and history reads report NOT_CONNECTED,
 * and unread-count observers are told 0. Callbacks arrive later on the main thread, as with a
 * real server. startPrivateChat asks Android to open the chat URI (rong://pkg/conversation/private).
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private int lastMessageId;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        INSTANCE.status = ConnectionStatus.DISCONNECTED;
        if (callback != null) {
            MAIN.post(() -> callback.onError(ErrorCode.SERVER_UNREACHABLE));
        }
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        status = ConnectionStatus.DISCONNECTED;
    }

    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        MAIN.post(() -> observer.onCountChanged(0));
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final RongIMClient.ResultCallback<List<Message>> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final RongIMClient.SendMessageCallback callback) {
        final Integer id = ++lastMessageId;
        if (callback != null) {
            MAIN.post(() -> callback.onError(id, ErrorCode.NOT_CONNECTED));
        }
    }

    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no chat screen is installed: nothing to open
        }
    }

    /** Taps in the conversation list; return true to handle a tap yourself. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
