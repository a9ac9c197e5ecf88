package com.cynoro.cynoro2.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoro.cynoro2.AppTestSupport;
import com.cynoro.cynoro2.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends AppTestSupport {

    private static ChatActivity start(String member, String secure, int room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("member_id", member).putExtra("member_sec", secure)
                .putExtra("company_id", "7").putExtra("room_id", String.valueOf(room)).putExtra("room_module", "1");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static ChatActivity open(String member, String secure, int room, int messages) {
        ChatActivity chat = start(member, secure, room);
        waitFor("history shows", () -> ChatActivity.messages.size() == messages && row(messages - 1) != null);
        return chat;
    }

    private static View row(int position) {
        RecyclerView.ViewHolder holder = ChatActivity.messageList.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static TextView text(int position, int id) {
        return (TextView) row(position).findViewById(id);
    }

    private JsonObject room(int id) {
        return server.room(7, 1, id);
    }

    private JsonObject lastOnServer() {
        JsonArray messages = room(1).getAsJsonArray("messages");
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    private static ChatMessage last() {
        return ChatActivity.messages.get(ChatActivity.messages.size() - 1);
    }

    @Test
    public void historyShowsSenderAndReceiverBubbles() {
        ChatActivity chat = open("1001", "2468", 1, 3);

        assertEquals("Avi", text(0, R.id.text_message_name).getText().toString());
        assertEquals("Good morning everyone", text(0, R.id.text_message_body).getText().toString());
        assertEquals("08:00:00", text(0, R.id.text_message_time).getText().toString());
        assertTrue(ChatActivity.messageAdapter.getItemViewType(0) == ChatAdapter.VIEW_TYPE_RECEIVER);
        assertTrue(ChatActivity.messageAdapter.getItemViewType(1) == ChatAdapter.VIEW_TYPE_SENDER);
        assertEquals("Morning! Pool opens at nine", text(1, R.id.text_message_body).getText().toString());
        assertEquals(ScheduledService.class.getName(), shadowOf(chat).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sentTextShowsAndReachesTheServer() {
        ChatActivity chat = open("1001", "2468", 1, 3);
        EditText input = chat.findViewById(R.id.editText);
        input.setText("Hello pool");
        chat.findViewById(R.id.sendBttn).performClick();

        assertEquals("Hello pool", last().getText());
        assertEquals(-1, last().getId());
        assertEquals("", input.getText().toString());
        waitFor("the server's copy replaces it", () -> last().getId() > 0);
        assertEquals(4, ChatActivity.messages.size());
        assertEquals("Hello pool", lastOnServer().get("content").getAsString());

        chat.findViewById(R.id.sendBttn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, ChatActivity.messages.size());
        assertEquals(4, room(1).getAsJsonArray("messages").size());
    }

    @Test
    public void galleryImageIsSentAsJpegDataUrl() throws Exception {
        ChatActivity chat = open("1001", "2468", 1, 3);
        chat.onActivityResult(11001, Activity.RESULT_CANCELED, null);
        assertEquals(3, ChatActivity.messages.size());

        File picture = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.onActivityResult(11001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        waitFor("the image message is confirmed", () -> last().getId() > 0);
        assertEquals(4, ChatActivity.messages.size());
        JsonArray images = lastOnServer().getAsJsonArray("images");
        assertEquals(1, images.size());
        assertTrue(images.get(0).getAsString().startsWith("data:image/jpeg;base64,"));
        assertEquals(images.get(0).getAsString(), last().getImages().get(0));
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPage() {
        for (int i = 0; i < 25; i++) {
            server.addMessage(room(1), "1002", "message " + i, new JsonArray());
        }
        open("1001", "2468", 1, 20);
        assertEquals("message 5", ChatActivity.messages.get(0).getText());

        ChatActivity.messageList.scrollToPosition(0);
        waitFor("older messages load", () -> ChatActivity.messages.size() == 28);
        assertEquals(1, ChatActivity.messages.get(0).getId());
        for (ChatMessage message : ChatActivity.messages) {
            assertTrue(message.getId() > 0);
        }
        assertFalse(ChatActivity.historyLoadPending);
    }

    @Test
    public void pollBringsMessagesFromOthersOnce() {
        ChatActivity chat = open("1001", "2468", 1, 3);
        server.addMessage(room(1), "1002", "Anyone for tennis?", new JsonArray());

        ServiceController<ScheduledService> poll = Robolectric.buildService(ScheduledService.class,
                shadowOf(chat).getNextStartedService()).create();
        try {
            waitFor("the new message appears", () -> "Anyone for tennis?".equals(last().getText()));
            assertEquals(4, ChatActivity.messages.size());
        } finally {
            poll.destroy();
        }
    }

    @Test
    public void pushButtonCallsTheOppositeOfTheSetting() {
        JsonObject push = room(1).getAsJsonObject("push");
        push.addProperty("1001", false);
        ChatActivity chat = open("1001", "2468", 1, 3);
        waitFor("settings arrive", () -> !ChatActivity.notificationsMuted);

        chat.findViewById(R.id.notifSettImg).performClick();
        waitFor("push is enabled", () -> ChatActivity.notificationsMuted);
        assertTrue(push.get("1001").getAsBoolean());
        assertEquals(1f, ChatActivity.notifySettingsText.getAlpha(), 0f);

        chat.findViewById(R.id.notifSettImg).performClick();
        waitFor("push is disabled", () -> !ChatActivity.notificationsMuted);
        assertFalse(push.get("1001").getAsBoolean());
    }

    @Test
    public void textSizeCyclesAndNewRowsTakeIt() {
        ChatActivity chat = open("1001", "2468", 1, 3);
        int[] sizes = {1, 2, 3, 0};
        for (int size : sizes) {
            chat.findViewById(R.id.txtSizeImage).performClick();
            assertEquals(size, PreferenceManager.getDefaultSharedPreferences(chat).getInt("text_size_value", -1));
            float expected = 16 + 2 * size;
            waitFor("rows are rebuilt", () -> row(1) != null && text(1, R.id.text_message_body).getTextSize() == expected);
        }
    }

    @Test
    public void readOnlyRoomShowsInfoAndClosedRoomsCloseTheScreen() {
        start("1001", "2468", 2);
        waitFor("the room info arrives", () -> ChatActivity.readOnlyContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ChatActivity.chatContainer.getVisibility());
        assertEquals("Announcements are posted by the club only", ChatActivity.readOnlyText.getText().toString());

        String[][] closed = {{"0", "No Access"}, {"-1", "Banned"}};
        for (String[] access : closed) {
            room(1).getAsJsonObject("access").addProperty("1001", Integer.parseInt(access[0]));
            ChatActivity chat = start("1001", "2468", 1);
            waitFor("the dialog shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && access[1].equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(chat.isFinishing());
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void moderatorRemovesAndRestoresOthersCannot() {
        open("1001", "2468", 1, 3);
        waitFor("moderator flag arrives", () -> "true".equals(PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(ChatActivity.moderatorKey, "")));
        JsonObject first = room(1).getAsJsonArray("messages").get(0).getAsJsonObject();

        row(0).findViewById(R.id.msgCL).performLongClick();
        waitFor("the message shows as removed", () -> "THIS MESSAGE HAS BEEN REMOVED".equals(text(0, R.id.text_message_body).getText().toString()));
        assertEquals(1, first.get("removed").getAsInt());
        row(0).findViewById(R.id.msgCL).performLongClick();
        waitFor("the message is restored", () -> "Good morning everyone".equals(text(0, R.id.text_message_body).getText().toString()));
        assertEquals(0, first.get("removed").getAsInt());

        open("1002", "1357", 1, 3);
        waitFor("moderator flag arrives", () -> "false".equals(PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(ChatActivity.moderatorKey, "")));
        row(1).findViewById(R.id.msgCL).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, room(1).getAsJsonArray("messages").get(1).getAsJsonObject().get("removed").getAsInt());
        assertEquals(0, ChatActivity.messages.get(1).getRemovedState());
    }

    @Test
    public void tappedImageOpensFullScreen() {
        open("1001", "2468", 1, 3);
        View image = ((LinearLayout) row(2).findViewById(R.id.imgLL)).getChildAt(0);
        image.performClick();
        assertEquals(View.VISIBLE, ChatActivity.fullScreenContainer.getVisibility());

        ChatActivity.fullScreenContainer.performClick();
        assertEquals(View.GONE, ChatActivity.fullScreenContainer.getVisibility());
    }
}
