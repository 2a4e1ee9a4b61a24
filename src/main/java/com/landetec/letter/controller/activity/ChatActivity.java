/*
 * A one-to-one chat screen between the current user and one friend, whose IDs come from the
 * launching intent. On creation it registers itself with IMDataHolder as a message and
 * conversation listener, loads stored history in both directions into one shared list, and hands
 * each control to a handler object that receives this activity. A new message from the friend is
 * converted and stored, then announced through a local "message_change" broadcast. The screen's
 * own receiver answers that broadcast by reloading from the database and appending the last
 * returned row. sendMessage and the video-pick path pass messages to MessageSender on
 * AppExecutors' executor, and conversation callbacks copy the SDK's conversation data into local
 * stores and broadcast "conversation_changed".
 */
package com.landetec.letter.controller.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatAdapter;
import app.im.letter.manager.AppExecutors;
import app.im.letter.manager.IMDataHolder;
import app.letter.core.ui.handlers.AddButtonClickListener;
import app.letter.handlers.EmojiClickListener;
import app.letter.handlers.ChatImageCallback;
import app.letter.handlers.ChatInputWatcher;
import app.letter.handlers.CloseMorePanelClickListener;
import app.letter.handlers.CloseChatActivityClick;
import app.letter.handlers.HistoryMsgCallback;
import app.letter.handlers.MessageSender;
import app.letter.handlers.SentHistoryCallback;
import app.letter.handlers.OpenMoreActivityClick;
import app.letter.handlers.PlayerReleaseListener;
import app.letter.handlers.SpeakerOnPreparedListener;
import app.letter.handlers.TextModeClickListener;
import app.letter.handlers.UserInfoLoadTask;
import app.letter.handlers.VoiceItemClickListener;
import app.letter.handlers.VoiceModeClickListener;
import app.letter.handlers.ChatRecordListener;
import app.letter.handlers.VoiceRecordTouchListener;
import app.letter.core.util.ChatMsgCallback;
import app.letter.util.PermissionHelper;
import app.letter.core.util.VoiceRecorder;

import app.util.UiUtils;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.ChatMsg;
import com.landetec.letter.model.bean.ConversationIDForm;
import com.landetec.letter.model.bean.RedDotInfo;
import com.landetec.letter.model.bean.UnreadMessage;
import com.landetec.letter.model.db.ChatMsgDBEngine;
import com.google.gson.Gson;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.C2CReadReceiptInfo;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.GroupMessageReceipt;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as both the SDK message listener and conversation listener once added to IMDataHolder's
 * lists. Of all these callbacks, only onConversationChanged, onNewConversation and
 * onRecvNewMessage have bodies; the rest are empty.
 */
public class ChatActivity extends AppCompatActivity implements OnAdvanceMsgListener, OnConversationListener {
    /**
     * Views and state are public so the handler objects constructed with this activity can read
     * and change them directly.
     */
    public RecyclerView recyclerView;
    public ImageButton backButton, moreButton;
    public TextView showNameText;
    public ImageView voiceModeButton, sendButton, addButton, emojiButton;
    public EditText inputText;
    public TextView voiceHintText;
    public ImageView textModeButton;
    public ChatAdapter messageAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Filled from the "friendID" and "userID" intent extras in onCreate; a null friendId stops
     * sendMessage and the video path from dispatching anything.
     */
    public String friendId;
    public String userId;
    public LinearLayout moreLayout;
    public LinearLayout photoLibraryLayout;
    public LinearLayout videoLibraryLayout;
    public ImageView closeIcon;
    /**
     * Created in onCreate over the app-specific music directory with ChatRecordListener as its
     * callback; startRecording reuses its MediaRecorder across recordings.
     */
    public VoiceRecorder voiceRecorder;
    /**
     * Built once in onCreate from the dialog_microphone layout and shown again for each recording.
     */
    public AlertDialog recordingDialog;
    public View recordingView;
    public TextView recordTimeText;
    public Long recordTime;
    public LocalBroadcastManager broadcastManager;
    /**
     * Answers each "message_change" broadcast, which onRecvNewMessage sends after a message from
     * the friend has been stored.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatMsgDBEngine chatMsgEngine = AppExecutors.instance.chatMsgDBEngine;
            // The intent carries no data, so the friend-to-user rows are read back from the
            // database instead.
            chatMsgEngine.getMsgsBySendID(friendId, userId, new ChatMsgCallback() {
                @Override
                public void onDataReceivedSuccess(List<ChatMsg> mList) {
                    List<String> clientMsgIDList = new ArrayList<>();
                    if (mList != null && mList.size() > 0) {
                        // Only the last element of the returned list is appended, so one broadcast
                        // adds one row before scrolling to the new last position; a null or empty
                        // list changes nothing.
                        messageAdapter.addMessage(mList.get(mList.size() - 1));
                        scrollToItem(layoutManager, recyclerView, messageAdapter.getItemCount() - 1);

                        UnreadMessage unreadMessage = new UnreadMessage();
                        unreadMessage.setClientMsgID(mList.get(0).getClientMsgID());
                        unreadMessage.setSendID(mList.get(0).getSendID());
                        clientMsgIDList.add(mList.get(0).getClientMsgID());
                    }
                }

                @Override
                public void onDataReceivedFailed() {
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        UiUtils.setStatusBar(this, true, true, R.color.black);
        IMDataHolder instance = IMDataHolder.getInstance();
        // Adds this activity only when it is absent, so one instance is never registered twice;
        // onDestroy removes it from both lists.
        if (instance.conversationListeners.contains(this)) {
        } else {
            instance.conversationListeners.add(this);
        }

        if (instance.msgListeners.contains(this)) {
        } else {
            instance.msgListeners.add(this);
        }

        Intent intent = getIntent();
        friendId = intent.getStringExtra("friendID");
        userId = intent.getStringExtra("userID");
        String conversationId = intent.getStringExtra("conversationID");

        System.out.println(friendId + " + " + userId);

        // 定义视图
        recyclerView = findViewById(R.id.rcv_msg);
        backButton = findViewById(R.id.ib_msg_back);
        moreButton = findViewById(R.id.ib_msg_more);
        showNameText = findViewById(R.id.tv_msg_showname);
        voiceModeButton = findViewById(R.id.iv_msg_keyboard);
        emojiButton = findViewById(R.id.iv_msg_emoji);
        addButton = findViewById(R.id.iv_msg_add);
        inputText = findViewById(R.id.et_msg_import_text);
        sendButton = findViewById(R.id.iv_msg_send);
        voiceHintText = findViewById(R.id.tv_msg_import_voice);
        textModeButton = findViewById(R.id.iv_msg_sound);
        moreLayout = findViewById(R.id.ll_chat_more);
        photoLibraryLayout = findViewById(R.id.ll_chat_photo_library);
        closeIcon = findViewById(R.id.iv_msg_close);
        videoLibraryLayout = findViewById(R.id.ll_chat_video_library);
        // Inflated with no parent because it becomes the dialog's content view; recordTimeText is
        // looked up inside this view, not in the activity layout.
        recordingView = getLayoutInflater().inflate(R.layout.dialog_microphone, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(recordingView);
        recordingDialog = dialogBuilder.create();

        recordTimeText = recordingView.findViewById(R.id.tv_dialog_time);

        // Recordings go under this app-specific music directory, and startRecording appends each
        // file name directly to this root path.
        String musicDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        voiceRecorder = new VoiceRecorder(musicDir);
        voiceRecorder.callback = new ChatRecordListener(this);

        // 存储对话相关联的用户信息
        List<String> userIds = new ArrayList<>();
        userIds.add(friendId);
        // The list holds only the friend's ID, and the load runs as a task on AppExecutors'
        // executor.
        AppExecutors.instance.executor.execute(new UserInfoLoadTask(ChatActivity.this, userIds));

        // 读取数据库信息
        List<ChatMsg> localMessages = new ArrayList<>();

        ChatMsgDBEngine chatMsgEngine = AppExecutors.instance.chatMsgDBEngine;
        // History is read in both directions into the same list. Friend-to-user rows go through
        // HistoryMsgCallback and user-to-friend rows through SentHistoryCallback, so both callbacks
        // share localMessages.
        chatMsgEngine.getMsgsBySendID(friendId, userId, new HistoryMsgCallback(this, localMessages));
        chatMsgEngine.getMsgsBySendID(userId, friendId, new SentHistoryCallback(this, localMessages));

        backButton.setOnClickListener(new CloseChatActivityClick(this));

        moreButton.setOnClickListener(new OpenMoreActivityClick(this, friendId, userId));

        voiceModeButton.setOnClickListener(new VoiceModeClickListener(this));

        textModeButton.setOnClickListener(new TextModeClickListener(this));

        // 录入语音
        voiceHintText.setOnTouchListener(new VoiceRecordTouchListener(this));

        // 展开表情
        emojiButton.setOnClickListener(new EmojiClickListener(this));

        // 展开其他
        addButton.setOnClickListener(new AddButtonClickListener(this));

        // 收起其他
        closeIcon.setOnClickListener(new CloseMorePanelClickListener(this));

        inputText.addTextChangedListener(new ChatInputWatcher(this));

        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered only for "message_change" on the local broadcast manager; onDestroy
        // unregisters the same receiver object.
        broadcastManager.registerReceiver(messageReceiver, new IntentFilter("message_change"));

    }

    /**
     * A closed chat stops listening: otherwise its message broadcasts reach the chat opened after it,
     * which then shows each new message once more for every chat opened before.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IMDataHolder.getInstance().conversationListeners.remove(this);
        IMDataHolder.getInstance().msgListeners.remove(this);
        broadcastManager.unregisterReceiver(messageReceiver);
    }


    /**
     * Mirrors each changed conversation into the local conversation store and resets its red-dot
     * count to 0, because this screen is open. Sender and receiver IDs come from the latest
     * message, which is parsed from its JSON string (null when there is none).
     */
    @Override
    public void onConversationChanged(List<ConversationInfo> list) {
        for (ConversationInfo conversationInfo : list) {
            com.landetec.letter.model.bean.ConversationInfo conversation = new com.landetec.letter.model.bean.ConversationInfo();
            Gson gson = new Gson();
            Message latestMessage = gson.fromJson(conversationInfo.getLatestMsg(), Message.class);

            conversation.setConversationID(conversationInfo.getConversationID());
            conversation.setSendID(latestMessage == null ? null : latestMessage.getSendID());
            conversation.setConversationType(conversationInfo.getConversationType());
            conversation.setGroupID(conversationInfo.getGroupID());
            conversation.setShowName(conversationInfo.getShowName());
            conversation.setFaceURL(conversationInfo.getFaceURL());
            conversation.setRecvMsgOpt(conversationInfo.getRecvMsgOpt());
            conversation.setUnreadCount(conversationInfo.getUnreadCount());
            conversation.setGroupAtType(conversationInfo.getGroupAtType());
            conversation.setLatestMsgSendTime(conversationInfo.getLatestMsgSendTime());
            conversation.setUnreadCount(conversationInfo.getUnreadCount());
            conversation.setLatestMsg(conversationInfo.getLatestMsg());
            conversation.setRecvID(latestMessage == null ? null : latestMessage.getRecvID());

            RedDotInfo redDotInfo = new RedDotInfo();
            redDotInfo.setConversationID(conversationInfo.getConversationID());
            redDotInfo.setUnreadNum(0);

            AppExecutors.instance.redDotDBEngine.insertRedDotInfo(redDotInfo);

            ConversationIDForm conversationIdForm = new ConversationIDForm();
            conversationIdForm.setUserID(userId);
            conversationIdForm.setConversationID(conversation.getConversationID());
            conversationIdForm.setLatestMsgSendTime(conversation.getLatestMsgSendTime());

            AppExecutors.instance.conversationDBEngine.insertConversations(conversation);
            // One broadcast is sent per conversation in the list, so a list of three conversations
            // sends three.
            broadcastManager.sendBroadcast(new Intent("conversation_changed"));
        }
    }

    @Override
    public void onSyncServerStart() {

    }

    @Override
    public void onSyncServerFinish() {

    }

    @Override
    public void onSyncServerFailed() {

    }

    /**
     * Performs the same copy as onConversationChanged, except that the red-dot count keeps the
     * conversation's unread count instead of being reset to 0. For example, a conversation with 4
     * unread is stored with 4.
     */
    @Override
    public void onNewConversation(List<ConversationInfo> list) {
        for (ConversationInfo conversationInfo : list) {
            com.landetec.letter.model.bean.ConversationInfo conversation = new com.landetec.letter.model.bean.ConversationInfo();
            Gson gson = new Gson();
            Message latestMessage = gson.fromJson(conversationInfo.getLatestMsg(), Message.class);

            conversation.setConversationID(conversationInfo.getConversationID());
            conversation.setSendID(latestMessage == null ? null : latestMessage.getSendID());
            conversation.setConversationType(conversationInfo.getConversationType());
            conversation.setGroupID(conversationInfo.getGroupID());
            conversation.setShowName(conversationInfo.getShowName());
            conversation.setFaceURL(conversationInfo.getFaceURL());
            conversation.setRecvMsgOpt(conversationInfo.getRecvMsgOpt());
            conversation.setUnreadCount(conversationInfo.getUnreadCount());
            conversation.setGroupAtType(conversationInfo.getGroupAtType());
            conversation.setLatestMsgSendTime(conversationInfo.getLatestMsgSendTime());
            conversation.setUnreadCount(conversationInfo.getUnreadCount());
            conversation.setLatestMsg(conversationInfo.getLatestMsg());
            conversation.setRecvID(latestMessage == null ? null : latestMessage.getRecvID());

            RedDotInfo redDotInfo = new RedDotInfo();
            redDotInfo.setConversationID(conversationInfo.getConversationID());
            redDotInfo.setUnreadNum(conversationInfo.getUnreadCount());

            AppExecutors.instance.redDotDBEngine.insertRedDotInfo(redDotInfo);

            ConversationIDForm conversationIdForm = new ConversationIDForm();
            conversationIdForm.setUserID(userId);
            conversationIdForm.setConversationID(conversation.getConversationID());
            conversationIdForm.setLatestMsgSendTime(conversation.getLatestMsgSendTime());

            AppExecutors.instance.conversationDBEngine.insertConversations(conversation);
            broadcastManager.sendBroadcast(new Intent("conversation_changed"));
        }
    }

    @Override
    public void onRecvC2CReadReceipt(List<C2CReadReceiptInfo> list) {

    }

    @Override
    public void onRecvGroupMessageReadReceipt(GroupMessageReceipt groupMessageReceipt) {

    }

    /**
     * Conversion runs for every incoming message. Only one whose sender equals friendId goes on to
     * the query and broadcast; messages from anyone else stop after conversion.
     */
    @Override
    public void onRecvNewMessage(Message message) {
        // toChatMsg stores the message already.
        ChatMsg chatMsg = toChatMsg(this, message);
        String sendID = message.getSendID();
        if (sendID.equals(friendId)) {
            // The query uses the message's own sender and receiver, so the broadcast goes out only
            // when at least one stored row exists for that pair.
            AppExecutors.instance.chatMsgDBEngine.getMsgsBySendID(message.getSendID(), message.getRecvID(), new ChatMsgCallback() {
                @Override
                public void onDataReceivedSuccess(List<ChatMsg> mList) {
                    if (mList != null && mList.size() > 0) {
                        broadcastManager.sendBroadcast(new Intent("message_change"));
                    }
                }

                @Override
                public void onDataReceivedFailed() {
                }
            });
        }else {
            return;
        }
    }

    @Override
    public void onRecvOfflineNewMessage(List<Message> list) {

    }

    @Override
    public void onMsgDeleted(Message message) {

    }

    @Override
    public void onRecvMessageRevokedV2(RevokedInfo revokedInfo) {

    }

    @Override
    public void onRecvMessageExtensionsChanged(String s, List<KeyValue> list) {

    }

    @Override
    public void onRecvMessageExtensionsDeleted(String s, List<String> list) {

    }

    @Override
    public void onRecvMessageExtensionsAdded(String s, List<KeyValue> list) {

    }

    @Override
    public void onTotalUnreadMessageCountChanged(int i) {

    }

    /**
     * The message is passed to MessageSender on the shared executor with an empty OfflinePushInfo,
     * so this returns before the send finishes.
     */
    public static void sendMessage(ChatActivity activity, Message message) {
        OfflinePushInfo offlinePushInfo = new OfflinePushInfo();
        if (activity.friendId != null) {
            AppExecutors.instance.executor.execute(new MessageSender(activity, message, offlinePushInfo));
        }
    }

    /**
     * Builds the adapter over the given list and a vertical, non-reversed layout manager, and
     * stores both on the activity. The adapter must be assigned before the scroll, because the
     * scroll reads its item count. The voice-item listener receives the same list object that the
     * adapter shows.
     */
    public static void setupMessageList(ChatActivity activity, List list) {
        ChatAdapter chatAdapter = new ChatAdapter(activity, list);
        activity.messageAdapter = chatAdapter;
        activity.recyclerView.setAdapter(chatAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        activity.layoutManager = linearLayoutManager;
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        scrollToItem(activity.layoutManager, activity.recyclerView, activity.messageAdapter.getItemCount() - 1);
        activity.messageAdapter.playerCallback = new VoiceItemClickListener(activity, list);
    }

    /**
     * A target at or above the first visible position, or below the last one, is reached with
     * scrollToPosition. Otherwise the item is already on screen and is scrolled by its top offset
     * so it lines up with the top. With first 3, last 8 and index 5, child 2 is measured; index 3
     * or 9 uses scrollToPosition.
     */
    public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int index) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (index <= firstItemPosition || index > lastItemPosition) {
            recyclerView.scrollToPosition(index);
        } else {
            View child = recyclerView.getChildAt(index - firstItemPosition);
            int top = child.getTop();
            recyclerView.scrollBy(0, top);
        }
    }

    /**
     * Plays on the music stream. Preparation is asynchronous, so playback is left to the prepared
     * listener and release to the completion listener. Any failure from the setup
     * calls releases the player and is rethrown unchanged, including checked IOException.
     */
    public static void playAudio(ChatActivity chatActivity, String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new SpeakerOnPreparedListener(chatActivity));
            mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(chatActivity));
        } catch (Throwable th) {
            mediaPlayer.release();
            throw sneakyThrow(th);
        }
    }

    // 原样抛出异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this line throws the original object itself; the
        // RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(th).
        throw (T) thrown;
    }

    /**
     * Copies the common header fields into a new ChatMsg with every type-specific field blank,
     * then fills the fields of one type chosen by content type. The row is stored before it is
     * returned, so every call writes to the database. Types 101 to 104 read the text, picture,
     * sound and video elements; any other type keeps only the common fields, and a missing element
     * leaves its fields blank.
     */
    public final ChatMsg buildChatMsg(Message message) {
        ChatMsg chatMsg = new ChatMsg(message.getClientMsgID(), 0, message.getCreateTime(), message.getSendTime(), message.getSessionType(), message.getSendID(), message.getRecvID(), message.getMsgFrom(), message.getContentType(), message.getPlatformID(), message.getSenderNickname(), message.getSenderFaceUrl(), "", message.getSeq(), message.isRead(), message.getStatus(), "", "", "", "", "", "", 0L, "", "", "", 0, "");
        if (message.getContentType() == 101) {
            TextElem textElem = message.getTextElem();
            if (textElem != null) {
                chatMsg.setContent(textElem.getContent());
            }
        } else if (message.getContentType() == 102) {
            PictureElem pictureElem = message.getPictureElem();
            if (pictureElem != null) {
                // Picture and sound UUIDs are the creation time as a decimal string, so createTime
                // 1234 gives "1234"; video keeps the element's own UUID instead.
                chatMsg.setPictureUUID(Long.toString(message.getCreateTime()));
                chatMsg.setPicturePath(pictureElem.getSourcePath());
                chatMsg.setPictureUrl(pictureElem.getSnapshotPicture().getUrl());
            }
        } else if (message.getContentType() == 103) {
            SoundElem soundElem = message.getSoundElem();
            if (soundElem != null) {
                chatMsg.setSoundPath(soundElem.getSoundPath());
                chatMsg.setSoundUrl(soundElem.getSourceUrl());
                chatMsg.setSoundUUID(Long.toString(message.getCreateTime()));
                chatMsg.setDuration(soundElem.getDuration());
            }
        } else if (message.getContentType() == 104) {
            VideoElem videoElem = message.getVideoElem();
            if (videoElem != null) {
                chatMsg.setVideoPath(videoElem.getVideoPath());
                chatMsg.setVideoUrl(videoElem.getVideoUrl());
                chatMsg.setVideoUUID(videoElem.getVideoUUID());
            }
        }

        AppExecutors.instance.chatMsgDBEngine.insertChatMsgs(chatMsg);
        return chatMsg;
    }

    public static void triggerRecording(ChatActivity activity) {
        activity.startRecording();
    }

    /**
     * Shows the dialog at 200 units wide and wrap-content height, then starts a recorder. The
     * MediaRecorder is created only once and reused. The source is MIC, the format is DEFAULT and
     * the encoder is AMR_NB.
     */
    public final void startRecording() {
        recordingDialog.show();
        recordingDialog.getWindow().setLayout(UiUtils.dpToPx(this, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        voiceHintText.setText("松开发送");
        VoiceRecorder recorder = voiceRecorder;
        if (recorder.mediaRecorder == null) {
            recorder.mediaRecorder = new MediaRecorder();
        }
        try {
            recorder.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The file name is the current time formatted as year-month-day hour:minute:second
            // with a trailing space, then ".amr", appended directly to rootPath. The same string
            // is kept in audioPath.
            String outputPath = recorder.audioPath = recorder.rootPath
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date(System.currentTimeMillis())) + ".amr";
            recorder.mediaRecorder.setOutputFile(outputPath);
            // 600000 milliseconds caps one recording at 10 minutes.
            recorder.mediaRecorder.setMaxDuration(600000);
            recorder.mediaRecorder.prepare();
            recorder.mediaRecorder.start();
            // startTime is set and the callback notified only after start() returns. If setup,
            // prepare or start throws IllegalStateException or IOException, the failure is only
            // logged and neither step runs.
            recorder.startTime = System.currentTimeMillis();
            recorder.notifyRecordStarted();
            Log.e("xx", "startTime" + recorder.startTime);
        } catch (IllegalStateException e) {
            Log.i("fan", "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        } catch (IOException e) {
            Log.i("fan", "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        }
    }

    /**
     * A static wrapper over buildChatMsg, so calling it also stores the message in the database.
     */
    public static ChatMsg toChatMsg(ChatActivity chatActivity, Message message) {
        return chatActivity.buildChatMsg(message);
    }

    /**
     * Request code 1 is the image pick and request code 2 is the video pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // For an image, the data column of the picked URI gives a file path. Only the first row is
        // used, and that single path is passed for compression, with ChatImageCallback handling
        // the result. The cursor is closed in finally whether or not a row was found.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            Cursor cursor = null;
            try {
                String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};
                cursor = this.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // MediaStore.Audio.Media.DATA and Images.ImageColumns.DATA both name the
                    // "_data" column, so this finds the projected column.
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    String path = cursor.getString(index);
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(path);
                    PermissionHelper.getInstance().compress(this, list, new ChatImageCallback(this));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else if (requestCode == 2 && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            Uri videoUri = intent.getData();
            System.out.println(videoUri);
            // The helper returns "" rather than null when it finds no path, so the substring below
            // gets a string. The extension is everything after the last dot: "/x/clip.MP4" gives
            // "MP4", and with no dot lastIndexOf is -1, so the whole path is taken.
            String videoPath = getVideoFilePathFromUri(videoUri);

            // 获取视频扩展名
            String fileExtension = videoPath.substring(videoPath.lastIndexOf(".") + 1);

            List<String> videoExtensions = Arrays.asList("mp4", "avi", "mov", "mkv", "wmv");
            videoExtensions.contains(fileExtension.toLowerCase());

            // 使用ffmpeg获取视频时长，路径作为参数传入，不经 shell 解析
            String ffmpegCmd = "ffmpeg -i \"$1\" 2>&1 | grep 'Duration' | cut -d ' ' -f 4 | sed s/,//";
            // ffmpeg prints its report to stderr, which 2>&1 sends into the pipe. grep keeps the
            // Duration line, cut takes its fourth space-separated field and sed strips the comma,
            // leaving just the time string. The value stays null when exec fails or nothing is
            // printed.
            String duration = null;
            try {
                // 使用Runtime执行命令并获取结果
                Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", ffmpegCmd, "sh", videoPath});
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    // Only the first output line is read.
                    duration = reader.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The first output line is split on ':' into hours, minutes and seconds. For example,
            // "00:01:05.60" gives 0, 1 and 6 rounded seconds, a length of 66 seconds. Unmeasured, it is 0.
            long videoDuration = 0L;
            if (duration != null && duration.length() > 0) {
                String[] parts = duration.split(":");
                int hours = Integer.parseInt(parts[0]);
                int minutes = Integer.parseInt(parts[1]);
                long seconds = Math.round(Double.parseDouble(parts[2]));
                videoDuration = hours * 3600L + minutes * 60L + seconds;
            }

            // 生成视频封面
            String snapshotPath = null;
            try {
                File videoFile = new File(videoPath);
                // The cover goes to /tmp under the video's file name plus ".jpg", so "clip.mp4"
                // gives "/tmp/clip.mp4.jpg".
                snapshotPath = "/tmp/" + videoFile.getName() + ".jpg";
                // Takes one frame at the one-second mark as the cover image. If that fails (an
                // exception or a non-zero exit), snapshotPath is reset to null before the message is built.
                String[] cmd = new String[]{"sh", "-c", "ffmpeg -i \"$1\" -ss 00:00:01 -vframes 1 \"$2\"", "sh", videoPath, snapshotPath};
                Process process = Runtime.getRuntime().exec(cmd);
                // waitFor blocks until ffmpeg exits, so the message below is built only after the
                // frame is written or the attempt has failed.
                if (process.waitFor() != 0) {
                    snapshotPath = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                snapshotPath = null;
            }

            // The message carries the video path, the extension as its type, the length in whole
            // seconds and the cover path, which may be null.
            Message videoMessage = OpenIMClient.getInstance().messageManager.createVideoMessageFromFullPath(videoPath, fileExtension, videoDuration, snapshotPath);
            // An empty push-info object, the same as in sendMessage.
            OfflinePushInfo offlinePushInfo = new OfflinePushInfo();

            if (friendId != null) {
                AppExecutors.instance.executor.execute(new MessageSender(this, videoMessage, offlinePushInfo));
            }
        }
    }

    /**
     * Returns null only for a null URI. Otherwise it reads the data column of the first row; if
     * that gives no path, it copies the content stream into a temp file and returns that file's
     * path. If both fail, it returns "".
     */
    private String getVideoFilePathFromUri(Uri videoUri) {
        if (videoUri == null) {
            return null;
        }

        String videoPath = null;
        String[] filePathColumn = {MediaStore.Video.Media.DATA};
        ContentResolver contentResolver = this.getContentResolver();
        Cursor cursor = contentResolver.query(videoUri, filePathColumn, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    videoPath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }

        if (videoPath == null) {
            // try-with-resources closes the content stream here, after saveStreamToTempFile has
            // copied it.
            try (InputStream inputStream = contentResolver.openInputStream(videoUri)) {
                if (inputStream != null) {
                    File videoFile = saveStreamToTempFile(inputStream);
                    if (videoFile != null) {
                        videoPath = videoFile.getAbsolutePath();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return videoPath != null ? videoPath : "";
    }

    /**
     * Copies the stream in 4096-byte chunks into a new temp_*.mp4 file in the default temp
     * directory and returns that file, which is marked for deletion when the JVM exits. The caller
     * keeps ownership of the input stream and closes it. Any IOException while creating or writing
     * is printed, and the method returns null.
     */
    public static File saveStreamToTempFile(InputStream inputStream) {
        try {
            File tempFile = File.createTempFile("temp_", ".mp4");
            tempFile.deleteOnExit();

            try (OutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            }

            return tempFile;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 here is the audio permission request. Recording starts only when exactly
        // one result comes back and it is PERMISSION_GRANTED; anything else shows a toast.
        if (requestCode == 2) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Toast.makeText(this, "没有获取录音权限无法发送语音", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
