package com.landetec.letter.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.landetec.letter.model.bean.UserToken;

/**
 * DAO for the stored tokens. A row with the same userIDKey is replaced on insert.
 */
@Dao
public interface UserTokenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserToken(UserToken... userTokens);

    @Query("SELECT * FROM UserToken WHERE userIDKey = :userIDKey")
    UserToken getUserTokenByUserID(String userIDKey);
}
