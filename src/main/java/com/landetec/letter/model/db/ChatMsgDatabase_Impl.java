/*
 * Room database implementation backing the single ChatMsg table. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops and validates that table and forwards lifecycle
 * events to any registered callbacks. The resulting helper is built by the configured factory. The
 * DAO is created lazily and cached with double-checked locking. Invalidation is tracked for
 * ChatMsg only, and clearAllTables empties the table and then compacts the file.
 */
package com.landetec.letter.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.landetec.letter.model.dao.ChatMsgDao;
import com.landetec.letter.model.dao.ChatMsgDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ChatMsgDatabase for schema version 1, with one table, ChatMsg. The columns
 * are those ChatMsgDao_Impl writes and reads; clientMsgID is the primary key.
 */
public final class ChatMsgDatabase_Impl extends ChatMsgDatabase {
  /**
   * volatile so that a thread seeing a non-null value in getChatMsgDao's unlocked first check also
   * sees a fully built DAO.
   */
  public volatile ChatMsgDao _chatMsgDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version. The two strings after the delegate are the
    // identity hashes that RoomOpenHelper compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every INTEGER column and clientMsgID are NOT NULL, and every other TEXT column allows
        // null. Every name is back-quoted, which also lets the SQL keyword index serve as a column
        // name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMsg` (`clientMsgID` TEXT NOT NULL, `infoCode` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `sendTime` INTEGER NOT NULL, `sessionType` INTEGER NOT NULL, `sendID` TEXT, `recvID` TEXT, `msgFrom` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `platformID` INTEGER NOT NULL, `senderNickname` TEXT, `senderFaceUrl` TEXT, `content` TEXT, `seq` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `status` INTEGER NOT NULL, `pictureUUID` TEXT, `picturePath` TEXT, `pictureUrl` TEXT, `soundUUID` TEXT, `soundPath` TEXT, `soundUrl` TEXT, `duration` INTEGER NOT NULL, `videoPath` TEXT, `videoUUID` TEXT, `videoUrl` TEXT, `index` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`clientMsgID`))");
        // room_master_table holds the identity hash that is checked on each open to tell whether
        // the file's schema matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps the table at one row, overwritten
        // rather than duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18b1a48b89af336086ce248b18364e18')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped first, and then each registered callback is told about the
        // destructive migration; mCallbacks is null when none were added.
        _db.execSQL("DROP TABLE IF EXISTS `ChatMsg`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the invalidation tracker is set up and before the callbacks
        // run, so both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before any migration step; this schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Expected schema, with 28 columns, the capacity given to the map. In each Column the
        // boolean is not-null and the int is the primary-key position, which is 1 only for
        // clientMsgID.
        final HashMap<String, TableInfo.Column> _columnsChatMsg = new HashMap<String, TableInfo.Column>(28);
        _columnsChatMsg.put("clientMsgID", new TableInfo.Column("clientMsgID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("infoCode", new TableInfo.Column("infoCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("sendID", new TableInfo.Column("sendID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("recvID", new TableInfo.Column("recvID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("msgFrom", new TableInfo.Column("msgFrom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("platformID", new TableInfo.Column("platformID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("senderNickname", new TableInfo.Column("senderNickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("senderFaceUrl", new TableInfo.Column("senderFaceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("pictureUUID", new TableInfo.Column("pictureUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("picturePath", new TableInfo.Column("picturePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("soundUUID", new TableInfo.Column("soundUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("soundPath", new TableInfo.Column("soundPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("soundUrl", new TableInfo.Column("soundUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("videoUUID", new TableInfo.Column("videoUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMsg.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices, so an index present on the
        // existing table makes the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMsg = new TableInfo("ChatMsg", _columnsChatMsg, _foreignKeysChatMsg, _indicesChatMsg);
        // TableInfo.read describes the table as it actually exists in the file, and equality
        // compares name, columns, foreign keys and indices.
        final TableInfo _existingChatMsg = TableInfo.read(_db, "ChatMsg");
        if (! _infoChatMsg.equals(_existingChatMsg)) {
          // On a mismatch, the message names the table with its entity class and prints both
          // descriptions; RoomOpenHelper raises an error with this text and the open fails.
          return new RoomOpenHelper.ValidationResult(false, "ChatMsg(com.landetec.letter.model.bean.ChatMsg).\n"
                  + " Expected:\n" + _infoChatMsg + "\n"
                  + " Found:\n" + _existingChatMsg);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "18b1a48b89af336086ce248b18364e18", "37709eb923d4879ceaa85a0485003377");
    // The helper configuration carries the context, the database file name and the callback above,
    // and the concrete open helper comes from the configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ChatMsg is observed, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatMsg");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. endTransaction in finally commits only if
      // setTransactionSuccessful was reached, and rolls back otherwise.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChatMsg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint after the transaction moves the log into the main file so that
      // VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when this is called from within runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatMsgDao getChatMsgDao() {
    // Once the DAO is set, the unlocked read skips the lock. The second check inside the lock
    // stops two threads from each creating a DAO.
    if (_chatMsgDao != null) {
      return _chatMsgDao;
    } else {
      synchronized(this) {
        if(_chatMsgDao == null) {
          _chatMsgDao = new ChatMsgDao_Impl(this);
        }
        return _chatMsgDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the type converters that ChatMsgDao_Impl reports it needs, so Room can
    // check that they were supplied.
    _typeConvertersMap.put(ChatMsgDao.class, ChatMsgDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
