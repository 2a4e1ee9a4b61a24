package com.landetec.letter.model.dao;

import com.landetec.letter.model.bean.ConversationInfo;

import java.util.List;

/**
 * DAO for conversations. The varargs methods accept any number of items, including none. Lookup by
 * conversation id returns a single item, not a list.
 */
public interface ConversationDao {
    void insertConversation(ConversationInfo... conversationInfos);

    void deleteConversation(ConversationInfo... conversationInfos);

    void updateConversation(ConversationInfo... conversationInfos);

    void deleteAllConversation();

    ConversationInfo getConversationInfosByConvID(String conversationID);

    List<ConversationInfo> getAllConversationsBySendID(String sendID);

    List<ConversationInfo> getAllConversationsByRecvID(String recvID);
}
