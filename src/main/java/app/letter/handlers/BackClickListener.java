/*
 * Click handler that closes the nickname-setting screen by finishing its activity, whatever view
 * was clicked.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.NicknameSetActivity;

// 创建一个监听器类来处理按钮点击事件
public class BackClickListener implements View.OnClickListener {
    public final NicknameSetActivity activity;

    public BackClickListener(NicknameSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
