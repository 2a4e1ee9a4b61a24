package com.landetec.letter.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.landetec.letter.model.bean.UserInfo;

import java.util.List;

/**
 * DAO for local user profiles. A row with the same userID is replaced on insert.
 */
@Dao
public interface UserInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfos(UserInfo... userInfos);

    @Query("SELECT * FROM UserInfo WHERE userID = :userID")
    List<UserInfo> getUserInfoByID(String userID);
}
