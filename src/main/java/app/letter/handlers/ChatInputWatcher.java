/*
 * Keeps the chat send button in step with the input box: after each edit the button is shown when
 * the box holds text and hidden when it is empty, and while it is shown a click sends the box
 * contents as an OpenIM text message.
 */
package app.letter.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.ChatActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;

public class ChatInputWatcher implements TextWatcher {

    public final ChatActivity activity;

    public ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the box itself rather than the editable argument; one character is enough to show
        // the button, and the click listener is set again on every edit while text remains.
        if (activity.inputText.getEditableText().length() >= 1) {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = activity.inputText.getText().toString();
                    if (text != null) {
                        //清空输入框中的消息
                        activity.inputText.setText("");
                        Message message = OpenIMClient.getInstance().messageManager.createTextMessage(text);
                        ChatActivity.sendMessage(activity, message);
                    } else {
                        Toast.makeText(activity, "输入消息不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            activity.sendButton.setVisibility(View.GONE);
        }
    }
}
