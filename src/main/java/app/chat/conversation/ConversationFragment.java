package app.chat.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.q.a.a_2;

import app.chat.ui.ConversationAdapter;

import app.data.AppExecutors;
import app.data.IMDataHolder;
import app.util.ConversationIDFormCallback;
import app.util.ConversationInfoCallback;

import com.landetec.letter.R;
import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.model.bean.ChatMsg;
import com.landetec.letter.model.bean.ConversationIDForm;
import com.landetec.letter.model.bean.ConversationInfo;
import com.landetec.letter.model.bean.RedDotInfo;

import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Conversation list screen that also listens to the SDK for conversation events. Each new or
 * changed conversation is written to the local DAOs and then announced with a
 * "conversation_changed" broadcast. This fragment's own receiver turns that broadcast into a full
 * reload of the adapter.
 */
public class ConversationFragment extends b.m.d.q implements OnConversationListener {
    /**
     * Null until LoadUserTokenCallback copies the uid from the stored token.
     */
    public String userId;

    /**
     * Created only in setupViews, so it stays null until the first conversation row has loaded.
     * Every use checks it for null first.
     */
    public a_2 broadcastHelper;
    public RecyclerView recyclerView;
    public ImageButton deleteButton;
    public ConversationAdapter adapter;



    public ConversationFragment() {
        // Required empty public constructor
    }

    @Override
    public void G(Context context) {
        super.G(context);
    }

    @Override
    public void N() {
        H = true;
        // Unregisters the conversation receiver from the local broadcast manager
        a_2 broadcastHelper = this.broadcastHelper;
        // Null when setupViews never ran; in that case no receiver was registered.
        if (broadcastHelper != null) {
            BroadcastReceiver receiver = this.conversationChangeReceiver;
            synchronized (broadcastHelper.b) {
                // Field b maps each receiver to its records and field c maps each action to its
                // records. Both maps are cleaned here while holding the lock on b.
                ArrayList<a_2.c_2> records = broadcastHelper.b.remove(receiver);
                if (records != null) {
                    for (int i = records.size() - 1; i >= 0; i--) {
                        a_2.c_2 record = records.get(i);
                        record.d = true;
                        for (int actionIndex = 0; actionIndex < record.a.countActions(); actionIndex++) {
                            String action = record.a.getAction(actionIndex);
                            ArrayList<a_2.c_2> actionRecords = broadcastHelper.c.get(action);
                            if (actionRecords != null) {
                                // Walking backwards lets remove(k) run without skipping the
                                // element that shifts into slot k.
                                for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                    a_2.c_2 actionRecord = actionRecords.get(k);
                                    if (actionRecord.b == receiver) {
                                        actionRecord.d = true;
                                        actionRecords.remove(k);
                                    }
                                }
                                // An action's entry is dropped once it has no records left, so the
                                // map keeps no empty lists.
                                if (actionRecords.size() <= 0) {
                                    broadcastHelper.c.remove(action);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        Bundle arguments = this.i;
        if (arguments != null) {
            arguments.getString("param1");
            this.i.getString("param2");
        }
    }

    @Override
    public View M(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void d0(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rcv_chat);
        deleteButton = view.findViewById(R.id.ib_chat_fragment_delete);
        IMDataHolder dataHolder = IMDataHolder.getInstance();
        // The guarded add keeps repeated view creation from registering this fragment twice with
        // IMDataHolder.
        if (!dataHolder.listeners.contains(this)) dataHolder.listeners.add(this);
        // The user ID is not known yet. LoadUserTokenCallback sets it, then loads the conversation
        // list and builds the views.
        AppExecutors.instance.userTokenDao.getUserTokenByUserID("shuaxin", new LoadUserTokenCallback(this));




    }



    @Override
    public void Z() {
        H = true;
        // ConversationsLoadCallback refills the existing adapter once every row is in.
        // ConversationLoadCallback calls setupViews for each row as it arrives.
        AppExecutors.instance.convIdFormDao.getConvIDFormByUserID(userId, new ConversationsLoadCallback(this));
        String userId = this.userId;
        AppExecutors.instance.convIdFormDao.getConvIDFormByUserID(userId, new ConversationLoadCallback(this, userId));



    }

    @Override
    public void b0() {
        H = true;
    }

    @Override
    public void V() {
        H = true;
        // Unregisters this fragment from the event bus
        h.a.a.c_2 eventBus = h.a.a.c_2.b();
        synchronized (eventBus) {
            // Field b maps each subscriber to its event types and field a maps each event type to
            // its subscriptions. Both are updated under the bus lock.
            List subscribedTypes = eventBus.b.get(this);
            if (subscribedTypes != null) {
                for (Class eventType : (List<Class>) subscribedTypes) {
                    List subscriptions = eventBus.a.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        // After remove(i), both i and size are decremented, so the element shifted
                        // into slot i is still checked and the bound stays right.
                        for (int i = 0; i < size; i++) {
                            h.a.a.o subscription = (h.a.a.o) subscriptions.get(i);
                            if (subscription.a == this) {
                                subscription.b = false;
                                subscriptions.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
                eventBus.b.remove(this);
            } else {
                // Unregistering a subscriber that was never registered only logs a warning and
                // does not throw.
                eventBus.p.a(Level.WARNING,
                        "Subscriber to unregister was not registered before: " + String.valueOf(getClass()));
            }
        }
    }

    /**
     * Needs recyclerView and deleteButton to be set already. The given list goes to both the
     * adapter and AdapterConversationListener.
     */
    public static void setupViews(final ConversationFragment fragment, List<ConversationInfo> conversations, String userID) {
        fragment.adapter = new ConversationAdapter(conversations, fragment.g(), userID);
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.g()));
        fragment.recyclerView.setAdapter(fragment.adapter);

        fragment.adapter.conversationListener = new AdapterConversationListener(fragment, conversations);
        // The receiver is registered here rather than at view creation. Change broadcasts are
        // therefore heard only after the first row has loaded.
        fragment.broadcastHelper = a_2.a(fragment.g());
        fragment.broadcastHelper.b(fragment.conversationChangeReceiver, new IntentFilter("conversation_changed"));

        fragment.deleteButton.setOnClickListener(new DeleteMenuClickListener(fragment));


    }


    public static void openChat(final ConversationFragment fragment, String friendId, String convId) {
        Intent intent = new Intent(fragment.g(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID",friendId);
        bundle.putSerializable("userID",fragment.userId);
        bundle.putSerializable("conversationID",convId);
        intent.putExtras(bundle);
        fragment.i().startActivity(intent);
        // Marking the conversation read runs on the executor, off the click thread. MarkReadTask
        // keeps only the conversation ID.
        AppExecutors.instance.executor.execute(new MarkReadTask(fragment, convId));
    }

    /**
     * Does nothing until setupViews has created the adapter. Otherwise it keeps that adapter and
     * replaces its list contents.
     */
    public static void refreshConversations(ConversationFragment fragment, List<ConversationInfo> conversations) {
        if (fragment.adapter != null) {
            fragment.adapter.conversations.clear();
            fragment.adapter.conversations.addAll(conversations);
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reloads every conversation for userId on each broadcast. The adapter is refilled after each
     * row arrives, so the list grows until all lookups return. Rows whose lookup fails are left
     * out.
     */
    public BroadcastReceiver conversationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppExecutors.instance.convIdFormDao.getConvIDFormByUserID(userId, new ConversationIDFormCallback() {
                @Override
                public void onDataReceivedSuccess(List<ConversationIDForm> convIdForms) {
                    // A fresh list for each broadcast, so rows from an earlier reload are not
                    // carried over.
                    List<ConversationInfo> conversations = new ArrayList<>();
                    for (ConversationIDForm convIdForm : convIdForms) {
                        AppExecutors.instance.conversationDao.getConversationByconvID(convIdForm.getConversationID(), new ConversationInfoCallback() {
                            @Override
                            public void onDataReceivedSuccess(ConversationInfo conversationInfo) {
                                conversations.add(conversationInfo);
                                if(adapter != null) {
                                    adapter.conversations.clear();
                                    adapter.conversations.addAll(conversations);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onDataReceivedFailed() {

                            }
                        });
                    }

                }

                @Override
                public void onDataReceivedFailed() {

                }
            });
        }
    };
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
     * Each SDK conversation is copied into the local bean. The sender and receiver IDs come from
     * the latest message, which is parsed into a Message.
     */
    @Override
    public void onNewConversation(List<io.openim.android.sdk.models.ConversationInfo> conversationList) {

        for (io.openim.android.sdk.models.ConversationInfo conversation : conversationList){
            ConversationInfo newConversation = new ConversationInfo();
            Message latestMsg = new c.d.c.j().c(conversation.getLatestMsg(), Message.class);

            newConversation.setConversationID(conversation.getConversationID());
            newConversation.setSendID(latestMsg.getSendID());
            newConversation.setConversationType(conversation.getConversationType());
            newConversation.setGroupID(conversation.getGroupID());
            newConversation.setShowName(conversation.getShowName());
            newConversation.setFaceURL(conversation.getFaceURL());
            newConversation.setRecvMsgOpt(conversation.getRecvMsgOpt());
            newConversation.setUnreadCount(conversation.getUnreadCount());
            newConversation.setGroupAtType(conversation.getGroupAtType());
            newConversation.setLatestMsgSendTime(conversation.getLatestMsgSendTime());
            newConversation.setLatestMsg(conversation.getLatestMsg());
            newConversation.setRecvID(latestMsg.getRecvID());

            // The latest message is also stored as a ChatMsg row.
            saveMessage(latestMsg);
            RedDotInfo unreadNums = new RedDotInfo();
            unreadNums.setConversationID(conversation.getConversationID());
            unreadNums.setUnreadNum(conversation.getUnreadCount());

            // The unread count goes to its own table, keyed by conversation ID.
            AppExecutors.instance.redDotDao.insertRedDotInfo(unreadNums);

            ConversationIDForm convIDForm = new ConversationIDForm();
            convIDForm.setUserID(userId);
            convIDForm.setConversationID(newConversation.getConversationID());
            convIDForm.setLatestMsgSendTime(newConversation.getLatestMsgSendTime());

            // This row links the user to the conversation. It is what getConvIDFormByUserID
            // returns on the next reload.
            AppExecutors.instance.convIdFormDao.insertConvIDForm(convIDForm);

            AppExecutors.instance.conversationDao.insertConversations(newConversation);

            // One broadcast is sent per conversation, so a batch of n conversations triggers n
            // full reloads.
            if (broadcastHelper != null) {
                broadcastHelper.c(new Intent("conversation_changed"));
            }
        }
    }

    @Override
    public void onConversationChanged(List<io.openim.android.sdk.models.ConversationInfo> list) {
        // Runs the same storage and broadcast steps as onNewConversation.
        for (io.openim.android.sdk.models.ConversationInfo conversation : list){
            ConversationInfo newConversation = new ConversationInfo();
            Message latestMsg = new c.d.c.j().c(conversation.getLatestMsg(), Message.class);

            newConversation.setConversationID(conversation.getConversationID());
            newConversation.setSendID(latestMsg.getSendID());
            newConversation.setConversationType(conversation.getConversationType());
            newConversation.setGroupID(conversation.getGroupID());
            newConversation.setShowName(conversation.getShowName());
            newConversation.setFaceURL(conversation.getFaceURL());
            newConversation.setRecvMsgOpt(conversation.getRecvMsgOpt());
            newConversation.setUnreadCount(conversation.getUnreadCount());
            newConversation.setGroupAtType(conversation.getGroupAtType());
            newConversation.setLatestMsgSendTime(conversation.getLatestMsgSendTime());
            newConversation.setLatestMsg(conversation.getLatestMsg());
            newConversation.setRecvID(latestMsg.getRecvID());

            saveMessage(latestMsg);
            RedDotInfo unreadNums = new RedDotInfo();
            unreadNums.setConversationID(conversation.getConversationID());
            unreadNums.setUnreadNum(conversation.getUnreadCount());

            AppExecutors.instance.redDotDao.insertRedDotInfo(unreadNums);

            ConversationIDForm convIDForm = new ConversationIDForm();
            convIDForm.setUserID(userId);
            convIDForm.setConversationID(newConversation.getConversationID());
            convIDForm.setLatestMsgSendTime(newConversation.getLatestMsgSendTime());

            AppExecutors.instance.convIdFormDao.insertConvIDForm(convIDForm);

            AppExecutors.instance.conversationDao.insertConversations(newConversation);

            if (broadcastHelper != null) {
                broadcastHelper.c(new Intent("conversation_changed"));
            }
        }
    }

    /**
     * Builds a ChatMsg with empty strings and zeros for the media fields, then fills only the
     * fields for the message's content type. Any other type keeps just the common fields.
     */
    public final void saveMessage(Message latestMsg) {
        ChatMsg newchatMsg = new ChatMsg(latestMsg.getClientMsgID(),0,latestMsg.getCreateTime(),
                latestMsg.getSendTime(),latestMsg.getSessionType(),latestMsg.getSendID(),latestMsg.getRecvID(),latestMsg.getMsgFrom(),latestMsg.getContentType(),latestMsg.getPlatformID(),
                latestMsg.getSenderNickname(),latestMsg.getSenderFaceUrl(),"",latestMsg.getSeq(),latestMsg.isRead(),latestMsg.getStatus(),"","","","",
                "","",0L,"","","",0,"");
        // 101 reads the text element, 102 the picture, 103 the sound and 104 the video. A missing
        // element leaves the defaults in place.
        if(latestMsg.getContentType() == 101){
            TextElem textElem = latestMsg.getTextElem();
            if(textElem != null){
                newchatMsg.setContent(textElem.getContent());
            }

        }else if(latestMsg.getContentType() == 102){
            PictureElem pictureElem = latestMsg.getPictureElem();
            if(pictureElem != null){


                // The create time doubles as the picture UUID; for example, createTime 12345 gives
                // "12345".
                newchatMsg.setPictureUUID(Long.toString(latestMsg.getCreateTime()));
                newchatMsg.setPicturePath(pictureElem.getSourcePath());
                // The picture URL is set only when a snapshot exists; otherwise it stays empty.
                if(pictureElem.getSnapshotPicture() != null){
                    newchatMsg.setPictureUrl(pictureElem.getSnapshotPicture().getUrl());
                }
            }

        }else if(latestMsg.getContentType() == 103){
            SoundElem soundElem = latestMsg.getSoundElem();
            if(soundElem != null){


                newchatMsg.setSoundPath(soundElem.getSoundPath());
                newchatMsg.setSoundUrl(soundElem.getSourceUrl());
                newchatMsg.setSoundUUID(soundElem.getUuid());
                newchatMsg.setDuration(soundElem.getDuration());

            }

        }else if(latestMsg.getContentType() == 104){
            VideoElem videoElem = latestMsg.getVideoElem();
            if(videoElem != null){

                newchatMsg.setVideoPath(videoElem.getVideoPath());
                newchatMsg.setVideoUrl(videoElem.getVideoUrl());
                newchatMsg.setVideoUUID(videoElem.getVideoUUID());
            }
        }
        AppExecutors.instance.chatMsgDao.insertChatMsgs(newchatMsg);

    }

    @Override
    public void onTotalUnreadMessageCountChanged(int i) {

    }
}
