/*
 * Checks the text in the fragment's input field and wraps it as the JSON object {"content": text}.
 * It hands the request to SendMessageTask on the shared executor, with the fragment's uid and a
 * Bearer header. The input dialog closes right after queuing, before any reply.
 */
package app.chat.conversation;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.im.letter.manager.AppExecutors;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SendMessageClickListener implements View.OnClickListener {
    public final FriendProfileFragment target;

    public SendMessageClickListener(FriendProfileFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        String message = this.target.inputEdit.getText().toString();
        // Null or zero-length text shows a toast and sends nothing; a string of spaces passes the
        // check.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this.target.getActivity(), "输入的内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("content", message);
        String jsonMap = gson.toJson(map);
        // The body is sent as application/json, for example {"content":"hi"} for the text hi.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonMap);
        String uid = this.target.userId;
        // Built from sxToken as it stands now; if the token has not loaded yet, string
        // concatenation yields Bearer null.
        String authHeader = "Bearer " + this.target.sxToken;

        // The global domain is switched to port 9003 before the API is created.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9003/");
        ReportApi api = ApiClientHolder.getInstance().create(ReportApi.class);
        AppExecutors.instance.executor.execute(new SendMessageTask(target, api, uid, authHeader, body));
        if (this.target.inputDialog != null && this.target.inputDialog.isShowing()) {
            this.target.inputDialog.dismiss();
        }
    }
}
