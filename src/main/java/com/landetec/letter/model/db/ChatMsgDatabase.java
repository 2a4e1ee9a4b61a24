/*
 * Uses the same process-wide singleton pattern as the login store. One Room database for chat
 * messages is kept in INSTANCE and created under the class lock from the application context. Its
 * tables are dropped on any version change that has no migration.
 */
package com.landetec.letter.model.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landetec.letter.model.dao.ChatMsgDao;

public abstract class ChatMsgDatabase extends RoomDatabase {

    public static ChatMsgDatabase INSTANCE;

    public abstract ChatMsgDao getChatMsgDao();

    public static synchronized ChatMsgDatabase getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    ChatMsgDatabase.class,"chatmsg_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }


}
