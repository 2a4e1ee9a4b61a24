/*
 * Turns image paths handed back by PermissionHelper into chat messages: on success each path
 * becomes an OpenIM image message sent through ChatActivity.sendMessage, one per path in list
 * order, while a failure is ignored.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.ChatActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;

import java.util.List;

import app.letter.util.PermissionHelper;

public class ChatImageCallback implements PermissionHelper.PermissionCallback {

    public final ChatActivity activity;

    public ChatImageCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> data) {
        // An empty list sends nothing.
        for (String path : data) {
            Message forwardMessage = OpenIMClient.getInstance().messageManager.createImageMessageFromFullPath(path);
            ChatActivity.sendMessage(activity, forwardMessage);
        }
    }

    @Override
    public void onFailure(int requestCode, Throwable throwable) {

    }
}
