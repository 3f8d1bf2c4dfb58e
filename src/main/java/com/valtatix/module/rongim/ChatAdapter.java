/*
 * Shows the chat history in a RecyclerView, using one row layout for both sides. Each bind reads
 * the ChatBean at the position and sets the row gravity, the sender name and the bubble colour
 * from its type and user info. Rows are recycled, so every bind sets all of these, including
 * hiding the name when there is none. The list is held as given, and getItemCount treats null as
 * empty.
 */
package com.valtatix.module.rongim;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.R;

import java.util.List;

/**
 * Chat history rows: the other user's messages (type 0) on the left, the current user's (type 1)
 * on the right, each under its sender's name when the message carried one.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    private final Context context;
    private final List<ChatBean> list;

    public ChatAdapter(Context context, List<ChatBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatBean bean = list.get(position);
        // Any type other than 1 is shown as the other user's message.
        boolean mine = bean.getType() == 1;
        holder.row.setGravity(mine ? Gravity.END : Gravity.START);
        String name = bean.getUserInfo() != null ? bean.getUserInfo().getName() : null;
        // Text and visibility are set on every bind, so a recycled row does not keep an earlier
        // sender's name; a null or empty name hides the label.
        holder.name.setText(name);
        holder.name.setVisibility(name == null || name.isEmpty() ? View.GONE : View.VISIBLE);
        holder.content.setText(bean.getContent());
        // Light blue for the current user's messages, light grey for the other user's.
        holder.content.setBackgroundColor(mine ? Color.parseColor("#BBDEFB") : Color.parseColor("#EEEEEE"));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final TextView name;
        final TextView content;

        ChatHolder(View itemView) {
            super(itemView);
            // The cast requires chat_row in item_chat to be a LinearLayout, which setGravity in
            // onBindViewHolder relies on.
            row = (LinearLayout) itemView.findViewById(R.id.chat_row);
            name = (TextView) itemView.findViewById(R.id.chat_name);
            content = (TextView) itemView.findViewById(R.id.chat_content);
        }
    }
}
