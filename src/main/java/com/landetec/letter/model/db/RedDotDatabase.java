/*
 * Lazily builds one Room database for red-dot records and returns that same instance to every
 * caller of getInstance.
 */
package com.landetec.letter.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landetec.letter.model.bean.RedDotInfo;
import com.landetec.letter.model.dao.RedDotDao;

/**
 * Room database that holds the RedDotInfo table in the file "reddot_db".
 */
@Database(entities = {RedDotInfo.class}, version = 1, exportSchema = false)
public abstract class RedDotDatabase extends RoomDatabase {

    public static RedDotDatabase INSTANCE;

    public abstract RedDotDao getRedDotDao();

    // synchronized prevents two builds on concurrent first calls. The application context avoids
    // keeping an activity alive. Destructive fallback wipes the table whenever the version changes
    // without a migration.
    public static synchronized RedDotDatabase getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    RedDotDatabase.class,"reddot_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
