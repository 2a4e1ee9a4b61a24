/*
 * Lazily builds one Room database for user tokens and hands that instance to every caller of
 * getInstance.
 */
package com.landetec.letter.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landetec.letter.model.bean.UserToken;
import com.landetec.letter.model.dao.UserTokenDao;

/**
 * Room database that holds the UserToken table in the file "usertoken_db".
 */
@Database(entities = {UserToken.class}, version = 1, exportSchema = false)
public abstract class UserTokenDatabase extends RoomDatabase {

    public static UserTokenDatabase INSTANCE;

    public abstract UserTokenDao getUserTokenDao();

    // synchronized keeps concurrent first calls from building two instances. The application
    // context avoids pinning an activity. Without a migration, a version change drops the table
    // and its rows.
    public static synchronized UserTokenDatabase getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    UserTokenDatabase.class,"usertoken_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
