/*
 * Binds a list of chat messages to a RecyclerView using three row layouts: the user's own
 * messages, other members' messages, and info rows. getItemViewType picks the layout by comparing
 * each message's sender id with ChatActivity.memberId. onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder passes the message to that holder's bind. Text sizes are
 * read from the "text_size_value" preference only when a holder is created, so a changed setting
 * reaches only newly created holders. Sender and receiver rows let a moderator long-press to
 * remove or restore a message through ChatApiClient. Tapping an image shows it in ChatActivity's
 * static full-screen view.
 */
package com.cynoro.cynoro2.ui.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoro.cynoro2.R;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats any id other than 1 or
     * 2 as an info row.
     */
    static final int VIEW_TYPE_SENDER = 1;
    static final int VIEW_TYPE_RECEIVER = 2;
    static final int VIEW_TYPE_INFO = 3;
    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes appear only once
     * the adapter is notified of them.
     */
    private List<ChatMessage> messages;
    private Context context;
    /**
     * One client per adapter, shared by every holder for the moderator preference lookup and the
     * remove and restore requests.
     */
    private ChatApiClient chatClient;


    ChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
        chatClient = new ChatApiClient(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A sender id of -1 marks an info row; otherwise the sender id is compared with the
        // signed-in member id, e.g. memberId 7 with senderId 7 gives VIEW_TYPE_SENDER and senderId
        // 9 gives VIEW_TYPE_RECEIVER.
        int memberId = ChatActivity.memberId;
        int senderId = messages.get(position)
                .getSenderId();

        if(senderId == -1){
            return VIEW_TYPE_INFO;
        }
        else {
            return memberId == senderId ? VIEW_TYPE_SENDER : VIEW_TYPE_RECEIVER;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Each layout is inflated against the parent for its layout params but not attached
        // (false), because RecyclerView attaches rows itself.
        if (type == VIEW_TYPE_SENDER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sender_bbl_chat, parent, false);
            viewHolder = new SenderViewHolder(view, context);
        } else if (type == VIEW_TYPE_RECEIVER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.receiver_bbl_chat, parent, false);
            viewHolder = new ReceiverViewHolder(view, context);
        }
        else {
            // Any type other than sender or receiver, including VIEW_TYPE_INFO, lands here.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.info_bbl_chat, parent, false);
            viewHolder = new InfoViewHolder(view, context);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The message is looked up by the holder's current adapter position, and the switch uses
        // the holder's own view type, which is the type it was created for in onCreateViewHolder,
        // so each cast matches the holder class.
        ChatMessage message = messages.get(holder.getAdapterPosition());
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SENDER:
                ((SenderViewHolder)holder).bind(message);
                break;
            case VIEW_TYPE_RECEIVER:
                ((ReceiverViewHolder)holder).bind(message);
                break;
            case VIEW_TYPE_INFO:
                ((InfoViewHolder)holder).bind(message);
                break;
        }
    }

    /**
     * Row for messages sent by the signed-in member; unlike the receiver row it has no name field.
     */
    class SenderViewHolder extends RecyclerView.ViewHolder {

        TextView messageBody, messageTime;
        ConstraintLayout container;
        LinearLayout imageLayout;

         SenderViewHolder(View itemView, Context context) {
            super(itemView);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Levels 0 to 3 set body text to 16, 18, 20 or 22 sp and time text to 14, 16, 18 or 20
            // sp; a missing preference reads as 0, and any value outside 0 to 3 keeps the layout's
            // own sizes.
            int sizeKey = prefs.getInt("text_size_value", 0);

            messageBody = itemView.findViewById(R.id.text_message_body);
            messageTime = itemView.findViewById(R.id.text_message_time);
            imageLayout = itemView.findViewById(R.id.imgLL);
            container = itemView.findViewById(R.id.msgCL);


            switch (sizeKey){

                case 0:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;

                case 1:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;

                case 2:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;

                case 3:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    break;
            }


        }

        /**
         * A new listener replaces the previous one on each bind, so a recycled row always acts on
         * the message it currently shows.
         */
        void bind(ChatMessage message) {
            // Moderators can remove or restore a message with a long press
            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Stays empty if building the JSON throws, and the request below is still sent
                    // with it.
                    String encoded = "";

                    String isModerator = chatClient.getStringPreference(ChatActivity.moderatorKey, context);
                    // Moderation is enabled only when the stored string parses as true in
                    // Boolean.parseBoolean ("true" in any letter case); otherwise the long press
                    // does nothing.
                    if (isModerator != null && !isModerator.isEmpty() && Boolean.parseBoolean(isModerator)) {

                        // The payload carries the session values held statically in ChatActivity
                        // plus a data object with the message id, and is sent as Base64 of its
                        // UTF-8 JSON; Base64.DEFAULT inserts line breaks into the output.
                        JSONObject header = new JSONObject();
                        try {
                            header.put("member_id", ChatActivity.memberId);
                            header.put("secure_num", ChatActivity.secureNum);
                            header.put("company_id", ChatActivity.companyId);
                            header.put("room_module", ChatActivity.roomModule);
                            header.put("room_id", ChatActivity.roomId);

                            JSONObject dataJson = new JSONObject();

                            dataJson.put("id", message.getId());
                            header.put("data", dataJson);

                            encoded = Base64.encodeToString(header.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A non-zero removed state is sent as a restore request, and zero as a
                        // remove request, so each long press toggles the current state.
                        if (message.getRemovedState() != 0) {
                            chatClient.restoreMessage(encoded, message.getId());

                        }
                        else{
                            chatClient.removeMessage(encoded, message.getId());
                        }
                    }

                    // Returning false leaves the long press unconsumed, so it can still reach
                    // other handlers.
                    return false;
                }
            });

            // Recycled rows keep earlier image views and the red colour of a removed message, so
            // both are reset before the row is filled.
            imageLayout.removeAllViews();
            messageBody.setTextColor(Color.BLACK);

            // With a space in the time string, only the second space-separated part is shown, e.g.
            // "d 14:05" shows "14:05"; without a space the whole string is shown.
            if(message.getTime().contains(" ")) {
                messageTime.setText(message.getTime().split(" ")[1]);
            }else{
                messageTime.setText(message.getTime());
            }

            // Any non-zero removed state replaces both text and images with a red notice.
            if (message.getRemovedState() != 0) {
                messageBody.setTextColor(Color.RED);
                messageBody.setText("THIS MESSAGE HAS BEEN REMOVED");
            }
            else{

                messageBody.setText(message.getText());

                // Images are added only when the text is empty; a message with text shows just its
                // text.
                if (!message.getText().isEmpty()) {

                    messageBody.setText(message.getText());
                }

                else {

                    messageBody.setText("");

                    if (message.getImages().size() > 0) {
                        for (int i = 0; i < message.getImages().size(); i++) {
                            // Each image URI gets its own ImageView, built in code and appended to
                            // imageLayout in list order.
                            final ImageView view = new ImageView(context);
                            view.setImageURI(Uri.parse(message.getImages().get(i)));
                            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            LinearLayout.LayoutParams params;

                            // setImageURI leaves no drawable when the URI cannot be loaded, so a
                            // stock placeholder is shown 400 px wide at its own height; a loaded
                            // image gets a 400 by 400 px box and is scaled to fit. These sizes are
                            // pixels, not dp.
                            if (view.getDrawable() == null) {
                                view.setImageResource(android.R.drawable.ic_menu_report_image);
                                params = new LinearLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            else{
                                params = new LinearLayout.LayoutParams(400, 400);
                            }

                            view.setLayoutParams(params);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The drawable is read at click time, so a failed image opens
                                    // the placeholder full screen.
                                    Drawable dr = view.getDrawable();
                                    ChatActivity.fullScreenImage.setImageDrawable(dr);
                                    ChatActivity.fullScreenContainer.setVisibility(View.VISIBLE);
                                }
                            });

                            imageLayout.addView(view);
                        }
                    }
                }
            }
        }

    }

    /**
     * Row for messages from other members; it matches the sender row plus a name label.
     */
    class ReceiverViewHolder extends RecyclerView.ViewHolder {

        TextView messageBody, messageTime, messageName;
        ConstraintLayout container;
        LinearLayout imageLayout;

         ReceiverViewHolder(View itemView, Context context) {
            super(itemView);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int sizeKey = prefs.getInt("text_size_value", 0);
            messageBody = itemView.findViewById(R.id.text_message_body);
            messageTime = itemView.findViewById(R.id.text_message_time);
            messageName = itemView.findViewById(R.id.text_message_name);
            imageLayout = itemView.findViewById(R.id.imgLL);
            container = itemView.findViewById(R.id.msgCL);

            // Same scale as the sender row, with the name sized like the time: 14, 16, 18 or 20 sp
            // for levels 0 to 3.
            switch (sizeKey){

                case 0:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    messageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;

                case 1:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    messageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;

                case 2:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    messageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;

                case 3:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    messageTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    messageName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    break;
            }
        }

        void bind(ChatMessage message) {

            // Moderators can remove or restore a message with a long press
            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    String encoded = "";
                    // Same moderator check, payload and toggle as the sender row.
                    String isModerator = chatClient.getStringPreference(ChatActivity.moderatorKey, context);

                    if (isModerator != null && !isModerator.isEmpty() && Boolean.parseBoolean(isModerator)) {

                        JSONObject header = new JSONObject();
                        try {
                            header.put("member_id", ChatActivity.memberId);
                            header.put("secure_num", ChatActivity.secureNum);
                            header.put("company_id", ChatActivity.companyId);
                            header.put("room_module", ChatActivity.roomModule);
                            header.put("room_id", ChatActivity.roomId);

                            JSONObject dataJson = new JSONObject();

                            dataJson.put("id", message.getId());
                            header.put("data", dataJson);

                            encoded = Base64.encodeToString(header.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (message.getRemovedState() != 0) {
                            chatClient.restoreMessage(encoded, message.getId());
                        }
                        else{
                            chatClient.removeMessage(encoded, message.getId());
                        }
                    }

                    return false;
                }
            });

            // Reset for recycled rows, as in the sender row.
            imageLayout.removeAllViews();
            messageBody.setTextColor(Color.BLACK);

            if(message.getTime().contains(" ")) {
                messageTime.setText(message.getTime().split(" ")[1]);
            }
            else{
                messageTime.setText(message.getTime());
            }

            // The sender's name is set even when the message is removed.
            messageName.setText(message.getName());

            // Here a removed state counts only when positive, so zero or a negative state shows
            // the message, while the long-press toggle above tests non-zero.
            if (message.getRemovedState() > 0) {
                messageBody.setTextColor(Color.RED);
                messageBody.setText("THIS MESSAGE HAS BEEN REMOVED");
            }
            else{

                // Images are added only when the text is empty.
                if (!message.getText().isEmpty()) {
                    messageBody.setText(message.getText());
                }
                else {
                    messageBody.setText("");

                    if (message.getImages().size() > 0) {

                        for (int i = 0; i < message.getImages().size(); i++) {

                            final ImageView view = new ImageView(context);
                            view.setImageURI(Uri.parse(message.getImages().get(i)));
                            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

                            LinearLayout.LayoutParams params;

                            // An unloadable URI leaves no drawable; it gets the placeholder at 400
                            // px wide, while a loaded image gets a 400 by 400 px box.
                            if (view.getDrawable() == null) {

                                view.setImageResource(android.R.drawable.ic_menu_report_image);
                                params = new LinearLayout.LayoutParams(400,  ViewGroup.LayoutParams.WRAP_CONTENT);

                            }
                            else{
                                params = new LinearLayout.LayoutParams(400, 400);

                            }

                            view.setLayoutParams(params);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Drawable dr = view.getDrawable();
                                    ChatActivity.fullScreenImage.setImageDrawable(dr);
                                    ChatActivity.fullScreenContainer.setVisibility(View.VISIBLE);
                                }
                            });

                            imageLayout.addView(view);
                        }
                    }
                }
            }
        }

    }

    /**
     * Row for entries whose sender id is -1, showing either their text or a progress layout.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {

        TextView messageBody;
        LinearLayout progressLayout;

        InfoViewHolder(View itemView, Context context) {
            super(itemView);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Info text is 2 sp smaller than message text at each level: 14, 16, 18 or 20 sp;
            // other values keep the layout size.
            int sizeKey = prefs.getInt("text_size_value", 0);
            messageBody = itemView.findViewById(R.id.text_message_body);
            progressLayout = itemView.findViewById(R.id.progressLL);

            switch (sizeKey){

                case 0:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;

                case 1:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;

                case 2:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    break;

                case 3:
                    messageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    break;
            }


        }

        void bind(ChatMessage message) {
            // Empty text turns the row into a progress indicator, and non-empty text shows the
            // text and hides the progress layout. Both branches set both visibilities because
            // recycled rows keep the previous state.
            if(message.getText().isEmpty()){
                progressLayout.setVisibility(View.VISIBLE);
                messageBody.setVisibility(View.GONE);
                messageBody.setText("");

            }
            else{
                messageBody.setText(message.getText());
                messageBody.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        }

    }


}
