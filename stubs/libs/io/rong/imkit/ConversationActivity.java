// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * The chat screen, opened by rong://pkg/conversation/private?targetId=..&title=..: the title, the
 * messages with targetId (the other party's on the left, mine on the right), and the input bar: the
 * plugins of the registered extension modules, a text box and 发送. Opening it marks the
 * conversation read.
 */
public class ConversationActivity extends Activity {
    private String targetId;
    private LinearLayout messages;
    private EditText input;

    /** What a message shows: its text, or [图片] for a picture. */
    public static String shown(MessageContent content) {
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : "[图片]";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getData().getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getData().getQueryParameter("title"));
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        RongExtension bar = new RongExtension(this);
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(Conversation.ConversationType.PRIVATE)) {
                Button button = new Button(this);
                button.setText(plugin.obtainTitle(this));
                button.setOnClickListener(v -> plugin.onClick(this, targetId));
                bar.addView(button);
            }
        }
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (input.getText().toString().trim().isEmpty()) return;
            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(input.getText().toString()));
            RongIM.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onSuccess(Integer messageId) {
                    input.setText("");
                    load();
                }

                @Override
                public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                    Toast.makeText(ConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            });
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    /**
     * In this stub the whole list is rebuilt from history only on resume and after this screen's
     * own sends, so a message from the other party appears only at the next resume, unlike the
     * real IMKit chat screen, which adds incoming messages as they arrive.
     */
    private void load() {
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, 0, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        messages.removeAllViews();
                        for (Message message : result) {
                            TextView view = new TextView(ConversationActivity.this);
                            view.setText(shown(message.getContent()));
                            view.setPadding(24, 12, 24, 12);
                            view.setGravity(targetId.equals(message.getSenderUserId()) ? Gravity.START : Gravity.END);
                            messages.addView(view, new LinearLayout.LayoutParams(-1, -2));
                        }
                        RongIM.getInstance().clearMessagesUnreadStatus(targetId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(ConversationActivity.this, "未连接到聊天服务器", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** A picture picked for the image plugin is sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                ImageMessage.obtain(data.getData(), data.getData(), false));
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Message message) {
                load();
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }
}
