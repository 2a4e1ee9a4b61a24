package io.openim.android.sdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnUserListener;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

/**
 * Profiles kept by the IM server (OpenIMClient.userInfoManager).
 */
public class UserInfoManager {
    volatile OnUserListener listener;

    UserInfoManager() {
    }

    public void setOnUserListener(OnUserListener listener) {
        this.listener = listener;
    }

    /** The logged-in user's profile. */
    public void getSelfUserInfo(OnBase<UserInfo> cb) {
        ImHttp.async(cb, new ImHttp.Task<UserInfo>() {
            @Override
            public UserInfo run() throws ImException {
                return ImHttp.GSON.fromJson(ImHttp.post(OpenIMClient.getInstance().requireToken(), "/user/get_self_user_info", null), UserInfo.class);
            }
        });
    }

    /** The profiles of the given users that exist, in the order asked. */
    public void getUsersInfo(OnBase<List<UserInfo>> cb, final List<String> userIDs) {
        ImHttp.async(cb, new ImHttp.Task<List<UserInfo>>() {
            @Override
            public List<UserInfo> run() throws ImException {
                JsonObject body = new JsonObject();
                JsonArray ids = new JsonArray();
                if (userIDs != null) {
                    for (String id : userIDs) {
                        ids.add(id);
                    }
                }
                body.add("userIDs", ids);
                return ImHttp.GSON.fromJson(ImHttp.post(OpenIMClient.getInstance().requireToken(), "/user/get_users_info", body),
                        new TypeToken<List<UserInfo>>() {}.getType());
            }
        });
    }

    /**
     * Stores these profile values on the server, where every user reads them. A null string leaves
     * that field as it was.
     */
    public void setSelfInfo(OnBase<String> cb, final String nickname, final String faceURL, final int gender, final int appMangerLevel,
                            final String phoneNumber, final long birth, final String email, final String ex) {
        ImHttp.async(cb, new ImHttp.Task<String>() {
            @Override
            public String run() throws ImException {
                JsonObject body = new JsonObject();
                body.addProperty("nickname", nickname);
                body.addProperty("faceURL", faceURL);
                body.addProperty("gender", gender);
                body.addProperty("appMangerLevel", appMangerLevel);
                body.addProperty("phoneNumber", phoneNumber);
                body.addProperty("birth", birth);
                body.addProperty("email", email);
                body.addProperty("ex", ex);
                final UserInfo updated = ImHttp.GSON.fromJson(
                        ImHttp.post(OpenIMClient.getInstance().requireToken(), "/user/set_self_info", body), UserInfo.class);
                final OnUserListener current = listener;
                if (current != null) {
                    ImHttp.onMain(new Runnable() {
                        @Override
                        public void run() {
                            current.onSelfInfoUpdated(updated);
                        }
                    });
                }
                return "";
            }
        });
    }
}
