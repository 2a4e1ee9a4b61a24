package app.util;

import com.landetec.letter.model.bean.UserInfo;

import java.util.List;

/**
 * Result of UserInfoDBEngine.getUserInfoByID, delivered on the main thread.
 */
public interface DataReceiveCallback {
    void onDataReceivedSuccess(List<UserInfo> list);

    void onDataReceivedFailed();
}
