package app.util;

import com.landetec.letter.model.bean.UserToken;

/**
 * Result of UserTokenDBEngine.getUserTokenByUserID, delivered on the main thread.
 */
public interface UserTokenCallback {
    void onDataReceivedSuccess(UserToken userToken);

    void onDataReceivedFailed();
}
