/*
 * Declares how saved auto-login records are read singly, inserted in bulk, and cleared all
 * together.
 */
package com.landetec.letter.model.dao;

import com.landetec.letter.model.bean.AutoLoginInfo;

public interface AutoLoginDao {
    AutoLoginInfo getAutoLoginInfo();

    void insertAutoLoginInfo(AutoLoginInfo... autoLoginInfos);

    void deleteAllAutoLoginInfo();

}
