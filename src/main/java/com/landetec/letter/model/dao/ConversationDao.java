/*
 * Declares ConversationInfo table operations through Room annotations: a batch insert that
 * replaces on conflict, a batch delete and update by entity, a table-wide delete, one lookup by
 * conversationID, and list lookups by sendID or recvID.
 */
package com.landetec.letter.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.landetec.letter.model.bean.ConversationInfo;

import java.util.List;

@Dao
public interface ConversationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConversation(ConversationInfo... conversationInfos);

    @Delete
    void deleteConversation(ConversationInfo... conversationInfos);

    @Update
    void updateConversation(ConversationInfo... conversationInfos);

    @Query("DELETE FROM ConversationInfo")
    void deleteAllConversation();

    /**
     * Returns a single object, and Room gives null when no row has this conversationID.
     */
    @Query("SELECT * FROM ConversationInfo WHERE conversationID = :conversationID")
    ConversationInfo getConversationInfosByConvID(String conversationID);

    @Query("SELECT * FROM ConversationInfo WHERE sendID = :sendID")
    List<ConversationInfo> getAllConversationsBySendID(String sendID);

    @Query("SELECT * FROM ConversationInfo WHERE recvID = :recvID")
    List<ConversationInfo> getAllConversationsByRecvID(String recvID);
}
