/*
 * Receives the result of an OpenIM upload. On success the returned value is cast to a String,
 * treated as the avatar URL and passed to an AvatarUpdater run on the shared executor. On error
 * the SDK message is shown as a toast.
 */
package app.letter.handlers;

import android.widget.Toast;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

import io.openim.android.sdk.listener.OnBase;

import app.im.letter.manager.AppExecutors;

// 创建一个新的类来处理onSuccess回调
public class AvatarUploadCallback implements OnBase {
    public final UserMaterialSetActivity activity;


    public AvatarUploadCallback(UserMaterialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws if the SDK hands back anything other than a String.
        String avatarUrl = (String) data;
        AppExecutors.instance.executor.execute(new AvatarUpdater(this, avatarUrl));
    }

    @Override
    public void onError(int code, String message) {
        System.out.println(code + message + "\u4e0a\u4f20\u5931\u8d25");
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
