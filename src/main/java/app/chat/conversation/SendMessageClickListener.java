package app.chat.conversation;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.network.AppExecutors;

import f.e0;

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
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this.target.g(), "输入的内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        c.d.c.j gson = new c.d.c.j();
        Map<String, Object> map = new HashMap<>();
        map.put("content", message);
        String jsonMap = gson.h(map);
        e0 body = e0.create(f.y.b("application/json"), jsonMap);
        String uid = this.target.userId;
        String sxToken = "Bearer " + this.target.sxToken;

        RetrofitUrlManager.getInstance().setGlobalDomain("http://203.0.113.10:9003/");
        ReportApi api = ApiClientHolder.getInstance().create(ReportApi.class);
        AppExecutors.instance.executor.execute(new SendMessageTask(target, api, uid, sxToken, body));
        if (this.target.inputDialog != null && this.target.inputDialog.isShowing()) {
            this.target.inputDialog.dismiss();
        }
    }
}
