/*
 * Sends each chat action as a form POST to one controller URL, with a handler name and a data
 * string. post parses the reply and passes only successful ones to a per-call handler; other
 * statuses, bad JSON and network errors are only logged. The handlers change ChatActivity's static
 * message list, adapter, list view and flags directly, with no locking. Rows are matched by server
 * id through indexOf, while an own message that is not yet confirmed is matched by object
 * identity.
 */
package com.cynoro.cynoro2.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the chat screen's Base64 requests to the club's chat controller and applies the replies to
 * ChatActivity's shared list, flags and views. Volley delivers every reply on the main thread.
 */
public class ChatApiClient {

    /** The access level of a member who may write to the room. */
    static final int ACCESS_WRITE = 2;

    private final Context context;
    private final RequestQueue queue;
    private final String url;

    public ChatApiClient(Context context) {
        this.context = context;
        // One queue per client; shutdown cancels everything still queued on it.
        this.queue = Volley.newRequestQueue(context);
        // The domain string resource plus a fixed path; every handler name posts to this one
        // address.
        this.url = context.getString(R.string.domain) + "/_source/chat/controller.php";
    }

    /**
     * A JSONException thrown here is caught and logged by post, like a parse failure.
     */
    private interface ReplyHandler {
        void onReply(JSONObject reply) throws JSONException;
    }

    /**
     * Sends one handler call; only a reply with status 1 reaches the reply handler.
     */
    private void post(final String handler, final String data, final ReplyHandler replyHandler) {
        queue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    // optInt gives 0 when status is missing or not a number, so such replies count
                    // as failures.
                    if (reply.optInt("status") == 1) {
                        replyHandler.onReply(reply);
                    } else {
                        Log.d("Chat", handler + ": " + reply.optString("error"));
                    }
                } catch (JSONException e) {
                    Log.e("Chat", handler, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", handler + ": " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these two fields as the request body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("handler", handler);
                params.put("data", data);
                return params;
            }
        });
    }

    public void requestRoomInfo(String data) {
        post("room_info", data, new ReplyHandler() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // Stores the moderator flag as the text "true" or "false" under ChatActivity's
                // key.
                LoginActivity.setPreference(ChatActivity.moderatorKey, String.valueOf(reply.getBoolean("moderator")), context);
                int access = reply.getInt("access");
                // Write access needs no change. Any other level goes to applyAccessState with the
                // server's info text, or an empty string when info is absent.
                if (access != ACCESS_WRITE) {
                    ChatActivity.applyAccessState(access, context, reply.optString("info"));
                }
            }
        });
    }

    public void requestRoomSettings(String data) {
        post("room_settings", data, new ReplyHandler() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // The push button disables while this flag is true, so it holds whether push is on.
                ChatActivity.notificationsMuted = reply.getBoolean("push");
            }
        });
    }

    public void disablePushNotifications(String data) {
        post("push_off", data, pushToggled);
    }

    public void enablePushNotifications(String data) {
        post("push_on", data, pushToggled);
    }

    /**
     * Shared by push_on and push_off. It flips the flag instead of reading the reply, so two quick
     * toggles that both succeed return it to where it started. It then shows the settings text
     * fully opaque.
     */
    private final ReplyHandler pushToggled = new ReplyHandler() {
        @Override
        public void onReply(JSONObject reply) {
            ChatActivity.notificationsMuted = !ChatActivity.notificationsMuted;
            ChatActivity.notifySettingsText.setVisibility(View.VISIBLE);
            ChatActivity.notifySettingsText.setAlpha(1f);
        }
    };

    /**
     * The newest page of the room; fewer than a page means there is no older history. Starts the
     * poll for newer messages.
     */
    public void loadHistory(String data) {
        post("get_messages", data, new ReplyHandler() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                List<ChatMessage> page = parseMessages(reply);
                // Replaces the whole list, so anything held before, including unconfirmed own
                // messages, is dropped.
                ChatActivity.messages.clear();
                ChatActivity.messages.addAll(page);
                ChatActivity.messageAdapter.notifyDataSetChanged();
                // Skips scrolling on an empty page, where the last position would be -1.
                if (!page.isEmpty()) {
                    ChatActivity.messageList.scrollToPosition(page.size() - 1);
                }
                ChatActivity.canScrollLoad = true;
                // If pageSize were 20, a full page of 20 keeps older history loadable and a page
                // of 7 ends it.
                ChatActivity.historyLoadPending = page.size() >= ChatActivity.pageSize;
                // Starts ScheduledService after each successful history load.
                context.startService(new Intent(context, ScheduledService.class));
            }
        });
    }

    public void loadOlderMessages(String data) {
        post("get_messages", data, new ReplyHandler() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                List<ChatMessage> page = parseMessages(reply);
                // The -2 placeholder is taken out before the older page is put in front, so it
                // does not stay between pages.
                int placeholder = indexOf(-2);
                if (placeholder >= 0) {
                    ChatActivity.messages.remove(placeholder);
                }
                // Inserts at index 0, keeping the page's own order above the messages already
                // held.
                ChatActivity.messages.addAll(0, page);
                ChatActivity.messageAdapter.notifyDataSetChanged();
                // Allows the next older load only once this one has landed.
                ChatActivity.canLoadHistory = true;
                // This only clears the flag. A full page leaves it as it was.
                if (page.size() < ChatActivity.pageSize) {
                    ChatActivity.historyLoadPending = false;
                }
            }
        });
    }

    /**
     * Appends the messages newer than the last one held; any already held is skipped.
     */
    public void loadNewerMessages() {
        post("get_messages", ChatActivity.buildRefreshRequest(), new ReplyHandler() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                boolean added = false;
                for (ChatMessage message : parseMessages(reply)) {
                    // Skips any id already in the list, so a message that came through sendOwn's
                    // reply or an earlier poll is not added twice.
                    if (indexOf(message.getId()) < 0) {
                        ChatActivity.messages.add(message);
                        added = true;
                    }
                }
                // Notifies and scrolls only when something was added, so an empty poll leaves the
                // user's scroll position alone.
                if (added) {
                    ChatActivity.messageAdapter.notifyDataSetChanged();
                    ChatActivity.messageList.scrollToPosition(ChatActivity.messages.size() - 1);
                }
            }
        });
    }

    public void sendMessage(String base64, String date, String dateTime, String text, int memberId) {
        // The local row has no name, no images and removed state 0. The server receives only the
        // base64 data.
        sendOwn(new ChatMessage(text, -1, "", new ArrayList<String>(), memberId, dateTime, date, 0), base64);
    }

    public void sendImageMessage(String base64, String date, String dateTime, List<String> images, int memberId) {
        // Same as sendMessage but with empty text and the given image list.
        sendOwn(new ChatMessage("", -1, "", images, memberId, dateTime, date, 0), base64);
    }

    /**
     * Shows the member's message at once with id -1; the server's copy takes its place.
     */
    private void sendOwn(final ChatMessage local, String data) {
        ChatActivity.messages.add(local);
        // Inserted and scrolled to before the request goes out, so the member sees the message
        // while it is pending.
        ChatActivity.messageAdapter.notifyItemInserted(ChatActivity.messages.size() - 1);
        ChatActivity.messageList.scrollToPosition(ChatActivity.messages.size() - 1);
        post("send_message", data, new ReplyHandler() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                ChatMessage confirmed = parseMessage(reply.getJSONObject("message"));
                // Found by identity, since ChatMessage does not override equals. The index is read
                // before removal so the confirmed copy takes the same place. If loadHistory
                // replaced the list meanwhile, index is -1 and nothing is added back.
                int index = ChatActivity.messages.indexOf(local);
                ChatActivity.messages.remove(local);
                // The poll may have brought the server's copy already.
                if (index >= 0 && indexOf(confirmed.getId()) < 0) {
                    ChatActivity.messages.add(index, confirmed);
                }
                // A full refresh, because the list may have both lost and gained a row here.
                ChatActivity.messageAdapter.notifyDataSetChanged();
            }
        });
    }

    public void removeMessage(String encoded, int id) {
        // State 1 marks the message removed and 0 restores it. The row changes only after the
        // server confirms.
        post("remove_message", encoded, removedStateSetter(id, 1));
    }

    public void restoreMessage(String encoded, int id) {
        post("restore_message", encoded, removedStateSetter(id, 0));
    }

    private ReplyHandler removedStateSetter(final int id, final int removedState) {
        return new ReplyHandler() {
            @Override
            public void onReply(JSONObject reply) {
                // The id is looked up when the reply arrives, so the row is found even if others
                // shifted meanwhile. A row no longer held is ignored.
                int index = indexOf(id);
                if (index >= 0) {
                    ChatActivity.messages.get(index).setRemovedState(removedState);
                    ChatActivity.messageAdapter.notifyItemChanged(index);
                }
            }
        };
    }

    public String getStringPreference(String key, Context context) {
        // Reads through LoginActivity with the context passed in, not the client's own.
        return LoginActivity.getPreference(key, context);
    }

    public void shutdown() {
        // Cancels every request on this queue. Volley does not deliver cancelled requests to their
        // listeners, so no handler then touches the shared list.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * Returns the first position holding the id, or -1 if none does.
     */
    private static int indexOf(int id) {
        for (int i = 0; i < ChatActivity.messages.size(); i++) {
            if (ChatActivity.messages.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Throws when the messages array is missing or any entry is malformed, so one bad message
     * drops the whole reply.
     */
    private static List<ChatMessage> parseMessages(JSONObject reply) throws JSONException {
        JSONArray array = reply.getJSONArray("messages");
        List<ChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            messages.add(parseMessage(array.getJSONObject(i)));
        }
        return messages;
    }

    /**
     * Every key is required. A missing one throws, and post logs the failure.
     */
    private static ChatMessage parseMessage(JSONObject json) throws JSONException {
        List<String> images = new ArrayList<>();
        JSONArray array = json.getJSONArray("images");
        for (int i = 0; i < array.length(); i++) {
            images.add(array.getString(i));
        }
        return new ChatMessage(json.getString("content"), json.getInt("id"), json.getString("name"), images,
                json.getInt("member_id"), json.getString("time"), json.getString("date"), json.getInt("removed"));
    }
}
