/*
 * Receives a stored UserToken and copies its uid and token into the fragment, where later requests
 * read them; a failed lookup leaves both fields as they were.
 */
package app.chat.conversation;

import com.landetec.letter.model.bean.UserToken;

public class FriendTokenCallback implements app.util.UserTokenCallback {
    public final FriendProfileFragment target;

    public FriendTokenCallback(FriendProfileFragment target) {
        this.target = target;
    }

    @Override
    public void onDataReceivedSuccess(UserToken data) {
        target.userId = data.getUid();
        target.sxToken = data.getSxToken();
    }

    @Override
    public void onDataReceivedFailed() {

    }
}
