// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

/** One row of the conversation list. */
public class UIConversation {
    private final String targetId;
    private final String senderId;
    private final String title;
    private final MessageContent content;

    public UIConversation(String targetId, String senderId, String title, MessageContent content) {
        this.targetId = targetId;
        this.senderId = senderId;
        this.title = title;
        this.content = content;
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
}
