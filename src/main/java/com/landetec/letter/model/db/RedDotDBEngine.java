/*
 * Stores red-dot records without blocking the caller. insertRedDotInfo hands its arguments to a
 * new AsyncTask, which writes them through the RedDotDao from the RedDotDatabase singleton. No
 * result or callback comes back.
 */
package com.landetec.letter.model.db;

import android.content.Context;
import android.os.AsyncTask;

import com.landetec.letter.model.bean.RedDotInfo;
import com.landetec.letter.model.dao.RedDotDao;

/**
 * Wraps RedDotDao so that each database call runs in its own AsyncTask off the main thread.
 */
public class RedDotDBEngine {

    public RedDotDao redDotDao;

    public RedDotDBEngine(Context context) {
        RedDotDatabase redDotDatabase = RedDotDatabase.getInstance(context);
        redDotDao = redDotDatabase.getRedDotDao();
    }

    public void insertRedDotInfo(RedDotInfo... redDotInfos){
        // A fresh task on each call, since an AsyncTask executes only once; execute() queues it on
        // the default serial executor.
        new InsertAsyncTask(redDotDao).execute(redDotInfos);
    }

    public static class InsertAsyncTask extends AsyncTask<RedDotInfo, Void, Void> {

        public RedDotDao dao;

        public InsertAsyncTask(RedDotDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(RedDotInfo... redDotInfos) {
            dao.insertRedDotInfo(redDotInfos);
            return null;
        }
    }
}
