/*
 * Lazily builds one Room database for user records and returns the same instance to every caller
 * of getInstance.
 */
package com.landetec.letter.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landetec.letter.model.bean.UserInfo;
import com.landetec.letter.model.dao.UserInfoDao;

/**
 * Room database that holds the local UserInfo table in the file "userinfo_db".
 */
@Database(entities = {UserInfo.class}, version = 1, exportSchema = false)
public abstract class UserInfoDatabase extends RoomDatabase {

    public static UserInfoDatabase INSTANCE;

    public abstract UserInfoDao getUserInfoDao();

    // synchronized prevents concurrent first calls from building two instances. The application
    // context avoids holding an activity. A version change without a migration drops and recreates
    // the table, losing its rows.
    public static synchronized UserInfoDatabase getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    UserInfoDatabase.class,"userinfo_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
