/*
 * Runs chat-message writes and reads on AsyncTask background threads against the DAO of the shared
 * ChatMsgDatabase. Each public method wraps its arguments in a new task built around the one DAO
 * taken in the constructor, and writes report nothing back. getMsgsBySendID passes sendID and
 * receiverID as the task's two string parameters. It returns the resulting list through a
 * ChatMsgCallback on the main thread, and a null list is mapped to onDataReceivedFailed.
 */
package com.landetec.letter.model.db;

import android.content.Context;
import android.os.AsyncTask;

import app.letter.core.util.ChatMsgCallback;

import com.landetec.letter.model.bean.ChatMsg;
import com.landetec.letter.model.dao.ChatMsgDao;

import java.util.List;

public class ChatMsgDBEngine {


    public ChatMsgDao chatMsgDao;

    public ChatMsgDBEngine(Context context) {
        ChatMsgDatabase chatMsgDatabase = ChatMsgDatabase.getInstance(context);
        chatMsgDao = chatMsgDatabase.getChatMsgDao();
    }

    /**
     * Insert, update and delete each pass the whole varargs array to the DAO in one background
     * call, so a batch runs as a single task. An empty call still queues a task.
     */
    public void insertChatMsgs(ChatMsg...chatMsgs){
        new InsertAsyncTask(chatMsgDao).execute(chatMsgs);
    }

    public void updateChatMsgs(ChatMsg...chatMsgs){
        new UpdateAsyncTask(chatMsgDao).execute(chatMsgs);
    }

    public void deleteChatMsgs(ChatMsg...chatMsgs){
        new DeleteAsyncTask(chatMsgDao).execute(chatMsgs);
    }

    public void deleteChatMsgsByID(String SendID){
        new DeleteAllChatMsgsByID(chatMsgDao).execute(SendID);
    }

    public void deleteAllChatMsgs(){
        new DeleteAllAsyncTask(chatMsgDao).execute();
    }

    public void getMsgsBySendID(String sendID, String receiverID,ChatMsgCallback chatMsgCallback){
        GetMsgBySendIDAsyncTask getMsgBySendIDAsyncTask = new GetMsgBySendIDAsyncTask(chatMsgDao);
        // Argument order matters here, because doInBackground reads index 0 as the sender and
        // index 1 as the receiver.
        getMsgBySendIDAsyncTask.execute(sendID,receiverID);
        // Attaching the listener after execute is safe. Execute must run on the main thread and
        // onPostExecute is posted there later, so the listener is set before the list arrives.
        getMsgBySendIDAsyncTask.setOnDataReceivedSuccess(new ChatMsgCallback() {
            @Override
            public void onDataReceivedSuccess(List<ChatMsg> list) {
                // The caller may pass a null callback, in which case the result is dropped.
                if(chatMsgCallback != null){
                    chatMsgCallback.onDataReceivedSuccess(list);
                }
            }

            @Override
            public void onDataReceivedFailed() {
                if(chatMsgCallback != null){
                    chatMsgCallback.onDataReceivedFailed();
                }
            }
        });
    }

    public void queryAllChatMsgs(){
        new QuerryAllAsyncTask(chatMsgDao).execute();
    }

    public static class InsertAsyncTask extends AsyncTask<ChatMsg, Void, Void> {

        public ChatMsgDao dao;

        public InsertAsyncTask(ChatMsgDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(ChatMsg... chatMsgs) {
            dao.insertChatMsgs(chatMsgs);
            return null;
        }
    }

    public static class UpdateAsyncTask extends AsyncTask<ChatMsg, Void, Void> {

        public ChatMsgDao dao;

        public UpdateAsyncTask(ChatMsgDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(ChatMsg... chatMsgs) {
            dao.updateChatMsgs(chatMsgs);
            return null;
        }
    }

    public static class DeleteAsyncTask extends AsyncTask<ChatMsg, Void, Void> {

        public ChatMsgDao dao;

        public DeleteAsyncTask(ChatMsgDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(ChatMsg... chatMsgs) {
            dao.deleteChatMsgs(chatMsgs);
            return null;
        }
    }

    /**
     * Clears every row through the DAO, unlike DeleteAsyncTask, which removes only the messages it
     * is given.
     */
    public static class DeleteAllAsyncTask extends AsyncTask<Void, Void, Void>{
        public ChatMsgDao dao;

        public DeleteAllAsyncTask(ChatMsgDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Void... voids) {
            dao.deleteAllChatMsgs();
            return null;
        }
    }

    public static class DeleteAllChatMsgsByID extends AsyncTask<String, Void, Void>{
        public ChatMsgDao dao;

        public DeleteAllChatMsgsByID(ChatMsgDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(String... strings) {
            String ID = strings[0];
            return null;
        }
    }

    /**
     * Needs at least two strings; with fewer, doInBackground throws
     * ArrayIndexOutOfBoundsException.
     */
    public static class GetMsgBySendIDAsyncTask extends AsyncTask<String, Void, List<ChatMsg>>{

        public ChatMsgDao dao;
        public ChatMsgCallback response = null;

        public GetMsgBySendIDAsyncTask(ChatMsgDao dao) {
            this.dao = dao;
        }

        @Override
        public List<ChatMsg> doInBackground(String... s) {
            String sendID = s[0];
            String receiverID = s[1];
            return dao.getChatMsgsBySendID(sendID,receiverID);
        }

        @Override
        public void onPostExecute(List<ChatMsg> chatMsgs) {
            super.onPostExecute(chatMsgs);

            // Only a null list counts as failure; an empty list is still delivered through
            // onDataReceivedSuccess.
            if(chatMsgs != null){
                response.onDataReceivedSuccess(chatMsgs);
            }else{
                response.onDataReceivedFailed();
            }
        }

        public void setOnDataReceivedSuccess(ChatMsgCallback listener) {
            this.response = listener;
        }
    }

    public static class QuerryAllAsyncTask extends AsyncTask<Void, Void, Void>{
        public ChatMsgDao dao;

        public QuerryAllAsyncTask(ChatMsgDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<ChatMsg>chatMsgList = dao.getAllChatMsgs();
            for (ChatMsg chatMsg : chatMsgList) {
            }
            return null;
        }
    }


}
