/*
 * Runs ConversationIDFormDao calls off the main thread. Each public method starts a new AsyncTask
 * over the DAO taken from the ConversationIDFormDatabase singleton. Inserts return nothing. The
 * lookup by user id passes its list to a wrapper listener on the task, which forwards it to the
 * caller's callback from onPostExecute. Tasks started with execute() share AsyncTask's default
 * serial executor, so an insert queued before a lookup finishes before the lookup runs.
 */
package com.landetec.letter.model.db;

import android.content.Context;
import android.os.AsyncTask;

import app.util.ConversationIDFormCallback;

import com.landetec.letter.model.bean.ConversationIDForm;
import com.landetec.letter.model.dao.ConversationIDFormDao;

import java.util.List;

/**
 * Wraps ConversationIDFormDao so that each database call runs in its own AsyncTask off the main
 * thread. Results reach callbacks on the main thread.
 */
public class ConversationIDFormDBEngine {

    public ConversationIDFormDao conversationIDFormDao;

    public ConversationIDFormDBEngine(Context context) {
        ConversationIDFormDatabase conversationIDFormDatabase = ConversationIDFormDatabase.getInstance(context);
        conversationIDFormDao = conversationIDFormDatabase.getConversationIDFormDao();
    }

    public void insertConvIDForm(ConversationIDForm... conversationIDForms){
        // A new task per call, because an AsyncTask can be executed only once.
        new InsertAsyncTask(conversationIDFormDao).execute(conversationIDForms);
    }

    /**
     * The listener is set after execute(), as in ChatMsgDBEngine. A null callback is ignored.
     */
    public void getConvIDFormByUserID(String userID, ConversationIDFormCallback conversationIDFormCallback){
        GetConvIDFormByUserIDAsyncTask getConvIDFormByUserIDAsyncTask = new GetConvIDFormByUserIDAsyncTask(conversationIDFormDao);
        // The result is posted back to the main thread. When this method runs there, the listener
        // set next is attached before onPostExecute reads it.
        getConvIDFormByUserIDAsyncTask.execute(userID);
        getConvIDFormByUserIDAsyncTask.setOnDataReceivedSuccess(new ConversationIDFormCallback() {
            @Override
            public void onDataReceivedSuccess(List<ConversationIDForm> list) {
                if(conversationIDFormCallback != null){
                    conversationIDFormCallback.onDataReceivedSuccess(list);
                }
            }

            @Override
            public void onDataReceivedFailed() {
                if(conversationIDFormCallback != null){
                    conversationIDFormCallback.onDataReceivedFailed();
                }
            }
        });
    }

    public static class InsertAsyncTask extends AsyncTask<ConversationIDForm, Void, Void> {

        public ConversationIDFormDao dao;

        public InsertAsyncTask(ConversationIDFormDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(ConversationIDForm... conversationIDForms) {
            dao.insertConvIDForm(conversationIDForms);
            return null;
        }
    }

    /**
     * A null list triggers onDataReceivedFailed. An empty list still counts as success.
     */
    public static class GetConvIDFormByUserIDAsyncTask extends AsyncTask<String, Void, List<ConversationIDForm>> {

        public ConversationIDFormDao dao;
        /**
         * Null until setOnDataReceivedSuccess is called; the listener it takes carries both the
         * success and the failure method.
         */
        public ConversationIDFormCallback response = null;

        public GetConvIDFormByUserIDAsyncTask(ConversationIDFormDao dao) {
            this.dao = dao;
        }

        @Override
        public List<ConversationIDForm> doInBackground(String... s) {
            // Reads only the first argument; getConvIDFormByUserID passes the single user id.
            return dao.getConvIDFormByUserID(s[0]);
        }

        @Override
        public void onPostExecute(List<ConversationIDForm> conversationIDForms) {
            super.onPostExecute(conversationIDForms);

            // Runs on the main thread and needs response to be set before the task finishes.
            if(conversationIDForms != null){
                response.onDataReceivedSuccess(conversationIDForms);
            }else{
                response.onDataReceivedFailed();
            }
        }

        public void setOnDataReceivedSuccess(ConversationIDFormCallback listener) {
            this.response = listener;
        }
    }
}
