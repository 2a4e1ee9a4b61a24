/*
 * Implements the auto-login store on a Room database. The constructor builds an insert-or-replace
 * adapter and a reusable delete statement that later calls share. Each write runs inside a
 * transaction, after asserting that no suspending transaction is open. The read maps only the
 * first table row into an AutoLoginInfo and returns null when the table is empty.
 */
package com.landetec.letter.model.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.landetec.letter.model.bean.AutoLoginInfo;

import java.util.Collections;
import java.util.List;

public final class AutoLoginDao_Impl implements AutoLoginDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AutoLoginInfo> __insertionAdapterOfAutoLoginInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllAutoLoginInfo;

  public AutoLoginDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAutoLoginInfo = new EntityInsertionAdapter<AutoLoginInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with an existing key or unique constraint
        // overwrite it instead of raising an error.
        return "INSERT OR REPLACE INTO `AutoLoginInfo` (`account`,`password`,`status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AutoLoginInfo value) {
        // Placeholders are 1-based and follow the column order in the query, so account is 1,
        // password 2 and status 3; null strings are bound as SQL NULL because bindString rejects
        // null.
        if (value.getAccount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        stmt.bindLong(3, value.getStatus());
      }
    };
    this.__preparedStmtOfDeleteAllAutoLoginInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AutoLoginInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertAutoLoginInfo(AutoLoginInfo... autoLoginInfos) {
    // One transaction wraps the whole varargs array, so either all records are written or none
    // are; an empty array commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAutoLoginInfo.insert(autoLoginInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAutoLoginInfo() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so later calls can reuse the compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAutoLoginInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAutoLoginInfo.release(_stmt);
    }
  }

  @Override
  public AutoLoginInfo getAutoLoginInfo() {
    final String _sql = "SELECT * FROM AutoLoginInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor uncopied, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, and the lookup throws if any expected column is absent.
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final AutoLoginInfo _result;
      // Only the first row is mapped, so any further rows are ignored and an empty table yields
      // null.
      if (_cursor.moveToFirst()) {
        _result = new AutoLoginInfo();
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        _result.setAccount(_tmpAccount);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.setPassword(_tmpPassword);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because these columns are plain strings and an int, which need no type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
