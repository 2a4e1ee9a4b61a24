package com.landetec.letter.model.dao;

import android.database.Cursor;

import androidx.activity.ComponentActivity;

import b.s.j;
import b.s.o;
import b.s.q;
import b.s.s;
import b.u.a.f_2;

import com.landetec.letter.model.bean.AutoLoginInfo;

import java.util.Collections;
import java.util.List;

public final class AutoLoginDao_Impl implements AutoLoginDao {
  public final o __db;

  public final j<AutoLoginInfo> __insertionAdapterOfAutoLoginInfo;

  public final s __preparedStmtOfDeleteAllAutoLoginInfo;

  public AutoLoginDao_Impl(o __db) {
    this.__db = __db;
    this.__insertionAdapterOfAutoLoginInfo = new j<AutoLoginInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AutoLoginInfo` (`account`,`password`,`status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, AutoLoginInfo value) {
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
    this.__preparedStmtOfDeleteAllAutoLoginInfo = new s(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AutoLoginInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertAutoLoginInfo(AutoLoginInfo... autoLoginInfos) {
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
    final f_2 _stmt = __preparedStmtOfDeleteAllAutoLoginInfo.acquire();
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
    final q _statement = q.j(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = ComponentActivity.c_2.e0(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = ComponentActivity.c_2.E(_cursor, "account");
      final int _cursorIndexOfPassword = ComponentActivity.c_2.E(_cursor, "password");
      final int _cursorIndexOfStatus = ComponentActivity.c_2.E(_cursor, "status");
      final AutoLoginInfo _result;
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
      _cursor.close();
      _statement.l();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
