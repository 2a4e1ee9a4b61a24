package app.letter.core.util;

import com.landetec.letter.model.bean.AutoLoginInfo;

/**
 * Result of the AutoLoginInfo lookup of AutoLoginDBEngine, delivered on the main thread.
 */
public interface AutoLoginCallback {
    void onDataReceivedSuccess(AutoLoginInfo autoLoginInfo);

    void onDataReceivedFailed();
}
