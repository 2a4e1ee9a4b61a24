/*
 * Lazily builds one Room database for conversations and returns that same instance to every caller
 * of getInstance.
 */
package com.landetec.letter.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landetec.letter.model.bean.ConversationInfo;
import com.landetec.letter.model.dao.ConversationDao;

/**
 * Room database that holds the ConversationInfo table in the file "conversation_db".
 */
@Database(entities = {ConversationInfo.class}, version = 1, exportSchema = false)
public abstract class ConversationDatabase extends RoomDatabase {

    public static ConversationDatabase INSTANCE;

    public abstract ConversationDao getConversationDao();

    // synchronized stops two threads from each building an instance. The application context keeps
    // the singleton from holding an activity. A schema version change with no migration drops and
    // recreates the table, so its rows are lost.
    public static synchronized ConversationDatabase getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    ConversationDatabase.class,"conversation_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
