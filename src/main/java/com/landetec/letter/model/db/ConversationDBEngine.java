/*
 * Gives callers non-blocking access to the conversation table. Each public method wraps one
 * ConversationDao call in a new AsyncTask and starts it with execute(). The DAO comes from the
 * ConversationDatabase singleton, so every engine instance works on the same Room database.
 * Inserts and the delete-all return nothing. The lookup by conversation id hands its row, or its
 * absence, to a wrapper listener attached to the task, which forwards it to the caller's callback.
 */
package com.landetec.letter.model.db;

import android.content.Context;
import android.os.AsyncTask;

import app.util.ConversationInfoCallback;

import com.landetec.letter.model.bean.ConversationInfo;
import com.landetec.letter.model.dao.ConversationDao;

/**
 * Wraps ConversationDao so that each database call runs in its own AsyncTask off the main thread.
 * Results reach callbacks on the main thread.
 */
public class ConversationDBEngine {

    /**
     * Each task receives this DAO through its constructor, since the nested task classes are
     * static and cannot reach the engine's field.
     */
    public ConversationDao conversationDao;

    public ConversationDBEngine(Context context) {
        ConversationDatabase conversationDatabase = ConversationDatabase.getInstance(context);
        conversationDao = conversationDatabase.getConversationDao();
    }

    public void insertConversations(ConversationInfo... conversationInfos){
        // An AsyncTask can be executed only once, so each call creates a new one. execute() queues
        // it on AsyncTask's default serial executor, so calls run one after another in the order
        // they were made.
        new InsertAsyncTask(conversationDao).execute(conversationInfos);
    }

    public void deleteAllConversation(){
        new DeleteAllAsyncTask(conversationDao).execute();
    }

    /**
     * The listener is set after execute(), as in ChatMsgDBEngine. A null callback is ignored.
     */
    public void getConversationByconvID(String conversationID, ConversationInfoCallback conversationInfoCallback){
        GetConversationByConvIDAsyncTask getConversationByConvIDAsyncTask = new GetConversationByConvIDAsyncTask(conversationDao);
        // onPostExecute is posted to the main thread. When this method itself runs on the main
        // thread, the listener set just below is therefore attached before the result is read.
        getConversationByConvIDAsyncTask.execute(conversationID);
        getConversationByConvIDAsyncTask.setOnDataReceivedSuccess(new ConversationInfoCallback() {
            @Override
            public void onDataReceivedSuccess(ConversationInfo conversationInfo) {
                if(conversationInfoCallback != null){
                    conversationInfoCallback.onDataReceivedSuccess(conversationInfo);
                }
            }

            @Override
            public void onDataReceivedFailed() {
                if(conversationInfoCallback != null){
                    conversationInfoCallback.onDataReceivedFailed();
                }
            }
        });
    }

    public static class InsertAsyncTask extends AsyncTask<ConversationInfo, Void, Void> {

        public ConversationDao dao;

        public InsertAsyncTask(ConversationDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(ConversationInfo... conversationInfos) {
            dao.insertConversation(conversationInfos);
            return null;
        }
    }

    public static class DeleteAllAsyncTask extends AsyncTask<Void, Void, Void> {

        public ConversationDao dao;

        public DeleteAllAsyncTask(ConversationDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Void... voids) {
            dao.deleteAllConversation();
            return null;
        }
    }

    /**
     * No row for the id (null) triggers onDataReceivedFailed.
     */
    public static class GetConversationByConvIDAsyncTask extends AsyncTask<String, Void, ConversationInfo> {

        public ConversationDao dao;
        /**
         * Stays null until setOnDataReceivedSuccess is called; the listener it receives carries
         * both the success and the failure method.
         */
        public ConversationInfoCallback response = null;

        public GetConversationByConvIDAsyncTask(ConversationDao dao) {
            this.dao = dao;
        }

        @Override
        public ConversationInfo doInBackground(String... s) {
            // Only the first argument is read; getConversationByconvID passes exactly one id.
            return dao.getConversationInfosByConvID(s[0]);
        }

        @Override
        public void onPostExecute(ConversationInfo conversationInfo) {
            super.onPostExecute(conversationInfo);

            // Runs on the main thread and needs response to be set already. A null row sends
            // control to the failure method instead.
            if(conversationInfo != null){
                response.onDataReceivedSuccess(conversationInfo);
            }else{
                response.onDataReceivedFailed();
            }
        }

        public void setOnDataReceivedSuccess(ConversationInfoCallback listener) {
            this.response = listener;
        }
    }
}
