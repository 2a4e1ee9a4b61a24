package io.openim.android.sdk;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

/**
 * The logged-in user's blacklist, kept by the IM server (OpenIMClient.friendshipManager). The
 * server refuses messages from users on the receiver's blacklist.
 */
public class FriendshipManager {
    volatile OnFriendshipListener listener;

    FriendshipManager() {
    }

    public void setOnFriendshipListener(OnFriendshipListener listener) {
        this.listener = listener;
    }

    public void addBlacklist(OnBase<String> cb, final String userID) {
        ImHttp.async(cb, new ImHttp.Task<String>() {
            @Override
            public String run() throws ImException {
                return changeBlacklist("/friend/add_black", userID);
            }
        });
    }

    public void removeBlacklist(OnBase<String> cb, final String userID) {
        ImHttp.async(cb, new ImHttp.Task<String>() {
            @Override
            public String run() throws ImException {
                return changeBlacklist("/friend/remove_black", userID);
            }
        });
    }

    /** The profiles of the users on the blacklist. */
    public void getBlacklist(OnBase<List<UserInfo>> cb) {
        ImHttp.async(cb, new ImHttp.Task<List<UserInfo>>() {
            @Override
            public List<UserInfo> run() throws ImException {
                return ImHttp.GSON.fromJson(ImHttp.post(OpenIMClient.getInstance().requireToken(), "/friend/get_black_list", null),
                        new TypeToken<List<UserInfo>>() {}.getType());
            }
        });
    }

    private static String changeBlacklist(String path, String userID) throws ImException {
        if (userID == null) {
            throw new ImException(ImException.ARGS, "no userID");
        }
        JsonObject body = new JsonObject();
        body.addProperty("userID", userID);
        ImHttp.post(OpenIMClient.getInstance().requireToken(), path, body);
        return "";
    }
}
