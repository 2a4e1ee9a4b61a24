/*
 * Asks the IM SDK to mark one conversation's messages as read, and on success clears the stored
 * new-message flag and records zero unread messages for that conversation.
 */
package app.chat.conversation;

import android.content.Context;
import android.content.SharedPreferences;

import app.im.letter.manager.AppExecutors;
import app.util.AppPrefs;

import com.landetec.letter.IMApplication;
import com.landetec.letter.model.bean.RedDotInfo;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

public class MarkReadTask implements Runnable {
    public final String conversationId;

    public MarkReadTask(ConversationFragment fragment, String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        // The conversation ID is passed as the last argument after the callback, and nothing in
        // this task runs until the SDK reports a result.
        OpenIMClient.getInstance().messageManager.markMessageAsReadByConID(new OnBase<String>() {
            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(String data) {
                // Lazily opens the private "im" preferences file through the application context
                // the first time any code here needs it.
                if (AppPrefs.prefs == null) {
                    AppPrefs.prefs = IMApplication.appContext.getSharedPreferences("im", Context.MODE_PRIVATE);
                }
                // Because value is Boolean.FALSE, only the Boolean branch runs, writing false
                // under "is_new_message". commit writes it synchronously before returning.
                Boolean value = Boolean.FALSE;
                SharedPreferences.Editor editor;
                if ((Object) value instanceof String) {
                    editor = AppPrefs.prefs.edit().putString("is_new_message", (String) (Object) value);
                    editor.commit();
                } else if (value instanceof Boolean) {
                    editor = AppPrefs.prefs.edit().putBoolean("is_new_message", false);
                    editor.commit();
                } else if ((Object) value instanceof Integer) {
                    editor = AppPrefs.prefs.edit().putInt("is_new_message", (Integer) (Object) value);
                    editor.commit();
                }
                // Storing zero for this conversation ID makes its red-dot row show no unread
                // messages.
                RedDotInfo redDotInfo = new RedDotInfo();
                redDotInfo.setConversationID(conversationId);
                redDotInfo.setUnreadNum(0);
                AppExecutors.instance.redDotDBEngine.insertRedDotInfo(redDotInfo);


            }
        },conversationId);
    }
}
