package com.landetec.letter.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.landetec.letter.model.bean.RedDotInfo;

/**
 * DAO for unread counts per conversation. A row with the same conversationID is replaced on insert.
 */
@Dao
public interface RedDotDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRedDotInfo(RedDotInfo... redDotInfos);
}
