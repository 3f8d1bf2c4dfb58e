// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

/** One row of the conversation list: the other party, the last message and its sender, the unread count. */
public class UIConversation {
    private final String targetId;
    private final String senderId;
    private final String title;
    private final MessageContent content;
    private final int unread;

    public UIConversation(String targetId, String senderId, String title, MessageContent content, int unread) {
        this.targetId = targetId;
        this.senderId = senderId;
        this.title = title;
        this.content = content;
        this.unread = unread;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getConversationSenderId() {
        return senderId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public MessageContent getMessageContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unread;
    }
}
