/*
 * Concrete Room database for AutoLoginInfo that builds the SQLite open helper, checks the on-disk
 * schema, tracks table changes and hands out one lazily created DAO. createOpenHelper wraps a
 * RoomOpenHelper delegate at schema version 3. Its hooks create, drop and validate the single
 * table and forward lifecycle events to any registered callbacks. clearAllTables and
 * getAutoLoginDao both work through this object's open helper.
 */
package com.landetec.letter.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.landetec.letter.model.dao.AutoLoginDao;
import com.landetec.letter.model.dao.AutoLoginDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AutoLoginDatabase_Impl extends AutoLoginDatabase {
  public volatile AutoLoginDao _autoLoginDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the schema version. When the stored version differs and no migration exists,
    // the builder's destructive fallback leads to dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // account is the primary key, so each account has at most one row; password may be null,
        // but status may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AutoLoginInfo` (`account` TEXT NOT NULL, `password` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc1f0d455e3f6e3113a42327ab2a2cb5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AutoLoginInfo`");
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
        // The open database is stored and the invalidation tracker is set up before user callbacks
        // run, so those callbacks see a usable database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Builds the schema expected from the entity: each column's name, type, not-null flag and
        // primary-key position (account is 1, the others 0). It then compares that schema with
        // what TableInfo.read finds on disk, and any difference fails the open with both
        // descriptions in the message.
        final HashMap<String, TableInfo.Column> _columnsAutoLoginInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsAutoLoginInfo.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoLoginInfo.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoLoginInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutoLoginInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutoLoginInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutoLoginInfo = new TableInfo("AutoLoginInfo", _columnsAutoLoginInfo, _foreignKeysAutoLoginInfo, _indicesAutoLoginInfo);
        final TableInfo _existingAutoLoginInfo = TableInfo.read(_db, "AutoLoginInfo");
        if (! _infoAutoLoginInfo.equals(_existingAutoLoginInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AutoLoginInfo(com.landetec.letter.model.bean.AutoLoginInfo).\n"
                  + " Expected:\n" + _infoAutoLoginInfo + "\n"
                  + " Found:\n" + _existingAutoLoginInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc1f0d455e3f6e3113a42327ab2a2cb5", "807887988cb53533afbbd18e0328057f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables or views, the tracker watches only AutoLoginInfo for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AutoLoginInfo");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since it blocks on a write and a vacuum.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AutoLoginInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint is run to reclaim the freed space. VACUUM
      // follows only when no outer transaction is open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AutoLoginDao getAutoLoginDao() {
    // This is double-checked locking. The volatile field lets the fast path skip the lock, and the
    // second null check inside the lock stops two threads from each creating a DAO.
    if (_autoLoginDao != null) {
      return _autoLoginDao;
    } else {
      synchronized(this) {
        if(_autoLoginDao == null) {
          _autoLoginDao = new AutoLoginDao_Impl(this);
        }
        return _autoLoginDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the type converters the DAO needs so Room can check that they were supplied to the
    // builder.
    _typeConvertersMap.put(AutoLoginDao.class, AutoLoginDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
