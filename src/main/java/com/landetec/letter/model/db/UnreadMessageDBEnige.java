package com.landetec.letter.model.db;

import android.content.Context;

/**
 * Engine for unread messages. The application creates it at start-up but calls nothing on it, so
 * it holds no database.
 */
public class UnreadMessageDBEnige {

    public UnreadMessageDBEnige(Context context) {
    }
}
