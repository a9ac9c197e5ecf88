/*
 * Runs the screen for one chat room: it shows the room's messages, sends text and images, and
 * loads older pages as the user scrolls up. The member, company, room and module ids come from the
 * launch intent as decimal strings and are kept in static fields. Every request is built the same
 * way: a JSON object holding those ids plus a "data" object, converted to UTF-8 bytes and
 * Base64-encoded, then handed to ChatApiClient. Views, the message list and the request builders
 * are static so that static methods and other classes can reach them. ChatAdapter and the scroll
 * logic read the same messages list. Polling for new messages runs in ScheduledService, which is
 * started on resume and stopped on pause or destroy.
 */
package com.cynoro.cynoro2.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cynoro.cynoro2.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {

    static ConstraintLayout chatContainer;
    protected static int memberId;
    protected static int secureNum;
    static int companyId;
    static int roomId;
    static int roomModule;
    public static String moderatorKey = "PREF_KEY_IS_MODERATOR";
    static RecyclerView messageList;
    static ChatAdapter messageAdapter;
    /**
     * While false, the scroll listener never requests older history, whatever the scroll position.
     */
    public static boolean canScrollLoad = false;
    static ConstraintLayout readOnlyContainer;
    static TextView readOnlyText;
    /**
     * Set true in onCreate and false in onPause and onDestroy; onResume does not set it back to
     * true.
     */
    public static boolean isVisible = false;
    /**
     * Decides which push-notification call the bell button makes; this class only reads it.
     */
    public static boolean notificationsMuted = true;
    static ImageView notifySettingsImage;
    static TextView notifySettingsText;
    static ImageView fullScreenImage;
    static ConstraintLayout fullScreenContainer;
    /**
     * Ordered oldest first: buildBeforeRequest anchors on the first item's id and
     * buildRefreshRequest on the last item's date. The same list object is given to ChatAdapter,
     * so any change here needs a matching adapter notification.
     */
    static List<ChatMessage> messages = new ArrayList<>();
    static String draftText = "";
    /**
     * Cleared just before an older-page request is sent, so repeated scroll events cannot queue a
     * second request.
     */
    static boolean canLoadHistory = true;
    /**
     * Reset to false in onCreate; the scroll listener loads older pages only while it is true.
     */
    static boolean historyLoadPending = false;
    LinearLayoutManager layoutManager;
    ChatApiClient chatClient;
    ImageView loadHistoryButton;
    ImageView textSizeButton;
    Button sendButton;
    Button shareButton;
    EditText messageInput;
    /**
     * Used as "limit" both for the first history page and for each older page.
     */
    static int pageSize = 20;
    /**
     * Lets the static applyAccessState close the current screen from its dialog.
     */
    static Activity activeInstance = null;
    /**
     * Written by createImageFile before the camera starts and read back in onActivityResult to
     * find the captured photo.
     */
    static String photoPath;
    /**
     * The two request codes route results in onActivityResult; permission requests use a separate
     * code, 11003.
     */
    private final int galleryRequestCode = 11001;
    private final int cameraRequestCode = 11002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatClient = new ChatApiClient(this);
        // The static state is reset on every create because static fields outlive any one
        // instance. The new list must exist before setupMessageList runs so the adapter binds to
        // it.
        messages = new ArrayList<>();
        draftText = "";
        historyLoadPending = false;
        activeInstance = this;
        isVisible = true;

        chatContainer = findViewById(R.id.textChatContainer);
        messageList = findViewById(R.id.rclView);
        sendButton = findViewById(R.id.sendBttn);
        shareButton = findViewById(R.id.shareBttn);
        messageInput = findViewById(R.id.editText);
        loadHistoryButton = findViewById(R.id.loadHistoryImg);
        textSizeButton = findViewById(R.id.txtSizeImage);
        notifySettingsImage = findViewById(R.id.notifSettImg);
        notifySettingsText = findViewById(R.id.notifSettTxt);
        fullScreenContainer = findViewById(R.id.fullScreenContainer);
        fullScreenImage = findViewById(R.id.fullScreenImg);
        readOnlyContainer = findViewById(R.id.readOnlyCL);
        readOnlyText = findViewById(R.id.readOnltTV);
        chatContainer.setVisibility(View.VISIBLE);

        Intent startIntent = getIntent();
        // Integer.parseInt throws NumberFormatException when an extra is missing or not a decimal
        // integer, so every one of these five extras is required.
        memberId = Integer.parseInt(startIntent.getStringExtra("member_id"));
        secureNum = Integer.parseInt(startIntent.getStringExtra("member_sec"));
        companyId = Integer.parseInt(startIntent.getStringExtra("company_id"));
        roomId = Integer.parseInt(startIntent.getStringExtra("room_id"));
        roomModule = Integer.parseInt(startIntent.getStringExtra("room_module"));

        // This single layout manager is reused by setupMessageList and by the text-size reset.
        layoutManager = new LinearLayoutManager(ChatActivity.this, LinearLayoutManager.VERTICAL, false);
        // Both calls use the base envelope with an empty "data" object; ChatApiClient handles the
        // replies.
        chatClient.requestRoomInfo(buildBaseRequest());
        chatClient.requestRoomSettings(buildBaseRequest());

        // handle send
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is ignored; text made only of spaces is still
                // sent.
                if (messageInput.getText().toString().isEmpty())
                    return;
                // If building the JSON fails, this empty object is what gets encoded and sent.
                JSONObject messageJson = new JSONObject();

                try {
                    messageJson = buildMessageJson(companyId, roomModule, roomId, messageInput.getText().toString(), new JSONArray());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = messageJson.toString();
                byte[] data = str.getBytes(Charset.forName("UTF-8"));
                String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                // Both timestamps use the device's default time zone and locale: a day string
                // "yyyy-MM-dd" and a full "yyyy-MM-dd HH:mm:ss".
                Date currentTime = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
                String formattedDate = sdf.format(currentTime);
                String dateTime = dateTimeFormat.format(currentTime);
                // The raw text is passed along with the encoded payload.
                chatClient.sendMessage(base64, formattedDate, dateTime, messageInput.getText().toString(), memberId);
                // The field is cleared only after its text has been read for both the payload and
                // the raw argument.
                messageInput.setText("");
            }
        });

        // hide/show keyboard
        messageList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list's bottom edge moves when the keyboard opens (bottom shrinks) or closes
                // (bottom grows). Both cases scroll toward the end after 100 ms, so the scroll
                // runs against the resized layout.
                if (bottom < oldBottom) {
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (messages.size() > 0) {
                                messageList.smoothScrollToPosition(messages.size());
                            }
                        }
                    }, 100);
                } else if (bottom > oldBottom) {
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (messages.size() > 0) {
                                messageList.smoothScrollToPosition(messages.size());
                            }
                        }
                    }, 100);
                }
            }
        });

        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(final RecyclerView view, int dx, int dy) {
                // Older pages load only when the list is not empty, scroll loading is enabled, the
                // list cannot scroll further up and historyLoadPending is set.
                if (messages.size() == 0)
                    return;
                if (canScrollLoad == false)
                    return;
                if (!view.canScrollVertically(-1)) {
                    if (historyLoadPending) {
                        loadHistoryButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The top position is checked again after 100 ms, so a brief touch
                                // of the top does not trigger a load.
                                if (!view.canScrollVertically(-1)) {
                                    if (canLoadHistory == true) {
                                        canLoadHistory = false;
                                        // -2 means no anchor id was found, and in that case no
                                        // request is made.
                                        int oldestMessage = -2;

                                        if (messages.size() > 0) {
                                            oldestMessage = messages.get(0).getId();
                                            // When the first item's id is -1, the second item's id
                                            // is used as the anchor instead.
                                            if (oldestMessage == -1)
                                                oldestMessage = messages.get(1).getId();
                                        }

                                        if (oldestMessage == -2)
                                            return;

                                        // A placeholder with id -2 is put at the top while the
                                        // page loads. After inserting it, the item that was first
                                        // is now at position 1, so it is rebound as well.
                                        messages.add(0, new ChatMessage("", -2, "", new ArrayList<String>(), -1, "", "", 0)); // temp
                                        messageAdapter.notifyItemRangeInserted(0, 1);
                                        messageAdapter.notifyItemChanged(1);
                                        chatClient.loadOlderMessages(buildBeforeRequest(oldestMessage));
                                    }
                                }
                            }
                        }, 100);
                    }
                }
            }
        });

        notifySettingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is chosen from notificationsMuted as it is before the call. The text
                // is made visible with alpha 0, so this handler alone leaves it transparent.
                String notifStr = notificationsMuted == true ? "התראות פוש לא פעילות" : "התראות פוש פעילות";

                notifySettingsText.setVisibility(View.VISIBLE);
                notifySettingsText.setAlpha(0);
                notifySettingsText.setText(notifStr);

                // Muted triggers the disable call and unmuted triggers the enable call; the flag
                // itself is not changed here.
                if (notificationsMuted == true) {
                    chatClient.disablePushNotifications(buildBaseRequest());
                } else {
                    chatClient.enablePushNotifications(buildBaseRequest());
                }
            }
        });

        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detaching and reattaching both the layout manager and the adapter makes every
                // row be created again instead of reused. That way the newly stored size is
                // applied to all visible rows.
                cycleTextSize();
                messageList.setLayoutManager(null);
                messageList.setAdapter(null);
                messageList.setLayoutManager(layoutManager);
                messageList.setAdapter(messageAdapter);
                if (messages.size() > 0)
                    messageList.scrollToPosition(messages.size() - 1);

                messageAdapter.notifyDataSetChanged();
            }
        });

        fullScreenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenContainer.setVisibility(View.GONE);
            }
        });

        // The two labels line up with optionItems and with the dialog positions the click handler
        // checks: 0 is the camera and 1 is the gallery.
        final String[] options = new String[]{"צלם", "בחר מהגלריה"};

        final OptionItem[] optionItems = new OptionItem[]{
                new OptionItem(options[0], android.R.drawable.ic_menu_camera),
                new OptionItem(options[1], android.R.drawable.ic_menu_gallery),
        };

        final ListAdapter adapter = new ArrayAdapter<OptionItem>(this,
                android.R.layout.select_dialog_item, android.R.id.text1, optionItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);

                //Put the image on the TextView
                tv.setCompoundDrawablesWithIntrinsicBounds(optionItems[position].value, 0, 0, 0);
                // Converts 5 dp to pixels, and the +0.5 rounds the result. For example, density
                // 1.5 gives 7.5 + 0.5 = 8 px.
                tv.setCompoundDrawablePadding(
                        (int) (5.0f * getResources().getDisplayMetrics().density + 0.5f));

                return v;
            }
        };

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(ChatActivity.this)
                        .setTitle("בחר")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int item) {

                                if (item == 0) {
                                    // From API 23, camera permission is requested first and
                                    // storage permission next. The camera opens only when both are
                                    // already granted; otherwise this tap only asks for a
                                    // permission.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11003);
                                        } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11003);
                                        } else {
                                            openCamera();
                                        }
                                    } else {
                                        openCamera();
                                    }

                                    dialog.cancel();
                                } else {
                                    // A content-picker intent for images. Multiple selection is
                                    // allowed from API 18 on, and the result arrives under
                                    // galleryRequestCode.
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
                                }
                            }
                        }).show();
            }
        });

        // ATTACH LIST TO VIEW
        setupMessageList();

        // LOAD OLD MESSAGES
        try {
            // The first history page is requested only after the adapter is attached, so the list
            // exists when results come in.
            chatClient.loadHistory(buildHistoryRequest(companyId, roomModule, roomId, pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters hide the static fields with the same names, so the values passed in are the
     * ones sent. Base64.DEFAULT inserts line breaks into longer output and ends it with a newline.
     */
    private String buildHistoryRequest(int companyId, int moduleId, int roomId, int pageSize) throws JSONException {
        JSONObject baseData = new JSONObject();
        baseData.put("member_id", memberId);
        baseData.put("secure_num", secureNum);
        baseData.put("company_id", companyId);
        baseData.put("room_module", moduleId);
        baseData.put("room_id", roomId);

        JSONObject data = new JSONObject();
        data.put("limit", pageSize);

        baseData.put("data", data);
        String str = baseData.toString();
        byte[] dataBytes = str.getBytes(Charset.forName("UTF-8"));
        String base64 = Base64.encodeToString(dataBytes, Base64.DEFAULT);
        return base64;
    }

    /**
     * Builds the envelope with an empty "data" object; it is used for room info, room settings and
     * the push-notification toggles.
     */
    static String buildBaseRequest() {
        int companyId = ChatActivity.companyId;
        int moduleId = ChatActivity.roomModule;
        int roomId = ChatActivity.roomId;

        JSONObject baseData = new JSONObject();
        try {
            baseData.put("member_id", memberId);
            baseData.put("secure_num", secureNum);
            baseData.put("company_id", companyId);
            baseData.put("room_module", moduleId);
            baseData.put("room_id", roomId);
            baseData.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = baseData.toString();
        byte[] dataBytes = str.getBytes(Charset.forName("UTF-8"));
        String base64 = Base64.encodeToString(dataBytes, Base64.DEFAULT);
        return base64;
    }

    /**
     * Uses "limit" 0 and a "min_date". With messages present, min_date is the newest message's
     * date; with none, it is the current time in "yyyy-MM-dd HH:mm:ss".
     */
    static String buildRefreshRequest() {
        int companyId = ChatActivity.companyId;
        int moduleId = ChatActivity.roomModule;
        int roomId = ChatActivity.roomId;

        JSONObject baseData = new JSONObject();
        try {
            baseData.put("member_id", memberId);
            baseData.put("secure_num", secureNum);
            baseData.put("company_id", companyId);
            baseData.put("room_module", moduleId);
            baseData.put("room_id", roomId);

            JSONObject data = new JSONObject();
            data.put("limit", 0);

            if (messages.size() > 0) {
                ChatMessage lastMessage = messages.get(messages.size() - 1);
                data.put("min_date", lastMessage.getDate());
            } else {
                Date currentTime = new Date();
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
                String dateTime = dateTimeFormat.format(currentTime);
                data.put("min_date", dateTime);
            }

            baseData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = baseData.toString();
        byte[] dataBytes = str.getBytes(Charset.forName("UTF-8"));
        String base64 = Base64.encodeToString(dataBytes, Base64.DEFAULT);
        return base64;
    }

    /**
     * Asks for up to pageSize messages before the given id, with "direction" set to "beforeId".
     */
    static String buildBeforeRequest(int beforeId) {
        int companyId = ChatActivity.companyId;
        int moduleId = ChatActivity.roomModule;
        int roomId = ChatActivity.roomId;

        JSONObject baseData = new JSONObject();
        try {
            baseData.put("member_id", memberId);
            baseData.put("secure_num", secureNum);
            baseData.put("company_id", companyId);
            baseData.put("room_module", moduleId);
            baseData.put("room_id", roomId);

            JSONObject data = new JSONObject();
            data.put("limit", pageSize);
            data.put("direction", "beforeId");
            data.put("id", beforeId);

            baseData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = baseData.toString();
        byte[] dataBytes = str.getBytes(Charset.forName("UTF-8"));
        String base64 = Base64.encodeToString(dataBytes, Base64.DEFAULT);
        return base64;
    }

    /**
     * Does the same teardown as onPause. The catch makes sure super.onDestroy still runs if the
     * client or the service stop throws.
     */
    @Override
    protected void onDestroy() {
        try {
            isVisible = false;
            chatClient.shutdown();
            Intent myService = new Intent(this, ScheduledService.class);
            myService.setAction("STOP");
            stopService(myService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Polling stops whenever the screen is hidden; onResume starts it again.
        try {
            isVisible = false;
            chatClient.shutdown();
            Intent myService = new Intent(this, ScheduledService.class);
            myService.setAction("STOP");
            stopService(myService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service starts only when messages exist. On the first create the list is still empty
        // (history arrives later), so polling is not started here.
        if (messages.size() > 0) {
            Intent myService = new Intent(this, ScheduledService.class);
            startService(myService);
        }
    }

    /**
     * Steps the stored size through 0, 1, 2, 3 and back to 0. A missing value counts as 0, so the
     * first tap stores 1 and a tap at 3 stores 0.
     */
    void cycleTextSize() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int newSize = preferences.getInt("text_size_value", 0) + 1;
        if (newSize > 3)
            newSize = 0;
        SharedPreferences.Editor prefeditor = preferences.edit();
        prefeditor.putInt("text_size_value", newSize);
        prefeditor.apply();
    }

    /**
     * Gives the adapter the shared messages list, then attaches the layout manager and adapter,
     * and jumps to the newest item if any exist.
     */
    private void setupMessageList() {
        messageAdapter = new ChatAdapter(this, messages);
        messageAdapter.notifyDataSetChanged();

        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);
        messageList.setHasFixedSize(true);

        if (messages.size() > 0)
            messageList.scrollToPosition(messages.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery result: ClipData holds a multi-selection, getData a single pick.
            case galleryRequestCode: {
                // The list is filled from ClipData for a multiple selection or from getData for a
                // single pick. When the intent carries no data the list stays empty, and
                // sendImages still runs.
                if (resultCode != RESULT_OK) break;
                List<String> mSelected = new ArrayList<>();

                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                Uri uri = item.getUri();
                                mSelected.add(uri.toString());
                            }
                        } else {
                            mSelected.add(data.getData().toString());
                        }
                    } else {
                        mSelected.add(data.getData().toString());
                    }
                }

                sendImages(mSelected);

                break;
            }

            case cameraRequestCode:
                if (resultCode == RESULT_OK) {
                    // CAMERA
                    Uri mFileUri;
                    // The camera app wrote into the file at photoPath. That photo is decoded, a
                    // copy is saved to the public Pictures folder, and its file URI is sent.
                    File imgFile = new File(photoPath);
                    mFileUri = Uri.fromFile(imgFile);
                    try {
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(imgFile));
                        saveToGallery(bmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    List<String> mSelected = new ArrayList<>();

                    if (mFileUri != null) {
                        mSelected.add(mFileUri.toString());
                        sendImages(mSelected);
                    }
                }
                break;
        }
    }

    /**
     * Each URI is decoded, turned upright from EXIF, scaled to at most 1024 px on its longer side
     * and compressed to JPEG. It is then added as a "data:image/jpeg;base64," string. All images
     * go into one message with empty text, and the original URI strings are also passed on.
     */
    void sendImages(List<String> mSelected) {
        JSONArray images = new JSONArray();

        for (int i = 0; i < mSelected.size(); i++) {
            try {
                String imgUri = mSelected.get(i);
                Uri imageUri = Uri.parse(imgUri);
                Bitmap selectedImageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                ExifInterface ei = null;
                int orientation = ExifInterface.ORIENTATION_NORMAL;

                try {
                    // EXIF is read from the URI path as a file path. This works for file URIs; for
                    // content URIs reading usually fails and orientation stays normal, meaning no
                    // rotation.
                    ei = new ExifInterface(imageUri.getPath());
                    // A missing tag returns ORIENTATION_UNDEFINED. Only the 90, 180 and 270
                    // rotations change the matrix; mirrored orientations are left as they are.
                    orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (selectedImageBitmap != null) {
                    Matrix matrix = new Matrix();
                    switch (orientation) {

                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;

                    }
                    // A copy is made even with an identity matrix.
                    selectedImageBitmap = Bitmap.createBitmap(selectedImageBitmap, 0, 0, selectedImageBitmap.getWidth(), selectedImageBitmap.getHeight(), matrix, false);
                }

                // A file that could not be decoded is skipped.
                if (selectedImageBitmap == null) continue;
                // Done after rotation, so the 1024 limit applies to the upright width and height.
                selectedImageBitmap = scaleBitmap(selectedImageBitmap);
                images.put("data:image/jpeg;base64," + encodeBitmapToBase64(selectedImageBitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JSONObject messageJson = new JSONObject();
        try {
            messageJson = buildMessageJson(companyId, roomModule, roomId, "", images);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = messageJson.toString();
        byte[] data = str.getBytes(Charset.forName("UTF-8"));
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        String formattedDate = sdf.format(currentTime);
        String dateTime = dateTimeFormat.format(currentTime);
        chatClient.sendImageMessage(base64, formattedDate, dateTime, mSelected, memberId);
    }

    /**
     * Does nothing when no app can handle image capture or the file cannot be created. The
     * FileProvider authority is the package name plus ".fileprovider", and it must match the
     * provider declared for the app.
     */
    private void openCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        this.getPackageName() + ".fileprovider",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, cameraRequestCode);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_" + System.currentTimeMillis() + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part between prefix and suffix. If getExternalFilesDir
        // returns null, the file goes into the system temp directory instead.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for the camera result
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The file name is "_" plus a random number from 0 to 9999, so it can match an existing file,
     * which FileOutputStream then overwrites. The copy is written as JPEG at quality 100 and
     * passed to the media scanner.
     */
    private void saveToGallery(Bitmap bitmap) {
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root);
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "_" + n + ".jpg";
        File file = new File(myDir, fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Puts the message under data.message with "content" and "images". Text messages send an empty
     * images array, and image messages send empty content.
     */
    public JSONObject buildMessageJson(int companyId, int roomModule, int roomId, String content, JSONArray images) throws JSONException {
        JSONObject baseData = new JSONObject();
        baseData.put("member_id", memberId);
        baseData.put("secure_num", secureNum);
        baseData.put("company_id", companyId);
        baseData.put("room_module", roomModule);
        baseData.put("room_id", roomId);

        JSONObject message = new JSONObject();
        message.put("content", content);
        message.put("images", images);

        JSONObject data = new JSONObject();
        data.put("message", message);

        baseData.put("data", data);
        return baseData;
    }

    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 70 keeps the payload smaller than the quality-100 gallery copy.
        image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Caps the longer side at 1024 and keeps the aspect ratio. For example, 4000x3000 gives ratio
     * 1.333, so 1024x768; 3000x4000 gives 768x1024. A square 2000x2000 takes the else branch and
     * becomes 1024x1024. Images already within the limit keep their size.
     */
    public static Bitmap scaleBitmap(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        float ratio = (float)width / (float)height;

        if (width > 1024 || height > 1024) {
            if (ratio > 1) {
                height = (int) (1024 / ratio);
                width = 1024;
            } else {
                width = (int) (1024 * ratio);
                height = 1024;
            }
        }

        return Bitmap.createScaledBitmap(input, width, height, true);
    }

    /**
     * State 1 hides the input area and shows the read-only panel with the given text. Any other
     * state shows a dialog after 3 s: 0 means no access, -1 means banned, and other values give an
     * empty title and message. Pressing OK closes activeInstance. new Handler() needs a thread
     * with a Looper, so callers must call this from such a thread.
     */
    static void applyAccessState(int accessState, Context context, String info) {
        if (accessState == 1) {
            chatContainer.setVisibility(View.GONE);
            readOnlyContainer.setVisibility(View.VISIBLE);
            readOnlyText.setText(info);
        } else {
            final int tmpAccess = accessState;
            final Context tmpContext = context;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String titleText = "";
                    String messageText = "";
                    if (tmpAccess == 0) {
                        titleText = "No Access";
                        messageText = "You have no access to this chat";
                    } else if (tmpAccess == -1) {
                        titleText = "Banned";
                        messageText = "You are banned from this chat";
                    }
                    new AlertDialog.Builder(tmpContext)
                            .setTitle(titleText)
                            .setMessage(messageText)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activeInstance.finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }, 3000);
        }
    }
}
