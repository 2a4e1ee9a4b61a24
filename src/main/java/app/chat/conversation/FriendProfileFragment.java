/*
 * Runs the letters page: one button draws a letter, the other writes one. onViewCreated builds
 * both dialogs up front and hands this fragment to listener classes, which read and write its
 * public fields. When a letter is drawn, bindLetterInfo shows its content, loads the writer's
 * profile on the background executor and points the chat button at that letter.
 */
package app.chat.conversation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.im.letter.manager.AppExecutors;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.LetterBeanData;
import com.landetec.letter.model.bean.LetterBeanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The letters page: draw a letter written by another user, or write one.
 */
public class FriendProfileFragment extends Fragment {
    public Dialog infoDialog;
    public Dialog inputDialog;
    public EditText inputEdit;
    // The current user's uid and REST token (FriendTokenCallback).
    public String userId;
    public String sxToken;
    public ImageView avatarView;
    public TextView nicknameView;

    private TextView letterText;
    private Button chatButton;

    // 显示抽到的信件，并加载写信人的头像和昵称
    public static void bindLetterInfo(FriendProfileFragment fragment, LetterBeanInfo info) {
        // With no data, the server's message is shown and the chat button keeps whatever listener
        // it had before.
        LetterBeanData data = info.getData();
        if (data == null) {
            fragment.letterText.setText(info.getMessage());
            return;
        }
        fragment.letterText.setText(data.getContent());
        // A one-element list of the writer's uid, passed with the uid itself to the profile
        // loader.
        List<String> userIds = new ArrayList<>();
        userIds.add(data.getUserid());
        AppExecutors.instance.executor.execute(new LoadUsersInfoTask(fragment, data.getUserid(), userIds));
        // Replaced on every bind, so chat always opens with the letter shown last.
        fragment.chatButton.setOnClickListener(new OpenChatClickListener(fragment, info));
    }

    public FriendProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button drawButton = view.findViewById(R.id.btn_letter_draw);
        Button writeButton = view.findViewById(R.id.btn_letter_write);

        // Passed to the draw listener, which shows it while a letter is fetched.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在抽取信件...");

        // 信件对话框
        infoDialog = new Dialog(getActivity());
        // Must run before setContentView, or Android throws when the feature is requested.
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.dialog_letter_info);
        // These views are looked up in the dialog's content, not the fragment's layout, and
        // bindLetterInfo needs them set first.
        avatarView = infoDialog.findViewById(R.id.iv_letter_avatar);
        nicknameView = infoDialog.findViewById(R.id.tv_letter_nickname);
        letterText = infoDialog.findViewById(R.id.tv_letter_content);
        chatButton = infoDialog.findViewById(R.id.btn_letter_chat);
        Button closeButton = infoDialog.findViewById(R.id.btn_letter_close);
        closeButton.setOnClickListener(new DismissDialogClickListener(this));

        // 写信对话框
        inputDialog = new Dialog(getActivity());
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputDialog.setContentView(R.layout.dialog_letter_input);
        inputEdit = inputDialog.findViewById(R.id.et_letter_input);
        Button sendButton = inputDialog.findViewById(R.id.btn_letter_send);
        // The send listener reads inputEdit and the token fields from this fragment.
        sendButton.setOnClickListener(new SendMessageClickListener(this));

        drawButton.setOnClickListener(new DelayedDialogClickListener(this, progressDialog));
        writeButton.setOnClickListener(new ShowDialogClickListener(this));

        // Runs last, after both dialogs exist; userId and sxToken stay null until the lookup
        // returns.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new FriendTokenCallback(this));
    }
}
