/*
 * Gives non-blocking access to the local user table. Inserts and the lookup by user id each run in
 * a new AsyncTask over the UserInfoDao from the UserInfoDatabase singleton. The lookup's list goes
 * to a wrapper listener on the task, which forwards it to the caller's DataReceiveCallback from
 * onPostExecute. All tasks use AsyncTask's default serial executor, so they run in the order they
 * were started.
 */
package com.landetec.letter.model.db;

import android.content.Context;
import android.os.AsyncTask;

import app.util.DataReceiveCallback;

import com.landetec.letter.model.bean.UserInfo;
import com.landetec.letter.model.dao.UserInfoDao;

import java.util.List;

/**
 * Wraps UserInfoDao so that each database call runs in its own AsyncTask off the main thread.
 * Results reach callbacks on the main thread.
 */
public class UserInfoDBEngine {

    public UserInfoDao userInfoDao;

    public UserInfoDBEngine(Context context) {
        UserInfoDatabase userInfoDatabase = UserInfoDatabase.getInstance(context);
        userInfoDao = userInfoDatabase.getUserInfoDao();
    }

    public void insertUserInfos(UserInfo... userInfos){
        // A new task per call, because an AsyncTask can be executed only once.
        new InsertAsyncTask(userInfoDao).execute(userInfos);
    }

    /**
     * The listener is set after execute(), as in ChatMsgDBEngine. A null callback is ignored.
     */
    public void getUserInfoByID(String userID, DataReceiveCallback dataReceiveCallback){
        GetUserInfoByIDAsyncTask getUserInfoByIDAsyncTask = new GetUserInfoByIDAsyncTask(userInfoDao);
        // onPostExecute is posted to the main thread. When this method runs there, the listener
        // attached next is in place before the result is read.
        getUserInfoByIDAsyncTask.execute(userID);
        getUserInfoByIDAsyncTask.setOnDataReceivedSuccess(new DataReceiveCallback() {
            @Override
            public void onDataReceivedSuccess(List<UserInfo> list) {
                if(dataReceiveCallback != null){
                    dataReceiveCallback.onDataReceivedSuccess(list);
                }
            }

            @Override
            public void onDataReceivedFailed() {
                if(dataReceiveCallback != null){
                    dataReceiveCallback.onDataReceivedFailed();
                }
            }
        });
    }

    public static class InsertAsyncTask extends AsyncTask<UserInfo, Void, Void> {

        public UserInfoDao dao;

        public InsertAsyncTask(UserInfoDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(UserInfo... userInfos) {
            dao.insertUserInfos(userInfos);
            return null;
        }
    }

    /**
     * A null list triggers onDataReceivedFailed. An empty list still counts as success.
     */
    public static class GetUserInfoByIDAsyncTask extends AsyncTask<String, Void, List<UserInfo>> {

        public UserInfoDao dao;
        /**
         * Null until setOnDataReceivedSuccess is called, and it must be set before the task
         * finishes.
         */
        public DataReceiveCallback response = null;

        public GetUserInfoByIDAsyncTask(UserInfoDao dao) {
            this.dao = dao;
        }

        @Override
        public List<UserInfo> doInBackground(String... s) {
            // Only s[0] is read; getUserInfoByID passes exactly one id.
            return dao.getUserInfoByID(s[0]);
        }

        @Override
        public void onPostExecute(List<UserInfo> userInfos) {
            super.onPostExecute(userInfos);

            if(userInfos != null){
                response.onDataReceivedSuccess(userInfos);
            }else{
                response.onDataReceivedFailed();
            }
        }

        public void setOnDataReceivedSuccess(DataReceiveCallback listener) {
            this.response = listener;
        }
    }
}
