/*
 * Stores and looks up user tokens off the main thread. Each public method starts a new AsyncTask
 * over the UserTokenDao from the UserTokenDatabase singleton. The lookup returns a single token,
 * or none, to a wrapper listener on the task, which forwards it to the caller's UserTokenCallback
 * from onPostExecute. Tasks share AsyncTask's default serial executor, so an insert queued earlier
 * completes before a later lookup reads.
 */
package com.landetec.letter.model.db;

import android.content.Context;
import android.os.AsyncTask;

import app.util.UserTokenCallback;

import com.landetec.letter.model.bean.UserToken;
import com.landetec.letter.model.dao.UserTokenDao;

/**
 * Wraps UserTokenDao so that each database call runs in its own AsyncTask off the main thread.
 * Results reach callbacks on the main thread.
 */
public class UserTokenDBEngine {

    public UserTokenDao userTokenDao;

    public UserTokenDBEngine(Context context) {
        UserTokenDatabase userTokenDatabase = UserTokenDatabase.getInstance(context);
        userTokenDao = userTokenDatabase.getUserTokenDao();
    }

    public void insertUserToken(UserToken... userTokens){
        // A new task per call, because an AsyncTask can be executed only once.
        new InsertAsyncTask(userTokenDao).execute(userTokens);
    }

    /**
     * The listener is set after execute(), as in ChatMsgDBEngine. A null callback is ignored.
     */
    public void getUserTokenByUserID(String userIDKey, UserTokenCallback userTokenCallback){
        GetUserTokenAsyncTask getUserTokenAsyncTask = new GetUserTokenAsyncTask(userTokenDao);
        // The result is posted to the main thread. When this method runs there, the listener set
        // on the next line is attached before onPostExecute uses it.
        getUserTokenAsyncTask.execute(userIDKey);
        getUserTokenAsyncTask.setOnDataReceivedSuccess(new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess(UserToken userToken) {
                if(userTokenCallback != null){
                    userTokenCallback.onDataReceivedSuccess(userToken);
                }
            }

            @Override
            public void onDataReceivedFailed() {
                if(userTokenCallback != null){
                    userTokenCallback.onDataReceivedFailed();
                }
            }
        });
    }

    public static class InsertAsyncTask extends AsyncTask<UserToken, Void, Void> {

        public UserTokenDao dao;

        public InsertAsyncTask(UserTokenDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(UserToken... userTokens) {
            dao.insertUserToken(userTokens);
            return null;
        }
    }

    /**
     * No row for the key (null) triggers onDataReceivedFailed.
     */
    public static class GetUserTokenAsyncTask extends AsyncTask<String, Void, UserToken> {

        public UserTokenDao dao;
        public UserTokenCallback response = null;

        public GetUserTokenAsyncTask(UserTokenDao dao) {
            this.dao = dao;
        }

        @Override
        public UserToken doInBackground(String... s) {
            // Only the first argument is used; getUserTokenByUserID passes the one key.
            return dao.getUserTokenByUserID(s[0]);
        }

        @Override
        public void onPostExecute(UserToken userToken) {
            super.onPostExecute(userToken);

            // Runs on the main thread; response must already be set by the time this runs.
            if(userToken != null){
                response.onDataReceivedSuccess(userToken);
            }else{
                response.onDataReceivedFailed();
            }
        }

        public void setOnDataReceivedSuccess(UserTokenCallback listener) {
            this.response = listener;
        }
    }
}
