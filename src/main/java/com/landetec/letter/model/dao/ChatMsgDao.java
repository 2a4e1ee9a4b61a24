/*
 * Declares chat message storage: listing all messages or those matching a sender and receiver ID,
 * plus bulk insert, update and delete.
 */
package com.landetec.letter.model.dao;

import com.landetec.letter.model.bean.ChatMsg;

import java.util.List;

public interface ChatMsgDao {
    List<ChatMsg> getAllChatMsgs();

    List<ChatMsg> getChatMsgsBySendID(String sendID,String recveID);

    void insertChatMsgs(ChatMsg... chatMsgs);

    void updateChatMsgs(ChatMsg... chatMsgs);

    void deleteChatMsgs(ChatMsg... chatMsgs);

    void deleteAllChatMsgs();
}
