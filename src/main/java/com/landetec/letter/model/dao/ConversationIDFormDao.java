package com.landetec.letter.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.landetec.letter.model.bean.ConversationIDForm;

import java.util.List;

/**
 * DAO for the conversation ids of each user. A row with the same conversationID is replaced on
 * insert; a user's rows come newest message first.
 */
@Dao
public interface ConversationIDFormDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConvIDForm(ConversationIDForm... conversationIDForms);

    @Query("SELECT * FROM ConversationIDForm WHERE userID = :userID ORDER BY latestMsgSendTime DESC")
    List<ConversationIDForm> getConvIDFormByUserID(String userID);
}
