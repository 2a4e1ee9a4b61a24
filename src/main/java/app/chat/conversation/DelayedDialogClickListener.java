/*
 * On click, shows a progress dialog and, one second later, swaps it for the fragment's info
 * dialog. It then requests letter data for the fragment's userId from port 9003 and hands the
 * reply to LetterInfoCallback.
 */
package app.chat.conversation;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.util.UiUtils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class DelayedDialogClickListener implements View.OnClickListener {
    public final FriendProfileFragment target;
    public final ProgressDialog progressDialog;

    public DelayedDialogClickListener(FriendProfileFragment target, ProgressDialog progressDialog) {
        this.target = target;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        this.progressDialog.show();
        // new Handler() binds to the looper of the thread handling the click, so run() executes on
        // that thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                target.infoDialog.show();
                // Sizing is applied after show(): 350 dp converted to pixels wide, with the height
                // wrapping its content.
                target.infoDialog.getWindow().setLayout(UiUtils.dpToPx(target.getActivity(), 350.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
                String uid = target.userId;
                // The base domain is global to RetrofitUrlManager, so it is switched to port 9003
                // before the API is created and the call is queued.
                RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9003/");
                ApiClientHolder.getInstance().create(ReportApi.class).getLetter(uid).enqueue(new LetterInfoCallback(target));
            }
        }, 1000L);
    }
}
