/*
 * Lazily builds one Room database for conversation id forms and gives that same instance to every
 * caller of getInstance.
 */
package com.landetec.letter.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.landetec.letter.model.bean.ConversationIDForm;
import com.landetec.letter.model.dao.ConversationIDFormDao;

/**
 * Room database that holds the ConversationIDForm table in the file "conversationidform_db".
 */
@Database(entities = {ConversationIDForm.class}, version = 1, exportSchema = false)
public abstract class ConversationIDFormDatabase extends RoomDatabase {

    public static ConversationIDFormDatabase INSTANCE;

    public abstract ConversationIDFormDao getConversationIDFormDao();

    // synchronized keeps concurrent first calls from building two instances. The application
    // context avoids holding an activity. Without a migration, a version change drops and
    // recreates the table, losing its rows.
    public static synchronized ConversationIDFormDatabase getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    ConversationIDFormDatabase.class,"conversationidform_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
