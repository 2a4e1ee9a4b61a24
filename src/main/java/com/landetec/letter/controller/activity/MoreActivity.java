/*
 * Shows the extra actions for one friend and holds the two ids they need. friendID comes from the
 * intent. The own uid comes from the "userID" extra or, when that is absent, from the token stored
 * under "shuaxin". Each row gets its own click handler built with this activity, and the block,
 * unblock and report handlers also get the friend id. clearMessagesBetween is the static entry
 * that clears the history in both directions by running two queries whose callbacks receive this
 * activity.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.im.letter.manager.AppExecutors;
import app.letter.handlers.BlacklistClickListener;
import app.letter.handlers.ChatMsgClearCallback;
import app.letter.handlers.ChatMsgDeleteCallback;
import app.letter.handlers.ClearChatsClickListener;
import app.letter.handlers.MoreCloseClickListener;
import app.letter.handlers.RemoveBlacklistClickListener;
import app.letter.handlers.ReportClickListener;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

/**
 * The "more" screen of a friend: block and unblock, clear the chat history, report, close.
 */
public class MoreActivity extends AppCompatActivity {
    /**
     * Public so the handlers built with this activity can reach the two block rows.
     */
    public TextView addBlackText;
    public TextView removeBlackText;

    private String friendId;
    private String userId;

    // 查询双方的聊天记录，回调中逐条删除
    public static void clearMessagesBetween(MoreActivity activity) {
        // Two queries, one per direction: messages the user sent to the friend, then messages the
        // friend sent to the user, each with its own callback. Both read the private ids set in
        // onCreate, so onCreate must have run first.
        AppExecutors.instance.chatMsgDBEngine.getMsgsBySendID(activity.userId, activity.friendId, new ChatMsgClearCallback(activity));
        AppExecutors.instance.chatMsgDBEngine.getMsgsBySendID(activity.friendId, activity.userId, new ChatMsgDeleteCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        Intent intent = getIntent();
        friendId = intent.getStringExtra("friendID");
        userId = intent.getStringExtra("userID");
        // Opened from the friend details screen, the own uid is not passed.
        if (userId == null) {
            // The lookup is asynchronous, so userId is filled in only when it succeeds; a failure
            // leaves it null.
            AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
                @Override
                public void onDataReceivedSuccess(UserToken userToken) {
                    userId = userToken.getUid();
                }

                @Override
                public void onDataReceivedFailed() {
                }
            });
        }

        Button backButton = findViewById(R.id.btn_more_back);
        addBlackText = findViewById(R.id.tv_more_add_black);
        removeBlackText = findViewById(R.id.tv_more_remove_black);
        TextView clearChatsText = findViewById(R.id.tv_more_clear_chats);
        TextView reportText = findViewById(R.id.tv_more_report);

        backButton.setOnClickListener(new MoreCloseClickListener(this));
        // The friend id is bound into these handlers now, since its value is already fixed from
        // the intent.
        addBlackText.setOnClickListener(new BlacklistClickListener(this, friendId));
        removeBlackText.setOnClickListener(new RemoveBlacklistClickListener(this, friendId));
        clearChatsText.setOnClickListener(new ClearChatsClickListener(this));
        reportText.setOnClickListener(new ReportClickListener(this, friendId));
    }
}
