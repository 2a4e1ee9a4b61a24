/*
 * Keeps one Room database per process in INSTANCE, built on the first call under the class lock
 * from the application context. A schema version change with no migration drops the stored login
 * rows.
 */
package com.landetec.letter.model.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landetec.letter.model.dao.AutoLoginDao;

public abstract class AutoLoginDatabase extends RoomDatabase {

    public static AutoLoginDatabase INSTANCE;

    public abstract AutoLoginDao getAutoLoginDao();

    public static synchronized AutoLoginDatabase getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    AutoLoginDatabase.class,"autologin_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
 }
