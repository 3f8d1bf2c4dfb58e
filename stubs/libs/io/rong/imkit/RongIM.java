// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The IM client. It connects to the IM server (ImServer) with the token the app's login gave; the
 * server keeps the private conversations, so both parties reach the same messages. Unread-count
 * observers are told the count of unread private messages whenever the conversations are fetched
 * again: on registering, on connecting, after a send and after a conversation is read. Callbacks
 * arrive later on the main thread. startPrivateChat opens the chat URI
 * (rong://pkg/conversation/private), which ConversationActivity answers.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> observers = new WeakHashMap<>();
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private String token = "";
    private List<UIConversation> conversations = new ArrayList<>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** An empty or unknown token is refused through onTokenIncorrect; no server, through onError. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        INSTANCE.status = ConnectionStatus.DISCONNECTED;
        INSTANCE.token = "";
        ImServer.post("im/connect", (ok, code, data) -> {
            if (ok) {
                INSTANCE.status = ConnectionStatus.CONNECTED;
                INSTANCE.token = token;
                INSTANCE.refresh();
            }
            if (callback == null) return;
            if (ok) callback.onSuccess(String.valueOf(((Map<?, ?>) data).get("userId")));
            else if (code.isEmpty()) callback.onError(ErrorCode.SERVER_UNREACHABLE);
            else callback.onTokenIncorrect();
        }, "token", token);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        status = ConnectionStatus.DISCONNECTED;
        token = "";
        refresh();
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        if (observer == null) return;
        observers.put(observer, Arrays.asList(types));
        refresh();
    }

    /** The private conversations as last fetched, the latest first. */
    public List<UIConversation> getConversationList() {
        return conversations;
    }

    /** Fetches the conversations again (none without a connection) and tells the observers. */
    void refresh() {
        ImServer.post("im/conversations", (ok, code, data) -> {
            conversations = new ArrayList<>();
            int unread = 0;
            for (Object o : ok ? (List<?>) data : new ArrayList<>()) {
                Map<?, ?> row = (Map<?, ?>) o;
                UIConversation conversation = new UIConversation(str(row.get("targetId")), str(row.get("senderUserId")),
                        str(row.get("title")), content(row), ((Number) row.get("unread")).intValue());
                conversations.add(conversation);
                unread += conversation.getUnReadMessageCount();
            }
            for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> e : new ArrayList<>(observers.entrySet())) {
                e.getKey().onCountChanged(e.getValue().contains(Conversation.ConversationType.PRIVATE) ? unread : 0);
            }
        }, "token", token);
    }

    /** Marks the messages targetId sent me as read. */
    void clearMessagesUnreadStatus(String targetId) {
        ImServer.post("im/read", (ok, code, data) -> refresh(), "token", token, "targetId", targetId);
    }

    /** The last count messages with targetId before message oldestMessageId (0: the latest), oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final RongIMClient.ResultCallback<List<Message>> callback) {
        ImServer.post("im/history", (ok, code, data) -> {
            if (!ok) {
                callback.onError(error(code));
                return;
            }
            List<Message> messages = new ArrayList<>();
            for (Object o : (List<?>) data) {
                Map<?, ?> row = (Map<?, ?>) o;
                Message message = Message.obtain(str(row.get("targetId")), type, content(row));
                message.setSenderUserId(str(row.get("senderUserId")));
                messages.add(message);
            }
            callback.onSuccess(messages);
        }, "token", token, "targetId", targetId, "oldest", String.valueOf(oldestMessageId), "count", String.valueOf(count));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static MessageContent content(Map<?, ?> row) {
        String body = str(row.get("content"));
        MessageContent content = "RC:ImgMsg".equals(row.get("objectName"))
                ? ImageMessage.obtain(Uri.parse(body), Uri.parse(body), false) : TextMessage.obtain(body);
        content.setExtra(str(row.get("extra")));
        return content;
    }

    /** Sends to the server; answer gets the message's id, or null when it was not sent. */
    private void send(Message message, final ImServer.Answer answer) {
        MessageContent content = message.getContent();
        String body = content instanceof TextMessage ? ((TextMessage) content).getContent()
                : String.valueOf(((ImageMessage) content).getLocalUri());
        ImServer.post("im/send", (ok, code, data) -> {
            answer.on(ok, code, data);
            if (ok) refresh();
        }, "token", token, "targetId", message.getTargetId(), "objectName", content.getObjectName(),
                "content", body, "extra", content.getExtra());
    }

    private static ErrorCode error(String code) {
        return code.isEmpty() ? ErrorCode.SERVER_UNREACHABLE : ErrorCode.NOT_CONNECTED;
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final RongIMClient.SendMessageCallback callback) {
        send(message, (ok, code, data) -> {
            if (callback == null) return;
            Integer id = ok ? Integer.valueOf(str(((Map<?, ?>) data).get("messageId"))) : null;
            if (ok) callback.onSuccess(id);
            else callback.onError(id, error(code));
        });
    }

    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        if (callback != null) callback.onAttached(message);
        send(message, (ok, code, data) -> {
            if (callback == null) return;
            if (ok) callback.onProgress(message, 100);
            if (ok) callback.onSuccess(message);
            else callback.onError(message, error(code));
        });
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        ResolveInfo chat = context.getPackageManager().resolveActivity(intent, 0);
        if (chat == null) return; // no chat screen is declared: nothing to open
        intent.setClassName(chat.activityInfo.packageName, chat.activityInfo.name);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A tap on a row of the conversation list: the listener may take it, or else the chat opens. */
    public void onConversationClick(Context context, View view, UIConversation conversation) {
        if (conversationListBehaviorListener == null
                || !conversationListBehaviorListener.onConversationClick(context, view, conversation)) {
            startPrivateChat(context, conversation.getConversationTargetId(), conversation.getUIConversationTitle());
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
