package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import app.im.letter.manager.AppExecutors;
import com.landetec.letter.controller.activity.MoreActivity;

public class ClearChatsClickListener implements View.OnClickListener{
    public final MoreActivity activity;

    public ClearChatsClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The messages are cleared before all conversations are deleted. The toast does not check
        // any result.
        MoreActivity.clearMessagesBetween(activity);
        AppExecutors.instance.conversationDBEngine.deleteAllConversation();
        Toast.makeText(activity,"删除成功",Toast.LENGTH_SHORT).show();
    }
}
