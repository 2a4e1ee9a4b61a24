/*
 * Shows the conversation list for the user whose token is looked up, and keeps the local database
 * copies of conversations in step with the IM SDK. When the view is created the fragment adds
 * itself to IMDataHolder's listeners and looks up the token. LoadUserTokenCallback then sets
 * userId and starts a ConversationLoadCallback, which calls setupViews to build the adapter,
 * register the "conversation_changed" receiver and wire the delete button. The SDK callbacks write
 * each conversation, its unread count, its ID row and its latest message to the database. They
 * then broadcast a change so the receiver reloads the list, or start a first load if setupViews
 * has not yet run.
 */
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

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.ui.ConversationAdapter;

import app.im.letter.manager.AppExecutors;
import app.im.letter.manager.IMDataHolder;
import app.util.ConversationIDFormCallback;
import app.util.ConversationInfoCallback;

import com.google.gson.Gson;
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
import org.greenrobot.eventbus.EventBus;

public class ConversationFragment extends Fragment implements OnConversationListener {
    /**
     * Set only by LoadUserTokenCallback when the token arrives; until then every query and row
     * below that uses it gets null.
     */
    public String userId;

    /**
     * Assigned only in setupViews, so a non-null value means the change receiver has been
     * registered; onDestroy and both SDK callbacks branch on this.
     */
    public LocalBroadcastManager broadcastHelper;
    public RecyclerView recyclerView;
    public ImageButton deleteButton;
    /**
     * Replaced by a new adapter on every setupViews call, while refreshConversations and the
     * receiver refill the current one in place.
     */
    public ConversationAdapter adapter;



    public ConversationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the conversation receiver from the local broadcast manager
        // Null when setupViews never ran; in that case no receiver was registered.
        if (broadcastHelper != null) {
            broadcastHelper.unregisterReceiver(conversationChangeReceiver);
        }
        // Pairs with the add in onViewCreated, so IMDataHolder no longer holds this fragment once
        // it is destroyed.
        IMDataHolder.getInstance().conversationListeners.remove(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters; the fragment
        // system attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rcv_chat);
        deleteButton = view.findViewById(R.id.ib_chat_fragment_delete);
        IMDataHolder dataHolder = IMDataHolder.getInstance();
        // The contains check keeps the fragment listed once, since the view can be created more
        // than once for the same fragment instance.
        if (!dataHolder.conversationListeners.contains(this)) dataHolder.conversationListeners.add(this);
        // A view created again (the pager drops the pages it does not keep) shows the adapter that
        // the receiver refills, even when no row loads to run setupViews.
        if (adapter != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        // Its callback sets userId and starts the first conversation load, so the list depends on
        // this lookup succeeding.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new LoadUserTokenCallback(this));




    }



    @Override
    public void onResume() {
        super.onResume();
        // ConversationsRefreshCallback refills the existing adapter once every row is in.
        // ConversationLoadCallback calls setupViews for each row as it arrives.
        AppExecutors.instance.conversationIDFormDBEngine.getConvIDFormByUserID(userId, new ConversationsRefreshCallback(this));
        AppExecutors.instance.conversationIDFormDBEngine.getConvIDFormByUserID(userId, new ConversationLoadCallback(this, userId));



    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters this fragment from the event bus
        EventBus.getDefault().unregister(this);
    }

    /**
     * ConversationLoadCallback calls this once per loaded row, always with the same growing list.
     * With three rows it runs three times, building a new adapter, listener and receiver
     * registration each time, and the last adapter shows all three.
     */
    public static void setupViews(final ConversationFragment fragment, List<ConversationInfo> conversations, String userID) {
        fragment.adapter = new ConversationAdapter(conversations, fragment.getActivity(), userID);
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        fragment.recyclerView.setAdapter(fragment.adapter);

        // The listener gets the same list object that was passed to the adapter's constructor.
        fragment.adapter.listener = new AdapterConversationListener(fragment, conversations);
        fragment.broadcastHelper = LocalBroadcastManager.getInstance(fragment.getActivity());
        // After this registration broadcastHelper is non-null, which switches the SDK callbacks
        // from starting a first load to sending a broadcast.
        fragment.broadcastHelper.registerReceiver(fragment.conversationChangeReceiver, new IntentFilter("conversation_changed"));

        fragment.deleteButton.setOnClickListener(new DeleteMenuClickListener(fragment));


    }


    /**
     * Starts ChatActivity with the friend, user and conversation IDs as serializable extras, then
     * hands a MarkReadTask to the shared executor so marking the conversation read runs off the
     * calling thread.
     */
    public static void openChat(final ConversationFragment fragment, String friendId, String convId) {
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID",friendId);
        bundle.putSerializable("userID",fragment.userId);
        bundle.putSerializable("conversationID",convId);
        intent.putExtras(bundle);
        fragment.getContext().startActivity(intent);
        AppExecutors.instance.executor.execute(new MarkReadTask(fragment, convId));
    }

    /**
     * Swaps the adapter's contents in place, so the RecyclerView keeps the same adapter. Before
     * setupViews has run, the adapter is null and the call does nothing.
     */
    public static void refreshConversations(ConversationFragment fragment, List<ConversationInfo> conversations) {
        if (fragment.adapter != null) {
            fragment.adapter.conversations.clear();
            fragment.adapter.conversations.addAll(conversations);
            fragment.adapter.notifyDataSetChanged();
        }
    }


    /**
     * On each broadcast, reloads the user's ID rows and then each conversation. The adapter is
     * refilled after every row that arrives: with three rows it is redrawn showing one, two, then
     * three entries, and a row whose lookup fails is simply absent.
     */
    public BroadcastReceiver conversationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppExecutors.instance.conversationIDFormDBEngine.getConvIDFormByUserID(userId, new ConversationIDFormCallback() {
                @Override
                public void onDataReceivedSuccess(List<ConversationIDForm> convIdForms) {
                    List<ConversationInfo> conversations = new ArrayList<>();
                    for (ConversationIDForm convIdForm : convIdForms) {
                        AppExecutors.instance.conversationDBEngine.getConversationByconvID(convIdForm.getConversationID(), new ConversationInfoCallback() {
                            @Override
                            public void onDataReceivedSuccess(ConversationInfo conversationInfo) {
                                conversations.add(conversationInfo);
                                // The adapter can still be null if this runs before setupViews, in
                                // which case the loaded rows are not shown.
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
     * the latest message, which is parsed into a Message; a conversation without one keeps them null.
     */
    @Override
    public void onNewConversation(List<io.openim.android.sdk.models.ConversationInfo> conversationList) {

        // Each conversation produces a red-dot row with its unread count, an ID row tied to userId
        // with the latest send time, a conversation row and, when present, a ChatMsg row for its
        // latest message.
        for (io.openim.android.sdk.models.ConversationInfo conversation : conversationList){
            ConversationInfo newConversation = new ConversationInfo();
            // Gson returns null for a null or empty string, which the null checks on latestMsg
            // below rely on.
            Message latestMsg = new Gson().fromJson(conversation.getLatestMsg(), Message.class);

            newConversation.setConversationID(conversation.getConversationID());
            newConversation.setSendID(latestMsg == null ? null : latestMsg.getSendID());
            newConversation.setConversationType(conversation.getConversationType());
            newConversation.setGroupID(conversation.getGroupID());
            newConversation.setShowName(conversation.getShowName());
            newConversation.setFaceURL(conversation.getFaceURL());
            newConversation.setRecvMsgOpt(conversation.getRecvMsgOpt());
            newConversation.setUnreadCount(conversation.getUnreadCount());
            newConversation.setGroupAtType(conversation.getGroupAtType());
            newConversation.setLatestMsgSendTime(conversation.getLatestMsgSendTime());
            newConversation.setLatestMsg(conversation.getLatestMsg());
            newConversation.setRecvID(latestMsg == null ? null : latestMsg.getRecvID());

            // The latest message, when there is one, is also stored as a ChatMsg row.
            if (latestMsg != null) saveMessage(latestMsg);
            RedDotInfo unreadNums = new RedDotInfo();
            unreadNums.setConversationID(conversation.getConversationID());
            unreadNums.setUnreadNum(conversation.getUnreadCount());

            AppExecutors.instance.redDotDBEngine.insertRedDotInfo(unreadNums);

            ConversationIDForm convIDForm = new ConversationIDForm();
            // Stored with whatever userId holds at this moment, so the row is found only by
            // queries for that same user ID.
            convIDForm.setUserID(userId);
            convIDForm.setConversationID(newConversation.getConversationID());
            convIDForm.setLatestMsgSendTime(newConversation.getLatestMsgSendTime());

            AppExecutors.instance.conversationIDFormDBEngine.insertConvIDForm(convIDForm);

            AppExecutors.instance.conversationDBEngine.insertConversations(newConversation);

            // One broadcast is sent per conversation, so two conversations in one callback make
            // the receiver reload the whole list twice.
            if (broadcastHelper != null) {
                broadcastHelper.sendBroadcast(new Intent("conversation_changed"));
            } else {
                // No row shows yet, so no receiver listens: the first load builds the list.
                AppExecutors.instance.conversationIDFormDBEngine.getConvIDFormByUserID(userId, new ConversationLoadCallback(this, userId));
            }
        }
    }

    @Override
    public void onConversationChanged(List<io.openim.android.sdk.models.ConversationInfo> list) {
        // Mirrors onNewConversation step for step, so a change to the fields stored in one must be
        // copied to the other to keep both SDK paths writing the same data.
        for (io.openim.android.sdk.models.ConversationInfo conversation : list){
            ConversationInfo newConversation = new ConversationInfo();
            Message latestMsg = new Gson().fromJson(conversation.getLatestMsg(), Message.class);

            newConversation.setConversationID(conversation.getConversationID());
            newConversation.setSendID(latestMsg == null ? null : latestMsg.getSendID());
            newConversation.setConversationType(conversation.getConversationType());
            newConversation.setGroupID(conversation.getGroupID());
            newConversation.setShowName(conversation.getShowName());
            newConversation.setFaceURL(conversation.getFaceURL());
            newConversation.setRecvMsgOpt(conversation.getRecvMsgOpt());
            newConversation.setUnreadCount(conversation.getUnreadCount());
            newConversation.setGroupAtType(conversation.getGroupAtType());
            newConversation.setLatestMsgSendTime(conversation.getLatestMsgSendTime());
            newConversation.setLatestMsg(conversation.getLatestMsg());
            newConversation.setRecvID(latestMsg == null ? null : latestMsg.getRecvID());

            if (latestMsg != null) saveMessage(latestMsg);
            RedDotInfo unreadNums = new RedDotInfo();
            unreadNums.setConversationID(conversation.getConversationID());
            unreadNums.setUnreadNum(conversation.getUnreadCount());

            AppExecutors.instance.redDotDBEngine.insertRedDotInfo(unreadNums);

            ConversationIDForm convIDForm = new ConversationIDForm();
            convIDForm.setUserID(userId);
            convIDForm.setConversationID(newConversation.getConversationID());
            convIDForm.setLatestMsgSendTime(newConversation.getLatestMsgSendTime());

            AppExecutors.instance.conversationIDFormDBEngine.insertConvIDForm(convIDForm);

            AppExecutors.instance.conversationDBEngine.insertConversations(newConversation);

            if (broadcastHelper != null) {
                broadcastHelper.sendBroadcast(new Intent("conversation_changed"));
            } else {
                // No row shows yet, so no receiver listens: the first load builds the list.
                AppExecutors.instance.conversationIDFormDBEngine.getConvIDFormByUserID(userId, new ConversationLoadCallback(this, userId));
            }
        }
    }

    /**
     * Builds a ChatMsg from the fields every message has, with empty strings and zeros in the
     * media positions. It then fills only the fields read from the element that matches the
     * content type: 101 reads the text element, 102 the picture, 103 the sound and 104 the video.
     */
    public final void saveMessage(Message latestMsg) {
        ChatMsg newChatMsg = new ChatMsg(latestMsg.getClientMsgID(),0,latestMsg.getCreateTime(),
                latestMsg.getSendTime(),latestMsg.getSessionType(),latestMsg.getSendID(),latestMsg.getRecvID(),latestMsg.getMsgFrom(),latestMsg.getContentType(),latestMsg.getPlatformID(),
                latestMsg.getSenderNickname(),latestMsg.getSenderFaceUrl(),"",latestMsg.getSeq(),latestMsg.isRead(),latestMsg.getStatus(),"","","","",
                "","",0L,"","","",0,"");
        if(latestMsg.getContentType() == 101){
            TextElem textElem = latestMsg.getTextElem();
            // A missing element leaves the content at its constructed value rather than failing.
            if(textElem != null){
                newChatMsg.setContent(textElem.getContent());
            }

        }else if(latestMsg.getContentType() == 102){
            PictureElem pictureElem = latestMsg.getPictureElem();
            if(pictureElem != null){


                // The picture UUID is the create time written as a decimal string; a create time
                // of 12345 gives "12345".
                newChatMsg.setPictureUUID(Long.toString(latestMsg.getCreateTime()));
                newChatMsg.setPicturePath(pictureElem.getSourcePath());
                // Without a snapshot, the picture URL keeps its constructed value.
                if(pictureElem.getSnapshotPicture() != null){
                    newChatMsg.setPictureUrl(pictureElem.getSnapshotPicture().getUrl());
                }
            }

        }else if(latestMsg.getContentType() == 103){
            SoundElem soundElem = latestMsg.getSoundElem();
            if(soundElem != null){


                newChatMsg.setSoundPath(soundElem.getSoundPath());
                newChatMsg.setSoundUrl(soundElem.getSourceUrl());
                newChatMsg.setSoundUUID(soundElem.getUuid());
                newChatMsg.setDuration(soundElem.getDuration());

            }

        }else if(latestMsg.getContentType() == 104){
            VideoElem videoElem = latestMsg.getVideoElem();
            if(videoElem != null){

                newChatMsg.setVideoPath(videoElem.getVideoPath());
                newChatMsg.setVideoUrl(videoElem.getVideoUrl());
                newChatMsg.setVideoUUID(videoElem.getVideoUUID());
            }
        }
        // The insert runs for every content type, including those that match no branch, which keep
        // only the common fields.
        AppExecutors.instance.chatMsgDBEngine.insertChatMsgs(newChatMsg);

    }

    @Override
    public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {

    }
}
