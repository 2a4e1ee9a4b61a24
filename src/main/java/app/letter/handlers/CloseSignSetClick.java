/*
 * Click listener that finishes the signature settings activity, which returns to the screen below
 * it in the back stack.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.SignSetActivity;

/**
 * <p>关闭签名设置界面</p>
 */
public class CloseSignSetClick implements View.OnClickListener {
    public final SignSetActivity activity;

    public CloseSignSetClick(SignSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
