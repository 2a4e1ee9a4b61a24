/*
 * Sets up process-wide state once when the app starts. It fills the shared AppExecutors instance
 * with the context and one database engine per store, then starts the OpenIM SDK against
 * ApiClientHolder.HOST. After that it gives IMDataHolder empty listener lists and registers one
 * adapter per SDK manager, and each adapter is built around that holder. The order matters: the
 * executor's context is set before any engine is built, and the holder's lists are created before
 * the manager listeners are attached.
 */
package com.landetec.letter;

import android.app.Application;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.im.letter.manager.AppExecutors;
import app.im.letter.manager.BlacklistAdapter;
import app.im.letter.manager.ConversationListener;
import app.im.letter.manager.GroupListener;
import app.im.letter.manager.AdvancedMsgListener;
import app.im.letter.manager.IMDataHolder;
import app.im.letter.manager.UserListener;
import app.network.ApiClientHolder;

import com.landetec.letter.model.db.AutoLoginDBEngine;
import com.landetec.letter.model.db.ChatMsgDBEngine;
import com.landetec.letter.model.db.ConversationDBEngine;
import com.landetec.letter.model.db.ConversationIDFormDBEngine;
import com.landetec.letter.model.db.RedDotDBEngine;
import com.landetec.letter.model.db.UnreadMessageDBEnige;
import com.landetec.letter.model.db.UserInfoDBEngine;
import com.landetec.letter.model.db.UserTokenDBEngine;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.InitConfig;

import java.util.ArrayList;

public class IMApplication extends Application {
    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Gets the LocalBroadcastManager singleton once, at startup, tied to the application
        // context.
        LocalBroadcastManager.getInstance(this);

        // This cache directory path is passed to the SDK as the third InitConfig argument.
        String dir = getExternalCacheDir().getAbsolutePath();
        AppExecutors executors = AppExecutors.instance;
        // Must come before the engine constructions below, which read executors.context.
        executors.context = this;
        executors.userTokenDBEngine = new UserTokenDBEngine(this);
        executors.userInfoDBEngine = new UserInfoDBEngine(executors.context);
        executors.chatMsgDBEngine = new ChatMsgDBEngine(executors.context);
        executors.conversationDBEngine = new ConversationDBEngine(executors.context);
        executors.autoLoginDBEngine = new AutoLoginDBEngine(executors.context);
        new UnreadMessageDBEnige(executors.context);
        executors.redDotDBEngine = new RedDotDBEngine(executors.context);
        executors.conversationIDFormDBEngine = new ConversationIDFormDBEngine(executors.context);

        appContext = this;

        // The REST address uses port 50002 and the websocket address uses port 10001, both on the
        // same HOST.
        InitConfig config = new InitConfig("http://" + ApiClientHolder.HOST + ":50002", "ws://" + ApiClientHolder.HOST + ":10001",dir);
        OpenIMClient.getInstance().initSDK(this,config, IMDataHolder.getInstance().listener);
        IMDataHolder dataHolder = IMDataHolder.getInstance();
        // Each listener category gets a fresh empty list before the manager listeners below are
        // attached, which are built around this holder.
        dataHolder.connListeners = new ArrayList<>();
        dataHolder.userListeners = new ArrayList<>();
        dataHolder.msgListeners = new ArrayList<>();
        dataHolder.friendshipListeners = new ArrayList<>();
        dataHolder.conversationListeners = new ArrayList<>();
        dataHolder.groupListeners = new ArrayList<>();
        OpenIMClient.getInstance().userInfoManager.setOnUserListener(new UserListener(dataHolder));
        OpenIMClient.getInstance().messageManager.setAdvancedMsgListener(new AdvancedMsgListener(dataHolder));
        OpenIMClient.getInstance().friendshipManager.setOnFriendshipListener(new  BlacklistAdapter(dataHolder));
        OpenIMClient.getInstance().conversationManager.setOnConversationListener(new ConversationListener(dataHolder));
        OpenIMClient.getInstance().groupManager.setOnGroupListener(new GroupListener(dataHolder));
    }


}
