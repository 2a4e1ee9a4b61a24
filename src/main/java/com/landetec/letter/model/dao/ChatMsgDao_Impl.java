/*
 * Stores, changes, removes and reads chat message rows in the ChatMsg table on behalf of the
 * ChatMsgDao interface, with every statement running against the one RoomDatabase passed in. The
 * constructor prepares four statement holders up front: an insert-or-replace, a delete and an
 * update that each match on clientMsgID, and a delete of the whole table. Each write method opens
 * a transaction, runs its holder over the given messages and commits only if nothing threw. The
 * two read methods bind their arguments into a pooled query, look up all 28 columns by name and
 * copy every row into a new ChatMsg through its setters.
 */
package com.landetec.letter.model.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.landetec.letter.model.bean.ChatMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unchecked warnings are silenced for the whole class. Because the class is final, the statement
 * text and binding order below cannot be changed by a subclass.
 */
@SuppressWarnings("unchecked")
public final class ChatMsgDao_Impl implements ChatMsgDao {
  /**
   * Every adapter, the shared statement and both queries run against this database. The write
   * methods also use it to begin and end their transactions.
   */
  public final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE. If a message would break a uniqueness constraint of the table,
   * SQLite removes the clashing row and stores the new one instead of failing.
   */
  public final EntityInsertionAdapter<ChatMsg> __insertionAdapterOfChatMsg;

  /**
   * Deletes by clientMsgID only; no other field of the passed message is looked at.
   */
  public final EntityDeletionOrUpdateAdapter<ChatMsg> __deletionAdapterOfChatMsg;

  /**
   * Rewrites all 28 columns of the row whose clientMsgID equals the message's own clientMsgID. A
   * constraint conflict aborts the statement.
   */
  public final EntityDeletionOrUpdateAdapter<ChatMsg> __updateAdapterOfChatMsg;

  /**
   * Holds one compiled table-wide DELETE. deleteAllChatMsgs borrows it and gives it back, so
   * repeated calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllChatMsgs;

  /**
   * Each adapter's createQuery text and its bind method must agree: the n-th ? gets the n-th bind
   * call. Adding or reordering a column means changing the SQL, the bind order and both read
   * methods together.
   */
  public ChatMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMsg = new EntityInsertionAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // The 28 placeholders follow the column list in order, and bind fills them as slots 1 to
        // 28.
        return "INSERT OR REPLACE INTO `ChatMsg` (`clientMsgID`,`infoCode`,`createTime`,`sendTime`,`sessionType`,`sendID`,`recvID`,`msgFrom`,`contentType`,`platformID`,`senderNickname`,`senderFaceUrl`,`content`,`seq`,`isRead`,`status`,`pictureUUID`,`picturePath`,`pictureUrl`,`soundUUID`,`soundPath`,`soundUrl`,`duration`,`videoPath`,`videoUUID`,`videoUrl`,`index`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        // Each nullable String field binds SQL NULL explicitly when it is null, so no null ever
        // reaches bindString.
        if (value.getClientMsgID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientMsgID());
        }
        // int getters such as infoCode and sessionType bind through bindLong. An int widens to
        // long unchanged, so -1 is stored as -1.
        stmt.bindLong(2, value.getInfoCode());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getSendTime());
        stmt.bindLong(5, value.getSessionType());
        if (value.getSendID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSendID());
        }
        if (value.getRecvID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecvID());
        }
        stmt.bindLong(8, value.getMsgFrom());
        stmt.bindLong(9, value.getContentType());
        stmt.bindLong(10, value.getPlatformID());
        if (value.getSenderNickname() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSenderNickname());
        }
        if (value.getSenderFaceUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSenderFaceUrl());
        }
        if (value.getContent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContent());
        }
        stmt.bindLong(14, value.getSeq());
        // isRead is stored as an integer: true becomes 1 and false becomes 0. The read methods
        // turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getStatus());
        if (value.getPictureUUID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPictureUUID());
        }
        if (value.getPicturePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPicturePath());
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPictureUrl());
        }
        if (value.getSoundUUID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSoundUUID());
        }
        if (value.getSoundPath() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSoundPath());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSoundUrl());
        }
        stmt.bindLong(23, value.getDuration());
        if (value.getVideoPath() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideoPath());
        }
        if (value.getVideoUUID() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVideoUUID());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVideoUrl());
        }
        // Slot 27 is the index column. The backquotes in the SQL let this SQL keyword serve as a
        // column name.
        stmt.bindLong(27, value.getIndex());
        if (value.getData() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getData());
        }
      }
    };
    this.__deletionAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // A null clientMsgID binds NULL. Since NULL = NULL is never true in SQL, such a message
        // deletes no row.
        return "DELETE FROM `ChatMsg` WHERE `clientMsgID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        if (value.getClientMsgID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientMsgID());
        }
      }
    };
    this.__updateAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // There are 29 placeholders: 28 for the SET list and one more for the WHERE key.
        return "UPDATE OR ABORT `ChatMsg` SET `clientMsgID` = ?,`infoCode` = ?,`createTime` = ?,`sendTime` = ?,`sessionType` = ?,`sendID` = ?,`recvID` = ?,`msgFrom` = ?,`contentType` = ?,`platformID` = ?,`senderNickname` = ?,`senderFaceUrl` = ?,`content` = ?,`seq` = ?,`isRead` = ?,`status` = ?,`pictureUUID` = ?,`picturePath` = ?,`pictureUrl` = ?,`soundUUID` = ?,`soundPath` = ?,`soundUrl` = ?,`duration` = ?,`videoPath` = ?,`videoUUID` = ?,`videoUrl` = ?,`index` = ?,`data` = ? WHERE `clientMsgID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        if (value.getClientMsgID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientMsgID());
        }
        stmt.bindLong(2, value.getInfoCode());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getSendTime());
        stmt.bindLong(5, value.getSessionType());
        if (value.getSendID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSendID());
        }
        if (value.getRecvID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecvID());
        }
        stmt.bindLong(8, value.getMsgFrom());
        stmt.bindLong(9, value.getContentType());
        stmt.bindLong(10, value.getPlatformID());
        if (value.getSenderNickname() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSenderNickname());
        }
        if (value.getSenderFaceUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSenderFaceUrl());
        }
        if (value.getContent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContent());
        }
        stmt.bindLong(14, value.getSeq());
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getStatus());
        if (value.getPictureUUID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPictureUUID());
        }
        if (value.getPicturePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPicturePath());
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPictureUrl());
        }
        if (value.getSoundUUID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSoundUUID());
        }
        if (value.getSoundPath() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSoundPath());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSoundUrl());
        }
        stmt.bindLong(23, value.getDuration());
        if (value.getVideoPath() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideoPath());
        }
        if (value.getVideoUUID() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVideoUUID());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVideoUrl());
        }
        stmt.bindLong(27, value.getIndex());
        if (value.getData() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getData());
        }
        // The WHERE key is the same clientMsgID bound at slot 1, so an update can never move a row
        // to a new id. A message with id "a" rewrites only the row already holding "a"; if there
        // is no such row, nothing changes.
        if (value.getClientMsgID() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getClientMsgID());
        }
      }
    };
    this.__preparedStmtOfDeleteAllChatMsgs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no WHERE clause and takes no arguments, so the acquired statement
        // needs no binding.
        final String _query = "DELETE FROM ChatMsg";
        return _query;
      }
    };
  }

  /**
   * Inserts all given messages in one call. An empty array opens and commits a transaction that
   * writes nothing.
   */
  @Override
  public void insertChatMsgs(final ChatMsg... msgs) {
    // This is Room's guard against running this blocking call inside one of its suspending
    // transactions. It throws before the transaction below is begun.
    __db.assertNotSuspendingTransaction();
    // All messages of one call share this single transaction, so the adapter's per-row inserts
    // either all commit or none do.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMsg.insert(msgs);
      // If insert throws, this line is skipped and endTransaction rolls back the whole batch,
      // including messages earlier in the array.
      __db.setTransactionSuccessful();
    } finally {
      // This sits in finally so that a thrown exception never leaves the transaction open.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatMsgs(final ChatMsg... msgs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per message and sums the rows affected. The sum is
      // dropped here, so callers cannot tell whether any row matched.
      __deletionAdapterOfChatMsg.handleMultiple(msgs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChatMsgs(final ChatMsg... msgs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same per-message loop as delete. A message whose clientMsgID has no row updates
      // nothing and raises no error. A constraint conflict aborts the statement and, because the
      // commit is then skipped, undoes the earlier updates of the batch.
      __updateAdapterOfChatMsg.handleMultiple(msgs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every ChatMsg row in one statement under its own transaction. Unlike deleteChatMsgs,
   * it needs no message objects and ignores clientMsgID.
   */
  @Override
  public void deleteAllChatMsgs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before beginTransaction, and its matching release sits in the
    // finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChatMsgs.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Gives the statement back to the shared holder for the next deleteAllChatMsgs call, even
      // when executeUpdateDelete throws.
      __preparedStmtOfDeleteAllChatMsgs.release(_stmt);
    }
  }

  /**
   * Loads the whole table newest first: rows with createTime 300, 100 and 200 come back as 300,
   * 200, 100. Each call returns a new list of new ChatMsg objects.
   */
  @Override
  public List<ChatMsg> getAllChatMsgs() {
    final String _sql = "SELECT * FROM ChatMsg ORDER BY createTime DESC";
    // Borrows a pooled query object sized for 0 arguments. It must be handed back with release,
    // which happens in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal, so rows are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than position because SELECT * decides the order. A
      // column missing from the table throws here, before any row is read.
      final int _cursorIndexOfClientMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMsgID");
      final int _cursorIndexOfInfoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "infoCode");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
      final int _cursorIndexOfSendID = CursorUtil.getColumnIndexOrThrow(_cursor, "sendID");
      final int _cursorIndexOfRecvID = CursorUtil.getColumnIndexOrThrow(_cursor, "recvID");
      final int _cursorIndexOfMsgFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "msgFrom");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfPlatformID = CursorUtil.getColumnIndexOrThrow(_cursor, "platformID");
      final int _cursorIndexOfSenderNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickname");
      final int _cursorIndexOfSenderFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderFaceUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPictureUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUUID");
      final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "picturePath");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfSoundUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUUID");
      final int _cursorIndexOfSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "soundPath");
      final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPath");
      final int _cursorIndexOfVideoUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUUID");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and stops at once
      // on an empty result.
      while (_cursor.moveToNext()) {
        final ChatMsg _item;
        _item = new ChatMsg();
        final String _tmpClientMsgID;
        // Text columns check isNull first, so a SQL NULL becomes a null field rather than going
        // through getString.
        if (_cursor.isNull(_cursorIndexOfClientMsgID)) {
          _tmpClientMsgID = null;
        } else {
          _tmpClientMsgID = _cursor.getString(_cursorIndexOfClientMsgID);
        }
        _item.setClientMsgID(_tmpClientMsgID);
        final int _tmpInfoCode;
        _tmpInfoCode = _cursor.getInt(_cursorIndexOfInfoCode);
        _item.setInfoCode(_tmpInfoCode);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _item.setSendTime(_tmpSendTime);
        final int _tmpSessionType;
        _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
        _item.setSessionType(_tmpSessionType);
        final String _tmpSendID;
        if (_cursor.isNull(_cursorIndexOfSendID)) {
          _tmpSendID = null;
        } else {
          _tmpSendID = _cursor.getString(_cursorIndexOfSendID);
        }
        _item.setSendID(_tmpSendID);
        final String _tmpRecvID;
        if (_cursor.isNull(_cursorIndexOfRecvID)) {
          _tmpRecvID = null;
        } else {
          _tmpRecvID = _cursor.getString(_cursorIndexOfRecvID);
        }
        _item.setRecvID(_tmpRecvID);
        final int _tmpMsgFrom;
        _tmpMsgFrom = _cursor.getInt(_cursorIndexOfMsgFrom);
        _item.setMsgFrom(_tmpMsgFrom);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final int _tmpPlatformID;
        _tmpPlatformID = _cursor.getInt(_cursorIndexOfPlatformID);
        _item.setPlatformID(_tmpPlatformID);
        final String _tmpSenderNickname;
        if (_cursor.isNull(_cursorIndexOfSenderNickname)) {
          _tmpSenderNickname = null;
        } else {
          _tmpSenderNickname = _cursor.getString(_cursorIndexOfSenderNickname);
        }
        _item.setSenderNickname(_tmpSenderNickname);
        final String _tmpSenderFaceUrl;
        if (_cursor.isNull(_cursorIndexOfSenderFaceUrl)) {
          _tmpSenderFaceUrl = null;
        } else {
          _tmpSenderFaceUrl = _cursor.getString(_cursorIndexOfSenderFaceUrl);
        }
        _item.setSenderFaceUrl(_tmpSenderFaceUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Mirrors the write side: 0 reads as false, and any other value, 1 or 2 alike, reads as
        // true.
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpPictureUUID;
        if (_cursor.isNull(_cursorIndexOfPictureUUID)) {
          _tmpPictureUUID = null;
        } else {
          _tmpPictureUUID = _cursor.getString(_cursorIndexOfPictureUUID);
        }
        _item.setPictureUUID(_tmpPictureUUID);
        final String _tmpPicturePath;
        if (_cursor.isNull(_cursorIndexOfPicturePath)) {
          _tmpPicturePath = null;
        } else {
          _tmpPicturePath = _cursor.getString(_cursorIndexOfPicturePath);
        }
        _item.setPicturePath(_tmpPicturePath);
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        _item.setPictureUrl(_tmpPictureUrl);
        final String _tmpSoundUUID;
        if (_cursor.isNull(_cursorIndexOfSoundUUID)) {
          _tmpSoundUUID = null;
        } else {
          _tmpSoundUUID = _cursor.getString(_cursorIndexOfSoundUUID);
        }
        _item.setSoundUUID(_tmpSoundUUID);
        final String _tmpSoundPath;
        if (_cursor.isNull(_cursorIndexOfSoundPath)) {
          _tmpSoundPath = null;
        } else {
          _tmpSoundPath = _cursor.getString(_cursorIndexOfSoundPath);
        }
        _item.setSoundPath(_tmpSoundPath);
        final String _tmpSoundUrl;
        if (_cursor.isNull(_cursorIndexOfSoundUrl)) {
          _tmpSoundUrl = null;
        } else {
          _tmpSoundUrl = _cursor.getString(_cursorIndexOfSoundUrl);
        }
        _item.setSoundUrl(_tmpSoundUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpVideoPath;
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _tmpVideoPath = null;
        } else {
          _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        _item.setVideoPath(_tmpVideoPath);
        final String _tmpVideoUUID;
        if (_cursor.isNull(_cursorIndexOfVideoUUID)) {
          _tmpVideoUUID = null;
        } else {
          _tmpVideoUUID = _cursor.getString(_cursorIndexOfVideoUUID);
        }
        _item.setVideoUUID(_tmpVideoUUID);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideoUrl(_tmpVideoUrl);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool both happen in finally, so they run
      // even when a column lookup or a setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every message whose sendID and recvID both equal the arguments exactly. The query has
   * no ORDER BY, so row order is whatever SQLite yields.
   */
  @Override
  public List<ChatMsg> getChatMsgsBySendID(final String sendID, final String recvID) {
    // SQLite matches table names without regard to case, so chatmsg here names the same ChatMsg
    // table used by the other statements.
    final String _sql = "SELECT * FROM chatmsg WHERE sendID = ? AND recvID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and sendID = NULL is never true, so null for either id gives an
    // empty list rather than the messages with a null id.
    if (sendID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sendID);
    }
    // Slot 2 is recvID, matching the second ? in the SQL.
    _argIndex = 2;
    if (recvID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recvID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // From here on, the row mapping is the same as in getAllChatMsgs. A change to the ChatMsg
      // columns must be made in both places and in both write adapters.
      final int _cursorIndexOfClientMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMsgID");
      final int _cursorIndexOfInfoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "infoCode");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
      final int _cursorIndexOfSendID = CursorUtil.getColumnIndexOrThrow(_cursor, "sendID");
      final int _cursorIndexOfRecvID = CursorUtil.getColumnIndexOrThrow(_cursor, "recvID");
      final int _cursorIndexOfMsgFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "msgFrom");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfPlatformID = CursorUtil.getColumnIndexOrThrow(_cursor, "platformID");
      final int _cursorIndexOfSenderNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "senderNickname");
      final int _cursorIndexOfSenderFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderFaceUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPictureUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUUID");
      final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "picturePath");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfSoundUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUUID");
      final int _cursorIndexOfSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "soundPath");
      final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPath");
      final int _cursorIndexOfVideoUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUUID");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Presized from the cursor count, as in getAllChatMsgs; the list is empty when no message
      // matches.
      final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMsg _item;
        _item = new ChatMsg();
        final String _tmpClientMsgID;
        if (_cursor.isNull(_cursorIndexOfClientMsgID)) {
          _tmpClientMsgID = null;
        } else {
          _tmpClientMsgID = _cursor.getString(_cursorIndexOfClientMsgID);
        }
        _item.setClientMsgID(_tmpClientMsgID);
        final int _tmpInfoCode;
        _tmpInfoCode = _cursor.getInt(_cursorIndexOfInfoCode);
        _item.setInfoCode(_tmpInfoCode);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        _item.setSendTime(_tmpSendTime);
        final int _tmpSessionType;
        _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
        _item.setSessionType(_tmpSessionType);
        final String _tmpSendID;
        if (_cursor.isNull(_cursorIndexOfSendID)) {
          _tmpSendID = null;
        } else {
          _tmpSendID = _cursor.getString(_cursorIndexOfSendID);
        }
        _item.setSendID(_tmpSendID);
        final String _tmpRecvID;
        if (_cursor.isNull(_cursorIndexOfRecvID)) {
          _tmpRecvID = null;
        } else {
          _tmpRecvID = _cursor.getString(_cursorIndexOfRecvID);
        }
        _item.setRecvID(_tmpRecvID);
        final int _tmpMsgFrom;
        _tmpMsgFrom = _cursor.getInt(_cursorIndexOfMsgFrom);
        _item.setMsgFrom(_tmpMsgFrom);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final int _tmpPlatformID;
        _tmpPlatformID = _cursor.getInt(_cursorIndexOfPlatformID);
        _item.setPlatformID(_tmpPlatformID);
        final String _tmpSenderNickname;
        if (_cursor.isNull(_cursorIndexOfSenderNickname)) {
          _tmpSenderNickname = null;
        } else {
          _tmpSenderNickname = _cursor.getString(_cursorIndexOfSenderNickname);
        }
        _item.setSenderNickname(_tmpSenderNickname);
        final String _tmpSenderFaceUrl;
        if (_cursor.isNull(_cursorIndexOfSenderFaceUrl)) {
          _tmpSenderFaceUrl = null;
        } else {
          _tmpSenderFaceUrl = _cursor.getString(_cursorIndexOfSenderFaceUrl);
        }
        _item.setSenderFaceUrl(_tmpSenderFaceUrl);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpPictureUUID;
        if (_cursor.isNull(_cursorIndexOfPictureUUID)) {
          _tmpPictureUUID = null;
        } else {
          _tmpPictureUUID = _cursor.getString(_cursorIndexOfPictureUUID);
        }
        _item.setPictureUUID(_tmpPictureUUID);
        final String _tmpPicturePath;
        if (_cursor.isNull(_cursorIndexOfPicturePath)) {
          _tmpPicturePath = null;
        } else {
          _tmpPicturePath = _cursor.getString(_cursorIndexOfPicturePath);
        }
        _item.setPicturePath(_tmpPicturePath);
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        _item.setPictureUrl(_tmpPictureUrl);
        final String _tmpSoundUUID;
        if (_cursor.isNull(_cursorIndexOfSoundUUID)) {
          _tmpSoundUUID = null;
        } else {
          _tmpSoundUUID = _cursor.getString(_cursorIndexOfSoundUUID);
        }
        _item.setSoundUUID(_tmpSoundUUID);
        final String _tmpSoundPath;
        if (_cursor.isNull(_cursorIndexOfSoundPath)) {
          _tmpSoundPath = null;
        } else {
          _tmpSoundPath = _cursor.getString(_cursorIndexOfSoundPath);
        }
        _item.setSoundPath(_tmpSoundPath);
        final String _tmpSoundUrl;
        if (_cursor.isNull(_cursorIndexOfSoundUrl)) {
          _tmpSoundUrl = null;
        } else {
          _tmpSoundUrl = _cursor.getString(_cursorIndexOfSoundUrl);
        }
        _item.setSoundUrl(_tmpSoundUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpVideoPath;
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _tmpVideoPath = null;
        } else {
          _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        _item.setVideoPath(_tmpVideoPath);
        final String _tmpVideoUUID;
        if (_cursor.isNull(_cursorIndexOfVideoUUID)) {
          _tmpVideoUUID = null;
        } else {
          _tmpVideoUUID = _cursor.getString(_cursorIndexOfVideoUUID);
        }
        _item.setVideoUUID(_tmpVideoUUID);
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideoUrl(_tmpVideoUrl);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(_tmpData);
        _result.add(_item);
      }
      // The list goes to the caller as is and is not tied to the cursor closed below.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every ChatMsg field maps to a plain column type: Strings to text, and ints,
   * longs and the boolean to integers. No type converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
