/*
 * Stand-in for the IM server the app's IM SDK talks to: the IM part of the backend stand-in,
 * served on port 50002 by BackendServer. It is what the SDK stand-in (stubs/lib/io/openim/...)
 * calls: JSON over HTTP, every request a POST, every reply HTTP 200 with
 * {"errCode": 0 or an error code, "errMsg": "...", "data": ...}. Data lives in memory: profiles,
 * IM tokens (issued by the REST login through setToken), blacklists, messages, each user's
 * conversations with their unread counts, and each user's queue of events (new messages, new or
 * changed conversations) that the user's client collects by polling /msg/poll.
 *
 * Endpoints (all but /auth/login need the header "token: <IM token>"):
 *   /auth/login              {userID, token}                  -> ""
 *   /user/get_self_user_info {}                               -> UserInfo
 *   /user/get_users_info     {userIDs: [...]}                 -> [UserInfo] (the ones that exist)
 *   /user/set_self_info      {nickname, faceURL, gender, appMangerLevel, phoneNumber, birth, email, ex}
 *                                                             -> UserInfo (null strings keep the old value)
 *   /object/upload?name=N    raw file bytes                   -> {url}
 *   /msg/send                {recvID, message}                -> the stored message
 *   /msg/mark_read           {conversationID}                 -> ""
 *   /msg/poll                {ack: last event id handled}     -> [{id, type, message | conversation}]
 *   /friend/add_black        {userID}                         -> ""
 *   /friend/remove_black     {userID}                         -> ""
 *   /friend/get_black_list   {}                               -> [UserInfo]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImService implements HttpHandler {
    static final int TOKEN_INVALID = 1001;
    static final int ARGS_INVALID = 1002;
    static final int NOT_FOUND = 1004;
    static final int BLOCKED = 1302;
    static final int UNKNOWN_PATH = 1404;
    static final int SERVER_ERROR = 1500;

    private final BackendServer server;

    /** userID -> profile (userID, nickname, faceURL, gender, appMangerLevel, phoneNumber, birth, email, ex). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** IM token -> userID; every token issued stays valid until the user is removed. */
    private final Map<String, String> tokens = new HashMap<>();
    /** userID -> the users that user blocked. */
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    /** userID -> conversationID -> that user's side of the conversation. */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** conversationID -> its messages, oldest first. */
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    /** userID -> events not yet acknowledged by the user's client. */
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private long lastEventID;

    /** One user's side of a single chat. */
    static final class Conversation {
        final String conversationID;
        final String peerID;
        int unreadCount;

        Conversation(String conversationID, String peerID) {
            this.conversationID = conversationID;
            this.peerID = peerID;
        }
    }

    /** A refused request: its code and text go back as errCode and errMsg. */
    static final class ImError extends Exception {
        final int code;

        ImError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public ImService(BackendServer server) {
        this.server = server;
    }

    /** Creates (or resets the name and face of) the IM profile of a registered user. */
    public synchronized void addUser(String userID, String nickname, String faceURL) {
        JsonObject user = users.get(userID);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userID", userID);
            user.addProperty("gender", 0);
            user.addProperty("appMangerLevel", 0);
            user.addProperty("phoneNumber", "");
            user.addProperty("birth", 0L);
            user.addProperty("email", "");
            user.addProperty("ex", "");
            user.addProperty("createTime", System.currentTimeMillis());
            users.put(userID, user);
        }
        user.addProperty("nickname", nickname == null ? userID : nickname);
        user.addProperty("faceURL", faceURL == null ? "" : faceURL);
    }

    /** Accepts token as userID's IM token from now on (the REST login issued it). */
    public synchronized void setToken(String userID, String token) {
        tokens.put(token, userID);
    }

    /** Removes the user's profile, tokens, blacklist, conversations and pending events. */
    public synchronized void removeUser(String userID) {
        users.remove(userID);
        tokens.values().removeIf(userID::equals);
        blacklists.remove(userID);
        for (Set<String> blocked : blacklists.values()) {
            blocked.remove(userID);
        }
        conversations.remove(userID);
        events.remove(userID);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                throw new ImError(UNKNOWN_PATH, "only POST is served: " + exchange.getRequestMethod() + " " + path);
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonElement data;
            if ("/object/upload".equals(path)) {
                data = upload(token, exchange.getRequestURI().getRawQuery(), body);
            } else {
                JsonObject json = parse(body);
                synchronized (this) {
                    data = call(path, token, json);
                }
            }
            reply.addProperty("errCode", 0);
            reply.addProperty("errMsg", "");
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ImError e) {
            reply.addProperty("errCode", e.code);
            reply.addProperty("errMsg", e.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            reply.addProperty("errCode", SERVER_ERROR);
            reply.addProperty("errMsg", String.valueOf(e));
            reply.add("data", JsonNull.INSTANCE);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonElement call(String path, String token, JsonObject body) throws ImError {
        if ("/auth/login".equals(path)) {
            return login(body);
        }
        String userID = userOf(token);
        switch (path) {
            case "/user/get_self_user_info":
                return users.get(userID).deepCopy();
            case "/user/get_users_info":
                return usersInfo(body);
            case "/user/set_self_info":
                return setSelfInfo(userID, body);
            case "/msg/send":
                return send(userID, body);
            case "/msg/mark_read":
                return markRead(userID, body);
            case "/msg/poll":
                return poll(userID, body);
            case "/friend/add_black":
                blacklistOf(userID).add(existingUser(body));
                return emptyString();
            case "/friend/remove_black":
                blacklistOf(userID).remove(string(body, "userID"));
                return emptyString();
            case "/friend/get_black_list":
                JsonArray list = new JsonArray();
                for (String blocked : blacklistOf(userID)) {
                    if (users.containsKey(blocked)) {
                        list.add(users.get(blocked).deepCopy());
                    }
                }
                return list;
            default:
                throw new ImError(UNKNOWN_PATH, "no such IM endpoint: " + path);
        }
    }

    private JsonElement login(JsonObject body) throws ImError {
        String userID = string(body, "userID");
        String token = string(body, "token");
        if (userID == null || token == null) {
            throw new ImError(ARGS_INVALID, "userID and token are required");
        }
        if (!users.containsKey(userID)) {
            throw new ImError(NOT_FOUND, "user not registered: " + userID);
        }
        if (!userID.equals(tokens.get(token))) {
            throw new ImError(TOKEN_INVALID, "token invalid for " + userID);
        }
        return emptyString();
    }

    /** The user a request's token belongs to. */
    private String userOf(String token) throws ImError {
        String userID = token == null ? null : tokens.get(token);
        if (userID == null || !users.containsKey(userID)) {
            throw new ImError(TOKEN_INVALID, "token missing or invalid");
        }
        return userID;
    }

    private JsonElement usersInfo(JsonObject body) {
        JsonArray list = new JsonArray();
        if (body.has("userIDs") && body.get("userIDs").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("userIDs")) {
                JsonObject user = id.isJsonNull() ? null : users.get(id.getAsString());
                if (user != null) {
                    list.add(user.deepCopy());
                }
            }
        }
        return list;
    }

    private JsonElement setSelfInfo(String userID, JsonObject body) {
        JsonObject user = users.get(userID);
        for (String key : new String[]{"nickname", "faceURL", "phoneNumber", "email", "ex"}) {
            String value = string(body, key);
            if (value != null) {
                user.addProperty(key, value);
            }
        }
        for (String key : new String[]{"gender", "appMangerLevel", "birth"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                user.add(key, body.get(key));
            }
        }
        return user.deepCopy();
    }

    private JsonElement upload(String token, String rawQuery, byte[] bytes) throws ImError {
        synchronized (this) {
            userOf(token);
        }
        String name = null;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("name=")) {
                    name = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                }
            }
        }
        if (name == null || name.isEmpty()) {
            throw new ImError(ARGS_INVALID, "the query parameter name is required");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", server.saveFile(name, bytes));
        return data;
    }

    /**
     * Stores a single-chat message from sender to recvID, queues it for the receiver, and updates
     * both users' conversation (the receiver's unread count goes up by one).
     */
    private JsonElement send(String senderID, JsonObject body) throws ImError {
        String recvID = string(body, "recvID");
        if (recvID == null || !body.has("message") || !body.get("message").isJsonObject()) {
            throw new ImError(ARGS_INVALID, "recvID and message are required");
        }
        if (!users.containsKey(recvID)) {
            throw new ImError(NOT_FOUND, "user not found: " + recvID);
        }
        if (blacklistOf(recvID).contains(senderID)) {
            throw new ImError(BLOCKED, "the receiver has blocked you");
        }
        JsonObject message = body.getAsJsonObject("message").deepCopy();
        if (string(message, "clientMsgID") == null) {
            message.addProperty("clientMsgID", Long.toHexString(System.nanoTime()));
        }
        long now = System.currentTimeMillis();
        if (!message.has("createTime")) {
            message.addProperty("createTime", now);
        }
        if (!message.has("msgFrom")) {
            message.addProperty("msgFrom", 100);
        }
        String conversationID = conversationID(senderID, recvID);
        List<JsonObject> history = messages.computeIfAbsent(conversationID, k -> new ArrayList<>());
        JsonObject sender = users.get(senderID);
        message.addProperty("sendID", senderID);
        message.addProperty("recvID", recvID);
        message.addProperty("sessionType", 1);
        message.addProperty("sendTime", now);
        message.addProperty("seq", history.size() + 1);
        message.addProperty("isRead", false);
        message.addProperty("status", 2);
        message.addProperty("senderNickname", string(sender, "nickname"));
        message.addProperty("senderFaceUrl", string(sender, "faceURL"));
        history.add(message);

        touchConversation(senderID, recvID, conversationID, false);
        if (!recvID.equals(senderID)) {
            JsonObject event = new JsonObject();
            event.addProperty("type", "newMessage");
            event.add("message", message.deepCopy());
            queue(recvID, event);
            touchConversation(recvID, senderID, conversationID, true);
        }
        return message.deepCopy();
    }

    /** Creates or updates userID's side of the conversation and queues the matching event. */
    private void touchConversation(String userID, String peerID, String conversationID, boolean unread) {
        Map<String, Conversation> own = conversations.computeIfAbsent(userID, k -> new LinkedHashMap<>());
        Conversation conversation = own.get(conversationID);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new Conversation(conversationID, peerID);
            own.put(conversationID, conversation);
        }
        if (unread) {
            conversation.unreadCount++;
        }
        queueConversation(userID, conversation, isNew);
    }

    private JsonElement markRead(String userID, JsonObject body) throws ImError {
        String conversationID = string(body, "conversationID");
        if (conversationID == null) {
            throw new ImError(ARGS_INVALID, "conversationID is required");
        }
        Map<String, Conversation> own = conversations.get(userID);
        Conversation conversation = own == null ? null : own.get(conversationID);
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            for (JsonObject message : messages.getOrDefault(conversationID, new ArrayList<>())) {
                if (userID.equals(string(message, "recvID"))) {
                    message.addProperty("isRead", true);
                }
            }
            queueConversation(userID, conversation, false);
        }
        return emptyString();
    }

    /** Drops the events the client acknowledged and answers the rest, oldest first. */
    private JsonElement poll(String userID, JsonObject body) {
        long ack = body.has("ack") && !body.get("ack").isJsonNull() ? body.get("ack").getAsLong() : 0L;
        List<JsonObject> queued = events.computeIfAbsent(userID, k -> new ArrayList<>());
        Iterator<JsonObject> it = queued.iterator();
        while (it.hasNext()) {
            if (it.next().get("id").getAsLong() <= ack) {
                it.remove();
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject event : queued) {
            list.add(event.deepCopy());
        }
        return list;
    }

    private void queueConversation(String userID, Conversation conversation, boolean isNew) {
        JsonObject event = new JsonObject();
        event.addProperty("type", isNew ? "newConversation" : "conversationChanged");
        event.add("conversation", conversationInfo(conversation));
        queue(userID, event);
    }

    private void queue(String userID, JsonObject event) {
        event.addProperty("id", ++lastEventID);
        events.computeIfAbsent(userID, k -> new ArrayList<>()).add(event);
    }

    /** The conversation as the SDK's ConversationInfo, with the peer's name and face and the newest message. */
    private JsonObject conversationInfo(Conversation conversation) {
        JsonObject peer = users.get(conversation.peerID);
        List<JsonObject> history = messages.get(conversation.conversationID);
        JsonObject latest = history.get(history.size() - 1);
        JsonObject info = new JsonObject();
        info.addProperty("conversationID", conversation.conversationID);
        info.addProperty("conversationType", 1);
        info.addProperty("groupID", "");
        info.addProperty("showName", peer == null ? conversation.peerID : string(peer, "nickname"));
        info.addProperty("faceURL", peer == null ? "" : string(peer, "faceURL"));
        info.addProperty("recvMsgOpt", 0);
        info.addProperty("unreadCount", conversation.unreadCount);
        info.addProperty("groupAtType", 0);
        info.addProperty("latestMsg", latest.toString());
        info.addProperty("latestMsgSendTime", latest.get("sendTime").getAsLong());
        return info;
    }

    /** The same ID for both users of a pair: "si_" and the two user IDs in sorted order. */
    static String conversationID(String a, String b) {
        return a.compareTo(b) <= 0 ? "si_" + a + "_" + b : "si_" + b + "_" + a;
    }

    private String existingUser(JsonObject body) throws ImError {
        String userID = string(body, "userID");
        if (userID == null || !users.containsKey(userID)) {
            throw new ImError(NOT_FOUND, "user not found: " + userID);
        }
        return userID;
    }

    private Set<String> blacklistOf(String userID) {
        return blacklists.computeIfAbsent(userID, k -> new LinkedHashSet<>());
    }

    private static JsonElement emptyString() {
        return new JsonPrimitive("");
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject parse(byte[] body) throws ImError {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ImError(ARGS_INVALID, "the body is no JSON object");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
