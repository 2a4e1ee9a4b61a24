/*
 * Wraps the auto-login DAO so that inserts, a full delete and a single-record read run on
 * AsyncTask background threads instead of the caller's thread. The constructor takes the DAO from
 * the process-wide AutoLoginDatabase, and each public method builds a fresh task around that DAO
 * and executes it. Reads hand their result back through an AutoLoginCallback on the main thread. A
 * non-null record goes to onDataReceivedSuccess and a null one to onDataReceivedFailed.
 */
package com.landetec.letter.model.db;

import android.content.Context;
import android.os.AsyncTask;

import app.letter.core.util.AutoLoginCallback;

import com.landetec.letter.model.bean.AutoLoginInfo;
import com.landetec.letter.model.dao.AutoLoginDao;

public class AutoLoginDBEngine {


    public AutoLoginDao autoLoginDao;

    /**
     * Every engine shares the one AutoLoginDatabase instance, so all of them work through the same
     * DAO.
     */
    public AutoLoginDBEngine(Context context){
        AutoLoginDatabase autoLoginDatabase = AutoLoginDatabase.getInstance(context);
        autoLoginDao = autoLoginDatabase.getAutoLoginDao();
    }

    public void insertAutoLoginInfo(AutoLoginInfo... autoLoginInfo){
        // Returns as soon as the task is queued, and the caller gets no signal when the rows are
        // stored.
        new InsertAutoLoginInfo(autoLoginDao).execute(autoLoginInfo);
    }

    public void deleteAllAutoLoginInfo(){
        new DeleteAllAutoLoginInfo(autoLoginDao).execute();
    }

    public void getAutoLoginfo(AutoLoginCallback autoLoginCallback){
        GetAutoLoginInfo getAutoLoginInfo = new GetAutoLoginInfo(autoLoginDao);
        // The callback is attached after execute and still arrives in time. Execute must be called
        // on the main thread, and onPostExecute is posted back to that thread later, so the
        // listener is in place before the result is delivered.
        getAutoLoginInfo.execute();
        getAutoLoginInfo.setOnDataReceivedSuccess(new AutoLoginCallback() {
            @Override
            public void onDataReceivedSuccess(AutoLoginInfo autoLoginInfo) {
                if(autoLoginCallback != null){
                    autoLoginCallback.onDataReceivedSuccess(autoLoginInfo);
                }
            }

            @Override
            public void onDataReceivedFailed() {
                if(autoLoginCallback != null){
                    autoLoginCallback.onDataReceivedFailed();
                }
            }
        });
    }

    public static class InsertAutoLoginInfo extends AsyncTask<AutoLoginInfo, Void, Void> {

        public AutoLoginDao dao;

        public InsertAutoLoginInfo(AutoLoginDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(AutoLoginInfo... autoLoginInfo) {
            dao.insertAutoLoginInfo(autoLoginInfo);
            return null;
        }
    }

    public static class DeleteAllAutoLoginInfo extends AsyncTask<Void, Void, Void> {

        public AutoLoginDao dao;

        public DeleteAllAutoLoginInfo(AutoLoginDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(Void... voids) {
            dao.deleteAllAutoLoginInfo();
            return null;
        }
    }

    public static class GetAutoLoginInfo extends AsyncTask<Void, Void, AutoLoginInfo>{

        public AutoLoginDao dao;
        public AutoLoginCallback response = null;

        public GetAutoLoginInfo(AutoLoginDao dao) {
            this.dao =dao;
        }

        @Override
        public AutoLoginInfo doInBackground(Void... voids) {
            return dao.getAutoLoginInfo();
        }

        @Override
        public void onPostExecute(AutoLoginInfo autoLoginInfo) {
            super.onPostExecute(autoLoginInfo);

            if(autoLoginInfo != null){
                response.onDataReceivedSuccess(autoLoginInfo);
            }else{
                response.onDataReceivedFailed();
            }
        }

        public void setOnDataReceivedSuccess(AutoLoginCallback callback) {
            this.response = callback;
        }
    }
}
