/*
 * Stand-in for the IM SDK (io.openim.android.sdk.*), which no package registry here serves. It is
 * written from the app's own calls and offers only the types and members the app uses.
 *
 * What it does: it talks JSON over HTTP to the IM part of the backend stand-in
 * (stubs/server/backend/ImService.java) at InitConfig.apiUrl. login checks the user's IM token
 * (the one the backend's REST login issued); profiles, the blacklist and messages are kept by that
 * server, media files are uploaded to it. While a user is logged in, a daemon thread polls the
 * server every 500 ms and hands each message received from another user to the message listener
 * and each new or changed conversation (with its newest message as JSON) to the conversation
 * listener. Every callback runs later, on the main thread.
 */
package io.openim.android.sdk;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnPutFileListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.InitConfig;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PutArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the SDK: one per process.
 */
public class OpenIMClient {
    static final int LOGGED_OUT = 1;
    static final int LOGGING_IN = 2;
    static final int LOGGED_IN = 3;

    private static final OpenIMClient instance = new OpenIMClient();
    private static final long POLL_INTERVAL_MS = 500;

    public final UserInfoManager userInfoManager = new UserInfoManager();
    public final MessageManager messageManager = new MessageManager();
    public final FriendshipManager friendshipManager = new FriendshipManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final GroupManager groupManager = new GroupManager();

    private volatile InitConfig config;
    private volatile OnConnListener connListener;
    private volatile int loginStatus = LOGGED_OUT;
    private volatile String userID;
    private volatile String token;
    /** Raised by every login, logout and initSDK; a poll thread stops once it no longer matches. */
    private int session;
    /** The last event the server delivered to userID's sessions; the next poll acknowledges it. */
    private long lastEventID;

    public static OpenIMClient getInstance() {
        return instance;
    }

    /**
     * Keeps the server address and the connection listener. Any session left from before ends, so
     * the SDK starts logged out.
     */
    public boolean initSDK(Application application, InitConfig config, OnConnListener listener) {
        synchronized (this) {
            session++;
            loginStatus = LOGGED_OUT;
            userID = null;
            token = null;
        }
        this.config = config;
        this.connListener = listener;
        return config != null && config.apiUrl != null;
    }

    /**
     * Logs userID in with the IM token the backend issued. On success the status becomes 3 and the
     * poll thread starts; logging in again (same or other user) replaces the running session.
     */
    public void login(final OnBase<String> cb, final String userID, final String token) {
        final int mySession;
        synchronized (this) {
            mySession = ++session;
            loginStatus = LOGGING_IN;
        }
        ImHttp.async(cb, new ImHttp.Task<String>() {
            @Override
            public String run() throws ImException {
                JsonObject body = new JsonObject();
                body.addProperty("userID", userID);
                body.addProperty("token", token);
                try {
                    ImHttp.post(null, "/auth/login", body);
                } catch (ImException e) {
                    synchronized (OpenIMClient.this) {
                        if (mySession == session) {
                            loginStatus = LOGGED_OUT;
                        }
                    }
                    notifyConnectFailed(e);
                    throw e;
                }
                synchronized (OpenIMClient.this) {
                    if (mySession != session) {
                        throw new ImException(ImException.NOT_READY, "login cancelled by a later login or logout");
                    }
                    if (!userID.equals(OpenIMClient.this.userID)) {
                        lastEventID = 0;
                    }
                    OpenIMClient.this.userID = userID;
                    OpenIMClient.this.token = token;
                    loginStatus = LOGGED_IN;
                }
                startPolling(mySession, token);
                final OnConnListener listener = connListener;
                if (listener != null) {
                    ImHttp.onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectSuccess();
                        }
                    });
                }
                return "";
            }
        });
    }

    /** Ends the session: polling stops and the status becomes 1. The token stays valid on the server. */
    public void logout(OnBase<String> cb) {
        synchronized (this) {
            session++;
            loginStatus = LOGGED_OUT;
            token = null;
        }
        ImHttp.async(cb, new ImHttp.Task<String>() {
            @Override
            public String run() {
                return "";
            }
        });
    }

    /** 1 logged out, 2 logging in, 3 logged in. */
    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Uploads args.filepath to the server. The answer is the file's address as JSON text,
     * {"url":"http://..."}, the form the app keeps in faceURL.
     */
    public void uploadFile(OnBase<String> cb, OnPutFileListener putListener, final PutArgs args) {
        ImHttp.async(cb, new ImHttp.Task<String>() {
            @Override
            public String run() throws ImException {
                String url = ImHttp.upload(requireToken(), args == null ? null : args.filepath);
                JsonObject face = new JsonObject();
                face.addProperty("url", url);
                return face.toString();
            }
        });
    }

    String apiUrl() {
        InitConfig current = config;
        return current == null ? null : current.apiUrl;
    }

    String currentUserID() {
        return userID;
    }

    /** The token of the running session; calls made while logged out fail. */
    String requireToken() throws ImException {
        String current = token;
        if (current == null || loginStatus != LOGGED_IN) {
            throw new ImException(ImException.NOT_READY, "not logged in");
        }
        return current;
    }

    private void notifyConnectFailed(final ImException e) {
        final OnConnListener listener = connListener;
        if (listener != null) {
            ImHttp.onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectFailed(e.code, e.getMessage());
                }
            });
        }
    }

    private synchronized boolean isCurrent(int mySession) {
        return mySession == session && loginStatus == LOGGED_IN;
    }

    private void startPolling(final int mySession, final String sessionToken) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(mySession, sessionToken);
            }
        }, "im-sdk-poll");
        poller.setDaemon(true);
        poller.start();
    }

    /**
     * Asks the server for the events queued for this user, acknowledging the ones already handed
     * over (the server then drops them), until the session ends.
     */
    private void poll(int mySession, String sessionToken) {
        while (isCurrent(mySession)) {
            try {
                JsonObject body = new JsonObject();
                long ack;
                synchronized (this) {
                    ack = lastEventID;
                }
                body.addProperty("ack", ack);
                JsonArray events = ImHttp.post(sessionToken, "/msg/poll", body).getAsJsonArray();
                for (JsonElement element : events) {
                    JsonObject event = element.getAsJsonObject();
                    synchronized (this) {
                        if (mySession != session) {
                            return;
                        }
                        lastEventID = Math.max(lastEventID, event.get("id").getAsLong());
                    }
                    dispatch(event);
                }
            } catch (ImException e) {
                if (e.code == ImException.TOKEN) {
                    kickedOffline(mySession);
                    return;
                }
                // The server is unreachable for now: try again after the pause.
            } catch (RuntimeException e) {
                // An unreadable reply: try again after the pause.
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void kickedOffline(int mySession) {
        synchronized (this) {
            if (mySession != session) {
                return;
            }
            session++;
            loginStatus = LOGGED_OUT;
            token = null;
        }
        final OnConnListener listener = connListener;
        if (listener != null) {
            ImHttp.onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onKickedOffline();
                }
            });
        }
    }

    private void dispatch(JsonObject event) {
        String type = event.get("type").getAsString();
        if ("newMessage".equals(type)) {
            final Message message = ImHttp.GSON.fromJson(event.get("message"), Message.class);
            final OnAdvanceMsgListener listener = messageManager.listener;
            if (listener != null) {
                ImHttp.onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecvNewMessage(message);
                    }
                });
            }
        } else if ("newConversation".equals(type) || "conversationChanged".equals(type)) {
            final boolean isNew = "newConversation".equals(type);
            final ConversationInfo conversation = ImHttp.GSON.fromJson(event.get("conversation"), ConversationInfo.class);
            final OnConversationListener listener = conversationManager.listener;
            if (listener != null) {
                ImHttp.onMain(new Runnable() {
                    @Override
                    public void run() {
                        List<ConversationInfo> list = new ArrayList<>();
                        list.add(conversation);
                        if (isNew) {
                            listener.onNewConversation(list);
                        } else {
                            listener.onConversationChanged(list);
                        }
                    }
                });
            }
        }
    }
}
