/*
 * Receives the looked-up user token, stores its user ID on the fragment and starts the first
 * conversation load for that user.
 */
package app.chat.conversation;

import app.im.letter.manager.AppExecutors;
import app.util.UserTokenCallback;

import com.landetec.letter.model.bean.UserToken;

public class LoadUserTokenCallback implements UserTokenCallback {
    public final ConversationFragment fragment;

    public LoadUserTokenCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceivedSuccess(UserToken userToken) {
        // userId is set before the load starts, so the SDK callbacks and later onResume queries
        // use this user from now on.
        this.fragment.userId = userToken.getUid();
        String userId = this.fragment.userId;
        AppExecutors.instance.conversationIDFormDBEngine.getConvIDFormByUserID(userId, new ConversationLoadCallback(this.fragment, userId));
    }

    @Override
    public void onDataReceivedFailed() {

    }
}
